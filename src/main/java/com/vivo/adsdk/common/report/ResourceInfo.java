/*
 * Captures a Context's Resources and package name once at construction; both fields are private
 * and have no accessors here.
 */
package com.vivo.adsdk.common.report;

import android.content.Context;
import android.content.res.Resources;

public class ResourceInfo {

    private Resources resources;
    private String packageName;

    public ResourceInfo(Context context) {
        resources = context.getResources();
        packageName = context.getPackageName();
    }
}
