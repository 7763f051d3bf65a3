/*
 * Holds the server URLs the upgrade library uses, reached through a shared provider, plus
 * process-wide flags. The static block decides overseas mode from a system property once at class
 * load and creates the factory behind the provider. initUrls fills the check, system-upgrade and
 * report URLs. It uses fixed domestic URLs, or overseas hosts chosen by country code and passed
 * through DomainHelper, and a content.server property overrides two of them. It must run before
 * the URL fields are read, because they start null.
 */
package com.vivo.upgradelibrary;

import com.vivo.upgradelibrary.domain.DomainHelper;
import com.vivo.upgradelibrary.log.LogPrinter;
import com.vivo.upgradelibrary.utils.CountryUtils;
import com.vivo.upgradelibrary.utils.ObjectProvider;
import com.vivo.upgradelibrary.utils.SystemPropUtils;

/**
 * 可选的配置信息
 *
 */
public final class UpgradeModleConfig {

    /**
     * getInstance casts whatever this provider returns, and release calls clear on it.
     */
    private static final ObjectProvider singleton;
    private static boolean overseas;
    /**
     * Counts constructor calls and is never decreased, so isInitialized stays true after release.
     */
    private static int instanceCount;
    private static long checkInterval;
    protected String checkUpgradeUrl;
    public String sysUpgradeUrl;
    public String reportUrl;

    // used by the singleton factory
    UpgradeModleConfig(byte b) {
        // The byte value is ignored; the call only delegates to the private constructor.
        this();
    }

    private UpgradeModleConfig() {
        instanceCount += 1;
        LogPrinter.print("UpgradeModleConfig",
                "***************************pay special attention to the" +
                        " config below***************************");
    }


    public static UpgradeModleConfig getInstance() {
        return (UpgradeModleConfig) singleton.get();
    }

    public static void release() {
        singleton.clear();
    }

    public static boolean isInitialized() {
        return instanceCount != 0;
    }


    public static void setCheckInterval(long interval) {
        checkInterval = interval;
    }

    public static boolean isOverseas() {
        return overseas;
    }

    final void initUrls() {
        // overseas is fixed at class load, so every call takes the same branch.
        if (!overseas) {
            reportUrl = "https://stappupgrade.vivo.com.cn/userOperationLog";
            sysUpgradeUrl = "https://sysupgrade.vivo.com.cn/api5";
            checkUpgradeUrl = "https://appupgrade.vivo.com.cn/appSelfUpgrade";
        } else {
            String isoCountryCode = CountryUtils.getCountryCode();
            LogPrinter.print("UpgradeModleConfig", "current country code: " + isoCountryCode);
            String checkDomain;
            String reportDomain;
            // Codes are compared exactly, so only upper-case "IN" and "RU" get their own host
            // pair. Any other code, null included, gets the third pair.
            if ("IN".equals(isoCountryCode)) {
                checkDomain = "exappupgrade.vivoglobal.com";
                reportDomain = "st-exappupgrade.vivoglobal.com";
            } else if ("RU".equals(isoCountryCode)) {
                checkDomain = "ru-exappupgrade.vivoglobal.com";
                reportDomain = "ru-st-exappupgrade.vivoglobal.com";
            } else {
                checkDomain = "asia-exappupgrade.vivoglobal.com";
                reportDomain = "asia-st-exappupgrade.vivoglobal.com";
            }
            LogPrinter.print("UpgradeModleConfig", "before domain helper, self upgrade domain: " + checkDomain);
            LogPrinter.print("UpgradeModleConfig", "before domain helper, report domain: " + reportDomain);

            // The hosts used come from DomainHelper, given each key and the chosen default host;
            // the logs before and after show any change.
            String upgradeServiceDomain = DomainHelper.getInstance().getDomain("appupgrade_checkupgrade_key", checkDomain, "com.vivo.upgradelibrary");
            String reportServiceDomain = DomainHelper.getInstance().getDomain("appupgrade_report_key", reportDomain, "com.vivo.upgradelibrary");
            LogPrinter.print("UpgradeModleConfig", "after domain helper, self upgrade domain: " + upgradeServiceDomain);
            LogPrinter.print("UpgradeModleConfig", "after domain helper, report domain: " + reportServiceDomain);
            checkUpgradeUrl = "https://" + upgradeServiceDomain + "/appSelfUpgrade";
            reportUrl = "https://" + reportServiceDomain + "/userOperationLog";
            // In the overseas branch this URL does not depend on the country.
            sysUpgradeUrl = "https://sysupgrade.vivo.com.cn/checkapp/query";
        }
        // The "content.server" setting points the upgrade check and its report at the local content server.
        if (System.getProperty("content.server") != null) {
            checkUpgradeUrl = System.getProperty("content.server") + "/appSelfUpgrade";
            reportUrl = System.getProperty("content.server") + "/userOperationLog";
        }
    }

    static {
        // Overseas mode holds only when the property is exactly "yes". An empty or missing value
        // means domestic.
        overseas = "yes".equals(SystemPropUtils.get("ro.vivo.product.overseas", ""));
        LogPrinter.print("ExtendUtils", "isOverSea : " + UpgradeModleConfig.overseas);
        // Created after overseas is set, so the flag is ready before any instance exists.
        singleton = new UpgradeModleConfigFactory();
    }
}
