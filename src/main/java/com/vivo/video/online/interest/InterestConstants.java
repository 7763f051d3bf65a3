/*
 * Holds the preference key for the anonymous follow limit and the login and anonymous source
 * codes.
 */
package com.vivo.video.online.interest;

/**
 * 常量配置
 */
public class InterestConstants {
    public static String NO_LOGIN_LIMIT_KEY = "is_no_login_interest_num_over_limited";
    public static int NO_LOGIN_SOURCE = 2;
    public static int LOGIN_SOURCE = 1;
}
