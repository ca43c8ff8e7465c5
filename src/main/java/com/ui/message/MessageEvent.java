package com.ui.message;

public class MessageEvent {
}
