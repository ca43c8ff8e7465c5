/*
 * Declares an empty public interface with no methods, constants or type parameters.
 */
package com.ui.view;

public interface MainView {
}
