/*
 * Shows a points-reward bar by creating a Material or support-library Snackbar through reflection
 * and swapping its inner layout for the SDK's own view. make looks up the Snackbar class and
 * optional fields once under a shared lock. The constructor then creates the bar on the top decor
 * view, styles and positions it, and wires the click and animation listeners. showDelayed sizes
 * the compact layout and shows the bar, while show plays the collect animation; the animation's
 * start re-shows the bar and its end dismisses it 500 ms later. dismissNow calls reset, after
 * which showNow, dismissNow, setDuration and showDelayed return early.
 */
package com.vivo.pointsdk.snackbar;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.pointsdk.PointSdk;
import com.vivo.pointsdk.R;
import com.vivo.pointsdk.core.PointCore;
import com.vivo.pointsdk.util.AsyncTaskExecutor;
import com.vivo.pointsdk.util.CommUtils;
import com.vivo.pointsdk.util.DataReporter;
import com.vivo.pointsdk.util.Logger;
import com.vivo.pointsdk.util.Task;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SnackBarMaterial extends PointSnackBar implements View.OnClickListener {
    /**
     * Guards the reflective lookup in make, so the static fields below are written by one thread
     * at a time.
     */
    private static final Object lock = new Object();
    /**
     * Snackbar class found by make, from the Material package or else the support library; it
     * stays null when neither loads, and make then returns null.
     */
    private static Class snackbarClass;
    /**
     * Set after the first lookup attempt whether or not it found anything, so later make calls
     * skip the lookup instead of searching for a missing class again.
     */
    private static boolean initialized;
    /**
     * Field of the Snackbar superclass that holds its original margins; when it is null,
     * fixMarginBottom reports false.
     */
    private static Field originalMarginsField;
    /**
     * viewField, listenerField and removeListenerMethod together let fixLeakage read the bar's
     * view and that view's listener, then unregister the listener; fixLeakage does nothing unless
     * all three are non-null.
     */
    private static Field viewField;
    private static Field listenerField;
    private static Method removeListenerMethod;
    /**
     * Weak, so the bar does not keep the anchor alive; reset clears it and sets it to null, after
     * which getAnchorView returns null.
     */
    private WeakReference<View> anchorRef = new WeakReference<>(null);
    /**
     * Snackbar instance created by reflection; showNow, dismissNow, setDuration and showDelayed
     * all become no-ops once reset sets it to null.
     */
    private Object snackbar;
    /**
     * Custom layout placed in the snackbar's first child slot; showDelayed and runEnterAnimation
     * resize its toast_area child.
     */
    private View contentView;
    /**
     * Returns with snackbar still null when there is no context, anchor or Snackbar class. Throws
     * when the snackbar view has no child, and make turns that into a null result.
     */
    private SnackBarMaterial() throws Exception {
        Context context = PointSdk.getInstance().getContext();
        if (context == null) {
            return;
        }

        View anchor = CommUtils.getTopDecorView();
        if (anchor == null) {
            return;
        }

        this.anchorRef = new WeakReference<>(anchor);

        if (snackbarClass == null) {
            return;
        }
        // Creates the bar on the anchor with empty text and a duration of 5000, the same value
        // setDuration applies again when the animation starts.
        snackbar = snackbarClass.getMethod("make", View.class, CharSequence.class, int.class).invoke(null, anchor, "", 5000);
        Method getView = snackbarClass.getMethod("getView");
        getView.setAccessible(true);
        FrameLayout root = (FrameLayout) getView.invoke(snackbar);
        if (snackbar == null || root == null) {
            return;
        }

        contentView = LayoutInflater.from(anchor.getContext()).inflate(R.layout.snackbar_layout, null);
        layout = contentView.findViewById(R.id.anim_collect);

        ImageView crossBtn = contentView.findViewById(R.id.btn_toast_cross);
        container = contentView.findViewById(R.id.rl_toast_view);
        icon = contentView.findViewById(R.id.iv_toast_icon);
        message = contentView.findViewById(R.id.tv_toast_msg);

        button = contentView.findViewById(R.id.tv_collect_btn);
        points = layout.findViewById(R.id.tv_plus_points);

        // Default and points styling act on the views looked up just above, so they must come
        // after those lookups.
        applyDefaults();
        applyPointsStyle();

        if (root.getChildCount() < 1) {
            throw new Exception("material snackbar error. layout have no children. cannot make customized snackbar.");
        }

        // replace the snackbar's own layout with the custom one, keeping its id
        ViewGroup snackbarLayout = (ViewGroup) root.getChildAt(0);
        root.removeViewAt(0);
        contentView.setId(snackbarLayout.getId());
        root.addView(contentView, 0);

        Resources res = context.getResources();
        int baseMargin = res.getDimensionPixelSize(R.dimen.margin_bottom_snackbar);
        int btnHeight = CommUtils.getSnackBarHeightOffset(anchor);

        // Bottom offset is the base dimension plus the anchor-specific offset; for example, 24 px
        // plus 48 px gives 72 px above the bottom edge.
        int marginBottom = baseMargin + btnHeight;
        // A transparent background and zero padding leave only the custom layout visible.
        root.setBackgroundColor(Color.TRANSPARENT);
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) root.getLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // If the margin can be written into the snackbar's originalMargins field, the layout
        // params get zero margins so the offset is applied once. Otherwise the params carry the
        // offset directly.
        if (fixMarginBottom(snackbar, marginBottom)) {
            params.setMargins(0, 0, 0, 0);
        } else {
            params.setMargins(0, 0, 0, marginBottom);
        }
        root.setPadding(0, 0, 0, 0);
        root.setLayoutParams(params);

        startAnimation();

        animatorSet.addListener(new Animator.AnimatorListener() { // 添加动画执行完成之后的回调显示
            @Override
            public void onAnimationStart(Animator animator) {
                // When the collect animation starts, the bar gets a 5000 duration again and is
                // shown with no delay.
                setDuration(5000);
                scheduleShow(0);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The bar is dismissed 500 ms after the animation ends, and dismissNow then resets
                // this object.
                scheduleDismiss(500);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        crossBtn.setOnClickListener(this);
        button.setOnClickListener(this);

        // Runs last, after the snackbar and its view exist.
        fixLeakage(snackbar);
    }

    /**
     * Reads the bar's view from the snackbar and the touch-exploration listener from that view. It
     * then removes the listener from the system AccessibilityManager through the compat class's
     * static method, so the service no longer refers to it. Any reflection or cast failure is only
     * logged.
     */
    private void fixLeakage(Object snackBar) {
        if (viewField == null || listenerField == null) {
            return;
        }

        if (removeListenerMethod == null) {
            return;
        }

        try {
            Object view = viewField.get(snackBar);

            Object listener = listenerField.get(view);

            if (listener != null) {
                AccessibilityManager manager = (AccessibilityManager) PointSdk.getInstance().getContext()
                        .getSystemService(Context.ACCESSIBILITY_SERVICE);
                if (manager != null) {
                    removeListenerMethod.invoke(null, manager, listener);
                }
            }
        } catch (Throwable t) {
            Logger.debug("SnackBarMaterial", "fixSnackBarLeakageBug error.");
        }
    }

    /**
     * Writes a Rect that has only its bottom set to marginBottom into the snackbar's
     * originalMargins field. Returns true on success, and false when the field is missing or the
     * write fails, so the caller falls back to layout-param margins.
     */
    private boolean fixMarginBottom(Object snackbar, int marginBottom) {
        if (originalMarginsField == null) {
            return false;
        }

        try {
            Rect originalMargins = new Rect();
            originalMargins.bottom = marginBottom;
            originalMarginsField.set(snackbar, originalMargins);
            return true;
        } catch (Throwable e) {
            Logger.debug("SnackBarMaterial", "fixSnackBarMarginBottomBug error.");
            return false;
        }
    }

    /**
     * Returns a configured bar, or null when PointCore reports initialized, when no Snackbar class
     * loads, or when construction fails. The reflective lookup is skipped once initialized is set.
     */
    public static SnackBarMaterial make(String text, int pointsAmount) {
        if (PointCore.getInstance().isInitialized()) {
            return null;
        }
        synchronized (lock) {
            if (snackbarClass == null && !initialized) {
                try {
                    // Tries the Material package first and then the support library; if both fail,
                    // snackbarClass stays null and no field lookups are attempted.
                    snackbarClass = Class.forName("com.google.android.material.snackbar.Snackbar");
                } catch (ClassNotFoundException e) {
                    Logger.warn("SnackBarMaterial", "no class found during make SnackBarMaterial: com.google.android.material.snackbar.Snackbar");
                    try {
                        snackbarClass = Class.forName("android.support.design.widget.Snackbar");
                    } catch (ClassNotFoundException e2) {
                        Logger.warn("SnackBarMaterial", "no class found during make SnackBarMaterial: android.support.design.widget.Snackbar");
                    }
                }
                try {
                    if (snackbarClass != null) {
                        // originalMargins is declared on the Snackbar superclass, hence
                        // getSuperclass; a missing field only leaves originalMarginsField null.
                        originalMarginsField = snackbarClass.getSuperclass().getDeclaredField("originalMargins");
                        originalMarginsField.setAccessible(true);
                    }
                } catch (NoSuchFieldException ignore) {
                    Logger.warn("SnackBarMaterial", "reflect BaseTransientBottomBar.originalMargins field error during make SnackBarMaterial. may not use 1.1.0~1.2.0 version google material package.");
                }

                try {
                    if (snackbarClass != null) {
                        viewField = snackbarClass.getSuperclass().getDeclaredField("view");
                        viewField.setAccessible(true);

                        // The listener field is looked up on the declared type of the view field,
                        // not on the runtime class of the view.
                        listenerField = viewField.getType().getDeclaredField("touchExplorationStateChangeListener");
                        listenerField.setAccessible(true);

                        Class accessibilityManagerCompatClazz;
                        Class touchExplorationStateChangeListenerClazz;
                        try {
                            // Tries the support-library compat class first. If any of these
                            // lookups throws, the androidx class is tried, and a failure there
                            // falls to the outer catch with removeListenerMethod left null.
                            accessibilityManagerCompatClazz = Class.forName("android.support.v4.view.accessibility.AccessibilityManagerCompat");
                            touchExplorationStateChangeListenerClazz = Class.forName("android.support.v4.view.accessibility.AccessibilityManagerCompat$TouchExplorationStateChangeListener");
                            removeListenerMethod = accessibilityManagerCompatClazz.getMethod("removeTouchExplorationStateChangeListener",
                                    AccessibilityManager.class, touchExplorationStateChangeListenerClazz);
                        } catch (Exception ignore) {
                            accessibilityManagerCompatClazz = Class.forName("androidx.core.view.accessibility.AccessibilityManagerCompat");
                            touchExplorationStateChangeListenerClazz = Class.forName("androidx.core.view.accessibility.AccessibilityManagerCompat$TouchExplorationStateChangeListener");
                            removeListenerMethod = accessibilityManagerCompatClazz.getMethod("removeTouchExplorationStateChangeListener",
                                    AccessibilityManager.class, touchExplorationStateChangeListenerClazz);
                        }
                    }
                } catch (Throwable ignore) {
                    Logger.warn("SnackBarMaterial", "reflect classes or field error during make SnackBarMaterial. may not use 1.0.0 version google material package.");
                }

                // Set even when lookups failed, so later calls go straight to the null check
                // below.
                initialized = true;
            }
        }

        if (snackbarClass == null) {
            return null;
        }
        SnackBarMaterial snackBar = null;
        try {
            // If the constructor throws, snackBar is never assigned, so the catch path returns
            // null.
            snackBar = new SnackBarMaterial();
            snackBar.setMessage(text)
                    .setButtonText("领" + pointsAmount + "积分")
                    .setPoints(pointsAmount);
            return snackBar;
        } catch (Throwable t) {
            Logger.error("SnackBarMaterial", "initial material snackbar failed. " + t.getMessage());
        }
        return snackBar;
    }

    /**
     * On the main thread with no delay, the bar is shown at once. Otherwise the delay is clamped
     * to 0..5000 ms and showNow is handed to AsyncTaskExecutor, so 8000 becomes 5000, and -2 off
     * the main thread becomes 0.
     */
    private void scheduleShow(int delayMills) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread() && delayMills <= 0) {
            showNow();
            return;
        }

        if (delayMills < 0) {
            delayMills = 0;
        } else if (delayMills > 5000) {
            delayMills = 5000;
        }
        int finalDelayMills = delayMills;
        AsyncTaskExecutor.executeDelayed(new Task() {
            @Override
            public void execute() {
                showNow();
            }
        }, finalDelayMills);
    }

    /**
     * Same routing as scheduleShow, except that the delay is passed on unclamped.
     */
    private void scheduleDismiss(int delayMills) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread() && delayMills <= 0) {
            dismissNow();
            return;
        }
        AsyncTaskExecutor.executeDelayed(new Task() {
            @Override
            public void execute() {
                dismissNow();
            }
        }, delayMills);
    }

    /**
     * Calls the snackbar's setDuration by reflection; a missing class or snackbar makes this a
     * no-op, and call failures are only logged.
     */
    private void setDuration(int duration) {
        if (snackbarClass == null) {
            return;
        }
        if (snackbar == null) {
            return;
        }
        try {
            snackbarClass.getMethod("setDuration", int.class).invoke(snackbar, duration);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Logger.debug("SnackBarMaterial", "set material snackbar duration failed", e);
        }
    }

    /**
     * Grows toast_area to 100 dp, swaps the collect button for the coin layout and starts both
     * animations. The button is also made unclickable so it takes no further taps.
     */
    private void runEnterAnimation() {
        ViewGroup viewGroup = contentView.findViewById(R.id.toast_area);
        ViewGroup.LayoutParams params = viewGroup.getLayoutParams();
        params.height = CommUtils.dpToPx(100);
        viewGroup.setLayoutParams(params);
        button.setClickable(false);
        button.setVisibility(View.GONE);
        layout.setVisibility(View.VISIBLE);
        animatorSet.start();
        boxAnimation.start();
    }

    /**
     * Forwards the collect tap to the callback, if one is set, without dismissing the bar.
     */
    private void onCollect() {
        if (callback != null) {
            callback.onAction();
        }
    }

    /**
     * The callback is notified before the dismiss is scheduled.
     */
    private void onClose() {
        if (callback != null) {
            callback.onDismiss();
        }
        dismiss();
    }

    /**
     * Shows the bar only while the anchor still has a window token; if the token is null, nothing
     * is shown or reported. A successful show reports type 4.
     */
    private void showNow() {
        if (snackbarClass == null) {
            return;
        }
        if (snackbar == null) {
            return;
        }
        try {
            View anchor = getAnchorView();
            if (anchor != null) {
                if (anchor.getWindowToken() == null) {
                    Logger.warn("SnackBarMaterial", "activity may already destroyed before try to show snackbar.");
                    return;
                }
                snackbarClass.getMethod("show").invoke(snackbar);
                DataReporter.reportType(4);
                Logger.info("SnackBarMaterial", "show material snackbar. in view: " + anchor);
            }
        } catch (Throwable t) {
            Logger.debug("SnackBarMaterial", "present material snackbar failed", t);
        }
    }

    private void dismiss() {
        scheduleDismiss(0);
    }

    /**
     * Dismisses by reflection, then resets even if the dismiss call failed. This drops the
     * snackbar and views, so later calls do nothing.
     */
    private void dismissNow() {
        if (snackbarClass == null) {
            return;
        }
        if (snackbar == null) {
            return;
        }
        try {
            snackbarClass.getMethod("dismiss").invoke(snackbar);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Logger.debug("SnackBarMaterial", "dismiss material snackbar failed", e);
        }
        reset();
    }

    /**
     * Runs the enter animation directly on the main thread, and otherwise through
     * AsyncTaskExecutor with no delay.
     */
    @Override
    public void show() {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            AsyncTaskExecutor.executeDelayed(new Task() {
                @Override
                public void execute() {
                    runEnterAnimation();
                }
            }, 0);
        } else {
            runEnterAnimation();
        }
    }

    /**
     * Clears the weak anchor before dropping it; afterwards getAnchorView returns null and the
     * snackbar-based calls return early.
     */
    @Override
    public void reset() {
        super.reset();
        if (anchorRef != null) {
            anchorRef.clear();
        }
        anchorRef = null;
        snackbar = null;
        contentView = null;
    }

    /**
     * Picks the compact height before showing: 50 dp for messages up to 11 characters and 64 dp
     * beyond that, so a 12-character message gets 64 dp. runEnterAnimation later enlarges it to
     * 100 dp.
     */
    @Override
    public void showDelayed(int delayMills) {
        if (snackbar == null) {
            return;
        }
        int minY = 50;
        if (message.getText().length() > 11)
            minY = 64;
        ViewGroup viewGroup = contentView.findViewById(R.id.toast_area);
        ViewGroup.LayoutParams params = viewGroup.getLayoutParams();
        params.height = CommUtils.dpToPx(minY);
        viewGroup.setLayoutParams(params);
        scheduleShow(delayMills);
    }

    /**
     * Null after reset, or once the anchor has been garbage-collected.
     */
    public View getAnchorView() {
        if (anchorRef != null) {
            return anchorRef.get();
        }
        return null;
    }

    /**
     * Closes this bar and shows the tip as a PointToast instead.
     */
    @Override
    public void setTip(String tip) {
        dismiss();
        PointToast toast = PointToast.create(tip, 1);
        toast.show();
    }

    /**
     * Collect taps report action 1 and close taps report action 2, both under type 4. Any other
     * view returns without reporting. The handler runs before the report, so a close has already
     * scheduled the dismiss.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        int actionType;

        if (id == R.id.tv_collect_btn) {
            onCollect();
            actionType = 1;
        } else if (id == R.id.btn_toast_cross) {
            onClose();
            actionType = 2;
        } else {
            return;
        }
        DataReporter.reportTypeState(4, actionType);
    }
}
