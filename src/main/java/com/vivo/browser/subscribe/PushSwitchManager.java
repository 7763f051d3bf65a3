/*
 * Keeps one process-wide push-enabled flag, false until setEnabled is called, behind a lazily
 * created singleton.
 */
package com.vivo.browser.subscribe;

public class PushSwitchManager {
    private boolean enabled;
    private static volatile PushSwitchManager INSTANCE;

    /**
     * The method is synchronized, so every call takes the class lock before the inner check.
     */
    public static synchronized PushSwitchManager getInstance() {
        if (INSTANCE == null) {
            synchronized (PushSwitchManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PushSwitchManager();
                }
            }
        }
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
