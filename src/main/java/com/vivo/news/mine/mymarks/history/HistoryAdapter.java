/*
 * Backs the history list: it holds the loaded history records, binds each one to a row, and turns
 * taps on a row, its comment area and its share area into page navigation, sharing and event
 * reports. Rows are appended through addItems and cleared through clearItems, and every position
 * in the list indexes into that one list. In edit mode a row tap toggles the row's check flag
 * through the select button, and OnItemCheckListener tells the owner about each toggle. The owner
 * reads checked rows with getCheckedItems before it drops them with removeCheckedItems, and calls
 * notifyDataSetChanged itself after the list changes.
 */
package com.vivo.news.mine.mymarks.history;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadReportManager;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadStamp;
import com.vivo.browser.feeds.ui.FeedUtils;
import com.vivo.content.common.baseutils.BitmapUtils;
import com.vivo.content.common.baseutils.DateUtils;
import com.vivo.content.common.baseutils.ListUtils;
import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.content.common.baseutils.SingleClickListener;
import com.vivo.news.base.ui.util.TextViewHelper;
import com.vivo.news.base.ui.util.TimeFormatter;
import com.vivo.news.base.ui.util.ViewUtils;
import com.vivo.news.base.utils.HotNewsLog;
import com.vivo.news.base.utils.TypefaceUtils;
import com.vivo.news.home.detail.model.HotNewsDetailItem;
import com.vivo.news.home.portrait.model.HotNewsPortraitItem;
import com.vivo.news.mine.R;
import com.vivo.news.mine.mymarks.ImageArticleViewHolder;
import com.vivo.news.mine.mymarks.MarksAdapter;
import com.vivo.news.mine.mymarks.MarksItemViewHolder;
import com.vivo.news.mine.mymarks.VideoViewHolder;
import com.vivo.news.mine.mymarks.history.model.MyHistoryInfo;
import com.vivo.news.networkreport.TabReporter;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.export.ExportManager;
import com.vivo.video.online.model.VideoFormat;
import com.vivo.video.share.ShareManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HistoryAdapter extends MarksAdapter {
    /**
     * Display order equals list order; addItems appends, so each newly loaded page goes below the
     * rows already shown.
     */
    private List<MyHistoryInfo> items = new ArrayList<>();

    /**
     * Besides receiving toggles, this listener gates them: with no listener set, tapping the
     * select button changes nothing.
     */
    private OnItemCheckListener checkListener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast requires every holder this adapter receives to be a MarksItemViewHolder or a
        // subclass of it; bindItem later branches on the VideoViewHolder and
        // ImageArticleViewHolder subclasses.
        bindItem(((MarksItemViewHolder) holder), position);
    }

    public void clearItems() {
        // Only the data is dropped; the caller must call notifyDataSetChanged afterwards, as
        // HistoryFragment does after each clearItems.
        items.clear();
    }

    /**
     * 获取所有被选中的
     */
    public List<MyHistoryInfo> getCheckedItems() {
        // A new list is returned, so the caller can keep the checked rows after removeCheckedItems
        // has taken them out of items; null entries are skipped.
        List<MyHistoryInfo> result = new ArrayList<>();

        for (MyHistoryInfo item : items) {
            if (item != null && item.isChecked()) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * 删除所有被选中的
     */
    public void removeCheckedItems() {
        // Removing through the iterator avoids the ConcurrentModificationException that removing
        // inside a for-each loop would throw; no refresh happens here.
        Iterator<MyHistoryInfo> iterator = items.iterator();
        while (iterator.hasNext()) {
            MyHistoryInfo item = iterator.next();
            if (item.isChecked()) {
                iterator.remove();
            }
        }
    }

    public void addItems(List<MyHistoryInfo> list) {
        // A null or empty page leaves the list unchanged.
        if (ListUtils.isEmpty(list)) return;
        items.addAll(list);
    }

    public void setEditMode(boolean isEditMode) {
        selectMode = isEditMode;
        // 退出编辑模式重置选中state
        if (!isEditMode) {
            // Only leaving edit mode clears every row's flag, so the next edit session starts with
            // nothing checked; entering edit mode keeps the flags as they are.
            for (MyHistoryInfo item : items) {
                item.setChecked(false);
            }
        }
        // This full rebind makes the row click listeners and the check icons pick up the new mode.
        notifyDataSetChanged();
    }

    public void setOnItemCheckListener(OnItemCheckListener listener) {
        checkListener = listener;
    }

    @Override
    public void bindItem(MarksItemViewHolder holder, int position) {
        // The parent binds first; this method then overwrites the row-specific views.
        super.bindItem(holder, position);

        final MyHistoryInfo info = ListUtils.getItem(items, position);
        // A null record stops binding here, so no listeners or texts are set for this row.
        if (info == null) return;
        // The divider is hidden only on the last row: with 5 items, position 4 hides it and
        // positions 0 to 3 show it.
        ViewUtils.setVisible(holder.dividerLine, position != ListUtils.size(items) - 1);

        // The icon is set from the stored flag on every bind because holders are recycled and may
        // still show another row's state.
        holder.selectBtn.setImageResource(info.isChecked() ? R.drawable.btn_check_on : R.drawable.btn_check_off);
        holder.selectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped and the icon is redrawn in place without a rebind; the
                // listener then gets the button and the record so its selected count can follow
                // the new flag.
                if (checkListener != null) {
                    // 点击了选中按钮
                    info.setChecked(!info.isChecked());
                    holder.selectBtn.setImageResource(info.isChecked() ? R.drawable.btn_check_on : R.drawable.btn_check_off);
                    checkListener.onItemChecked(holder.selectBtn, info);
                }
            }
        });
        // A new listener is created on each bind so that it captures the record now at this
        // position.
        holder.itemView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (fragment == null) return;
                // In edit mode a row tap goes through the select button, so row taps and button
                // taps share one toggle path and the same listener call.
                if (selectMode) {
                    // 编辑状态点击选中
                    holder.selectBtn.performClick();
                    return;
                }
                // Server type "1" opens an in-app detail page: video type 1 goes to the portrait
                // video page, and any other video type goes to the news detail page. Server type
                // "2" opens the online video page with the first image as the cover. Any other
                // value is only logged. Both in-app routes first queue a read stamp built from the
                // doc id, source, channel and video flag.
                if ("1".equals(info.getServerType())) {
                    if (1 == info.getVideoType()) {
                        // 上报
                        HotNewsDetailReadStamp stamp = new HotNewsDetailReadStamp();
                        Bundle params = stamp.buildBundleParams(info.getDocId(), info.getSource(), false, info.getChannelId(), info.isVideo());
                        stamp.extractParams(params);
                        HotNewsDetailReadReportManager.getInstance().addStamp(stamp);
                        ARouter.getInstance().build("/home/PortraitVideoDetailPage")
                                .withParcelable("hot_news_detail", HotNewsPortraitItem.fromHistory(info, 12))
                                .navigation();
                    } else {
                        // 上报
                        HotNewsDetailReadStamp stamp = new HotNewsDetailReadStamp();
                        Bundle params = stamp.buildBundleParams(info.getDocId(), info.getSource(), false, info.getChannelId(), info.isVideo());
                        stamp.extractParams(params);
                        HotNewsDetailReadReportManager.getInstance().addStamp(stamp);
                        // 新闻
                        ARouter.getInstance().build("/home/detailpage")
                                .withString("hot_news_url", info.getUrl())
                                .withParcelable("hot_news_detail", HotNewsDetailItem.fromHistory(info, false, 2))
                                .withBundle("hot_news_extras", HotNewsDetailItem.buildBundleFromHistory(info))
                                .navigation();
                    }

                } else if ("2".equals(info.getServerType())) {
                    // 视频在线播放
                    ExportManager.getInstance().openVideoPageByUrl(fragment.getContext(),
                            info.getDocId(), info.getVideoType(), ListUtils.getItem(info.getImages(), 0), 1);
                } else {
                    HotNewsLog.logWarn("HistoryAdapter", "unexpected serverType");
                }
            }
        });
        // The avatar is loaded again on every bind, so a recycled holder never keeps another
        // author's picture.
        ImageLoader.getInstance().displayImage(
                fragment,
                info.getAuthorHeadImage(),
                holder.avatar,
                avatarOptions);

        TextViewHelper.setTextIfPresent(holder.uploadTime, TimeFormatter.format2(info.getPublishTime()));
        TextViewHelper.setTextIfPresent(holder.nickName, info.getAuthorNickName());
        TypefaceUtils.applyPrimaryTypeface(holder.title);
        TypefaceUtils.applyPrimaryTypeface(holder.nickName);
        TextViewHelper.setTextIfPresent(holder.title, info.getTitle());
        // A positive comment count is shown in compact form; zero or a negative count shows the
        // fixed comment label instead.
        TextViewHelper.setTextIfPresent(holder.commentNumText, info.getCommentCounts() > 0 ? VideoFormat.formatCompactCount(info.getCommentCounts()) : ResourceUtils.getString4(R.string.hotnews_comment));
        // Both branches set a scale type because a recycled cover view keeps whatever scale type
        // it was given last.
        if (info.getNewsType() == 2 || info.getNewsType() == 4) {
            holder.coverImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            holder.coverImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // The routing follows the row tap, but with different arguments to fromHistory, 13 instead
        // of 12 and true instead of false, and with openVideoPageWithSource in place of
        // openVideoPageByUrl; unlike the row tap, this listener also reports a tab event.
        holder.commentLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // These defaults stay in place when the server type is unknown, so that case
                // reports type "2" with two empty ids.
                String type1 = "2";
                String id1 = "";
                String id2 = "";
                if ("1".equals(info.getServerType())) {
                    if (1 == info.getVideoType()) {
                        // 上报
                        HotNewsDetailReadStamp stamp = new HotNewsDetailReadStamp();
                        Bundle params = stamp.buildBundleParams(info.getDocId(), info.getSource(), false, info.getChannelId(), info.isVideo());
                        stamp.extractParams(params);
                        HotNewsDetailReadReportManager.getInstance().addStamp(stamp);
                        // 展示评论列表
                        ARouter.getInstance().build("/home/PortraitVideoDetailPage")
                                .withParcelable("hot_news_detail", HotNewsPortraitItem.fromHistory(info, 13))
                                .navigation();
                    } else {
                        // 上报
                        HotNewsDetailReadStamp stamp = new HotNewsDetailReadStamp();
                        Bundle params = stamp.buildBundleParams(info.getDocId(), info.getSource(), false, info.getChannelId(), info.isVideo());
                        stamp.extractParams(params);
                        HotNewsDetailReadReportManager.getInstance().addStamp(stamp);
                        // 新闻
                        ARouter.getInstance().build("/home/detailpage")
                                .withString("hot_news_url", info.getUrl())
                                .withParcelable("hot_news_detail", HotNewsDetailItem.fromHistory(info, true, 2))
                                .withBundle("hot_news_extras", HotNewsDetailItem.buildBundleFromHistory(info))
                                .navigation();
                    }
                    type1 = "2";
                    id1 = info.getDocId();
                } else if ("2".equals(info.getServerType())) {
                    // 展示评论列表
                    ExportManager.getInstance().openVideoPageWithSource(fragment.getContext(), info.getDocId(), info.getVideoType(),
                            ListUtils.getItem(info.getImages(), 0), 1);
                    type1 = "1";
                    id2 = info.getDocId();
                } else {
                    HotNewsLog.logWarn("HistoryAdapter", "unexpected serverType");
                }
                // For example, server type "2" with doc id "abc" reports ("3", "1", "abc", ""),
                // while server type "1" reports ("3", "2", "", "abc").
                TabReporter.reportTabSecondEvent("3", type1, id2, id1);
            }
        });

        holder.shareLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                String type1 = "2";
                String id1 = "";
                String id2 = "";
                if ("1".equals(info.getServerType())) {
                    // News shares include the abstract, while video shares use the overload
                    // without it. In both cases the icon is squared from the drawable the cover
                    // view shows at tap time, so it depends on whether the cover has finished
                    // loading.
                    ShareManager.getInstance().share(fragment.getContext(), 101, info.getTitle(), info.getNewsAbstract(), info.getShareUrl(), null,
                            FeedUtils.getSquareIcon(BitmapUtils.drawableToBitmap(holder.coverImg.getDrawable())), false);
                    type1 = "2";
                    id1 = info.getDocId();
                } else if ("2".equals(info.getServerType())) {
                    ShareManager.getInstance().share(fragment.getContext(), 101, info.getTitle(), info.getShareUrl(), null,
                            FeedUtils.getSquareIcon(BitmapUtils.drawableToBitmap(holder.coverImg.getDrawable())), false);
                    type1 = "1";
                    id2 = info.getDocId();
                } else {
                    HotNewsLog.logWarn("HistoryAdapter", "unexpected serverType");
                }
                // The type and the two ids follow the same pattern as the comment report, but go
                // through the first-level event.
                TabReporter.reportTabFirstEvent("3", type1, id2, id1);
            }
        });

        // The holder subclass decides how the cover is loaded; a holder that is neither type gets
        // no cover from this method.
        if (holder instanceof VideoViewHolder) {
            bindVideoItem((VideoViewHolder) holder, info);
        } else if (holder instanceof ImageArticleViewHolder) {
            bindCoverImage((ImageArticleViewHolder) holder, info);
        }
    }

    private void bindCoverImage(ImageArticleViewHolder holder, MyHistoryInfo info) {
        if (holder == null || info == null) return;

        ImageLoader.getInstance().displayImage(
                fragment,
                ListUtils.getItem(info.getImages(), 0),
                holder.coverImg,
                imageOptions);
    }

    private void bindVideoItem(VideoViewHolder holder, MyHistoryInfo info) {
        if (holder == null || info == null) return;
        ImageLoader.getInstance().displayImage(
                fragment,
                ListUtils.getItem(info.getImages(), 0),
                holder.coverImg,
                videoCoverOptions);

        // Only video rows show a duration, formatted from the record's video duration.
        TextViewHelper.setTextIfPresent(holder.videoDuration, DateUtils.formatDuration(info.getVideoDuration()));
    }

    @Override
    public int getItemCount() {
        return ListUtils.size(items);
    }

    @Override
    public int getItemViewType(int position) {
        MyHistoryInfo item = ListUtils.getItem(items, position);
        // Video records get type 2; all others get type 1, and so does a position with no record.
        return item != null && item.isVideo() ? 2 : 1;
    }

    public MyHistoryInfo getItem(int position) {
        // HistoryFragment scans the rows through this method to find the record whose comment
        // count changed.
        return ListUtils.getItem(items, position);
    }

    public interface OnItemCheckListener {
        /**
         * Called after the record's check flag has already been flipped, so isChecked() gives the
         * new state.
         */
        void onItemChecked(View view, MyHistoryInfo info);
    }
}
