/*
 * Overlay drawn over a post-roll ad. It inflates a layout, wires the fullscreen, volume, close and
 * detail controls, and shows an image or a transparent background plus a logo or source tag. Taps
 * follow item.clickMode: mode 1 forwards to ActionListener.onCountdownEnd, while mode 2 hands the
 * AdsItem to AdClickRouter with the codes from initAdTypeMap and binds the detail button to a
 * download presenter. A CountDownTextView drives the close timer: its finish calls
 * listener.onShow, and its ticks may change the detail button's background for video ads. The mute
 * flag is read from and written to PostAdsState.
 */
package com.vivo.video.postads.ui;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.event.MarkerEvent;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.ui.view.CountDownTextView;
import com.vivo.video.baselibrary.utils.ActivityUtils;
import com.vivo.video.baselibrary.utils.DateUtils;
import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.online.ads.AdsDownloadReporter;
import com.vivo.video.online.config.DownloadButtonConfig;
import com.vivo.video.online.model.AdsItem;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.util.AdDownloadUtils;
import com.vivo.video.online.util.AdReportUtils;
import com.vivo.video.player.R;
import com.vivo.video.postads.click.AdClickRouter;
import com.vivo.video.postads.model.PostAdsItem;
import com.vivo.video.sdk.ad.AdsReportSdk;
import com.vivo.video.sdk.download.b.ViewCallbackWrapper;
import com.vivo.video.sdk.download.view.AdDownloadButtonPresenter;
import com.vivo.video.sdk.download.view.progress.CommonDownLoadApkView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: AD floating layer with the close and detailed actions
 */
public class PostAdsFloatView extends RelativeLayout implements View.OnClickListener{
    protected ImageView fullscreenView; // 全屏
    protected ImageView volumeView; // 静音开关
    protected TextView closeButton; // 关闭
    protected CommonDownLoadApkView detailButton;
    protected CountDownTextView closeTimer;
    protected ImageView backgroundView; // 背景图
    protected ImageView logoView;// 小图标Watermark
    protected TextView sourceView;
    protected TextView circleTagView; // 小图标和source圆角背景
    // Action of the player
    protected ActionListener listener;
    /**
     * Field initializers run after super(context) returns, so this holds the context passed to the
     * constructor.
     */
    protected Context context = getContext();
    /**
     * Keys are AdClickRouter's constants; the map is filled once in initAdTypeMap and passed to
     * every router call and to bindDetail.
     */
    protected Map<String, Integer> paramMap = new HashMap<>();
    protected PostAdsItem item;
    private static final String TAG = "PostAdsFloatView";

    /**
     * item is stored before initViews because every init step reads it. listener is still null
     * during construction, so listener calls inside initViews do nothing until
     * setImageViewListener runs.
     */
    public PostAdsFloatView(Context context, PostAdsItem item) {
        super(context);
        this.item = item;
        initViews();
    }

    @LayoutRes
    public int getContentLayout() {
        return R.layout.player_image_ad_view;
    }

    /**
     * Order matters here. The map must be filled before initDetailButton reads it in bindDetail,
     * and the listener set on detailButton here is replaced by initDetailButton for clickMode 1 or
     * 2. onBind and onPlayStarted are subclass hooks called partway through setup.
     */
    private void initViews() {
        inflate(getContext(), getContentLayout(), this);
        fullscreenView = findViewById(R.id.image_ad_fullscreen);
        volumeView = findViewById(R.id.image_ad_volume);
        closeButton = findViewById(R.id.image_ad_close_button);
        detailButton = findViewById(R.id.image_ad_detail);
        fullscreenView.setOnClickListener(this);
        volumeView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        detailButton.setOnClickListener(this);
        initAdTypeMap();
        initBackground();
        initCloseTimer();
        updateVolume();
        onBind();
        initDetailButton();
        onPlayStarted();
        initLogo();
    }

    protected void initAdTypeMap() {
        // Example: in clickMode 2, a background tap reaches dispatchClick with from 14, scene 2
        // and clickArea 29, and a detail tap reaches dispatchDownloadClick with 15.
        paramMap.put(AdClickRouter.fromAdArea, 14);
        paramMap.put(AdClickRouter.fromAdDownloadBtn, 15);
        paramMap.put(AdClickRouter.scenePostAd, 2);

        paramMap.put(AdClickRouter.clickAreaPostAd, 29);
        paramMap.put(AdClickRouter.clickDownloadButton, 30);
        paramMap.put(AdClickRouter.sceneDownloadButton, 1);
    }

    /**
     * A logo URL takes precedence over the source text. The circle tag is shown with whichever one
     * is used, and all three views are hidden when both are empty.
     */
    private void initLogo() {
        logoView = findViewById(R.id.ads_logo);
        sourceView = findViewById(R.id.ads_source);
        circleTagView = findViewById(R.id.circle_tag);
        if (!TextUtils.isEmpty(item.logoUrl)) {
            ImageLoader.getInstance().loadImage(getContext(), item.logoUrl, logoView);
            logoView.setVisibility(VISIBLE);
            circleTagView.setVisibility(VISIBLE);
        } else if (!TextUtils.isEmpty(item.source)) {
            sourceView.setText(item.source);
            sourceView.setVisibility(VISIBLE);
            circleTagView.setVisibility(VISIBLE);
        } else {
            circleTagView.setVisibility(GONE);
            logoView.setVisibility(GONE);
            sourceView.setVisibility(GONE);
        }
    }

    /**
     * Does nothing when the layout has no timer view; otherwise second becomes the timer's maximum
     * before counting starts.
     */
    public void startCountdown(int second) {
        if (closeTimer == null) {
            return;
        }
        closeTimer.setMaxTime(second);
        closeTimer.startCountDown();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (closeTimer != null) {
            closeTimer.stopCountDown();
        }
    }

    private void initBackground() {
        backgroundView = findViewById(R.id.background);
        if (backgroundView == null || item == null) {
            return;
        }
        // A subclass returning false from isBackgroundClickable leaves the background without a
        // listener; clickMode values other than 1 and 2 also leave it unset.
        if (isBackgroundClickable()) {
            if (item.clickMode == 1) {
                backgroundView.setOnClickListener((view) -> {
                    onBackgroundClick(view);
                });
            } else if(item.clickMode == 2){
                backgroundView.setOnClickListener((view) -> {
                    onBackgroundTap(view);
                });
            }
        }
        // Image ads load imageUrl into the background; any other ad gets a transparent background
        // color.
        if (PostAdsItem.isImageAd(item)) {
            backgroundView.setVisibility(VISIBLE);
            ImageLoader.getInstance().loadImage(getContext(), item.imageUrl, backgroundView);
        } else {
            backgroundView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    private void initCloseTimer() {
        closeTimer = findViewById(R.id.image_ad_close_time);
        if (closeTimer == null) {
            return;
        }
        closeTimer.setOnTimingListener(new CountDownTextView.TimingListener() {
            @Override
            public void onFinish() {
                // Reaching the end of the countdown is reported as onShow; nothing happens if no
                // listener is set yet.
                if (listener != null) {
                    listener.onShow();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onTick(int maxTime, int lastTime) {
                // Only video ads drive the detail-button background change from timer ticks.
                if (PostAdsItem.isVideoAd(item)) {
                    handleTimerTick(maxTime, lastTime);
                }
            }
        });
    }

    private void handleTimerTick(int maxTime, int lastTime) {
        // The change happens only when the download-button config is enabled and isNearEnd agrees
        // with the configured animation time.
        int finalTime =  DownloadButtonConfig.getDownloadButtonAnimationTime();
        if (DownloadButtonConfig.isShowDownloadButton()
                && isNearEnd(maxTime, lastTime, finalTime)){
            if (detailButton == null){
                Logger.error(TAG, "mDetailButton == null");
                return;
            }
            // Nothing here resets the background status; later ticks just set it to true again.
            detailButton.setChangeBgStatus(true);
        }
    }
    private boolean isNearEnd(int maxTime, int lastTime,
                              int finalTime){
        // Without video information the check always fails.
        if (item == null || item.adsItem == null || item.adsItem.video == null){
            return false;
        }
        // Both values are converted with DateUtils.secondsToMillis before comparing. For example,
        // converted values of videoDuration 15000, currentTime 10000 and finalTime 3000 give a
        // difference of 5000, which is at least 3000, so it returns true.
        int videoDuration = DateUtils.secondsToMillis(item.adsItem.video.duration);
        int currentTime = DateUtils.secondsToMillis(lastTime);
        if (videoDuration - finalTime == currentTime ||
                videoDuration - currentTime >= finalTime){
            return true;
        }
        return false;
    }

    /**
     * Image ads hide the volume control. For other ads, a true flag from PostAdsState shows the
     * mute icon and the matching accessibility text. The listener, if set, gets onVolumeChanged
     * with init true.
     */
    private void updateVolume() {
        if (volumeView == null) {
            return;
        }
        if (PostAdsItem.isImageAd(item)) {
            volumeView.setVisibility(GONE);
        } else {
            boolean lastVisible = PostAdsState.getVisible();
            volumeView.setImageResource(lastVisible ? R.drawable.player_volume_mute : R.drawable.player_volume);
            volumeView.setContentDescription(lastVisible ? getResources().getString(R.string.talk_back_volume) : getResources().getString(R.string.talk_back_mute));
            if (listener != null) {
                listener.onVolumeChanged(lastVisible, true);
            }
        }
    }

    /**
     * In clickMode 1 the button shows the fixed detail label and forwards taps to onCountdownEnd.
     * In mode 2 taps go through dispatchDownloadClick, and bindDetail decides visibility and text.
     */
    public void initDetailButton() {
        if (item.clickMode == 1) {
            detailButton.setOnClickListener((view) -> {
                onBackgroundClick(view);
            });
            detailButton.setContent(R.string.postads_detail);
        } else if(item.clickMode == 2) {
            detailButton.setOnClickListener((view) -> {
                onDetailTap(view);
            });
            bindDetail();
        }
    }

    /**
     * Calls updateVolume again so the new listener receives the initial mute state. Then mode 1
     * reports ready through the listener, while mode 2 reports the ad view directly to
     * AdsReportSdk with the AdsItem as JSON.
     */
    public void setImageViewListener(ActionListener listener) {
        this.listener = listener;
        updateVolume(); // 触发一次静音回调
        if (this.listener != null) {
            if (item.clickMode == 1) {
                this.listener.onReady();
            } else if(item.clickMode == 2) {
                AdsReportSdk.getInstance().reportView(GlobalContext.getContext(), this, JsonUtils.encode(item.adsItem), AdReportUtils.createReportParams(item.adsItem));
            }
        }
    }

    // 事件监听
    @Override
    public void onClick(View v) {
        // Null protection
        if(listener == null) {
            return;
        }

        // Nothing here runs without a listener, so even the volume icon does not toggle before
        // setImageViewListener.
        if (v.getId() == R.id.image_ad_fullscreen) {
            // 全屏
            listener.onFullscreen();
            // Besides the listener callback, a MarkerEvent is posted on the default EventBus for
            // other subscribers.
            EventBus.getDefault().post(new MarkerEvent());
        } else if(v.getId() == R.id.image_ad_volume) {
            // 静音
            boolean isMute = PostAdsState.getVisible();
            // A stored true flips to false with the sound icon, and false flips to true with the
            // mute icon. The new value is saved to PostAdsState before the listener is told, with
            // init false.
            if(isMute) {
                volumeView.setImageResource(R.drawable.player_volume);
                volumeView.setContentDescription(getResources().getString(R.string.talk_back_mute));
                isMute = false;
            } else {
                volumeView.setImageResource(R.drawable.player_volume_mute);
                volumeView.setContentDescription(getResources().getString(R.string.talk_back_volume));
                isMute = true;
            }
            PostAdsState.setVisible(isMute);
            listener.onVolumeChanged(isMute, false);
        } else if(v.getId() == R.id.image_ad_close_button) {
            listener.onClose();
        }
    }

    /**
     * Returns 0 when the layout has no timer view.
     */
    public int getCurrentTime() {
        if (closeTimer == null) {
            return 0;
        }
        return closeTimer.getCurrentTime();
    }

    /**
     * listener is dereferenced without a check, so it must be set before the background or detail
     * button is tapped in clickMode 1.
     */
    private void onBackgroundClick(View view) {
        listener.onCountdownEnd();
    }


    private void bindDetail() {
        // Both values default to 0 when the map lacks a key; with initAdTypeMap's values,
        // clickArea is 30 and sceneDownLoad is 1.
        int clickArea = 0,sceneDownLoad = 0;
        if (paramMap.get(AdClickRouter.clickDownloadButton) != null) {
            clickArea = paramMap.get(AdClickRouter.clickDownloadButton);
        }
        if (paramMap.get(AdClickRouter.sceneDownloadButton) != null) {
            sceneDownLoad = paramMap.get(AdClickRouter.sceneDownloadButton);
        }

        AdsItem ad = item.adsItem;
        int type = ad.adStyle;
        // Styles 2 and 5 with appInfo get a download presenter. Style 6 and unlisted styles hide
        // the button, and styles 1 and 8 show text from AdDownloadUtils.getAdButtonText.
        if (type == 2 || type == 5) {
            if (ad.appInfo != null) {
                detailButton.setVisibility(VISIBLE);
                // context is cast to AppCompatActivity, so this path requires such an activity. A
                // visible fragment, when present, becomes the lifecycle owner instead of the
                // activity.
                LifecycleOwner fragment = ActivityUtils.getVisibleFragment((AppCompatActivity) context);
                LifecycleOwner lifecycleOwner =  fragment != null ? fragment : (AppCompatActivity) context;
                AdDownloadButtonPresenter presenter = new AdDownloadButtonPresenter.Builder()
                        .setLifecycleOwner(lifecycleOwner)
                        .setButtonView(detailButton)
                        .setDownloadItem(AdDownloadUtils.createDownloadTask(ad))
                        .setAdReportItem(ReportHelper.buildAdReportItem(ad, 1, clickArea, sceneDownLoad))
                        .setInterceptor(new AdsDownloadReporter(context, ad, clickArea))
                        .build();
                // The presenter is handed to the button through its attach-to-window listener
                // rather than kept in a field of this view.
                ViewCallbackWrapper viewCallbackWrapper = new ViewCallbackWrapper(presenter);
                detailButton.setAttachToWindowListener(viewCallbackWrapper);
            } else {
                detailButton.setVisibility(GONE);
            }
        } else if (type == 6) {
            detailButton.setVisibility(GONE);
        } else if (type == 1 || type == 8) {
            detailButton.setVisibility(VISIBLE);
            detailButton.setContent(AdDownloadUtils.getAdButtonText(ad));
        } else {
            detailButton.setVisibility(GONE);
        }
    }

    private void onDetailTap(View view) {
        // Skips routing when the item or its AdsItem is null.
        if (item != null && item.adsItem != null) {
            AdClickRouter.dispatchDownloadClick(context, item.adsItem, paramMap);
        }
    }

    private void onBackgroundTap(View view) {
        // Skips routing when the item or its AdsItem is null.
        if (item != null && item.adsItem != null) {
            AdClickRouter.dispatchClick(context, item.adsItem, paramMap);
        }
    }

    // Subclass hook: whether the background is clickable
    protected boolean isBackgroundClickable() {
        return true;
    }

    // Subclass hook, called during initialization
    protected void onBind() {

    }

    // Subclass hook, called during initialization
    protected void onPlayStarted() {

    }

    /**
     * 播放事件
     */
    public interface ActionListener {

        // 全屏
        void onFullscreen();

        // 静音开关
        // init刚创建时立即触发
        void onVolumeChanged(boolean mute, boolean init);

        void onClose();

        void onShow();

        void onCountdownEnd();

        void onReady();
    }
}
