/*
 * Player control view that installs card-aware mobile-network and loading overlays, and on mobile
 * data decides whether playback may start and which data-cost toast to show. Most overrides defer
 * to the superclass when isSeekHintEnabled() is true, and several also do so when
 * isSmallWindowModel() is true. createMobileNetworkView keeps its overlay in mobileNetFloatView
 * and registers this view as the overlay's flush listener. isMobileWarningEnabled later writes the
 * remaining size into that overlay, so the overlay must exist before the warning check runs.
 */
package com.vivo.video.player;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.preference.PreferenceManager;
import com.vivo.video.baselibrary.utils.FloatViewManager;
import com.vivo.video.baselibrary.utils.IdUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.player.view.NetToastView;
import com.vivo.video.player.view.PlayerLoadingFloatView;
import com.vivo.video.player.view.PlayerLoadingVCardFloatView;
import com.vivo.video.player.view.PlayerMobileNetworkFloatView;
import com.vivo.video.player.view.PlayerMobileNetworkVCardFloatView;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.vcard.ReportApplySourceBean;
import com.vivo.video.sdk.vcard.VCardManager2;
import com.vivo.video.sdk.vcard.VCardUtils;
import com.vivo.video.sdk.vcard.widget.ConfirmPlayVCardView;
import com.vivo.video.sdk.vcard.widget.PausePlayVCardView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * @Package com.vivo.video.player
 * @Description 在线播放页面viewController
 */
public abstract class OnlinePlayControllerView extends BasePlayControlView implements ConfirmPlayVCardView.FlushListener {
    /**
     * Assigned only by createMobileNetworkView on the card path, so it stays null until that
     * method runs.
     */
    private PlayerMobileNetworkVCardFloatView mobileNetFloatView;
    private String mobileNetDataNum;

    public OnlinePlayControllerView(@NonNull Context context) {
        super(context);
    }

    public OnlinePlayControllerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMobileNetDataNum(String mobileNetDataNum){
        this.mobileNetDataNum = mobileNetDataNum;
    }

    @Override
    protected PlayerMobileNetworkFloatView createMobileNetworkView() {
        if (isSeekHintEnabled()) {
            return super.createMobileNetworkView();
        }

        // Falls back to the global context when the view has none.
        mobileNetFloatView = new PlayerMobileNetworkVCardFloatView(getContext() == null ? GlobalContext.getContext() : getContext());
        mobileNetFloatView.setOnFlushListener(this);
        mobileNetFloatView.setFrom(getReportFrom());
        mobileNetFloatView.setShowBack(isBackButtonVisible());

        // Refreshes the current layer through the controller so the new overlay takes effect; with
        // no controller it does nothing.
        restoreLayerAfterGesture();

        return mobileNetFloatView;
    }

    @Override
    protected PlayerLoadingFloatView createLoadingView() {
        if (isSeekHintEnabled()) {
            return super.createLoadingView();
        }

        if (isSmallWindowModel()) {
            return super.createLoadingView();
        }

        return  new PlayerLoadingVCardFloatView(getContext());
    }

    @Override
    protected void updatePlayIcon(boolean isPlaying) {
        if (isSeekHintEnabled()) {
            super.updatePlayIcon(isPlaying);
            return;
        }

        // With no play button nothing is updated. A card pause/play view takes the state directly,
        // and any other button uses the base icon update.
        if (playBtn != null) {
            if (playBtn instanceof PausePlayVCardView) {
                ((PausePlayVCardView) playBtn).setIsPlaying(isPlaying);
            } else {
                super.updatePlayIcon(isPlaying);
            }
        }
    }

    @Override
    protected boolean isNetworkReceiverEnabled() {
        if (isSeekHintEnabled()) {
            return super.isNetworkReceiverEnabled();
        }

        if (isSmallWindowModel()) {
            return super.isNetworkReceiverEnabled();
        }
        return false;
    }

    @Override
    protected boolean isMobileWarningEnabled() {
        if (isSeekHintEnabled()) {
            return super.isMobileWarningEnabled();
        }
        if (isSmallWindowModel()) {
            return super.isMobileWarningEnabled();
        }

        // Reads mobileNetFloatView without a null check, so createMobileNetworkView must already
        // have run on the card path.
        String leftVideoSize = getLeftVideoSize();
        mobileNetFloatView.setVideoSize(leftVideoSize);
        boolean autoPlayAllowed = isAutoPlayAllowed();

        // showFlow ends up false only when the network is all-free, the all-free toast is due and
        // the host is not news; then the all-free toast replaces the data-cost toast.
        boolean showFlow = true;
        boolean currentAllfree =  VCardUtils.isCurrentAllFree();

        if (currentAllfree && VCardManager2.getInstance().shouldShowAllFreeToast()) {
            showFlow = false;
        }
        if (HostApp.isNews()) {
            showFlow = true;
        }

        if (!showFlow){
            ToastUtils.showResource(com.vivo.video.sdk.vcard.R.string.card_none_to_card_v_all_free);
        } else if (!VCardManager2.getInstance().isFlowToastShown() && isNotWifi()) {
            // A positive parsed size gives the formatted cost toast, e.g. "37.50"; a size of "0"
            // gives the generic attention text.
            String string = IdUtils.parseDouble(leftVideoSize) > 0
                    ? ResourceUtils.getFormattedString(R.string.flow_cost_toast_string, leftVideoSize)
                    : ResourceUtils.getString7(R.string.attention_flow_cost);
            Context mContext = getContext();
            // Without an Activity context this returns false at once, skipping the toast and the
            // auto-play result.
            if (!(mContext instanceof Activity)) {
                return false;
            }
            // The flow toast is marked as shown only after it is displayed, so a subclass
            // returning false from initPlayerController leaves it pending.
            if (initPlayerController()) {
                if (HostApp.isKaixinkan()) {
                    ToastUtils.showCenteredResource(R.string.ugc_data_toast_traffic_user);
                } else {
                    showNetToast(string, mContext);
                }
                VCardManager2.getInstance().setFlowToastShown(true);
            }
        }
        // On an all-free network playback is blocked unless all-free auto-play is on; otherwise
        // the auto-play preference decides.
        return currentAllfree && !VCardManager2.getInstance().isAllFreeAutoPlay() ? false : autoPlayAllowed ;

    }

    @Override
    public void onFlush() {
        onNetworkChanged2();
        restoreLayerAfterGesture();
    }

    private void restoreLayerAfterGesture() {
        if (playerController != null) {
            playerController.refreshCurrent();
        }
    }

    @Override
    protected void onShowMobileHook() {
        // Sends the card-apply trace event, tagged with getReportFrom(), only when the network
        // receiver is disabled, no card is active and a card can be applied.
        if (!isNetworkReceiverEnabled()) {
            if (!VCardUtils.isCardActive() && VCardManager2.getInstance().canApplyCard()) {
                ReportFacade.onTraceImmediateEvent("000|007|02|051",
                        new ReportApplySourceBean(String.valueOf(getReportFrom())));
            }
        }
    }

    /**
     * Hosts that are not the video player defer to ConditionalPlayManager. Otherwise
     * mobile_net_auto_play_type decides: 1 (also the default) allows, 3 blocks, and any other
     * value allows only once the remind window has passed.
     */
    private boolean isAutoPlayAllowed() {
        boolean allowed ;
        if (HostApp.isNotVideoPlayer()) {
            allowed = ConditionalPlayManager.getInstance().canPlay();
        } else {
            int autoPlayFlag = PreferenceManager.getInstance().getPreferences().getInt("mobile_net_auto_play_type", 1);
            if (autoPlayFlag == 1) {
                allowed =  true;
            } else if (autoPlayFlag == 3) {
                allowed = false;
            } else {
                long now = System.currentTimeMillis();
                // A missing begin time defaults to now, which makes beginDate equal now and so
                // allows playback.
                long beginDate = PreferenceManager.getInstance().getPreferences().getLong("online_video_remind_begin_time", now);
                // 提醒开始后7天内不自动播放
                allowed = !((beginDate != now) && ((now - beginDate) / (24 * 60 * 60 * 1000)) <= 7);
            }
        }
        return allowed;
    }

    private String getLeftVideoSize() {
        // Two decimals, with '.' forced as the separator so the text is the same in every locale.
        DecimalFormat df = new DecimalFormat("######0.00");
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(symbols);
        String videoSize;

        if (playerController != null && playerController.getCurrentBean() != null) {
            double size = playerController.getCurrentBean().totalSize;
            int playDuration = playerController.getCurrentPosition();
            int allDuration = playerController.getDuration();
            if (playDuration > 0 && allDuration > 0) {
                // The remaining fraction is truncated to a whole percent first: size 50.0,
                // duration 200000 and position 50000 give 150000*100/200000 = 75, so 37.5,
                // formatted as "37.50".
                double leftSize = size * ((allDuration - playDuration) * 100 / allDuration) / 100.0;
                videoSize = df.format(leftSize);
            } else {
                videoSize = df.format(size);
            }
        } else {
            // With no controller or bean the result is "0", which leads isMobileWarningEnabled to
            // the generic toast text.
            videoSize = String.valueOf(0);
        }
        return videoSize;
    }

    /**
     * Checks only the host, not the connection: true for every host except news. Subclasses may
     * override it.
     */
    protected boolean isNotWifi() {
        return !HostApp.isNews();
    }

    private void showNetToast(String s, Context mContext) {
        if (mContext == null) {
            return;
        }
        if (!(mContext instanceof Activity)) {
            return;
        }
        NetToastView netToastView = new NetToastView(mContext);
        netToastView.setString(s);
        FloatViewManager.show(netToastView, (Activity) mContext, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 5000, 100);
    }

    /**
     * Subclass hook; returning false suppresses the data-cost toast and leaves it unmarked as
     * shown.
     */
    protected boolean initPlayerController() {
        return true;
    }

    protected int getReportFrom(){
        return 0;
    }
}
