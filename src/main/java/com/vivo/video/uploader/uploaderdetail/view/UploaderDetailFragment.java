/*
 * Shows an uploader's profile page: a collapsing header with avatar, blurred background, name,
 * counts, description and follow buttons above one or more video lists. parseIntentData reads the
 * uploader id, entry source and content id from the arguments. initContentView finds and styles
 * the views for each host app and SDK level, and initData starts a request through a BaseModel,
 * whose result comes back to onSuccess4 or onError. A success fills the header in onFinish and
 * builds either a tab pager or a single child fragment from the returned tabs; status 2 or error
 * code 12002 shows the shelved state instead. An AppBarLayout offset listener fades header and
 * toolbar children and swaps the two back buttons as the header collapses.
 */
package com.vivo.video.uploader.uploaderdetail.view;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.video.ShortVideoManager;
import com.vivo.video.baselibrary.RefreshConfig;
import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.model.BaseModel;
import com.vivo.video.baselibrary.model.ModelContract;
import com.vivo.video.baselibrary.typeface.TypefaceManager;
import com.vivo.video.baselibrary.ui.fragment.BaseFragment;
import com.vivo.video.baselibrary.ui.view.CircleImageView;
import com.vivo.video.baselibrary.ui.view.net.NetErrorPageView;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.StatusBarUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.baselibrary.utils.FontTextUtil;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.internal.NetWorkManager;
import com.vivo.video.online.util.VideoTypeMapper;
import com.vivo.video.online.interest.InterestUpData;
import com.vivo.video.online.interest.widget.InterestView;
import com.vivo.video.online.widget.TabsScrollView;
import com.vivo.video.player.utils.MediaUtils;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.bean.ReportUploaderUserIconBean;
import com.vivo.video.sdk.report.inhouse.uploader.InterestViewReportBean;
import com.vivo.video.uploader.R;
import com.vivo.video.uploader.bean.UpUserInfoBean;
import com.vivo.video.uploader.net.input.UploaderDetailInput;
import com.vivo.video.uploader.net.output.UploaderDetailOutput;
import com.vivo.video.uploader.report.UploaderReportBean;
import com.vivo.video.uploader.uploaderdetail.adapter.UploaderTabAdapter;
import com.vivo.video.uploader.uploaderdetail.request.UploaderDetailModel;

import java.util.List;

/**
 * Acts as the ViewCallback of its own BaseModel, so the loading, success, error and isAlive
 * callbacks below are driven by the request started in requestUploaderDetail.
 */
@ReportClassDescription(author = "developer", classType = ClassType.FRAGMENT, description = "up主详情页")
public class UploaderDetailFragment extends BaseFragment implements ModelContract.ViewCallback<UploaderDetailOutput> {

    /**
     * Used only for the blurred header background on Lollipop and above. The 85 blur radius and
     * the user icon placeholder apply there; older SDKs load the same avatar with the loader's
     * default options.
     */
    private static final ImageOptions defaultIconOptions = new ImageOptions.ImageOptionsBuilder()
            .cacheInMemory(true).cacheOnDisk(true).blurRadius(85).placeholder(R.drawable.default_user_icon).build();

    private RelativeLayout toolbarContentArea;
    private Toolbar fakeToolbar;
    private ImageView backButton;
    private ImageView whiteBackButton;
    private ImageView blurBackground;
    private CircleImageView uploaderIcon;
    private ImageView tabDivider;
    private InterestView interestView;
    private RelativeLayout contentArea;
    private LinearLayout noDataView, videoContainer;
    private View refreshPage;
    private NetErrorPageView errorPage;

    private TextView uploaderName;
    private TextView collapsedName;
    private TextView followerTitle;
    private TextView followerCount;
    private TextView videoTitle;
    private TextView videoCount;
    private TextView playTitle;
    private TextView playCount;

    private FrameLayout descContainer;
    private ViewPager viewPager;
    private TabsScrollView tabsScrollView;
    private InterestView collapseInterestView;
    private AppBarLayout appBarLayout;

    /**
     * Tabs from the last successful response. setupTabs chooses the pager or the single-content
     * layout by their count.
     */
    private List<UpUserInfoBean.TabBean> tabs;

    /**
     * Set in onSuccess4 before onFinish, bindInterestView and the page listener read it, so those
     * must not run before a successful response.
     */
    private UpUserInfoBean upUserInfoBean;
    private ImageLoadListener imageCallback;

    private ModelContract.LoadCallback<UploaderDetailInput> presenter;
    private UploaderDetailInput input;

    private String description;
    private String uploaderId;
    private String avatarUrl;
    /**
     * Raw status from the response; 2 selects showShelvesState in place of the normal content.
     */
    private int status;
    /**
     * Both flags come from 0/1 ints in the response, where only 1 counts as true. canFollow
     * decides whether each InterestView is shown, and followed sets its initial follow state.
     */
    private boolean canFollow;
    private boolean followed;

    /**
     * Entry source from the arguments. It is passed to the tab adapter and child fragments and
     * sent in reports; 5 preselects the second tab.
     */
    private int entryFrom;
    private String contentId;
    /**
     * Header scroll distance in px over which the header content fades, computed once in
     * initContentView. Example: app bar 600, toolbar 150 and status bar 72 give 600 - 150 - 72 =
     * 378.
     */
    private float collapseDistance;
    private float statusBarHeight;
    /**
     * Written from the configuration on N and above; nothing in this class reads it afterwards.
     */
    private int screenLayout;

    /**
     * Negative bottom paddings in dp that pull content up on hosts other than News; News uses 0.
     * The first is for the default layout and the second for the single-tab layout. Both are used
     * only on SDK above 22.
     */
    private float contentBottomPaddingDp = HostApp.isNews() ? 0 : -24;
    private float collapsedBottomPaddingDp = !HostApp.isNews() ? -12 : 0;

    @Override
    protected void parseIntentData() {
        super.parseIntentData();
        // Without arguments, uploaderId stays null and initData sends no request.
        if (getArguments() == null) {
            return;
        }
        Bundle info = getArguments();
        uploaderId = info.getString("uploader_id");
        entryFrom = info.getInt("entry_from");
        // content_id is not written by newInstance, so contentId stays null for fragments created
        // there. It is only passed into reports.
        contentId = info.getString("content_id");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // isInMultiWindowMode and setActivityGesture need API 24, so older SDKs keep the fake
        // toolbar height from the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getActivity() != null) {
            if (getActivity().getResources().getConfiguration() == null) {
                return;
            }
            screenLayout = getActivity().getResources().getConfiguration().screenLayout;
            // Sets the fake toolbar height for the current window mode at startup;
            // onMultiWindowModeChanged repeats this when the mode changes later.
            setActivityGesture(getActivity().isInMultiWindowMode());
        }
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        appBarLayout = findView(R.id.uploader_appbarlayout);

        contentArea = findView(R.id.uploader_content_area);
        toolbarContentArea = findView(R.id.tool_bar_content_area);
        // Below Lollipop all padding is removed from the toolbar area. From Lollipop up to M only
        // its top padding is removed, further down.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            toolbarContentArea.setPadding(0, 0, 0, 0);
        }
        tabsScrollView = findView(R.id.tab);
        viewPager = findView(R.id.view_pager);

        blurBackground = findView(R.id.uploader_icon_blur_background);
        // Must run after blurBackground is found, because it may set a custom image on it.
        setBlurBackground();
        uploaderIcon = findView(R.id.uploader_icon);
        uploaderName = findView(R.id.uploader_name);
        if (HostApp.isVideoPlayer()) {
            FontTextUtil.setFont(uploaderName, 2.0F);
        }

        backButton = findView(R.id.img_btn_uploader_back);
        backButton.setOnClickListener(this);

        whiteBackButton = findView(R.id.img_btn_uploader_back_white);
        whiteBackButton.setOnClickListener(this);
        // Needs both back buttons to exist. It also sets the initial state of dark button hidden
        // and white button visible, which matches a fully expanded header.
        applyBackButtonIcons();

        collapsedName = findView(R.id.collapse_uploader_name);
        followerTitle = findView(R.id.uploader_follower_title);
        followerTitle.setTypeface(TypefaceManager.getTypeface());
        followerCount = findView(R.id.uploader_follower_count);
        followerCount.setTypeface(TypefaceManager.getTypeface());
        videoTitle = findView(R.id.uploader_video_title);
        videoTitle.setTypeface(TypefaceManager.getTypeface());
        videoCount = findView(R.id.uploader_video_count);
        videoCount.setTypeface(TypefaceManager.getTypeface());
        playTitle = findView(R.id.uploader_play_title);
        playTitle.setTypeface(TypefaceManager.getTypeface());
        playCount = findView(R.id.uploader_play_count);
        playCount.setTypeface(TypefaceManager.getTypeface());

        tabDivider = findView(R.id.divider_tab_up);
        errorPage = findView(R.id.error_page);
        // Retry on the error page goes through onErrorRefresh, which checks the network before
        // sending the request again.
        errorPage.setOnRefreshListener(this::onErrorRefresh);
        videoContainer = findView(R.id.uploader_video_container);
        refreshPage = findView(R.id.refresh_page);
        noDataView = findView(R.id.uploader_no_data);

        interestView = findView(R.id.uploader_detail_interest_view);
        collapseInterestView = findView(R.id.collapse_uploader_attention);

        float appbarHeight = ResourceUtils.getDimensionPixelSize(R.dimen.uploader_app_bar_layout_height);
        float toolbarHeight = ResourceUtils.getDimensionPixelSize(R.dimen.uploader_tool_bar_height);
        statusBarHeight = StatusBarUtils.getStatusBarHeight();
        // onAppBarOffsetChanged divides by collapseDistance and statusBarHeight and does nothing
        // while either is 0, so both must be set here before the listener is added in onFinish.
        collapseDistance = appbarHeight - toolbarHeight - statusBarHeight;
        fakeToolbar = findView(R.id.toolbar_fake);

        descContainer = findView(R.id.uploader_desc_fragment);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //小于6.0系統，去透明状态没有沉浸式，需要设置右状态栏颜色：
            StatusBarUtils.setStatusBarColor3(getActivity(), ResourceUtils.getColor(R.color.lib_gray));
            toolbarContentArea.setPadding(toolbarContentArea.getPaddingLeft(), 0, toolbarContentArea.getPaddingRight(), toolbarContentArea.getPaddingBottom());
        }
        imageCallback = new ImageLoadListener(this);

        // On API 22 and below the bottom padding comes from a dimension resource; newer SDKs use
        // the signed dp value, which is -24 dp outside News.
        if (Build.VERSION.SDK_INT <= 22){
            contentArea.setPadding(0,0,0,ResourceUtils.getDimensionPixelSize(R.dimen.uploader_content_area_bottom));
        } else {
            contentArea.setPadding(0,0,0,ResourceUtils.dpToPx(contentBottomPaddingDp));
        }

        if (HostApp.isNews()) {
            applyCurvedScreenLayout();
        }

        // The loading animation size is overridden for this host only; see setLottieLoadingSize.
        if (HostApp.isKaixinkan()) {
            setLottieLoadingSize();
        }
    }

    /**
     * Sizes the loading animation as a square with the configured pull offset as its side, in the
     * units RefreshConfig returns. An offset of 0 keeps the layout size. The params object is
     * changed in place, so the new size takes effect at the next layout pass.
     */
    private void setLottieLoadingSize() {
        View lottieLoading = findView(R.id.view_lottie_loading);
        int lottieOffset = RefreshConfig.getInstance().getPullOffset();
        if (lottieOffset != 0) {
            ViewGroup.LayoutParams layoutParams = lottieLoading.getLayoutParams();
            layoutParams.width = lottieOffset;
            layoutParams.height = lottieOffset;
        }
    }

    /**
     * News-only layout changes: narrower follow button, curved-screen side padding, a shorter
     * toolbar area and a lighter collapsed name. Each cast assumes a specific parent layout type
     * in fragment_uploader, and moving a view to another parent type would throw
     * ClassCastException.
     */
    private void applyCurvedScreenLayout() {
        RelativeLayout.LayoutParams interestParams = (RelativeLayout.LayoutParams) interestView.getLayoutParams();
        interestParams.width = ResourceUtils.dpToPx(61);
        interestParams.rightMargin = ResourceUtils.dpToPx(14);

        RelativeLayout.LayoutParams uploaderNameParams = (RelativeLayout.LayoutParams) uploaderName.getLayoutParams();
        uploaderNameParams.topMargin = ResourceUtils.dpToPx(10);
        // Passing Typeface.NORMAL with the current typeface drops any bold style from the layout
        // but keeps the font family.
        uploaderName.setTypeface(uploaderName.getTypeface(), Typeface.NORMAL);

        RelativeLayout.LayoutParams tabDividerParams = (RelativeLayout.LayoutParams) this.tabDivider.getLayoutParams();
        tabDividerParams.topMargin = ResourceUtils.getDimensionPixelSize(R.dimen.uploader_up_tab_margin_top_hotnews);
        LinearLayout.LayoutParams tabsScrollViewParams = (LinearLayout.LayoutParams) tabsScrollView.getLayoutParams();
        // Only the tab strip's bottom margin is cleared; the divider's top margin above uses a
        // News-specific dimension.
        tabsScrollViewParams.bottomMargin = 0;

        //修改toolbarContentArea高度
        CoordinatorLayout.LayoutParams toolbarContentAreaParams = (CoordinatorLayout.LayoutParams) toolbarContentArea.getLayoutParams();
        // Replaces the layout height so that the toolbar area matches the toolbar height used in
        // collapseDistance.
        toolbarContentAreaParams.height = ResourceUtils.getDimensionPixelSize(R.dimen.uploader_tool_bar_height);

        //修改padding 曲面屏边距
        int paddingLeft = ResourceUtils.getDimensionPixelSize(R.dimen.curved_screen_padding);
        int paddingRight = ResourceUtils.getDimensionPixelSize(R.dimen.curved_screen_padding);
        int paddingTop = ResourceUtils.getDimensionPixelSize(R.dimen.uploader_detail_tool_bar_default_padding_top);
        int paddingBottom = 0;
        toolbarContentArea.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        //修改backButton距离屏幕左侧边距
        RelativeLayout.LayoutParams backButtonParams = (RelativeLayout.LayoutParams) findView(R.id.frame_back_btn) .getLayoutParams();
        backButtonParams.leftMargin = ResourceUtils.dpToPx(5);

        //修改用户昵称字体颜色和加粗
        collapsedName.setTextColor(ResourceUtils.getColor(R.color.comment_delete_title_color));
        collapsedName.getPaint().setFakeBoldText(false);

        //修改用户昵称字距离
        RelativeLayout.LayoutParams collapsedNameParams = (RelativeLayout.LayoutParams) collapsedName.getLayoutParams();
        collapsedNameParams.leftMargin = ResourceUtils.getDimensionPixelSize(R.dimen.lib_webview_back_padding_end);
        collapsedNameParams.topMargin = 0;

        //修改关注按钮高度和宽度
        RelativeLayout.LayoutParams collapseInterestParams = (RelativeLayout.LayoutParams) collapseInterestView.getLayoutParams();
        collapseInterestParams.width = ResourceUtils.getDimensionPixelSize(R.dimen.uploader_collapse_interest_width_hotnews);
        collapseInterestParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        // setMarginEnd follows layout direction, unlike the leftMargin and rightMargin used above.
        collapseInterestParams.setMarginEnd(ResourceUtils.getDimensionPixelSize(R.dimen.curved_screen_14dp));
    }

    @Override
    protected void initData() {
        // Without an uploader id no request is made, and the page stays in the state the layout
        // inflates.
        if (TextUtils.isEmpty(uploaderId)) {
            return;
        }
        requestUploaderDetail();
    }

    /**
     * Creates the input and model on the first call only and reuses them on retries. The id is set
     * again every time, so a retry always asks for the current uploaderId.
     */
    private void requestUploaderDetail() {
        if (input == null) {
            input = new UploaderDetailInput();
        }

        if (presenter == null) {
            presenter = new BaseModel<>(this, new UploaderDetailModel());
        }
        input.setUploaderId(uploaderId);
        presenter.refreshData(input, 0);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_uploader;
    }

    /**
     * Stores the uploader id, follow state and entry source. Only uploader_id and entry_from are
     * read back in parseIntentData, and follow_state is not read in this class.
     */
    public static UploaderDetailFragment newInstance(String upId, int followState, int entryFrom) {
        UploaderDetailFragment fragment = new UploaderDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uploader_id", upId);
        bundle.putInt("follow_state", followState);
        bundle.putInt("entry_from", entryFrom);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setLoading(boolean isLoading, int action) {
        if (!isLoading) {
            return;
        }
        setContentVisibility(false);
        refreshPage.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isAlive() {
        // True only while the fragment is added, not detached and not being removed.
        // showDescFragment checks it before committing a child transaction.
        return !isDetached() && isAdded() && !isRemoving();
    }

    @Override
    public void onSuccess4(UploaderDetailOutput data, int requestCode) {
        // A response without a non-empty avatar list counts as an error, because avatarUrl below
        // is taken from element 0.
        if (data == null || data.getUploader() == null || EmptyUtils.isCollectionEmpty(data.getUploader().getAvatarUrl())) {
            showErrorState();
            return;
        }
        // showContent runs first so the header views are visible; bindInterestView may then hide
        // the follow buttons again when canFollow is false.
        showContent();
        upUserInfoBean = data.getUploader();
        status = data.getStatus();
        canFollow = data.getCanFollow() == 1;
        followed = data.getFollowed() == 1;

        avatarUrl = upUserInfoBean.getAvatarUrl().get(0).getUrl();
        if (status == 2) {
            // In the shelved state the avatar, tabs and offset listener are never set up, because
            // onFinish and setupTabs run only in the else branch.
            showShelvesState();
        } else {
            bindInterestView(interestView);

            String follow = followed ? "1" : "0";
            ReportFacade.onTraceImmediateEvent("000|004|02|051",
                    new InterestViewReportBean(null,upUserInfoBean.getUploaderId(), String.valueOf(13),follow));

            // The expanded and collapsed follow buttons get the same data, so their follow states
            // match.
            bindInterestView(collapseInterestView);
            onFinish();
            tabs = data.getUploader().getTabs();
            setupTabs();
        }

    }

    /**
     * Copies the uploader id into every tab before the adapter or the child fragment sees them.
     * With two or more tabs a pager is built and with exactly one the strip is hidden; with none,
     * no video content is added.
     */
    private void setupTabs() {
        if (EmptyUtils.isCollectionEmpty(tabs)) {
            return;
        }
        for (UpUserInfoBean.TabBean tabBean : tabs) {
            tabBean.setUploaderId(upUserInfoBean.getUploaderId());
        }
        if (tabs.size() > 1) {
            //创建多个tab
            showTabsPager();
        } else if (tabs.size() == 1) {
            showSingleContent();
        }
    }

    /**
     * Fills the header from upUserInfoBean and avatarUrl, so both must already be set. It also
     * sends the icon exposure and page exposure reports.
     */
    private void onFinish() {
        loadAvatar(avatarUrl);
        loadBlurImage();

        ReportFacade.onTraceImmediateEvent("000|005|02|051",
                new ReportUploaderUserIconBean(null, upUserInfoBean.getUploaderId(), String.valueOf(13)));
        // For News the author type "13" is mapped through VideoTypeMapper before the click report
        // is sent; other hosts send it unchanged.
        uploaderIcon.setOnClickListener(v -> {
            String authorType = String.valueOf(13);

            if (HostApp.isNews()) {
                authorType = VideoTypeMapper.mapTypeCodeFromInt(authorType);
            }

            ReportFacade.onTraceImmediateEvent("000|005|01|051",
                    new ReportUploaderUserIconBean(null, upUserInfoBean.getUploaderId(), authorType));
        });

        uploaderName.setText(upUserInfoBean.getName());
        collapsedName.setText(upUserInfoBean.getName());
        bindCounts();

        // set up description
        String desc = upUserInfoBean.getDesc();
        // An empty or null description is replaced with a placeholder string before the child
        // fragment is created.
        description = TextUtils.isEmpty(desc) ? ResourceUtils.getString(R.string.uploader_user_no_desc) : desc;
        showDescFragment();

        // The listener is added only after a successful response, so the header does not fade or
        // swap buttons while in the error or shelved state.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset)
                -> onAppBarOffsetChanged(appBarLayout, verticalOffset));
        ReportFacade.onTraceImmediateEvent("064|001|02|051",
                new UploaderReportBean(contentId, upUserInfoBean.getUploaderId(), String.valueOf(entryFrom)));
    }

    private void loadAvatar(String url) {
        ImageLoader.getInstance().displayImage(getContext(), imageCallback, url, uploaderIcon);
    }

    /**
     * The video player host shows each count in its own view next to its title. Other hosts hide
     * the count views and put the count into the title text in a styled form.
     */
    private void bindCounts() {
        String followerCountText = MediaUtils.formatCount(upUserInfoBean.getFollowerCount());
        String videoCountText = MediaUtils.formatCount(upUserInfoBean.getVideoCount());
        String playCountText = MediaUtils.formatCount(upUserInfoBean.getPlayCount());

        if (HostApp.isVideoPlayer()) {
            followerCount.setText(followerCountText);
            videoCount.setText(videoCountText);
            playCount.setText(playCountText);
        } else {
            followerCount.setVisibility(View.GONE);
            videoCount.setVisibility(View.GONE);
            playCount.setVisibility(View.GONE);

            String flower = ResourceUtils.getString(R.string.uploader_flower);
            setStyledCount(followerTitle, flower, followerCountText);
            String videos = ResourceUtils.getString(R.string.uploader_videos);
            setStyledCount(videoTitle, videos, videoCountText);
            String playCount = ResourceUtils.getString(R.string.uploader_play_count);
            setStyledCount(playTitle, playCount, playCountText);
        }
    }

    /**
     * Puts the count before the label and enlarges and bolds only the count. Example: count "128"
     * and label "videos" give "128 videos", with spans over characters 0 to 3.
     */
    private void setStyledCount(TextView tv, String label, String countText) {
        SpannableString countStr = new SpannableString(countText + " " + label);
        int length = countText.length();

        countStr.setSpan(new StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        countStr.setSpan(new RelativeSizeSpan(1.3f), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setText(countStr);
    }

    /**
     * The value from ShortVideoManager is used as a drawable id for a custom header background,
     * and 0 means there is none. When there is one, the dark mask over the background is hidden.
     */
    private void setBlurBackground() {
        int topBgId = ShortVideoManager.getInstance().getCommentCount();
        if (topBgId == 0) {//没有定制背景不做处理
            return;
        }
        View topMask = findView(R.id.uploader_icon_background_mask);
        topMask.setVisibility(View.GONE);
        blurBackground.setImageResource(topBgId);
    }

    /**
     * Loads the avatar into the header background. News skips this, so its header keeps the layout
     * or custom background with no blur.
     */
    private void loadBlurImage() {
        if (HostApp.isNews()) {
            //新闻沉浸式 下拉无模糊
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ImageLoader.getInstance().displayImage(getContext(), imageCallback, avatarUrl, blurBackground, defaultIconOptions);
        } else {
            ImageLoader.getInstance().displayImage(getContext(), imageCallback, avatarUrl, blurBackground);
        }
    }

    /**
     * Uses replace, so repeated calls (success, shelved, error) swap the description fragment
     * instead of stacking fragments. commitAllowingStateLoss lets a network callback commit after
     * the state is saved, at the cost of losing the change on restore.
     */
    private void showDescFragment() {
        if (getHost() == null || !isAlive()) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("uploader_desc", description);

        UploaderDescFragment descFragment = new UploaderDescFragment();
        descFragment.setArguments(args);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.uploader_desc_fragment, descFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * The adapter must be set before setViewPager, and the text size, colors and bold flag before
     * buildTabs, since buildTabs creates the tab views from those settings. The tab width is then
     * split by 2.
     */
    private void showTabsPager() {
        if (!isAdded() || getContext() == null) {
            return;
        }

        if (HostApp.isNews()) {
            //双Tab 去掉间隔线
            tabDivider.setVisibility(View.GONE);
        }

        FragmentManager fm = getChildFragmentManager();
        final UploaderTabAdapter myTabsPagerAdapter = new UploaderTabAdapter(
                fm, tabs, uploaderId, entryFrom, tabs.size());

        viewPager.setAdapter(myTabsPagerAdapter);

        tabsScrollView.setViewPager(viewPager);
        tabsScrollView.setIndicatorPadding((int) ResourceUtils.getDimension(R.dimen.uploader_tab_scroll_view_underline_padding));
        tabsScrollView.setDefaultTextSize((int) ResourceUtils.getDimension(R.dimen.uploader_detail_tabscroll_view_text_size));
        tabsScrollView.setTabTextColors(ResourceUtils.getColor(R.color.uploader_detail_tabscroll_view_text_color_unchosen),
                ResourceUtils.getColor(R.color.uploader_detail_tabscroll_view_text_color_chosen));
        tabsScrollView.setAllBold(true);
        tabsScrollView.buildTabs();

        tabsScrollView.setChildWidthbByDivide(2);

        //从入口5进入时默认选中第二个tab
        if (entryFrom == 5) {
            // The current item is set after the page listener is... rather, before the listener
            // below is added, so this initial selection sends no tab click report.
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Only the first two pages send reports; any page from index 2 on selects
                // silently.
                if (i == 0) {
                    ReportFacade.onTraceImmediateEvent("064|005|01|051",
                            new UploaderReportBean(contentId, upUserInfoBean.getUploaderId(), String.valueOf(entryFrom)));
                } else if (i == 1) {
                    ReportFacade.onTraceImmediateEvent("064|006|01|051",
                            new UploaderReportBean(contentId, upUserInfoBean.getUploaderId(), String.valueOf(entryFrom)));
                }
            }
        });
    }

    /**
     * 只有一个tab时隐藏tab栏，直接显示内容
     */
    private void showSingleContent() {
        //隐藏tabsScrollView
        tabsScrollView.setVisibility(View.GONE);
        // The strip and pager are hidden so that the single list fills the space below the header.
        viewPager.setVisibility(View.GONE);
        //显示模式容器
        ViewStub contanerstub = findView(R.id.view_stub_container);
        // ViewStub.setVisibility(VISIBLE) inflates the stub and removes it from the tree, so a
        // later lookup by this id returns null; the null check covers repeated calls.
        if (contanerstub != null) {
            contanerstub.setVisibility(View.VISIBLE);
        }
        contentArea.setPadding(0, 0, 0, ResourceUtils.dpToPx(collapsedBottomPaddingDp));

        // This repeats the SDK split from initContentView, but with the single-tab padding of -12
        // dp outside News on SDK above 22.
        if (Build.VERSION.SDK_INT <= 22){
            contentArea.setPadding(0,0,0,ResourceUtils.getDimensionPixelSize(R.dimen.uploader_content_area_bottom));
        } else {
            contentArea.setPadding(0,0,0,ResourceUtils.dpToPx(collapsedBottomPaddingDp));
        }

        if (getActivity() == null) {
            Logger.i("UploaderFragment", "on success but activity is null");
            return;
        }
        if (HostApp.isNews()) {
            //去掉间隔线
            tabDivider.setVisibility(View.GONE);
        }

        // Only the first tab's type picks the fragment; tab_count lets the child know it is the
        // only tab.
        int tabType = tabs.get(0).getTabType();
        Bundle bundle = new Bundle();
        bundle.putString("uploader_id", uploaderId);
        bundle.putInt("entry_from", entryFrom);
        bundle.putInt("tab_count", tabs.size());
        Fragment content = null;
        // Tab type 1 maps to short video and 2 to small video, as in UploaderTabAdapter. Any other
        // type leaves the container empty.
        if (tabType == 1) {
            content = new UploaderShortVideoFragment();
        } else if (tabType == 2) {
            content = new UploaderSmallVideoFragment();
        }

        if (content == null) {
            return;
        }
        content.setArguments(bundle);
        // 再次判断Fragment状态

        if (isAdded()) {
            getChildFragmentManager().beginTransaction().add(R.id.uploader_video_container, content).commitAllowingStateLoss();
        }
    }

    /**
     * Shows the placeholder name, description and counts with an empty-list view instead of
     * videos. The follow button stays visible only when the user already follows the uploader;
     * then bindInterestView still applies canFollow.
     */
    private void showShelvesState() {
        setContentVisibility(true);
        uploaderName.setText(ResourceUtils.getString(R.string.uploader_shelves));
        description = ResourceUtils.getString(R.string.uploader_user_no_desc);
        showDescFragment();
        resetCountsText();
        refreshPage.setVisibility(View.INVISIBLE);
        videoContainer.setVisibility(View.INVISIBLE);
        noDataView.setVisibility(View.VISIBLE);
        if (!followed) {
            interestView.setVisibility(View.GONE);
        } else {
            bindInterestView(interestView);
        }
    }

    /**
     * Puts placeholder text in every count view. Hosts other than video player had hidden those
     * views and merged the counts into the titles in bindCounts, so this shows them again and
     * resets the titles to plain labels.
     */
    private void resetCountsText() {
        followerCount.setText(R.string.uploader_no_desc);
        videoCount.setText(R.string.uploader_no_desc);
        playCount.setText(R.string.uploader_no_desc);

        if (HostApp.isNotVideoPlayer()) {
            followerCount.setVisibility(View.VISIBLE);
            videoCount.setVisibility(View.VISIBLE);
            playCount.setVisibility(View.VISIBLE);
            followerTitle.setText(R.string.uploader_flower);
            videoTitle.setText(R.string.uploader_videos);
            playTitle.setText(R.string.uploader_play_count);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void setActivityGesture(boolean isInMultiWindowMode) {
        if (getActivity() == null) {
            return;
        }
        Resources resource = getActivity().getResources();

        if (isInMultiWindowMode) {
            setViewHeight(fakeToolbar, resource.getDimension(R.dimen.uploader_detail_tool_bar_fake_height_multi_window));
        } else {
            setViewHeight(fakeToolbar, resource.getDimension(R.dimen.uploader_tool_bar_fake_height));
        }
    }

    /**
     * Truncates the float dimension to whole pixels, and returns when the view is null.
     */
    private void setViewHeight(View view, float height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = (int) height;
        view.setLayoutParams(params);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // The guard meets the @RequiresApi(N) on setActivityGesture.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            setActivityGesture(isInMultiWindowMode);
        }
    }

    /**
     * The uploader fields are read from upUserInfoBean, so this needs a prior successful response.
     * The final visibility depends only on canFollow and overrides whatever visibility was set
     * before.
     */
    private void bindInterestView(InterestView view) {
        InterestUpData data = new InterestUpData(
                upUserInfoBean.getUploaderId(),
                avatarUrl,
                upUserInfoBean.getName(),
                null,
                "13",
                String.valueOf(followed ? 1 : 0)
        );

        // Only News passes the follower count, last publish time and description to the follow
        // view.
        if (HostApp.isNews()) {
            data.followerCount = upUserInfoBean.followerCount;
            data.lastPublishTime = upUserInfoBean.lastPublishTime;
            data.desc = upUserInfoBean.desc;
        }

        view.setUpData(data);
        view.bindInterestData(followed);
        if (!canFollow) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(int requestCode, NetException e) {
        // Error code 12002 is treated like status 2 and shows the shelved state instead of the
        // error page.
        if (e.getErrorCode() == 12002) {
            showShelvesState();
            return;
        }
        // A placeholder description is shown behind the error page so the header area is not
        // blank.
        description = ResourceUtils.getString(R.string.uploader_no_desc);
        showDescFragment();

        showErrorState();
    }

    /**
     * Hides the refresh page started in setLoading and shows the video container the error and
     * shelved states hid.
     */
    private void showContent() {
        setContentVisibility(true);
        videoContainer.setVisibility(View.VISIBLE);
        refreshPage.setVisibility(View.INVISIBLE);
    }

    // 根据AppBar的折叠程度调整头部透明度、工具栏显示和返回按钮样式
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Prevents division by zero while the sizes are unknown.
        if (collapseDistance == 0 || statusBarHeight == 0) {
            return;
        }
        float scrollDistance = -verticalOffset;
        // Example with collapseDistance 378: offset -189 gives a fraction of 0.5, so each
        // contentArea child from index 2 on is drawn at alpha 0.5. The first two children keep
        // full alpha.
        float scrollFractions = scrollDistance / collapseDistance;

        for (int i = 2; i < contentArea.getChildCount(); i++) {
            contentArea.getChildAt(i).setAlpha(1 - scrollFractions);
        }

        // The toolbar children from index 1 appear only in the last statusBarHeight px of the
        // collapse. Example: collapseDistance 378, status bar 72 and offset -342 give 378 - 342 =
        // 36 < 72, so alpha is 1 - 36/72 = 0.5. Child 0 is never changed here.
        if ((collapseDistance + verticalOffset) < statusBarHeight) {
            float toolbarAlpha = 1 - ((collapseDistance + verticalOffset) / statusBarHeight);
            for (int i = 1; i < toolbarContentArea.getChildCount(); i++) {
                toolbarContentArea.getChildAt(i).setVisibility(View.VISIBLE);
                toolbarContentArea.getChildAt(i).setAlpha(toolbarAlpha);
            }
        } else {
            for (int i = 1; i < toolbarContentArea.getChildCount(); i++) {
                toolbarContentArea.getChildAt(i).setVisibility(View.INVISIBLE);
            }
        }

        // Below the revert height the white back button and transparent status bar are used over
        // the image header. Past it the dark button and default status bar are used; the status
        // bar changes only on M and above.
        if (scrollDistance < ResourceUtils.getDimensionPixelSize(R.dimen.uploader_detail_back_revert_height)) {
            backButton.setVisibility(View.GONE);
            whiteBackButton.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StatusBarUtils.setTransparentStatusBarDefault(getActivity());
            }
        } else {
            backButton.setVisibility(View.VISIBLE);
            whiteBackButton.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StatusBarUtils.setStatusBarDefault(getActivity());
            }
        }
    }

    /**
     * The manager values are used as custom drawable ids for the dark and white back icons, with 0
     * falling back to the library icons.
     */
    private void applyBackButtonIcons() {
        int replyCount = ShortVideoManager.getInstance().getReplyCount();
        if (replyCount == 0) {//定制资源不在的话用默认的返回icon
            replyCount = R.drawable.lib_icon_back;
        }
        backButton.setImageResource(replyCount);
        backButton.setVisibility(View.GONE);
        int unreadCount = ShortVideoManager.getInstance().getUnreadCount();
        if (unreadCount == 0) {
            unreadCount = R.drawable.lib_icon_back_white;
        }
        whiteBackButton.setImageResource(unreadCount);
        whiteBackButton.setVisibility(View.VISIBLE);
    }

    /**
     * setContentVisibility(true) makes the follow button visible, so it has to run before
     * interestView is hidden.
     */
    private void showErrorState() {
        setContentVisibility(true);
        interestView.setVisibility(View.GONE);
        refreshPage.setVisibility(View.INVISIBLE);
        videoContainer.setVisibility(View.INVISIBLE);
        errorPage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both back buttons close the host activity, whichever one is showing.
        if (id == R.id.img_btn_uploader_back || id == R.id.img_btn_uploader_back_white) {
            if (getActivity() == null) {
                return;
            }
            getActivity().finish();
        }
    }

    @Override
    protected void onErrorRefresh() {
        // Without a network no request is sent. News with a FragmentActivity context opens the
        // network settings dialog, and anything else shows a toast.
        if (NetworkUtils.isNoNetwork()) {
            if (HostApp.isNews() && getContext() instanceof FragmentActivity) {
                NetWorkManager.getInstance().showNetWorkSettingDialog((FragmentActivity) getContext());
            } else {
                ToastUtils.showResource(R.string.player_toast_network_unavailable);
            }
            return;
        }

        if (getActivity() == null) {
            Logger.e("UploaderFragment", "onErrorRefresh activity is null");
            return;
        }
        // The error page is hidden and the refresh page shown here, because setLoading does not
        // hide the error page.
        errorPage.setVisibility(View.INVISIBLE);
        refreshPage.setVisibility(View.VISIBLE);
        requestUploaderDetail();
    }

    private void setContentVisibility(boolean visible) {
        // INVISIBLE rather than GONE keeps each view's space, so the header layout does not shift
        // while loading.
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        interestView.setVisibility(visibility);
        uploaderName.setVisibility(visibility);
        descContainer.setVisibility(visibility);
        followerTitle.setVisibility(visibility);
        followerCount.setVisibility(visibility);
        videoTitle.setVisibility(visibility);
        videoCount.setVisibility(visibility);
        playTitle.setVisibility(visibility);
        playCount.setVisibility(visibility);
    }

    @Override
    protected boolean usesBaseLayout() {
        return true;
    }
}
