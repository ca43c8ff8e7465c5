package com.ui.bean;

/**
 * One line of a result page.
 */
public class ResultItem {
}
