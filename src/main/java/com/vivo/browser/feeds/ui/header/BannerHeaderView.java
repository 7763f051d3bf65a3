/*
 * Shows an important-news banner as a list header whose vertically scrolling lines come from a
 * JSON string array stored in SubscribePrefs. refresh parses that array and acts only when it
 * differs from the lines already shown: it re-inserts the header through HeaderAddHelper, applies
 * height and theme, and restarts scrolling. An empty or unreadable value removes the header. Taps
 * on the text open the current line's topic through OnTopicItemClickListener or fall back to
 * OnBannerActionListener, while taps on the image and the more controls report a click type before
 * calling onAction. onResume restarts scrolling only while the header is attached, and onPause
 * clears pending scroll messages.
 */
package com.vivo.browser.feeds.ui.header;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.android.base.log.LogUtils;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.ui.fragment.FeedFragment;
import com.vivo.browser.feeds.ui.newstopic.NewsTopicDataManager;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.feeds.util.NewsReportUtil;
import com.vivo.browser.subscribe.prefs.SubscribePrefs;
import com.vivo.browser.ui.widget.VerticalScrollTextView;
import com.vivo.content.base.utils.JsonUtils;
import com.vivo.support.browser.ui.pulltorefresh.LoadMoreListView;
import com.vivo.support.browser.utils.PendantVersionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * 重大新闻头布局
 */
public class BannerHeaderView {

    private Context mContext;
    private LinearLayout mHeaderView;
    private LinearLayout mInnerLayout;
    private VerticalScrollTextView mBannerTextView;             //重大事件标题
    private ImageView mBannerImage;                             //重大事件图标
    private ImageView mMoreIcon;                                //查看更多
    private TextView mMoreText;                                 //查看更多文字
    private LoadMoreListView mListView;
    /**
     * Used only to resolve colors and drawables and to ask whether the channel is a video channel.
     */
    private FeedFragment mPresenter;
    /**
     * Every click handler checks this listener first, so clicks do nothing until setActionListener
     * is called.
     */
    private OnBannerActionListener mActionListener;
    private OnTopicItemClickListener mItemClickListener;

    public BannerHeaderView(Context context, LoadMoreListView listView, FeedFragment presenter) {
        mContext = context;
        mListView = listView;
        mPresenter = presenter;
    }

    public View createView() {
        // Views are inflated once; later calls return the same header.
        if (mHeaderView == null) {
            mHeaderView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.important_news_banner, null);
            // HeaderAddHelper reads this type tag to order headers in the list.
            mHeaderView.setTag(R.id.feed_list_head_view_tag, getHeaderType());
            mBannerTextView = (VerticalScrollTextView) mHeaderView.findViewById(R.id.vertical_scroll_text);
            mInnerLayout = (LinearLayout) mHeaderView.findViewById(R.id.banner_inner_layout);
            mBannerTextView.setTextStyle(mContext.getResources().getDimensionPixelSize(R.dimen.banner_header_title_textsize), 0, mPresenter.getItemHeight(R.color.banner_header_title_color));
            mBannerImage = (ImageView) mHeaderView.findViewById(R.id.importang_news_img);
            mMoreText = (TextView) mHeaderView.findViewById(R.id.importang_news_more);
            mMoreIcon = (ImageView) mHeaderView.findViewById(R.id.importang_news_more_icon);
            mBannerTextView.setMaxLines(2);
            mBannerTextView.setAnimTime(500);
            mBannerTextView.initFactory();
            mBannerTextView.setTextStillTime(3000);
            // The text view's click and its item callback both open the current topic, so either
            // kind of tap behaves the same.
            mBannerTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActionListener != null) {
                        openCurrentTopic();
                    }
                }
            });

            mBannerTextView.setOnItemClickListener(new VerticalScrollTextView.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (mActionListener != null) {
                        openCurrentTopic();
                    }
                }
            });

            mBannerTextView.setExposureListener(new VerticalScrollTextView.ExposureListener() {
                @Override
                public void onExposed() {
                    // Exposure of the scrolling text is reported as a feed entry show.
                    NewsReportUtil.reportFeedEntryShow();
                }
            });

            mBannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActionListener != null) {
                        // Click type 1 is the banner image; the more text and more icon both
                        // report type 2.
                        reportClick("1");
                    }
                }
            });

            mMoreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActionListener != null) {
                        reportClick("2");
                    }
                }
            });

            mMoreIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActionListener != null) {
                        reportClick("2");
                    }
                }
            });
            adjustRootLayout(mHeaderView);
        }

        return mHeaderView;
    }

    private void adjustRootLayout(LinearLayout headerView) {
        // Only the news app makes the root wrap its content and shows the split line; elsewhere
        // the inflated layout stays as it is.
        if(!AppPackageUtils.isNewsApp()){
            return;
        }
        View root = headerView.findViewById(R.id.root);
        View split = headerView.findViewById(R.id.feeds_item_split_line);
        if(root != null && root.getLayoutParams() != null){
            ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            root.setLayoutParams(layoutParams);
        }
        if(split !=null){
            split.setVisibility(View.VISIBLE);
        }
    }

    private void openCurrentTopic() {
        // The current id can run past the list, so it is wrapped by the list size and clamped at
        // 0; e.g. id 5 with 3 lines gives index 2. The list must be non-empty here, since its size
        // is the divisor.
        int curIndex = mBannerTextView.getCurrentId();
        int currentIndex = Math.max(0, curIndex % (mBannerTextView.getTextList().size()));
        String topicText = mBannerTextView.getTextList().get(currentIndex);
        LogUtils.info("BannerHeader", "click on the new topic Text , the index = " + currentIndex + ", the title = " + topicText);
        // The topic is looked up by the displayed text, and the generic action runs when none
        // matches. The item click listener is called without a null check, so it must be set
        // whenever a topic can match.
        ArticleFeed topic = NewsTopicDataManager.getInstance().findByAbstractContent(topicText);
        if (topic != null) {
            mItemClickListener.onTopicClick(topic, currentIndex);
        } else {
            if (mActionListener != null) {
                mActionListener.onAction();
            }
        }
    }

    private void reportClick(String type){
        // Callers check mActionListener first, so onAction is reached only with a listener set;
        // pendant_version is added only for video channels.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", type);
        if(mPresenter.isVideoChannel()){
            map.put("pendant_version", String.valueOf(PendantVersionUtils.getPendantVersionCode()));
        }
        NewsReportUtil.reportMapEvent(map);
        mActionListener.onAction();
    }


    public void setHeaderHeight(int height) {
        // Does nothing before createView; the same height is also passed to the scrolling text.
        if (mInnerLayout == null) {
            return;
        }
        ViewGroup.LayoutParams lp = mInnerLayout.getLayoutParams();
        if (lp != null) {
            lp.height = height;
            mInnerLayout.setLayoutParams(lp);
            if (mBannerTextView != null) {
                mBannerTextView.setHeaderHeight(height);
            }
        }
    }

    public void setActionListener(OnBannerActionListener listener) {
        mActionListener = listener;
    }

    public void setItemClickListener(OnTopicItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void refresh(int tryHeaderHeight) {
        // createView runs first, so calling refresh alone is enough to build the header.
        if (mHeaderView == null) {
            createView();
        }
        if (mHeaderView == null || mListView == null) {
            return;
        }
        String content = SubscribePrefs.getImportantNewsBanner();
        if (TextUtils.isEmpty(content)) {
            //位置对应的banner数据为空，需移除头部
            mListView.removeHeaderView(mHeaderView);
            return;
        }
        try {
            JSONArray jsonArray = JsonUtils.parseJsonArray(content);
            List<String> listContent = new ArrayList<>();
            // A null array leaves the list empty, which removes the header below.
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); ++i) {
                    listContent.add(jsonArray.getString(i));
                }
            }

            if (listContent.size() > 0) {
                if (!listContent.equals(mBannerTextView.getTextList())) {
                    //只有数据内容被更新的时候才往header上添加
                    mListView.removeHeaderView(mHeaderView);
                    HeaderAddHelper.addHeader(mListView, mHeaderView);
                    // Height and theme are applied before the new lines are set and scrolling
                    // starts.
                    setHeaderHeight(tryHeaderHeight);
                    updateTheme();
                    mBannerTextView.setTextList(listContent);
                    // Exposure is reported only when startScroll returns true.
                    if (mBannerTextView.startScroll()) {
                        NewsReportUtil.reportFeedEntryShow();
                    }
                }
            } else {
                mListView.removeHeaderView(mHeaderView);
            }
        } catch (Exception ex) {
            // Any parse or read failure also removes the header.
            mListView.removeHeaderView(mHeaderView);
        }
    }

    public void onResume() {
        // Scrolling restarts only while the header is attached to a parent.
        if (mHeaderView != null && mHeaderView.getParent() != null && mBannerTextView != null) {
            mBannerTextView.startScroll();
        }
    }

    public void reportExposure() {
        if (mHeaderView == null || mHeaderView.getParent() == null || mBannerTextView == null) {
            return;
        }

        // A show is reported only when the text reports itself exposed and startScroll returns
        // true.
        if (mBannerTextView.isExposed()) {
            if (mBannerTextView.startScroll()){
                NewsReportUtil.reportFeedEntryShow();
            }
        }
    }

    private void updateTheme() {
        if (mBannerImage != null){
            mBannerImage.setImageDrawable(mPresenter.getIconDrawable(R.drawable.importang_news_img));
        }

        if (mBannerTextView != null){
            mBannerTextView.setTextColor(mPresenter.getItemHeight(R.color.banner_header_title_color));
        }

        if (mMoreText != null){
            mMoreText.setTextColor(mPresenter.getItemHeight(R.color.banner_header_title_color));
        }

        if (mMoreIcon != null){
            mMoreIcon.setImageDrawable(mPresenter.getIconDrawable(R.drawable.importang_news_more_icon));
        }
    }

    public void onThemeChanged() {
        updateTheme();
    }

    public void onPause() {
        if (mBannerTextView != null) {
            // Clearing the scroll messages stops the cycling until onResume, reportExposure or a
            // content change starts it again.
            mBannerTextView.clearScrollMessages();
        }
    }

    public int getHeaderType() {
        // HeaderAddHelper places this type 7 header after headers with lower or equal types.
        return 7;
    }

    public interface OnTopicItemClickListener {
        void onTopicClick(ArticleFeed topic, int index);
    }

    public interface OnBannerActionListener {
        void onAction();
    }

    private int topPadding;

    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }
}
