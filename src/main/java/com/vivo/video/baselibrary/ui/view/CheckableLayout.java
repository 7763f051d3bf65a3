/*
 * Turns a relative layout into a selectable row: it adds its own check box, and in edit mode shows
 * it while sliding the main content sideways. The box is added in the constructor, so it becomes
 * child 0; the main content must be child 1. Edit mode can be switched with a 250 ms animation or
 * at once, and both paths read the shared editMode flag. Check changes reach the single
 * CheckListener only while editMode is true.
 */
package com.vivo.video.baselibrary.ui.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.vivo.video.baselibrary.R;
import com.vivo.video.baselibrary.utils.ResourceUtils;

public class CheckableLayout extends ClickableEffectRelativeLayout {
    private CheckBox checkBox;
    private CheckListener checkListener;
    /**
     * Written before any view update, so the listener gate follows the new mode even when the
     * layout has fewer than two children and no views change.
     */
    private boolean editMode;

    public CheckableLayout(Context context) {
        this(context, null);
    }

    public CheckableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after super has returned but before any inflated children are added, so the check
        // box takes index 0 and the first inflated child becomes index 1.
        init();
    }

    private void init() {
        createCheckBox();
    }

    public void setCheckListener(@NonNull CheckListener listener) {
        this.checkListener = listener;
    }

    public void setChecked(boolean checked) {
        // Goes through the box's change listener, so a call made in edit mode notifies
        // CheckListener just as a tap would; outside edit mode the state changes silently.
        this.checkBox.setChecked(checked);
    }

    public void setIsEditMode(boolean mode) {
        applyEditMode(mode, true);
    }

    /**
     * setIsEditMode 总是带过渡动画,
     * 需要立即切换时请使用本函数并传入 animate = false
     */
    public void applyEditMode(boolean mode, boolean animate) {
        editMode = mode;
        if (!animate) {
            applyEditModeImmediate();
        } else {
            applyEditModeAnimated();
        }
    }

    /**
     * 立即改变视图,不需要动画.
     */
    private void applyEditModeImmediate() {
        // Child 1 is the content view that gets shifted; with fewer children the call returns,
        // leaving the box's visibility as it was.
        if (getChildCount() < 2) {
            return;
        }
        View mainContentView = getChildAt(1);
        if (editMode) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setAlpha(1);
            // The 99 px offset and 0 are the same end points that applyEditModeAnimated animates
            // between, so both paths leave the content in the same place.
            mainContentView.setTranslationX(99);
        } else {
            checkBox.setVisibility(View.INVISIBLE);
            mainContentView.setTranslationX(0);
        }
    }

    /**
     * 带有过渡动画来改变视图
     */
    private void applyEditModeAnimated() {
        // Entering edit mode moves the content 0 → 99 and fades the box 0 → 1; leaving reverses
        // both ranges.
        int fromX = editMode ? 0 : 99;
        int toX = editMode ? 99 : 0;
        final float fromAlpha = editMode ? 0 : 1;
        final float toAlpha = editMode ? 1 : 0;
        // Unlike the immediate path, the start and end values are computed before this check, but
        // nothing is animated when it fails.
        if (getChildCount() < 2) {
            return;
        }

        View mainContentView = getChildAt(1);
        ObjectAnimator animX = ObjectAnimator.ofFloat(mainContentView, "translationX", fromX, toX).setDuration(250);
        animX.start();
        ObjectAnimator animAlpha = ObjectAnimator
                .ofFloat(checkBox, "alpha", fromAlpha, toAlpha)
                .setDuration(250);
        // The fade starts 50 ms after the slide and runs 250 ms, so it ends about 50 ms later than
        // the slide.
        animAlpha.setStartDelay(50);
        // The callbacks read editMode when they run, not when the animation started, so toggling
        // the mode during the fade leaves the visibility of the latest mode.
        animAlpha.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (editMode) {
                    checkBox.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!editMode) {
                    checkBox.setVisibility(View.INVISIBLE);
                } else {
                    checkBox.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        animAlpha.start();
    }

    private void createCheckBox() {
        checkBox = new CheckBox(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(CENTER_VERTICAL);
        lp.addRule(ALIGN_PARENT_START);
        lp.leftMargin = ResourceUtils.dpToPx(16);
        checkBox.setLayoutParams(lp);
        checkBox.setGravity(Gravity.CENTER_VERTICAL);
        // Below API 21 a transparent drawable hides the default button; later versions accept
        // null. The check image is drawn as the left compound drawable instead.
        if (Build.VERSION.SDK_INT < 21) {
            checkBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            checkBox.setButtonDrawable(null);
        }
        checkBox.setBackground(null);
        checkBox.setChecked(false);
        checkBox.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawableFromResource(R.drawable.lib_ic_checkbox), null, null, null);
        checkBox.setVisibility(View.INVISIBLE);
        // Only taps made while editMode is true are forwarded, so a box toggled outside edit mode
        // reports nothing.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (checkListener != null && editMode) {
                checkListener.onCheckChanged(isChecked);
            }
        });
        addView(checkBox);
    }

    public void setWholeCheckAble(boolean flag) {
        // Passing true makes the box itself non-clickable, so it does not consume the tap.
        checkBox.setClickable(!flag);
    }

    public interface CheckListener {
        void onCheckChanged(boolean check);
    }

    public void setCheckBoxDrawable(int drawId) {
        checkBox.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawableFromResource(drawId), null, null, null);
    }

    public void setCheckBoxDrawable(Drawable drawable) {
        checkBox.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }


}
