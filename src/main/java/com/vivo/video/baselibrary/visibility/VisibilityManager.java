/*
 * Process-wide singleton that combines a foreground flag and a paused flag into one visible state
 * and pushes that state to its observers after each change.
 */
package com.vivo.video.baselibrary.visibility;

import java.util.ArrayList;

public class VisibilityManager {

    private static VisibilityManager instance;

    private ArrayList<VisibilityListener> observers = new ArrayList<>();

    /**
     * Both flags start false, so the state is not visible until enterForeground is called.
     */
    private boolean foreground = false;

    private boolean paused = false;

    public static VisibilityManager getInstance() {
        // Lazy creation; the synchronized second check stops two threads from both creating an
        // instance.
        if (instance == null) {
            synchronized (VisibilityManager.class) {
                if (instance == null) {
                    instance = new VisibilityManager();
                }
            }
        }
        return instance;
    }

    private VisibilityManager() {

    }

    public void enterForeground() {
        foreground = true;
        notifyObservers();
    }

    public void leaveForeground() {
        foreground = false;
        notifyObservers();
    }

    public void pause() {
        paused = true;
        notifyObservers();
    }

    public void resume() {
        paused = false;
        notifyObservers();
    }

    /**
     * Fires on every call, even when neither flag changed. Observers get true only if foreground
     * is set and paused is not.
     */
    public void notifyObservers() {
        for (VisibilityListener observer : observers) {
            // Example: enterForeground gives true; pause then gives false; resume gives true
            // again; leaveForeground gives false whatever paused is.
            observer.onVisibilityChanged(!paused && foreground);
        }
    }

}
