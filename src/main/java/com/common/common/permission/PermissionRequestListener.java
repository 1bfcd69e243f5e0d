package com.common.common.permission;

/**
 * The caller's side of a permission request: the texts shown for each permission and the result.
 */
public interface PermissionRequestListener {
    /**
     * The description shown before the request, as "title text".
     */
    String getDescriptionText(String permission);

    /**
     * The text of the guide to the app's settings, shown after a denial.
     */
    String getGuideText(String permission);

    void onRequestResult(boolean allGranted, String[] deniedPermissions);
}
