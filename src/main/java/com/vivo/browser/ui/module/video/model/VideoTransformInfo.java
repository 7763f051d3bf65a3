/*
 * Holds a status code, weak references to a source view and a target view, a mode and an index.
 */
package com.vivo.browser.ui.module.video.model;

import android.view.View;

import java.lang.ref.WeakReference;

public class VideoTransformInfo {

    @interface VideoTransformInfoNetWorkConfig {
    }

    @interface VideoTransformInfoStatus {
    }

    private int status;
    private WeakReference<View> sourceView;
    private WeakReference<View> targetView;
    private int mode;

    private static int sequence = 0;
    private int index;

    /**
     * Returns null both when no view was set and when the view has been collected.
     */
    public View getSourceView() {
        return sourceView == null ? null : sourceView.get();
    }

    public View getTargetView() {
        return targetView == null ? null : targetView.get();
    }

    @VideoTransformInfoStatus
    public int getStatus() {
        return status;
    }

    public void setStatus(@VideoTransformInfoStatus int status) {
        this.status = status;
    }

    /**
     * Mode 1 is the only mode value tested anywhere here.
     */
    public boolean isModeOne() {
        return mode == 1;
    }

    /**
     * Gives the same result as isModeOne.
     */
    public boolean isModeOneEnabled() {
        return isModeOne();
    }

    public int getIndex() {
        return index;
    }





}
