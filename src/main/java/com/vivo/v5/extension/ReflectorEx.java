/*
 * Turns an integer code into a core-side singleton. invoke dispatches each known code to a getter
 * that loads an adapter class through V5ProviderHolder's core loader and calls its static
 * no-argument getInstance. Each getter returns null while no core loader is set. Each also caches
 * the resolved ReflectMethod in a static field, so later calls skip the lookup. The holder classes
 * call invoke both eagerly and from createCoreObject, and receive null when the core is absent.
 */
package com.vivo.v5.extension;

import android.support.annotation.Keep;

import com.vivo.v5.common.reflect.ReflectMethod;
import com.vivo.v5.interfaces.IAdBlockManager;
import com.vivo.v5.interfaces.IClipboardReadPermissions;
import com.vivo.v5.interfaces.ICommonExtension;
import com.vivo.v5.interfaces.IGlobalSettings;
import com.vivo.v5.interfaces.IParamSetting;
import com.vivo.v5.interfaces.IReportSetting;
import com.vivo.v5.interfaces.IWebVideoService;
import com.vivo.v5.webkit.V5ProviderHolder;

/**
 * 反射提供方法
 *
 */
@Keep
class ReflectorEx {
    private static String TAG = "ReflectoEx";
    /**
     * Each handle starts null and is filled on the first lookup. Access is not synchronized, so
     * concurrent first calls may each resolve it.
     */
    private static ReflectMethod sGetGlobalSettingsInstance;
    private static ReflectMethod sGetReportSettingInstance;
    private static ReflectMethod sGetCommonExtensionInstance;
    private static ReflectMethod sGetAdBlockManagerInstance;
    private static ReflectMethod sGetParamSettingInstance;
    private static ReflectMethod sGetWebVideoServiceInstance;
    private static ReflectMethod sGetClipboardReadPermissionsInstance;

    private static IGlobalSettings getGlobalSettings() {
        // Checked before the cache is touched, so a missing loader yields null without resolving
        // anything.
        if (V5ProviderHolder.getCoreLoader() == null) {
            return null;
        }
        if (sGetGlobalSettingsInstance == null) {
            sGetGlobalSettingsInstance = (V5ProviderHolder.getCoreLoader().loadClass("GlobalSettingsAdapter"))
                    .getMethod("getInstance");
        }
        // The result is cast to IGlobalSettings, so a non-null object from the adapter's
        // getInstance that does not implement it raises ClassCastException here.
        return (IGlobalSettings) sGetGlobalSettingsInstance.invokeStaticNoArgs();
    }

    private static IReportSetting getReportSetting() {
        if (V5ProviderHolder.getCoreLoader() == null) {
            return null;
        }
        if (sGetReportSettingInstance == null) {
            sGetReportSettingInstance = (V5ProviderHolder.getCoreLoader().loadClass("report.ReportSettingAdapter"))
                    .getMethod("getInstance");
        }
        return (IReportSetting) sGetReportSettingInstance.invokeStaticNoArgs();
    }

    private static ICommonExtension getCommonExtension() {
        if (V5ProviderHolder.getCoreLoader() == null) {
            return null;
        }
        if (sGetCommonExtensionInstance == null) {
            sGetCommonExtensionInstance = (V5ProviderHolder.getCoreLoader().loadClass("extension.CommonExtensionAdapter"))
                    .getMethod("getInstance");
        }
        return (ICommonExtension) sGetCommonExtensionInstance.invokeStaticNoArgs();
    }


    private static IAdBlockManager getAdBlockManager() {
        if (V5ProviderHolder.getCoreLoader() == null) {
            return null;
        }
        if (sGetAdBlockManagerInstance == null) {
            sGetAdBlockManagerInstance = (V5ProviderHolder.getCoreLoader().loadClass("adblock.AdBlockManagerAdapter"))
                    .getMethod("getInstance");
        }
        return (IAdBlockManager)sGetAdBlockManagerInstance.invokeStaticNoArgs();
    }

    private static IParamSetting getParamSetting() {
        if (V5ProviderHolder.getCoreLoader() == null) {
            return null;
        }
        if (sGetParamSettingInstance == null) {
            sGetParamSettingInstance = (V5ProviderHolder.getCoreLoader().loadClass("extension.ParamSettingAdapter"))
                    .getMethod("getInstance");
        }
        return (IParamSetting)sGetParamSettingInstance.invokeStaticNoArgs();
    }

    private static IWebVideoService getWebVideoService() {
        if (V5ProviderHolder.getCoreLoader() == null) {
            return null;
        }
        if (sGetWebVideoServiceInstance == null) {
            // Only this getter guards the lookup. Any exception from loading
            // WebVideoServiceAdapter or resolving getInstance returns null and leaves the field
            // null, so the next call tries again.
            try {
                sGetWebVideoServiceInstance = (V5ProviderHolder.getCoreLoader().loadClass("WebVideoServiceAdapter"))
                        .getMethod("getInstance");
            }catch(Exception e){
                return null;
            }
        }
        return (IWebVideoService)sGetWebVideoServiceInstance.invokeStaticNoArgs();
    }

    private static IClipboardReadPermissions getClipboardReadPermissions() {
        if (V5ProviderHolder.getCoreLoader() == null) {
            return null;
        }
        if (sGetClipboardReadPermissionsInstance == null) {
            sGetClipboardReadPermissionsInstance = (V5ProviderHolder.getCoreLoader().loadClass("ClipboardReadPermissionsAdapter"))
                    .getMethod("getInstance");
        }
        return (IClipboardReadPermissions) sGetClipboardReadPermissionsInstance.invokeStaticNoArgs();
    }

    /**
     * args is never read, and codes outside the switch return null. GlobalSettings passes 11701,
     * CommonExtension 12001, AdBlockManager 12101, ParamSetting 12102 and ClipboardReadPermissions
     * 12401. For example, invoke(12102) runs getParamSetting and returns its instance, or null
     * without a loader.
     */
    public static Object invoke(int methodCode, Object... args) {
        switch (methodCode) {
            case 11701:
                return getGlobalSettings();
            case 11801:
                return getReportSetting();
            case 12001:
                return getCommonExtension();
            case 12101:
                return getAdBlockManager();
            case 12102:
                return getParamSetting();
            case 12301:
                return getWebVideoService();
            case 12401:
                return getClipboardReadPermissions();
        }

        return null;
    }

}
