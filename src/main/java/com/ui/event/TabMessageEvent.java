package com.ui.event;

public class TabMessageEvent {
}
