/*
 * Binds a hot-news video item as a large-picture row: it reuses the small-video card binding from
 * its superclass, then fixes the cover ratio, shows the watch count, duration, comment tip and
 * label, and hides the comment image and up tag. A click on the row requests supply data for the
 * detail page, queues a read stamp for reporting, posts a ReadEvent and asks the feeds controller
 * to open the article. The click path depends on the data model created in initDataModel and on
 * the fixed channel id set in bindChannel.
 */
package com.vivo.browser.feeds.ui.viewholder.listitem;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.browser.DataUsageManager;
import com.vivo.browser.dataanalytics.AnalyticsReporter;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadReportManager;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadStamp;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.model.TinyVideoItem;
import com.vivo.browser.feeds.hotnews.protraitvideo.HotNewsSVDataModel;
import com.vivo.browser.feeds.ui.FeedUtils;
import com.vivo.browser.feeds.ui.fragment.FeedFragment;
import com.vivo.browser.feeds.ui.viewholder.SmallVideoCardViewHolder;
import com.vivo.browser.feeds.util.FeedConfigManager;
import com.vivo.browser.feeds.util.FeedsTextFormatter;
import com.vivo.browser.feeds.util.FeedsTypefaceUtils;
import com.vivo.browser.feeds.util.FeedsUtils;
import com.vivo.content.base.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class HotNewsLargePictureVideoViewHolder extends SmallVideoCardViewHolder {
    private View watchBackground;
    private ImageView watchIcon;
    private TextView watchCount;
    private TextView durationText;
    private TextView commentTip;
    private View splitLine;

    /**
     * Reuses the holder kept in the convert view's tag when it is of this class; otherwise a new
     * holder is created and inflated into parent, so a view of another row type is never reused.
     */
    public static HotNewsLargePictureVideoViewHolder obtain(View view, ViewGroup parent, FeedFragment fragment) {
        HotNewsLargePictureVideoViewHolder vh = null;
        if (view != null && view.getTag() != null && view.getTag() instanceof HotNewsLargePictureVideoViewHolder) {
            vh = (HotNewsLargePictureVideoViewHolder) view.getTag();
        } else {
            vh = new HotNewsLargePictureVideoViewHolder(fragment);
            vh.inflate(parent);
        }
        return vh;
    }

    public HotNewsLargePictureVideoViewHolder(FeedFragment fragment) {
        super(fragment);
    }

    @Override
    protected void initDataModel() {
        // openArticle later casts this model to HotNewsSVDataModel, so a subclass that replaces it
        // must keep that type.
        dataModel = new HotNewsSVDataModel(4);
    }

    @Override
    protected void bindViews(View contentView) {
        // The superclass binds its own views first; the views below are the extra ones for this
        // row.
        super.bindViews(contentView);
        watchBackground = findView(R.id.large_picture_video_watch_bg);
        watchIcon = (ImageView) findView(R.id.large_picture_video_watch_icon);
        watchCount = (TextView) findView(R.id.large_picture_video_watch_count);
        durationText = (TextView) findView(R.id.video_duration_large_picture);
        commentTip = (TextView) findView(R.id.news_list_comment_tip_text);
        splitLine=contentView.findViewById(R.id.feeds_item_split_line);
    }

    @Override
    protected void bindChannel(TinyVideoItem data) {
        // The channel is fixed whatever the item holds; the click handler passes it to the supply
        // model when loading detail data.
        channelId = "V_202";
    }


    @Override
    protected void bindSmallVideo(final TinyVideoItem data) {
        // A null item leaves the row as previously bound, and the superclass binding is skipped
        // too.
        if (data == null) {
            return;
        }
        super.bindSmallVideo(data);

        int picWidth = context.getResources().getDimensionPixelSize(R.dimen.news_item_news_pic_width);
        // The cover height is 0.5657 of the picture-width dimension; a 300 px width gives 169 px,
        // because the cast truncates 169.71.
        int picHeight = (int) (picWidth * 0.5657F);
        coverImageView.setRatio(picWidth, picHeight);

        if (videoPlayView != null) {
            videoPlayView.setVisibility(View.VISIBLE);
        }

        // These extra views are null-checked, whereas commentTip, labelView and splitLine below
        // are used directly and so must exist in the layout.
        if (watchBackground != null) {
            watchBackground.setVisibility(View.VISIBLE);
        }
        if (watchIcon != null) {
            watchIcon.setVisibility(View.VISIBLE);
        }
        if (watchCount != null) {
            watchCount.setText(FeedsTextFormatter.formatWatchCount(context, data.getVideoWatchCount()));
            FeedsTypefaceUtils.applyPrimaryTypeface(watchCount);
            watchCount.setVisibility(View.VISIBLE);
        }
        if (durationText != null) {
            durationText.setText(FeedsUtils.formatDuration(data.getVideoDuration()));
            FeedsTypefaceUtils.applySecondaryTypeface(durationText);
            durationText.setVisibility(View.VISIBLE);
        }
        commentImage.setVisibility(View.GONE);

        // A zero or negative comment count hides the tip; any positive count shows it.
        if (data.commentCount <= 0) {
            commentTip.setVisibility(View.GONE);
        } else {
            commentTip.setVisibility(View.VISIBLE);
        }

        // TextUtils.isEmpty treats a null label and an empty label alike, and both hide the label;
        // otherwise the text and the stroke take the skin color for the item's label, with a 3 dp
        // corner radius and a stroke width argument of 1.
        if(!TextUtils.isEmpty(data.label)){
            labelView.setVisibility(View.VISIBLE);
            labelView.setText(data.label);
            if (feedHelper != null) {
                int labelColor = feedHelper.getSkinColor(FeedUtils.getLabelColor(data));
                int radius = FeedUtils.dp2px(context, 3.0F);
                labelView.setTextColor(labelColor);
                labelView.setBackground(FeedUtils.createRoundedStroke(1,labelColor,radius));
            }
        }else{
            labelView.setVisibility(View.GONE);
        }
        // The comment tip is registered with the fragment's theme views so that theme changes
        // restyle it.
        if (feedHelper != null) {
            List<TextView> list = new ArrayList<>();
            list.add(commentTip);
            feedHelper.registerThemeViews(list);
        }
        AnalyticsReporter.reportChannelReset();
        upTagView.setVisibility(View.GONE);

        splitLine.setVisibility(View.VISIBLE);

        getContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rapid repeat taps are dropped before any loading, reporting or navigation
                // happens.
                if (CommonUtils.isCalledTooFrequently()) {
                    return;
                }

                supplyModel.setRecommended(false);
                supplyModel.setOpenFromChannel(data.openFromChannel);
                supplyModel.loadSupplyDataForDetailLoadMore(FeedConfigManager.getInstance().getDefaultSource(), channelId);

                // The usage total is read only when the context's class is named MainActivity;
                // otherwise an empty string is passed to openArticle.
                String totalUsage = "";
                if (context != null && "MainActivity".equals(context.getClass().getSimpleName())) {
                    totalUsage = DataUsageManager.getInstance().getUsageTotal(context);
                }
                // A read stamp built from the item's doc id, source, top-news flag, channel and
                // video flag is queued with the report manager before the article opens.
                HotNewsDetailReadStamp stamp = new HotNewsDetailReadStamp();
                stamp.extractParams(stamp.buildBundleParams(data.docId,
                        data.source,
                        data.isTopNews,
                      data.channelId, data.isVideo()
                ));
                HotNewsDetailReadReportManager.getInstance().addStamp(stamp);
                // Without a feeds controller, neither the ReadEvent nor the navigation happens,
                // although the supply loading and the stamp above have already run.
                if (feedHelper.getFeedsController() != null) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ReadEvent(true));
                    // Opens the article from this holder's data model at index 0, with the value 7
                    // passed as is; the channel name falls back to an empty string when the item
                    // has no opening channel.
                    feedHelper.getFeedsController().openArticle(((HotNewsSVDataModel) dataModel), 0,
                            7, data.channelId,
                            data.openFromChannel != null ? data.openFromChannel.getName(): "", "1", totalUsage);
                }
            }
        });
    }

    @Override
    public void onThemeChanged() {
        super.onThemeChanged();
        // Theme updates need the fragment; the comment tip's read styling follows the bound item's
        // hasRead flag.
        if (feedHelper == null) {
            return;
        }
        TinyVideoItem data = getData();
        feedHelper.setReadState(data.hasRead, commentTip);
    }


    @Override
    protected void bindData(Object data) {
        // Any object that is not a TinyVideoItem fails the cast with a ClassCastException; null
        // passes through and bindSmallVideo ignores it.
        bindSmallVideo((TinyVideoItem) data);
    }

    /** The list fragment the row belongs to; it themes the row's views. */
    protected final com.vivo.browser.feeds.ui.fragment.FeedFragment feedHelper = fragment;


    /** The bound item. */
    public TinyVideoItem getData() {
        return (TinyVideoItem) getModel();
    }
}
