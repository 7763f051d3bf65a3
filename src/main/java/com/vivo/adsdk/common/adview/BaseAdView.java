/*
 * Base frame for an ad view that turns layout and touch events into callbacks on an
 * AdViewListener. Subclasses build the view tree in createView and name the view to watch in
 * getObservedView; observeView, which they must call once that view exists, hooks a one-time
 * global-layout listener that marks the view shown and reports onShow, plus a touch listener that
 * routes ACTION_UP to handleClick. handleClick debounces taps, reports a dismiss and chooses a
 * click type from the skip-button and guide-bar flags. Flags let show, dismiss, ready and play
 * stats each reach the listener at most once per instance, and play stats only after ready.
 */
package com.vivo.adsdk.common.adview;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.vivo.adsdk.common.constants.VivoADConstants;
import com.vivo.adsdk.common.report.AdsdkLog;
import com.vivo.adsdk.common.report.DeviceInfo;
import com.vivo.adsdk.common.report.ResourceInfo;

public abstract class BaseAdView extends FrameLayout {
    protected Context context;
    protected ResourceInfo helper;
    private AdViewListener listener;
    protected boolean isVideo = false;
    private boolean showReported = false;
    /**
     * Set by the first click report; while allowRepeatClick is false, every later click is
     * dropped.
     */
    private boolean touchHandled = false;
    private boolean dismissReported = false;
    private boolean playReported = false;
    private boolean progressReported = false;
    protected LinearLayout guideBar;

    protected boolean hasSkipButton = false;
    protected boolean hasGuideBar = false;
    protected boolean isStaticPic = true;
    /**
     * Height of the observed view at its first layout; it stays 0 until then, which makes
     * getGuideBarRectF fall back to a 180px bar.
     */
    protected int observedHeight = 0;
    /**
     * A value of 0 makes handleClick ignore every tap.
     */
    private int clickRedirect = 1;

    public BaseAdView(Context context, AttributeSet attrs, int defStyle, AdViewListener adListener, int clickRedirect) {
        super(context, attrs, defStyle);
        this.context = context;
        this.helper = new ResourceInfo(context);
        this.listener = adListener;
        this.clickRedirect = clickRedirect;
    }

    public BaseAdView(Context context, AttributeSet attrs, AdViewListener adListener, int clickRedirect) {
        this(context, attrs, -1, adListener, clickRedirect);
    }

    public BaseAdView(Context context, AdViewListener adListener, int clickRedirect) {
        this(context, null, adListener, clickRedirect);
    }

    public void setADViewEventListener(AdViewListener adListener) {
        this.listener = adListener;
    }

    protected abstract View createView();

    protected abstract boolean allowRepeatClick();

    /**
     * If getObservedView returns null, the first call throws and is logged, and the null check
     * below skips the touch listener, so this view gets no show or click reports.
     */
    protected void observeView() {
        try {
            getObservedView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    AdsdkLog.logInfo("BaseAdView", "ad view show succ, ad view height : " + getObservedView().getHeight());
                    observedHeight = getObservedView().getHeight();
                    onViewShown();
                    // Unregistering here keeps later layout passes from calling onViewShown again.
                    getObservedView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        } catch (Exception e) {
            AdsdkLog.logInfo("BaseAdView", "observer ad exception", e);
        }

        if (getObservedView() != null) {
            getObservedView().setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true for DOWN and MOVE claims the gesture, so the matching
                    // ACTION_UP is delivered to this listener.
                    if (MotionEvent.ACTION_UP != event.getAction()) {
                        return true;
                    }
                    // Type -1 asks handleClick to choose the click type itself.
                    return handleClick(event.getX(), event.getY(), -1);
                }
            });
        }
    }

    protected abstract View getObservedView();

    private long lastClickTime = 0;

    public boolean handleClick(float touchX, float touchY, int type) {
        if (clickRedirect == 0) {
            AdsdkLog.logDebug("BaseAdView", "SplashAD click but click redirect is 0");
            return false;
        }
        long currentTime = System.currentTimeMillis();
        // Taps less than 200 ms after the last accepted tap are dropped. For example, taps at 1000
        // ms and 1150 ms count once, since 150 < 200. lastClickTime moves only on accepted taps.
        if (currentTime - lastClickTime < 200) {
            return false;
        }
        lastClickTime = currentTime;

        AdsdkLog.logDebug("BaseAdView", "onTouch mHasGuideBar: " + hasGuideBar + "\n" +
                                        "mIsStaticPic: " + isStaticPic + "\n" +
                                        "mJumpButton: " + hasSkipButton);
        // Without a skip button, every tap dismisses and reports a click. A type from the caller
        // wins; otherwise the type is 101 for a static picture tapped inside a visible guide bar
        // and 102 for anywhere else.
        if (!hasSkipButton) {
            notifyDismiss(VivoADConstants.DismissReason.CLICK_AD);
            RectF guideBarRectF = getGuideBarRectF();
            if (hasGuideBar && isStaticPic && guideBarRectF.contains(touchX, touchY)) {
                if (type != -1) {
                    notifyClick(touchX, touchY, type);
                } else {
                    notifyClick(touchX, touchY, 101);
                }
            } else {
                if (type != -1) {
                    notifyClick(touchX, touchY, type);
                } else {
                    notifyClick(touchX, touchY, 102);
                }
            }
            return false;
        }

        // With a skip button, only taps inside the fixed band dismiss and click, and the caller's
        // type is replaced by -1. Taps outside go to onOuterTouch and dismiss nothing.
        if (getRectF().contains(touchX, touchY)) {
            notifyDismiss(VivoADConstants.DismissReason.CLICK_AD);
            notifyClick(touchX, touchY, -1);
            AdsdkLog.logDebug("BaseAdView", " contains => touchX : " + touchX + " touchY:" + touchY);
        } else {
            if (listener != null) {
                listener.onOuterTouch(touchX, touchY);
            }
            AdsdkLog.logDebug("BaseAdView", "touchX : " + touchX + " touchY:" + touchY);
        }
        return false;
    }

    // Clickable band of 240px starting 380px below the middle of the screen.
    private RectF getRectF() {
        int screenLongSide = DeviceInfo.getScreenLongSide();
        int screenShortSide = DeviceInfo.getScreenShortSide();

        // Example: a 2400px long side gives a top of 1580 and a bottom of 1820, spanning the full
        // short side.
        int top = 380 + screenLongSide / 2;
        int bottom = 240 + top;
        return new RectF(0, top, screenShortSide, bottom);
    }

    private RectF getGuideBarRectF() {
        int screenShortSide = DeviceInfo.getScreenShortSide();
        // Example: an observed height of 2000 gives a 200px-tall rectangle.
        int guideBarHeight = observedHeight > 0 ? observedHeight / 10 : 180;

        int[] guideBarLocation = new int[2];
        // Without a guide bar the location stays (0,0), so the rectangle starts at the window's
        // top-left.
        if (guideBar != null) {
            guideBar.getLocationInWindow(guideBarLocation);
        }
        int top = guideBarLocation[1];
        int left = guideBarLocation[0];
        return new RectF(left, top, screenShortSide, top + guideBarHeight);
    }

    private void notifyClick(float touchX, float touchY,
                             int type) {
        // The first click always gets through. Later clicks pass only if the subclass allows
        // repeats.
        if (allowRepeatClick() || !touchHandled) {
            touchHandled = true;
            if (listener != null) {
                touchHandled = true;
                listener.onClick(touchX, touchY, type);
            }
        }
    }

    protected boolean shown = false;

    /**
     * Private, so only the global-layout listener in observeView reaches it; a subclass method
     * with the same name does not replace it.
     */
    private void onViewShown() {
        AdsdkLog.logInfo("BaseAdView", "ad view is show!!!");
        shown = true;
        if (listener != null && !showReported) {
            showReported = true;
            listener.onShow();
        }
    }

    public void notifyProgress(long overTime, long preNotifyTime) {
        if (listener != null) {
            listener.onProgress(overTime, preNotifyTime);
        }
    }

    public void notifyDismiss(VivoADConstants.DismissReason reason) {
        // Clearing shown here also blocks a later notifyAdShown from sending onAdReady.
        if (listener != null && !dismissReported) {
            dismissReported = true;
            shown = false;
            listener.onDismiss(reason);
        }
    }

    public void notifyAdShown() {
        // Ready needs the layout-driven shown flag, so it is not sent before first layout, after a
        // dismiss or after detach.
        if (listener != null && !playReported && shown) {
            playReported = true;
            listener.onAdReady();
        }
    }

    public void notifyPlayStats(int playTime, int allDuration) {
        // Play stats follow a sent onAdReady; without one they are dropped for good.
        if (listener != null && !progressReported && playReported) {
            progressReported = true;
            listener.onPlayStats(playTime, allDuration);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        shown = false;
        super.onDetachedFromWindow();
    }

    public interface AdViewListener {
        void onShow();

        void onOuterTouch(float x, float y);

        void onClick(float x, float y, int type);

        void onPlayStats(int playTime, int duration);

        void onProgress(long count, long total);

        void onDismiss(VivoADConstants.DismissReason reason);

        void onAdReady();
    }
}
