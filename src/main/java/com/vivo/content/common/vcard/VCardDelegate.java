package com.vivo.content.common.vcard;

/**
 * Process-wide holder of the free-data checker the app registers. Without a checker, traffic
 * counts as not covered.
 */
public class VCardDelegate {

    private static final VCardDelegate INSTANCE = new VCardDelegate();

    private volatile VCardChecker listener;

    public static VCardDelegate getInstance() {
        return INSTANCE;
    }

    public void setListener(VCardChecker checker) {
        listener = checker;
    }

    /** Whether playing on mobile data is covered by the free-data plan. */
    public boolean isAllowed() {
        VCardChecker c = listener;
        return c != null && c.check();
    }
}
