/*
 * Binds one grid cell of an uploader's small-video list: it loads the cover image and shows a
 * formatted play count. On a throttled tap it opens UploaderSmallVideoDetailActivity with a
 * scale-up animation from the cover. The tap also sends a report event and stores the tapped
 * position in the VideoListManagerRegistry entry for the fragment identifier, so that entry must
 * exist before a tap. Because isForViewType always returns true, this delegate accepts any item
 * the adapter gives it.
 */
package com.vivo.video.uploader.uploaderdetail.binder;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.ui.listener.ThrottledClickListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.FontTextUtil;
import com.vivo.video.online.smallvideo.detail.ugcstyle.dataloader.VideoListManagerRegistry;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.player.utils.MediaUtils;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.uploader.R;
import com.vivo.video.uploader.report.UploaderReportBean;
import com.vivo.video.uploader.uploaderdetail.smallvideodetail.UploaderSmallVideoDetailActivity;

public class UploaderSmallVideoBinder implements ItemViewDelegate<OnlineVideo> {
	
	private Context context;
	private String uploaderId;
	/**
	 * Holds the fourth constructor argument. convert passes it to bindView as uploaderFollowState,
	 * and the click report sends it as a string.
	 */
	private int position;
	private String fragmentIdentify;
	private ImageLoadListener imageLoader;

	/**
	 * Built once per binder and reused for every cover. The same drawable serves as placeholder
	 * and error image, and both disk and memory caching are on.
	 */
	private ImageOptions imageOptions = new ImageOptions.ImageOptionsBuilder()
			.diskCache(true)
			.memoryCache(true)
			.placeholder(R.drawable.ratio_4_5_default_cover)
			.error(R.drawable.ratio_4_5_default_cover)
			.build();
	
	public UploaderSmallVideoBinder(Context context, String uploaderId,
			String fragmentIdentify, int position, ImageLoadListener imageLoader) {
		this.context = context;
		this.uploaderId = uploaderId;
		this.fragmentIdentify = fragmentIdentify;
		this.position = position;
		this.imageLoader = imageLoader;
	}
	
	@Override
	public int getLayoutId() {
		// HostApp.isNews() picks the alternate layout; both layouts must contain the cover and
		// play count views that bindView looks up.
		if (HostApp.isNews()) {
			return R.layout.uploader_small_video_item_news;
		}
		return R.layout.uploader_small_video_item;
	}

	@Override
	public boolean isForViewType(OnlineVideo item, int position) {
		return true;
	}

	@Override
	public void convert(CommonViewHolder holder, OnlineVideo item, int position) {
		// The adapter position reaches bindView as position, while the stored position field goes
		// in as the follow state.
		bindView(holder, item, position, uploaderId, fragmentIdentify, this.position, context);
	}

	public void bindView(CommonViewHolder holder, final OnlineVideo smallVideo,
			final int position, final String uploaderId, final String fragmentIdentify,
			final int uploaderFollowState, final Context context) {
		final ImageView cover = (ImageView) holder.getView(R.id.uploader_small_video_cover);
		cover.setContentDescription(smallVideo.getTitle());
		cover.setOnClickListener(new ThrottledClickListener() {
			
			@Override
			public void onThrottledClick(View v) {
				// The cover's screen location and size set the start bounds of the scale-up
				// animation. The size also travels to the activity as key_width and key_height.
				int[] outLocation = new int[2];
                cover.getLocationOnScreen(outLocation);
                Intent intent = new Intent(UploaderSmallVideoBinder.this.context, UploaderSmallVideoDetailActivity.class);
                ActivityOptionsCompat compat = ActivityOptionsCompat.makeScaleUpAnimation(
                		cover, outLocation[0], outLocation[1], cover.getWidth(), cover.getHeight());
                intent.putExtra("uploader_id", uploaderId);
                intent.putExtra("uploader_fragment_identify", fragmentIdentify);
                intent.putExtra("key_width", cover.getWidth());
                intent.putExtra("key_height", cover.getHeight());

				// The activity starts from the context stored in the binder, not from the context
				// parameter of bindView.
				UploaderSmallVideoBinder.this.context.startActivity(intent, compat.toBundle());
				UploaderReportBean reportBean = new UploaderReportBean(smallVideo.getVideoId(),
						uploaderId, String.valueOf(uploaderFollowState));
				ReportFacade.onTraceImmediateEvent("064|003|01|051", reportBean);
				// After the report, which carries the video id, the uploader id and the follow
				// state, the tapped adapter position is written to the list manager registered
				// under fragmentIdentify.
				VideoListManagerRegistry.getInstance().get(fragmentIdentify).
						setPosition(position);
			}
		});
		TextView playCount = (TextView) holder.getView(R.id.uploader_small_video_play_count);
		ImageLoader.getInstance().load(context, imageLoader, smallVideo.getCoverUrl(), cover,
                imageOptions);
		// The count text goes through MediaUtils before FontTextUtil sets its font with the 0.7f
		// value.
		playCount.setText(MediaUtils.formatPlayCount(context, smallVideo.getPlayCount()));
		FontTextUtil.setFont(playCount, 0.7f);
	}
}
