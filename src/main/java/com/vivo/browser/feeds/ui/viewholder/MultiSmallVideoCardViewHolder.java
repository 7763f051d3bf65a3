/*
 * Shows a horizontal card of small videos from an ArticleFeed, in one of two styles chosen by
 * tinyVideoGroupStyle. Style "0" uses a SmallVideoCardAdapter and style "1" uses a
 * SmallVideoCardAdapter2. The holder builds both adapters once, over the same data model. Each
 * bind copies the feed's videos into that model and hands the feed to the active adapter, and it
 * sets the RecyclerView's adapter only while the feed's isSetAdapter flag is false. An
 * attach-state listener hooks the active adapter up while the row is on screen, and
 * pull-to-refresh on the load-more view posts an event and reports the action after a delay.
 */
package com.vivo.browser.feeds.ui.viewholder;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.browser.event.SmallVideoCardClickEvent;
import com.vivo.browser.feeds.ICallHomePresenterListener;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.article.model.TinyVideoItem;
import com.vivo.browser.feeds.channel.ChannelItem;
import com.vivo.browser.feeds.ui.adapter.SmallVideoCardAdapter;
import com.vivo.browser.feeds.ui.adapter.SmallVideoCardAdapter2;
import com.vivo.browser.feeds.ui.callback.Resettable;
import com.vivo.browser.feeds.ui.fragment.FeedFragment;
import com.vivo.browser.feeds.hotnews.protraitvideo.HotNewsSVDataModel;
import com.vivo.browser.feeds.util.NewsReportUtil;
import com.vivo.browser.ui.module.home.videotab.model.BaseSVDataModel;
import com.vivo.browser.ui.widget.horizontalmore.HorizontalLoadMoreView;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.ThreadManager;
import com.vivo.support.browser.common.EventManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MultiSmallVideoCardViewHolder extends BaseViewHolder<ArticleFeed> implements Resettable, HorizontalLoadMoreView.OnRefreshListener {

    private TextView titleText;
    private ImageView arrowIcon;
    private FeedFragment fragment;
    private SmallVideoCardAdapter gridAdapter;
    private SmallVideoCardAdapter2 listAdapter;
    private RecyclerView recyclerView;
    private String cardStyle;
    private HorizontalLoadMoreView loadMoreView;

    /**
     * The one model both adapters read from; fillVideoList refreshes it on every bind.
     */
    protected BaseSVDataModel cardModel;
    private String docId;
    private ChannelItem channelItem;
    private String channelId;
    private View.OnAttachStateChangeListener attachListener;

    public MultiSmallVideoCardViewHolder(FeedFragment fragment) {
        super(fragment);
        this.fragment = fragment;
        // initCardModel runs before the adapters are built, so both receive the model it creates.
        // A subclass can override it to supply a different model.
        initCardModel();
        gridAdapter = new SmallVideoCardAdapter(fragment, cardModel);
        gridAdapter.setLoadMoreListener(this);

        listAdapter = new SmallVideoCardAdapter2(fragment, cardModel);
        listAdapter.setLoadMoreListener(this);
    }

    protected void initCardModel() {
        cardModel = new HotNewsSVDataModel(3);
    }

    public static MultiSmallVideoCardViewHolder obtain(View convertView, ViewGroup parent, FeedFragment fragment) {
        MultiSmallVideoCardViewHolder holder;
        // instanceof also accepts a subclass of this holder stored in the tag.
        if (convertView != null && convertView.getTag() instanceof MultiSmallVideoCardViewHolder) {
            holder = (MultiSmallVideoCardViewHolder) convertView.getTag();
        } else {
            holder = new MultiSmallVideoCardViewHolder(fragment);
            holder.createView(parent);
        }
        return holder;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.feed_view_holder_multi_small_video_card;
    }

    @Override
    protected void initViews(final View convertView) {
        titleText = (TextView)findView(R.id.multi_small_video_title);
        loadMoreView = (HorizontalLoadMoreView)findView(R.id.load_more_layout);
        recyclerView = (RecyclerView) findView(R.id.recycler_view_style1);
        arrowIcon = (ImageView)findView(R.id.iv_arrow);
    }

    @Override
    protected void bindData(ArticleFeed data) {
        if (fragment == null) {
            return;
        }
        // A missing feed or an empty video list returns without touching any view, so the row
        // keeps whatever it showed before.
        if (data == null || data.tinyVideoItems == null || data.tinyVideoItems.size() <= 0) {
            return;
        } else {
            // When the holder moves to a different doc, or a new holder (docId empty) shows an
            // item set up before, the item is forced to set up the adapter again.
            if (!TextUtils.equals(docId, data.docId)) {
                data.isSetAdapter = false;
            }
            docId = data.docId;
            // channelId changes only when the fragment has a channel item; otherwise it keeps the
            // value from an earlier bind.
            channelItem = fragment.getChannelItem();
            if (channelItem != null){
                channelId = channelItem.getChannelId();
            }
            onThemeChanged();
            fragment.applyTextTheme(titleText);
            if (!TextUtils.isEmpty(data.title)) {
                titleText.setText(data.title);
            } else {
                // With no title, the card shows a fixed string resource.
                titleText.setText(context.getResources().getString(R.string.recommend_wonderful_small_video));
            }
            if (arrowIcon != null) {
                arrowIcon.setImageDrawable(SkinDrawables.getDrawable2(R.drawable.ic_small_video_card_arrow));
            }

            fillVideoList(data);
            // An empty style falls back to "0". Any value other than "0" or "1" sets no adapter
            // data, installs no adapter and registers nothing on attach.
            cardStyle = TextUtils.isEmpty(data.tinyVideoGroupStyle) ? "0" : data.tinyVideoGroupStyle;
            // Each bind replaces the previous listener. The listener reads cardStyle when the event fires,
            // not when it is added. On detach, the active adapter requests more data before
            // unregistering.
            getItemView().removeOnAttachStateChangeListener(attachListener);
            getItemView().addOnAttachStateChangeListener(attachListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if ("0".equals(cardStyle)) {
                        gridAdapter.registerDataListener();
                        gridAdapter.registerCallback();
                    } else if ("1".equals(cardStyle)) {
                        listAdapter.registerDataListener();
                        listAdapter.registerCallback();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if ("0".equals(cardStyle)) {
                        gridAdapter.loadMore();
                        gridAdapter.removeDataListener();
                    } else if ("1".equals(cardStyle)) {
                        listAdapter.requestData();
                        listAdapter.unregisterCallback();
                    }
                }
            });

            // setData runs on every bind, even when the adapter is already installed.
            if ("0".equals(cardStyle)) {
                gridAdapter.setData(context ,data);
            } else if ("1".equals(cardStyle)) {
                listAdapter.setData(context, data);
            }

            // The flag lives on the feed, not on the holder. The adapter, the horizontal
            // LinearLayoutManager and the scroll back to the first video are applied once per
            // feed, until a bind for another doc clears the flag.
            if (!data.isSetAdapter) {
                if ("0".equals(cardStyle)) {
                    recyclerView.setAdapter(gridAdapter);
                } else if ("1".equals(cardStyle)) {
                    recyclerView.setAdapter(listAdapter);
                }
                recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                recyclerView.setHasFixedSize(true);
                recyclerView.setFocusableInTouchMode(false);
                recyclerView.scrollToPosition(0);
                if (loadMoreView != null) {
                    loadMoreView.setOnRefreshListener(this);
                }
                data.isSetAdapter = true;
            }
        }
    }

    /**
     * Hands the model a new list that holds the feed's items, not the feed's own list.
     */
    private void fillVideoList(ArticleFeed data) {
        List<TinyVideoItem> videoItems = new ArrayList<>();
        for (TinyVideoItem item : data.tinyVideoItems) {
            videoItems.add(item);
        }
        this.cardModel.updateList(videoItems, false);
    }

    @Override
    public void onReset() {
        Bundle bundle = new Bundle();
        bundle.putString("id", getModel().docId);
        EventManager.getInstance().post(EventManager.Event.AccuseArticle, bundle);
    }

    @Override
    public void onFeedClick(int viewType, int position, ICallHomePresenterListener presenter) {
        super.onFeedClick(viewType, position, presenter);
    }

    @Override
    public void onThemeChanged() {
        if (fragment == null) {
            return;
        }
        ArticleFeed data = getModel();
        fragment.applyReadState(data.hasRead, titleText);
        if (loadMoreView != null) {
            loadMoreView.setFootViewBgColor(SkinDrawables.getColor(R.color.small_video_foot_bg_color));
            loadMoreView.setTextColor(SkinDrawables.getColor(R.color.small_video_foot_text_color));
        }
        // Rebinding lets the installed adapter's rows pick up the new theme. Before any adapter is
        // set there is nothing to refresh.
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    protected void postRefreshEvent() {
        // Any exception from posting is printed and swallowed, so onRefresh goes on to its report.
        try {
            EventBus.getDefault().post(new SmallVideoCardClickEvent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // Runs 300 ms later. The refresh event is posted even when no model is bound, but the
        // report needs both a model and a non-empty channelId. Style "0" maps to tabType "1",
        // style "1" maps to "2", and any other style sends an empty tabType.
        ThreadManager.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                postRefreshEvent();
                if (getModel() == null) {
                    return;
                }
                String tabType = "";
                if ("0".equals(cardStyle)) {
                    tabType = "1";
                } else if ("1".equals(cardStyle)) {
                    tabType = "2";
                }
                int source = getModel().source;
                if (!TextUtils.isEmpty(channelId)) {
                    NewsReportUtil.reportDocAction(channelId, docId, source, tabType, 2);
                }
            }
        }, 300L);
    }


}
