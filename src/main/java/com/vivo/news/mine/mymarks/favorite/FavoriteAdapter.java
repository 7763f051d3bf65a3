/*
 * Backs the favorites list: it owns the favorite beans, binds each row's author, time, title,
 * comment count and cover, and turns taps into navigation, sharing and tab reports. Rows are
 * routed by the bean's serverType: "1" opens an in-app article or portrait video page through
 * ARouter after recording a read stamp, "2" opens a video page through ExportManager. In edit mode
 * the check state lives in each bean's isChecked, which the row toggles and getCheckedItems()
 * collects; the add, remove and clear methods do not notify, so callers refresh the view
 * themselves.
 */
package com.vivo.news.mine.mymarks.favorite;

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
import com.vivo.news.mine.mymarks.base.bean.MyFavoriteBean;
import com.vivo.news.networkreport.TabReporter;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.export.ExportManager;
import com.vivo.video.online.model.VideoFormat;
import com.vivo.video.share.ShareManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description : 收藏夹Adapter
 */
public class FavoriteAdapter extends MarksAdapter {
    /**
     * Never reassigned; getItems() returns this same list, so changes made through it show in the
     * adapter.
     */
    private List<MyFavoriteBean> items = new ArrayList<>();
    /**
     * Stays null until setItemCheckedListener() is called, and while null the check button does
     * nothing.
     */
    private OnItemCheckedListener itemCheckedListener;

    public interface OnItemCheckedListener {
        void onItemChecked(View v, MyFavoriteBean bean);
    }

    public void clearItems() {
        items.clear();
    }

    public List<MyFavoriteBean> getItems() {
        return items;
    }

    /**
     * Builds a new list on each call, in display order, skipping null entries.
     */
    public List<MyFavoriteBean> getCheckedItems() {
        List<MyFavoriteBean> checkedItems = new ArrayList<>();
        for (MyFavoriteBean item : items) {
            if (item != null && item.isChecked) {
                checkedItems.add(item);
            }
        }
        return checkedItems;
    }

    /**
     * Matches entries with equals() and removes every match; the adapter is not notified here.
     */
    public void removeItems(List<MyFavoriteBean> items) {
        this.items.removeAll(items);
    }

    public void addItems(List<MyFavoriteBean> beans) {
        // Null or empty input is ignored; new beans are appended after the current ones.
        if (ListUtils.isEmpty(beans)) {
            return;
        }
        items.addAll(beans);
    }

    @Override
    public int getItemCount() {
        return ListUtils.size(items);
    }

    public MyFavoriteBean getItem(int position) {
        return ListUtils.getItem(items, position);
    }

    @Override
    public int getItemViewType(int position) {
        MyFavoriteBean item = ListUtils.getItem(items, position);
        // A null bean gets type 1, the same as a non-video bean.
        return item == null || !item.isVideo() ? 1 : 2;
    }

    public void setEditMode(boolean selectMode) {
        this.selectMode = selectMode;
        // Leaving edit mode clears every check so the next session starts with nothing selected;
        // entering it keeps existing checks.
        if (!selectMode) {
            for (MyFavoriteBean item : items) {
                item.isChecked = false;
            }
        }
        // Rebinds all rows so check icons and tap behaviour follow the new mode.
        notifyDataSetChanged();
    }

    public void setItemCheckedListener(OnItemCheckedListener listener) {
        itemCheckedListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Every holder is cast to MarksItemViewHolder; bindItem later chooses cover binding by the
        // holder's concrete class.
        bindItem((MarksItemViewHolder) holder, position);
    }

    @Override
    public void bindItem(@NonNull MarksItemViewHolder holder, final int position) {
        // MarksAdapter's binding runs before the favorite-specific fields are set.
        super.bindItem(holder, position);
        final MyFavoriteBean item = ListUtils.getItem(items, position);
        // A null bean leaves the row with only the base binding.
        if (item == null) {
            return;
        }
        // Hides the divider under the last row: with 5 items only position 4 has no line.
        ViewUtils.setVisible(holder.dividerLine, position != ListUtils.size(items) - 1);
        holder.selectBtn.setImageResource(item.isChecked ?
                R.drawable.btn_check_on : R.drawable.btn_check_off);
        // Listeners are recreated on every bind so they capture the bean now at this position, not
        // one from an earlier use of the recycled holder.
        holder.selectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener isChecked never changes; otherwise the icon is updated in
                // place without a rebind and the listener sees the new state.
                if (itemCheckedListener != null) {
                    item.isChecked = !item.isChecked;
                    holder.selectBtn.setImageResource(item.isChecked ?
                            R.drawable.btn_check_on : R.drawable.btn_check_off);
                    itemCheckedListener.onItemChecked(holder.selectBtn, item);
                }
            }
        });
        holder.itemView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // In edit mode a row tap reuses the check button's handler, including its listener
                // check.
                if (selectMode) {
                    holder.selectBtn.performClick();
                } else {
                    // Only serverType "1" and "2" open a page; any other value is only logged.
                    if ("1".equals(item.getServerType())) {
                        // videoType 1 opens the portrait video page, any other value the regular
                        // detail page; both paths add a read stamp built from the same fields
                        // before navigating.
                        if (1 == item.getVideoType()) {
                            HotNewsDetailReadStamp stamp = new HotNewsDetailReadStamp();
                            Bundle params = stamp.buildBundleParams(item.getDocId(), item.getSource(), false, item.getChannelId(), item.isVideo());
                            stamp.extractParams(params);
                            HotNewsDetailReadReportManager.getInstance().addStamp(stamp);
                            ARouter.getInstance().build("/home/PortraitVideoDetailPage")
                                    .withParcelable("hot_news_detail", HotNewsPortraitItem.fromFavorite(item, 4))
                                    .navigation();
                        } else {
                            HotNewsDetailReadStamp stamp = new HotNewsDetailReadStamp();
                            Bundle params = stamp.buildBundleParams(item.getDocId(), item.getSource(), false, item.getChannelId(), item.isVideo());
                            stamp.extractParams(params);
                            HotNewsDetailReadReportManager.getInstance().addStamp(stamp);
                            ARouter.getInstance().build("/home/detailpage")
                                    .withString("hot_news_url", item.getUrl())
                                    .withParcelable("hot_news_detail", HotNewsDetailItem.fromFavorite(item, false, 1))
                                    .withBundle("hot_news_extras", HotNewsDetailItem.buildBundleFromFavorite(item))
                                    .navigation();
                        }
                    } else if ("2".equals(item.getServerType())) {
                        // The first entry of the bean's image list is passed along with the doc id
                        // and video type.
                        ExportManager.getInstance().openVideoPageByUrl(
                                fragment.getContext(), item.getDocId(), item.getVideoType(),
                                ListUtils.getItem(item.getImages(), 0), 2);
                    } else {
                        HotNewsLog.logWarn("FavoriteAdapter", "unexpected serverType");
                    }
                }
            }
        });
        ImageLoader.getInstance().displayImage(fragment, item.getAuthorHeadImage(),
                holder.avatar, avatarOptions);
        TextViewHelper.setTextIfPresent(holder.uploadTime, TimeFormatter.format2(item.getPostTime()));
        TextViewHelper.setTextIfPresent(holder.nickName, item.getAuthorNickName());

        TypefaceUtils.applyPrimaryTypeface(holder.title);
        TypefaceUtils.applyPrimaryTypeface(holder.nickName);

        TextViewHelper.setTextIfPresent(holder.title, item.getTitle());
        // News types 2 and 4 show the whole cover fitted inside the view; all others crop it to
        // fill.
        if (item.getNewsType() == 2
                || item.getNewsType() == 4) {
            holder.coverImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            holder.coverImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // A positive count is shown in compact form; zero or less shows the plain comment label
        // instead.
        TextViewHelper.setTextIfPresent(holder.commentNumText,
                item.getCommentCounts() > 0 ? VideoFormat.formatCompactCount(item.getCommentCounts())
                        : ResourceUtils.getString4(R.string.hotnews_comment));
        // Opens the same pages as a row tap, but the detail item is built with true instead of
        // false, the portrait item with 5 instead of 4, and videos go through
        // openVideoPageWithSource; edit mode is not checked here.
        holder.commentLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Defaults used for an unknown serverType, so the report still fires with action
                // "2" and empty ids; type "1" reports its doc id as the second id, type "2" uses
                // action "1" with its doc id as the first.
                String firstAction = "2";
                String firstDocId = "";
                String secDocId = "";
                if ("1".equals(item.getServerType())) {
                    firstAction = "2";
                    secDocId = item.getDocId();
                    if (1 == item.getVideoType()) {
                        HotNewsDetailReadStamp stamp = new HotNewsDetailReadStamp();
                        Bundle params = stamp.buildBundleParams(item.getDocId(), item.getSource(), false, item.getChannelId(), item.isVideo());
                        stamp.extractParams(params);
                        HotNewsDetailReadReportManager.getInstance().addStamp(stamp);
                        ARouter.getInstance().build("/home/PortraitVideoDetailPage")
                                .withParcelable("hot_news_detail", HotNewsPortraitItem.fromFavorite(item, 5))
                                .navigation();
                    } else {
                        HotNewsDetailReadStamp stamp = new HotNewsDetailReadStamp();
                        Bundle params = stamp.buildBundleParams(item.getDocId(), item.getSource(), false, item.getChannelId(), item.isVideo());
                        stamp.extractParams(params);
                        HotNewsDetailReadReportManager.getInstance().addStamp(stamp);
                        ARouter.getInstance().build("/home/detailpage")
                                .withString("hot_news_url", item.getUrl())
                                .withParcelable("hot_news_detail", HotNewsDetailItem.fromFavorite(item, true, 1))
                                .withBundle("hot_news_extras", HotNewsDetailItem.buildBundleFromFavorite(item))
                                .navigation();
                    }
                } else if ("2".equals(item.getServerType())) {
                    firstAction = "1";
                    firstDocId = item.getDocId();
                    ExportManager.getInstance().openVideoPageWithSource(
                            fragment.getContext(), item.getDocId(), item.getVideoType(),
                            ListUtils.getItem(item.getImages(), 0), 2);
                } else {
                    HotNewsLog.logWarn("FavoriteAdapter", "unexpected serverType");
                }
                TabReporter.reportTabSecondEvent("1",
                        firstAction, firstDocId, secDocId);
            }
        });
        holder.shareLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                String firstAction = "2";
                String firstDocId = "";
                String secDocId = "";
                if ("1".equals(item.getServerType())) {
                    firstAction = "2";
                    secDocId = item.getDocId();
                    // The share icon is cut square from whatever drawable the cover view shows at
                    // tap time.
                    ShareManager.getInstance().share(fragment.getContext(), 101,
                            item.getTitle(), item.getNewsAbstract(), item.getShareUrl(), null,
                            FeedUtils.getSquareIcon(BitmapUtils.drawableToBitmap(holder.coverImg.getDrawable())), false);
                } else if ("2".equals(item.getServerType())) {
                    firstAction = "1";
                    firstDocId = item.getDocId();
                    // Videos use the overload without the abstract argument.
                    ShareManager.getInstance().share(fragment.getContext(), 101,
                            item.getTitle(), item.getShareUrl(), null,
                            FeedUtils.getSquareIcon(BitmapUtils.drawableToBitmap(holder.coverImg.getDrawable())), false);
                } else {
                    HotNewsLog.logWarn("FavoriteAdapter", "unexpected serverType");
                }
                // Same action and doc-id rules as the comment tap, but reported through
                // reportTabFirstEvent instead of reportTabSecondEvent.
                TabReporter.reportTabFirstEvent("1",
                        firstAction, firstDocId, secDocId);
            }
        });
        // Holders of neither subclass get no cover image and no duration.
        if (holder instanceof VideoViewHolder) {
            bindVideoCover((VideoViewHolder) holder, item);
        } else if (holder instanceof ImageArticleViewHolder) {
            bindImageCover((ImageArticleViewHolder) holder, item);
        }
    }

    private void bindImageCover(ImageArticleViewHolder holder, MyFavoriteBean item) {
        if (holder == null || item == null) {
            return;
        }
        // Only the first image is shown, with the article image options.
        ImageLoader.getInstance().displayImage(fragment, ListUtils.getItem(item.getImages(), 0),
                holder.coverImg, imageOptions);
    }

    private void bindVideoCover(VideoViewHolder holder, MyFavoriteBean item) {
        if (holder == null || item == null) {
            return;
        }
        ImageLoader.getInstance().displayImage(fragment, ListUtils.getItem(item.getImages(), 0),
                holder.coverImg, videoCoverOptions);
        // Video rows also show the bean's duration, formatted by DateUtils.
        TextViewHelper.setTextIfPresent(holder.videoDuration, DateUtils.formatDuration(item.getVideoDuration()));
    }
}
