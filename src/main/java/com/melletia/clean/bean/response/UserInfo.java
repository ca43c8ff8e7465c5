package com.melletia.clean.bean.response;

/**
 * The signed-in user, kept as JSON by CleanPrefs.
 */
public class UserInfo {
}
