// Stand-in for the QQ open SDK (com.tencent.tauth): only records the privacy consent; no QQ client here.
package com.tencent.tauth;

/** Entry point of the QQ SDK; the app only tells it whether the user granted the privacy terms. */
public class Tencent {
    private static volatile boolean permissionGranted;

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    public static boolean isPermissionGranted() {
        return permissionGranted;
    }
}
