/*
 * Declares an empty public interface, so an implementing class takes on no members.
 */
package com.ui.view;

public interface TabView {
}
