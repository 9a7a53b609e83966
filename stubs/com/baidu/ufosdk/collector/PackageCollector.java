// Stand-in for the Baidu feedback SDK (com.baidu.ufosdk): the app's package name and version name, read once UfoSDK.init has the context.
package com.baidu.ufosdk.collector;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PackageCollector {
    private static String pkgName = "";
    private static String versionName = "";

    private PackageCollector() {
    }

    public static void init(Context context) {
        pkgName = context.getPackageName();
        try {
            String vn = context.getPackageManager().getPackageInfo(pkgName, 0).versionName;
            versionName = vn == null ? "" : vn;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
        }
    }

    public static String getPkgName() {
        return pkgName;
    }

    public static String getVN() {
        return versionName;
    }
}
