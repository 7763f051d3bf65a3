package com.vivo.video.baselibrary.ui.view.popupview;

/**
 * Kinds of popup animation.
 */
public class Status {

    /** The side a popup slides in from. */
    public enum PopupAnimation {
        TranslateFromLeft, TranslateFromTop, TranslateFromRight, TranslateFromBottom
    }
}
