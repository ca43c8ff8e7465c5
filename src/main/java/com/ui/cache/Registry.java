/*
 * Declares an empty public class with no fields or methods of its own.
 */
package com.ui.cache;

public class Registry {

}
