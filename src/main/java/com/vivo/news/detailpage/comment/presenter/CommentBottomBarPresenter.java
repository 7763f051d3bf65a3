/*
 * Drives the bottom bar of a news or video detail page: a collect button with Lottie animations, a
 * share button, a comment icon with a count badge, and a comment input box. Each new item resets
 * per-item state, picks a display state that shows, hides or fades the controls, queries the
 * collect status and loads the comment count. After that, DetailEvent and MarkStatusEvent messages
 * from EventBus drive count updates, dialogs, history records and calls into the web page, most of
 * them only between onPlayStart and onReset. Mark requests and history writes run on a private
 * HandlerThread, and UI changes run on the main thread. Comment failures start login or real-name
 * flows, tracked by mCollectResult and mIsAuthenticatePending together with the account listener,
 * and release must be called to stop the thread and unregister.
 */
package com.vivo.news.detailpage.comment.presenter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.browser.AccountStateManager;
import com.vivo.browser.subscribe.prefs.SubscribePrefs;
import com.vivo.browser.comment.CommentApi;
import com.vivo.browser.comment.CommentFlags;
import com.vivo.browser.comment.CommentIndexedView;
import com.vivo.browser.comment.CommentParams;
import com.vivo.browser.comment.CommentScriptBridge;
import com.vivo.browser.comment.CommentUrlHelper;
import com.vivo.browser.comment.NewsCommentParams;
import com.vivo.browser.comment.component.ReplyCallback;
import com.vivo.browser.dislike.events.HotListTopicsPageEvent;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.article.ad.AdFeedItem;
import com.vivo.browser.feeds.hotnews.model.ProtraitCommentInfo;
import com.vivo.browser.feeds.hotnews.comment.CommentDialog;
import com.vivo.browser.feeds.ui.tab.news.TabNewsItem;
import com.vivo.browser.feeds.util.FeedConfigManager;
import com.vivo.browser.ui.module.control.TabItemUtils;
import com.vivo.browser.ui.module.follow.events.MarkStatusEvent;
import com.vivo.content.base.communication.HotNewsCommunicationSpUtils;
import com.vivo.content.base.datareport.DataReporter;
import com.vivo.content.base.skinresource.app.skin.SkinDrawableFilter;
import com.vivo.content.base.skinresource.app.skin.SkinModeUtils;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.ScreenConfigManager;
import com.vivo.content.common.account.AccountManager;
import com.vivo.content.common.account.AccountInfo;
import com.vivo.content.common.baseutils.GlobalContext;
import com.vivo.content.common.baseutils.NetworkUtilities;
import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.content.common.baseutils.SingleClickListener;
import com.vivo.content.common.baseutils.StatusBarUtils;
import com.vivo.content.common.baseutils.ThreadUtils;
import com.vivo.content.common.uibridge.TabItem;
import com.vivo.content.common.uikit.widget.SuperActivityToast;
import com.vivo.news.base.ui.uikit.HotNewsDialog;
import com.vivo.news.base.utils.HotNewsLog;
import com.vivo.news.detailpage.comment.utils.CommentSubmitHandler;
import com.vivo.news.detailpage.comment.javascript.CommentJsInterface;
import com.vivo.news.detailpage.comment.ui.CommentDetailFragment;
import com.vivo.news.detailpage.comment.ui.NewsRealNameAuthenticateActivity;
import com.vivo.news.detailpage.comment.ui.widget.MaterialRippleLayout;
import com.vivo.news.detailpage.event.DetailEvent;
import com.vivo.news.detailpage.network.bean.MarkCancelInput;
import com.vivo.news.detailpage.network.bean.MarkCommitInput;
import com.vivo.news.detailpage.network.bean.MarkStatusInput;
import com.vivo.news.detailpage.network.collection.MarkRequests;
import com.vivo.news.detailpage.utils.TabBundleHelper;
import com.vivo.news.home.R;
import com.vivo.news.mine.api.MyHistoryService;
import com.vivo.support.browser.ui.base.DispatchingPresenter;
import com.vivo.support.browser.utils.ImageUtils;
import com.vivo.support.browser.utils.ToastUtil;
import com.vivo.video.baselibrary.imageloader.ImageLoader;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Presenter bound to the bar's root view. It also serves as the click listener for the input box,
 * the comment container and the comment icon.
 */
public class CommentBottomBarPresenter extends DispatchingPresenter implements View.OnClickListener {
    private static final String TAG = "CommentBottomBarPresenter";
    /**
     * Trace event ID sent by reportCollectStatus whenever the collect button changes the mark.
     */
    private static final String COMMENT_REPORT_ID = "009|004|01|006";
    /**
     * Lottie asset names used by playLottie: the first animates collecting and the second
     * cancelling. A progress range of 0 to 0 shows only their first frame.
     */
    private static final String COLLECT_RESULT_LOTTIE = "click_collect.json";
    private static final String COLLECT_RESULT_CANCEL_LOTTIE  = "cancel_click_collect.json";

    /**
     * Worker thread started in the constructor and quit in release. mBackgroundHandler posts mark
     * requests and history writes to it, so they stay off the main thread.
     */
    private HandlerThread mWorkerThread = new HandlerThread(TAG);
    private Handler mBackgroundHandler;
    /**
     * Main-thread handler for the delayed Lottie frames in handleEvent(MarkStatusEvent); release
     * drops any that are still pending.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    private FragmentActivity mActivity;          // 宿主Activity
    private View mRootView;                      // CommentBottomBar rootView
    /**
     * Request code given to the constructor. DETAIL_DATA_READY compares it with fixed values to
     * decide whether to query the collect status.
     */
    private int mSourceType;

    private LottieAnimationView mCollectionBtn;             // collections
    private MaterialRippleLayout mShareBtn;                 // share
    private ImageView mCommentIcon;                // comment
    private TextView mCommentCountView;               // comment counts
    private TextView mInputBox;                        // input comment box
    private ViewGroup mCommentContainer;        // comment container

    private LinearLayout mActionContainer;     // comment, share, collection操作按钮容器

    private CommentDialog mCommentDialog;       // 发表评论
    /**
     * Dialog for CommentIndexedView contexts, paired with mHeadlinesParams, which gets the
     * callback's comment controller as its model.
     */
    private CommentDialog mHeadlinesCommentDialog;
    private CommentSubmitHandler mHeadlinesParams;


    private ActionListener mActionListener; // 分享按钮点击事件
    private ImageView mCommentCover;

    private Drawable mBackground;

    private CommentCallback mCallback;

    /**
     * Three-valued login marker. It is set to false just before this presenter launches a login,
     * and set to true once the account listener sees state -1 and starts the identification check.
     * It goes back to null on other states, on an item change and when the comment detail opens.
     */
    private Boolean mCollectResult = null;
    /**
     * True after a comment submit failed, so a later AUTHENTICATE_SUCCESS event resubmits the news
     * dialog. False after a success, and null when nothing is pending.
     */
    private Boolean mIsAuthenticatePending = null; // 实名提交操作
    /**
     * Number shown in the badge. loadCommentCount sets it, successful submits add one, deletions
     * subtract, and the end of onVideoChanged(Object) resets it to zero.
     */
    private int mCommentCount = 0;
    /**
     * Set by setQueryEnabled. It gates the collect query on an item change, the hidden
     * hotspot-topic state in resolveState, and which query branch DETAIL_DATA_READY takes.
     */
    private boolean mQueryEnable;
    /**
     * Set together with mPendingDataObj by setPendingCommit. The next updateCollectHistory that
     * runs while resumed opens the comment detail page with that data once, then clears it.
     */
    private boolean mIsPendingCommit;

    private String mPendingDataObj;
    /**
     * Hot-news comment info rebuilt from the commit input before a news comment dialog or the
     * pending comment detail page is shown.
     */
    private ProtraitCommentInfo mPendingCommentContext;
    /**
     * While true, commitOrCancelMark only commits and never cancels. It is cleared after every
     * collect click and on an item change.
     */
    private boolean mIsFastCollectClicked;
    /**
     * Counts collect clicks since the last onVideoChanged(TabItem). The status query compares it
     * with zero before it writes its result.
     */
    private int mClickCount;

    /**
     * Resolved lazily through ARouter on the worker thread the first time a history record is
     * added.
     */
    private MyHistoryService mHistoryService;
    /**
     * Comment category of the previously shown item. onVideoChanged(Object) compares it with the
     * new item's category to choose between an instant visibility change and a fade.
     */
    private CommentFlags mCommentCategory = null;
    // 用于传统新闻评论动画展示隐藏控制
    private boolean mIsVisible = true;

    /**
     * True between onPlayStart and onReset. Most DetailEvent cases and updateCollectHistory act
     * only while it is true, but MarkStatusEvent is ignored while it is true.
     */
    private boolean mIsResume = false;

    /**
     * The worker thread must be started before its looper is read for mBackgroundHandler.
     * Registrations with the account state manager and EventBus made here are undone only by
     * release.
     */
    public CommentBottomBarPresenter(View rootView, final FragmentActivity activity,
                                     int requestCode, CommentCallback callback,
                                     @NonNull ActionListener actionListener) {
        super(rootView);
        mActivity = activity;
        mRootView = rootView;
        mSourceType = requestCode;
        mCallback = callback;
        mActionListener = actionListener;
        mWorkerThread.start();
        mBackgroundHandler = new Handler(mWorkerThread.getLooper());
        AccountStateManager.getInstance().addListener(mLoginResultListener);
        ARouter.getInstance().inject(this);
        // EventBus throws when the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Reacts only when mCollectResult is non-null, that is after this presenter launched a login
     * or is still inside that flow.
     */
    private AccountStateManager.AccountStateListener mLoginResultListener = new AccountStateManager.AccountStateListener() {
        @Override
        public void onAccountStateChanged(int state) {
            if (mCollectResult == null) {
                return;
            }
            // State -1 after a login launched here marks the flow as handled and checks real-name
            // identification. A positive result posts AUTHENTICATE_SUCCESS straight to this
            // presenter.
            if(state == -1 && !mCollectResult){
                mCollectResult = true;
                checkAuthenticate();
            } else if(state == 1){
                mCollectResult = null;
                refreshDialogs();
            } else if (state == 0) {
                mCollectResult = null;
            }
        }
    };

    /**
     * Only a positive identification result leads to a resubmit. A negative result and errors are
     * dropped without any feedback.
     */
    private void checkAuthenticate(){
        if (mActivity == null) {
            return;
        }
        AccountManager.getInstance().checkIdentification(mActivity, new AccountManager.IdentificationCallback() {
            @Override
            public void onResult(boolean hasIdentification, long userIdentification, String token) {
                if(hasIdentification){
                    handleEvent(new DetailEvent(DetailEvent.EventType.AUTHENTICATE_SUCCESS));
                }
            }

            @Override
            public void onError(String s) {
            }
        });
    }

    /**
     * bindViews must run first, because applySkinIcons and every later handler use the view fields
     * it fills.
     */
    @Override
    protected void onBindView(View view) {
        if (mRootView == null) {
            return;
        }
        bindViews();

        applySkinIcons();
    }

    /**
     * 加载高斯模糊背景图
     */
    private void loadBackground() {
        // Drawable used for the blurred cover. updateBackgroundBlur crops and shifts it only when
        // it is a BitmapDrawable.
        mBackground = SkinDrawables.getDrawable(R.drawable.main_page_bg_gauss);
    }

    /**
     * Entry point for a new item. It runs the base bind, clears the click, login, auth, count,
     * category and visibility state, then queries the collect status, clears dialog inputs and
     * loads the count. The click count must be zero before the query answers, or the answer is
     * discarded.
     */
    public void onVideoChanged(TabItem tabItem) {
        super.bind(tabItem);
        // 重置状态
        mClickCount = 0;

        mIsFastCollectClicked = false;
        mCollectResult = null;
        mIsAuthenticatePending = null;
        mCommentCount = 0;
        mCommentCategory = null;

        mIsVisible = true;
        // The query here needs a non-empty document ID and mQueryEnable. The status can still be
        // queried later on DETAIL_DATA_READY.
        String docId = TabBundleHelper.getId(tabItem);
        // query collection status
        if (mQueryEnable && !TextUtils.isEmpty(docId)) {
            HotNewsLog.logInfo(TAG, "bind: query");
            queryMarkStatus(docId);
        }

        // refresh dialogs
        refreshDialogs();
        loadCommentCount();
    }

    /**
     * 更新评论输入框及评论容器可见性
     */
    private void updateVisibility() {
        // Applies mIsVisible, taken from the feed config for the item's source, to the input box
        // and comment container only. The collect and share buttons are left as they are.
        if (!mIsVisible) {
            mInputBox.setVisibility(View.GONE);
            mCommentContainer.setVisibility(View.GONE);
        } else {
            mInputBox.setVisibility(View.VISIBLE);
            mCommentContainer.setVisibility(View.VISIBLE);
        }
    }

    // BasePresenter.bind hands every bound item to this hook.
    @Override
    protected void onVideoChanged(Object dataObject) {
        // Picks the bar layout for the bound item. comment_parent is made visible first, then
        // resolveState chooses the case, and applyToolbarStyle may hide the bar again for topic
        // pages.
        if (dataObject == null || mRootView == null) {
            return;
        }
        TabItem item = (TabItem) dataObject;
        // 新闻传统评论是否打开的控制
        mIsVisible = FeedConfigManager.getInstance().isCommentSourceEnabled(TabItemUtils.getSource(item));
        mRootView.findViewById(R.id.comment_parent).setVisibility(View.VISIBLE);
        switch (resolveState(item)) {
            case 1:
                updateVisibility();
                // The controls fade in only when the previous category disallowed sharing, or
                // disallowed likes while the new one allows them; otherwise they appear at once.
                // Example: the previous item had sharing off and the new one is in state 1, so
                // animateShow runs.
                boolean isCommentAllowLikeClose = mCommentCategory != null
                        && !mCommentCategory.getAllowLike() && ( (TabNewsItem) item ).getCommentCategory().getAllowLike();
                boolean isCommentAllowShareClose = mCommentCategory != null && !mCommentCategory.getAllowShare();
                if (!isCommentAllowLikeClose && !isCommentAllowShareClose) {
                    mInputBox.setVisibility(View.VISIBLE);
                    mCommentContainer.setVisibility(View.VISIBLE);
                    mCollectionBtn.setVisibility(View.VISIBLE);
                    setCommentCountVisible(mCommentCount > 0);
                } else {
                    animateShow();
                }
                mRootView.setVisibility(View.VISIBLE);
                // Stored only after the comparison above, so the next item is compared with this
                // one.
                mCommentCategory = ((TabNewsItem) item).getCommentCategory();

                refreshToolbarBackground();
                break;
            case 2:
                updateVisibility();
                // Mirror of state 1. The controls fade out when the previous category allowed
                // sharing, or allowed likes while the new one does not; otherwise they hide at
                // once and keep their layout space as INVISIBLE.
                boolean isCommentAllowLikeOpen = mCommentCategory != null && mCommentCategory.getAllowLike()
                        && !((TabNewsItem) item).getCommentCategory().getAllowLike();
                boolean isCommentAllowShareOpen = mCommentCategory != null && mCommentCategory.getAllowShare();
                if (!isCommentAllowLikeOpen && !isCommentAllowShareOpen) {
                    mInputBox.setVisibility(View.INVISIBLE);
                    mCommentContainer.setVisibility(View.INVISIBLE);
                    mCollectionBtn.setVisibility(View.INVISIBLE);
                    setCommentCountVisible(false);
                  } else {
                    animateHide();
                }

                mRootView.setVisibility(View.VISIBLE);
                mCommentCategory = ((TabNewsItem) item).getCommentCategory();

               refreshToolbarBackground();
                // For an ad item whose ad style equals "5", the whole comment_parent is hidden;
                // every other item keeps it visible.
                FeedsVideoItem videoItem = (FeedsVideoItem)item.getIcon();
                if (videoItem instanceof AdFeedItem && "5".equalsIgnoreCase(((AdFeedItem) videoItem).getAdStyle())) {
                    mRootView.findViewById(R.id.comment_parent).setVisibility(View.GONE);
                } else {
                    mRootView.findViewById(R.id.comment_parent).setVisibility(View.VISIBLE);
                }

                break;
            // resolveState returns these values for hidden page types and for loading. GONE
            // removes the bar from the layout.
            case 5:
            case 8:
            case 9:
            case 10:
            case 11:
                mRootView.setVisibility(View.GONE);
                break;
            // State 3 and any unknown value leave the bar INVISIBLE, so it keeps its space.
            default:
                mRootView.setVisibility(View.INVISIBLE);
                break;
        }

        // This cast runs for every state, so the bound item is expected to be a TabNewsItem.
        applyToolbarStyle((TabNewsItem) item);

        // The count is cleared only after the visibility decision above has used it;
        // loadCommentCount fills it again.
        mCommentCount = 0;
    }

    /**
     * Resets the bar background, cover and share icon. It then hides the bar on topic list pages
     * and topic cards, and dims and disables the collect button on a single-topic page.
     */
    public void applyToolbarStyle(TabNewsItem tabItem) {
        mRootView.findViewById(R.id.comment_parent).setBackground(SkinDrawables.getDrawable(R.drawable.toolbar_bg));
        mCommentCover.setVisibility(View.VISIBLE);
        mShareBtn.setImageDrawable(
                SkinDrawables.getDrawable(R.drawable.hot_news_icon_share_selector));
        if (TabBundleHelper.isHostlistTopicsPage(tabItem)
                || TabBundleHelper.isHotNewsTopicCard(tabItem)){
            mRootView.findViewById(R.id.comment_parent)
                    .setVisibility(View.GONE);
        }

        // 话题的话题页
        if (TabBundleHelper.isHostlistOneTopicPage(tabItem)) {
            // Removing the listener is what disables collecting; the 0.3 alpha only shows that.
            mCollectionBtn.setOnClickListener(null);
            mCollectionBtn.setAlpha(0.3f);
        }
    }

    /**
     * 计算底部评论栏的显示状态：1-评论可用，2-评论不可用，5/8/9/10/11-隐藏，其他-不可见
     */
    private int resolveState(TabItem tabItem) {
        // Checks run in a fixed order and the first match wins. For example, a loading item with a
        // topic URL returns 8, not 5, unless an earlier check matched. Only a selected TabNewsItem
        // reaches state 1 or 2, and the choice depends on whether its category allows sharing;
        // everything else falls to 3.
        boolean isNewsItem = tabItem instanceof TabNewsItem;
        // 热点引擎topic详情页隐藏评论栏
        if (isNewsItem && TabBundleHelper.isHotspotTopicDetailPage(tabItem) && mQueryEnable) {
            return 10;
        }

        if (isNewsItem && TabBundleHelper.isPureH5PageHideBottomBar(tabItem)) {
            return 11;
        }
        // 加载中隐藏评论栏
        if (isNewsItem && ((TabNewsItem) tabItem).isLoading()) {
            return 8;
        }

        // 话题页隐藏评论栏
        if (isNewsItem && CommentUrlHelper.isTopic(((TabNewsItem) tabItem).getUrl())) {
            return 5;
        }
        // 热点列表详情页隐藏评论栏
        if (isNewsItem && TabBundleHelper.isHotspotListDetailPage(tabItem)) {
            return 9;
        }

        if (isNewsItem && ((TabNewsItem) tabItem).isSelected()) {
            if (isNewsItem && ((TabNewsItem) tabItem).getCommentCategory().getAllowShare()) {
                return 1;
            }
            return 2;
        }

        return 3;
    }

    /**
     * Called when an image is previewed. News-style contexts call the script bridge with no
     * arguments, and indexed-view contexts trigger a comment click in the web view.
     */
    public void onPreviewImage() {
        if (mCallback != null && mCallback.getCommentContext() instanceof NewsCommentParams) {
            CommentScriptBridge.invokeNoArgFunction((NewsCommentParams) mCallback.getCommentContext());
        }
        if (mCallback != null && mCallback.getCommentContext() instanceof CommentIndexedView) {
            CommentJsInterface.triggerCommentClick(mCallback.getWebView());
        }
    }

    /**
     * Unlike onPreviewImage, only indexed-view contexts react to a long press.
     */
    public void onLongPressImage() {
        if (mCallback != null && mCallback.getCommentContext() instanceof CommentIndexedView) {
            CommentJsInterface.triggerCommentClick(mCallback.getWebView());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The input click is reported even when the comment context is not ready and only a toast
        // is shown.
        if (id == R.id.input) {
            if (hasCommentContext()) {
                onInputClick();
            } else {
                ToastUtil.showShortToast(R.string.news_comment_load_not_finish);
            }
            reportInputClick();
        } else if (id == R.id.comment) {
            onPreviewImage();
        }
    }

    /**
     * Fills a missing title from the current item and a missing abstract from the title, and
     * refuses when the title or document ID is still empty. On success the UI changes at once
     * (selected state, full collect animation, toast). The request is only posted to the worker
     * thread, so the button neither waits for nor reflects the network result.
     */
    private boolean commitMark(MarkCommitInput input) {
        if (input == null) {
            return false;
        }

        if (TextUtils.isEmpty(input.title) && mCallback != null && mCallback.getItem() != null) {
            input.title = mCallback.getItem().getTitle();
        }

        if (TextUtils.isEmpty(input.newsAbstract)) {
            input.newsAbstract = input.title;
        }

        if (TextUtils.isEmpty(input.title) || TextUtils.isEmpty(input.docId)) {
            return false;
        }

        mCollectionBtn.setSelected(true);
        playLottie(mCollectionBtn, COLLECT_RESULT_LOTTIE, 0, 1);
        showCollectToast(true);
        mBackgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                MarkRequests.commitMark(input);
            }
        });
        return true;
    }

    /**
     * Cancels the mark by the given item's document ID. It returns false for a null item or an
     * empty ID, so the caller posts no status event. Like commitMark, it updates the UI before the
     * request runs on the worker thread.
     */
    private boolean cancelMark(TabItem tabItem) {

        if (tabItem == null) {
            return false;
        }
        String docId = TabBundleHelper.getId(tabItem);
        if (TextUtils.isEmpty(docId)) {
            return false;
        }

        final MarkCancelInput input = MarkCancelInput.create(docId, 1);
        // setSelected(false) before real network request has started
        mCollectionBtn.setSelected(false);
        playLottie(mCollectionBtn, COLLECT_RESULT_CANCEL_LOTTIE, 0, 1);
        showCollectToast(false);
        mBackgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                MarkRequests.cancelMark(input);
            }
        });
        return true;
    }

    /**
     * Reapplies the skin-dependent drawables and colours. The collect button gets only the first
     * frame of the collect animation, so it shows the resting icon without playing.
     */
    private void applySkinIcons() {
        loadBackground();
        refreshToolbarBackground();
        // lottie 切换皮肤第一帧
        playLottie(mCollectionBtn, COLLECT_RESULT_LOTTIE, 0, 0);
        mShareBtn.setImageDrawable(
            SkinDrawables.getDrawable(R.drawable.hot_news_icon_share_selector));
        mCommentIcon.setImageDrawable(
                SkinDrawables.getDrawable(R.drawable.hot_news_icon_reply_selector));

        mInputBox.setBackground(
                SkinDrawables.getDrawable(R.drawable.selector_bottom_bar_comment));
        mInputBox.setTextColor(
                SkinDrawables.getColor(R.color.comment_hint_color));

        mCommentCountView.setBackground(
                SkinDrawables.getDrawable(R.drawable.news_comment_reply_background));
        mCommentCountView.setTextColor(SkinDrawables.getColor(R.color.text_color_red));
    }

    /**
     * Rebuilds the blur cover first, then the toolbar drawable on comment_parent. Both are read
     * from the current skin on each call.
     */
    private void refreshToolbarBackground() {
        // 更新高斯效果的底部Toolbar背景
        updateBackgroundBlur();
        mRootView.findViewById(R.id.comment_parent).setBackground(SkinDrawables.getDrawable(R.drawable.toolbar_bg));
    }

    /**
     * Builds the cover image behind the bar. Only a BitmapDrawable is processed: a new drawable
     * wraps the same bitmap, and its screen-fit matrix is shifted up by the bar's top on screen,
     * so the cover shows the part of the background behind the bar. Example: a bar top of 2100 px
     * gives postTranslate(0, -2100).
     */
    private void updateBackgroundBlur() {
        Drawable backgroundCache = mBackground;
        if (backgroundCache instanceof BitmapDrawable) {
            Rect rect = new Rect();
            // Before layout, or while the bar is off screen, there is no visible rect and the
            // cover stays unchanged; bindViews retries after the first layout.
            if (!mRootView.getGlobalVisibleRect(rect)) {
                return;
            }
            backgroundCache = new BitmapDrawable(mActivity.getResources(),
                    ((BitmapDrawable) backgroundCache).getBitmap());

            Matrix matrix = ImageUtils.getScreenFitMatrix(((BitmapDrawable)backgroundCache).getBitmap());
            // The upward shift is skipped when the bar's bottom lies below the changeable screen
            // height.
            if (matrix != null && rect.bottom <=
                    ScreenConfigManager.getInstance().getChangeableScreenHeight()) {
                matrix.postTranslate(0, -rect.top);
            }

            // Non-default skins get the filtered drawable; default and colour skins keep the raw
            // bitmap.
            if (!SkinModeUtils.isDefaultOrColorSkin()) {
                backgroundCache = SkinDrawableFilter.filter((BitmapDrawable) backgroundCache);
            }
            mCommentCover.setImageMatrix(matrix);
        }

        // A drawable that is not a bitmap is set without a matrix, and a null background leaves
        // the cover as it was.
        if (backgroundCache != null) {
            mCommentCover.setImageDrawable(backgroundCache);
        }
    }

    private void bindViews() {
        // One-shot layout listener. It refreshes the background once real screen positions exist,
        // then removes itself so later layouts do not recompute it.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new
                ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                refreshToolbarBackground();
                mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        mCollectionBtn = (LottieAnimationView) mRootView.findViewById(R.id.collect);
        mShareBtn = (MaterialRippleLayout) mRootView.findViewById(R.id.share);
        mCommentIcon = (ImageView) mRootView.findViewById(R.id.comment);
        mCommentCountView = (TextView) mRootView.findViewById(R.id.comment_count);
        mInputBox = (TextView) mRootView.findViewById(R.id.input);
        mCommentContainer = (ViewGroup) mRootView.findViewById(R.id.container_comment);


        // Without a network the click neither counts nor changes the mark.
        mCollectionBtn.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!NetworkUtilities.isNetworkAvailable(mActivity)) {
                    ToastUtil.showShortToast(R.string.news_comment_dialog_no_network);
                    return;
                }

                // Counted before the mark call, so a status query that answers later does not
                // overwrite this choice.
                mClickCount++;
                // The button's selected state holds the current local collect state and decides
                // between commit and cancel.
                commitOrCancelMark(v.isSelected());
            }
        });
        // Sharing is delegated to the ActionListener given to the constructor. The click is
        // reported whether or not a listener is set.
        mShareBtn.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if(mActionListener != null) {
                    mActionListener.onActionClick();
                }
                reportShareClick();
            }
        });
        mInputBox.setOnClickListener(this);
        mCommentContainer.setOnClickListener(this);
        mCommentIcon.setOnClickListener(this);

        // A stored input hint replaces the default hint when it is non-empty.
        String subscribeHint = SubscribePrefs.getCommentInputTips();
        String defaultHint = mActivity.getString(R.string.hot_news_comment_hint);
        mInputBox.setText(TextUtils.isEmpty(subscribeHint) ? defaultHint : subscribeHint);

        mActionContainer = (LinearLayout)mRootView.findViewById(R.id.action_container);
        mCommentCover = (ImageView)mRootView.findViewById(R.id.comment_cover);
        // The MATRIX scale type is needed for the matrix from updateBackgroundBlur to take effect.
        mCommentCover.setScaleType(ImageView.ScaleType.MATRIX);
    }

    /**
     * Commits when the button is not selected. Unless mIsFastCollectClicked is set, it cancels
     * when the button is selected. A status event and a report follow only when a commit or cancel
     * actually started.
     */
    private void commitOrCancelMark(boolean collected) {
        if (mCallback == null) {
            return;
        }

        if (mIsFastCollectClicked) {
            HotNewsLog.logInfo(TAG, "commitOrCancelMark: mIsFastCollectClicked true");

            if (!collected) {
                if (commitMark(mCallback.getCommitInput())) {
                    HotNewsLog.logInfo(TAG, "commitOrCancelMark: commitCollection");
                    postMarkStatusEvent();
                }
            }
        } else {
            HotNewsLog.logInfo(TAG, "commitOrCancelMark: mIsFastCollectClicked false");
            if (!collected) {
                if (commitMark(mCallback.getCommitInput())) {
                    HotNewsLog.logInfo(TAG, "commitOrCancelMark: commitCollection");
                    postMarkStatusEvent();
                }
            } else {
                if (cancelMark(mCallback.getItem())) {
                    HotNewsLog.logInfo(TAG, "commitOrCancelMark: cancelCollection");
                    postMarkStatusEvent();
                }
            }
        }
        // Cleared after every call, so the commit-only mode lasts for a single click.
        mIsFastCollectClicked = false;
    }

    /**
     * Broadcasts the new state as a one-entry map from document ID to selected state, which other
     * presenters apply in handleEvent(MarkStatusEvent). The collect report is sent even when the
     * ID is empty.
     */
    private void postMarkStatusEvent(){
        String docId = TabBundleHelper.getId(mCallback.getItem());
        if (!TextUtils.isEmpty(docId)) {
            final HashMap<String, Boolean> statusHashMap = new HashMap<>();
            statusHashMap.put(docId, mCollectionBtn.isSelected());
            EventBus.getDefault().post(new MarkStatusEvent(statusHashMap));

        }
        reportCollectStatus(mCollectionBtn.isSelected()); // 点击收藏按钮 上报
    }

    /**
     * Becoming active drops a login marker left at false, so a login started earlier is not
     * treated as part of this flow.
     */
    @Override
    public void onPlayStart() {
        if (mCollectResult != null && !mCollectResult) {
            mCollectResult = null;
        }
        mIsResume = true;
    }

    @Override
    public void onReset() {
        mIsResume = false;
    }

    /**
     * Destroys both dialogs, stops the worker thread, drops delayed main-thread work and
     * unregisters from the account manager and EventBus.
     */
    public void release() {
        if (mCommentDialog != null) {
            mCommentDialog.onDestroy();
        }

        if(mHeadlinesCommentDialog != null) {
            mHeadlinesCommentDialog.onDestroy();
        }

        if (mWorkerThread != null) {
            mWorkerThread.quit();
        }
        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
        }
        AccountStateManager.getInstance().removeListener(mLoginResultListener);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 收藏状态变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(MarkStatusEvent e) {
        if (e == null) {
            return;
        }
        // Only inactive presenters apply these events, so a resumed presenter does not react to
        // the events it posts itself.
        if (mIsResume) {
            return;
        }

        switch (e.getAction()) {
            // Action 0 clears the selection and, 500 ms later, shows the first frame of the
            // collect animation.
            case 0:
                mCollectionBtn.setSelected(false);
                mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playLottie(mCollectionBtn, COLLECT_RESULT_LOTTIE, 0, 0);
                    }
                }, 500);
                break;
            // Action 1 applies the state only for this item's document ID. The selected state
            // changes at once, and the matching resting frame follows 500 ms later: the cancel
            // animation's frame for a collected item.
            case 1:
                final HashMap statusHashMap = e.getStatusMap();
                final String docId = TabBundleHelper.getId(mCallback.getItem());
                if ((statusHashMap == null) || (TextUtils.isEmpty(docId)) || (!statusHashMap.containsKey(docId))) {
                    break;
                }
                mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playLottie(mCollectionBtn, (boolean)statusHashMap.get(docId) ? COLLECT_RESULT_CANCEL_LOTTIE : COLLECT_RESULT_LOTTIE, 0, 0);
                    }
                }, 500);
                mCollectionBtn.setSelected((boolean)statusHashMap.get(docId));
                break;
            default:
                break;
        }

    }

    /**
     * Cases other than AUTHENTICATE_SUCCESS, REPLY_BY_DETAIL, GOTO_COMMENT_DETAIL and
     * SYNC_PLAY_STATUS act only while resumed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(DetailEvent e) {
        if (e == null) {
            return;
        }
        switch (e.getType()) {
            case COMMENT_DATA_READY:
                if (mIsResume) {
                   loadCommentCount();
                }
                break;
            case DETAIL_DATA_READY:
                if (mIsResume) {
                    // With querying enabled, only the listed source types query here; with it
                    // disabled, every item does. In both cases the callback's item must be
                    // present.
                    if (mQueryEnable && (mSourceType == 995 || mSourceType == 3 || mSourceType == 4)) {
                        if (mCallback != null && mCallback.getItem() != null) {
                            HotNewsLog.logInfo(TAG, "handleEvent: query");
                            queryMarkStatus(TabBundleHelper.getId(mCallback.getItem()));
                        }
                    }
                    if (!mQueryEnable && mCallback != null && mCallback.getItem() != null) {
                        HotNewsLog.logInfo(TAG, "handleEvent: query");
                        queryMarkStatus(TabBundleHelper.getId(mCallback.getItem()));
                    }
                    // Cover loading and the history record start after the status query has been
                    // posted.
                    loadCoverImage();
                    updateCollectHistory();
                }
                break;
            case SHOW_COMMENT_DIALOG:
                if (mIsResume) {
                    showCommentDialog();
                }
                break;
            // Resubmits only when the last submit failed. It returns early when no news comment
            // dialog has been created yet.
            case AUTHENTICATE_SUCCESS:
                if (mCommentDialog == null) {
                    return;
                }
                if(mIsAuthenticatePending != null && mIsAuthenticatePending){
                    mCommentDialog.submit();
                }
                break;
            case DELETE_COMMENT:
                if (mIsResume) {
                    Bundle result = e.getBundle();
                    boolean isSuccess = result.getBoolean("isSuccess", false);
                    int countDecrement = result.getInt("count", 0);
                    if (isSuccess) {
                        // The count never drops below zero: with 3 comments and a decrement of 5,
                        // it becomes 0.
                        mCommentCount = Math.max(0, mCommentCount - countDecrement);
                        updateCommentCount(mCommentCount);
                        syncCommentCount();
                        setCommentCountVisible(mCommentCount > 0);
                    }
                }
                break;
            case REPLY_BY_DETAIL:
                // Applied only when the bundle's docId equals the current item's ID, so replies
                // made for another page are not counted.
                if (e.getBundle() != null && !TextUtils.isEmpty(TabBundleHelper.getId(mCallback.getItem())) && TabBundleHelper.getId(mCallback.getItem()).equals(e.getBundle().getString("docId"))) {
                    mIsAuthenticatePending = false;
                    mCommentCount++;
                    updateCommentCount(mCommentCount);
                    syncCommentCount();
                    setCommentCountVisible(mCommentCount > 0);
                    // Unlike a dialog submit, this path also writes the new count into the
                    // hot-news comment params.
                    notifyCommentAdded();
                }
                break;
            // gotoCommentDetail posts this event itself, so opening the detail page clears the
            // login and resubmit markers.
            case GOTO_COMMENT_DETAIL:
                mCollectResult = null;
                mIsAuthenticatePending = null;
                break;
            case REFRESH_DETAIL_WEB_PAGE:
                if (mIsResume) {
                    FeedsVideoItem videoItem = e.getVideoItem();
                    // Swaps the item's article, URL, title and icons to the new video, then
                    // navigates the web view through JavaScript so the detail page loads it.
                    if (mCallback == null || mCallback.getItem() == null || mCallback.getWebView() == null || null == videoItem) {
                        return;
                    }
                    String url = videoItem.getPlayUrl();
                    HotNewsLog.logVerbose(TAG, "auto play load video detail url: " + url);
                    mCallback.getItem().setArticle(videoItem);
                    mCallback.getItem().setUrl(url);
                    mCallback.getItem().setTitle2(null);

                    mCallback.getItem().setIconUrls(videoItem.getCoverUrl());
                    mCallback.getItem().setFavicon((Bitmap) null);

                    mCallback.getWebView().loadUrl("javascript:location.assign(\"" + url + "\")");
                }
                break;
            // Passes the play status to the page's syncPlayStatus function whenever a web view
            // exists, even while not resumed.
            case SYNC_PLAY_STATUS:
                if (mCallback != null) {
                    if(mCallback.getWebView()!=null){
                        mCallback.getWebView().loadUrl("javascript:syncPlayStatus(" +
                                e.getPlayStatus()+")");
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * 加载详情页第一张图到内存
     */
    private void loadCoverImage() {
        // Runs on a shared worker. It reads the callback's item when the task runs rather than
        // when it is posted, and stores the loaded first image as that item's large icon.
        ThreadUtils.postToWorker(ThreadUtils.newTask(TAG, new Runnable() {
            @Override
            public void run() {
                if (mCallback == null || mCallback.getItem() == null) {
                    return;
                }
                TabNewsItem item = mCallback.getItem();
                item.setLargeIcon(ImageLoader.getInstance().load(getFirstImage(item)));
            }
        }));
    }

    /**
     * Returns the first entry of the comma-separated "images" value in a Bundle extra; for example
     * "a.jpg,b.jpg" gives "a.jpg". A missing extra or value gives an empty string.
     */
    private String getFirstImage(TabItem tab) {
        if (tab == null) {
            return "";
        }
        Object object = tab.getExtra();
        if (object instanceof Bundle) {
            Bundle bundle = (Bundle) object;
            String images = bundle.getString("images", "");
            if (!TextUtils.isEmpty(images)) {
                if (images.contains(",")) {
                    String[] imagesArray = images.split(",");
                    images = imagesArray[0];
                }
                return images;
            }
        }
        return "";
    }

    /**
     * Called on DETAIL_DATA_READY and from syncCommentCount, so every change to the comment count
     * also posts a history write. It does nothing unless resumed and a commit input exists.
     */
    private void updateCollectHistory(){
        if (!mIsResume) {
            return;
        }
        if (mCallback == null || mCallback.getCommitInput() == null) {
            return;
        }

        MarkCommitInput input = mCallback.getCommitInput();
        if (TextUtils.isEmpty(input.title) && mCallback.getItem() != null) {
            input.title = mCallback.getItem().getTitle();
        }
        if (mCallback.getCommentContext() instanceof NewsCommentParams) {
            if (mCallback.getCommitInput() != null) {
                mPendingCommentContext = MarkCommitInput.transform(mPendingCommentContext,
                        mCallback.getCommitInput(), TabBundleHelper.getString(mCallback.getItem(),
                                "hot_post_label"), TabBundleHelper.getString(mCallback.getItem(), "host_post_channelId"));
            }
        }

        // A pending comment detail page opens here only once. An empty comment info is used when
        // no news context supplied one.
        if (mIsPendingCommit) {
            if(mPendingCommentContext == null){
                mPendingCommentContext = new ProtraitCommentInfo();
            }
            gotoCommentDetail(mPendingDataObj, input.docId, input.source,
                    input.isVideo, mPendingCommentContext);
            mIsPendingCommit = false;
        }

        // 话题列表、话题、热点话题卡片及热点列表详情页不添加到历史
        boolean isTopic = TabBundleHelper.isHostlistTopicsPage(mCallback.getItem()) ||
                TabBundleHelper.isHotNewsTopicCard(mCallback.getItem())
                || TabBundleHelper.isHostlistOneTopicPage(mCallback.getItem())
                || TabBundleHelper.isHotspotListDetailPage(mCallback.getItem());
        // Items opt out with is_add_history set to false; a missing key counts as true.
        boolean isAddHistory = TabBundleHelper.getBoolean(mCallback.getItem(), "is_add_history", true);

        if( isTopic || !isAddHistory) {
            return;
        }

        if (!TextUtils.isEmpty(input.title)
                && !TextUtils.isEmpty(input.docId)) {
            // Title and ID must both be non-empty. The history record is built from the commit
            // input at the moment the task runs on the worker thread.
            mBackgroundHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mHistoryService == null) {
                        mHistoryService = (MyHistoryService) ARouter.getInstance().build("/mine/myhistory").navigation();
                    }
                    HotNewsLog.logInfo(TAG, "addHistoryRecord title: " + mCallback.getCommitInput().title);
                    mHistoryService.addHistory(MarkCommitInput.transfer(mCallback.getCommitInput()));
                }
            });
        }
    }

    /**
     * Adds the comment detail fragment over the activity's content view with a bottom-enter
     * animation, then posts GOTO_COMMENT_DETAIL, which this presenter also receives.
     * commitAllowingStateLoss keeps the commit from throwing after the activity state is saved.
     */
    public void gotoCommentDetail(String dataObject, String docId,
                                  int sourceType, boolean isVideo, ProtraitCommentInfo commentContext) {
        HotNewsLog.logInfo(TAG, "gotoCommentDetail dataObject:" + dataObject);
        CommentDetailFragment detailFragment = new CommentDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_Video", isVideo);
        detailFragment.setArguments(bundle);

        detailFragment.setData(docId, dataObject,
                sourceType, StatusBarUtils.getStatusBarHeight(),
                true, commentContext);
        FragmentTransaction fragmentTransaction = mActivity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(com.vivo.browser.feeds.R.anim.dock_bottom_enter, R.anim.fade_out_alpha_anim);
        fragmentTransaction.add(android.R.id.content, detailFragment, "news_comment_detail_fragment").commitAllowingStateLoss();

        EventBus.getDefault().post(new DetailEvent(DetailEvent.EventType.GOTO_COMMENT_DETAIL));
    }


    /**
     * 设置是否查询收藏状态
     */
    public void setQueryEnabled(boolean enable) {
        mQueryEnable = enable;
    }

    /**
     * Takes effect on the next updateCollectHistory that runs while resumed, for example on
     * DETAIL_DATA_READY.
     */
    public void setPendingCommit(boolean enable, String dataObj) {
        mIsPendingCommit = enable;
        mPendingDataObj = dataObj;
    }

    /**
     * Queries on the worker thread and moves to the UI thread for the answer. The answer is
     * dropped if the activity is finishing.
     */
    private void queryMarkStatus(final String docId) {

        if (mActivity == null || TextUtils.isEmpty(docId)) {
            return;
        }

        mBackgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                MarkRequests.queryStatus(new MarkStatusInput(docId, "1"), response -> {
                    if (!(mActivity instanceof Activity) || mActivity.isFinishing()) {
                        return;
                    }
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A collect click made since onVideoChanged has already been
                            // committed or cancelled locally, so that state is kept.
                            if (mClickCount != 0) {
                                return;
                            }
                            // Shows the resting frame that matches the server state: the cancel
                            // animation's first frame when collected, the collect animation's
                            // otherwise.
                            playLottie(mCollectionBtn, response.getData().status ? COLLECT_RESULT_CANCEL_LOTTIE : COLLECT_RESULT_LOTTIE, 0, 0);
                            mCollectionBtn.setSelected(response.getData().status);
                            // Clicks are handled above, so no mark is committed from here.
                            mIsFastCollectClicked = mClickCount != 0;
                            if (mIsFastCollectClicked && commitMark(mCallback.getCommitInput())) {
                                HotNewsLog.logInfo(TAG, "query: commitCollection");
                                postMarkStatusEvent();
                                mIsFastCollectClicked = false;
                            }
                        }
                    });
                });
            }
        });
    }

    /**
     * Lets the callback prepare first. It then either starts a login, setting mCollectResult to
     * false so the account listener knows the login came from here, or opens the dialog that
     * matches the comment context type.
     */
    private void onInputClick() {
        if(mCallback != null) {
            mCallback.onBeforeComment();
        }
        if (checkLoginRequired()) {
            mCollectResult = false;
            if (mActivity instanceof Activity) {
                AccountManager.getInstance().login(mActivity);
            }
        } else {
            if (mCallback != null) {
                if(mCallback.getCommentContext() instanceof NewsCommentParams){
                    showCommentDialog();
                } else if(mCallback.getCommentContext() instanceof CommentIndexedView){
                    // For indexed-view contexts, the page's own comment input is also triggered
                    // after the dialog is shown.
                    showHeadlinesCommentDialog();
                    CommentJsInterface.triggerCommentInput(mCallback.getWebView());
                }
            }
        }
    }

    /**
     * Login is needed when the user is not logged in, when no account info exists, or when the
     * token is still empty after a refresh request. A non-empty token needs no login.
     */
    private boolean checkLoginRequired() {
        if (!AccountManager.getInstance().isLoggedIn()) {
            return true;
        }
        AccountInfo credentials = AccountManager.getInstance().getAccountInfo();
        if (credentials != null) {
            if (TextUtils.isEmpty(credentials.token)) {
                AccountManager.getInstance().refreshAccountInfo();
                // 刷新后token仍为空，需要登录
                return TextUtils.isEmpty(AccountManager.getInstance().getAccountInfo().token);
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * From KitKat on, a custom toast with a skinned background is shown; older versions show a
     * plain short toast with the same text.
     */
    private void showCollectToast(boolean isCollect) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SuperActivityToast superToast = new SuperActivityToast(mActivity,
                    R.layout.news_download_image_complete_toast, false);
            TextView message = (TextView) superToast.getView().findViewById(R.id.message_textview);
            message.setBackground(SkinDrawables.getDrawable(R.drawable.news_bg_toast));

            if (isCollect) {
                superToast.setMessageResId(R.string.news_collect_save_to_bookmark);
                message.setText(R.string.news_collect_save_to_bookmark);
            } else {
                superToast.setMessageResId(R.string.news_collect_cancel_to_bookmark);
                message.setText(R.string.news_collect_cancel_to_bookmark);
            }
            superToast.show();
        } else {
            if (isCollect) {
                ToastUtil.showShortToast(R.string.news_collect_save_to_bookmark);
            } else {
                ToastUtil.showShortToast(R.string.news_collect_cancel_to_bookmark);
            }
        }
    }

    /**
     * Recomputes the input padding for the current orientation, dismisses the news comment dialog,
     * and rebuilds the cover so its offset fits the new layout.
     */
    @Override
    public void dispatchConfigurationChanged(Configuration newConfig) {
        if (mInputBox == null || mActivity == null) {
            return;
        }

        // Portrait uses the screen manager's scaled dimension; landscape uses the raw resource
        // value.
        int padding = ScreenConfigManager.getInstance().isPortrait() ?
                ScreenConfigManager.getInstance().getScaledDimension(R.dimen.padding16)
                : mActivity.getResources().getDimensionPixelSize(R.dimen.padding16);
        mInputBox.setPadding(padding, 0, 0, 0);

        if (mCommentDialog != null) {
            mCommentDialog.dismissAllowingStateLoss();
        }

        // refresh background
        updateBackgroundBlur();
    }

    private void setCommentCountVisible(boolean isVisible) {
        if (isVisible) {
            mCommentCountView.setVisibility(View.VISIBLE);
        } else {
            mCommentCountView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds and shows the news comment dialog. On success the result listener updates the count.
     * On failure it sets mIsAuthenticatePending, so a later AUTHENTICATE_SUCCESS can resubmit.
     */
    private void showCommentDialog() {
        if (mCallback == null) {
            HotNewsLog.logVerbose(TAG, "ShowCommentDialog mCallback is null");
            return;
        }

        final CommentParams params = mCallback.getCommentContext();
        if (params == null) {
            HotNewsLog.logVerbose(TAG, "ShowCommentDialog CommentContext is null");
            return;
        }

        if (params instanceof NewsCommentParams) {
            if (mCallback.getCommitInput() != null) {
                mPendingCommentContext = MarkCommitInput.transform(mPendingCommentContext,
                        mCallback.getCommitInput(), TabBundleHelper.getString(mCallback.getItem(),
                                "hot_post_label"), TabBundleHelper.getString(mCallback.getItem(), "host_post_channelId"));
                ((NewsCommentParams) params).setHotNewsItem(mPendingCommentContext);
            }
        }
        // The can-comment flag follows whether the current item is a video.
        params.setCanComment(isVideoItem());
        params.setShowComments(true);
        // A new dialog is created on each call and stored in mCommentDialog, which
        // AUTHENTICATE_SUCCESS, refreshDialogs and dispatchConfigurationChanged use.
        mCommentDialog = CommentDialog.newInstance(params);
        mCommentDialog.setResultListener(new CommentDialog.CommentResultListener() {
            @Override
            public void onResult(long code, String message, Object result, String content) {
                if (mActivity == null) {
                    return;
                }
                // Only code 0 counts as success.
                if (code == 0) {
                    // On a single-topic page, a successful comment also notifies the topics page
                    // with the topic ID.
                    if (TabBundleHelper.isHostlistOneTopicPage(mCallback.getItem())) {
                        EventBus.getDefault().post(new HotListTopicsPageEvent().setPageType(1).
                                setTopic(TabBundleHelper.getId(mCallback.getItem())));
                    }
                    mIsAuthenticatePending = false;
                    mCommentCount++;
                    updateCommentCount(mCommentCount);
                    syncCommentCount();
                    setCommentCountVisible(mCommentCount > 0);
                } else {
                    mIsAuthenticatePending = true;
                    // Codes 20001 and 100004 start a login and set the marker for the account
                    // listener. Code 20002 logs in again only when the token changed; otherwise it
                    // shows a failure toast.
                    if (code == 20001 || code== 100004) {
                        if (mActivity instanceof Activity) {
                            mCollectResult = false;
                            AccountManager.getInstance().login(mActivity);
                        }
                        HotNewsLog.logVerbose(TAG, "account not login");
                    } else if (code == 20002) {
                        if (AccountManager.getInstance().checkTokenChanged()) {
                            mCollectResult = false;
                            AccountManager.getInstance().login(mActivity);
                        } else {
                            ToastUtil.showShortToast(R.string.news_comment_fail);
                        }
                    } else if (code == 100002) {
                        // 网络异常
                        ToastUtil.showShortToast(R.string.news_comment_neterror_fail);
                    } else if (code == 21000) {
                        // 需要实名认证
                        if (mActivity.isFinishing()) {
                            return;
                        }
                        // Code 21000 shows a confirm dialog that opens the real-name activity.
                        // Nothing is shown while the activity is finishing.
                        HotNewsDialog dialog = HotNewsDialog.newInstance();
                        dialog.setShowTitle(false);
                        dialog.setConfirmBackground(R.drawable.hotnews_dialog_cancel_bg_selector);
                        dialog.setConfirmTextColor(R.color.hotnews_app_theme_color);
                        dialog.setContent(ResourceUtils.getString4(R.string.news_account_real_name_authenticate_info));
                        dialog.setBoldContent(true);
                        dialog.setListener(new HotNewsDialog.DialogClickListener() {
                            @Override
                            public void onConfirm() {
                                // The activity starts on the UI thread, and the dialog closes
                                // after the intent is sent.
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(mActivity, NewsRealNameAuthenticateActivity.class);
                                        mActivity.startActivity(intent);
                                        dialog.dismissAllowingStateLoss();
                                    }
                                });
                            }

                            @Override
                            public void onCancel() {
                                dialog.dismissAllowingStateLoss();
                            }
                        });
                        dialog.showAllowingStateLoss(mActivity.getSupportFragmentManager(), "SHOW_REAL_NAME_DIALOG");
                    } else {
                        // Any other code shows the server's message when one is present, otherwise
                        // a generic failure toast.
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtil.showShortToast(message);
                            HotNewsLog.logVerbose(TAG, "error code:" + code + " message:" + message);
                        } else {
                            ToastUtil.showShortToast(R.string.news_comment_fail);
                            HotNewsLog.logVerbose(TAG, "error code:" + code);
                        }
                    }
                }
            }
        });

        mCommentDialog.setCommentSource(params);
        mCommentDialog.showAllowingStateLoss(mActivity.getSupportFragmentManager(), "COMMENT_DIALOG");
    }

    /**
     * Dialog for indexed-view contexts, backed by a new CommentSubmitHandler whose model is the
     * callback's comment controller. Results follow the news dialog's rules, except that 21000 is
     * only logged, 100002 gets the generic toast, and every result is reported.
     */
    public void showHeadlinesCommentDialog() {
        if (mCallback == null) {
            HotNewsLog.logVerbose(TAG, "ShowCommentDialog mCallback is null");
            return;
        }

        final CommentParams params = mCallback.getCommentContext();
        if (params == null) {
            HotNewsLog.logVerbose(TAG, "ShowCommentDialog CommentContext is null");
            return;
        }
        mHeadlinesParams = new CommentSubmitHandler();
        mHeadlinesCommentDialog = CommentDialog.newInstance(params, mHeadlinesParams);
        mHeadlinesCommentDialog.setResultListener(new CommentDialog.CommentResultListener() {
            @Override
            public void onResult(long code, String message, Object data, String content) {
                HotNewsLog.logVerbose(TAG, "showHeadlinesCommentDialog onHandleResult,code:" + code + " message:" + message + " content:" + content);
                if (code == 0) {
                    mIsAuthenticatePending = false;
                    mCommentCount++;
                    updateCommentCount(mCommentCount);
                    syncCommentCount();
                    setCommentCountVisible(mCommentCount > 0);
                    reportCommentResult(content, true, String.valueOf(code));
                } else {
                    mIsAuthenticatePending = true;
                    if (code == 20001 || code== 100004) {
                        if (mActivity instanceof Activity) {
                            mCollectResult = false;
                            AccountManager.getInstance().login(mActivity);
                        }
                        HotNewsLog.logVerbose(TAG, "account not login");
                    } else if (code == 20002) {
                        if (AccountManager.getInstance().checkTokenChanged()) {
                            mCollectResult = false;
                            AccountManager.getInstance().login(mActivity);
                        } else {
                            ToastUtil.showShortToast(R.string.news_comment_fail);
                        }
                    } else if (code == 21000) {
                        // 需要实名认证
                        HotNewsLog.logVerbose(TAG, "real name check fail.");
                    } else {
                        ToastUtil.showShortToast(R.string.news_comment_fail);
                    }
                    reportCommentResult(content, false, String.valueOf(code));
                }
            }
        });
        if(mHeadlinesParams != null) {
            mHeadlinesParams.setModel(mCallback.getCommentController());
        }
        mHeadlinesCommentDialog.showAllowingStateLoss(mActivity.getSupportFragmentManager(), "COMMENT_DIALOG");
    }

    /**
     * Makes the three controls visible when a fade-in starts, since a previous fade-out left them
     * INVISIBLE and alpha alone would not show them. A cancelled fade-in also leaves them visible.
     */
    Animator.AnimatorListener showAnimatorListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animation) {
            mInputBox.setVisibility(View.VISIBLE);
            mCommentContainer.setVisibility(View.VISIBLE);
            mCollectionBtn.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            mInputBox.setVisibility(View.VISIBLE);
            mCommentContainer.setVisibility(View.VISIBLE);
            mCollectionBtn.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };

    /**
     * Sets the controls to INVISIBLE when a fade-out ends or is cancelled, so the hidden controls
     * no longer take touches.
     */
    Animator.AnimatorListener hideAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            mInputBox.setVisibility(View.INVISIBLE);
            mCommentContainer.setVisibility(View.INVISIBLE);
            mCollectionBtn.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            mInputBox.setVisibility(View.INVISIBLE);
            mCommentContainer.setVisibility(View.INVISIBLE);
            mCollectionBtn.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * Fades the input box, collect button and comment container from 0 to 1 together over 250 ms.
     * The count badge and share button are not animated.
     */
    private void animateShow() {
        ObjectAnimator inputAnim = ObjectAnimator.ofFloat(mInputBox, "alpha", 0f, 1f);

        ObjectAnimator collectAnim = ObjectAnimator.ofFloat(mCollectionBtn, "alpha", 0f, 1f);
        ObjectAnimator commentContainerAnim = ObjectAnimator.ofFloat(mCommentContainer, "alpha", 0f, 1f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(250);
        animSet.playTogether(inputAnim, collectAnim,commentContainerAnim);
        animSet.addListener(showAnimatorListener);
        animSet.start();
    }

    private void animateHide() {
        ObjectAnimator inputAnim = ObjectAnimator.ofFloat(mInputBox, "alpha", 1f, 0f);
        ObjectAnimator collectAnim = ObjectAnimator.ofFloat(mCollectionBtn, "alpha", 1f, 0f);
        ObjectAnimator commentContainerAnim = ObjectAnimator.ofFloat(mCommentContainer, "alpha", 1f, 0f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(250);
        animSet.playTogether(inputAnim, collectAnim,commentContainerAnim);
        animSet.addListener(hideAnimatorListener);
        animSet.start();
    }

    // 评论数超过9999000时显示为999.9万
    private void updateCommentCount(int count){
        // Examples: 9999 shows "9999", 12345 gives 1.2345 formatted as "1.2", and 99999 rounds to
        // "10.0". Anything above 9,999,000 is capped at 999.9, and negative counts show 0. The
        // decimal separator follows the default locale.
        if (count > 9999_000) {
            mCommentCountView.setText(ResourceUtils.getFormattedString(R.string.comment_num_ten_thousand, 999.9));
        } else {
            if (count < 10_000) {
                // 0~9999
                count = Math.max(0, count);
                mCommentCountView.setText(String.valueOf(count));
            } else {
                // 保留一位小数显示
                mCommentCountView.setText(ResourceUtils.getFormattedString(R.string.comment_num_ten_thousand,
                        String.format(Locale.getDefault(), "%.1f", count / 10_000f)));
            }
        }
    }

    /**
     * Clears the text of each existing dialog and drops a pending resubmit, so a new item or a
     * fresh login does not resubmit old input.
     */
    private void refreshDialogs() {
        if (mCommentDialog != null) {
            mIsAuthenticatePending = null;
            mCommentDialog.clearInput();
        }
        if (mHeadlinesCommentDialog != null) {
            mIsAuthenticatePending = null;
            mHeadlinesCommentDialog.clearInput();
        }
    }

    /**
     * News contexts fetch the count asynchronously and read data.count. A result that is not a
     * JSONObject resets the count to 0, while a JSONObject without data keeps the old value.
     * Indexed-view contexts use their index directly, and both paths enable the container and push
     * the count to the badge, the commit input and history.
     */
    private void loadCommentCount() {
        if (mCallback == null || mCallback.getCommentContext() == null) {
            return;
        }

        CommentParams commentParams = mCallback.getCommentContext();
        if (commentParams instanceof NewsCommentParams) {
            CommentApi.loadComments((NewsCommentParams) commentParams, new ReplyCallback() {
                @Override
                public void onReply(long code, String message, Object result) {
                    HotNewsLog.logVerbose(TAG, "loadCommentCount code=" + code + ",message=" + message);
                    if (result instanceof JSONObject) {
                        JSONObject jsonData = ((JSONObject) result).optJSONObject("data");
                        if (jsonData != null) {
                            mCommentCount = jsonData.optInt("count", 0);
                        }
                    } else {
                        mCommentCount = 0;
                    }
                    mCommentContainer.setEnabled(true);
                    setCommentCountVisible(mCommentCount > 0);
                    updateCommentCount(mCommentCount);
                    syncCommentCount();
                }
            });
        } else if (commentParams instanceof CommentIndexedView) {
            mCommentCount = ((CommentIndexedView) commentParams).getIndex();
            mCommentContainer.setEnabled(true);
            setCommentCountVisible(mCommentCount > 0);
            updateCommentCount(mCommentCount);
            syncCommentCount();
        }

    }

    /**
     * Copies the count into the commit input, then runs updateCollectHistory again.
     */
    private void syncCommentCount() {
        if (mCallback == null) {
            return;
        }

        if (mCallback.getCommitInput() != null) {
            mCallback.getCommitInput().commentCounts = mCommentCount;
        }
        updateCollectHistory();
    }

    /**
     * Stores the current count as the reply count of the commit input's hot-news params, when both
     * exist.
     */
    private void notifyCommentAdded() {
        if (mCallback == null) {
            return;
        }
        if (mCallback.getCommitInput() != null && mCallback.getCommitInput().mHotNewsCommentParams != null) {
            mCallback.getCommitInput().mHotNewsCommentParams.setReplyCount(mCommentCount);
        }
    }

    private boolean  hasCommentContext() {
        return mCallback != null && mCallback.getCommentContext() != null;
    }

    /**
     * Reports status 1 for collected and 0 otherwise. The id comes from the comment context, or is
     * empty without one.
     */
    private void reportCollectStatus(boolean isCollect) {
        if (mCallback == null) {
            return;
        }

        final Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("status", String.valueOf(isCollect ? 1 : 0));
        paramsMap.put("url", mCallback.getItem().getUrl());
        paramsMap.put("id", mCallback.getCommentContext() != null ? mCallback.getCommentContext().getDocId() : "");
        DataReporter.reportTraceDelayedType1(COMMENT_REPORT_ID, paramsMap);
    }

    /**
     * Always reports the input click with the item ID and the configured source code. A second
     * report follows only for video items that have an article.
     */
    private void reportInputClick() {
        if (mCallback == null) {
            return;
        }

        String contentId = TabItemUtils.getId(mCallback.getItem());
        int sourceType = TabItemUtils.getSource(mCallback.getItem());
        Map<String, String> params = new HashMap<>();
        params.put("id", contentId);
        String fromSource = FeedConfigManager.getInstance().getCommentSourceCode(sourceType);
        params.put("sub", fromSource);
        DataReporter.reportTraceDelayedType1("008|001|01|006", params);
        if (mCallback.getItem() == null || mCallback.getItem().getArticle() == null) {
            return;
        }
        if (mCallback.getItem().isVideo()) {
            Map<String, String> params1 = new HashMap<>();
            params1.put("content_id", mCallback.getItem().getArticle().getContentId());
            com.vivo.news.base.report.DataReporter.reportTraceWithParams("209|001|01|127", params1);
        }
    }

    /**
     * 点击分享按钮
     */
    private void reportShareClick() {
        if (mCallback == null) {
            return;
        }

        // The id stays empty without a comment context. A second report, carrying the item URL,
        // follows for video items only.
        String contentId = "";
        if (mCallback.getCommentContext() != null) {
            CommentParams commentContext = mCallback.getCommentContext();
            contentId = commentContext != null ? commentContext.getDocId() : "";
        }

        Map<String, String> params = new HashMap<>();
        params.put("id", contentId);
        DataReporter.reportTraceDelayedType1("009|005|01|006", params);

        if (mCallback.getItem() == null) {
            return;
        }

        if (mCallback.getItem().isVideo()) {
            Map<String, String> params1 = new HashMap<>();
            params1.put("wurl", mCallback.getItem().getUrl());
            com.vivo.news.base.report.DataReporter.reportTraceWithParams("095|005|01|127", params1);
        }
    }

    /**
     * 评论提交结果上报
     * @param content   评论内容
     * @param result    评论结果，true为成功
     * @param code      错误码
     */
    private void reportCommentResult(String content, boolean result, String code) {
        // Reports the submitted text, the result flag, the code and the account's openId, which is
        // empty when unknown.
        if (mCallback == null) {
            return;
        }

        String contentId = "";
        if (mCallback.getCommentContext() != null) {
            CommentParams commentContext = mCallback.getCommentContext();
            contentId = commentContext != null ? commentContext.getDocId() : "";
        }

        Map<String, String> params = new HashMap<>();
        params.put("id", contentId);
        params.put("content", content);

        AccountInfo credentials = AccountManager.getInstance().getAccountInfo();
        params.put("userid", credentials != null && !TextUtils.isEmpty(credentials.openId) ? credentials.openId : "");

        params.put("result", result ? "1" : "0");
        params.put("sub2", "0");
        params.put("code", code);
        DataReporter.reportTraceDelayedType1("000|013|01|006", params);
    }


    /**
     * Loads the named asset composition asynchronously, then limits playback to the given progress
     * range: (0, 1) plays the whole animation and (0, 0) stays on the first frame. The composition
     * and range are always set, but playback starts only when the view is visible and not already
     * animating.
     */
    private void playLottie(final LottieAnimationView lottieAnimationView, final String fileName,
                           final float startProgress, final float endProgress){
        if (lottieAnimationView == null || fileName == null) {
            return;
        }
        HotNewsLog.logInfo(TAG, "startAnimation: " + fileName + ", startProgress:" + startProgress + ", endProgress:" + endProgress);

        LottieCompositionFactory.fromAsset(GlobalContext.get(), fileName)
                .addListener(new LottieListener<LottieComposition>() {
                    @Override
                    public void onResult(LottieComposition composition) {
                        lottieAnimationView.setComposition(composition);
                        lottieAnimationView.setMinAndMaxProgress(startProgress, endProgress);
                        if (!lottieAnimationView.isAnimating() && (lottieAnimationView.getVisibility() == View.VISIBLE)) {
                            lottieAnimationView.playAnimation();
                        }
                    }
                });

    }

    public interface ActionListener{
        void onActionClick();
    }

    /**
     * Supplies what is specific to the page: comment context, web view, JS comment controller,
     * current item, and the mark commit input, which this presenter fills in and writes the
     * comment count into.
     */
    public interface CommentCallback {

        CommentParams getCommentContext();

        WebView getWebView();

        CommentJsInterface getCommentController();

        TabNewsItem getItem();

        MarkCommitInput getCommitInput();

        /**
         * Called before the login check each time the input box is tapped with a comment context.
         */
        void onBeforeComment();
    }

    public int getCommentCount() {
        return mCommentCount;
    }

    /**
     * Plays the promote animation on the input box at most once per day, going by the stored time,
     * which is saved before the animation starts.
     */
    public void showPromoteAnimation() {
        if (HotNewsCommunicationSpUtils.isPromoteCommentShownToday(GlobalContext.get())) {
            return;
        }

        HotNewsCommunicationSpUtils.setLastShowPromoteCommentTime(GlobalContext.get(), System.currentTimeMillis());
        Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.promote_comment_anim);
        mInputBox.startAnimation(animation);
        reportPromoteShow();
    }

    private void reportPromoteShow() {
        HashMap<String, String> params = new HashMap<>();
        // Source value 2 for video items and 1 otherwise.
        params.put("src", isVideoItem() ? "2" : "1");
        com.vivo.news.base.report.DataReporter.reportSingleEvent("10004|127", params);
    }

    private boolean isVideoItem() {
        return mCallback != null && mCallback.getItem() != null && mCallback.getItem().isVideo();
    }
}
