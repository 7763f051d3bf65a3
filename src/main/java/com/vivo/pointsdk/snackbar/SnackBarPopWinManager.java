/*
 * Tracks one popup bar per anchor key and runs its show, timed dismissal and teardown. Showing
 * first clears any bar already in the same view, then places the message window and posts a 5000
 * ms dismiss on a main-looper Handler. Dismissal runs releasePopup, which cancels that task,
 * closes both windows, stops the animations, drops the map entry and finally resets the bar. UI
 * work runs directly on the main thread and otherwise goes through AsyncTaskExecutor.
 */
package com.vivo.pointsdk.snackbar;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.vivo.pointsdk.PointSdk;
import com.vivo.pointsdk.R;
import com.vivo.pointsdk.util.AsyncTaskExecutor;
import com.vivo.pointsdk.util.CommUtils;
import com.vivo.pointsdk.util.DataReporter;
import com.vivo.pointsdk.util.Logger;
import com.vivo.pointsdk.util.Task;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SnackBarPopWinManager {
    /**
     * volatile, so the double-checked creation in getInstance publishes a fully built instance.
     */
    private static volatile SnackBarPopWinManager instance;
    /**
     * postTask and cancelTask share this handler, so removeCallbacks finds what postDelayed added.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by the anchor's toString, so a new bar in the same view replaces the old entry.
     */
    private Map<String, SnackBarPopWin> popups = new ConcurrentHashMap<>();

    public static SnackBarPopWinManager getInstance() {
        if (instance == null) {
            synchronized (SnackBarPopWinManager.class) {
                if (instance == null) {
                    instance = new SnackBarPopWinManager();
                }
            }
        }
        return instance;
    }

    /**
     * Dismisses the bar stored for this view, then removes its key; dismissPopup ignores null, so
     * a missing entry causes no work.
     */
    private void dismissInView(View view) {
        if (view == null) {
            return;
        }
        dismissPopup(popups.get(view.toString()));
        popups.remove(view.toString());
    }

    /**
     * Cancels the pending dismiss first so it cannot fire on a torn-down bar, then closes the
     * windows and animations. The map entry is removed while the anchor can still be read, and
     * reset runs last because the getters return null afterwards.
     */
    private void releasePopup(SnackBarPopWin popup) {
        if (popup == null) {
            return;
        }
        popup.cancelScheduledDismiss();
        PopupWindow messagePopup = popup.getMessagePopup();
        PopupWindow animPopup = popup.getAnimPopup();
        AnimatorSet animatorSet = popup.getAnimatorSet();
        AnimationDrawable animationDrawable = popup.getAnimationDrawable();
        if (messagePopup != null) {
            messagePopup.dismiss();
        }
        if (animPopup != null) {
            animPopup.dismiss();
        }
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (animationDrawable != null) {
            animationDrawable.stop();
            animationDrawable.setVisible(false, false);
        }

        View anchor = popup.getAnchorView();
        if (anchor != null) {
            popups.remove(anchor.toString());
        }

        popup.reset();
    }

    /**
     * Clears older bars in the same view before checking the window token, and shows nothing if
     * the anchor is gone or detached. The message window sits bottom-centre, yOffset above the
     * bottom edge, and is dismissed automatically after 5000 ms.
     */
    private void showPopup(SnackBarPopWin popup) {
        if (popup == null) {
            return;
        }
        try {
            PopupWindow messagePopup = popup.getMessagePopup();
            View anchor = popup.getAnchorView();
            if (anchor != null) {
                dismissAllInView(anchor);
                if (anchor.getWindowToken() == null) {
                    Logger.warn("SnackBarPopWinManager", "activity may already destroyed before try to show popwin.");
                    return;
                }
                Context context = PointSdk.getInstance().getContext();
                Resources res = context.getResources();
                int baseMargin = res.getDimensionPixelSize(R.dimen.margin_bottom_snackbar);
                int btnHeight = CommUtils.getSnackBarHeightOffset(anchor);
                int yOffset = baseMargin + btnHeight;
                messagePopup.showAtLocation(anchor, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, yOffset);
                popup.dismissDelayed(5000);
                popups.put(anchor.toString(), popup);
                DataReporter.reportType(4);
                Logger.info("SnackBarPopWinManager", "show popwin snackbar. in view: " + anchor);
            }
        } catch (Throwable t) {
            Logger.debug("SnackBarPopWinManager", "error in show popwin", t);
        }
    }

    /**
     * Null views are ignored; off the main thread, the removal is handed to AsyncTaskExecutor.
     */
    public void dismissAllInView(View view) {
        if (view != null) {
            Logger.debug("SnackBarPopWinManager", "dismissPopWinInView: dismiss popWins in view: " + view.toString());

            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                AsyncTaskExecutor.executeDelayed(new Task() {
                    @Override
                    public void execute() {
                        dismissInView(view);
                    }
                }, 0);
            } else {
                dismissInView(view);
            }
        }
    }

    public void cancelTask(Task task) {
        if (task != null) {
            handler.removeCallbacks(task);
        }
    }

    public void postTask(Task task, long delayMills) {
        if (task != null) {
            handler.postDelayed(task, delayMills);
        }
    }

    /**
     * Null is ignored; off the main thread, the release is handed to AsyncTaskExecutor.
     */
    public void dismissPopup(SnackBarPopWin popWin) {
        if (popWin != null) {
            Logger.debug("SnackBarPopWinManager", "dismissSnackBarPopWin: dismiss popwin snackbar: " + popWin);

            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                AsyncTaskExecutor.executeDelayed(new Task() {
                    @Override
                    public void execute() {
                        releasePopup(popWin);
                    }
                }, 0);
            } else {
                releasePopup(popWin);
            }
        }
    }

    /**
     * Clamps the delay to 0..5000 ms, so 9000 becomes 5000. On the main thread with no delay the
     * bar is shown at once; otherwise it goes through AsyncTaskExecutor.
     */
    public void showPopupDelayed(SnackBarPopWin popWin, int delayMills) {
        if (popWin != null) {
            if (delayMills < 0) {
                delayMills = 0;
            } else if (delayMills > 5000) {
                delayMills = 5000;
            }
            int finalDelayMills = delayMills;
            if (Thread.currentThread() == Looper.getMainLooper().getThread() && finalDelayMills <= 0) {
                showPopup(popWin);
                return;
            }
            AsyncTaskExecutor.executeDelayed(new Task() {
                @Override
                public void execute() {
                    showPopup(popWin);
                }
            }, finalDelayMills);
        }
    }
}
