/*
 * Shows one comment and its replies in a bottom sheet that slides up over the host screen, with a
 * reply bar under the list. The host calls setData before the view is built, and onCreateView
 * parses the stored JSON. If the JSON holds the full comment, the header model and reply config
 * are built at once and the views and list are set up. If it only holds ids, the header presenter
 * loads the comment first, and its callback runs the same setup. Every close path goes through
 * closeFragment, which posts the reply state on the EventBus before removing the fragment.
 */
package com.vivo.news.detailpage.comment.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.vivo.browser.comment.CommentApi;
import com.vivo.browser.comment.component.LoadErrorHolder;
import com.vivo.browser.comment.json.JsonHolder;
import com.vivo.browser.comment.model.CommentEntry;
import com.vivo.browser.comment.utils.LoadMoreHelper;
import com.vivo.browser.feeds.hotnews.comment.CommentDialog.HotNewsCommentConfig;
import com.vivo.browser.feeds.hotnews.model.ProtraitCommentInfo;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.NetworkUtils;
import com.vivo.content.common.account.AccountManager;
import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.content.common.baseutils.ScreenUtils;
import com.vivo.news.base.ui.uikit.slidinglayout.ClosableSlidingLayout;
import com.vivo.news.base.utils.HotNewsLog;
import com.vivo.news.detailpage.comment.model.CommentItem;
import com.vivo.news.detailpage.comment.presenter.CommentListPresenter;
import com.vivo.news.detailpage.comment.presenter.NewsCommentDetailHeaderPresenter;
import com.vivo.news.detailpage.comment.ui.view.CommentHeaderPresenter;
import com.vivo.news.detailpage.comment.ui.view.HeaderBar;
import com.vivo.news.detailpage.comment.ui.view.NewsReplyView;
import com.vivo.news.detailpage.comment.ui.view.NoNetworkView;
import com.vivo.news.home.R;
import com.vivo.support.browser.ui.pulltorefresh.LoadMoreListView;
import com.vivo.support.browser.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CommentDetailFragment extends com.vivo.news.detailpage.comment.fragment.CommentDetailFragment {
    private static final String TAG = "NewsCommentDetailFragment";
    /**
     * Built by whichever parse path succeeds; its extraData holds the comment id that
     * postCommentEvent reports as commentId.
     */
    private HotNewsCommentConfig replyInfo; //一级评论回复配置
    private ClosableSlidingLayout slidingLayout;
    /**
     * Raw JSON from setData, read once in parseInitialData: either a full comment with user_info
     * and comment objects, or only docId, commentId and replyId.
     */
    private String dataObjectStr;
    /**
     * Applied as the sheet's top margin and subtracted from the screen height to get the distance
     * of the enter slide.
     */
    private int topMarginPx;//上边距
    private int sourceType;//来源
    /**
     * Full-screen backdrop around the sheet: a tap on it closes the fragment, and in video mode it
     * takes the video background color.
     */
    private View rootView2;
    private boolean replyDisabled;//是否能回复
    private NewsCommentDetailHeaderPresenter headerPresenter;
    private CommentHeaderPresenter commentListBinder;
    private com.vivo.news.detailpage.comment.ui.view.HeaderBar titleBar;

    private ProtraitCommentInfo hotNewsListener;
    private boolean isVideo;
    /**
     * Header comment; it stays null until a parse path succeeds, and onCreateView skips all view
     * setup while it is null.
     */
    private CommentItem commentModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment must be created with arguments, because a missing bundle throws here; the
        // flag is read before initViews, whose refreshStyle call uses it.
        isVideo = getArguments().getBoolean("is_Video");
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Runs after super.onCreateView so rootView exists for the setup below; the id-only branch
        // also needs headerPresenter, which initPresenter must already have created.
        parseInitialData();
        // Null here means either the JSON held only ids, so setup runs later from onHeaderLoaded,
        // or parsing failed and the sheet gets no content.
        if (commentModel != null) {
            initViews();
            setupListAndLoad();
        }
        return view;
    }


    @Override
    public Animation onCreateAnimation(int transit, final boolean enter, int nextAnim) {
        super.onCreateAnimation(transit, enter, nextAnim);
        // A zero id means no transition animation was requested, so the sheet is neither slid in
        // nor out.
        if (nextAnim == 0) {
            return null;
        }
        // A non-zero nextAnim must be an animation resource id, because the listener is attached
        // to whatever it loads.
        Animation animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (enter) {
                    if (slidingLayout != null) {
                        // The slide distance is the screen height minus the top margin, converted
                        // to dp. For example, a 2340 px screen with topMarginPx 340 gives 2000 px,
                        // converted to dp and animated with 370, posted 100 ms after the enter
                        // animation starts.
                        slidingLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                slidingLayout.animateSlideOut(ResourceUtils.pxToDp(ScreenUtils.getScreenHeight() - topMarginPx), 370);
                            }
                        }, 100);
                    }
                } else {
                    if (slidingLayout != null) {
                        // On exit the sheet slides out at once, without the delay used on enter.
                        slidingLayout.slideOut();
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return animation;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_comment_detail_layout;
    }

    @Override
    protected void onDataReady() {
        // Base-class hook; the list stays hidden until showComments makes it visible with the
        // first page.
        listView.setVisibility(View.GONE);
    }

    @Override
    protected void onCommentsLoaded(String docId) {
        // Base-class hook; it closes through closeFragment, so the reply-state event is still
        // posted first.
        closeFragment();
    }

    @Override
    protected LoadErrorHolder createNetworkErrorView(View noNetworkView) {
        // The noNetworkView argument is ignored; the holder wraps this layout's own
        // no_network_root_view.
        return new NoNetworkView(rootView.findViewById(R.id.no_network_root_view));
    }

    /**
     * Needs commentModel and replyInfo from a parse path, because the reply bar, the input hint
     * and the list header are bound to them. It must run before setupListAndLoad, which uses
     * listView and errorView.
     */
    private void initViews() {
        rootView.findViewById(R.id.page_bg).setBackgroundColor(getResources().getColor(R.color.comment_detail_bg));
        errorView = new NewsReplyView(getActivity(), rootView.findViewById(R.id.container_bottom_reply_bar));
        errorView.setComment(replyInfo);
        if (commentModel != null && !TextUtils.isEmpty(commentModel.nickname)) {
            // The hint is the reply label, a space, the nickname and a colon; with the nickname
            // "nick" it reads as the label followed by " nick:".
            errorView.setInputHint(getResources().getString(R.string.protrait_video_comment_reply) + " " + commentModel.nickname +":");
        }
        errorView.setReplyCallback(new NewsReplyView.ReplyCallback() {
            @Override
            public void onReply(String content, long parentId, String userId, String userIcon) {
                if (adapter != null) {
                    // A local reply first drops the no-reply row (and lets paging resume).
                    // Before setupListAndLoad has run, the reply is dropped.
                    removeLoadErrorItem();
                    adapter.insertReply(content, parentId, userId, userIcon);
                }
            }
        });

        listView = (LoadMoreListView) rootView.findViewById(R.id.comment_detail_load_more_list_view);
        listView.setNeedNightMode(false);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setVisibility(View.GONE);
        // Adds the comment header row to the list before any adapter is set.
        bindListView(listView);

        titleBar = new HeaderBar(activity, rootView);
        titleBar.setTitle(activity.getResources().getString(R.string.comment_detail_title));
        titleBar.setCloseListener(new HeaderBar.OnCloseListener() {
            @Override
            public void onClose() {
                closeFragment();
            }
        });

        slidingLayout = (ClosableSlidingLayout) rootView.findViewById(R.id.slidinglayout);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) slidingLayout.getLayoutParams();
        // Sets the sheet's top margin to the value passed through setData.
        layoutParams.topMargin = topMarginPx;
        slidingLayout.setLayoutParams(layoutParams);
        // A y control point of 1.16 lets the slide overshoot a little before it settles at 1.
        Interpolator interpolator = PathInterpolatorCompat.create(0.2f, 1.16f, 0.35f, 1);
        slidingLayout.setInterpolator(interpolator);
        slidingLayout.scrollChild = listView;
        slidingLayout.setCollapsible(true);
        slidingLayout.setSlideListener(new ClosableSlidingLayout.SlideListener() {
            @Override
            public void onSlideStart() {
                // Closing starts as soon as a drag on the sheet begins, not when the drag
                // finishes.
                closeFragment();
            }

            @Override
            public void onSlideProgress(float progress) {

            }

            @Override
            public void onSlideCollapse() {
            }
        });
        rootView2 = rootView.findViewById(R.id.root_view);
        rootView2.setOnClickListener(new View.OnClickListener() {//background点击
            @Override
            public void onClick(View view) {
                closeFragment();
            }
        });
        // Runs last because refreshStyle uses titleBar, rootView2 and errorView, all assigned
        // above.
        refreshStyle();
    }

    /**
     * Public close entry for the host; it takes the same path as the close button, the backdrop
     * tap and the slide.
     */
    public void dismiss() {
        closeFragment();
    }

    private void closeFragment() {
        // Without a FragmentActivity there is no support fragment manager, so no event is posted
        // and nothing is removed.
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        FragmentManager supportFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        // Found by tag, so the host must have added this fragment as news_comment_detail_fragment;
        // if no fragment has that tag, nothing is posted or removed.
        Fragment fragment = supportFragmentManager.findFragmentByTag("news_comment_detail_fragment");
        if (fragment != null) {
            postCommentEvent();
            // commitAllowingStateLoss lets the removal go through even after the host has saved
            // its state; that change is then not part of the saved state.
            supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.fade_in_alpha_anim, R.anim.fade_out_alpha_anim).
                    remove(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Reports the reply count and the reply to show under the comment, both read from the adapter;
     * nothing is sent before setupListAndLoad has created the adapter.
     */
    public void postCommentEvent() {
        if (adapter == null) {
            return;
        }
        List<CommentEntry> commentEntries = adapter.getComments();
        CommentApi.ReplyItem replyItem = null;
        if (commentEntries != null && commentEntries.size() != 0) {
            // the first entry at position 1 becomes the shown reply
            for (CommentEntry entry : commentEntries) {
                if (entry.getPosition() == 1) {
                    replyItem = entry.item;
                    break;
                }
            }
        }
        // Payload: commentId from replyInfo.extraData, replyCounts from the adapter, and
        // showedReply as an object with userId, userNickName, replyId and content, or an empty
        // string when no entry has position 1.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("commentId", replyInfo.extraData);
            jsonObject.put("replyCounts", adapter.countComments());
            JSONObject jsonObject2 = new JSONObject();
            if (replyItem != null) {
                jsonObject2.put("userId", replyItem.userId);
                jsonObject2.put("userNickName", replyItem.userNickName);
                jsonObject2.put("replyId", replyItem.replyId);
                jsonObject2.put("content", replyItem.content);
                jsonObject.put("showedReply", jsonObject2);
            } else {
                jsonObject.put("showedReply", "");
            }
            HotNewsLog.logVerbose(TAG, "jsonObject:" + jsonObject.toString());
            // A JSON error or a null replyInfo ends in the empty catch below, so no event is
            // posted.
            EventBus.getDefault().post(new JsonHolder(jsonObject));
        } catch (Exception e) {
        }
    }

    @Override
    public void refreshStyle() {
        // Uses titleBar, rootView2 and errorView from initViews; these fields are null until
        // initViews has assigned them.
        super.refreshStyle();
        titleBar.applyTheme();
        // Video mode colors only the backdrop view; otherwise the whole fragment root gets the
        // plain background color.
        if (isVideo) {
            int color = getResources().getColor(R.color.background_view_color_video);
            rootView2.setBackgroundColor(color);
        } else {
            rootView.setBackgroundColor(getResources().getColor(R.color.background_view_color));
        }
        rootView.findViewById(R.id.page_bg).setBackground(SkinDrawables.getDrawable(R.drawable.round_shape));
        errorView.setCoverBackground(null);
    }


    /**
     * Binds whatever commentModel holds at this point, so commentModel must be set before
     * initViews calls this.
     */
    private void bindListView(ListView listView) {
        commentListBinder = new CommentHeaderPresenter(activity, listener);
        commentListBinder.addHeader(listView);

        commentListBinder.bind(commentModel);
    }

    /**
     * Must be called before the view is created, because onCreateView parses dataObjectStr and
     * builds the layout from these values right away.
     */
    public void setData(String docId, String dataObjectStr, int sourceType, int topMarginPx, boolean replyDisabled, ProtraitCommentInfo hotNewsListener) {
        this.docId = docId;
        this.dataObjectStr = dataObjectStr;
        this.topMarginPx = topMarginPx;
        this.sourceType = sourceType;
        this.replyDisabled = replyDisabled;
        this.hotNewsListener = hotNewsListener;
    }

    /**
     * Full form: the user info gets a "from" field set to sourceType, the model and reply config
     * are built from both objects, and commentId becomes docId2. Id form: the ids are stored and
     * the header is fetched asynchronously. JSON with neither pair leaves commentModel null, and
     * any exception, including malformed JSON, is swallowed.
     */
    private void parseDataObject(String dataObjectStr) {
        try {
            HotNewsLog.logVerbose(TAG, "dataObjectStr:" + dataObjectStr);
            JSONObject jsonObject = new JSONObject(dataObjectStr);
            if (jsonObject.has("user_info") && jsonObject.has("comment")) {
                JSONObject userInfo = jsonObject.optJSONObject("user_info");
                userInfo.put("from", sourceType);
                JSONObject commentJsonObject = jsonObject.optJSONObject("comment");
                commentModel = new CommentItem(commentJsonObject, userInfo, docId);
                docId2 = commentJsonObject.optString("commentId");
                replyInfo = new HotNewsCommentConfig();
                replyInfo.articleId = docId;
                replyInfo.channelId = userInfo.optString("userId");
                replyInfo.articleTitle = getNicknameOrDefault(userInfo.optString("userNickName"));
                replyInfo.extraData = commentJsonObject.optString("commentId");
                replyInfo.newsItem = hotNewsListener;
                // A missing replyId gives 0 through optLong; this value goes as the last argument
                // of every page request in loadMore.
                lastRefreshTime = jsonObject.optLong("replyId");
            } else {
                if (jsonObject.has("docId") && jsonObject.has("commentId")) {
                    docId = jsonObject.optString("docId");
                    docId2 = jsonObject.optString("commentId");
                    lastRefreshTime = jsonObject.optLong("replyId");
                    // The result comes back in onHeaderLoaded, which then builds the views and
                    // starts loading.
                    headerPresenter.loadHeaderInfo(docId, docId2);
                }
            }
        } catch (Exception e) {
        }
    }

    private void parseInitialData() {
        parseDataObject(dataObjectStr);
    }


    /**
     * Needs listView and errorView from initViews and replyInfo from parsing; refreshTime is taken
     * once here and reused by every later page request.
     */
    private void setupListAndLoad() {
        dataManager = new LoadMoreHelper();
        adapter = new CommentListAdapter(activity, listener);
        adapter.setNewsInfo(hotNewsListener);
        adapter.setActionListener(errorView, replyInfo);
        listView.setAdapter(adapter);
        refreshTime = System.currentTimeMillis();
        listView.setOnLoadMoreListener(loadMoreListener);
        if (NetworkUtils.isNetworkAvailableSafely(activity)) {
            // Offset 0 asks for the first page; showComments then clears the adapter before adding
            // it.
            loadMore(0);
        } else {
            showNoNetwork();
        }
    }

    /**
     * Opens the reply input only when the first page is the placeholder list, replies are allowed,
     * and both errorView and replyInfo exist. Without sign-in it asks for login instead, and it
     * does not open a reply dialog that is already showing.
     */
    private void updateReplyBar(List<CommentEntry> commentEntries) {
        if (activity.isDestroyed()) {
            return;
        }
        if (!CommentListAdapter.isPlaceholderList(commentEntries)) {
            return;
        }
        if (replyDisabled) {
            return;
        }
        if (errorView != null && replyInfo != null) {
            if (!AccountManager.getInstance().isLoggedIn()) {
                errorView.requestLogin();
            } else if (!errorView.isReplyShowing()) {
                errorView.showReplyDialog(replyInfo);
            }
        }
    }

    @Override
    protected void initPresenter() {
        // Created before the list presenter and super.initPresenter, because parseDataObject uses
        // it in the id-only branch.
        headerPresenter = new NewsCommentDetailHeaderPresenter();
        headerPresenter.setListener(new NewsCommentDetailHeaderPresenter.HeaderListener() {
            @Override
            public void onHeaderLoaded(NewsCommentDetailHeaderPresenter.ResponseHeaderField field) {
                // Builds the header model from the loaded fields, reusing the docId and docId2
                // parsed from the id-only JSON.
                commentModel = new CommentItem(field, docId2, docId, sourceType);
                replyInfo = new HotNewsCommentConfig();
                replyInfo.articleId = docId;
                replyInfo.channelId = field.userId;
                replyInfo.articleTitle = getNicknameOrDefault(field.nickname);
                replyInfo.extraData = docId2;
                replyInfo.newsItem = hotNewsListener;
                // Only this path sets sourceType on the reply config; the full-JSON path leaves
                // the field at its default.
                replyInfo.sourceType = sourceType;

                // The same setup that onCreateView runs for full JSON, here run only after the
                // header has arrived.
                initViews();
                setupListAndLoad();
            }
        });
        presenter = new CommentListPresenter(activity);
        super.initPresenter();
        presenter.setDetailListener(new CommentListPresenter.CommentListView() {
            @Override
            public void onShown() {
                listView.finishLoadMore();
            }

            @Override
            public void onHidden() {
                applyScrollbarStyle();
            }

            @Override
            public void showComments(List<CommentEntry> commentList, int offset, int deleted) {
                // Offset 0 marks the first page, the only page that can open the reply input or
                // reset the adapter.
                if (offset == 0) {
                    updateReplyBar(commentList);
                }
                // A placeholder list counts as zero loaded, so LoadMoreHelper's hasMoreData works
                // from 0 and not from the placeholder's size.
                if (CommentListAdapter.isPlaceholderList(commentList)) {
                    dataManager.setLoadedCount(0);
                } else {
                    dataManager.setLoadedCount(commentList.size());
                }

                listView.setHasMoreData(dataManager.hasMoreData());
                if (offset == 0) {
                    adapter.clear();
                }
                // When the activity is destroyed, the page is counted and the adapter may already
                // be cleared, but nothing new is shown.
                if (!activity.isDestroyed()) {
                    listView.setVisibility(View.VISIBLE);
                    adapter.addComments(commentList);
                    adapter.notifyDataSetChanged();

                    // A deleted value of 1 shows the comment-deleted toast after the list has been
                    // filled.
                    if (deleted == 1) {
                        ToastUtil.showShortToast(activity.getResources().getString(R.string.news_comment_detail_deleted));
                    }
                }
            }

            @Override
            public void showEmpty() {
                // An empty result only stops paging; the list's visibility is left unchanged.
                listView.setHasMoreData(false);

            }
        });
    }

    @Override
    protected void loadMore(int offset) {
        // Every page request passes the same refreshTime from setupListAndLoad, the requested
        // offset, both ids, and the replyId value held in lastRefreshTime.
        presenter.reportEvent(refreshTime, offset, docId, docId2, false, "", lastRefreshTime);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
