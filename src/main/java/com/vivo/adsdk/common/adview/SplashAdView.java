/*
 * Splash-screen ad view that shows a static image, an animated GIF or a muted video, with an ad
 * tag, a WiFi tip, a skip button, an optional guide bar and a bottom container layered over it.
 * The constructor builds the tree through createView and then sets the mode flags. For video it
 * wraps the TextureView in a TextureVideoPlayer. It switches between the GIF and video views and
 * calls observeView last, so getObservedView sees the final flags. The player's callbacks drive
 * the ready, progress and dismiss reports. Dismissing hides the overlays, reports video play stats
 * and releases the player before the base class sends onDismiss.
 */
package com.vivo.adsdk.common.adview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.adsdk.ads.config.PositionConfig;
import com.vivo.adsdk.common.constants.VivoADConstants;
import com.vivo.adsdk.common.error.AdException;
import com.vivo.adsdk.common.player.TextureVideoPlayer;
import com.vivo.adsdk.common.player.SurfaceVideoPlayer;
import com.vivo.adsdk.common.report.AdsdkLog;
import com.vivo.adsdk.common.report.AppContextHolder;
import com.vivo.adsdk.common.report.BitmapUtil;
import com.vivo.adsdk.common.report.DisplayUtils;
import com.vivo.adsdk.common.report.OpenLog;

import java.util.List;

public class SplashAdView extends BaseAdView implements SurfaceVideoPlayer.VideoCallback {
    private GifView gifView;
    private TextureView videoView;
    private TextureVideoPlayer videoPlayer;
    private ViewGroup contentLayout;
    private TextView adTagView;
    private TextView skipButton;
    private ViewGroup skipContainer;
    private TextView wifiTipView;
    private ViewGroup bottomContainer;
    /**
     * When true, setCustomSplashBottomView returns without changing anything.
     */
    private boolean fullScreen = false;

    /**
     * These default margins, in px, are replaced in createView when offsetItems holds an entry of
     * the matching type.
     */
    private int wifiTopMargin = DisplayUtils.dpToPx(AppContextHolder.getContext(), 34.7f);
    private int wifiRightMargin = DisplayUtils.dpToPx(AppContextHolder.getContext(), 20f);
    private int tagTopMargin = DisplayUtils.dpToPx(AppContextHolder.getContext(), 39.3f);
    private int tagLeftMargin = DisplayUtils.dpToPx(AppContextHolder.getContext(), 20f);
    private int skipBottomMargin = DisplayUtils.dpToPx(AppContextHolder.getContext(), 34);
    private int skipRightMargin = DisplayUtils.dpToPx(AppContextHolder.getContext(), 20f);

    /**
     * Position overrides keyed by type: 1 for the skip button, 2 for the ad tag, 3 for the WiFi
     * tip. The first entry of each type wins.
     */
    private List<PositionConfig.ItemOffset> offsetItems;
    // Reports the progress once, when the delayed message sent at play start arrives.
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        private boolean firstMessage = true;

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                if (firstMessage) {
                    firstMessage = false;
                    // showTime is kept in seconds and sent in milliseconds: showTime 5 reports
                    // 5000.
                    notifyProgress(showTime * 1000, preNotifyTime);
                }
                return true;
            }
            return false;
        }

    });

    /**
     * Subtracted from the player's duration to give the delay before the progress message, so
     * progress is reported this long before the end.
     */
    private long preNotifyTime = 0;

    public SplashAdView(Context context, AdViewListener adListener, boolean clickable, int clickRedirect,
                        boolean isVideo, boolean fullScreen, boolean hasJumpButton, boolean hasGuideBar, List<PositionConfig.ItemOffset> offsetItems) throws AdException {
        super(context, adListener, clickRedirect);
        this.offsetItems = offsetItems;
        // createView must run first: it creates videoView, which the player wraps, and gifView,
        // which updateVideoVisibility needs.
        addView(createView(), new FrameLayout.LayoutParams(new ViewGroup.LayoutParams(-1, -1)));
        // Read only by the bottom container's touch listener, so clicks on the main area do not
        // depend on it.
        this.clickable = clickable;
        this.isVideo = isVideo;
        this.fullScreen = fullScreen;
        this.hasSkipButton = hasJumpButton;
        this.hasGuideBar = hasGuideBar;

        if(this.isVideo) {
            videoPlayer = new TextureVideoPlayer(videoView);
            videoPlayer.setCallback(this);
            videoPlayer.setFitMode(true);
            videoPlayer.setMuted(true);
        }

        updateVideoVisibility();

        // Runs after the flags are set, because getObservedView picks its view from hasSkipButton
        // and isVideo.
        observeView();
    }

    @Override
    public void setADViewEventListener(AdViewListener adListener) {
        super.setADViewEventListener(adListener);
    }

    private void updateVideoVisibility() {
        if (isVideo) {
            gifView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
        } else {
            gifView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the first offset of type 3, or null when the list is null or has no such entry. The
     * type 1 and type 2 lookups below work the same way.
     */
    private PositionConfig.ItemOffset getWifiLoadedItemOffset() {
        if (offsetItems != null) {
            for (PositionConfig.ItemOffset item : offsetItems) {
                if (item.getType() == 3) {
                    return item;
                }
            }
        }
        return null;
    }

    private PositionConfig.ItemOffset getSkipItemOffset() {
        if (offsetItems != null) {
            for (PositionConfig.ItemOffset item : offsetItems) {
                if (item.getType() == 1) {
                    return item;
                }
            }
        }
        return null;
    }

    private PositionConfig.ItemOffset getTagItemOffset() {
        if (offsetItems != null) {
            for (PositionConfig.ItemOffset item : offsetItems) {
                if (item.getType() == 2) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Builds a root RelativeLayout holding a vertical column, with the content area weighted above
     * the bottom container. The WiFi tip, the ad tag and a bottom-right action container are
     * layered over the column. Every overlay starts GONE.
     */
    @Override
    protected View createView() {
        RelativeLayout rootView = new RelativeLayout(context);
        RelativeLayout.LayoutParams rootParam = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(-1, -1));
        LinearLayout splashLayout = new LinearLayout(context);
        splashLayout.setOrientation(LinearLayout.VERTICAL);
        splashLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        rootView.addView(splashLayout, rootParam);

        LinearLayout.LayoutParams contentLayoutParam = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(-1, -1));
        // Weight 1 gives the content area all the height the wrap-content bottom container leaves.
        contentLayoutParam.weight = 1.0f;
        contentLayout = new RelativeLayout(context);
        splashLayout.addView(contentLayout, contentLayoutParam);

        RelativeLayout.LayoutParams GifParam = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(-1, -1));
        gifView = new CenterCropGifView(context);
        gifView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        gifView.setVisibility(View.GONE);
        contentLayout.addView(gifView, GifParam);

        RelativeLayout.LayoutParams videoViewParam = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(0, 0));
        videoView = new TextureView(context);
        videoView.setVisibility(View.GONE);
        contentLayout.addView(videoView, videoViewParam);

        RelativeLayout.LayoutParams guideBarParam = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(-1, -2));
        guideBar = new LinearLayout(context);
        guideBar.setOrientation(LinearLayout.HORIZONTAL);
        guideBar.setVisibility(View.GONE);
        contentLayout.addView(guideBar, guideBarParam);

        LinearLayout.LayoutParams bottombarParam = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(-2, -2));
        bottombarParam.weight = 0.0f;
        bottomContainer = new FrameLayout(context);
        // The bottom container consumes every touch. An ACTION_UP becomes a click only while
        // clickable is set. Type 103 is used only when there is no skip button, and the
        // coordinates are relative to this container.
        bottomContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    float x = event.getX();
                    float y = event.getY();

                    if (clickable) {
                        handleClick(x, y, 103);
                    }
                }
                return true;
            }
        });
        splashLayout.addView(bottomContainer, bottombarParam);

        RelativeLayout.LayoutParams wifiViewParam = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(-2, -2));
        wifiTipView = new TextView(context);
        wifiViewParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // Server offsets are in dp: x becomes the right margin and y the top margin.
        PositionConfig.ItemOffset itemOffset = getWifiLoadedItemOffset();
        if (itemOffset != null) {
            wifiRightMargin = DisplayUtils.dpToPx(context, itemOffset.getX());
            wifiTopMargin = DisplayUtils.dpToPx(context, itemOffset.getY());
        }

        wifiViewParam.rightMargin = wifiRightMargin;
        // The end margin is set as well, so the tip keeps its offset under right-to-left layout.
        wifiViewParam.setMarginEnd(wifiRightMargin);
        wifiViewParam.topMargin = wifiTopMargin;
        wifiTipView.setShadowLayer(1.0f, 1.0f, 1.0f, Color.parseColor("#1A1A1A"));
        wifiTipView.setMaxLines(1);
        wifiTipView.setTextColor(Color.parseColor("#FFDCDCDC"));
        wifiTipView.setTextSize(12.0f);
        wifiTipView.setText("WiFi已预加载");
        wifiTipView.setVisibility(View.GONE);
        rootView.addView(wifiTipView, wifiViewParam);

        RelativeLayout.LayoutParams adTagParam = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(-2, -2));
        adTagView = new TextView(context);

        itemOffset = getTagItemOffset();
        if(itemOffset != null) {
            tagLeftMargin = DisplayUtils.dpToPx(context, itemOffset.getX());
            tagTopMargin = DisplayUtils.dpToPx(context, itemOffset.getY());
        }

        adTagParam.leftMargin = tagLeftMargin;
        adTagParam.setMarginStart(tagLeftMargin);
        adTagParam.topMargin = tagTopMargin;
        adTagView.setShadowLayer(1.0f, 1.0f, 1.0f, Color.parseColor("#1A1A1A"));
        adTagView.setMaxLines(1);
        adTagView.setTextColor(Color.parseColor("#FFDCDCDC"));
        adTagView.setTextSize(10.0f);
        adTagView.setVisibility(View.GONE);
        rootView.addView(adTagView, adTagParam);


        RelativeLayout.LayoutParams actionParams = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(-2, -2));
        FrameLayout actionContainer = new FrameLayout(context);
        actionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        actionParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rootView.addView(actionContainer, actionParams);

        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(-2, -2));
        skipContainer = new FrameLayout(context);

        // Skip offsets are applied as right and bottom padding of the skip container, pushing the
        // button in from the bottom-right corner.
        itemOffset = getSkipItemOffset();
        if(itemOffset != null) {
            skipRightMargin = DisplayUtils.dpToPx(context, itemOffset.getX());
            skipBottomMargin = DisplayUtils.dpToPx(context, itemOffset.getY());
        }

        skipContainer.setVisibility(View.GONE);
        skipContainer.setPadding(0, 0, skipRightMargin, skipBottomMargin);
        actionContainer.addView(skipContainer, buttonLayoutParams);

        FrameLayout.LayoutParams buttonParam = new FrameLayout.LayoutParams(new ViewGroup.LayoutParams(DisplayUtils.dpToPx(context, 53.3f),
                DisplayUtils.dpToPx(context, 25)));
        skipButton = new TextView(context);
        skipButton.setGravity(Gravity.CENTER);
        skipButton.setTextSize(11);
        ColorStateList colors = createTextColors(Color.parseColor("#80FFFFFF"), Color.parseColor("#FFFFFF"));
        skipButton.setTextColor(colors);
        // Skipping dismisses with SKIP_AD and sends no click report.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdsdkLog.logInfo("SplashAdView", "skip button is clicked");
                notifyDismiss(VivoADConstants.DismissReason.SKIP_AD);
            }
        });
        skipContainer.addView(skipButton, buttonParam);

        // The button background is a rounded black fill, more transparent while pressed than at
        // rest.
        StateListDrawable stateListDrawable = new StateListDrawable();
        GradientDrawable pressDrawable = new GradientDrawable();
        pressDrawable.setColor(Color.parseColor("#33000000"));
        pressDrawable.setCornerRadius(DisplayUtils.dpToPx(context, 18));
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(Color.parseColor("#80000000"));
        normalDrawable.setCornerRadius(DisplayUtils.dpToPx(context, 18));
        stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, normalDrawable);
        skipButton.setBackgroundDrawable(stateListDrawable);
        return rootView;
    }

    /**
     * A ColorStateList takes the first matching state, so the pressed entry must come before the
     * empty catch-all.
     */
    private ColorStateList createTextColors(int pressColor, int normalColor) {
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{}
        };
        int[] colors = new int[]{
                pressColor,
                normalColor
        };
        return new ColorStateList(states, colors);
    }

    @Override
    protected View getObservedView() {
        // With a skip button the whole content area is observed, so taps anywhere in it reach
        // handleClick. Otherwise only the media view is observed.
        if (hasSkipButton) {
            return contentLayout;
        }
        if (isVideo) {
            return videoView;
        } else {
            return gifView;
        }
    }

    private int showTime = 0;

    public void setShowTime(int time) {
        showTime = time;
    }

    /**
     * Marking the picture static allows the guide-bar click type 101. setGifBytes clears the mark,
     * and the Drawable overload leaves it as it is.
     */
    public void setADImage(Bitmap bitmap) {
        isStaticPic = true;
        gifView.setIsStatic(true);
        gifView.setImageBitmap(bitmap);
    }

    public void setGifBytes(byte[] bytes) throws Exception {
        isStaticPic = false;
        gifView.setIsStatic(false);
        gifView.setMovieResource(bytes);
    }

    public void setADImage(Drawable drawable) {
        gifView.setImageDrawable(drawable);
    }

    public void setMediaSource(String source) {
        // Ignored unless the view was built as a video view.
        if (isVideo && videoPlayer != null) {
            videoPlayer.setSource(source);
        }
    }

    /**
     * Sets a frame from the video, taken at the sync frame nearest 1 microsecond, as the content
     * background, so the area is not blank before playback starts. Any failure is only logged.
     */
    public void setCoverDrawable(String source) {
        AdsdkLog.logInfo("SplashAdView", "setCoverDrawable");
        try {
            if (isVideo && contentLayout != null) {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                try {
                    mmr.setDataSource(source);
                    Bitmap screenshot = mmr.getFrameAtTime(1L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    Drawable drawable = new BitmapDrawable(getResources(), screenshot);
                    contentLayout.setBackground(drawable);
                } finally {
                    // The retriever is released even when frame extraction throws.
                    mmr.release();
                }
            }
        } catch (Exception e) {
            AdsdkLog.logInfo("SplashAdView", "setCoverDrawable error : ", e);
        }
        AdsdkLog.logInfo("SplashAdView", "setCoverDrawable end");
    }

    public void setADTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            // An empty tag leaves the view INVISIBLE, not GONE, so it keeps its space.
            adTagView.setVisibility(View.INVISIBLE);
        } else {
            adTagView.setVisibility(View.VISIBLE);
            adTagView.setText(tag);
        }
    }

    public void setAdGuideBarTag(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            // Tags shorter than 4 characters are ignored, and errors while building the bar are
            // only logged.
            if (tag.length() >= 4) {
                try {
                    showGuideBar(tag);
                } catch (Exception e) {
                    AdsdkLog.logInfo("SplashAdView", "add guide bar tag error : ", e);
                }
            }
        }
    }

    /**
     * Rebuilds the guide bar each call. It clears old children, anchors the bar 59.7dp tall to the
     * bottom of the content area, then adds one line of ellipsized text and an image decoded from
     * an embedded string. The image is left empty if decoding returns null.
     */
    private View showGuideBar(String guideBarWording) {
        guideBar.removeAllViews();
        guideBar.setBackgroundColor(Color.parseColor("#7F000000"));
        RelativeLayout.LayoutParams guideParams = new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(AppContextHolder.getContext(), 59.7f));
        guideParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        guideBar.setGravity(Gravity.CENTER_HORIZONTAL);
        guideBar.setLayoutParams(guideParams);

        TextView guideBarTextView = new TextView(context);
        guideBarTextView.setIncludeFontPadding(false);
        guideBarTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
        guideBarTextView.setTextColor(Color.parseColor("#CCFFFFFF"));
        guideBarTextView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams textViewlayoutParams = new LinearLayout.LayoutParams(-2, -2);
        textViewlayoutParams.gravity = Gravity.CENTER_VERTICAL;
        guideBarTextView.setGravity(Gravity.CENTER);
        guideBarTextView.setLayoutParams(textViewlayoutParams);
        guideBarTextView.setMaxLines(1);
        guideBarTextView.setText(guideBarWording);
        guideBar.addView(guideBarTextView);
        LinearLayout.LayoutParams imageViewLiL = new LinearLayout.LayoutParams(-2, -2);
        ImageView imageView = new ImageView(context);
        imageViewLiL.gravity = Gravity.CENTER_VERTICAL;
        imageView.setLayoutParams(imageViewLiL);
        imageViewLiL.leftMargin = DisplayUtils.dpToPx(context, 7);
        Bitmap bitmap = BitmapUtil.stringToBitmap("iVBORw0KGgoAAAANSUhEUgAAABkAAAAsBAMAAABicA5OAAAAHlBMVEUAAAD///////////////////////////////////8kfJuVAAAACnRSTlMAzL8obCGojYxg5vaddwAAADRJREFUKM9jCG9lQAKJQgZIPEVBZSTeREFkSRZBFEnHESkJ5SFUDn8paCpApBBcqQc1ZQEAWPsU++WH74kAAAAASUVORK5CYII=");
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        guideBar.addView(imageView);
        guideBar.setVisibility(View.VISIBLE);
        return guideBar;
    }

    @Override
    protected void onDetachedFromWindow() {
        AdsdkLog.logWarn("SplashAdView", "SplashADView detach,destroy Mplayer");
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        // The countdown runnable posted on gifView is removed only while shown is still set.
        if (shown) {
            gifView.removeCallbacks(countdownTask);
            AdsdkLog.logWarn("SplashAdView", "detach before skip, remove runnable");
        }
        // A null token clears every pending message, so the progress report cannot fire after
        // detach.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    public void notifyDismiss(VivoADConstants.DismissReason reason) {
        // Overlays are hidden first, through the main thread, whatever the reason.
        hideOverlaysSafely();
        // Media errors skip play stats. Otherwise the current position and the elapsed time are
        // sent: shown at 10000 ms and dismissed at 13500 ms gives 3500. The base class sends them
        // only after onAdReady.
        if (isVideo && reason != VivoADConstants.DismissReason.MEDIA_ERROR) {
            int totalPlayTime = (int) (System.currentTimeMillis() - showStartTime);
            notifyPlayStats(videoPlayer != null ? videoPlayer.getCurrentPosition() : 0, totalPlayTime);
        }

        if (isVideo && videoPlayer != null) {
            videoPlayer.release();
        }

        AdsdkLog.logDebug("SplashAdView", "SplashView reportAdDismiss");
        super.notifyDismiss(reason);
    }

    private long showStartTime;

    // The players report the start as onViewShown.
    @Override
    public void onViewShown() {
        // The start time for the elapsed time sent at dismiss.
        showStartTime = System.currentTimeMillis();
        if (isVideo) {
            wifiTipView.setVisibility(View.VISIBLE);
        }

        if (videoPlayer != null) {
            // Example: a duration of 5000 and a preNotifyTime of 1000 schedule the message 4000 ms
            // after playback starts.
            handler.sendEmptyMessageDelayed(1, videoPlayer.getDuration() - preNotifyTime);
        }

        // onAdReady goes out only if the base layout listener has already marked the view shown.
        notifyAdShown();
    }

    @Override
    public void onPlayError(String errInfo) {
        AdsdkLog.logError("SplashAdView", "play media error " + errInfo);
        notifyDismiss(VivoADConstants.DismissReason.MEDIA_ERROR);
    }

    @Override
    public void onComplete() {
        notifyDismiss(VivoADConstants.DismissReason.COUNT_FINISH);
    }

    private int countdown = -1;
    private boolean clickable;

    /**
     * Each run lowers countdown by one and labels the skip button with the remaining count while
     * it is positive. It reposts itself after 1000 ms, or dismisses with COUNT_FINISH at 0 or
     * below. Example: from 3 the label shows 2, then 1, then the plain label, and the view
     * dismisses.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            --countdown;
            if (countdown > 0) {
                skipButton.setText(String.format("跳过 %d", countdown));
            } else {
                skipButton.setText("跳过");
            }
            if (countdown > 0) {
                gifView.postDelayed(this, 1000);
            } else {
                notifyDismiss(VivoADConstants.DismissReason.COUNT_FINISH);
            }
        }
    };

    /**
     * Does nothing in full-screen mode and throws on null. Otherwise it replaces the bottom
     * content and restyles the skip button with gray text and a thin outline on a transparent
     * fill.
     */
    public void setCustomSplashBottomView(View customView) {
        if (fullScreen) {
            OpenLog.logInfo(this.getClass().getSimpleName(), "fullScreen !!!");
            return;
        }

        if (customView == null) {
            throw new IllegalArgumentException("please check you customView is or null!");
        }

        bottomContainer.removeAllViews();
        bottomContainer.addView(customView);

        ColorStateList colors = createTextColors(Color.parseColor("#80727272"), Color.parseColor("#727272"));
        skipButton.setTextColor(colors);
        StateListDrawable d = new StateListDrawable();
        GradientDrawable pressedGradient = new GradientDrawable();
        pressedGradient.setStroke(2, Color.parseColor("#4DDFDFDF"));
        pressedGradient.setColor(Color.parseColor("#00000000"));
        pressedGradient.setCornerRadius(DisplayUtils.dpToPx(context, 18));
        d.addState(new int[]{android.R.attr.state_pressed}, pressedGradient);
        GradientDrawable normalGradient = new GradientDrawable();
        normalGradient.setStroke(2, Color.parseColor("#DFDFDF"));
        normalGradient.setColor(Color.parseColor("#00000000"));
        normalGradient.setCornerRadius(DisplayUtils.dpToPx(context, 18));
        d.addState(new int[]{-android.R.attr.state_pressed}, normalGradient);
        skipButton.setBackgroundDrawable(d);
        AdsdkLog.logError(this.getClass().getSimpleName(), "Create BottomView  from CustomView !!!");
    }

    /**
     * Hides the overlays at once on the main thread, or posts the work to it from any other
     * thread.
     */
    public void hideOverlaysSafely() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            hideOverlays();
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    hideOverlays();
                }
            });
        }
    }

    private void hideOverlays() {
        if (skipContainer != null) {
            skipContainer.setVisibility(View.GONE);
        }
        if (wifiTipView != null) {
            wifiTipView.setVisibility(View.GONE);
        }
        if (adTagView != null) {
            adTagView.setVisibility(View.GONE);
        }
        if (guideBar != null) {
            guideBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean allowRepeatClick() {
        return false;
    }

    /**
     * In milliseconds. It is read only when onViewShown schedules the progress message, so it must
     * be set before playback starts.
     */
    public void setPreNotifyTime(long preNotifyTime) {
        this.preNotifyTime = preNotifyTime;
    }
}
