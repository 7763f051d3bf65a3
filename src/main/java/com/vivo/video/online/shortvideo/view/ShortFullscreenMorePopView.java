/*
 * Builds a right-side popup of player controls: brightness and volume seek bars, playback speed
 * labels and several action views, each exposed through a getter so that callers can attach their
 * own behaviour. The views are looked up and sized in onCreate. The dismiss area closes the popup,
 * and onDismiss then notifies the RefreshListener passed to the constructor.
 */
package com.vivo.video.online.shortvideo.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.ui.view.popupview.BottomPopupView;
import com.vivo.video.baselibrary.ui.view.popupview.PopupAnimator;
import com.vivo.video.baselibrary.ui.view.popupview.PopupTranslateAnimator;
import com.vivo.video.baselibrary.ui.view.popupview.Status;
import com.vivo.video.baselibrary.utils.DisplayUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.shortvideo.listener.RefreshListener;
import com.vivo.video.shortvideo.R;

public class ShortFullscreenMorePopView extends BottomPopupView {

    /**
     * May be null, and onDismiss checks it before use.
     */
    private RefreshListener listener;

    @Override
    protected void onCreate() {
        super.onCreate();
        // initViews runs here, after super.onCreate, so that the layout's views can be found.
        initViews();
    }

    public ShortFullscreenMorePopView(@NonNull Context context,
                                      RefreshListener listener) {
        super(context);
        this.listener = listener;
    }

    protected void initViews() {
        // Root view whose width adjustContentWidth sets.
        View blcoklayout = findViewById(R.id.short_fullscreen_rootview);
        //亮度选择条的圆点
        View circleImg = findViewById(R.id.short_popup_seekbar_circle_img);
        //亮度调节的view
        SeekBar briSeekbar = (SeekBar) findViewById(R.id.short_fullscreen_brightness_seekbar);
        //音量调节的view
        SeekBar volumeSeekbar = (SeekBar) findViewById(R.id.short_fullscreen_volume_seekbar);
        //占位view，点击它关闭弹窗
        View mDisMessView = findViewById(R.id.view_dismiss);
        // Tapping the placeholder area closes the popup, which in turn triggers onDismiss.
        mDisMessView.setOnClickListener(v -> {
            dismiss();
        });
        adjustContentWidth(blcoklayout);
        // The dot and both seek bars receive the same layout direction value, 0.
        DisplayUtils.setLayoutDirection(circleImg, 0);
        DisplayUtils.setLayoutDirection(briSeekbar, 0);
        DisplayUtils.setLayoutDirection(volumeSeekbar, 0);
        if (HostApp.isNews()) {
            //新闻版不需要设置背景的按钮
            findViewById(R.id.short_fullscreen_background_switch_layout).setVisibility(View.GONE);
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.short_video_popup_more_right;
    }

    /**
     * Width comes from a dimen resource converted to a pixel offset.
     */
    protected int getContentViewWidth() {
        return ResourceUtils.getDimensionOffset(R.dimen.short_video_pop_right_more_width);
    }

    /**
     * Only the width is changed, and a root with no layout params yet keeps its layout.
     */
    protected void adjustContentWidth(View root) {
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = getContentViewWidth();
        }
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return new PopupTranslateAnimator(getPopupContentView(),
                Status.PopupAnimation.TranslateFromRight);
    }

    @Override
    protected void onDismiss() {
        // The listener runs after the base dismissal, on every dismiss.
        super.onDismiss();
        if (listener != null) {
            listener.onRefresh();
        }
    }

    protected boolean isQueuePopup() {
        return false;
    }

    /**
     * Each getter calls findViewById on every call instead of keeping a reference.
     */
    public SeekBar getShortBriSeekbar() {
        return (SeekBar) findViewById(R.id.short_fullscreen_brightness_seekbar);
    }

    public SeekBar getShortVolumeSeekbar() {
        return (SeekBar) findViewById(R.id.short_fullscreen_volume_seekbar);
    }

    public View getShortShareImg() {
        return findViewById(R.id.short_fullsreen_share);
    }

    public View getNegativeFeedbackImg() {
        return findViewById(R.id.short_fullsreen_negative_feedback);
    }

    public View getAccusationImg() {
        return findViewById(R.id.short_fullscreen_accusation);
    }

    public View getBackgroundSwitchImg() {
        return findViewById(R.id.short_fullscreen_background_switch);
    }

    public View getBackgroundSwitchTxt() {
        return findViewById(R.id.short_fullscreen_background_switch_txt);
    }

    /**
     * One label per speed choice, named after the speed in its view id.
     */
    public TextView getSpeedTimesThreeQuarter() {
        return (TextView) findViewById(R.id.speed_time_0_75);
    }

    public TextView getSpeedTimesOne() {
        return (TextView) findViewById(R.id.speed_time_1);
    }

    public TextView getSpeedTimesOnePointTwoFive() {
        return (TextView) findViewById(R.id.speed_time_1_25);
    }

    public TextView getSpeedTimesOnePointFive() {
        return (TextView) findViewById(R.id.speed_time_1_5);
    }

    public TextView getSpeedTimesTwo() {
        return (TextView) findViewById(R.id.speed_time_2_0);
    }
}
