/*
 * Implements the ad variant of the immersive detail page. After the base class binds a
 * SmallVideoDetailPageItem, it takes the AdsItem from the item's video and fills the tag, logo or
 * source text, nickname, title, avatar and download button according to adStyle. Taps on the
 * avatar, nickname, title and button, plus a left swipe, go to AdsActionHandler with position
 * codes from getAdPosition and getAdSubPosition. When the page becomes visible it reports an
 * impression, and one Handler chains two 5-second delays: first it highlights the button, then it
 * slides in a float view for app ads whose app is not installed.
 */
package com.vivo.video.online.smallvideo.detail.detailpage.base;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageLoaderHelper;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.online.ads.AdDeepLinkHelper;
import com.vivo.video.online.ads.AdsActionHandler;
import com.vivo.video.online.ads.AdsDownloadReporter;
import com.vivo.video.online.model.AdsItem;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.smallvideo.detail.detailpage.model.SmallVideoDetailPageItem;
import com.vivo.video.online.smallvideo.detail.immersiveads.ImmersiveAdsManager;
import com.vivo.video.online.smallvideo.detail.immersiveads.SmallVideoDetailAdsFloatView;
import com.vivo.video.online.smallvideo.detail.widget.SmallImmersiveAdsPlayControlView;
import com.vivo.video.online.smallvideo.detail.widget.SmallPlayControlView;
import com.vivo.video.online.util.AdDownloadUtils;
import com.vivo.video.online.util.AdReportUtils;
import com.vivo.video.player.PlayControlView;
import com.vivo.video.player.PlayControlWrapper;
import com.vivo.video.sdk.ad.AdsReportSdk;
import com.vivo.video.sdk.download.b.ViewCallbackWrapper;
import com.vivo.video.sdk.download.view.AdDownloadButtonPresenter;
import com.vivo.video.sdk.download.view.progress.CommonDownLoadApkView;
import com.vivo.video.smallvideo.R;

/**
 * Reuses the parent's user views (userIconView, userNameText, titleTextView) and fills them with
 * ad content; for a video without an ad only the parent's binding runs.
 */
@ReportClassDescription(author = "zhangsan", classType = ClassType.FRAGMENT, description = "沉浸式小视频广告")
public class ImmersiveAdsDetailFragment extends ImmersiveDetailFragment {

	protected CommonDownLoadApkView downloadApkView;
	private TextView adsTagView;
	private LinearLayout userArea2;
	/**
	 * Avatar options: circular and cached, with the default ad icon shown both while loading and
	 * on failure.
	 */
	private static final ImageOptions iconOptions = new ImageOptions.ImageOptionsBuilder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.loadingImage(R.drawable.small_video_detail_ads_default_icon)
		.failImage(R.drawable.small_video_detail_ads_default_icon)
		.circleCrop(true).build();

	/**
	 * Logo options: square with 1dp rounded corners and no loading placeholder.
	 */
	private static final ImageOptions logoOptions = new ImageOptions.ImageOptionsBuilder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.failImage(R.drawable.default_ads_icon)
		.cornerRadius((float) ResourceUtils.dpToPx(1.0F))
		.circleCrop(false).build();

	public SmallVideoDetailAdsFloatView adsFloatView;

	private SmallVideoDetailPageItem pageItem2;
	private AdsItem adsItem;
	private ImageView adsLogoView;
	private TextView adsSourceView;
	private FrameLayout adsLayout;
	private TextView circleTagView;

	public ImageLoaderHelper imageLoaderHelper;
	private LinearLayout downloadLayout;
	public ObjectAnimator flowAnimator;
	/**
	 * Holds every pending flow step, so removeCallbacksAndMessages(null) cancels both the delayed
	 * highlight and the delayed float animation.
	 */
	private Handler handler3 = new Handler();

	public static ImmersiveAdsDetailFragment newInstance(@NonNull SmallVideoDetailPageItem item) {
		return newInstance(item, false);
	}

	/**
	 * Writes the same argument keys that ImmersiveDetailFragment.newInstance uses but omits
	 * from_follow, so the parent's initContentView reads that flag as false.
	 */
	public static ImmersiveAdsDetailFragment newInstance(@NonNull SmallVideoDetailPageItem item, boolean autoComment) {
		ImmersiveAdsDetailFragment fragment = new ImmersiveAdsDetailFragment();
		Bundle args = new Bundle();
		args.putParcelable("detail_args_key", item);
		args.putBoolean("auto_pop_comment", autoComment);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		if (HostApp.isUgcApp()) {
			return R.layout.small_video_immersive_ads_detail_fragment_ugc;
		}
		return R.layout.small_video_immersive_ads_detail_fragment;
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		downloadApkView = (CommonDownLoadApkView) findView(R.id.common_downloader_apk_view);
		adsFloatView = (SmallVideoDetailAdsFloatView) findView(R.id.small_video_detail_ads_flow_view);
		adsTagView = (TextView) findView(R.id.small_video_ads_tag);
		userArea2 = (LinearLayout)findView(R.id.small_video_user_area);
		adsSourceView = (TextView) findView(R.id.ads_source);
		adsLogoView = (ImageView) findView(R.id.ads_logo);
		circleTagView = (TextView) findView(R.id.circle_tag);
		adsLayout = (FrameLayout)findView(R.id.ads_lyout);
		downloadLayout = (LinearLayout)findView(R.id.layout_download);
	}

	@Override
	public void bindDetailItem(SmallVideoDetailPageItem item, int position) {
		if (item == null || item.getVideo() == null) {
			return;
		}
		// Both fields are stored before the parent binds, so an overridden method it calls during
		// binding, such as getPlayerView, which reads both, already sees them.
		pageItem2 = item;
		adsItem = item.getVideo().getAd();
		super.bindDetailItem(item, position);
		if(adsItem == null) {
			return;
		}

		// A fresh helper is created per bind; getPlayerView hands the same helper to the ad
		// control view.
		imageLoaderHelper = new ImageLoaderHelper(this);
		// bindAdTag and bindAdStyle dereference adsItem without checking, so they rely on the null
		// return above.
		bindAdTag();
		bindUserInfo();
		bindAdStyle();
		bindUserIcon();
	}

	private void bindUserIcon() {
		if (userIconView == null) {
			return;
		}
		userIconView.setVisibility(View.VISIBLE);
		if(adsItem == null){
			return;
		}
		if (!StringUtils.isEmpty(adsItem.sourceAvatar)) {
			ImageLoader.getInstance().displayImage(getContext(), imageLoaderHelper, adsItem.sourceAvatar, userIconView,
				iconOptions);
		} else {
			if (adsItem.appInfo != null && !StringUtils.isEmpty(adsItem.appInfo.iconUrl)) {
				ImageLoader.getInstance().displayImage(getContext(), imageLoaderHelper, adsItem.appInfo.iconUrl, userIconView,
					iconOptions);
			} else {
				userIconView.setImageResource(R.drawable.small_video_detail_ads_default_icon);
			}
		}
		// Style 5 sends the avatar tap with sub-position 18; other styles send position 11 only;
		// both record click scene 8.
		if (adsItem.adStyle == 5) {
			userIconView.setOnClickListener(view -> {
				AdsActionHandler.onAdClickWithSubPosition(getContext(), getAdPosition(userIconView), adsItem,
					getAdSubPosition(userIconView));
				AdsActionHandler.recordClickScene(8);
			});
		} else {
			userIconView.setOnClickListener(view -> {
				AdsActionHandler.onAdClick(getContext(), getAdPosition(userIconView), adsItem);
				AdsActionHandler.recordClickScene(8);
			});
		}
	}

	private void bindAdTag() {
		if (TextUtils.isEmpty(adsItem.tag)) {
			adsTagView.setVisibility(View.GONE);
		} else {
			adsTagView.setText(adsItem.tag);
			// 拦截标签上的点击
			adsTagView.setOnClickListener(view -> {
			});
		}

		if (adsItem != null) {
			adsLayout.setVisibility(View.VISIBLE);

			// The logo wins over adText: with a logo, the logo shows and the text hides; with only
			// text, the text shows; with neither, the whole ad area and the circle tag are hidden.
			if (StringUtils.isEmpty(adsItem.adLogo) && StringUtils.isEmpty(adsItem.adText)) {
				adsLayout.setVisibility(View.GONE);
				circleTagView.setVisibility(View.GONE);
			} else {
				if (!StringUtils.isEmpty(adsItem.adLogo)) {
					//logo可用
					ImageLoader.getInstance().loadImage(getContext(), adsItem.adLogo, adsLogoView, logoOptions);
					adsLogoView.setVisibility(View.VISIBLE);
					adsSourceView.setVisibility(View.GONE);
					circleTagView.setVisibility(View.VISIBLE);
				} else {
					adsSourceView.setText(adsItem.adText);
					adsLogoView.setVisibility(View.GONE);
					adsSourceView.setVisibility(View.VISIBLE);
					circleTagView.setVisibility(View.VISIBLE);
				}

			}
		}
	}


	private void bindAdStyle() {
		// Styles 1 and 8 get a plain button that opens the ad, and styles 2, 5 and 6 get a
		// download presenter. Other styles leave the button as laid out, yet every style has its
		// background reset to the normal drawable.
		switch (adsItem.adStyle) {
			case 1:
			case 8:
				bindDownloadContent();
				break;
			case 2:
			case 5:
			case 6:
				bindDownloadButton();
				break;
			default:
				break;
		}
		downloadApkView.setdownLoadViewbg(ResourceUtils.getDrawable(R.drawable.ads_download_bg_normal));
	}

	private void bindDownloadButton() {
		if (downloadApkView == null || adsItem == null) {
			return;
		}
		if (adsItem.appInfo != null) {
			downloadApkView.setVisibility(View.VISIBLE);

			// The presenter reports and intercepts with sub-position 25, the value
			// getAdSubPosition returns for the download view.
			AdDownloadButtonPresenter presenter = new AdDownloadButtonPresenter.Builder()
				.setLifecycleOwner(this)
				.setButtonView(downloadApkView)
				.setDownloadItem(AdDownloadUtils.createDownloadTask(adsItem))
				.setAdReportItem(ReportHelper.buildAdReportItem(adsItem, 1, getAdSubPosition(downloadApkView), 7))
				.setInterceptor(new AdsDownloadReporter(getContext(), adsItem, getAdSubPosition(downloadApkView)))
				.build();

			// The presenter is tied to the button through its attach-to-window callback.
			downloadApkView.setAttachToWindowListener(new ViewCallbackWrapper(presenter));
		} else {
			// Without appInfo there is nothing to download, so the button is hidden.
			downloadApkView.setVisibility(View.GONE);
		}

	}

	private void bindDownloadContent() {
		if (downloadApkView == null || adsItem == null || downloadLayout == null) {
			return;
		}
		downloadApkView.setVisibility(View.VISIBLE);
		// Both the button and its surrounding layout open the ad with position 8; unlike the
		// avatar and nickname, no click scene is recorded here.
		downloadApkView.setOnClickListener(view -> {
			AdsActionHandler.onAdClick(getContext(), getAdPosition(downloadApkView), adsItem);
		});
		downloadLayout.setOnClickListener(view -> {
			AdsActionHandler.onAdClick(getContext(), getAdPosition(downloadApkView), adsItem);
		});
		downloadApkView.setContent(AdDownloadUtils.getAdButtonText(adsItem));
	}


	/**
	 * Runs from bindDetailItem and again on every setUserVisible, so the ad's name and title are
	 * reapplied each time visibility changes. The name uses the app name for styles 2, 5 and 8 and
	 * the source for style 1, with a fallback string when empty; other styles keep the existing
	 * text.
	 */
	private void bindUserInfo() {
		userNameText.setVisibility(View.VISIBLE);
		if(adsItem == null){
			return;
		}
		switch (adsItem.adStyle) {
			case 2:
			case 5:
			case 8:
				if (adsItem.appInfo == null || TextUtils.isEmpty(adsItem.appInfo.name)) {
					userNameText.setText(R.string.small_immersive_ads_reset);
				} else {
					userNameText.setText(
						ResourceUtils.getFormattedString(R.string.small_video_user_nickname_pre, adsItem.appInfo.name));
				}
				break;
			case 1:

				if (TextUtils.isEmpty(adsItem.source)) {
					userNameText.setText(R.string.small_immersive_ads_reset);
				} else {
					userNameText.setText(
						ResourceUtils.getFormattedString(R.string.small_video_user_nickname_pre, adsItem.source));
				}
				break;
			default:
				break;
		}
		// The title shares the nickname handler, so title taps are reported with the nickname's
		// position codes.
		userNameText.setOnClickListener(view -> onNicknameClick());
		titleTextView.setVisibility(View.VISIBLE);
		titleTextView.setOnClickListener(view -> onNicknameClick());

		switch (adsItem.adStyle) {
			case 2:
			case 5:
			case 8:
				if (adsItem.video != null) {
					titleTextView.setText(adsItem.video.title);
				}
				break;
			case 1:
				// Style 1 falls back from the video title to the materials title and hides the
				// title when both are empty.
				if (adsItem.video != null && !TextUtils.isEmpty(adsItem.video.title)) {
					titleTextView.setText(adsItem.video.title);
				} else if (adsItem.materials != null && !TextUtils.isEmpty(adsItem.materials.title)) {
					titleTextView.setText(adsItem.materials.title);
				} else {
					titleTextView.setVisibility(View.GONE);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * For style 5 the tap carries sub-position 20 if the app is installed or 19 if not, and scene
	 * 8 is recorded only when it is not installed.
	 */
	private void onNicknameClick() {
		if (adsItem.adStyle == 5) {
			if (isAppInstalled()) {
				AdsActionHandler.onAdClickWithSubPosition(getContext(), getAdPosition(userNameText), adsItem, getAdSubPosition(userNameText));
			} else {
				AdsActionHandler.onAdClickWithSubPosition(getContext(), getAdPosition(userNameText), adsItem, getAdSubPosition(userNameText));
				AdsActionHandler.recordClickScene(8);
			}
		} else {
			AdsActionHandler.onAdClick(getContext(), getAdPosition(userNameText), adsItem);
			AdsActionHandler.recordClickScene(8);
		}
	}

	/**
	 * Without appInfo this returns false, so a missing appInfo is treated as not installed.
	 */
	private boolean isAppInstalled() {
		if (adsItem != null && adsItem.appInfo != null) {
			return AdDeepLinkHelper.isAppInstalled(getContext(), adsItem.appInfo.appPackage);
		}
		return false;
	}


	@Override
	public PlayControlView<? extends SmallPlayControlView> getPlayerView() {
		// Needs pageItem2 from bindDetailItem first, because getPageType is called on it; a new ad
		// control view is built on every call.
		SmallImmersiveAdsPlayControlView view = new SmallImmersiveAdsPlayControlView(getContext());
		view.setFrom(pageItem2.getPageType());
		view.setAdsItem(adsItem);
		view.setImageLoaderHelper(imageLoaderHelper);
		return new PlayControlWrapper<>(view);
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Every visibility hint change reruns the impression and timer logic in refreshAds.
		refreshAds();
	}

	public void refreshAds() {
		if(pageItem2 == null || pageItem2.getVideo() == null){
			return;
		}
		if(downloadApkView == null){
			return;
		}

		// Drops any flow steps posted for an earlier visibility, so repeated hints never stack
		// timers.
		handler3.removeCallbacksAndMessages(null);

		// The float view is hidden on each refresh and reappears only through a new
		// showFlowAnimation.
		if (adsFloatView != null && adsFloatView.getVisibility() == View.VISIBLE) {
			adsFloatView.setVisibility(View.GONE);
		}
		if (getUserVisibleHint()) {
			handler3.postDelayed(() -> scheduleFlowShow(), 5000L);
			if (adsItem != null) {
				AdsReportSdk.getInstance().reportImpression(JsonUtils.encode(adsItem), AdReportUtils.createReportParams(adsItem));
				// Each visible showing with an ad reports one impression, then calls removeFirstAd
				// on the shared ImmersiveAdsManager.
				ImmersiveAdsManager.getInstance().removeFirstAd();
			}
		} else {
			// 切换到隐藏状态，新样式下载按钮回到平时状态
			if (AdsActionHandler.isNewStyleDownloadView(downloadApkView) && downloadApkView != null && downloadApkView.getVisibility() == View.VISIBLE) {
				downloadApkView.setdownLoadViewbg(ResourceUtils.getDrawable(R.drawable.ads_download_bg_normal));
			}
		}

	}



	/**
	 * Runs 5 s after the page becomes visible or resumes; for eligible styles it posts the float
	 * animation 5 s later, 10 s in all.
	 */
	private void scheduleFlowShow() {
		if(adsItem == null){
			return;
		}
		if(downloadApkView == null){
			return;
		}

		// 新样式下载按钮切换为高亮背景
		if (AdsActionHandler.isNewStyleDownloadView(downloadApkView)) {
			downloadApkView.setdownLoadViewbg(ResourceUtils.getDrawable(R.drawable.ads_download_bg_pink));
		}

		// 只有以下广告样式需要弹出浮层
		switch (adsItem.adStyle) {
			case 2:
			case 5:
			case 6:
			case 8:
				break;
			default:
				return;
		}

		// 判断应用是否已经安装
		if (adsItem.appInfo != null && !AdDeepLinkHelper.isAppInstalled(GlobalContext.getContext(), adsItem.appInfo.appPackage)) {
			handler3.postDelayed(() -> showFlowAnimation(),5000L);
		}
	}

	private void showFlowAnimation() {
		if (adsFloatView == null) {
			return;
		}
		adsFloatView.setVisibility(View.VISIBLE);
		adsFloatView.setAdsItem(adsItem);

		// The animator is built once and reused; a running animation is cancelled before restart.
		// It moves translationX from the view's current value to the dimen over 200 ms.
		if (flowAnimator != null && flowAnimator.isRunning()) {
			flowAnimator.cancel();
		}

		if (flowAnimator == null) {
			flowAnimator = ObjectAnimator.ofFloat(adsFloatView, "translationX",
				ResourceUtils.getDimen(R.dimen.small_ads_flow_view_translation_x));
			flowAnimator.setDuration(200L);
		}
		flowAnimator.start();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pending flow steps are dropped while paused; onResume reposts from the start rather than
		// continuing the countdown.
		handler3.removeCallbacksAndMessages(null);
	}

	@Override
	public void onResume() {
		super.onResume();
		handler3.removeCallbacksAndMessages(null);
		if (getUserVisibleHint() && adsItem != null) {
			handler3.postDelayed(() -> scheduleFlowShow(), 5000L);
		}
	}

	@Override
	public void setUserVisible(boolean visible) {
		super.setUserVisible(visible);
		// Reapplies the ad name and title after the parent's visibility handling.
		bindUserInfo();
	}

	@Override
	public void onFeedbackClosed(boolean isLiked) {
		// A like restores the user area, name and title; otherwise the area goes INVISIBLE and
		// keeps its layout space.
		super.onFeedbackClosed(isLiked);
		if (isLiked) {
			userArea2.setVisibility(View.VISIBLE);
			userNameText.setVisibility(View.VISIBLE);
			titleTextView.setVisibility(View.VISIBLE);
		} else {
			userArea2.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public boolean onSwipeLeft() {
		// Returns false when there is no ad. Otherwise it records scene 8, opens the ad with
		// position 12 (style 5 adds sub-position 28) and returns true.
		if(adsItem == null){
			return false;
		}
		AdsActionHandler.recordClickScene(8);
		if (adsItem.adStyle == 5) {
			AdsActionHandler.onAdClickWithSubPosition(getContext(), 12, adsItem, 28);
			return true;
		} else {
			AdsActionHandler.onAdClick(getContext(), 12, adsItem);
			return true;
		}
	}

	/**
	 * Maps the avatar to 11, the nickname to 9 and the download button to 8; a null or unknown
	 * view gives -1.
	 */
	public int getAdPosition(View view) {
		if (view == null) {
			return -1;
		}
		int id = view.getId();
		if (id == R.id.small_user_icon) {
			return 11;
		} else if (id == R.id.user_name) {
			return 9;
		} else if (id == R.id.common_downloader_apk_view) {
			return 8;
		}
		return -1;
	}

	/**
	 * Maps the avatar to 18, the nickname to 20 if the app is installed or 19 if not, and the
	 * download button to 25; a null or unknown view gives -1.
	 */
	public int getAdSubPosition(View view) {
		if (view == null) {
			return -1;
		}
		int id = view.getId();
		if (id == R.id.small_user_icon) {
			return 18;
		} else if (id == R.id.user_name) {
			if (isAppInstalled()) {
				return 20;
			}
			return 19;
		} else if (id == R.id.common_downloader_apk_view) {
			return 25;
		}
		return -1;
	}

}
