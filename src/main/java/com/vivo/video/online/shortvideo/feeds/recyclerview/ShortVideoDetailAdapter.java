/*
 * Detail-page adapter that wraps an OnlineVideoListAdapter with a header and a footer. The header
 * shows the current video's title and, in the News host, its play count and News styling. In any
 * other host the header is set but never counted, so no header row appears. The footer forwards
 * clicks to a listener that can be set at any time.
 */
package com.vivo.video.online.shortvideo.feeds.recyclerview;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ExposeCallback;
import com.vivo.video.baselibrary.ui.view.recyclerview.HeaderAndFooterWrapper;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.shortvideo.ShortVideoTypefaceManager;
import com.vivo.video.online.shortvideo.detail.model.ShortVideoDetailPageItem;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.OnlineVideoHelper;
import com.vivo.video.online.widget.recyclerview.OnlineAdapterCallback;
import com.vivo.video.online.widget.recyclerview.OnlineVideoListAdapter;
import com.vivo.video.player.utils.MediaUtils;
import com.vivo.video.shortvideo.R;

public class ShortVideoDetailAdapter extends HeaderAndFooterWrapper implements OnlineAdapterCallback {

    /**
     * Null until set. Footer clicks are ignored while it is unset.
     */
    private OnFooterClickListener footerClickListener;

    public interface OnFooterClickListener {
        void onFooterClick(View view);
    }

    /**
     * Despite its name, this sets only the footer click listener.
     */
    public void setItemClickListener(OnFooterClickListener listener) {
        this.footerClickListener = listener;
    }

    public ShortVideoDetailAdapter(Context context, ShortVideoDetailPageItem pageItem, ExposeCallback callback, ImageLoadListener imageLoader) {
        // The wrapped list adapter renders the recommendation items between the header and the
        // footer.
        super(context, new OnlineVideoListAdapter(context, callback, imageLoader));
        // Always builds the header with isHotNews set to true, so in News the divider is shown and
        // the title's bottom margin is cleared.
        this.setHeaderView(createHeader(pageItem,true));
        // The footer delegate accepts any item, and its click handler reads the listener field at
        // click time, so a listener set after construction still works.
        this.setFooterView(new ItemViewDelegate() {
            @Override
            public int getLayoutId() {
                return R.layout.short_video_detail_recomend_footer;
            }

            @Override
            public boolean isForViewType(Object item, int position) {
                return true;
            }

            @Override
            public void convert(CommonViewHolder holder, Object o, int position) {
                TextView showMore = (TextView) holder.getView(R.id.show_more);
                // Only becomes visible in the News host. Otherwise the view keeps whatever
                // visibility the layout gives it.
                if (HostApp.isNews()) {
                    showMore.setVisibility(View.VISIBLE);
                }
                holder.getView(R.id.footer_root).setOnClickListener(
                        view -> {
                            if (footerClickListener != null) {
                                footerClickListener.onFooterClick(view);
                            }
                        }
                );
            }
        });
    }

    @Override
    protected boolean isHeaderPosition(int position) {
        if (HostApp.isNews()) {
            return position == 0;
        } else {
            return false;
        }
    }

    @Override
    public int getHeaderCount() {
        return HostApp.isNews() ? 1 : 0;
    }

    @Override
    public int getTypeBase() {
        // A fixed type base of 2000 returned to the header/footer wrapper.
        return 2000;
    }

    @Override
    public void onFollowStateChanged(String report, int MODPos) {
        // Updates the follow state across the wrapped data list, using the given report string and
        // position.
        OnlineVideoHelper.setFollowedInList(report, MODPos, getDataList());
    }

    /**
     * The header captures the page item when it is created, so later changes to which page item is
     * shown require a new header.
     */
    public ItemViewDelegate createHeader(ShortVideoDetailPageItem pageItem, boolean isHotNews) {
        return new ItemViewDelegate() {
            @Override
            public int getLayoutId() {
                return R.layout.short_video_detail_header;
            }

            @Override
            public boolean isForViewType(Object item, int position) {
                return true;
            }

            @Override
            public void convert(CommonViewHolder holder, Object o, int position) {
                // A missing page item or video leaves the header views as the layout defines them.
                if (pageItem == null) {
                    return;
                }
                OnlineVideo video = pageItem.getVideo();
                if (video == null) {
                    return;
                }
                TextView titleView = (TextView) holder.getView(R.id.video_title);
                titleView.setText(video.getTitle());
                // News-only styling: secondary typeface, a title size from the News dimension, and
                // a visible play count.
                if (HostApp.isNews()) {
                    ShortVideoTypefaceManager.getInstance().applySecondaryTypeface(titleView);
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            ResourceUtils.getDimension(R.dimen.hotnews_comment_details_title));
                    TextView countsView = (TextView) holder.getView(R.id.video_publish_counts);
                    countsView.setVisibility(View.VISIBLE);
                    // Formatted play count; its string already says "plays".
                    countsView.setText(MediaUtils.formatPlayCount(GlobalContext.getContext(), video.getPlayCount()));
                    if (isHotNews) {
                        holder.getView(R.id.video_title_divider_below).setVisibility(View.VISIBLE);
                        ((RelativeLayout.LayoutParams) titleView.getLayoutParams()).bottomMargin = 0;
                    }
                }
            }
        };
    }

}
