/*
 * Static helpers over the SkinManager singleton apply a skin or switch to night mode for a caller,
 * fire the manager's callbacks on success, and classify the current skin. SkinManager.initialize
 * must have run first. A process-wide night-mode lock flag is kept here and read by isPictureSkin
 * and by the manager's broadcast.
 */
package com.vivo.content.base.skinresource.app.skin;

import com.vivo.content.base.skinresource.app.skin.data.BaseThemeItem;

public class SkinModeUtils {
    private static boolean nightModeLocked = false;

    /**
     * The previous id goes to onSkinNameChanged only for user actions. onSkinItemApplied runs on
     * every success, which also clears the manual night-mode flag.
     */
    public static boolean applySkinItem(BaseThemeItem item, boolean isUser) {
        SkinManager skinManager = SkinManager.getInstance();
        String oldSkinPkg = skinManager.getCurrentSkin();
        boolean isSuccessful = skinManager.applySkin(item);
        if (isSuccessful) {
            if (isUser) {
                if (skinManager.getCallback() != null) {
                    skinManager.getCallback().onSkinNameChanged(oldSkinPkg);
                }
            }
            if (skinManager.getCallback() != null) {
                skinManager.getCallback().onSkinItemApplied(item);
            }
            SkinManager.getInstance().setUserChangeNightModeManual(false);
        }
        return isSuccessful;
    }

    public static boolean switchNightMode(boolean isUser) {
        SkinManager skinManager = SkinManager.getInstance();

        String oldSkinPkg = skinManager.getCurrentSkin();
        if (!"NightMode".equals(oldSkinPkg)) {//当前不是夜间模式时，先记录当前皮肤
            skinManager.setNightModeBackupItem(skinManager.getCurrentItem());
        }

        // The backup above is written even if this switch then fails. The manual flag is set only
        // when a user-initiated switch succeeds.
        boolean isSuccessful = skinManager.switchToNightMode();
        if (isSuccessful && isUser) {
            if (skinManager.getCallback() != null) {
                skinManager.getCallback().onSkinNameChanged(oldSkinPkg);
            }
            SkinManager.getInstance().setUserChangeNightModeManual(true);
        }
        return isSuccessful;
    }

    public static boolean isNightMode() {
        return "NightMode".equals(SkinManager.getInstance().getCurrentSkin());
    }

    /**
     * Returns false while night mode is locked, or when the skin is night mode, the default theme
     * or a color skin. Otherwise the resources theme type must be "picture".
     */
    public static boolean isPictureSkin() {
        if (nightModeLocked) {
            return false;
        }
        if (isDefaultOrColorSkin()) {
            return false;
        }
        return "picture".equals(SkinManager.getInstance().getCurrentSkinName());
    }

    public static boolean isDefaultOrColorSkin() {
        return isNightMode()
                || "theme_default".equals(SkinManager.getInstance().getCurrentSkin())
                || "color".equals(SkinManager.getInstance().getCurrentSkinName());
    }

    public static boolean isThemeDefault() {
        return "theme_default".equals(SkinManager.getInstance().getCurrentSkin());
    }

    /**
     * 是否锁定夜间模式。
     */
    public static void setNightModeLocked(boolean locked) {
        nightModeLocked = locked;
    }


    public static boolean isNightModeLocked() {
        return nightModeLocked;
    }


}
