/*
 * Holds a fixed list of four NTP host names, filled once by the static block when the class loads,
 * and a private exception type for invalid server replies.
 */
package com.vivo.support.browser.webkit.utils;

import java.util.ArrayList;

public class SntpClient {

    private static final ArrayList<String> SERVERS = new ArrayList<>();

    static {
        SERVERS.add("2.asia.pool.ntp.org");
        SERVERS.add("time.gpsonextra.net");
        SERVERS.add("asia.pool.ntp.org");
        SERVERS.add("1.cn.pool.ntp.org");
    }

    private static class InvalidServerReplyException extends Exception {

    }
}
