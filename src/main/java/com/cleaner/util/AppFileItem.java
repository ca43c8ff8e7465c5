package com.cleaner.util;

/**
 * A file or an app found by a scan.
 */
public class AppFileItem {
}
