/*
 * Shows a creator's profile page: a collapsing header with avatar, name, description, gender, age,
 * location, like, follow and fan counts and two follow buttons, above a two-tab pager of the
 * creator's videos. parseIntentData reads the arguments built by newInstance, initContentView
 * binds and styles the views, and initData starts the detail request. A successful response fills
 * the header in bindUserDetail and builds the pager in setupTabs; a failure or missing network
 * shows the error page. EventBus events are handled only when they carry the host activity's hash
 * code or class name: a UserInfoEvent switches to another creator and schedules a reload, an
 * IndexedValue event records the entry time, reports exposure and runs any pending reload, and a
 * StringValueEvent reports the exit. The fragment is registered with EventBus from onCreate to
 * onDestroy.
 */
package com.vivo.video.uploader.ugcuploader.dialog;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ic.systemaccount.VivoSystemAccount;
import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.model.BaseModel;
import com.vivo.video.baselibrary.model.ModelContract;
import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.typeface.TypefaceManager;
import com.vivo.video.baselibrary.ui.fragment.BaseFragment;
import com.vivo.video.baselibrary.ui.view.CircleImageView;
import com.vivo.video.baselibrary.ui.view.SwipeViewPager;
import com.vivo.video.baselibrary.ui.view.net.NetErrorPageView;
import com.vivo.video.baselibrary.utils.FontTextUtil;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.StatusBarUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.event.StringValueEvent;
import com.vivo.video.online.interest.InterestUpData;
import com.vivo.video.online.interest.widget.InterestView;
import com.vivo.video.online.smallvideo.holder.IndexedValue;
import com.vivo.video.online.smallvideo.holder.UserInfoEvent;
import com.vivo.video.online.widget.TabsScrollView;
import com.vivo.video.player.utils.MediaUtils;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.alg.AlgDataManger;
import com.vivo.video.sdk.report.alg.data.ActionUploader;
import com.vivo.video.uploader.R;
import com.vivo.video.uploader.ugcuploader.UploaderConstant;
import com.vivo.video.uploader.ugcuploader.activity.AttentionAndFansActivity;
import com.vivo.video.uploader.ugcuploader.bean.PersonalDetailBean;
import com.vivo.video.uploader.ugcuploader.bean.UgcUploaderExposeBean;
import com.vivo.video.uploader.ugcuploader.net.PersonalDetailRepository;
import com.vivo.video.uploader.ugcuploader.net.UserDetailInput;
import com.vivo.video.uploader.ugcuploader.utils.EmojiUtils;
import com.vivo.video.uploader.ugcuploader.view.LikeCountDialog;
import com.vivo.video.uploader.uploaderdetail.adapter.FragmentListAdapter;
import com.vivo.video.uploader.uploaderdetail.view.UploaderSmallVideoFragment;
import com.vivo.video.uploader.widget.UploaderAppBarLayoutBehavior;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UgcUploaderFragment extends BaseFragment {
    private String algId;
    private AppBarLayout appBarLayout;
    private View refreshPageView;
    private NetErrorPageView errorPageView;
    private CircleImageView uploaderIcon;
    private ImageView blurBackgroundImage;
    private TextView uploaderNameText;
    private ImageView sourceIcon;
    private TextView vivoIdText;
    private LinearLayout genderAddressArea;
    private TextView uploaderAddressText;
    private TextView uploaderAgeText;
    private LinearLayout genderArea;
    private TextView genderText;
    private TextView descText;
    private ImageView genderImage;
    private TextView descEmojiText;
    private TextView likeCountText;
    private TextView followCountText;
    private TextView fansCountText;
    private TextView likeTitleText;
    private TextView followTitleText;
    private TextView fansTitleText;
    private TextView collapseNameText;
    private RelativeLayout toolbarContentArea;
    private InterestView collapseInterestView;
    private InterestView interestView;
    private ImageView backButton;
    /**
     * Built on the first loadUserDetail call and reused for every later request, so the callback
     * and PersonalDetailRepository are created once per fragment instance.
     */
    private ModelContract.LoadCallback<UserDetailInput> detailLoader;
    private TabsScrollView tabsScrollView;
    private SwipeViewPager viewPager;

    private FragmentListAdapter pagerAdapter;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Parallel lists handed to FragmentListAdapter, so index i of fragments pairs with index i of
     * tabTitles; setupTabs clears and refills both together.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> tabTitles = new ArrayList<>();

    /**
     * Last successful detail response; the avatar click handler does nothing while it is still
     * null.
     */
    private PersonalDetailBean personalDetail;

    private UserDetailInput detailInput;
    private String uploaderId;
    private String source;
    private String requestId;
    private int posId;
    /**
     * Only a UserInfoEvent assigns this; otherwise it stays 0 and the exit report sends "0".
     */
    private int detailPageSource;
    private boolean firstRequest;
    /**
     * Set by a UserInfoEvent and consumed by the next matching IndexedValue event, which reloads
     * details once and then clears it.
     */
    private boolean needsReload;
    /**
     * Wall-clock milliseconds taken when a matching IndexedValue event arrives; reportDetailExit
     * measures the visit length from this value.
     */
    private long enterTime;
    /**
     * Raw like count kept from bindCounts so the like dialog can format the same number again.
     */
    private long videoLikedNum;
    /**
     * hasGender, hasAge and hasLocation are checked together at the end of bindUserDetail; when
     * all three are false the whole demographic row is hidden.
     */
    private boolean hasGender;
    private boolean hasAge;
    private boolean hasLocation;
    private boolean isRelated;
    private ImageLoadListener imageLoadHolder;

    /**
     * Most recent matching UserInfoEvent; initData replays it, so an event that arrived before
     * initData still gets applied.
     */
    private UserInfoEvent refreshEvent;
    private String avatarUrl;
    /**
     * newInstance always stores 1, which makes initData request details at once; with no arguments
     * it stays 0 and a load waits for a refresh event followed by an IndexedValue event.
     */
    private int enterStyle;
    private String description;
    /**
     * Set at the end of initContentView; until then the refresh handler stores only the event, the
     * ids and the source, because the header views are not bound yet.
     */
    private boolean viewCreated;

    /**
     * Packs every launch value into the argument bundle under the keys parseIntentData reads back,
     * and always adds enterStyle 1 so the first initData loads details.
     */
    public static UgcUploaderFragment newInstance(String uploaderId, String source, String requestId, String algId,
                                                  boolean firstRequest, int posId) {
        UgcUploaderFragment fragment = new UgcUploaderFragment();
        Bundle args = new Bundle();
        args.putString("uploader_id", uploaderId);
        args.putString("source", source);
        args.putString("request_id", requestId);
        args.putString("alg_id", algId);
        args.putBoolean("first_req", firstRequest);
        args.putInt("pos_id", posId);
        args.putInt("enterStyle", 1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_uploader_ugc;
    }

    @Override
    protected void parseIntentData() {
        super.parseIntentData();
        Bundle b = getArguments();
        // Without arguments every field keeps its default (null strings, 0, false), and initData
        // then returns at its empty-id check.
        if (b == null) {
            return;
        }
        this.uploaderId = b.getString("uploader_id");
        this.source = b.getString("source");
        this.requestId = b.getString("request_id");
        this.algId = b.getString("alg_id");
        this.firstRequest = b.getBoolean("first_req");
        this.posId = b.getInt("pos_id");
        enterStyle = b.getInt("enterStyle");
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        FrameLayout titleContainer = (FrameLayout) findView(R.id.title_container);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with no parent and then added by hand, so the title layout becomes a child of
        // the title container.
        View title = inflater.inflate(R.layout.layout_uploader_title, null, false);
        titleContainer.addView(title);

        this.appBarLayout = (AppBarLayout) findView(R.id.uploader_appbarlayout);
        this.toolbarContentArea = (RelativeLayout) findView(R.id.tool_bar_content_area);
        // Below API 21 the toolbar content area loses all of its padding.
        if (Build.VERSION.SDK_INT < 21) {
            toolbarContentArea.setPadding(0, 0, 0, 0);
        }
        this.tabsScrollView = (TabsScrollView)findView(R.id.tab);
        this.viewPager = (SwipeViewPager) findView(R.id.view_pager);
        this.blurBackgroundImage = (ImageView) findView(R.id.uploader_icon_blur_background);
        this.backButton = (ImageView) findView(R.id.img_btn_uploader_back_white);
        this.backButton.setOnClickListener(this);
        this.uploaderIcon = (CircleImageView) findView(R.id.uploader_icon);
        this.uploaderIcon.setOnClickListener(this);
        this.uploaderNameText = (TextView) findView(R.id.uploader_name);
        this.sourceIcon = (ImageView) findView(R.id.uploader_source_icon);
        this.vivoIdText = (TextView) findView(R.id.vivo_id);
        this.genderAddressArea = (LinearLayout) findView(R.id.gender_address_area);
        this.descText = (TextView) findView(R.id.uploader_desc);
        this.descEmojiText = (TextView) findView(R.id.uploader_desc_emoji);
        this.genderArea = (LinearLayout) findView(R.id.gender_area);
        this.genderImage = (ImageView) findView(R.id.uploader_gender_img);
        this.genderText = (TextView) findView(R.id.uploader_gender_tv);
        this.uploaderAgeText = (TextView) findView(R.id.uploader_age);
        this.uploaderAddressText = (TextView) findView(R.id.uploader_address);
        this.likeCountText = (TextView) findView(R.id.uploader_like_count);
        // The three count numbers share one typeface loaded from the app assets, while their
        // titles use the shared typeface from TypefaceManager.
        Typeface tf = Typeface.createFromAsset(activity.getAssets(), "Rom9Medium.ttf");
        this.likeCountText.setTypeface(tf);
        // Each number and its title both register this fragment as click listener, and onClick
        // sends either id to the same branch.
        this.likeCountText.setOnClickListener(this);
        this.likeTitleText = (TextView) findView(R.id.uploader_like_title);
        this.likeTitleText.setTypeface(TypefaceManager.getTypeface());
        this.likeTitleText.setOnClickListener(this);
        this.followCountText = (TextView) findView(R.id.uploader_follow_count);
        this.followCountText.setTypeface(tf);
        this.followCountText.setOnClickListener(this);
        this.followTitleText = (TextView) findView(R.id.uploader_follow_title);
        this.followTitleText.setTypeface(TypefaceManager.getTypeface());
        this.followTitleText.setOnClickListener(this);
        this.fansCountText = (TextView) findView(R.id.uploader_fans_count);
        this.fansCountText.setTypeface(tf);
        this.fansCountText.setOnClickListener(this);
        this.fansTitleText = (TextView) findView(R.id.uploader_fans_title);
        this.fansTitleText.setTypeface(TypefaceManager.getTypeface());
        this.fansTitleText.setOnClickListener(this);
        this.interestView = (InterestView) findView(R.id.uploader_detail_interest_view);
        // The expanded and collapsed follow buttons are separate InterestView instances with their
        // own icon pairs, and both are bound to the same data later.
        this.interestView.setCutomizeInterestedImgId(R.drawable.up_interested);
        this.interestView.setCutomizeUninterestedImgId(R.drawable.up_uninterested);
        this.collapseInterestView = (InterestView) findView(R.id.collapse_uploader_attention);
        this.collapseInterestView.setCutomizeInterestedImgId(R.drawable.up_interseted_title);
        this.collapseInterestView.setCutomizeUninterestedImgId(R.drawable.up_uninterseted_title);
        // The expanded button reports as type 0 and the collapsed one as type 1;
        // reportInterestClick reads the follow state back from the same view.
        this.interestView.setViewClickListener((View view, InterestUpData data) -> {
            reportInterestClick(0);
        });
        this.collapseInterestView.setViewClickListener((View view, InterestUpData data) -> {
            reportInterestClick(1);
        });
        refreshPageView = findView(R.id.refresh_page);
        this.errorPageView = (NetErrorPageView) findView(R.id.error_page);
        this.errorPageView.setRootViewBackground(ResourceUtils
                .getDrawableFromResource(R.drawable.shape_bg_transparent));
        this.errorPageView.setOnRefreshListener(this::onErrorRefresh);

        // Only on API 21 and 22 is the status bar tinted gray here.
        if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 23) {
            StatusBarUtils.setStatusBarColor3(getActivity(), ResourceUtils.getColor(R.color.lib_gray));
        }

        collapseNameText = (TextView) findView(R.id.collapse_uploader_name);
        // One listener tied to this fragment, used for both the avatar and the source icon loads.
        imageLoadHolder = new ImageLoadListener(this);

        // Both checks use the absolute offset, so scrolling up by 300 px gives the same result as
        // an offset of -300. At offset 0 or exactly toolbarHeight neither branch runs and the
        // alpha stays as it was.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout appBarLayout, int verticalOffset) -> {
            // 标题在透明图片区域滑动时，一直不修改透明度均为0，就不应该显示标题
            int toolbarHeight = ResourceUtils.dpToPx(225);
            if (Math.abs(verticalOffset) > 0 && Math.abs(verticalOffset) < toolbarHeight) {
                // 在AppBarLayout滑动的过程中，隐藏标题区内容
                toolbarContentArea.setAlpha(0);
            }
            // 滑动距离超过标题区高度后，透明度随滑动距离逐渐增大，显示标题栏内容
            if (Math.abs(verticalOffset) > toolbarHeight) {
                // Example: with toolbarHeight 675 px and a total scroll range of 900 px, an offset
                // of -750 gives (750 - 675) / (900 - 675) = 0.33, and the alpha reaches 1 at -900.
                float alpha = (Math.abs(verticalOffset) - toolbarHeight) /
                        (float) (appBarLayout.getTotalScrollRange() - toolbarHeight);
                toolbarContentArea.setAlpha(alpha);
            }
        });

        // Tab styling is applied once here, before any adapter exists; setupTabs only rebuilds the
        // tabs later.
        configureTabs();

        viewCreated=true;
    }

    @Override
    protected void initData() {
        // Both the creator id and the source are needed to build a request, so without them
        // nothing loads and no stored event is replayed.
        if (TextUtils.isEmpty(uploaderId)
                || TextUtils.isEmpty(source)) {
            return;
        }

        if (1 == enterStyle) {
            loadUserDetail();
        }
        // Replays a UserInfoEvent received before this point, so its ids, header text and follow
        // state are applied now.
        if (refreshEvent != null) {
            onUploaderRefreshUserInfoEvent(refreshEvent);
        }
    }

    private void loadUserDetail() {
        // The error page is hidden up front so a retry starts clean, but the no-network branch
        // shows it again right away.
        errorPageView.setVisibility(View.INVISIBLE);
        if (NetworkUtils.isNoNetwork()) {
            showErrorState();
            return;
        }
        // The input object is reused, and its id and source are overwritten on every call, so a
        // reload after a refresh event asks for the new creator.
        if (detailInput == null) {
            detailInput = new UserDetailInput();
        }
        if (detailLoader == null) {
            detailLoader = new BaseModel<>(new ModelContract.ViewCallback<PersonalDetailBean>() {
                @Override
                public void onSuccess4(PersonalDetailBean data, int callType) {
                    // The response is stored before binding so the avatar click can later read its
                    // bigger avatar.
                    personalDetail = data;
                    bindUserDetail(data);

                    // The app bar gets new layout params with an UploaderAppBarLayoutBehavior only
                    // after data arrives, so its offset hook controls scrolling only while a
                    // profile is shown.
                    CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(-1, -2);
                    params.setBehavior(new UploaderAppBarLayoutBehavior());
                    appBarLayout.setLayoutParams(params);
                    final View layout = appBarLayout.getChildAt(0);
                    final AppBarLayout.LayoutParams parentParams = (AppBarLayout.LayoutParams) layout.getLayoutParams();
                    ((UploaderAppBarLayoutBehavior) params.getBehavior()).setOffsetValidation(new UploaderAppBarLayoutBehavior.IOffsetValidation() {
                        @Override
                        public void validateOffset(float offsetY, boolean toExpand) {
                            // A zero offset writes scroll flags 3 to the first child and reapplies
                            // its params; any other offset sets the flags to 0 on the same params
                            // object without calling setLayoutParams.
                            if (offsetY == 0.0f) {
                                parentParams.setScrollFlags(3);
                                layout.setLayoutParams(parentParams);
                                return;
                            }
                            parentParams.setScrollFlags(0);
                        }
                    });

                    // The pager is built after the header so the tab titles can use the counts
                    // from this response.
                    setupTabs(data);
                }

                @Override
                public void setLoading(boolean isLoading, int callType) {
                    // Only the start of loading is handled; the loading view is hidden later by
                    // setupTabs or showErrorState.
                    if (!isLoading) return;

                    refreshPageView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(int callType, NetException e) {
                    showErrorState();
                }

                @Override
                public boolean isAlive() {
                    // Results are delivered only while the fragment is attached, added and not
                    // being removed.
                    return !isDetached() && isAdded() && !isRemoving();
                }
            }, new PersonalDetailRepository());
        }
        detailInput.setUploaderId(uploaderId);
        detailInput.setSource(source);
        // Call type 0 is passed to refreshData.
        detailLoader.refreshData(detailInput, 0);
    }

    private void bindUserDetail(PersonalDetailBean personalDetail){
        // A null response leaves the header untouched, and setupTabs is still called after this
        // returns.
        if(personalDetail==null){
            return;
        }

        bindCounts(personalDetail);

        avatarUrl = personalDetail.getSmallAvatar();
        loadAvatar(avatarUrl);

        String nickName = personalDetail.getNickname();
        if (!TextUtils.isEmpty(nickName)) {
            uploaderNameText.setText(nickName);
            // The custom font is applied only to names without emoji.
            if (!EmojiUtils.containsEmoji(nickName)) {
                FontTextUtil.setFont(uploaderNameText, 0.5f);
            }
            collapseNameText.setText(nickName);
        }

        description = personalDetail.getDescription();
        // An empty or null description is replaced by a fixed resource string, so the emoji check
        // below never receives null.
        if (TextUtils.isEmpty(description)) {
            description = ResourceUtils.getString(R.string.uploader_user_no_desc);
        }

        // Text with emoji goes to a separate TextView and the other one is hidden, so exactly one
        // description view is visible at a time.
        if (!EmojiUtils.containsEmoji(description)) {
            descEmojiText.setVisibility(View.GONE);
            descText.setVisibility(View.VISIBLE);
            descText.setText(description);
            descText.setTextColor(ResourceUtils.getColor(R.color.lib_white));
        } else {
            descText.setVisibility(View.GONE);
            descEmojiText.setVisibility(View.VISIBLE);
            descEmojiText.setText(description);
            descEmojiText.setText(description);
        }

        String userCode = personalDetail.getUserCode();
        if (!TextUtils.isEmpty(userCode)) {
            vivoIdText.setText(userCode);
        }

        String uploaderSouceUrl = personalDetail.getSource();
        // A creator without a source URL has the source icon hidden instead of showing an empty
        // image.
        if (TextUtils.isEmpty(uploaderSouceUrl)) {
            sourceIcon.setVisibility(View.GONE);
        } else {
            sourceIcon.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(getContext(), imageLoadHolder, uploaderSouceUrl, sourceIcon);
        }

        // The row is made visible first and hidden again at the end only if gender, age and
        // location are all missing.
        genderAddressArea.setVisibility(View.VISIBLE);

        int sex = personalDetail.getGender();
        // Any gender value of 1 or more shows the gender area, but only the MALE and FEMALE
        // indexes change its text and icon; another positive value keeps whatever was shown
        // before.
        if (sex >= 1) {
            hasGender = true;
            genderArea.setVisibility(View.VISIBLE);
            if (UploaderConstant.Male.MALE.getIndex() == sex) {
                genderText.setText(UploaderConstant.Male.MALE.getName());
                genderImage.setImageDrawable(ResourceUtils
                    .getDrawableFromResource(R.drawable.gender_man));
            } else if (UploaderConstant.Male.FEMALE.getIndex() == sex) {
                genderText.setText(UploaderConstant.Male.FEMALE.getName());
                genderImage.setImageDrawable(ResourceUtils
                    .getDrawableFromResource(R.drawable.gender_woman));
            }
        } else {
            hasGender = false;
            genderArea.setVisibility(View.GONE);
        }

        int age = personalDetail.getAge();
        // Zero counts as a real age, so 25 shows "25" followed by the year string and 0 shows "0";
        // only negative values hide the age.
        if (age >= 0) {
            hasAge = true;
            uploaderAgeText.setVisibility(View.VISIBLE);
            uploaderAgeText.setText(age + ResourceUtils.getString(R.string.year));
        } else {
            hasAge = false;
            uploaderAgeText.setVisibility(View.GONE);
        }

        String location = personalDetail.getLocation();
        if (!TextUtils.isEmpty(location)) {
            hasLocation = true;
            uploaderAddressText.setVisibility(View.VISIBLE);
            uploaderAddressText.setText(location);
        } else {
            hasLocation = false;
            uploaderAddressText.setVisibility(View.GONE);
        }

        if (!hasGender && !hasAge && !hasLocation) {
            genderAddressArea.setVisibility(View.GONE);
        }

        // Only a related value of exactly 1 marks the creator as followed.
        isRelated = personalDetail.getRelated() == 1;
        // The same follow state is bound to both buttons so the expanded and collapsed headers
        // agree.
        bindInterest(interestView);
        bindInterest(collapseInterestView);
    }

    private void loadAvatar(String avatarUrl){
        // An empty URL shows the bundled default icon instead of starting an image request.
        if(TextUtils.isEmpty(avatarUrl)){
            uploaderIcon.setImageDrawable(ResourceUtils
                    .getDrawableFromResource(R.drawable.default_user_icon));
        }else{
            ImageLoader.getInstance().displayImage(getContext(), imageLoadHolder, avatarUrl, uploaderIcon);
        }
    }

    /**
     * Formats a count and styles only its last character. Below 10000 the plain text is set; below
     * 100000000 the last character gets an absolute size; from 100000000 up it also gets a
     * LargeNumberSpan with a negative vertical offset. For example 9999 stays plain, while
     * 123456789 gets both spans on its final character.
     */
    private void setCountText(TextView text, long count) {
        String showCount = MediaUtils.formatCountLocalized(count, true);
        AbsoluteSizeSpan suffixAxisSpanShort = new AbsoluteSizeSpan(ResourceUtils.getDimensionOffset(R.dimen.attention_fans_tab_text_40_px), false);
        SpannableStringBuilder styledCount = new SpannableStringBuilder(showCount);
        // The styled range runs from length - 1 to length, so it covers just the final character
        // of the formatted text.
        int suffixIndex = styledCount.length();
        if (count < 10000) {
            text.setText(showCount);
        } else if (count < 100000000) {
            styledCount.setSpan(suffixAxisSpanShort, suffixIndex - 1, suffixIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            text.setText(styledCount);
        } else {
            TabsScrollView.LargeNumberSpan smallerNumSpan = new TabsScrollView.LargeNumberSpan(
                    ResourceUtils.getDimensionOffset(R.dimen.attention_fans_tab_text_45_px), 0, -ResourceUtils.getDimensionOffset(R.dimen.attention_fans_tab_y_offset));
            styledCount.setSpan(suffixAxisSpanShort, suffixIndex - 1, suffixIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            styledCount.setSpan(smallerNumSpan, suffixIndex - 1, suffixIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            text.setText(styledCount);
        }
    }

    private void bindCounts(PersonalDetailBean personalDetail){
        long data = personalDetail.getVideoLikedNum();
        // The like count is kept in a field because the like dialog formats it again later.
        this.videoLikedNum = data;
        setCountText(likeCountText, data);

        long data2 = personalDetail.getFollowNum();
        setCountText(followCountText, data2);

        long data3 = personalDetail.getFansNum();
        setCountText(fansCountText, data3);
    }

    /**
     * Placeholder dashes shown while a different creator's details are pending; videoLikedNum
     * keeps the previous value until the next bindCounts.
     */
    private void resetCounts(){
        vivoIdText.setText("-");
        likeCountText.setText("-");
        followCountText.setText("-");
        fansCountText.setText("-");
        sourceIcon.setVisibility(View.GONE);
    }

    private void bindInterest(InterestView interestView){
        // The button is shown only for someone other than the logged-in account and only when an
        // id exists, but the follow data is bound either way.
        if (isOtherUser() && uploaderId != null) {
            interestView.setVisibility(View.VISIBLE);
        } else {
            interestView.setVisibility(View.GONE);
        }
        InterestUpData data = new InterestUpData(uploaderId, false, source);
        // Every follow request from this page carries the tag "13".
        data.tag = String.valueOf(13);
        interestView.setUpData(data);
        interestView.bindInterestData(isRelated);
    }

    /**
     * Only the expanded follow button is hidden here; the collapsed one keeps its visibility.
     */
    private void showErrorState() {
        interestView.setVisibility(View.GONE);
        refreshPageView.setVisibility(View.INVISIBLE);
        errorPageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.uploader_icon) {
            if (personalDetail == null)
                return;
            // A fresh bean carrying only the bigger avatar is sent to the big-image page, not the
            // whole profile.
            PersonalDetailBean detailBean = new PersonalDetailBean();
            detailBean.setBiggerAvatar(personalDetail.getBiggerAvatar());
            Bundle bundle = new Bundle();
            bundle.putSerializable("person", detailBean);
            // The integer 3 is stored as a Serializable extra under "from".
            bundle.putSerializable("from", 3);
            RouteDispatcher.routeWithExtra(activity, LinkConstants.ugcBigImageUrl, bundle);
            activity.overridePendingTransition(R.anim.big_image_activity_fade_in, 0);
        } else if (id == R.id.img_btn_uploader_back_white) {
            if(getActivity() == null) {
                return;
            }
            getActivity().onBackPressed();
        } else if (id == R.id.uploader_like_count || id == R.id.uploader_like_title) {
            // The name comes from the header text, so after a refresh event the dialog shows the
            // previewed name even before the details reload.
            LikeCountDialog likeDialog = new LikeCountDialog();
            String userName = uploaderNameText.getText().toString();
            String likeCount = MediaUtils.formatCountLocalized(videoLikedNum, true);
            likeDialog.setTitleText(ResourceUtils.getFormattedString(R.string.dialog_like_count_uploader, new Object[] {userName, likeCount}));
            likeDialog.setUserName(userName);
            likeDialog.setAvatarUrl(avatarUrl);
            likeDialog.showAllowingStateLoss(getFragmentManager(), "UgcUploaderFragment");
        } else if (id == R.id.uploader_follow_count || id == R.id.uploader_follow_title) {
            // Follows open the attention/fans page on tab 0 and fans open it on tab 1.
            openAttentionFans(0);
        } else if (id == R.id.uploader_fans_count || id == R.id.uploader_fans_title) {
            openAttentionFans(1);
        }
    }

    /**
     * The page receives the current header name and this creator's id and source, and is started
     * with request code 101.
     */
    private void openAttentionFans(int tab) {
        Intent intent = new Intent(getContext(), AttentionAndFansActivity.class);
        intent.putExtra("uploader_name", uploaderNameText.getText().toString());
        intent.putExtra("from_mine", false);
        intent.putExtra("attention_fans_tab", tab);
        intent.putExtra("uploader_id", uploaderId);
        intent.putExtra("source", source);
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onErrorRefresh() {
        // The toast is only a warning; the method goes on, and loadUserDetail shows the error page
        // again if there is still no network.
        if (!NetworkUtils.isNetworkConnected()) {
            ToastUtils.showResource(R.string.player_toast_network_unavailable);
        }

        if(getActivity() == null) {
            Logger.e("UgcUploaderFragment", "onErrorRefresh activity is null");
            return;
        }
        // The loading view is shown before the request so the retry shows progress right away.
        errorPageView.setVisibility(View.INVISIBLE);
        refreshPageView.setVisibility(View.VISIBLE);

        loadUserDetail();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here and unregistration in onDestroy tie event delivery to the fragment's
        // lifecycle, so the handlers run on the main thread while it exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // The per-creator algorithm data is cleared before the superclass teardown runs.
        onFinish();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Resets this creator's stored enter time to 0 and clears its exposure count.
     */
    private void onFinish() {
        AlgDataManger.getInstance().setUploaderEnterTime(uploaderId, 0);
        AlgDataManger.getInstance().uploaderExpoCountClear(uploaderId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploaderLoadVideoDataEvent(IndexedValue event) {
        if(getActivity() == null) {
            return;
        }
        if (TextUtils.isEmpty(uploaderId)) {
            return;
        }

        if (getActivity().hashCode() != event.getValue()) {
            return;
        }

        enterTime = System.currentTimeMillis();
        // The enter time is stored both locally for the exit report and in AlgDataManger for
        // reportUploaderOpen.
        AlgDataManger.getInstance().setUploaderEnterTime(uploaderId, System.currentTimeMillis());
        reportExposure();

        // A reload scheduled by a refresh event runs here, once, and the flag is then cleared.
        if (needsReload) {
            loadUserDetail();
            needsReload = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploaderFragmentBackEvent(StringValueEvent event) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        String eventName = event.value;
        if (!activity.getClass().getName().equals(eventName)) {
            return;
        }
        reportDetailExit();
    }

    /**
     * An empty request id is turned into null, so reports never send an empty string.
     */
    private String getRequestId() {
        if (TextUtils.isEmpty(requestId)) {
            return null;
        }
        return requestId;
    }

    private void reportExposure() {
        UgcUploaderExposeBean bean = new UgcUploaderExposeBean();
        bean.upId = uploaderId;
        bean.upSource = source;
        bean.algId = algId;
        bean.requestId = getRequestId();
        // Sent as an immediate trace event.
        ReportFacade.onTraceImmediateEvent("011|001|02|156", bean);
    }

    private void reportDetailExit() {
        // Whole seconds by integer division, so 12900 ms since entry gives a duration of 12.
        long duration = (System.currentTimeMillis() - enterTime) / 1000;

        String firstReqStr = firstRequest ? "1" : "0";

        UgcUploaderExposeBean bean = new UgcUploaderExposeBean();
        bean.upId = uploaderId;
        bean.upSource = source;
        bean.detailPageSource = String.valueOf(detailPageSource);
        bean.duration = String.valueOf(duration);
        bean.algId = algId;
        bean.requestId = getRequestId();
        bean.firstReq = firstReqStr;
        bean.posId = String.valueOf(posId);
        ReportFacade.onTraceImmediateEvent("011|001|58|156", bean);
        // Each exit report is followed by the algorithm open record.
        reportUploaderOpen();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploaderRefreshUserInfoEvent(UserInfoEvent event) {
        Logger.i("UgcUploaderFragment", "onUploaderRefreshUserInfoEvent: ");
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (activity.hashCode() != event.activityHashCode) {
            return;
        }
        // Stored and flagged before the viewCreated check, so even an early event is replayed by
        // initData and reloaded later.
        refreshEvent = event;
        needsReload = true;
        uploaderId = event.uploaderId;
        source = event.source;

        // The remaining fields are copied only when views exist; an early event gets them when
        // initData replays it.
        if(!viewCreated) return;
        requestId = event.requestId;
        algId = event.algId;
        firstRequest = event.firstReq;
        posId = event.posId;
        detailPageSource = event.detailPageSource;

        String nickName = event.nickname;
        // The name is set even when null; the null checks guard only the views.
        if (uploaderNameText != null) {
            uploaderNameText.setText(nickName);
        }
        if (collapseNameText != null) {
            collapseNameText.setText(nickName);
        }

        description = event.description;
        if (TextUtils.isEmpty(description)) {
            description = ResourceUtils.getString(R.string.uploader_user_no_desc);
        }
        if (!EmojiUtils.containsEmoji(description)) {
            if (descEmojiText != null) {
                descEmojiText.setVisibility(View.GONE);
            }
            if (descText != null) {
                descText.setVisibility(View.VISIBLE);
                descText.setText(description);
                descText.setTextColor(ResourceUtils.getColor(R.color.lib_white));
            }

        } else {
            if (descText != null) {
                descText.setVisibility(View.GONE);
            }
            if (descEmojiText != null) {
                descEmojiText.setVisibility(View.VISIBLE);
                descEmojiText.setText(description);
                descEmojiText.setText(description);
            }
        }

        // The demographic row stays hidden until the next full load binds gender, age and location
        // again.
        genderAddressArea.setVisibility(View.GONE);

        if(tabsScrollView != null) {
            TextView workTabView = tabsScrollView.getTabTextView(0);
            if(workTabView != null) {
                // Tab labels are formatted with an empty argument, so no counts show until
                // setupTabs runs.
                workTabView.setText(ResourceUtils.getFormattedString(R.string.other_work, new Object[]{""}));
            }
            TextView likeTabView = tabsScrollView.getTabTextView(1);
            if(likeTabView != null) {
                likeTabView.setText(ResourceUtils.getFormattedString(R.string.other_like, new Object[]{""}));
            }
        }

        loadAvatar(event.avatarUrl);

        if (isOtherUser() && uploaderId != null) {
            interestView.setVisibility(View.VISIBLE);
            collapseInterestView.setVisibility(View.VISIBLE);
        } else {
            interestView.setVisibility(View.GONE);
            collapseInterestView.setVisibility(View.GONE);
        }

        // Only a follow state of exactly 1 marks both buttons as followed.
        if (1 == event.followState) {
            interestView.setInterested(true);
            collapseInterestView.setInterested(true);
        } else {
            interestView.setInterested(false);
            collapseInterestView.setInterested(false);
        }

        resetCounts();
        tabsScrollView.setCurrentItem(0);
        // Emptying the list and notifying the adapter clears the pager; setupTabs builds a new
        // adapter after the reload.
        if(pagerAdapter != null && appBarLayout != null) {
            appBarLayout.setExpanded(true);
            fragments.clear();
            pagerAdapter.notifyDataSetChanged();
        }
    }

    private void reportUploaderOpen() {
        // Runs only when HostApp.isKaixinkan() is true.
        if (!HostApp.isKaixinkan()) {
            return;
        }
        long enterTime = AlgDataManger.getInstance().getUploaderEnterTime(uploaderId);
        // Measured in milliseconds from the enter time stored in AlgDataManger, unlike the seconds
        // in reportDetailExit.
        long duration = System.currentTimeMillis() - enterTime;
        int exposeCount = AlgDataManger.getInstance().getUploaderExpoCount(uploaderId);
        ActionUploader action = AlgDataManger.getInstance().buildUploaderItem(uploaderId, duration, exposeCount);
        AlgDataManger.getInstance().addUploaderOpenItem(action);
    }

    private void setupTabs(PersonalDetailBean personalDetail) {
        // A response arriving after the fragment is detached is dropped here.
        if(!isAdded() || getContext() == null) {
            return;
        }
        refreshPageView.setVisibility(View.INVISIBLE);

        // Both lists are cleared before rebuilding, so a reload does not add tabs on top of the
        // old ones.
        fragments.clear();
        tabTitles.clear();

        // The works tab is added first and the like tab second, which matches tab 0 and 1 in
        // reportTabExpose and in the tab label updates below.
        addWorksTab(personalDetail);
        addLikeTab(personalDetail);
        if(fragments.size() == 0 || tabTitles.size() == 0) {
            showErrorState();
            return;
        }

        // The first page is reported here because onPageSelected fires only when the page changes.
        reportTabExpose(0);

        FragmentManager fm = getChildFragmentManager();
        // A new adapter is built on every load from the child fragment manager, using the freshly
        // filled lists.
        pagerAdapter = new FragmentListAdapter(fm, fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        // The old listener is removed first so a reload does not report each page selection twice.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                reportTabExpose(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        // The pager is attached to the tab strip only once; later loads reuse it.
        if (tabsScrollView.getViewPager() == null) {
            tabsScrollView.setViewPager(viewPager);
        }

        if(tabsScrollView != null) {
            TextView workTabView = tabsScrollView.getTabTextView(0);
            if(workTabView != null) {
                // The labels are replaced with other_work and other_like strings holding the
                // counts, which differ from the adapter titles built from other_works and
                // mine_like.
                workTabView.setText(ResourceUtils.getFormattedString(R.string.other_work, new Object[]{personalDetail.getVideoNum()}));
            }
            TextView likeTabView = tabsScrollView.getTabTextView(1);
            if(likeTabView != null) {
                likeTabView.setText(ResourceUtils.getFormattedString(R.string.other_like, new Object[]{personalDetail.getLikeNum()}));
            }

            if(tabsScrollView.tabContainer != null) {
                // Old tab views are removed before buildTabs so the strip is rebuilt from scratch.
                tabsScrollView.tabContainer.removeAllViews();
            }

            tabsScrollView.buildTabs();
            tabsScrollView.updateTabStates();
        }
    }


    private void configureTabs() {
        tabsScrollView.setDefaultTextSize(ResourceUtils.dpToPx(14));
        tabsScrollView.setLargeNumberText(ResourceUtils.dpToPx(23));
        tabsScrollView.setTabTextColors(
                ResourceUtils.getColor(R.color.uploader_tab_text_unselected),
                ResourceUtils.getColor(R.color.uploader_tab_text_selected));
        tabsScrollView.setBoldValue(1.3f);
        tabsScrollView.setUnderLineColor(ResourceUtils.getColor(R.color.uploader_tab_underline));
        tabsScrollView.setNeedUnderLine(true);
        tabsScrollView.setUnderLineRound(true);
        tabsScrollView.setNeedUnderLineAnim(true);
        tabsScrollView.setUnderLineHeight(ResourceUtils.dpToPx(3.3f));
        tabsScrollView.setUnderLineRoundRadius(ResourceUtils.dpToPx(2));

        float paddingStart = 0.0f;
        // Tabs get a 10 dp start padding on API 23 and below, and none on newer versions.
        if (Build.VERSION.SDK_INT <= 23) {
            paddingStart = 10.0f;
        }
        tabsScrollView.setTabPadding(ResourceUtils.dpToPx(paddingStart));
        tabsScrollView.setTabPaddingEnd(ResourceUtils.dpToPx(18));
        tabsScrollView.setIndicatorFixedWidth(true, ResourceUtils.dpToPx(16.6f));
        tabsScrollView.setUnderLineBottom(ResourceUtils.dpToPx(3));
    }

    private void addWorksTab(PersonalDetailBean personalDetail){
        Bundle worksBundle = new Bundle();
        // Two ids go in: "uploader_id" comes from the response's user id and "userId" from this
        // fragment's field.
        worksBundle.putString("uploader_id", personalDetail.getUserId());
        worksBundle.putInt("tab_count",0);
        worksBundle.putInt("user_draft_num", 0);
        // The works tab uses video type 3 and sets tab count and draft count to 0; addLikeTab uses
        // type 4 and leaves those keys out.
        worksBundle.putInt("user_ugc_video_type", 3);
        worksBundle.putString("userId",uploaderId);
        worksBundle.putString("source",  source);
        worksBundle.putString("request_id", requestId);
        worksBundle.putString("alg_id", algId);

        UploaderSmallVideoFragment worksFragment = new UploaderSmallVideoFragment();
        worksFragment.setArguments(worksBundle);
        fragments.add(worksFragment);

        String title = ResourceUtils.getFormattedString(R.string.other_works, new Object[]{personalDetail.getVideoNum()});
        tabTitles.add(title);
    }

    private void addLikeTab(PersonalDetailBean personalDetail){
        // Same keys as the works tab apart from the type, so both child fragments query the same
        // creator.
        Bundle worksBundle = new Bundle();
        worksBundle.putString("uploader_id", personalDetail.getUserId());
        worksBundle.putInt("user_ugc_video_type", 4);
        worksBundle.putString("userId",uploaderId);
        worksBundle.putString("source",  source);
        worksBundle.putString("request_id", requestId);
        worksBundle.putString("alg_id", algId);

        UploaderSmallVideoFragment worksFragment = new UploaderSmallVideoFragment();
        worksFragment.setArguments(worksBundle);
        fragments.add(worksFragment);

        String title = ResourceUtils.getFormattedString(R.string.mine_like, new Object[]{personalDetail.getLikeNum()});
        tabTitles.add(title);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void reportInterestClick(int type) {
        // Type 0 reads the expanded button's state and any other type the collapsed one.
        boolean interested = (type == 0 ? interestView.getInterestedStatus() : collapseInterestView.getInterestedStatus());
        int focusStatus = interested ? 1 : 0;
        // The reported value is the inverse of the button's state: an interested button gives
        // focusStatus "0" and a not-interested one gives "1".
        focusStatus = focusStatus == 1 ? 0 : 1;
        String firstReqStr = firstRequest ? "1" : "0";

        UgcUploaderExposeBean bean = new UgcUploaderExposeBean();
        bean.upId = uploaderId;
        bean.upSource = source;
        bean.focusStatus = String.valueOf(focusStatus);
        bean.algId = algId;
        bean.requestId = getRequestId();
        bean.firstReq = firstReqStr;
        bean.posId = String.valueOf(posId);
        ReportFacade.onTraceImmediateEvent("011|002|01|156", bean);
    }

    private void reportTabExpose(int tab) {
        String eventId;
        // Tab 0 uses one event id and any other position uses the second; unlike the other
        // reports, these go out as delayed trace events.
        if (tab == 0) {
            eventId = "011|003|02|156";
        } else {
            eventId = "011|004|02|156";
        }

        UgcUploaderExposeBean bean = new UgcUploaderExposeBean();
        bean.upId = uploaderId;
        bean.upSource = source;
        bean.algId = algId;
        bean.requestId = getRequestId();

        ReportFacade.onTraceDelayEvent(eventId, bean);
    }

    public boolean isOtherUser() {
        // When no account is logged in every creator counts as someone else; otherwise only an
        // openid equal to uploaderId means it is the user's own page.
        if (!VivoSystemAccount.isLogin(activity)) {
            return true;
        }
        String openId = VivoSystemAccount.getOpenid(activity);
        if (openId.equals(uploaderId)) {
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 101 updates the follow and fan counts, and a missing extra shows
        // as 0.
        if (101 == resultCode) {
            int attentionNum = data.getIntExtra("attention_num", 0);
            int fansNum = data.getIntExtra("fans_num", 0);
            setCountText(followCountText, attentionNum);
            setCountText(fansCountText, fansNum);
        }
    }
}
