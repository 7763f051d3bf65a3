/*
 * Implements the float view's action callbacks by sending reports through PostAdsManager for the
 * ad position held in posId. Ready, show, volume and click actions each map to a numbered event or
 * a fixed facade event string. The close and fullscreen callbacks are left empty for subclasses.
 */
package com.vivo.video.postads.report;

import android.os.Handler;
import android.text.TextUtils;

import com.vivo.video.postads.PostAdsManager;
import com.vivo.video.postads.model.PostAdsReportBean;
import com.vivo.video.postads.model.PostAdsReportParam;
import com.vivo.video.postads.ui.PostAdsFloatView;

public class AdReportListener implements PostAdsFloatView.ActionListener {
    private String posId;
    private Handler handler = new Handler();

    public AdReportListener(String posId) {
        this.posId = posId;
    }

    /**
     * A fromType of 2 sends event 5 carrying fromStatus; any other type sends event 16 with no
     * parameter. Both paths then send the same facade event.
     */
    protected void reportAction(int fromType, int fromStatus) {
        if (fromType == 2) {
            PostAdsReportParam reportParam = new PostAdsReportParam(fromStatus);
            PostAdsManager.reportEvent(posId, 5, reportParam);
        } else {
            PostAdsManager.reportEvent(posId, 16);
        }

        PostAdsManager.reportFacade(posId, "075|003|01|051");
    }

    @Override
    public void onShow() {
        PostAdsManager.reportFacade(posId, "075|001|05|051");
    }

    @Override
    public void onReady() {
        // No ready event is sent when posId is null or empty.
        if (TextUtils.isEmpty(posId)) {
            return;
        }
        PostAdsManager.reportEvent(posId, 1);
    }

    @Override
    public void onFullscreen() {

    }

    @Override
    public void onVolumeChanged(boolean mute, boolean init) {
        // The callback fired during view setup (init true) is not reported; only user toggles are,
        // with 0 for mute and 1 for sound.
        if (!init) {
            PostAdsReportBean param = new PostAdsReportBean(mute ? 0 : 1);
            PostAdsManager.reportFacade(posId, "075|004|01|051", param);
        }
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onCountdownEnd() {
        // Only when the fetcher's adClick returns true is onClose scheduled, 800 ms later, on the
        // handler created with this listener.
        if (PostAdsManager.getFetcher(posId).adClick()) {
            handler.postDelayed(() -> {
                onClose();
            }, 800);
        }
    }

}
