/*
 * Has no fields; a receiver can tell it apart only by its type.
 */
package com.melletia.clean.bean.event;

public class IsAppBackEvent {
}
