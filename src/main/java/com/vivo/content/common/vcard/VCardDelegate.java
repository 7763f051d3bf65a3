package com.vivo.content.common.vcard;

/**
 * Holds the app's VCardChecker. With no checker set the prompt is allowed.
 */
public class VCardDelegate {

    private static final VCardDelegate INSTANCE = new VCardDelegate();

    private VCardChecker checker;

    public static VCardDelegate getInstance() {
        return INSTANCE;
    }

    public void setListener(VCardChecker checker) {
        this.checker = checker;
    }

    public boolean isAllowed() {
        VCardChecker current = checker;
        return current == null || current.check();
    }
}
