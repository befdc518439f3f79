// Stand-in for QQ's Tencent (com.tencent.tauth): the user's consent to the QQ SDK's data use.
package com.tencent.tauth;

public class Tencent {
    private static boolean permissionGranted;

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }
}
