/*
 * Event holding an int action and, optionally, a String-to-Boolean status map. The map constructor
 * fixes action to 1, while the int constructor leaves statusMap null, so readers of getStatusMap
 * must handle null.
 */
package com.vivo.browser.ui.module.follow.events;

import android.support.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

public class MarkStatusEvent {
    @Retention(RetentionPolicy.SOURCE)
    public @interface MarkAction {
    }

    private int action;
    public HashMap<String, Boolean> statusMap;

    public MarkStatusEvent(int action) {
        this.action = action;
    }

    public MarkStatusEvent(@NonNull HashMap<String, Boolean> statusMap) {
        this.action = 1;
        this.statusMap = statusMap;
    }

    public HashMap<String, Boolean> getStatusMap() {
        return statusMap;
    }

    public int getAction() {
        return action;
    }
}
