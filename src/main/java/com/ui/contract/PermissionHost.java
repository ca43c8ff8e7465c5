/*
 * Something that can open the permission page on request.
 */
package com.ui.contract;

public interface PermissionHost {

    void openPermissionPage();
}
