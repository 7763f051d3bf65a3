/*
 * Shows a row of three or four sub-channel entries, each an icon plus a name, as a list header.
 * setData replaces the channel list only for null data, Null status or New status.
 * updateVisibility then removes the header for an empty list, shows it for three or four items,
 * and otherwise only logs. Showing builds the views lazily, binds text, icons and click handlers,
 * re-adds the header to the list and reports exposure once per item set. onSkinChange rebinds the
 * same data to pick up new colors.
 */
package com.vivo.browser.feeds.ui.header;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.android.base.log.LogUtils;
import com.vivo.browser.dataanalytics.AnalyticsReporter;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.DataVersionBaseData;
import com.vivo.browser.feeds.subchannel.SubChannelData;
import com.vivo.browser.feeds.subchannel.SubChannelItem;
import com.vivo.browser.feeds.ui.fragment.FeedFragment;
import com.vivo.content.base.imageloader.ImageLoaderProxy;
import com.vivo.content.base.skinresource.app.skin.helper.SkinViewHelper;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.support.browser.ui.pulltorefresh.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 新闻/资讯页 顶部二级导航 Header
 */
public class SubChannelHeader {
    private FeedFragment fragment;
    private LoadMoreListView listView;
    private OnItemClickListener clickListener;
    private View headerView;
    private View spaceView;
    private View dividerView;
    /**
     * Three parallel arrays of four slots indexed by row position; slot i of each array belongs to
     * channels.get(i).
     */
    private View[] itemViews;
    private ImageView[] itemIcons;
    private TextView[] itemTexts;

    private List<SubChannelItem> channels = new ArrayList<>();
    /**
     * Decides whether bindData shows the top spacer. setVisible only stores the value, so it takes
     * effect at the next bind.
     */
    private boolean visible = true;
    private HashSet<Integer> exposedPositions = new HashSet<>();

    public SubChannelHeader(FeedFragment fragment, LoadMoreListView listView,
                            OnItemClickListener clickListener) {
        this.fragment = fragment;
        this.listView = listView;
        this.clickListener = clickListener;

        itemViews = new View[4];
        itemIcons = new ImageView[4];
        itemTexts = new TextView[4];
    }

    public void setData(SubChannelData data) {
        // Null data or Null status clears the list, and New status replaces it. Any other status
        // returns early and leaves both the list and the header untouched.
        if (data == null || data.getStatus() == DataVersionBaseData.DataStatus.Null) {
            channels.clear();
        } else if (data.getStatus() == DataVersionBaseData.DataStatus.New) {
            channels.clear();
            // A New status with a null item list still clears, so the header is then removed.
            if (data.getSubChannelItems() != null) {
                channels.addAll(data.getSubChannelItems());
            }
        } else {
            return;
        }
        updateVisibility();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    private void updateVisibility() {
        if (channels.isEmpty()) {
            hideHeader();
        } else {
            // Sizes 1, 2 or above 4 are neither shown nor removed. A header that was already added
            // keeps its old bound content even though channels has changed.
            if (channels.size() == 3 || channels.size() == 4) {
                showHeader();
            } else {
                LogUtils.w("SubChannelHeader", "sub channel is invalid: " + channels);
            }
        }
    }

    private void showHeader() {
        LogUtils.d("SubChannelHeader", "showHeader");
        View rootView = getView();
        bindData();
        // The view is removed before it is added, so repeated shows do not add it twice.
        listView.removeHeaderView(rootView);
        HeaderAddHelper.addHeader(listView, rootView);
        // Exposure is reported after binding; reportExposure decides whether anything is actually
        // sent.
        reportExposure();
    }

    private void hideHeader() {
        LogUtils.d("SubChannelHeader", "hideHeader");
        if (headerView == null) {
            return;
        }
        // The view is kept rather than cleared, so a later show reuses the same views.
        listView.removeHeaderView(headerView);
    }

    public View getView() {
        if (headerView != null) {
            return headerView;
        }
        initViews();
        return headerView;
    }

    private void initViews() {
        headerView = LayoutInflater.from(fragment.getFragmentContext()).inflate(R.layout.feeds_second_channel_header_layout, null, false);
        headerView.setTag(R.id.feed_list_head_view_tag, getType());
        spaceView = headerView.findViewById(R.id.header_space);
        dividerView = headerView.findViewById(R.id.header_divider);
        itemViews[0] = headerView.findViewById(R.id.feeds_second_channel_item1);
        itemViews[1] = headerView.findViewById(R.id.feeds_second_channel_item2);
        itemViews[2] = headerView.findViewById(R.id.feeds_second_channel_item3);
        itemViews[3] = headerView.findViewById(R.id.feeds_second_channel_item4);
        itemIcons[0] = (ImageView) headerView.findViewById(R.id.feeds_second_channel_item1_iv);
        itemIcons[1] = (ImageView) headerView.findViewById(R.id.feeds_second_channel_item2_iv);
        itemIcons[2] = (ImageView) headerView.findViewById(R.id.feeds_second_channel_item3_iv);
        itemIcons[3] = (ImageView) headerView.findViewById(R.id.feeds_second_channel_item4_iv);
        itemTexts[0] = (TextView) headerView.findViewById(R.id.feeds_second_channel_item1_tv);
        itemTexts[1] = (TextView) headerView.findViewById(R.id.feeds_second_channel_item2_tv);
        itemTexts[2] = (TextView) headerView.findViewById(R.id.feeds_second_channel_item3_tv);
        itemTexts[3] = (TextView) headerView.findViewById(R.id.feeds_second_channel_item4_tv);
    }

    public void onSkinChange() {
        // Rebinding also re-requests each icon and resets the click listeners, so text and icons
        // take the new skin's colors.
        bindData();
    }

    /**
     * Clears only the list. A header already in the list keeps its bound views until the next
     * setData.
     */
    public void clearData() {
        channels.clear();
    }

    private void bindData() {
        LogUtils.d("SubChannelHeader", "bindData");
        if (headerView == null) {
            LogUtils.d("SubChannelHeader", "no header");
            return;
        }
        spaceView.setVisibility(visible ? View.VISIBLE : View.GONE);
        dividerView.setBackgroundColor(SkinDrawables.getColor(R.color.sub_channel_diver_color));
        // Slot 3 is hidden for three items and shown otherwise; the loop below binds min(size, 4)
        // slots.
        if (channels.size() == 3) {
            itemViews[3].setVisibility(View.GONE);
        } else {
            itemViews[3].setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < Math.min(channels.size(), 4); i++) {
            itemTexts[i].setText(channels.get(i).getSubName());
            itemTexts[i].setTextColor(SkinDrawables.getColor(R.color.sub_channel_text_color));
            ImageView icon = itemIcons[i];
            // After each icon finishes loading, the skin helper is applied to that image view.
            ImageLoaderProxy.getInstance().displayImageWithListener(channels.get(i).getIconUrl(),
                icon, new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap
                    loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        SkinViewHelper.applyImageSkin(icon);
                    }
                });
            // The position passed on is the zero-based slot index.
            bindItemClick(icon, itemTexts[i], i, channels.get(i));
        }
    }

    private void bindItemClick(@NonNull ImageView icon, @NonNull TextView text,
                               int position, @NonNull SubChannelItem item) {
        // Icon and text fire the same callback. The click report is sent only when a listener is
        // set.
        icon.setOnClickListener((v) -> {
            if (clickListener != null) {
                clickListener.onItemClick(position, item);
                reportClick(item, String.valueOf(position));
            }
        });
        text.setOnClickListener((v) -> {
            if (clickListener != null) {
                clickListener.onItemClick(position, item);
                reportClick(item, String.valueOf(position));
            }
        });
    }

    private void reportClick(SubChannelItem item, String entranceNum) {
        if (item == null) {
            return;
        }
        // The local named url holds the sub name. The report is skipped if either the channel name
        // or the sub name is empty, and it sends the item's URL along with the name.
        String url = item.getSubName();
        String channelName = fragment.getChannelItem().getChannelName();
        if (TextUtils.isEmpty(channelName) || TextUtils.isEmpty(url)) {
            return;
        }
        AnalyticsReporter.reportSectionClick(channelName, item.getUrl(), url, entranceNum);
    }

    private void reportExposure() {
        if (headerView == null || channels == null || channels.size() <= 0) {
            return;
        }
        // The first item's selected flag marks the whole row as already reported. Later shows of
        // the same items send nothing until items with the flag unset arrive.
        SubChannelItem item = channels.get(0);
        if (item.selected) {
            return;
        }
        // Joins the names with commas and no trailing comma. For example, names A, B and C give
        // "A,B,C" with count "3".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < channels.size(); i++) {
            sb.append(channels.get(i).getSubName());
            if ((channels.size() - 1) != i) {
                sb.append(",");
            }
        }
        AnalyticsReporter.reportSectionShow(fragment.getChannelItem().getChannelName(), String.valueOf
                (channels.size()),
            sb.toString());
        item.selected = true;
    }

    public int getType() {
        return 4;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, SubChannelItem item);
    }
}
