/*
 * Turns a style number into the matching BaseViewHolder subclass and inflates that holder's layout
 * against the parent. Any style without its own case, including 1, gets a
 * FullScreenNewsViewHolder; styles other than 1 also log a warning. Some layouts are shared
 * between holders: style 20 uses the full-screen article layout, 21 uses the half-screen abstract
 * layout, and 7 uses the same two-news picture layout as style 3.
 */
package com.vivo.news.hotspot.ui.viewholder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.vivo.news.base.utils.HotNewsLog;
import com.vivo.news.home.R;
import com.vivo.news.hotspot.ui.HotSpotStyle;
import com.vivo.news.hotspot.ui.viewholder.activity.H5ActivityViewHolder;
import com.vivo.news.hotspot.ui.viewholder.activity.JumpDetailViewHolder;
import com.vivo.news.hotspot.ui.viewholder.cover.FullScreenNewsViewHolder;
import com.vivo.news.hotspot.ui.viewholder.cover.HalfScreenAbstractViewHolder;
import com.vivo.news.hotspot.ui.viewholder.cover.TwoNewsViewHolder;
import com.vivo.news.hotspot.ui.viewholder.videonews.HalfVideoOneNewsViewHolder;
import com.vivo.news.hotspot.ui.viewholder.videonews.HalfVideoTwoNewsViewHolder;
import com.vivo.news.hotspot.ui.viewholder.videonews.HalfVideoWithAbsViewHolder;

public class HotSpotViewHolderFactory {

    public static BaseViewHolder create(@NonNull ViewGroup parent, @HotSpotStyle.Style int style) {
        // Taking the inflater from the parent's context means items inflate with that context's
        // theme and resources.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        BaseViewHolder vh;
        switch (style) {
            /**
             * 半屏图
             */
            case 2:
                // attachToRoot is false because RecyclerView attaches item views itself; passing
                // parent still gives the view the right layout params.
                vh = new HalfScreenAbstractViewHolder(inflater.inflate(R.layout.hot_spot_itemview_half_screen_pic_with_abstract, parent, false));
                break;
            case 5:
                vh = new HalfVideoOneNewsViewHolder(inflater.inflate(R.layout.hot_spot_itemview_half_screen_video_with_one_news, parent, false));
                break;
            case 4:
                vh = new HalfVideoWithAbsViewHolder(inflater.inflate(R.layout.hot_spot_itemview_half_screen_video_with_abstract, parent, false));
                break;
            case 7:
                // This video holder inflates the picture two-news layout, the same layout style 3
                // uses.
                vh = new HalfVideoTwoNewsViewHolder(inflater.inflate(R.layout.hot_spot_itemview_half_screen_pic_with_two_news, parent, false));
                break;
            case 20:
                // H5ActivityViewHolder extends FullScreenNewsViewHolder, so it reuses that layout
                // and its view fields.
                vh = new H5ActivityViewHolder(inflater.inflate(R.layout.hot_spot_itemview_full_screen_pic_article, parent, false));
                break;
            case 3:
                vh = new TwoNewsViewHolder(inflater.inflate(R.layout.hot_spot_itemview_half_screen_pic_with_two_news, parent, false));
                break;
            case 21:
                // JumpDetailViewHolder extends HalfScreenAbstractViewHolder and likewise reuses
                // that holder's layout.
                vh = new JumpDetailViewHolder(inflater.inflate(R.layout.hot_spot_itemview_half_screen_pic_with_abstract, parent, false));
                break;
            case 999:
                vh = new TailViewHolder(inflater.inflate(R.layout.hot_spot_itemview_tail, parent, false));
                break;
            case 1:
            default:
                // Style 1 falls through here without a log; every other unmatched value is logged
                // and then rendered as full-screen news.
                if (style != 1) {
                    HotNewsLog.logWarn("ViewHolderGenerator", "unexpected style: " + style + ", pls check ur input...");
                }
                vh = new FullScreenNewsViewHolder(inflater.inflate(R.layout.hot_spot_itemview_full_screen_pic_article, parent, false));
                break;
        }
        return vh;
    }
}
