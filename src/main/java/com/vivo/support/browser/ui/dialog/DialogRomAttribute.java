/*
 * Window options for a dialog, which DialogStyle.applyWindowStyle reads to place and animate the
 * window. The constructor sets every value. Only gravity has a setter, and it returns this for
 * chaining, so every other option keeps its constructor default.
 */
package com.vivo.support.browser.ui.dialog;

public class DialogRomAttribute {
    /**
     * Placement used by applyWindowStyle when it is not on ROM 4 and dimming is on. BOTTOM there
     * also stretches the window to full width.
     */
    private CustomGravity gravity;
    /**
     * Placement used on ROM 4 or when dimming is off. CENTER centres the window; any other value
     * puts it at the bottom with a margin and an animation.
     */
    private CustomGravity romGravity;
    private boolean dimmed;
    private boolean shadow;
    /**
     * 0 lets applyWindowStyle choose the animation by API level. Any other value is passed to
     * setWindowAnimations as a style resource.
     */
    private int animStyle;
    private boolean fullScreen;
    private boolean cancelable;
    private boolean negativeButton;
    private boolean buttonDividerHidden;
    private boolean romStyle;

    public DialogRomAttribute() {
        this.gravity = CustomGravity.CENTER;
        this.romGravity = CustomGravity.BOTTOM;
        this.dimmed = true;
        this.shadow = true;
        this.animStyle = 0;
        this.fullScreen = false;
        this.cancelable = false;
        this.negativeButton = true;
        this.buttonDividerHidden = false;
        // The ROM's own dialog colours apply from ROM 4 on.
        this.romStyle = DialogStyle.isRom4();
    }

    public CustomGravity getGravity() {
        return gravity;
    }

    public DialogRomAttribute setGravity(CustomGravity gravity) {
        this.gravity = gravity;
        return this;
    }

    public boolean isDimmed() {
        return dimmed;
    }

    public boolean isShadow() {
        return shadow;
    }

    public int getAnimStyle() {
        return animStyle;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public CustomGravity getRomGravity() {
        return romGravity;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public enum CustomGravity{
        CENTER,
        BOTTOM
    }

    public boolean hasNegativeButton() {
        return negativeButton;
    }

    public boolean isButtonDividerHidden() {
        return buttonDividerHidden;
    }

    public boolean isRomStyle() {
        return romStyle;
    }
}
