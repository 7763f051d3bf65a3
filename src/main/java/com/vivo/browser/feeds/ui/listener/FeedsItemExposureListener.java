/*
 * Binds the shared scroll-exposure logic to a FeedFragment2 list by resolving positions to
 * ArticleFeed objects through the fragment. For article styles 1, 5, 6 and 14 it sends a per-item
 * exposure event. If the row's related-search block is visible, it also reports the related words
 * that the row's label list currently lays out. Only style-1 articles produce a JSON row, which
 * the base class gathers into one batch report. enableReport is only forwarded to the related-word
 * report.
 */
package com.vivo.browser.feeds.ui.listener;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.FeedsStatisticsUtils;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.ui.adapter.FeedAdapterWrapper;
import com.vivo.browser.feeds.ui.fragment.FeedFragment2;
import com.vivo.browser.feeds.util.FeedConfigManager;
import com.vivo.browser.feeds.util.NewsReportUtil;
import com.vivo.support.browser.ui.pulltorefresh.LoadMoreListView;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedsItemExposureListener extends FeedsScrollListener {
    protected FeedFragment2 fragment;
    private FeedAdapterWrapper adapter;
    private boolean enableReport;

    public FeedsItemExposureListener(FeedFragment2 fragment, FeedAdapterWrapper adapter, boolean enableReport) {
        super(fragment.getListView());
        this.fragment = fragment;
        this.adapter = adapter;
        this.enableReport = enableReport;
    }

    @Override
    protected void reportItemExposure(int position) {
        // Returns null for a placeholder adapter, an out-of-range position or a non-article item,
        // and nothing is reported in those cases.
        ArticleFeed article = getFeedItem(position);
        if (article == null) {
            return;
        }
        // 回传上报
        if (article.style == 1 || article.style == 5 ||
                article.style == 6 || article.style == 14) {
            boolean isNoPic = TextUtils.isEmpty(article.images);
            // The picture code is 0 with no images and 1 when serverImgType is 3. Otherwise it is
            // 3 for three or more comma-separated images and 2 for fewer. For example, "a,b" gives
            // 2 and "a,b,c" gives 3.
            int picNumType = isNoPic ? 0 : ((article.serverImgType == 3) ? 1 : article.images.split(",").length >= 3 ? 3 : 2);
            // The answer-detail check comes first, so an answer item is typed 3 even if it is also
            // a video.
            int itemType = article.isAnswerDetail() ? 3 : article.isVideo() ? 2 : 1;
            LoadMoreListView listView = fragment.getListView();

            // 上报曝光
            reportFeedExposure(article, position, position, picNumType, itemType);

            // 上报相关词展现
            if (listView == null) {
                return;
            }

            // Converts the adapter position to a child index. With position 12 and first visible
            // 10, child 2 is read; an index outside the attached children yields null.
            View view = listView.getChildAt(
                    position - listView.getFirstVisiblePosition());

            if (view == null) {
                return;
            }
            View relateView = view.findViewById(R.id.ll_search_container);
            if (relateView == null || relateView.getVisibility() != View.VISIBLE) {
                return;
            }
            StringBuffer stringBuffer = new StringBuffer();
            RecyclerView recyclerView = relateView.findViewById(R.id.rv_label_view);
            if (recyclerView != null) {
                int relateNum = recyclerView.getChildCount();
                // Only as many words are joined as label children are currently laid out, capped
                // by the word count. For example, 5 children and 3 words give "w0,w1,w2", with no
                // trailing comma.
                for (int index = 0; index < relateNum; index++) {
                    if (index < article.feedRelatedWords.size()) {
                        stringBuffer.append(article.feedRelatedWords.get(index));
                        if (index != Math.min(relateNum, article.feedRelatedWords.size()) - 1) {
                            stringBuffer.append(",");
                        }
                    }
                }
            }
            // If no label list was found the string is empty, and reportRelatedWords then drops
            // the report.
            reportRelatedWords(article, stringBuffer.toString());
        }
    }

    protected void reportRelatedWords(ArticleFeed article, String relateWord) {
        if (!TextUtils.isEmpty(relateWord)) {
            NewsReportUtil.reportFeedItemSearchShow(article, relateWord, enableReport);
        }
    }

    protected void reportFeedExposure(ArticleFeed article, int position, int itemIndex, int picNumType, int itemType) {
        NewsReportUtil.reportShowNewsBySdk(article, position, itemIndex, picNumType, itemType, fragment.getChannelId(), fragment.getChannelType());
    }

    @Override
    protected void reportBatch(String exposureJson, String picType, String channelId) {
        if (fragment != null) {
            FeedsStatisticsUtils.reportModuleClick(exposureJson, fragment.getChannelId(), fragment.getChannelType(),
                    picType, channelId);
        }
    }

    @Override
    protected ArticleFeed getFeedItem(int position) {
        if (adapter == null || adapter.isShowingPlaceholder()) {
            return null;
        }
        // The bound comes from the fragment's data count, not from the adapter's count.
        if (position < 0 || position >= fragment.getDataCount()) {
            return null;
        }
        Object object = fragment.getItemAt(position);
        return object instanceof ArticleFeed ? (ArticleFeed) object : null;
    }

    @Override
    protected JSONObject buildExposureJson(int position) {
        ArticleFeed article = getFeedItem(position);
        if (article == null) {
            return null;
        }
        // Only style 1 yields JSON. Every other style returns null and is left out of the batch.
        if (article.style == 1) {
            // This uses the same 0/1/2/3 picture mapping as picNumType above.
            int pic = 0;
            boolean isNoPic = TextUtils.isEmpty(article.images);
            if (isNoPic) {
                pic = 0;
            } else if (article.serverImgType == 3) {
                pic = 1;
            } else if (article.images.split(",").length >= 3) {
                pic = 3;
            } else {
                pic = 2;
            }
            int type = article.isVideo() ? 2 : 1;

            JSONObject object = new JSONObject();
            try {
                object.put("id", article.docId);
                object.put("position", position);
                object.put("pic", pic);
                object.put("type", type);
                object.put("src", String.valueOf(article.source));
                object.put("sub4", FeedConfigManager.getInstance().getFeedMode());
                // sub5 is the string "1" for a top news item and "0" otherwise.
                object.put("sub5", String.valueOf(article.isTopNews ? 1 : 0));
                object.put("arithmetic_id", article.arithmeticId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object;
        } else {
            return null;
        }
    }
}
