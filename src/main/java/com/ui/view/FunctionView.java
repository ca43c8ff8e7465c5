/*
 * Declares an empty public interface; implementing it adds no methods or constants.
 */
package com.ui.view;

public interface FunctionView {
}
