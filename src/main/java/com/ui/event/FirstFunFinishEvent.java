/*
 * An event with no fields, so its type alone is what subscribers receive.
 */
package com.ui.event;

public class FirstFunFinishEvent {
}
