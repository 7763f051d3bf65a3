/*
 * Abstract snack bar with a material-style variant and a popup-window variant. create picks the
 * variant, subclasses fill the protected view fields, and the chained setters restyle those views.
 * Each setter checks its view for null and ignores empty input, so a missing view or empty value
 * leaves the current look in place. Showing, delayed showing and tip text belong to subclasses.
 * startAnimation prepares the points fade-in, and reset drops every view and callback reference.
 */
package com.vivo.pointsdk.snackbar;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.pointsdk.PointSdk;
import com.vivo.pointsdk.R;
import com.vivo.pointsdk.core.PointCore;
import com.vivo.pointsdk.util.CommUtils;
import com.vivo.pointsdk.util.Logger;

import java.io.File;

public abstract class PointSnackBar {

    protected View layout;
    protected View container;
    protected ImageView icon;
    protected TextView message;
    protected TextView button;
    protected TextView points;

    protected AnimatorSet animatorSet;
    protected AnimationDrawable boxAnimation;
    /**
     * Set through setCallback. NotifyManager's onAction uploads the collect action.
     */
    protected Callback2 callback;

    /**
     * Subclasses must implement onAction. onDismiss is an empty hook that may be overridden.
     */
    public abstract static class Callback2 {

        public abstract void onAction();

        public void onDismiss() {
        }

    }

    /**
     * Falls back to SnackBarPopWin.make, after logging an error, whenever the material variant was
     * not made.
     */
    public static PointSnackBar create(String message, int points) {
        PointSnackBar snackBar = null;
        if (!PointCore.getInstance().isInitialized()) {
            snackBar = SnackBarMaterial.make(message, points);
        }

        if (snackBar == null) {
            Logger.logError("PointSnackBar", "does not find material snackbar, using popwin instead.");
            snackBar = SnackBarPopWin.make(message, points);
        }
        return snackBar;
    }

    public PointSnackBar setPoints(int p) {
        if (points != null) {
            // Positive counts get a plus sign (5 shows "+5"). Zero or a negative count clears the
            // text.
            points.setText(p > 0 ? ("+" + p) : "");
        }
        return this;
    }


    public PointSnackBar setCallback(Callback2 callback) {
        this.callback = callback;
        return this;
    }

    public PointSnackBar setMessage(String text) {
        if (message != null && !TextUtils.isEmpty(text)) {
            // The text is rendered as HTML, so markup in it is interpreted rather than shown
            // literally.
            message.setText(Html.fromHtml(text));
        }
        return this;
    }

    public abstract void show();

    public PointSnackBar setButtonText(String buttonText) {
        if (button != null && !TextUtils.isEmpty(buttonText)) {
            button.setText(buttonText);
        }
        return this;
    }


    /**
     * After this, every view field is null, so later setter calls do nothing.
     */
    public void reset() {
        layout = null;
        container = null;
        icon = null;
        message = null;
        button = null;
        points = null;
        callback = null;
        animatorSet = null;
        boxAnimation = null;
    }

    public abstract void showDelayed(int delayTime);

    public PointSnackBar setBackgroundColor(String backgroundColor) {
        if (container != null && !TextUtils.isEmpty(backgroundColor)) {
            try {
                GradientDrawable drawable = new GradientDrawable();
                // The corner radius comes from the dimension resource when the SDK context exists,
                // otherwise 10 pixels.
                drawable.setCornerRadius(PointSdk.getInstance().getContext() != null
                        ? PointSdk.getInstance().getContext().getResources().getDimension(R.dimen.radius_toast) : 10.0F);
                // parseColor throws on an unrecognized string. The catch logs it, and the
                // container keeps its previous background.
                drawable.setColor(Color.parseColor(backgroundColor));
                container.setBackground(drawable);
            } catch (Exception e) {
                Logger.logError("PointSnackBar", "snackBarBackgroundColor: exception found. use default color.", e);
            }
        }
        return this;
    }

    /**
     * Sets the coin icon and the default button label. A later setIconPath or setButtonText call
     * with non-empty input replaces them.
     */
    protected void applyDefaults() {
        if (icon != null) {
            icon.setImageResource(R.drawable.coin);
        }

        Context context = PointSdk.getInstance().getContext();
        if (button != null && context != null) {
            button.setText(context.getResources().getString(R.string.default_collect_points_button));
        }
    }

    public PointSnackBar setButtonBackgroundColor(String buttonBackgroundColor) {
        if (button != null && !TextUtils.isEmpty(buttonBackgroundColor)) {
            try {
                GradientDrawable drawable = new GradientDrawable();
                // Same approach as setBackgroundColor, but with the button radius, which is 13
                // pixels when there is no context.
                drawable.setCornerRadius(PointSdk.getInstance().getContext() != null
                        ? PointSdk.getInstance().getContext().getResources().getDimension(R.dimen.radius_button) : 13.0F);
                drawable.setColor(Color.parseColor(buttonBackgroundColor));
                button.setBackground(drawable);
            } catch (Exception e) {
                Logger.logError("PointSnackBar", "buttonBackgroundColor: exception found. use default color.", e);
            }
        }
        return this;
    }


    /**
     * Uses the shared font when CommUtils returns one. Fill-and-stroke with width 1 thickens the
     * digits.
     */
    protected void applyPointsStyle() {
        if (points != null) {
            Typeface typeface = CommUtils.getFont();
            if (typeface != null) {
                points.setTypeface(typeface);
            }
            points.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
            points.getPaint().setStrokeWidth(1.0F);
        }
    }


    public PointSnackBar setIconPath(String iconPath) {
        if (icon != null && !TextUtils.isEmpty(iconPath)) {
            // The path is read as a local file.
            icon.setImageURI(Uri.fromFile(new File(iconPath)));
        }
        return this;
    }


    /**
     * Returns without effect unless both layout and points are set. It relies on the SDK context
     * being present and on the iv_box background being an AnimationDrawable.
     */
    protected void startAnimation() {
        if (layout == null || points == null) return;
        Resources res = PointSdk.getInstance().getContext().getResources();
        View boxIcon = layout.findViewById(R.id.iv_box);
        boxAnimation = (AnimationDrawable) boxIcon.getBackground();

        float oldPosition = points.getTranslationY();
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(points, "translationY",
                res.getDimensionPixelSize(R.dimen.margin_bottom_plus_points), oldPosition);
        translationYAnimator.setDuration(300);
        translationYAnimator.setInterpolator(new AccelerateInterpolator());

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(points, "alpha", 0f, 1f);
        alphaAnimator.setInterpolator(new AccelerateInterpolator());
        alphaAnimator.setDuration(300);

        animatorSet = new AnimatorSet();

        // Both animators run together after a 1200 ms start delay. The set is only configured
        // here, not started.
        animatorSet.play(alphaAnimator).with(translationYAnimator).after(1200);
    }

    abstract public void setTip(String tip);
}
