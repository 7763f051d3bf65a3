/*
 * Checks that a theme item has a file path and theme id, reads the package name from the archive
 * at that path, and passes both to the skin resources singleton for pretreatment.
 */
package com.vivo.content.base.skinresource.app.skin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.vivo.content.base.skinresource.app.skin.data.BaseThemeItem;

public class SkinItemInstaller {

    public static boolean installSkinItem(Context context, BaseThemeItem model) {
        String packageName = "";
        if (TextUtils.isEmpty(model.getFilePath())
                || TextUtils.isEmpty(model.getThemeId())) {
            return false;
        } else {
            // When the archive cannot be parsed this call yields null, and the package name keeps
            // the initial value it was declared with.
            PackageInfo pinfo = context.getPackageManager().getPackageArchiveInfo(model.getFilePath(), 0);
            packageName = null != pinfo ? pinfo.packageName : packageName;
        }

        boolean result = SkinResourcesImpl.getInstance().pretreatmentAPKSkin(model, packageName);

        return result;
    }



}
