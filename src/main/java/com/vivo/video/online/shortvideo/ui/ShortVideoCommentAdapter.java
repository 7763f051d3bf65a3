/*
 * Comment list for the short video detail page, built from the load-more wrapper around
 * CommentWrapperAdapter. It adds an empty-state view and a header that shows the comment count. A
 * state set before the empty view is bound is kept in pendingViewState and applied when the view
 * binds. Under the news host the header gets a different divider, typeface, colours and margins.
 */
package com.vivo.video.online.shortvideo.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.typeface.TypefaceManager;
import com.vivo.video.baselibrary.ui.view.RefreshableView;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.DefaultLoadMoreWrapper;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.model.VideoFormat;
import com.vivo.video.online.model.VideoHelper;
import com.vivo.video.online.shortvideo.ShortVideoTypefaceManager;
import com.vivo.video.online.shortvideo.detail.model.ShortVideoDetailPageItem;

import java.util.Locale;

import vivo.comment.recyclerview.adapter.CommentWrapperAdapter;
import vivo.comment.recyclerview.base.BaseCommentItemDelegate;
import vivo.comment.widget.CommontStateView;
import vivo.comment.widget.ShortVideoCommentStateView;

public class ShortVideoCommentAdapter extends DefaultLoadMoreWrapper {
    private ShortVideoCommentStateView stateView;
    /**
     * Holds a state requested while stateView was still null; -1 means nothing is pending.
     */
    private int pendingViewState = -1;

    public ShortVideoCommentAdapter(Context context, ShortVideoDetailPageItem item,
                                    BaseCommentItemDelegate.DeleteCallback deleteCallback,
                                    RefreshableView.OnRefreshListener refreshListener) {
        super(context, new CommentWrapperAdapter(context, VideoHelper.toCopy(item.getVideo()), deleteCallback), null);

        setEmptyView(new ItemViewDelegate() {
            @Override
            public int getLayoutId() {
                return R.layout.short_video_detail_comment_default;
            }

            @Override
            public void convert(CommonViewHolder holder, Object o, int position) {
                // Captures the state view each time the empty view binds, so later setViewState
                // calls reach it directly.
                stateView = (ShortVideoCommentStateView) holder.getView(R.id.default_view);

                // Apply the state requested before the view was bound
                if (pendingViewState != -1) {
                    switch (pendingViewState) {
                        case 1:
                            stateView.setViewState(1);
                            break;
                        case 2:
                            stateView.setViewState(2);
                            break;
                        // Only the error state attaches the refresh listener, and it uses
                        // setViewStateFocus instead of setViewState.
                        case 3:
                            stateView.setErrorViewListener(refreshListener);
                            stateView.setViewStateFocus(3);
                            break;
                        default:
                            break;
                    }
                    // Resetting the pending state to -1 keeps it from being applied again on a
                    // later bind.
                    pendingViewState = -1;
                }
            }

            @Override
            public boolean isForViewType(Object o, int position) {
                return true;
            }
        });

        setHeaderView(new ItemViewDelegate() {
            @Override
            public int getLayoutId() {
                return R.layout.short_video_detail_comment_header;
            }

            @Override
            public void convert(CommonViewHolder holder, Object o, int position) {
                // A count above 0 is shown in compact form inside the comment_head_count string.
                // For 0 or less, the news host hides the text, and other hosts keep the layout's
                // own visibility.
                long commentCount = item.getVideo().getCommentCount();
                TextView commentCountText = (TextView) holder.getView(R.id.comment_count_text);
                if (commentCount > 0) {
                    commentCountText.setVisibility(View.VISIBLE);
                    commentCountText.setText(GlobalContext.getContext().getString(R.string.comment_head_count,
                            String.format(Locale.getDefault(), "%s", VideoFormat.formatCompactCount(commentCount))));
                } else if (HostApp.isNews()){
                    commentCountText.setVisibility(View.GONE);
                }
                RelativeLayout.LayoutParams commentCountTextParams = (RelativeLayout.LayoutParams)
                        commentCountText.getLayoutParams();
                // The news host gets the hotnews styling; other hosts align the count text's
                // bottom with the comment_count_pre label.
                if (HostApp.isNews()) {
                    applyHotnewsStyle(holder, commentCountText, commentCountTextParams);
                } else {
                    commentCountTextParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.comment_count_pre);
                }
            }

            @Override
            public boolean isForViewType(Object o, int position) {
                return true;
            }
        });
    }

    /**
     * Before the empty view is bound, only the latest state is kept, so a second early call
     * replaces the first.
     */
    public void setViewState(@CommontStateView.CommentViewState int stateCode) {
        if (stateView == null) {
            pendingViewState = stateCode;
        } else {
            stateView.setViewState(stateCode);
        }
    }

    /**
     * Shows and styles the divider line with the hotnews margins. It then gives the label and the
     * count the same text size and colour. Both top margins are set to zero and the label's start
     * margin to the hotnews value, so the two sit on one baseline row.
     */
    private void applyHotnewsStyle(CommonViewHolder holder, TextView commentCountText,
            RelativeLayout.LayoutParams commentCountTextParams) {
        View line = holder.getView(R.id.line);
        line.setVisibility(View.VISIBLE);
        line.setBackground(ResourceUtils.getDrawableFromResource(
                R.color.online_video_divider_line_color_hotnews));
        RelativeLayout.LayoutParams lineParams = (RelativeLayout.LayoutParams) line.getLayoutParams();
        final int lineMargin = ResourceUtils.getDimensionPixelSize(R.dimen.divider_margin_left_hotnews);
        lineParams.setMargins(lineMargin,
                ResourceUtils.getDimensionPixelSize(R.dimen.divider_margin_top),
                lineMargin,
                ResourceUtils.getDimensionPixelSize(R.dimen.divider_margin_bottom_hotnews));

        TextView commentCount = (TextView) holder.getView(R.id.comment_count_pre);
        ShortVideoTypefaceManager.getInstance().applySecondaryTypeface(commentCount);
        commentCount.setTextColor(ResourceUtils.getColor(R.color.hotnews_comment_title_text_color));
        commentCount.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ResourceUtils.getDimension3(R.dimen.hotnews_comment_second_title));
        int commentHeadStart = ResourceUtils.getDimensionPixelSize(R.dimen.comment_margin_start_hotnews);
        RelativeLayout.LayoutParams commentCountParams = (RelativeLayout.LayoutParams)
                commentCount.getLayoutParams();
        commentCountParams.setMarginStart(commentHeadStart);
        commentCountParams.topMargin = 0;

        commentCountText.setTypeface(TypefaceManager.getTypeface());
        commentCountText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ResourceUtils.getDimension3(R.dimen.hotnews_comment_second_title));
        commentCountText.setTextColor(ResourceUtils.getColor(R.color.hotnews_comment_title_text_color));
        commentCountTextParams.topMargin = 0;
        commentCountTextParams.setMarginStart(0);
    }

    /**
     * Fixed at 1000.
     */
    public int getPageSize() {
        return 1000;
    }
}
