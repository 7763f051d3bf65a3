/*
 * Binds an operate item (type 2, operate type 1) as a standalone row delegate rather than a
 * subclass of SmallVideoBaseDelegate: a picture, title, tag, an action button, a share icon and a
 * feedback overlay. The row and button become clickable only when the item has an H5 url. A tap
 * notifies the tab callback, routes to that url and sends a click report chosen by listType.
 * listType also sets the tag's top margin, the share icon's padding and the share scene. The title
 * flag is read from SmallVideoConfig once, when the delegate is built.
 */
package com.vivo.video.online.smallvideo.tab.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.typeface.TypefaceManager;
import com.vivo.video.baselibrary.ui.click.ThrottledClickListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.smallvideo.config.SmallVideoConfig;
import com.vivo.video.online.smallvideo.tab.SmallVideoTabCallback;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.OnlineVideoHelper;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.smallvideo.ReportSmallVideoDiscoverBean;
import com.vivo.video.share.ShareData;
import com.vivo.video.share.SmallShareFeedbackHelper;

class SmallVideoOperateDelegate implements ItemViewDelegate<OnlineVideo> {

	private Context context;
	private ImageLoadListener imageLoader;
	private boolean titleFlag = SmallVideoConfig.isShowTitle();
	/**
	 * 1 selects the alternate report event and share scene 21; 0 selects the first-line spacing
	 * for rows 0 and 1.
	 */
	private int listType;
	private SmallVideoTabCallback listener;

	public SmallVideoOperateDelegate(Context context, ImageLoadListener imageLoader,
	                                 int listType, SmallVideoTabCallback listener) {
		this.context = context;
		this.imageLoader = imageLoader;
		this.listType = listType;
		this.listener = listener;
	}

	@Override
	public int getLayoutId() {
		return R.layout.small_video_operate_item;
	}

	@Override
	public boolean isForViewType(OnlineVideo item, int position) {
		return item.getType() == 2 && item.getOperateType()
				== 1;
	}

	@Override
	public void convert(CommonViewHolder holder, final OnlineVideo video, final int position) {
		View operateRootLayout = holder.getView(R.id.operate_root);

		TextView title = (TextView) holder.getView(R.id.small_video_item_title);
		ImageView thumb = (ImageView) holder.getView(R.id.small_video_item_cover);
		ImageView bottomBg = (ImageView) holder.getView(R.id.small_text_cover);
		TextView buttonItem = (TextView) holder.getView(R.id.small_video_operate_item_btn);
		// The typeface from TypefaceManager is applied again on every bind.
		buttonItem.setTypeface(TypefaceManager.getTypeface());
		TextView buttonText = (TextView) holder.getView(R.id.small_video_operate_tag);
		ImageView shareIcon = (ImageView) holder.getView(R.id.small_video_share_icon);

		thumb.setContentDescription(video.getOperateTitle());
		buttonText.setText(video.getOperateTag());
		title.setText(video.getOperateTitle());
		bottomBg.setBackgroundResource(R.drawable.player_control_view_full_cover_bg);

		String operateUrl = video.getOperatePicUrl();
		// Uses the shared default options, not the base delegate's 9:16 cover options.
		ImageLoader.getInstance().load(context, imageLoader, operateUrl, thumb, ImageOptions.getDefaultOptions());
		// With an empty H5 url the button is hidden and the root's click listener is cleared, so a
		// recycled row does not keep the previous item's target.
		if (!StringUtils.isEmpty( video.getOperateH5Url())) {
			buttonItem.setVisibility(View.VISIBLE);
			// One listener is shared by the row and the button, so both taps do the same thing:
			// notify the callback, route to the H5 url with the item title, then report. listType
			// 1 reports the mapped ad type; other lists report a fixed 2.
			ThrottledClickListener clickListener = new ThrottledClickListener() {
				@Override
				public void onThrottledClick(View v) {
					if (listener != null) {
						listener.onLoadFinished();
					}
					RouteDispatcher.routeWithExtra(context, video.getOperateH5Url(), video.getTitle());
					if (listType == 1) {
						ReportFacade.onTraceJumpImmediateEvent("158|001|01|051", new ReportSmallVideoDiscoverBean(position, ReportHelper.mapAdType(video.getType()), ReportHelper.getReportId(video), 2));
					} else {
						ReportFacade.onTraceJumpImmediateEvent("011|004|01|051", new ReportSmallVideoDiscoverBean(position, 2, ReportHelper.getReportId(video), 2));
					}
				}
			};

			operateRootLayout.setOnClickListener(clickListener);
			buttonItem.setOnClickListener(clickListener);
		} else {
			buttonItem.setVisibility(View.GONE);
			operateRootLayout.setOnClickListener(null);
		}

		if (!titleFlag) {
			title.setVisibility(View.GONE);
		}

		shareIcon.setOnClickListener(new ThrottledClickListener() {
			@Override
			public void onThrottledClick(View v) {
				super.onThrottledClick(v);
				shareVideo(video);
			}
		});

		// Worked case for listType 0, rows 0 and 1: the tag's top margin is 22 dp and the share
		// top padding is the first-line dimension. For other listTypes, those rows get the ads tag
		// margin and 0 padding. Rows 2 and up always get a 6 dp margin and the normal share
		// padding minus 5 dp. Unlike the base delegate, no curved-screen check is made.
		int titlePaddingTop = 0;
		int sharePaddingTop = 0;
		if (listType == 0) {
			titlePaddingTop = ResourceUtils.dpToPx(22.0F);
			sharePaddingTop = ResourceUtils.getDimensionOffset(R.dimen.small_video_list_share_padding_top_first_line);
		} else {
			titlePaddingTop = ResourceUtils.getDimensionOffset(R.dimen.small_video_ads_tag_text_margin_top);
		}

		if (position == 0 || position == 1) {
			// The cast requires the tag's parent to be a FrameLayout; the margins are changed in
			// place on its existing params.
			FrameLayout.LayoutParams buttonTextlLayoutParams = (FrameLayout.LayoutParams) buttonText.getLayoutParams();
			buttonTextlLayoutParams.setMargins(buttonTextlLayoutParams.leftMargin, titlePaddingTop,
					buttonTextlLayoutParams.rightMargin,buttonTextlLayoutParams.bottomMargin);
			shareIcon.setPadding(shareIcon.getPaddingLeft(), sharePaddingTop, shareIcon.getPaddingRight(), shareIcon.getPaddingBottom());
		} else {
			FrameLayout.LayoutParams buttonTextlLayoutParams = (FrameLayout.LayoutParams) buttonText.getLayoutParams();
			buttonTextlLayoutParams.setMargins(buttonTextlLayoutParams.leftMargin, ResourceUtils.dpToPx(6),
					buttonTextlLayoutParams.rightMargin,buttonTextlLayoutParams.bottomMargin);
			shareIcon.setPadding(shareIcon.getPaddingLeft(),
					context.getResources().getDimensionPixelOffset(R.dimen.small_video_list_share_padding_top_normal) - ResourceUtils.dpToPx(5),
					shareIcon.getPaddingRight(), shareIcon.getPaddingBottom());
		}

		View feedbackCover = holder.getView(R.id.small_video_list_feedback_cover);
		TextView feedbackBtn = (TextView) holder.getView(R.id.small_video_list_feedback_btn);

		// The long press is attached to the root rather than the picture, and it consumes the
		// event.
		operateRootLayout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (listener != null) {
					listener.onPageChanged(position);
				}
				return true;
			}
		});

		// Overlay visibility follows the item's flag on every bind.
		if (video.isSmallFeedbackShowing()) {
			feedbackCover.setVisibility(View.VISIBLE);
		} else {
			feedbackCover.setVisibility(View.GONE);
		}
		// Notifies the callback and opens the share sheet; both steps run only when a listener is
		// set.
		feedbackBtn.setOnClickListener(new ThrottledClickListener() {
			@Override
			public void onThrottledClick(View v) {
				if (listener != null) {
					listener.onLoadFinished();
					shareVideo(video);
				}
			}
		});

		feedbackCover.setOnClickListener(new ThrottledClickListener() {
			@Override
			public void onThrottledClick(View v) {
				if (listener != null) {
					listener.onLoadFinished();
				}
			}
		});
	}

	/**
	 * Builds operate share data without a cover image; the scene is 21 for listType 1 and 9
	 * otherwise.
	 */
	private void shareVideo(OnlineVideo video) {
		ShareData shareData = OnlineVideoHelper.createOperateShare(video);
		shareData.shareType = 103;
		shareData.tab = 2;
		shareData.shareScene = listType == 1 ? 21 : 9;
		new SmallShareFeedbackHelper(context).showFeedback(shareData);
	}
}
