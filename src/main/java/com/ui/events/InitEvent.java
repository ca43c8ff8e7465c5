package com.ui.events;

public class InitEvent {
}
