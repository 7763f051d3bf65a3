/*
 * Keeps the upgrade library's UI and download settings in mutable static fields that other classes
 * read directly. The nested Builder only writes those statics, logs each value and returns itself
 * for chaining. A Builder instance therefore holds no state, settings are process-wide, and the
 * last call wins. shouldGuideVFun decides whether to guide the user into the search card flow.
 * Along the way it adds tracking parameters to a local copy of the guide URL through
 * appendQueryParam.
 */
package com.vivo.upgradelibrary;

import android.os.Environment;
import android.text.TextUtils;

import com.vivo.upgradelibrary.log.LogPrinter;
import com.vivo.upgradelibrary.upmode.appdialog.DialogListener;

/**
 * 升级模块设置类，包含但不限用户，版本升级的界面定制等
 *
 */

public class UpgradeModleBuilder {
    /**
     * 使用vivo风格的dialog，默认为true
     */
    public static boolean sIsVivoStyleDialog = true;
    /**
     * 是否启用埋点，默认为true
     */
    public static boolean sBuridPointEnabled = true;
    /**
     * 是否启用toast，默认为true
     */
    public static boolean sToastEnabled = true;
    /**
     * 是否强制使用fileprovider共享文件，默认为false
     */
    public static boolean sForceUseFileAuthority = false;

    /**
     * 忽略版本弹框的间隔天数,默认7天
     */
    public static int sIgnoreDays = 7;
    /**
     * 自定义弹窗的xml布局
     */
    public static String sDialoglayoutXml = "vivo_upgrade_dialog_message";
    /**
     * 自定义弹窗的xml style
     */
    public static String sCustomDialogStyle = "vivo_upgrade_dialog_sytle";
    /**
     * 存储升级下载包的路径
     */
    public static String sDownloadPath = Environment.getExternalStorageDirectory().getPath() + "/Download/upgrade/";
    /**
     * 是否使用自定义布局，默认不使用
     */
    public static boolean sIsCustomLayout = false;

    /**
     * dialog 回调
     */
    public static DialogListener sDialogListener;

    /**
     * 进度通知的间隔
     */
    public static int sNotifyProgressGap = 10;

    /**
     * 是否支持vivo搜索名片引流
     */
    public static boolean sIsSupportVFunCardFeature = false;
    /**
     * 是否是vivo搜索名片
     */
    public static boolean sIsVFunCard = false;

    /**
     * vivo搜索下载流程跳转的url
     */
    public static String sVFunGuideUrl;

    /**
     * 是否默认引导到vivo浏览器，默认为true
     */
    public static boolean sIsDefaultGuideToVivoBrowser = true;

    /**
     * Settings take effect on assignment, and later reads anywhere in the process see them.
     */
    public static class Builder {

        /**
         * 是否使用vivo风格的dialog
         *
         * @param style 对话框风格
         * @return UpgradeModleBuilder
         */
        public Builder setVivoStyleDialog(boolean style) {
            // Each setter logs its argument before assigning it.
            LogPrinter.print(
                    "UpgradeModleBuilder",
                    "=============", "setVivoStyleDialog :",
                    style, "=============");
            sIsVivoStyleDialog = style;
            return this;
        }

        /**
         * 是否启用埋点
         *
         * @param enable 是否启用埋点
         * @return UpgradeModleBuilder
         */
        public Builder setBuriedPointEnabled(boolean enable) {
            LogPrinter.print(
                    "UpgradeModleBuilder",
                    "=============", "setBuriedPointEnabled :",
                    enable, "=============");
            sBuridPointEnabled = enable;
            return this;
        }

        /**
         * 设置toast
         *
         * @param enable 是否启用toast
         * @return UpgradeModleBuilder
         */
        public Builder setIsToastEnabled(boolean enable) {
            LogPrinter.print(
                    "UpgradeModleBuilder",
                    "=============", "setIsToastEnabled :",
                    enable, "=============");
            sToastEnabled = enable;
            return this;
        }

        /**
         * 是否强制使用FileProvider的方式共享安装文件
         * @param using 是否使用FileProvider的方式共享安装文件
         * @return UpgradeModleBuilder
         */
        public Builder setIsForceUseFileAuthority(boolean using) {
            LogPrinter.print(
                    "UpgradeModleBuilder",
                    "=============", "setIsForceUseFileAuthority :",
                    using, "=============");
            sForceUseFileAuthority = using;
            return this;
        }

        /**
         * 设置忽略版本弹框的间隔天数
         *
         * @param ignore 忽略天数
         * @return UpgradeModleBuilder
         */
        public Builder setIgnoreDays(int ignore) {
            // Stored as given, with no range check, so zero or negative days pass through.
            LogPrinter.print(
                    "UpgradeModleBuilder",
                    "=============", "setIgnoreDays :",
                    ignore, "=============");
            sIgnoreDays = ignore;
            return this;
        }

        /**
         * 设置下载升级包的路径
         *
         * @param filePath 升级包的路径
         * @return UpgradeModleBuilder
         */
        public Builder setDownloadFilePath(String filePath) {
            LogPrinter.print(
                    "UpgradeModleBuilder",
                    "=============", "setDownloadFilePath :",
                    filePath, "=============");
            // ClearDownloadFilesRunnable appends the package name directly, so a path without a
            // trailing "/" yields names like "/sdcard/upcom.app.apk". The default ends in
            // "/upgrade/".
            sDownloadPath = filePath;
            return this;
        }

        /**
         * @param isCustomLayout 设置自定义弹窗布局
         * @return UpgradeModleBuilder
         */
        public Builder setIsCustomLayout(boolean isCustomLayout) {
            LogPrinter.print(
                    "UpgradeModleBuilder",
                    "=============", "setIsCustomLayout :",
                    isCustomLayout, "=============");
            sIsCustomLayout = isCustomLayout;
            return this;
        }

        /**
         * @param xml 设置自定义弹窗布局
         * @return UpgradeModleBuilder
         */
        public Builder setDialoglayoutXml(String xml) {
            LogPrinter.print(
                    "UpgradeModleBuilder",
                    "=============", "setDialoglayoutXml :",
                    xml, "=============");
            sDialoglayoutXml = xml;
            return this;
        }

        /**
         * @param styleXml 设置自定义弹窗布局样式
         * @return UpgradeModleBuilder
         */
        public Builder setCustomDialogStyleXml(String styleXml) {
            LogPrinter.print(
                    "UpgradeModleBuilder",
                    "=============", "setCustomDialogStyleXml :",
                    styleXml, "=============");
            sCustomDialogStyle = styleXml;
            return this;
        }

        /**
         * 设置自定义UI回调
         *
         * @param listener 自定义UI回调
         * @return UpgradeModleBuilder
         */
        public Builder setDialogListener(DialogListener listener) {
            LogPrinter.print(
                    "UpgradeModleBuilder",
                    "=============", "setDialogListener :",
                    listener, "=============");
            // Held as a static reference for the life of the process unless replaced.
            sDialogListener = listener;
            return this;
        }

        /**
         *
         * @param progress 设置进度间隔
         * @return UpgradeModleBuilder
         */
        public Builder setNotifyProgressGap(int progress) {
            LogPrinter.print(
                    "UpgradeModleBuilder",
                    "=============", "setNotifyProgressGap :",
                    progress, "=============");
            // Stored as given, with no range check.
            sNotifyProgressGap = progress;
            return this;
        }

        /**
         * @param isSupportVFunCardFeature 设置是否支持vivo名片搜索流程
         * @return UpgradeModleBuilder
         */
        public Builder setIsSupportVFunCardFeature(boolean isSupportVFunCardFeature) {
            LogPrinter.print(
                    "UpgradeModleBuilder",
                    "=============", "setIsSupportVFunCardFeature :",
                    isSupportVFunCardFeature, "=============");
            sIsSupportVFunCardFeature = isSupportVFunCardFeature;
            return this;
        }

        /**
         * @param isVFunCard 设置是否是vivo搜索名片
         * @return UpgradeModleBuilder
         */
        public Builder setIsVFunCard(boolean isVFunCard) {
            LogPrinter.print(
                    "UpgradeModleBuilder",
                    "=============", "setIsVFunCard :",
                    isVFunCard, "=============");
            sIsVFunCard = isVFunCard;
            return this;
        }

        /**
         * @param url vivo搜索url
         * @return UpgradeModleBuilder
         */
        public Builder setVFunGuideUrl(String url) {
            LogPrinter.print(
                    "UpgradeModleBuilder",
                    "=============", "setVFunGuideUrl :",
                    url, "=============");
            sVFunGuideUrl = url;
            return this;
        }

        /**
         * @param isDefaultGuideToVivoBrowser 设置是否跳转浏览器，默认为true
         * @return UpgradeModleBuilder
         */
        public Builder setIsDefaultGuideToVivoBrowser(boolean isDefaultGuideToVivoBrowser) {
            LogPrinter.print(
                    "UpgradeModleBuilder",
                    "=============", "setIsDefaultGuideToVivoBrowser :",
                    isDefaultGuideToVivoBrowser, "=============");
            sIsDefaultGuideToVivoBrowser = isDefaultGuideToVivoBrowser;
            return this;
        }
    }

    /**
     * 判断是否需要引导vivo搜索
     * true:需要
     * false:不需要
     */
    public static boolean shouldGuideVFun() {
        // Returns false when the feature is off or the app itself is the search card, before the
        // URL is examined.
        if (!sIsSupportVFunCardFeature || sIsVFunCard) {
            return false;
        }
        String guideUrl = sVFunGuideUrl;
        // The rewritten URL is a local copy. sVFunGuideUrl keeps its original value, and the added
        // parameters appear only in the log here.
        if (!TextUtils.isEmpty(guideUrl)) {
            LogPrinter.print("UpgradeModleBuilder", "vfun guide origin url: " + guideUrl);
            // 强制增加统计值
            guideUrl = appendQueryParam(guideUrl, "from", "appupgrade");
            // The source parameter needs a context. Without one, only from is added.
            if (UpgrageModleHelper.getContext() != null) {
                guideUrl = appendQueryParam(guideUrl, "source",
                        UpgrageModleHelper.getContext().getPackageName());
            }
            LogPrinter.print("UpgradeModleBuilder", "vfun guide final url: " + guideUrl);
        }
        // The result depends only on whether the guide URL is non-empty. For example, with support
        // on, not a card and a URL set, it returns true.
        return !TextUtils.isEmpty(guideUrl);
    }

    /*
    * 在url中替换已有参数的值，或在"#"之前追加该参数
    * */
    private static String appendQueryParam(String url, String parameterName, String parameterValue) {
        String appendUrl = url;
        // For an existing parameter, only its first occurrence is rewritten, up to the next '&' or '#'.
        // For example, "p?x=1&from=old#t" becomes "p?x=1&from=appupgrade#t". parameterName is
        // placed inside a regex, so it must not contain regex metacharacters.
        if (url.contains(parameterName + "=")) {
            appendUrl = url.replaceFirst(
                    "(" + parameterName + "=[^&#]*)", parameterName + "=" + parameterValue);
        } else {
            // Splits off the fragment so the new parameter lands before it. For example, "p#t"
            // gives "p" and "#t".
            int index = url.indexOf("#");
            String behindStr = "";
            if (index > 0) {
                behindStr = url.substring(index);
                url = url.substring(0, index);
            }
            StringBuilder sb = new StringBuilder(url);
            // When a query exists, the pair is joined with "&". Otherwise "?&" is added, so "p"
            // becomes "p?&from=appupgrade".
            if (url.contains("?")) {
                sb.append("&" + parameterName + "=" + parameterValue);
            } else {
                sb.append("?&" + parameterName + "=" + parameterValue);
            }
            // Puts the fragment back, so "p#t" ends as "p?&from=appupgrade#t".
            if (!TextUtils.isEmpty(behindStr)) {
                sb.append(behindStr);
            }
            appendUrl = sb.toString();
        }
        return appendUrl;
    }
}
