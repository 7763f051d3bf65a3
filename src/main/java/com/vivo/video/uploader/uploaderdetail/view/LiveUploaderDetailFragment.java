/*
 * Shows an uploader's profile page: a collapsible header with avatar, name, counts and follow
 * buttons, a two-column grid of playback items that pages in more as the user scrolls, and a
 * horizontal strip of recommended uploaders. Arguments are read in parseIntentData, views are
 * wired in initContentView, and initData builds four BaseModel loaders and starts either the
 * detail request (uploader type 6) or the common-user request. The detail result binds the header
 * and the first playback page, and onLoadMore then reuses the same detailInput and pageNum for
 * later pages. EventBus follow events either fetch recommendations or update the recommendation
 * strip, and app-bar offsets drive the header fade.
 */
package com.vivo.video.uploader.uploaderdetail.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.model.ModelContract;
import com.vivo.video.baselibrary.model.ViewUpdater;
import com.vivo.video.baselibrary.model.ViewCallbackProxy;
import com.vivo.video.baselibrary.model.BaseModel;
import com.vivo.video.baselibrary.typeface.TypefaceManager;
import com.vivo.video.baselibrary.ui.fragment.BaseFragment;
import com.vivo.video.baselibrary.ui.view.CircleImageView;
import com.vivo.video.baselibrary.ui.view.recyclerview.DefaultLoadMoreWrapper;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.StatusBarUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.baselibrary.utils.IdUtils;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.dispatch.OnlineDispatcherProxy;
import com.vivo.video.online.event.UpInterestEvent;
import com.vivo.video.online.interest.InterestUpData;
import com.vivo.video.online.interest.widget.LiveInterestView;
import com.vivo.video.online.widget.recyclerview.OnlineVideoRecyclerView;
import com.vivo.video.player.utils.MediaUtils;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.uploader.R;
import com.vivo.video.uploader.attention.recycleview.SlowScrollLinearLayoutManager;
import com.vivo.video.uploader.net.input.LiveCommonUserInput;
import com.vivo.video.uploader.net.input.QueryLiveUploaderDetailInput;
import com.vivo.video.uploader.net.input.QueryRecommendLiveInput;
import com.vivo.video.uploader.net.output.LiveCommonUserOutput;
import com.vivo.video.uploader.net.output.LiveUploaderDetailOutput;
import com.vivo.video.uploader.net.output.RecommendLiveUploaderBean;
import com.vivo.video.uploader.net.output.UploaderLivePlaybackOutPut;
import com.vivo.video.uploader.net.output.UploaderLiveRecommendOutput;
import com.vivo.video.uploader.report.LiveUploaderReportBean;
import com.vivo.video.uploader.uploaderdetail.adapter.LivePlaybackAdapter;
import com.vivo.video.uploader.uploaderdetail.adapter.PlaybackSpacingDecoration;
import com.vivo.video.uploader.uploaderdetail.adapter.RecommendLiveUploaderAdapter;
import com.vivo.video.uploader.uploaderdetail.request.UploaderLiveRecommendModel;
import com.vivo.video.uploader.uploaderdetail.request.LiveUploaderDetailModel;
import com.vivo.video.uploader.uploaderdetail.request.UploaderLivePlaybackModel;
import com.vivo.video.uploader.uploaderdetail.request.LiveCommonUserLoader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own ViewCallback for the detail request, so setLoading, onSuccess4 and
 * onError receive that request's results, and it is the OnLoadMoreListener that the playback
 * wrapper calls when the grid reaches its footer.
 */
@ReportClassDescription(
   author = "jdoe",
   classType = ClassType.FRAGMENT,
   description = "直播up主详情页"
)
public class LiveUploaderDetailFragment extends BaseFragment implements ModelContract.ViewCallback<LiveUploaderDetailOutput>, DefaultLoadMoreWrapper.OnLoadMoreListener {
   private AppBarLayout appBarLayout;
   private RelativeLayout contentArea;
   private RelativeLayout toolBarContentArea;
   private ImageView blurBackgroundView;
   private CircleImageView iconView;
   private TextView nameView;
   private TextView collapseNameView;
   private ImageView backView;
   private ImageView backBlackView;
   private TextView followerTitleView;
   private TextView followerCountView;
   private TextView concernedCountView;
   private TextView upIconTagView;
   private LottieAnimationView liveAnimationView;
   /**
    * Shows the default user icon while the avatar loads and if it fails, and fades the result in.
    * It is shared by bindLiveDetail and bindCommonUser.
    */
   private ImageOptions iconOptions = (new ImageOptions.ImageOptionsBuilder()).cacheInMemory(true).cacheOnDisk(true).loadingImage(R.drawable.online_video_default_user_icon).failImage(R.drawable.online_video_default_user_icon).fadeIn(true).build();
   /**
    * Static, so every instance shares one options object for the blurred header background,
    * blurred with radius 85 and falling back to the default icon on failure.
    */
   private static final ImageOptions blurImageOptions = (new ImageOptions.ImageOptionsBuilder()).cacheInMemory(true).cacheOnDisk(true).blurRadius(85).failImage(R.drawable.default_user_icon).build();
   private float appBarHeight;
   private float toolBarHeight;
   /**
    * Pixel height of the header part that scrolls away, set in initContentView as appBarHeight -
    * toolBarHeight - statusBarHeight. onAppBarOffsetChanged skips all work while this is 0.
    */
   private float contentHeight;
   private float statusBarHeight;
   private Toolbar fakeToolbar;
   /**
    * Alpha for the collapsed toolbar children, recomputed on every offset change once the header
    * is within one status-bar height of fully collapsed.
    */
   private float fadeAlpha;
   /**
    * Fraction of the header scrolled away. It can exceed 1 when the offset goes past
    * contentHeight, which drives the header children's alpha below 0.
    */
   private float scrollRatio;
   private LiveInterestView interestView;
   private LiveInterestView collapseInterestView;
   private OnlineVideoRecyclerView playBackRecyclerView;
   private DefaultLoadMoreWrapper loadMoreWrapper;
   private LivePlaybackAdapter playBackAdapter;
   /**
    * Page requested next for playback. It starts at 1, onLoadMore increments it, and
    * onPlaybackFailed decrements it, so after a failure it points at the last page that loaded.
    */
   private int pageNum = 1;
   /**
    * Built once by loadLiveDetail and then mutated in place for paging, so the initial request and
    * every load-more request share this object.
    */
   private QueryLiveUploaderDetailInput detailInput;
   private LiveCommonUserInput userInput;
   /**
    * Loader for the first detail page, reporting straight to this fragment's ViewCallback methods.
    */
   private ModelContract.LoadCallback<QueryLiveUploaderDetailInput> detailCallback;
   /**
    * Loader for later playback pages. It takes the same detailInput type as detailCallback but
    * reports through a proxy to onPlaybackLoaded and onPlaybackFailed.
    */
   private ModelContract.LoadCallback<QueryLiveUploaderDetailInput> loadMoreCallback;
   private ModelContract.LoadCallback<QueryRecommendLiveInput> recommendCallback;
   private ModelContract.LoadCallback<LiveCommonUserInput> userCallback;
   private OnlineVideoRecyclerView recommendRecyclerView;
   private BaseRecyclerAdapter recommendAdapter;
   private RelativeLayout recommendLayout;
   private ImageView recommendCloseView;
   /**
    * The same list object is handed to recommendAdapter, so updateRecommendFollowState edits the
    * adapter's items directly before notifying it.
    */
   private List<RecommendLiveUploaderBean> recommendList;
   private LinearLayout noDataArea;
   private LinearLayout liveSexLayout;
   private TextView liveAgeView;
   private ImageView liveSexView;
   /**
    * Description text passed to the child desc fragment. It must be set before showDescFragment
    * runs, because that method reads it into the bundle.
    */
   private String sign;
   private String avatar;
   private boolean followed;
   private ImageLoadListener imageTarget;
   /**
    * Index of the last recommendation whose follow state was changed by an event. It is -1 until
    * the first match.
    */
   private int followedPosition = -1;
   /**
    * Kept so a new bind or onDestroy can cancel the infinitely repeating avatar pulse.
    */
   private AnimatorSet avatarAnimatorSet;

   /**
    * Packs the launch values under the string keys that parseIntentData reads back, so any key
    * renamed here must be renamed there too.
    */
   public static LiveUploaderDetailFragment newInstance(String upId, int followed, int entryFrom, int uploaderType, String nickName,
                                                        String smallAvatar, long followCount, int age, int sex) {
      LiveUploaderDetailFragment fragment = new LiveUploaderDetailFragment();
      Bundle bundle = new Bundle();
      bundle.putString("uploader_id", upId);
      bundle.putInt("follow_state", followed);
      bundle.putInt("entry_from", entryFrom);
      bundle.putInt("uploader_type", uploaderType);
      bundle.putString("user_name", nickName);
      bundle.putString("user_avatar", smallAvatar);
      bundle.putLong("user_follow_num", followCount);
      bundle.putInt("user_age", age);
      bundle.putInt("user_sex", sex);
      fragment.setArguments(bundle);
      return fragment;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // EventBus throws if the same subscriber registers twice, so registration is skipped when it
      // is already in place.
      if (!EventBus.getDefault().isRegistered(this)) {
         EventBus.getDefault().register(this);
      }

   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // The pulse repeats forever, so it is cancelled here and not left running after the fragment
      // is gone.
      if (this.avatarAnimatorSet != null) {
         this.avatarAnimatorSet.cancel();
         this.avatarAnimatorSet = null;
      }
      if (EventBus.getDefault().isRegistered(this)) {
         EventBus.getDefault().unregister(this);
      }

   }

   /**
    * Header values that start from the launch arguments. For non-type-6 uploaders, onUserLoaded
    * overwrites them with server values before bindCommonUser reads them.
    */
   public String uploaderId;
   private int uploaderType;
   private String userName;
   private String userAvatar;
   private long followCount;
   private int followState;
   private int userAge;
   private int userSex;

   @Override
   protected void parseIntentData() {
      super.parseIntentData();
      Bundle bundle = this.getArguments();
      // Without arguments every field keeps its default: null strings and zeros, which makes
      // uploaderType 0 and so selects the common-user path in initData.
      if(bundle == null) {
         return;
      }

      this.uploaderId = bundle.getString("uploader_id");
      this.uploaderType = bundle.getInt("uploader_type");
      this.userName = bundle.getString("user_name");
      this.userAvatar = bundle.getString("user_avatar");
      this.followCount = bundle.getLong("user_follow_num");
      this.followState = bundle.getInt("follow_state");
      this.userAge = bundle.getInt("user_age");
      this.userSex = bundle.getInt("user_sex");
   }

   @Override
   protected int getLayoutId() {
      return R.layout.fragment_live_uploader;
   }

   @Override
   protected void initContentView() {
      super.initContentView();
      // With no activity the method returns before any view is found, leaving every view field
      // null for the rest of the lifecycle.
      FragmentActivity activity = this.getActivity();
      if (activity == null) {
         return;
      }

      this.appBarLayout = (AppBarLayout) findView(R.id.uploader_appbarlayout);
      this.contentArea = (RelativeLayout) findView(R.id.uploader_content_area);
      this.toolBarContentArea = (RelativeLayout) findView(R.id.tool_bar_content_area);
      // Below API 21 all padding of the toolbar content is removed; API 21 and 22 are handled
      // again further down.
      if (Build.VERSION.SDK_INT < 21) {
         this.toolBarContentArea.setPadding(0, 0, 0, 0);
      }

      this.blurBackgroundView = (ImageView) findView(R.id.uploader_icon_blur_background);
      this.iconView = (CircleImageView) findView(R.id.uploader_icon);
      this.nameView = (TextView) findView(R.id.uploader_name);
      this.upIconTagView = (TextView) findView(R.id.up_icon_tag);
      this.liveAnimationView = (LottieAnimationView) findView(R.id.lottie_live);
      this.backView = (ImageView) findView(R.id.back);
      this.backBlackView = (ImageView) findView(R.id.back_black);
      this.backView.setOnClickListener(this);
      this.backBlackView.setOnClickListener(this);
      this.collapseNameView = (TextView) findView(R.id.collapse_uploader_name);
      this.followerTitleView = (TextView) findView(R.id.uploader_follower_title);
      this.followerCountView = (TextView) findView(R.id.uploader_follower_count);
      this.concernedCountView = (TextView) findView(R.id.uploader_concerned_count);
      this.liveAgeView = (TextView) findView(R.id.uploader_live_age);
      this.liveSexView = (ImageView) findView(R.id.uploader_live_sex);
      this.refreshView = findView(R.id.refresh_page);
      this.appBarHeight = ResourceUtils.getDimensionPixelSize(R.dimen.uploader_app_bar_layout_height);
      this.toolBarHeight = ResourceUtils.getDimensionPixelSize(R.dimen.uploader_tool_bar_height);
      this.statusBarHeight = StatusBarUtils.getStatusBarHeight();
      // For example, a 300px app bar, a 100px toolbar and a 60px status bar give a 140px
      // scrollable content height.
      this.contentHeight = this.appBarHeight - this.toolBarHeight - this.statusBarHeight;
      this.fakeToolbar = (Toolbar) findView(R.id.toolbar_fake);
      this.interestView = (LiveInterestView) findView(R.id.uploader_detail_interest_live_view);
      // On API 21 and 22 the status bar gets a gray color, and only the top padding of the toolbar
      // content is cleared, keeping left, right and bottom.
      if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 23) {
         StatusBarUtils.setStatusBarColor3(activity, ResourceUtils.getColor(R.color.lib_gray));
         this.toolBarContentArea.setPadding(this.toolBarContentArea.getPaddingLeft(), 0, this.toolBarContentArea.getPaddingRight(), this.toolBarContentArea.getPaddingBottom());
      }

      // One listener instance is reused for every blurred background load in both bind paths.
      this.imageTarget = new ImageLoadListener(this);
      // API 22 and below pad the content bottom with a dimension resource; newer versions use a
      // negative 13dp bottom padding instead.
      if (Build.VERSION.SDK_INT <= 22) {
         this.contentArea.setPadding( 0,  0, 0, ResourceUtils.getDimensionPixelSize(R.dimen.uploader_content_area_bottom));
      } else {
         this.contentArea.setPadding( 0,  0, 0,  ResourceUtils.dp2px(-13.0F));
      }

      // 0 is View.VISIBLE; the same integer constants (0 visible, 4 invisible, 8 gone) are used
      // throughout this class.
      this.interestView.setVisibility( 0);
      this.collapseInterestView = (LiveInterestView) findView(R.id.live_collapse_uploader_attention);
      this.playBackRecyclerView = (OnlineVideoRecyclerView) findView(R.id.live_uploader_play_back_recycle_view);
      // The grid has two columns, and the wrapper, not the playback adapter itself, is set on the
      // RecyclerView, so the load-more footer and addLoadMoreData both go through the wrapper.
      this.playBackRecyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
      this.playBackRecyclerView.addItemDecoration(new PlaybackSpacingDecoration());
      this.playBackAdapter = new LivePlaybackAdapter(activity);
      this.loadMoreWrapper = new DefaultLoadMoreWrapper(activity, this.playBackAdapter);
      this.loadMoreWrapper.setOnLoadMoreListener(this);
      this.playBackRecyclerView.setAdapter(this.loadMoreWrapper);
      this.recommendRecyclerView = (OnlineVideoRecyclerView) findView(R.id.live_recommend_uplaoder_recycleview);
      // Orientation 0 is horizontal and the layout is not reversed, giving the left-to-right
      // recommendation strip that scrollToNextRecommend scrolls.
      this.recommendRecyclerView.setLayoutManager(new SlowScrollLinearLayoutManager(activity, 0, false));
      // The adapter receives uploaderId here, so parseIntentData must already have run for the id
      // to be non-null.
      this.recommendAdapter = new RecommendLiveUploaderAdapter(activity, this.uploaderId);
      this.recommendRecyclerView.setAdapter(this.recommendAdapter);
      this.recommendLayout = (RelativeLayout) findView(R.id.live_recommend_layout);
      this.recommendCloseView = (ImageView) findView(R.id.live_recommend_close);
      // Closing hides the strip with GONE, which also removes its height from the scroll-ratio
      // calculation in onAppBarOffsetChanged.
      this.recommendCloseView.setOnClickListener(v -> {
         LiveUploaderDetailFragment.this.recommendLayout.setVisibility( 8);
         ReportFacade.onTraceDelayEvent("181|007|01|051", new LiveUploaderReportBean(LiveUploaderDetailFragment.this.uploaderId, 1));
      });
      this.noDataArea = (LinearLayout) findView(R.id.uploader_play_back_no_data_area);
      this.liveSexLayout = (LinearLayout) findView(R.id.uploader_live_sex_layout);
   }

   @Override
   protected void initData() {
      super.initData();
      // The three other loaders wrap method references in a ViewCallbackProxy together with
      // isAlive, and isAlive reports whether the fragment is still attached, added and not being
      // removed.
      this.detailCallback = new BaseModel<>(this, new LiveUploaderDetailModel());
      this.loadMoreCallback = new BaseModel<>(new ViewCallbackProxy<>(this::onPlaybackLoaded, this::onPlaybackFailed, this::isAlive),
              new UploaderLivePlaybackModel());
      this.recommendCallback = new BaseModel<>(new ViewCallbackProxy<>(this::onRecommendLoaded, this::onRecommendFailed, this::isAlive),
              new UploaderLiveRecommendModel());
      this.userCallback = new BaseModel<>(new ViewCallbackProxy<>(this::onUserLoaded, this::onUserFailed, this::isAlive),
              new LiveCommonUserLoader());
      // Only uploader type 6 uses the detail request with playback paging; every other type loads
      // the common user profile, which has no playback list.
      if(this.uploaderType == 6) {
         this.loadLiveDetail();
      } else {
         this.loadCommonUser();
      }

      // The refresh page is shown after the request is issued; the success handlers call
      // onFinishLoad and the failure handlers call showErrorPage.
      this.showRefreshPage();
   }

   private void loadCommonUser() {
      this.userInput = new LiveCommonUserInput(this.uploaderId);
      // Position -1 is the position passed to the request, and the same value is used by
      // loadLiveDetail and the recommendation request.
      this.userCallback.refreshData(this.userInput, -1);
   }

   /**
    * The page size is 20, and the current pageNum is used, so a retry from onErrorRefresh after
    * paging asks for whatever page pageNum holds, not necessarily page 1.
    */
   private void loadLiveDetail() {
      this.detailInput = new QueryLiveUploaderDetailInput();
      this.detailInput.setAnchorId(this.uploaderId);
      this.detailInput.setPageSize(20);
      this.detailInput.setPageNum(this.pageNum);
      this.detailCallback.refreshData(this.detailInput, -1);
   }

   /**
    * The list reference is kept for updateRecommendFollowState. A null or empty result leaves the
    * strip's visibility untouched and sends no report.
    */
   protected void onRecommendLoaded(UploaderLiveRecommendOutput output, int position) {
      this.recommendList = output.getResults();
      if (this.recommendList != null && this.recommendList.size() != 0) {
         this.recommendAdapter.setItems(this.recommendList);
         this.recommendAdapter.notifyDataSetChanged();
         this.recommendLayout.setVisibility( 0);
         ReportFacade.onTraceDelayEvent("181|005|02|051", new LiveUploaderReportBean(this.uploaderId, 1));
      }
   }

   /**
    * Recommendation failures are ignored, and the strip keeps whatever it showed before.
    */
   protected void onRecommendFailed(int position, NetException exception) {
   }

   protected void onUserFailed(int position, NetException exception) {
      this.showErrorPage(-1);
   }

   /**
    * A null output is treated like a network failure. Otherwise the server values replace the
    * argument values, and the boolean follow flag is turned into 1 or 0 because bindCommonUser
    * tests followState == 1.
    */
   protected void onUserLoaded(LiveCommonUserOutput output, int position) {
      this.onFinishLoad();
      if (output == null) {
         this.showErrorPage(-1);
      } else {
         this.userName = output.getNickname();
         this.userAvatar = output.getSmallAvatar();
         this.followCount = output.getFollowCount();
         this.followState = output.isFollowed() ? 1 : 0;
         this.userAge = output.getAge();
         this.userSex = output.getSex();
         this.bindCommonUser();
      }
   }

   /**
    * An empty or null page switches the footer to the no-more-data text; pageNum stays advanced,
    * so the page that came back empty is not requested again.
    */
   protected void onPlaybackLoaded(UploaderLivePlaybackOutPut output, int position) {
      List<LiveUploaderDetailOutput.LivePlaybackVOBean.LivePlaybackDetailVOSBean> lists = output.getLivePlaybackDetailVOS();
      if (lists == null || lists.size() == 0) {
         this.loadMoreWrapper.showNoMoreData(ResourceUtils.getString(R.string.load_more_no_more));
         return;
      }

      this.loadMoreWrapper.addLoadMoreData(lists, null);
   }

   @Override
   public boolean isAlive() {
      return !this.isDetached() && this.isAdded() && !this.isRemoving();
   }

   @Override
   protected void onErrorRefresh() {
      super.onErrorRefresh();
      // When offline only a toast is shown and no request is sent, so the error page stays until
      // the user retries with a connection.
      if (!NetworkUtils.isConnected()) {
         ToastUtils.showShort(ResourceUtils.getString(R.string.net_error_reload_msg));
      } else {
         if(this.uploaderType == 6) {
            this.loadLiveDetail();
         } else {
            this.loadCommonUser();
         }
      }
   }

   /**
    * Loading state for the detail request is forwarded to ViewUpdater together with the request
    * position.
    */
   @Override
   public void setLoading(boolean b, int position) {
      ViewUpdater.updateLoadingState(this, b, position);
   }

   /**
    * The page-view event is reported before the null check, so it is sent even when the output is
    * null, in which case nothing is bound and the refresh page has already been finished.
    */
   @Override
   public void onSuccess4(LiveUploaderDetailOutput liveDetailOutput, int position) {
      this.onFinishLoad();
      ReportFacade.onTraceDelayEvent("181|001|02|051", new LiveUploaderReportBean(this.uploaderId, 1));
      if (liveDetailOutput == null) {
         return;
      }

      this.bindLiveDetail(liveDetailOutput);
      // A missing playback object, a missing list and an empty list all show the no-data area and
      // leave the wrapper empty.
      if (liveDetailOutput.getLivePlaybackVO() == null || liveDetailOutput.getLivePlaybackVO().getLivePlaybackDetailVOS() == null
              || liveDetailOutput.getLivePlaybackVO().getLivePlaybackDetailVOS().size() == 0) {
         this.showNoPlaybackArea();
         return;
      }

      List<LiveUploaderDetailOutput.LivePlaybackVOBean.LivePlaybackDetailVOSBean> detailVOSBeans = liveDetailOutput.getLivePlaybackVO().getLivePlaybackDetailVOS();
      // setData puts the first page into the wrapper; later pages come through addLoadMoreData in
      // onPlaybackLoaded.
      this.loadMoreWrapper.setData(detailVOSBeans);
   }

   @Override
   public void onError(int position, NetException exception) {
      this.showErrorPage(-1);
   }

   /**
    * For example, if the request for page 3 fails, pageNum goes back to 2 in both the field and
    * the shared detailInput, so the next onLoadMore again asks for 3, and the footer switches to
    * its load-failed state.
    */
   protected void onPlaybackFailed(int position, NetException exception) {
      // The page number was advanced in onLoadMore; step it back so the same page is requested again.
      --this.pageNum;
      this.detailInput.setPageNum(this.pageNum);
      this.loadMoreWrapper.showLoadFailed();
   }

   /**
    * For example, after the first page pageNum 1 becomes 2, and detailInput is sent through
    * loadMoreCallback with position 1. detailInput is created only by loadLiveDetail.
    */
   @Override
   public void onLoadMore(int position) {
      ++this.pageNum;
      this.detailInput.setPageNum(this.pageNum);
      this.loadMoreCallback.refreshData(this.detailInput, 1);
   }

   /**
    * Delivered on the main thread because both branches touch views or the adapter.
    */
   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onHasConcernedEvent(UpInterestEvent e) {
      if (e == null) {
         return;
      }

      FragmentActivity activity = this.getActivity();
      if (activity == null) {
         return;
      }

      // A successful follow of this page's own uploader, when it is type 6, requests
      // recommendations, with QueryRecommendLiveInput constructed with 10, using the activity
      // obtained above.
      if (this.uploaderId.equals(e.upId) && e.opSuccess && e.interested && this.uploaderType == 6) {
         QueryRecommendLiveInput recommendLiveInput = new QueryRecommendLiveInput(10);
         this.recommendCallback.refreshWithActivity(activity, recommendLiveInput, -1);
      } else {
         // Any other event is matched against the recommendation strip. Nothing happens when no
         // item matches, and an unfollow updates the item without scrolling.
         if (!this.updateRecommendFollowState(e.upId, e.interested)) {
            return;
         }
         if (!e.interested) {
            return;
         }
         this.scrollToNextRecommend();
      }
   }

   private void scrollToNextRecommend() {
      // getChildAt(0) is the first attached child, the leftmost visible card, not necessarily
      // adapter item 0; with no children nothing scrolls.
      if (this.recommendRecyclerView != null && this.recommendRecyclerView.getChildAt(0) != null) {
         // The distance is the card's width plus the item margin plus its left edge. For example,
         // width 200, margin 12 and left -50 give 162, which moves the next card's left edge to
         // the strip's start.
         int recommendWidth = (int)(this.recommendRecyclerView.getChildAt(0).getWidth() + ResourceUtils.getDimension(R.dimen.uplader_recommend_item_margin)
               + this.recommendRecyclerView.getChildAt(0).getLeft());
         this.recommendRecyclerView.smoothScrollBy(recommendWidth, 0);
      }

   }

   /**
    * Only the first item whose actor id equals upId is updated, set to 1 for followed and 0 for
    * not followed. The whole adapter is refreshed and true returned; a null or empty list or no
    * match returns false.
    */
   private boolean updateRecommendFollowState(String upId, boolean interest) {
      if (this.recommendList != null && this.recommendList.size() != 0 && this.recommendAdapter != null) {
         for (int i = 0; i < this.recommendList.size(); ++i) {
            if (this.recommendList.get(i) != null && upId.equals(this.recommendList.get(i).getActorId())) {
               this.recommendList.get(i).setFollowState(interest ? 1 : 0);
               this.recommendAdapter.notifyDataSetChanged();
               this.followedPosition = i;
               return true;
            }
         }

         return false;
      } else {
         return false;
      }
   }

   private void showNoPlaybackArea() {
      this.noDataArea.setVisibility( 0);
   }

   private void bindLiveDetail(LiveUploaderDetailOutput liveDetailOutput) {
      boolean isLiving = liveDetailOutput.isLiving();
      this.avatar = liveDetailOutput.getAvatar();
      // The live tag is VISIBLE only while living, and GONE otherwise.
      this.upIconTagView.setVisibility(isLiving ? 0 : 8);
      // Called even when not living. The target scale is then 1.0, so nothing visibly moves, but
      // any earlier pulse is still cancelled.
      this.startAvatarAnimation(this.iconView, isLiving);
      ImageLoader.getInstance().loadImage(this.getContext(), this.avatar, this.iconView, this.iconOptions);
      // INVISIBLE rather than GONE keeps the Lottie view's space in the layout when not living.
      this.liveAnimationView.setVisibility(isLiving ? 0 : 4);
      ViewGroup.LayoutParams layoutParams = this.iconView.getLayoutParams();
      // A live avatar is 65dp with no border; otherwise it gets the small border width and the
      // size from the 80dp dimension resource.
      if (isLiving) {
         this.iconView.setBorderWidth(0);
         layoutParams.height = ResourceUtils.dp2px(65.0F);
         layoutParams.width = ResourceUtils.dp2px(65.0F);
      } else {
         this.iconView.setBorderWidth((int)ResourceUtils.getDimension(R.dimen.uploader_user_icon_civ_border_width_small));
         layoutParams.height = (int)ResourceUtils.getDimension(R.dimen.uploader_user_icon_size_80dp_2px);
         layoutParams.width = (int)ResourceUtils.getDimension(R.dimen.uploader_user_icon_size_80dp_2px);
      }

      // Only a value of exactly 1 counts as followed, and the same flag is given to both the
      // expanded and the collapsed follow view.
      this.followed = liveDetailOutput.getFollowed() == 1;
      this.interestView.bindInterestData(this.followed);
      this.interestView.setUpData(new InterestUpData(this.uploaderId, this.avatar, liveDetailOutput.getName(), liveDetailOutput.getAnchorId(), "1", String.valueOf(this.followed), "2"));
      this.collapseInterestView.bindInterestData(this.followed);
      this.collapseInterestView.setUpData(new InterestUpData(this.uploaderId, this.avatar, liveDetailOutput.getName(), liveDetailOutput.getAnchorId(), "1", String.valueOf(this.followed), "2"));
      // API 21 and above load a blurred background through the listener; older versions load the
      // avatar with default options and no blur.
      if (Build.VERSION.SDK_INT >= 21) {
         ImageLoader.getInstance().loadWithListener(this.getContext(), this.imageTarget, this.avatar, this.blurBackgroundView, blurImageOptions);
      } else {
         ImageLoader.getInstance().loadWithDefaultOptions(this.getContext(), this.imageTarget, this.avatar, this.blurBackgroundView);
      }

      // isLiving is captured at bind time. Only a live uploader triggers the dispatcher call with
      // the parsed channel, child channel and partner anchor ids, and the click report is sent in
      // both cases.
      this.iconView.setOnClickListener(v -> {
         if (isLiving) {
            FragmentActivity activity = this.getActivity();
            if (activity != null) {
               OnlineDispatcherProxy.getInstance().reportVideoEvent(activity, IdUtils.parseId(liveDetailOutput.getChannelId()), IdUtils.parseId(liveDetailOutput.getChildChannelId()), 1, IdUtils.parseId(liveDetailOutput.getPartnerAnchorId()), 7);
            }
         }

         ReportFacade.onTraceDelayEvent("181|002|01|051", new LiveUploaderReportBean(this.uploaderId, isLiving, "1"));
      });
      // An empty or null name shows the no-name string in both the expanded and the collapsed
      // title.
      if (TextUtils.isEmpty(liveDetailOutput.getName())) {
         this.nameView.setText(ResourceUtils.getString(R.string.no_name));
         this.collapseNameView.setText(ResourceUtils.getString(R.string.no_name));
      } else {
         this.nameView.setText(liveDetailOutput.getName());
         this.collapseNameView.setText(liveDetailOutput.getName());
      }

      this.followerTitleView.setTypeface(TypefaceManager.getTypeface());
      this.followerCountView.setText(MediaUtils.formatCount(liveDetailOutput.getFansCount()));
      this.followerCountView.setTypeface(TypefaceManager.getTypeface());
      this.concernedCountView.setTypeface(TypefaceManager.getTypeface());
      this.concernedCountView.setText(MediaUtils.formatCount(liveDetailOutput.getFollowCount()));
      this.liveAgeView.setText(String.valueOf(liveDetailOutput.getAge()));
      // Sex value 0 selects the male icon and background; any other value, including unknown ones,
      // selects the female pair.
      if (liveDetailOutput.getSex() == 0) {
         this.liveSexView.setImageDrawable(ResourceUtils.getDrawable(R.drawable.uploader_live_detail_male));
         this.liveSexLayout.setBackground(ResourceUtils.getDrawable(R.drawable.uploader_live_age_bg_male));
      } else {
         this.liveSexView.setImageDrawable(ResourceUtils.getDrawable(R.drawable.uploader_live_detail_female));
         this.liveSexLayout.setBackground(ResourceUtils.getDrawable(R.drawable.uploader_live_age_bg_female));
      }

      // The sign must be resolved before showDescFragment, which copies this.sign into the child
      // fragment's arguments.
      if (TextUtils.isEmpty(liveDetailOutput.getSign())) {
         this.sign = ResourceUtils.getString(R.string.uploader_user_no_desc);
      } else {
         this.sign = liveDetailOutput.getSign();
      }

      this.showDescFragment();
      // Registered here, after binding, so header fading starts only once data is shown. Each call
      // of this method adds another listener.
      this.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
         @Override
         public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            LiveUploaderDetailFragment.this.onAppBarOffsetChanged(verticalOffset);
         }
      });
   }

   /**
    * Unlike the detail path there is no pulse, no live tag update and no click handler on the
    * avatar. The Lottie view is GONE, both follower views are hidden, and the no-data area is
    * always shown.
    */
   private void bindCommonUser() {
      ImageLoader.getInstance().loadImage(this.getContext(), this.userAvatar, this.iconView, this.iconOptions);
      if (Build.VERSION.SDK_INT >= 21) {
         ImageLoader.getInstance().loadWithListener(this.getContext(), this.imageTarget, this.userAvatar, this.blurBackgroundView, blurImageOptions);
      } else {
         ImageLoader.getInstance().loadWithDefaultOptions(this.getContext(), this.imageTarget, this.userAvatar, this.blurBackgroundView);
      }

      this.liveAnimationView.setVisibility(8);
      this.followed = this.followState == 1;
      this.interestView.bindInterestData(this.followed);
      // The anchor id is null, and the last argument is "3" where the detail path passes "2".
      this.interestView.setUpData(new InterestUpData(this.uploaderId, this.userAvatar, this.userName, null, "1", String.valueOf(this.followed), "3"));
      this.collapseInterestView.bindInterestData(this.followed);
      this.collapseInterestView.setUpData(new InterestUpData(this.uploaderId, this.userAvatar, this.userName, null, "1", String.valueOf(this.followed), "3"));
      if (TextUtils.isEmpty(this.userName)) {
         this.nameView.setText(ResourceUtils.getString(R.string.no_name));
         this.collapseNameView.setText(ResourceUtils.getString(R.string.no_name));
      } else {
         this.nameView.setText(this.userName);
         this.collapseNameView.setText(this.userName);
      }

      this.followerTitleView.setVisibility(8);
      this.followerCountView.setVisibility(8);
      this.concernedCountView.setTypeface(TypefaceManager.getTypeface());
      this.concernedCountView.setText(MediaUtils.formatCount(this.followCount));
      this.showNoPlaybackArea();
      this.liveAgeView.setText(String.valueOf(this.userAge));
      if (this.userSex == 0) {
         this.liveSexView.setImageDrawable(ResourceUtils.getDrawable(R.drawable.uploader_live_detail_male));
         this.liveSexLayout.setBackground(ResourceUtils.getDrawable(R.drawable.uploader_live_age_bg_male));
      } else {
         this.liveSexView.setImageDrawable(ResourceUtils.getDrawable(R.drawable.uploader_live_detail_female));
         this.liveSexLayout.setBackground(ResourceUtils.getDrawable(R.drawable.uploader_live_age_bg_female));
      }

      // No description comes from the user request, so the placeholder text is always used.
      this.sign = ResourceUtils.getString(R.string.uploader_user_no_desc);
      this.showDescFragment();
      this.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
         @Override
         public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            LiveUploaderDetailFragment.this.onAppBarOffsetChanged(verticalOffset);
         }
      });
   }

   // Pulses the avatar (scale 1.0 <-> 0.88) while the uploader is live
   private void startAvatarAnimation(View view, boolean isLiving) {
      // Cancelling the previous set first stops repeated binds from stacking several infinite
      // animators on the same view.
      if (this.avatarAnimatorSet != null) {
         this.avatarAnimatorSet.cancel();
      }
      AnimatorSet animatorSet = new AnimatorSet();
      this.avatarAnimatorSet = animatorSet;
      ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.0F, isLiving ? 0.88F:1.0F});
      ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "scaleY", new float[]{1.0F, isLiving ? 0.88F:1.0F});
      // -1 is ValueAnimator.INFINITE and repeat mode 2 is REVERSE, so each 750ms pass shrinks the
      // view to 0.88 and the next grows it back.
      animator1.setRepeatCount(-1);
      animator2.setRepeatCount(-1);
      animator1.setRepeatMode(2);
      animator2.setRepeatMode(2);
      // A duration set on the AnimatorSet overrides the durations of both child animators, keeping
      // X and Y in step.
      animatorSet.setDuration(750L);
      animatorSet.play(animator1).with(animator2);
      animatorSet.start();
   }

   // Fades the header content out and the toolbar content in as the app bar collapses
   private void onAppBarOffsetChanged(int verticalOffset) {
      // Both heights are divisors below, so the whole update is skipped while either is still 0.
      if (this.contentHeight != 0.0F && this.statusBarHeight != 0.0F) {
         FragmentActivity activity = this.getActivity();
         if (activity == null) {
            return;
         }

         // A VISIBLE recommendation strip adds its height to the scrollable range, so the header
         // fades more slowly when the strip is showing.
         float recommendHeight = 0.0F;
         if (this.recommendLayout != null && this.recommendLayout.getVisibility() == 0) {
            recommendHeight = (float)this.recommendLayout.getHeight();
         }

         // For example, contentHeight 140, no strip and verticalOffset -70 give a ratio of 0.5, so
         // the header children are drawn at alpha 0.5.
         this.scrollRatio = (float)(-verticalOffset) / (this.contentHeight + recommendHeight);

         int toolBarViewsCount;
         // Only children from index 2 onward fade; the first two children of the content area keep
         // full alpha.
         for(toolBarViewsCount = 2; toolBarViewsCount < this.contentArea.getChildCount(); ++toolBarViewsCount) {
            View child = this.contentArea.getChildAt(toolBarViewsCount);
            child.setAlpha(1.0F - this.scrollRatio);
         }

         // The toolbar content starts showing when less than one status-bar height of content is
         // left. For example, contentHeight 140, status bar 60 and offset -100 leave 40, giving
         // fadeAlpha 1 - 40/60, about 0.33.
         if (this.contentHeight + (float)verticalOffset < this.statusBarHeight) {
            this.fadeAlpha = 1.0F - (this.contentHeight + (float)verticalOffset) / this.statusBarHeight;

            // Child 0 of the toolbar content is skipped, so it is neither shown, faded nor hidden
            // by this method.
            for(toolBarViewsCount = 1; toolBarViewsCount < this.toolBarContentArea.getChildCount(); ++toolBarViewsCount) {
               this.toolBarContentArea.getChildAt(toolBarViewsCount).setVisibility(0);
               this.toolBarContentArea.getChildAt(toolBarViewsCount).setAlpha(this.fadeAlpha);
            }
         } else {
            for(toolBarViewsCount = 1; toolBarViewsCount < this.toolBarContentArea.getChildCount(); ++toolBarViewsCount) {
               this.toolBarContentArea.getChildAt(toolBarViewsCount).setVisibility(4);
            }
         }

         // Below the revert height the white back icon shows and the status bar is set to light
         // mode on API 23+; past it the black icon shows and light mode is turned off.
         if (-verticalOffset < ResourceUtils.getDimensionPixelSize(R.dimen.uploader_detail_back_revert_height)) {
            this.backBlackView.setVisibility(8);
            this.backView.setVisibility(0);
            if (Build.VERSION.SDK_INT >= 23) {
               StatusBarUtils.setStatusBarLightMode(activity, true);
            }
         } else {
            this.backView.setVisibility(8);
            this.backBlackView.setVisibility(0);
            if (Build.VERSION.SDK_INT >= 23) {
               StatusBarUtils.setStatusBarLightMode(activity, false);
            }
         }

      }
   }

   private void showDescFragment() {
      // Guarded by the host and isAlive because this runs from network callbacks that can arrive
      // after the fragment is detached.
      if (this.getHost() != null && this.isAlive()) {
         Bundle bundle = new Bundle();
         bundle.putString("uploader_desc", this.sign);
         UploaderDescFragment descFragment = new UploaderDescFragment();
         descFragment.setArguments(bundle);
         FragmentTransaction fragmentTransaction = this.getChildFragmentManager().beginTransaction();
         // replace, not add, keeps a single desc fragment in the container when the header is
         // bound again after a retry.
         fragmentTransaction.replace(R.id.uploader_desc_fragment, descFragment);
         // commitAllowingStateLoss lets the commit go through even after the activity saved its
         // state, so the child may be lost on restore rather than the commit throwing.
         fragmentTransaction.commitAllowingStateLoss();
      }
   }

   @Override
   protected boolean usesBaseLayout() {
      return true;
   }

   @Override
   protected boolean isRefreshPageEnabled() {
      return true;
   }

   @Override
   public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
      super.onMultiWindowModeChanged(isInMultiWindowMode);
      // The toolbar height depends on multi-window mode, an API 24 feature, so older versions skip
      // the update.
      if (Build.VERSION.SDK_INT >= 24) {
         this.updateFakeToolbarHeight(isInMultiWindowMode);
      }

   }

   @RequiresApi(
      api = 24
   )
   public void updateFakeToolbarHeight(boolean isInMultiWindowMode) {
      if (this.getActivity() == null) {
         return;
      }

      Resources resources = this.getActivity().getResources();
      if (isInMultiWindowMode) {
         // The fake toolbar gets a separate height dimension in multi-window mode and the normal
         // one otherwise.
         this.setViewHeight(this.fakeToolbar, resources.getDimension(R.dimen.uploader_detail_tool_bar_fake_height_multi_window));
      } else {
         this.setViewHeight(this.fakeToolbar, resources.getDimension(R.dimen.uploader_tool_bar_fake_height));
      }

   }

   private void setViewHeight(View view, float height) {
      if (view == null) {
         return;
      }

      ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
      // The float dimension is truncated to an int, and setLayoutParams is called so the new
      // height triggers a layout pass.
      layoutParams.height = (int)height;
      view.setLayoutParams(layoutParams);
   }

   @Override
   public void onClick(View view) {
      super.onClick(view);
      int i = view.getId();
      // Both back icons finish the hosting activity; the white and black variants only differ in
      // which is visible at the current scroll position.
      if (i == R.id.back || i == R.id.back_black) {
         if (this.getActivity() == null) {
            return;
         }

         this.getActivity().finish();
      }

   }
}
