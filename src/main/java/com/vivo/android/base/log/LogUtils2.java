/*
 * Static logging facade over SystemLog that prefixes each tag with a module and app name and, when
 * stack tracing is on, prepends the caller's class, method and line. Verbose and debug output
 * appears only on eng builds, when the persist.sys.log.ctrl property is yes, or when stack tracing
 * is enabled; info, warn and error always go out. logUrl masks listed query values before printing
 * a URL. setAppName must run before setModuleName, because the prefix copies the app name at that
 * moment.
 */
package com.vivo.android.base.log;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Set;

import vivo.log.SystemLog;

/**
 * 优化日志打印
 */
public class LogUtils2 {

    /**
     * Turns on caller locations in each message and, as a side effect, also opens the verbose and
     * debug levels.
     */
    private static boolean stackTraceEnabled;
    private static String appName = "";
    /**
     * Both prefixes are computed at class load while appName is still empty, so until
     * setModuleName runs tags carry no prefix and eventsPrefix is ".Events".
     */
    private static String prefix = appName;
    private static String eventsPrefix = prefix + ".Events";
    /**
     * Read once at class load through the hidden SystemProperties class, so later property changes
     * are not seen while this class stays loaded.
     */
    private static final boolean logCtrlEnabled = readLogCtrlProperty();
    private static final boolean engBuild = Build.TYPE.equals("eng");
    private static boolean safeMode;

    /**
     * Query parameter names are compared exactly, case included, against these entries in logUrl.
     */
    private static final ArrayList<String> sensitiveKeys = new ArrayList<>();

    static {
        // 如果有不想明文输出的键，都放进去就可以啦
        sensitiveKeys.add("imei");
        sensitiveKeys.add("ip");
        sensitiveKeys.add("session_id");
        sensitiveKeys.add("mac");
        sensitiveKeys.add("e");
        sensitiveKeys.add("u");
        sensitiveKeys.add("udid");
        sensitiveKeys.add("openudid");
    }

    public static void setModuleName(String moduleName) {
        if (TextUtils.isEmpty(moduleName)) {
            return;
        }
        // For example setAppName("Shop") then setModuleName("pay") gives prefix "pay-Shop." and
        // eventsPrefix "pay-Shop.Events"; an empty module name leaves both unchanged.
        prefix = moduleName + "-" + appName + ".";
        eventsPrefix = prefix + "Events";
    }

    public static void setStackTraceEnabled(boolean enabled) {
        stackTraceEnabled = enabled;
    }

    public static void setAppName(String appName) {
        if(TextUtils.isEmpty(appName)){
            return;
        }
        LogUtils2.appName = appName;
    }

    public static void verbose(String tag, String message, Throwable tr) {
        // The throwable's stack trace is folded into the message text, so it is subject to the
        // same gating as plain verbose output.
        verbose(tag, message + '\n' + android.util.Log.getStackTraceString(tr));
    }

    public static void verbose(String tag, String message) {
        if ((engBuild) || (logCtrlEnabled) || (stackTraceEnabled)) {
            SystemLog.verbose(prefix + tag, callerLocation() + message);
        }
    }

    public static void debug(String tag, String message) {
        if ((engBuild) || (logCtrlEnabled) || (stackTraceEnabled)) {
            SystemLog.debug(prefix + tag, callerLocation() + message);
        }
    }

    public static void debug(String tag, String message, Exception e) {
        if ((engBuild) || (logCtrlEnabled) || (stackTraceEnabled)) {
            SystemLog.debug(prefix + tag, callerLocation() + message, e);
        }
    }

    public static void info(String tag, String message) {
        SystemLog.info(prefix + tag, callerLocation() + message);
    }

    public static void info(String tag, String message, Throwable e) {
        SystemLog.info(prefix + tag, callerLocation() + message, e);
    }

    public static void warn(String tag, String message) {
        SystemLog.warn(prefix + tag, callerLocation() + message);
    }

    public static void warn(String tag, String message, Exception e) {
        SystemLog.warn(prefix + tag, callerLocation() + message, e);
    }

    public static void error(String tag, String message) {
        SystemLog.error(prefix + tag, callerLocation() + message);
    }

    public static void error(String tag, String message, Exception e) {
        SystemLog.error(prefix + tag, callerLocation() + message, e);
    }

    public static void error(String tag, String message, Throwable e) {
        SystemLog.error(prefix + tag, callerLocation() + message, e);
    }

    public static void logUrl(String tag, String dst, String src) {
        // dst is always logged, under the raw tag without prefix or caller location.
        SystemLog.info(tag, dst); // 打印dst内容
        if (TextUtils.isEmpty(src)) {
            return;
        }

        // Outside eng builds and safe mode, src is printed only when log control is on, then
        // masked and without caller location; a URL with no query parameters is not printed at
        // all.
        if ((!engBuild) && (!(safeMode))) { // 非eng版本且非安全模式时，只打印脱敏后的内容
            if (logCtrlEnabled) {// 日志控制开关
                Uri uri = Uri.parse(src);
                Set<String> paramKeys = uri.getQueryParameterNames();
                if ((paramKeys == null) || (paramKeys.isEmpty())) {
                    return;
                }
                for (String key : paramKeys) {
                    if (!sensitiveKeys.contains(key)) {
                        continue;
                    }
                    String value = uri.getQueryParameter(key);
                    // Replaces every occurrence of the value text anywhere in the URL, so the same
                    // text elsewhere in src is masked too.
                    src = src.replace(value, maskValue(value));
                }

                SystemLog.info(prefix + tag, src);
            }
            return;
        }
        // Eng builds and safe mode print the complete URL unmasked.
        SystemLog.info(prefix + tag, callerLocation() + src);
    }

    public static String dumpCallStack(String tag) {
        if (TextUtils.isEmpty(tag)) {
            tag = "CallStackLine";
        }
        StringBuilder mSb = new StringBuilder(1024);
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        for (StackTraceElement stackTraceElement : stackTraceElements) {
            // Each frame line starts with the tag; the dump is logged under the raw tag without
            // prefix and also returned.
            mSb.append(tag).append(stackTraceElement).append("\n");
        }
        SystemLog.info(tag, mSb.toString());
        return mSb.toString();
    }

    /**
     * 获取调用log的位置
     */
    private static String callerLocation() {
        if(!stackTraceEnabled ){
            return "";
        }

        // Index 0 is this method, then one or more LogUtils2 methods, then their caller.
        StackTraceElement[] elements = new Throwable().getStackTrace();
        String clsName = "";
        String method = "";
        int number = 0;

        // Skipping every remaining LogUtils2 frame covers chained calls such as d to debug, so the
        // first frame from another class is reported.
        int index = 2;
        while (index < elements.length && LogUtils2.class.getName().equals(elements[index].getClassName())) {
            index++;
        }
        if (index < elements.length) {
            try {
                StackTraceElement caller = elements[index];
                Class c = Class.forName(caller.getClassName());
                clsName = c.getSimpleName();
                method = caller.getMethodName();
                number = caller.getLineNumber();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        // When no such frame exists or its class cannot be loaded, the result is "::0=>".
        return clsName + ":" + method + ":" + number + "=>";
    }

    private static boolean readLogCtrlProperty() {
        try {
            Class SystemProperties = Class.forName("android.os.SystemProperties");
            Method m =  SystemProperties.getMethod("get", String.class, String.class);
            String key ="persist.sys.log.ctrl";
            // Defaults to "no", and any reflection failure also yields false, so only an explicit
            // "yes" enables log control.
            String value = (String) m.invoke(null, key, "no");
            return TextUtils.equals("yes", value);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        return false;
    }

    /**
     * 把中间变成*，长度不小于6,中间4位为*
     * 长度不小于4,小于6,中间2位为*
     * 长度小于4,全是*号
     */
    private static String maskValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }

        int len = value.length();
        if (len >= 6) {
            // For length 8, middleValue is 4 and characters 2 to 5 are starred: "abcdefgh" becomes
            // "ab****gh".
            int middleValue = len / 2;
            return value.substring(0, middleValue - 2) + value.substring(middleValue - 2, middleValue + 2).replaceAll(".", "*")
                    + value.substring(middleValue + 2, len);
        } else if (len >= 4) {
            int middleValue = len / 2;
            // For length 5, middleValue is 2 and characters 1 and 2 are starred: "abcde" becomes
            // "a**de".
            return value.substring(0, middleValue - 1) + value.substring(middleValue - 1, middleValue + 1).replaceAll(".", "*")
                    + value.substring(middleValue + 1, len);
        } else {
            // "." is a regular expression, so every character becomes a star: "abc" becomes "***".
            return value.replaceAll(".", "*");
        }
    }

    // Short names that callers also use for the levels above.
    public static void d(String tag, String message) {
        debug(tag, message);
    }

    public static void i(String tag, String message) {
        info(tag, message);
    }

    public static void w(String tag, String message) {
        warn(tag, message);
    }

    public static void e(String tag, String message) {
        error(tag, message);
    }

    public static void e(String tag, String message, Exception e) {
        error(tag, message, e);
    }

    public static void log(String tag, String message) {
        info(tag, message);
    }

    public static void exception(String tag, String message, Exception e) {
        error(tag, message, e);
    }

    public static void logException(String tag, String message, Exception e) {
        error(tag, message, e);
    }
}
