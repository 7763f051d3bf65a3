/*
 * Shows a points-reward bar as two PopupWindows on the top decor view: one for the message and
 * collect button, one for the coin animation. make builds and styles the views, and showDelayed
 * hands the bar to SnackBarPopWinManager, which places the message window at the bottom and
 * schedules its dismissal. show places the animation window over the message text and starts the
 * animations; when they end, dismissTask is posted after 500 ms. Dismissal goes through the
 * manager, which closes both windows and then calls reset.
 */
package com.vivo.pointsdk.snackbar;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vivo.pointsdk.PointSdk;
import com.vivo.pointsdk.R;
import com.vivo.pointsdk.util.AsyncTaskExecutor;
import com.vivo.pointsdk.util.CommUtils;
import com.vivo.pointsdk.util.DataReporter;
import com.vivo.pointsdk.util.Logger;
import com.vivo.pointsdk.util.Task;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class SnackBarPopWin extends PointSnackBar implements View.OnClickListener {
    /**
     * Weak reference to the anchor view; reset clears it and sets it to null.
     */
    private WeakReference<View> anchorRef = new WeakReference<>(null);
    private PopupWindow messagePopup;
    private PopupWindow animPopup;
    /**
     * A single Task instance, so cancelScheduledDismiss removes exactly what dismissDelayed posted
     * on the manager's handler. reset sets it to null, after which both calls do nothing in the
     * manager.
     */
    private Task dismissTask = new Task() {
        @Override
        public void execute() {
            SnackBarPopWinManager.getInstance().dismissPopup(SnackBarPopWin.this);
        }
    };

    /**
     * Returns with no windows when there is no context or anchor; showDelayed then returns early
     * because messagePopup is null.
     */
    private SnackBarPopWin() {
        Context context = PointSdk.getInstance().getContext();
        if (context == null) {
            return;
        }
        View anchor = CommUtils.getTopDecorView();
        if (anchor == null) {
            return;
        }
        anchorRef = new WeakReference<>(anchor);
        View msgContentView = LayoutInflater.from(context).inflate(R.layout.popwin_layout, null);
        layout = LayoutInflater.from(context).inflate(R.layout.coin_anim_layout, null);
        ImageView crossBtn = msgContentView.findViewById(R.id.btn_toast_cross);
        container = msgContentView.findViewById(R.id.rl_toast_view);
        icon = msgContentView.findViewById(R.id.iv_toast_icon);
        message = msgContentView.findViewById(R.id.tv_toast_msg);

        button = msgContentView.findViewById(R.id.tv_collect_btn);
        points = layout.findViewById(R.id.tv_plus_points);

        applyDefaults();
        applyPointsStyle();
        // The message window spans the full width, while the animation window wraps its content.
        messagePopup = new PopupWindow(msgContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        animPopup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Both windows get a transparent background, no clipping and no focus, so they do not take
        // focus from the activity beneath while their own views stay touchable.
        messagePopup.setBackgroundDrawable(new ColorDrawable(0));
        messagePopup.setClippingEnabled(false);
        messagePopup.setFocusable(false);
        messagePopup.setOutsideTouchable(false);
        messagePopup.setTouchable(true);
        messagePopup.setAnimationStyle(R.style.PointPopWin);
        messagePopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        messagePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        animPopup.setBackgroundDrawable(new ColorDrawable(0));
        animPopup.setClippingEnabled(false);
        animPopup.setFocusable(false);
        animPopup.setOutsideTouchable(false);
        animPopup.setTouchable(true);
        animPopup.setAnimationStyle(R.style.PointAniWin);
        animPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        animPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        startAnimation();

        animatorSet.addListener(new Animator.AnimatorListener() { // 添加动画执行完成之后的回调显示
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The whole bar is dismissed 500 ms after the coin animation ends.
                dismissDelayed(500);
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
    }

    /**
     * Never returns null, although the windows may be absent if the constructor returned early.
     */
    public static SnackBarPopWin make(String text, int pointsAmount) {
        SnackBarPopWin style = new SnackBarPopWin();
        style.setMessage(text)
                .setButtonText("领" + pointsAmount + "积分")
                .setPoints(pointsAmount);
        return style;
    }

    /**
     * Runs only while the message window is showing, and cancels the pending 5000 ms auto-dismiss.
     * It then places the animation window at the message text's screen position, shifted right by
     * a margin and up by yOffset. Example: anim_content is 120 px tall, the message is 40 px and
     * the vertical margin is 16 px, giving yOffset 64, so the window's top sits 64 px above the
     * message's top.
     */
    private void showPopup() {
        try {
            if (messagePopup == null || !messagePopup.isShowing()) {
                return;
            }

            cancelScheduledDismiss();

            Context context = PointSdk.getInstance().getContext();
            Resources res = context.getResources();
            int animLeftMargin = res.getDimensionPixelSize(R.dimen.margin_left_anim_to_msgtv);
            int yOffset = layout.findViewById(R.id.anim_content).getLayoutParams().height - (message.getHeight() + res.getDimensionPixelSize(R.dimen.snackbar_margin_vertical));

            int[] location = new int[2];
            message.getLocationOnScreen(location);
            View anchor = getAnchorView();
            if (anchor != null) {
                // A null window token means the anchor is detached, so nothing is shown.
                if (anchor.getWindowToken() == null) {
                    Logger.warn("SnackBarPopWin", "activity may already destroyed before try to show animation popwin.");
                    return;
                }
                animPopup.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, location[0] + animLeftMargin, location[1] - yOffset);
                button.setClickable(false);
                button.setVisibility(View.GONE);
                animatorSet.start();
                boxAnimation.start();
            } else {
                Logger.error("SnackBarPopWin", "onCollectPoints: present aniView failed, dependent view is empty");
            }
        } catch (Throwable t) {
            Logger.debug("SnackBarPopWin", "error while show animation popwin.", t);
        }
    }

    private void onCollect() {
        if (callback != null) {
            callback.onAction();
        }
    }

    /**
     * Dismissal is requested before the callback is told.
     */
    private void onClose() {
        SnackBarPopWinManager.getInstance().dismissPopup(this);
        if (callback != null) {
            callback.onDismiss();
        }
    }

    @Override
    public void show() {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            AsyncTaskExecutor.executeDelayed(new Task() {
                @Override
                public void execute() {
                    showPopup();
                }
            }, 0);
        } else {
            showPopup();
        }
    }

    /**
     * Posts on the manager's main-looper handler; the manager uses 5000 ms after showing, and the
     * animation uses 500 ms after it ends.
     */
    public void dismissDelayed(long delayMills) {
        SnackBarPopWinManager.getInstance().postTask(dismissTask, delayMills);
    }

    /**
     * Drops the windows and the task; the manager cancels and dismisses them before calling this.
     */
    @Override
    public void reset() {
        super.reset();
        if (anchorRef != null) {
            anchorRef.clear();
        }
        anchorRef = null;
        animPopup = null;
        messagePopup = null;
        dismissTask = null;
    }

    /**
     * Does nothing after reset or after a constructor that returned early; the manager clamps the
     * delay.
     */
    @Override
    public void showDelayed(int delayMills) {
        if (messagePopup == null || animPopup == null || animatorSet == null) {
            return;
        }
        SnackBarPopWinManager.getInstance().showPopupDelayed(this, delayMills);
    }

    public void cancelScheduledDismiss() {
        SnackBarPopWinManager.getInstance().cancelTask(dismissTask);
    }

    @Override
    public void setTip(String tip) {
        SnackBarPopWinManager.getInstance().dismissPopup(this);
        PointToast toast = PointToast.create(tip, 1);
        toast.show();
    }

    /**
     * Exposes the windows and animations so the manager can close them; these getters return null
     * after reset.
     */
    public PopupWindow getMessagePopup() {
        return messagePopup;
    }

    public PopupWindow getAnimPopup() {
        return animPopup;
    }

    public AnimatorSet getAnimatorSet() {
        return animatorSet;
    }

    public AnimationDrawable getAnimationDrawable() {
        return boxAnimation;
    }

    public View getAnchorView() {
        if (anchorRef != null) {
            return anchorRef.get();
        }
        return null;
    }

    /**
     * Collect taps report 1 and close taps report 2, under type 4; other views report nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        int actionType;
        HashMap<String, String> kvPair = new HashMap<>();
        if (id == R.id.tv_collect_btn) {
            onCollect();
            actionType = 1;
        } else if (id == R.id.btn_toast_cross) {
            onClose();
            actionType = 2;
        } else {
            return;
        }
        DataReporter.reportTypeState(
                4,
                actionType);
    }
}
