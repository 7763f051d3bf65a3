/*
 * Keeps process-wide state for a single feed ad: its video, an integer status, a position code and
 * a dismiss callback, all reached through the eagerly created instance. insertAd splices the held
 * video into a feed list, and isViewVisible measures how much of a view is on screen. setStatus
 * records each status change, fires the callback's onDismiss on status 12 and then hands the
 * change to reportStatus. Reports go out only while position equals 2 and the status is one of a
 * fixed set.
 */
package com.vivo.video.online.topview;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.View;

import com.vivo.video.baselibrary.log.LogUtils;
import com.vivo.video.online.model.TopViewMaterials;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.sdk.report.inhouse.other.ReportTopViewFeedsStatusBean;
import com.vivo.video.sdk.report.inhouse.other.SingleReportUtils;

import java.util.List;

public class AdViewManager {

    /**
     * The lint suppression covers the static instance, which can hold a View through setView.
     */
    @SuppressLint("StaticFieldLeak")
    private static AdViewManager sInstance = new AdViewManager();

    public static AdViewManager getInstance() {
        return sInstance;
    }

    private OnlineVideo video;
    private ViewStatusCallback callback;
    /**
     * Starts at -1, so isStarted and isActiveAd stay false until a status of 2 is set.
     */
    private int status = -1;
    private int displayMode = 1;
    private int adType = 201;
    /**
     * Starts at 1, while isActiveAd and reportStatus both need it to equal 2.
     */
    private int position = 1;
    
    private View view;
    private float viewRatio;

    //int index 插入广告点
    public void insertAd(List<OnlineVideo> videos, int index) {
        //删除范围内第一个类型为3或9的视频
        int deleteIndex = -1;
        // Scans items 0 through index+1 and removes only the first one of type 3 or 9. The held
        // video then goes in at index of the shortened list. Example: [a,b,c,d,e] with b of type 9
        // and index 3 becomes [a,c,d,V,e].
        OnlineVideo lastBaiduVideo = null;
        for (int i = 0; i < index + 2 ; i++) {
            lastBaiduVideo = videos.get(i);
            if (lastBaiduVideo != null && (lastBaiduVideo.getType() == 3
                    || lastBaiduVideo.getType() == 9)) {
                deleteIndex = i;
                break;
            }
        }
        if (deleteIndex >= 0) {
            videos.remove(deleteIndex);
        }
        videos.add(index, video);
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * Stores the visible fraction in viewRatio and returns true only above 0.8. A null, off-screen
     * or zero-height view gives 0. Example: 90 of 100 px visible gives 0.9, which is true.
     */
    public boolean isViewVisible(View v) {
        float viewRatio = 0;
        if(v != null) {
            Rect rect = new Rect();
            if ((v.getGlobalVisibleRect(rect)) && (v.getHeight() != 0)) {
                viewRatio = (float)rect.height() / (float)v.getHeight();
            }
        }
        this.viewRatio = viewRatio;
        return viewRatio > 0.8f;
    }

    public boolean isAtPosition(int pos) {
        return position == pos;
    }

    public void setStatus(int newStatus) {
        LogUtils.info("AdViewManager", "current status:" + this.status + ", set status:" + newStatus);
        int oldStatus = this.status;
        this.status = newStatus;
        if (this.status == 12 && callback != null) {
            callback.onDismiss();
        }
        reportStatus();
    }

    public void setCallback(ViewStatusCallback callback) {
        this.callback = callback;
    }
    
    /**
     * Fills the ids from the ad when the video and its ad exist, and leaves them unset otherwise.
     * Status 24 reports isShow 1. Statuses 3, 4 and 11/21/22/23 report isShow 2 with reason 1, 2
     * and 3 respectively.
     */
    private void reportStatus() {
        boolean isAtPosition2 = isAtPosition(2);
        boolean isReportStatus = isStatus(3) || isStatus(4) || isStatus(11)
                || isStatus(21) || isStatus(22) || isStatus(23) || isStatus(24);
        if (isAtPosition2 && isReportStatus) {
            ReportTopViewFeedsStatusBean bean = new ReportTopViewFeedsStatusBean();
            if (video != null && video.ad != null) {
                bean.adUuid = video.ad.adUuid;
                bean.positionId = video.ad.positionId;
                bean.token = video.ad.token;
                TopViewMaterials.TopViewMaterial material = video.ad.getTopViewMaterial();
                if (material != null) {
                    bean.materialId = material.uuid;
                }
            }
            if (status == 24) {
                bean.isShow = "1";
            } else {
                bean.isShow = "2";
                switch (status) {
                    case 3:
                        bean.showReason = "1";
                        break;
                    case 4:
                        bean.showReason = "2";
                        break;
                    case 11:
                    case 21:
                    case 22:
                    case 23:
                        bean.showReason = "3";
                        break;
                    default:
                        break;
                }
            }
            SingleReportUtils.reportTopViewFeedsStatus(bean);
        }
    }

    public boolean isStatus(int status) {
        return this.status == status;
    }
    public OnlineVideo getVideo() {
        return video;
    }
    public boolean isActiveAd() {
        return isStarted() && position == 2;
    }

    public boolean isStarted() {
        return 2 == status;
    }

    public interface ViewStatusCallback {
        void onDismiss();
    }
}
