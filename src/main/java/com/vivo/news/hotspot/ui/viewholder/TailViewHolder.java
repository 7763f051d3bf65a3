/*
 * Footer item at the end of the hot-spot list that reacts to an upward drag. Its static helpers
 * take the item view and the current drag distance. They switch the hint between the pull prompt
 * and the release prompt, vibrate and cancel the hint toast once each time the release zone is
 * entered, clear the text past twice dragLimit, and fade the background. canVibrate is static, so
 * every tail view shares it. resetPullState restores the default text and full opacity, and
 * isViewMoreTextChanged reports whether the text has left the default prompt.
 */
package com.vivo.news.hotspot.ui.viewholder;

import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.content.common.baseutils.GlobalContext;
import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.content.common.baseutils.ScreenUtils;
import com.vivo.news.base.utils.TypefaceUtils;
import com.vivo.news.home.R;
import com.vivo.news.hotspot.data.HotSpotNewsDetailBean;

/**
 * Description ：尾部VH
 */
public class TailViewHolder extends BaseViewHolder {

    private TextView viewMoreText;

    //用来标记是否可以震动，防止在拖动界限内重复多次震动
    private static boolean canVibrate = true;
    /**
     * Drag threshold in pixels, read once when the class loads.
     */
    private static final int dragLimit = ResourceUtils.getDimensionPixelOffset2(R.dimen.hot_spot_last_view_drag_limit) ;
    /**
     * Screen height in pixels, or 3 × dragLimit when the height reads as 0, so the fade range
     * still ends above dragLimit.
     */
    private static final int maxDragDistance = ScreenUtils.getScreenHeight(GlobalContext.get()) == 0 ? 3 * dragLimit : ScreenUtils.getScreenHeight(GlobalContext.get());

    public TailViewHolder(@NonNull View itemView) {
        super(itemView);

        viewMoreText = itemView.findViewById(R.id.view_more_tv);
    }

    @Override
    protected void bindContent(int position, HotSpotNewsDetailBean data, Callback2 cb) {
        TypefaceUtils.applyPrimaryTypeface(viewMoreText);
    }

    /**
     * Children are looked up by id on each call, so it works on whichever tail view the caller
     * passes. It returns quietly if any view is missing.
     */
    public static void updatePullProgress(View view, int dragDistance, Vibrator vibrator, Toast pullHintToast) {
        if (view == null) {
            return;
        }
        View viewMoreBg = view.findViewById(R.id.tail_view_bg);
        TextView viewMoreText = view.findViewById(R.id.view_more_tv);
        if (viewMoreBg == null || viewMoreText == null) {
            return;
        }
        // Example with dragLimit 100: a drag of 50 shows the pull text and re-arms the vibration;
        // 150 shows the release text and vibrates for 10 ms only on the first call; 250 clears the
        // text.
        if (dragDistance < dragLimit) {
            viewMoreText.setText(ResourceUtils.getString4(R.string.pull_up_to_view_more_hotspots));
            canVibrate = true;
        } else if (dragDistance < dragLimit * 2) {
            viewMoreText.setText(ResourceUtils.getString4(R.string.release_to_view_more_hotspots));
            if (canVibrate) {
                canVibrate = false;
                if (null != vibrator) {
                    vibrator.vibrate(10);
                }
                if (pullHintToast != null) {
                    pullHintToast.cancel();
                }
            }
        } else {
            viewMoreText.setText("");
        }

        // Alpha falls linearly from 1 at dragLimit to 0 at maxDragDistance, for example (2000 −
        // 1050) / (2000 − 100) = 0.5 with a limit of 100. Outside that range the alpha is left as
        // it was.
        if (dragLimit < dragDistance && dragDistance < maxDragDistance) {
            viewMoreBg.setAlpha((float) (maxDragDistance- dragDistance) / (maxDragDistance - dragLimit));
        }
    }

    public static void resetPullState(View view) {
        if (view == null) {
            return;
        }
        TextView viewMoreText = view.findViewById(R.id.view_more_tv);
        View viewMoreBg = view.findViewById(R.id.tail_view_bg);
        if (viewMoreBg == null || viewMoreText == null) {
            return;
        }
        // canVibrate is not reset here; only a later drag below dragLimit re-arms it.
        viewMoreText.setText(ResourceUtils.getString4(R.string.pull_up_to_view_more_hotspots));
        viewMoreBg.setAlpha(1.0f);
    }

    /**
     * 判断尾部是否有文字变化
     * @param view 尾部条目视图
     * @return 文字不是默认上拉提示时返回true
     */
    public static boolean isViewMoreTextChanged(View view) {
        if (view == null) {
            return false;
        }
        TextView viewMoreText = view.findViewById(R.id.view_more_tv);
        if (viewMoreText == null) {
            return false;
        }
        // Both the release prompt and the cleared text count as changed, because any text other
        // than the default pull prompt returns true.
        return ! ResourceUtils.getString4(R.string.pull_up_to_view_more_hotspots).equals(String.valueOf(viewMoreText.getText()));
    }

}
