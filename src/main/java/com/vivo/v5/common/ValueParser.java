/*
 * Converts loosely typed values, such as boxed numbers or strings, into int, long, float, double,
 * boolean or String. Every numeric parse goes through parseDouble, which returns -1 for null,
 * empty, non-numeric or unsupported input, so a real -1 cannot be told apart from failure.
 * parseBoolean returns false in those cases.
 */
package com.vivo.v5.common;

import android.support.annotation.Keep;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Keep
public class ValueParser {
    /**
     * Allows an optional sign with either digits plus an optional l, d or f suffix, or
     * digits.digits plus an optional d or f; ".5", "1." and "1e3" do not match and give -1.
     */
    private static Pattern mNumberPattern = Pattern.compile("[-+]?([0-9]+[ldfLDF]?|[0-9]+\\.[0-9]+[dfDF]?)");
    private static Pattern mBooleanPattern = Pattern.compile("(true|false)");

    public static int parseInt(Object value) {
        if (null == value) {
            return -1;
        }
        // The cast truncates toward zero: "3.9" gives 3 and "-2.5" gives -2.
        return (int) parseDouble(value);
    }

    public static long parseLong(Object value) {
        if (null == value) {
            return -1;
        }
        return (long) parseDouble(value);
    }

    public static float parseFloat(Object value) {
        if (null == value) {
            return -1;
        }
        return (float) parseDouble(value);
    }

    public static double parseDouble(Object value) {
        if (null == value) {
            return -1;
        }

        Class cls = value.getClass();
        // Only the classes listed in isNumberClass pass; a Short, Byte or BigDecimal falls through
        // and returns -1.
        if (isNumberClass(cls)) {
            return new Double(value.toString());
        } else if (String.class.equals(cls)) {
            String str = ((String) value).toLowerCase();
            if (TextUtils.isEmpty(str)) {
                return -1;
            }

            Matcher matcher = mNumberPattern.matcher(str);
            if (matcher.matches()) {
                // The text was lowercased first, so "12L" becomes "12l" and the suffix is cut off
                // to parse "12" as 12.0.
                if (str.endsWith("l")
                        || str.endsWith("d")
                        || str.endsWith("f")) {
                    return Double.parseDouble(str.substring(0, str.length() - 1));
                } else {
                    return Double.parseDouble(str);
                }
            }
        }

        return -1;
    }

    public static boolean parseBoolean(Object value) {
        if (null == value) {
            return false;
        }

        Class cls = value.getClass();
        if (isNumberClass(cls)) {
            // Any non-zero number counts as true, so 0.5 gives true and 0 gives false.
            return new Double(value.toString()).doubleValue() == 0.0 ? false : true;
        } else if (String.class.equals(cls)) {
            String str = ((String) value).toLowerCase();
            if (TextUtils.isEmpty(str)) {
                return false;
            }

            Matcher matcher = mBooleanPattern.matcher(str);
            // Matching runs on the lowercased text, so "TRUE" gives true while the strings "yes"
            // or "1" give false.
            if (matcher.matches()) {
                return Boolean.parseBoolean(str);
            }
        }

        return false;
    }

    public static String parseString(Object value) {
        // A null value yields the text "null", not null.
        return String.valueOf(value);
    }

    private static boolean isNumberClass(Class cls) {
        return (int.class.equals(cls)
                || Integer.class.equals(cls)
                || float.class.equals(cls)
                || Float.class.equals(cls)
                || double.class.equals(cls)
                || Double.class.equals(cls)
                || long.class.equals(cls)
                || Long.class.equals(cls));
    }
}
