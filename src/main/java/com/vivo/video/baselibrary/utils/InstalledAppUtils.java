/*
 * Builds a new list each call, holding the package name of every package that the package manager
 * reports, in the order it returns them; flag 0 asks for no extra package details.
 */
package com.vivo.video.baselibrary.utils;

import android.content.pm.PackageInfo;

import com.vivo.video.baselibrary.GlobalContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The package names of the apps installed on the device.
 */
public class InstalledAppUtils {

    public static List<String> getInstalledApps() {
        List<String> names = new ArrayList<>();
        for (PackageInfo info : GlobalContext.getContext().getPackageManager().getInstalledPackages(0)) {
            names.add(info.packageName);
        }
        return names;
    }
}
