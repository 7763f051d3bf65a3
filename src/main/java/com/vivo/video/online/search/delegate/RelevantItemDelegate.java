/*
 * Binds a related-video row (item type 12) from the trailer attached to a search result. The
 * trailer's name becomes both the title and the cover's content description, highlighted with the
 * trailer's own terms. Its still image, play count and duration fill the rest of the row. A result
 * without a trailer gets every view reset to empty text and the default cover, so a recycled row
 * shows no stale data.
 */
package com.vivo.video.online.search.delegate;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.video.baselibrary.typeface.TypefaceManager;
import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.search.R;
import com.vivo.video.online.search.utils.HighlightUtils;
import com.vivo.video.online.search.model.HighLightTerms;
import com.vivo.video.online.search.model.LongVideoSearchResult;
import com.vivo.video.online.search.model.Trailer;
import com.vivo.video.player.utils.MediaUtils;

import java.util.ArrayList;
import java.util.List;

public class RelevantItemDelegate implements ItemViewDelegate<LongVideoSearchResult> {

    private static final int themeColor = ResourceUtils.getColor(R.color.lib_theme_color);
    /**
     * The same default 16:9 cover serves as both placeholder and error image, matching what the
     * no-trailer branch sets directly.
     */
    ImageOptions displayOptions = new ImageOptions.Builder().memoryCache(true).diskCache(true).fadeIn(false)
            .scaleType(ImageView.ScaleType.CENTER_CROP).placeholder(R.drawable.ratio_16_9_video_default_cover)
            .error(R.drawable.ratio_16_9_video_default_cover).build();
    private Context context;
    private int imageType;
    private ImageLoadListener imageLoader;

    public RelevantItemDelegate() {
    }

    public RelevantItemDelegate(Context context, int imageType, ImageLoadListener imageLoader) {
        this.context = context;
        this.imageType = imageType;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getLayoutId() {
        return R.layout.online_search_long_video_list_relevant_item;
    }

    @Override
    public boolean isForViewType(LongVideoSearchResult item, int position) {
        return item.itemType == 12;
    }

    @Override
    public void convert(CommonViewHolder holder, LongVideoSearchResult longVideoSearchResult,
                        int position) {
        ImageView videoCover = (ImageView) holder.getView(R.id.video_cover);
        TextView videoTitle = (TextView) holder.getView(R.id.video_title);
        TextView videoCount = (TextView) holder.getView(R.id.video_count);
        TextView seriesCount = (TextView) holder.getView(R.id.series_count);
        // Read from the public field rather than a getter; the null case is handled just below.
        Trailer trailer = longVideoSearchResult.trailer;
        // Without a trailer there is nothing to show, so the views are cleared and binding stops.
        if (trailer == null) {
            videoCover.setContentDescription(null);
            videoCover.setImageResource(R.drawable.ratio_16_9_video_default_cover);
            videoTitle.setText("");
            videoCount.setText("");
            seriesCount.setText("");
            return;
        }
        videoCover.setContentDescription(trailer.getName());
        String title = trailer.getName();
        List<HighLightTerms> highLightTermList = trailer.getHighLightTerms();
        // Highlighting uses the trailer's terms, not the result's. When there are none, the title
        // is set as plain text.
        if (highLightTermList != null && highLightTermList.size() > 0) {
            List<String> highLightList = new ArrayList<>();
            for (HighLightTerms highLightTerms : highLightTermList) {
                highLightList.add(highLightTerms.getTerm());
            }
            videoTitle.setText(HighlightUtils.highlight(themeColor, title, highLightList));
        } else {
            videoTitle.setText(title);
        }
        // The count view gets the TypefaceManager typeface on every bind, before its text is set.
        videoCount.setTypeface(TypefaceManager.getTypeface());
        ImageLoader.getInstance().displayImage(context, imageLoader, trailer.getStill(), videoCover,
                displayOptions);
        // The play count is formatted by MediaUtils with the delegate's context, which is null if
        // the no-argument constructor was used.
        videoCount.setText(MediaUtils.formatPlayCount(context, trailer.getTimes()));
        // The duration is multiplied by 1000 in long arithmetic, so 95 is passed as 95000 and a
        // large value cannot overflow an int.
        seriesCount.setText(MediaUtils.formatDuration(trailer.getDuration() * 1000L));
    }
}
