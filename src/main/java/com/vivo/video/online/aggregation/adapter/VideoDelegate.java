/*
 * Binds each type 0 video row of the aggregation detail list. The title combines the episode
 * label, a divider icon and the video title, and the row also shows duration, like count and
 * cover. currentPlayNum, fixed at construction, picks how the playing row is found: either the
 * video's own isCurrentPlay flag, or the page item's load state matching the video's currentNum.
 * Clicks and a first-bind exposure go to VideoItemListener.
 */
package com.vivo.video.online.aggregation.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.ui.view.RoundImageView;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.aggregation.bean.AggregationDetailItemBean;
import com.vivo.video.online.model.VideoFormat;
import com.vivo.video.online.smallvideo.detail.detailpage.model.SmallVideoDetailPageItem;
import com.vivo.video.online.smallvideo.detail.widget.CenteredImageSpan;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.player.utils.MediaUtils;
import com.vivo.video.smallvideo.R;

public class VideoDelegate implements ItemViewDelegate<AggregationDetailItemBean> {
    private Context context;
    private VideoItemListener listener;
    /**
     * Page item whose getLoadState() is compared with each video's currentNum when currentPlayNum
     * is not 100. If it is null, no row is highlighted on that path.
     */
    private SmallVideoDetailPageItem item;
    private int currentPlayNum;

    private ImageOptions imageOptions = new ImageOptions.ImageOptionsBuilder()
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .showImageOnLoading(R.drawable.aggregation_video_default_cover)
            .showImageOnFail(R.drawable.aggregation_video_default_cover)
            .scaleType(ImageView.ScaleType.CENTER_CROP)
            .cornerRadius(5f)
            .build();

    public VideoDelegate(Context context, VideoItemListener listener,
                         SmallVideoDetailPageItem item, int currentPlayNum) {
        this.context = context;
        this.listener = listener;
        this.item = item;
        this.currentPlayNum = currentPlayNum;
    }

    @Override
    public int getLayoutId() {
        return R.layout.aggregation_video_item;
    }

    @Override
    public boolean isForViewType(AggregationDetailItemBean item, int position) {
        return item.getAggregationType() == 0;
    }

    @Override
    public void convert(CommonViewHolder holder, AggregationDetailItemBean item, int position) {
        if (item == null) {
            return;
        }

        OnlineVideo video = item.getOnlineVideo();
        // A type 0 item with no video binds nothing, so the recycled row keeps its previous
        // content.
        if (null != video) {

            TextView title = (TextView) holder.getItemView().findViewById(R.id.video_item_title);
            int currentNum = video.currentNum;
            // Example: with a 4-character episode label, titleTxt2 is the label, five spaces, then
            // the title. titleTxt (the label plus two spaces) matches at index 0, so
            // dividerPosition is 6. The divider replaces the middle space, leaving two spaces on
            // each side.
            String titleTxtSample = ResourceUtils.getFormattedString(R.string.ugc_aggregation_video_item_season_count, currentNum);
            String videoTitle = video.getTitle();
            String titleTxt = titleTxtSample + "  ";
            String titleTxt2 = titleTxtSample + "     " + videoTitle;
            SpannableString spannableString = new SpannableString(titleTxt2);
            int dividerPosition = titleTxt2.indexOf(titleTxt) + titleTxt.length();
            Drawable drawable = ResourceUtils.getDrawableFromResource(R.drawable.aggregation_divider);
            // An ImageSpan's drawable needs bounds to render; the minimum width and height draw it
            // at its natural size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            CenteredImageSpan centeredImageSpan = new CenteredImageSpan(drawable);
            spannableString.setSpan(centeredImageSpan, dividerPosition, dividerPosition + 1,
                    SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            title.setText(spannableString);

            boolean playing = false;
            // 100: the video itself tells whether it is the one playing
            if (currentPlayNum == 100) {
                playing = video.isCurrentPlay;
            } else if (null != this.item && this.item.getLoadState() == video.currentNum) {
                playing = true;
            }

            // Both branches set a color, because otherwise a recycled row would keep a previous
            // row's highlight. The cover border below follows the same flag.
            if (playing) {
                holder.getItemView().findViewById(R.id.aggregation_video_item).setBackgroundColor(ResourceUtils.getColor(R.color.ugc_aggregation_select_item));
            } else {
                holder.getItemView().findViewById(R.id.aggregation_video_item).setBackgroundColor(ResourceUtils.getColor(R.color.ugc_aggregation_unselect_item));
            }

            // getDuration() is scaled by 1000 for formatDuration. Casting to long first keeps the
            // product from overflowing int.
            String duration =
                    MediaUtils.formatDuration((long) video.getDuration() * 1000);
            ((TextView) holder.getItemView().findViewById(R.id.video_item_duration)).setText(duration);
            ((TextView) holder.getView(R.id.video_like_count))
                    .setText(VideoFormat.formatCompactCountWithStyle(video.getLikedCount(), false));
            RoundImageView imageView =
                    (RoundImageView) holder.getItemView().findViewById(R.id.video_item_cover);
            imageView.setDisplayBorder(playing);
            ImageLoader.getInstance()
                    .displayImage(context, video.getCoverUrl(), imageView, imageOptions);
            // The listener captures this bind's item, so a recycled row reports the item it was
            // last bound to.
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onVideoClicked(item);
                    }
                }
            });

            // Exposure fires once per bean: the flag stays on the AggregationDetailItemBean, so
            // rebinding the same item after scrolling reports nothing further. Without a listener
            // the flag is still set, and that exposure is never reported.
            if (!item.isExpose()) {
                if (null != listener) {
                    listener.onVideoExposed(item);
                }
                item.setExpose(true);
            }
        }
    }

    /**
     * Implemented by the page; both callbacks get the whole detail item, whose getOnlineVideo()
     * holds the video.
     */
    public interface VideoItemListener {
        void onVideoClicked(AggregationDetailItemBean bean);

        void onVideoExposed(AggregationDetailItemBean bean);
    }
}
