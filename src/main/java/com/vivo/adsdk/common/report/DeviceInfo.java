/*
 * Collects device facts for ad reporting and caches them in static fields: screen size, density
 * and pixel density, manufacturer, Android ID, OAID and VAID, MCC-MNC, IPv4 address and the host
 * app's version code. init fills most of them at once, and each getter reloads its own value while
 * it is still at its initial value, so callers may skip init. Screen values and identifiers depend
 * on AppContextHolder having a context. Without one, the getters leave fields at their defaults or
 * return empty strings.
 */
package com.vivo.adsdk.common.report;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.vivo.adsdk.common.threadpool.ThreadUtils;
import com.vivo.identifier.DeviceIdentifier;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class DeviceInfo {

    /**
     * -1 and empty strings mark values not yet read, and the getters test for these before
     * loading.
     */
    private static int screenShortSide = -1;
    private static int screenLongSide = -1;
    private static float screenDensity = -1;
    private static double screenInches = -1;
    /**
     * Set only when the short side, long side and density all came out positive. Until then, the
     * side getters reread the display on every call.
     */
    private static boolean screenInfoReady = false;
    private static long screenPpi = -1;
    private static String ipAddress = "";

    private static String androidId = "";
    private static String manufacturer = "";

    private static String oaid = "";
    private static String vaid = "";

    /**
     * Shared by OAID and VAID. Once the identifier library reports no support, both getters return
     * empty strings for the rest of the process.
     */
    private static boolean oaidSupported = true;

    /**
     * Called by the background IP lookup to store its result, and returns the stored value.
     */
    static String cacheIpAddress(String sIpAddress) {
        ipAddress = sIpAddress;
        return ipAddress;
    }

    public static void init(Context context) {
        try {
            initScreenSize();
            // PPI needs both sides from initScreenSize and the diagonal in inches. For example,
            // 1080 by 1920 pixels gives sqrt(1080² + 1920²) ≈ 2202.9 pixels, which over a 5-inch
            // diagonal is about 440.6 and rounds to 441.
            screenInches = computeScreenInches();
            // pixels along the diagonal divided by the diagonal in inches
            screenPpi = Math.round(
                    Math.sqrt(Math.pow(screenShortSide, 2) + Math
                            .pow(screenLongSide, 2)) / screenInches);

            manufacturer = Build.MANUFACTURER;
            androidId = Settings.System.getString(context.getContentResolver(), "android_id");

            // Called to warm the package-version, OAID and VAID caches; their return values are
            // not used here.
            PackageUtil.loadPackageInfo(context);
            getOaid();
            getVaid();
        } catch (Exception e) {
            AdsdkLog.logError("DeviceInfo", "init device info error : ", e);
            // Falls back to a 5-inch diagonal. If the failure came before screenPpi was assigned,
            // it stays -1 and getScreenPpi computes it later.
            screenInches = 5;
        }
    }
    private static void initScreenSize() {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return;
        }
        Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);

        try {
            int w = metrics.widthPixels;
            int h = metrics.heightPixels;
            // Sides are stored by length, not orientation, so portrait and landscape give the same
            // pair.
            if (h < w) {
                screenShortSide = h;
                screenLongSide = w;
            } else {
                screenShortSide = w;
                screenLongSide = h;
            }

            screenDensity = context.getResources().getDisplayMetrics().density;
            if(screenShortSide > 0 && screenLongSide > 0 && screenDensity > 0) {
                screenInfoReady = true;
            }
        } catch (Exception e) {
            AdsdkLog.logError("DeviceInfo", "initScreenSize error : ", e);
            // Fallback values used when reading metrics fails. screenInfoReady stays false, so the
            // next side getter tries the display again.
            screenShortSide = 1080;
            screenLongSide = 1920;
            screenDensity = 3.0f;
        }
        AdsdkLog.logDebug("DeviceInfo",
                        "initScreenSize = " + screenShortSide + " * " + screenLongSide + "\nand sScreenDensity = " + screenDensity);
    }

    public static String getManufacturer() {
        if (TextUtils.isEmpty(manufacturer)) {
            manufacturer = Build.MANUFACTURER;
        }
        return manufacturer;
    }

    public static String getAndroidId() {
        // Read lazily when init was skipped or produced an empty value. Stays empty while no
        // context is available.
        if (TextUtils.isEmpty(androidId)) {
            if (AppContextHolder.getContext() != null) {
                androidId = Settings.System.getString(AppContextHolder.getContext().getContentResolver(), "android_id");
            }
        }
        return androidId;
    }

    public static String getOaid() {
        if (!oaidSupported) {
            return "";
        }

        // Lookup order is the in-memory cache, then PrefsStore, then the identifier library, whose
        // result is written back to PrefsStore.
        if (TextUtils.isEmpty(oaid)) {
            oaid = PrefsStore.getInstance().getOa();
        }

        if (TextUtils.isEmpty(oaid)) {
            Context context = AppContextHolder.getContext();
            if (context == null) {
                return "";
            }

            try {
                // Updates the shared flag, so an unsupported answer here also disables getVaid. If
                // the library throws, the flag and the empty value are left as they were, and the
                // next call tries again.
                oaidSupported = DeviceIdentifier.isSupported(context);
                if (oaidSupported) {
                    oaid = DeviceIdentifier.getOaid(context);
                    PrefsStore.getInstance().setOa(oaid);
                }
            } catch (Exception e) {
                AdsdkLog.logError("DeviceInfo","Get oaid failed: " + e.getMessage());
            }
        }
        return oaid;
    }

    public static String getVaid() {
        if (!oaidSupported) {
            return "";
        }

        if (TextUtils.isEmpty(vaid)) {
            vaid = PrefsStore.getInstance().getVa();
        }

        if (TextUtils.isEmpty(vaid)) {
            Context context = AppContextHolder.getContext();
            if (context == null) {
                return "";
            }

            try {
                // Follows the same cache, store and library order as getOaid, and also updates the
                // shared support flag.
                oaidSupported = DeviceIdentifier.isSupported(context);
                if (oaidSupported) {
                    vaid = DeviceIdentifier.getVaid(context);
                    PrefsStore.getInstance().setVa(vaid);
                }
            } catch (Exception e) {
                AdsdkLog.logError("DeviceInfo","Get vaid failed: " + e.getMessage());
            }
        }
        return vaid;
    }

    public static long getScreenPpi() {
        // -1 means not yet computed, for example when init was skipped or failed first. The result
        // is cached for later calls.
        if (screenPpi == -1) {
            initScreenSize();
            screenInches = computeScreenInches();
            screenPpi = Math.round(
                    Math.sqrt(Math.pow(screenShortSide, 2) + Math
                            .pow(screenLongSide, 2)) / screenInches);
        }
        return screenPpi;
    }

    /**
     * Diagonal in inches: pixel width over horizontal dpi and pixel height over vertical dpi,
     * combined by Pythagoras. For example, 1080 px at 480 dpi is 2.25 in and 1920 px at 480 dpi is
     * 4 in, giving about 4.59 in. Returns 5 when the window manager is missing or anything throws,
     * including when there is no context.
     */
    private static double computeScreenInches() {
        try {
            Context context = AppContextHolder.getContext();
            WindowManager windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
            Point point = new Point();
            if (windowManager != null) {
                windowManager.getDefaultDisplay().getRealSize(point);
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                return Math.sqrt(Math.pow((point.x / metrics.xdpi), 2)
                                + Math.pow((point.y/ metrics.ydpi), 2));
            } else {
                return 5;
            }
        } catch (Exception e) {
            return 5;
        }
    }

    public static int getScreenShortSide() {
        // Also rereads when the earlier values were never confirmed ready, such as after the
        // fallback values were set.
        if (screenShortSide <= 0 || !screenInfoReady) {
            initScreenSize();
        }
        return screenShortSide;
    }
    public static int getScreenLongSide() {
        if (screenLongSide <= 0 || !screenInfoReady) {
            initScreenSize();
        }
        return screenLongSide;
    }

    public static String getMccMnc() {
        String mccMnc = "";
        try {
            TelephonyManager manager = (TelephonyManager) AppContextHolder.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            boolean hasPermission = true;
            // READ_PHONE_STATE is a runtime permission from API 23, and below that it is granted
            // at install, so the check is skipped.
            if (Build.VERSION.SDK_INT >= 23) {
                hasPermission = AppContextHolder.getContext().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
            }

            if (hasPermission) {
                String imsi = manager.getSubscriberId();
                // MCC is the first three IMSI digits and MNC the next two, so "12345678" becomes
                // "123-45". A missing or shorter IMSI leaves the result empty.
                if (!TextUtils.isEmpty(imsi) && imsi.length() >= 5) {
                    mccMnc = imsi.substring(0, 3) + "-" + imsi.substring(3, 5);
                }
            }
        } catch (Exception e) {
            AdsdkLog.logError("DeviceInfo","getMCCMNC error \uff1a", e);
        }
        return mccMnc;
    }

    public static String getIpAddress() {
        // The lookup runs on a ThreadUtils worker, so this call returns the address cached by an
        // earlier lookup, which is empty on the first call. The new result lands in ipAddress
        // later.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Enumeration<NetworkInterface> enNetI =
                            NetworkInterface.getNetworkInterfaces();
                    while (enNetI != null && enNetI.hasMoreElements()) {
                        Enumeration<InetAddress> inetAddresses = enNetI.nextElement().getInetAddresses();
                        while (inetAddresses != null && inetAddresses.hasMoreElements()) {
                            InetAddress inetAddress = inetAddresses.nextElement();
                            // Only non-loopback IPv4 addresses are cached, and the first one found
                            // ends the scan of that interface.
                            if (inetAddress instanceof Inet6Address) {
                                continue; // skip ipv6
                            }
                            if (inetAddress != null && !inetAddress.isLoopbackAddress()) {
                                cacheIpAddress(inetAddress.getHostAddress());
                                break;
                            }
                        }
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                    AdsdkLog.logError("DeviceInfo","get IP error : ", e);
                }
            }
        });

        return ipAddress;
    }

    public static class PackageUtil {

        /**
         * -2 marks a value not yet loaded, and getVersionCode loads on demand while the code is
         * still -2.
         */
        private static int versionCode = -2;
        private static String versionName = "-2";

        protected static void loadPackageInfo(Context context) {
            PackageManager pm = context.getPackageManager();
            if (pm == null) {
                return;
            }
            try {
                PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
                if (packageInfo != null) {
                    versionCode = packageInfo.versionCode;
                    versionName = packageInfo.versionName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                AdsdkLog.logError("PackageUtil", e.getMessage());
            }
        }

        public static int getVersionCode() {
            // If loading fails, the value stays -2 and the next call tries again.
            if (versionCode == -2 && AppContextHolder.getContext() != null) {
                loadPackageInfo(AppContextHolder.getContext());
            }
            return versionCode;
        }
    }

}
