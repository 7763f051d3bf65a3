package com.vivo.video.baselibrary.utils;

import java.util.UUID;

/**
 * The id of this app session, sent with reports to group them.
 */
public class ReportSession {

    private static final ReportSession INSTANCE = new ReportSession();

    private final String sessionId = UUID.randomUUID().toString();

    public static ReportSession getInstance() {
        return INSTANCE;
    }

    public String getSessionId() {
        return sessionId;
    }
}
