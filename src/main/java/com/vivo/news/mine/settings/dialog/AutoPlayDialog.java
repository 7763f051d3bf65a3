/*
 * Dialog for choosing how videos auto-play, backed by the value stored in HotNewsSettings. On
 * setup it loads the stored mode and shows the check mark for it. Tapping one of the three options
 * stores the new mode, closes the dialog and tells the optional listener. The confirm button only
 * closes the dialog.
 */
package com.vivo.news.mine.settings.dialog;

import android.view.View;
import android.widget.TextView;

import com.vivo.news.base.settings.HotNewsSettings;
import com.vivo.news.base.ui.util.ViewUtils;
import com.vivo.news.base.utils.TypefaceUtils;
import com.vivo.news.mine.R;
import com.vivo.video.baselibrary.ui.dialog.BaseDialogFragment;

/**
 * 播放设置弹窗
 */
public class AutoPlayDialog extends BaseDialogFragment {
    private View wifiAndMobileImage;
    private View onlyWifiImage;
    private View closeImage;

    // 1 WLAN和移动网络自动播放，2 仅WLAN自动播放，3 关闭自动播放
    private int playMode = 2;

    public static AutoPlayDialog newInstance() {
        return new AutoPlayDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_auto_play_dialog;
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();

        TextView title = (TextView) findView(R.id.dialog_title);
        wifiAndMobileImage = findView(R.id.wifi_and_mobile_auto_play_img);
        onlyWifiImage = findView(R.id.only_wifi_auto_play_img);
        closeImage = findView(R.id.close_auto_play_img);

        // The field's default of 2 is overwritten here by the stored mode before the marks are
        // drawn.
        playMode = HotNewsSettings.getVideoAutoPlay();
        refreshPlayModeViews();

        TypefaceUtils.applyPrimaryTypeface(title);

        setOnClickListeners(R.id.confirm, R.id.wifi_and_mobile_auto_play, R.id.only_wifi_auto_play, R.id.close_auto_play);
    }

    protected boolean shouldDimBackground() {
        return true;
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return true;
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.BaseHotNewsDialogAnimationStyle;
    }

    @Override
    public void onClick(View v) {
        // Confirm dismisses without saving, so the stored mode keeps its previous value.
        if (isViewId(v, R.id.confirm)) {
            dismissAllowingStateLoss();
            return;
        }
        if (isViewId(v, R.id.wifi_and_mobile_auto_play)) {
            playMode = 1;
        } else if (isViewId(v, R.id.only_wifi_auto_play)) {
            playMode = 2;
        } else if (isViewId(v, R.id.close_auto_play)) {
            playMode = 3;
        }
        // Only the four ids registered in onInitViews reach this method, so the save runs after
        // one of the three option rows has set playMode.
        savePlayModeAndDismiss();
    }

    private void savePlayModeAndDismiss() {
        // Steps run in this order: update the marks, persist, dismiss, then notify. The listener
        // is therefore called after dismissal and sees a mode that is already saved.
        refreshPlayModeViews();
        HotNewsSettings.setVideoAutoPlay(playMode);
        dismissAllowingStateLoss();

        if (listener == null) {
            return;
        }
        listener.onPlayModeChanged(playMode);
    }

    private void refreshPlayModeViews() {
        // For modes 1 to 3 exactly one of the three marks is visible; any other value leaves the
        // marks as they are.
        switch (playMode) {
            case 1:
                ViewUtils.setVisible(wifiAndMobileImage, true);
                ViewUtils.setVisible(onlyWifiImage, false);
                ViewUtils.setVisible(closeImage, false);
                break;
            case 2:
                ViewUtils.setVisible(wifiAndMobileImage, false);
                ViewUtils.setVisible(onlyWifiImage, true);
                ViewUtils.setVisible(closeImage, false);
                break;
            case 3:
                ViewUtils.setVisible(wifiAndMobileImage, false);
                ViewUtils.setVisible(onlyWifiImage, false);
                ViewUtils.setVisible(closeImage, true);
                break;
            default:
                break;
        }
    }

    /**
     * Optional. When it is null the mode is still saved, but no one is told.
     */
    private OnAutoPlayChangeListener listener;

    public void setListener(OnAutoPlayChangeListener listener) {
        this.listener = listener;
    }

    public interface OnAutoPlayChangeListener {
        void onPlayModeChanged(int mode);
    }
}
