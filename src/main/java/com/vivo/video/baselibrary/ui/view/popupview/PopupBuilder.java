package com.vivo.video.baselibrary.ui.view.popupview;

import android.content.Context;

/**
 * Sets how a {@link BottomPopupView} behaves (shadow, dismissing by a tap outside or the back key)
 * and hands it back ready to show.
 */
public class PopupBuilder {

    protected final Context context;
    private boolean hasShadowBg = true;
    private boolean dismissOnTouchOutside = true;
    private boolean dismissOnBackPressed = true;
    private boolean autoDismiss = true;
    private boolean autoOpenSoftInput;

    protected PopupBuilder(Context context) {
        this.context = context;
    }

    public static PopupBuilder with(Context context) {
        return new PopupBuilder(context);
    }

    public static PopupBuilder create(Context context) {
        return new PopupBuilder(context);
    }

    public PopupBuilder hasShadowBg(boolean value) {
        hasShadowBg = value;
        return this;
    }

    public PopupBuilder setHasShadowBg(boolean value) {
        return hasShadowBg(value);
    }

    public PopupBuilder dismissOnTouchOutside(boolean value) {
        dismissOnTouchOutside = value;
        return this;
    }

    public PopupBuilder setDismissOnTouchOutside(boolean value) {
        return dismissOnTouchOutside(value);
    }

    public PopupBuilder dismissOnBackPressed(boolean value) {
        dismissOnBackPressed = value;
        return this;
    }

    public PopupBuilder setDismissOnBackPressed(boolean value) {
        return dismissOnBackPressed(value);
    }

    /** Whether the popup dismisses itself after an action in it; kept with the popup. */
    public PopupBuilder autoDismiss(boolean value) {
        autoDismiss = value;
        return this;
    }

    /** Whether an input field in the popup opens the keyboard when it shows. */
    public PopupBuilder autoOpenSoftInput(boolean value) {
        autoOpenSoftInput = value;
        return this;
    }

    public <T extends BottomPopupView> T asCustom(T popupView) {
        popupView.hasShadowBg = hasShadowBg;
        popupView.dismissOnTouchOutside = dismissOnTouchOutside;
        popupView.dismissOnBackPressed = dismissOnBackPressed;
        popupView.autoDismiss = autoDismiss;
        popupView.autoOpenSoftInput = autoOpenSoftInput;
        return popupView;
    }
}
