package com.ui.event;

public class PermissionCheckEvent {
}
