/*
 * Responds to a collect or uncollect action. Collecting posts a guide dialog to the main-thread
 * executor with the caller's callback attached, and a shared handler dismisses it four seconds
 * later. Uncollecting shows a cancel text toast instead. In both paths the static manager field is
 * cleared before the method returns; it only carries the manager from showCollectToast to
 * postCollectToast.
 */
package com.vivo.video.online.aggregation.dialog;

import android.os.Handler;
import android.support.v4.app.FragmentManager;

import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.smallvideo.R;

public class CollectToastHelper {

    /**
     * Holds the manager from the current showCollectToast call. The posted task takes it when it
     * is posted, and the field is cleared then.
     */
    private static FragmentManager fragmentManager;
    /**
     * Created with no Looper argument, so it is bound to the looper of the thread that first loads
     * this class; the delayed dismiss runs on that thread.
     */
    private static Handler handler = new Handler();

    public static void showCollectToast(FragmentManager fragmentManager,
                                        boolean isCollect, CollectCallback collectCallback) {
        CollectToastHelper.fragmentManager = fragmentManager;
        if(isCollect){
            postCollectToast(collectCallback);
        }else {
            CollectToastHelper.fragmentManager = null;
            ToastUtils.showText(ResourceUtils.getString(R.string.ugc_aggregation_collect_cancel));
        }
    }

    private static void postCollectToast(CollectCallback callback) {
        // The manager is copied to a local before the field is cleared, because the lambda runs
        // later and another call may replace the field in the meantime.
        final FragmentManager manager = fragmentManager;
        fragmentManager = null;
        ThreadPools.getMainThreadExecutor().execute(() -> {
            // Any toasts currently showing are cancelled before the dialog appears.
            ToastUtils.cancelAll();
            AggregationGuideDialog aDialog = new AggregationGuideDialog();
            aDialog.setOnGuideClickListener(callback);
            aDialog.showAllowingStateLoss(manager, "CollectToast");
            // Close the dialog again after four seconds.
            handler.postDelayed(() -> aDialog.dismissSafely(), 4 * 1000);
        });
    }

    /**
     * Supplied by callers and set as the guide dialog's click listener.
     */
    public interface CollectCallback {
        void onCollectDone();
    }

}
