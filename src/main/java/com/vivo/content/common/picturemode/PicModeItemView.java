/*
 * Gallery item for the news app that plays a looping Lottie loading animation while a picture is
 * fetched through a PictureModeLoader, then shows the photo, or a tip view on failure.
 * startLoading posts showLoadingRunnable, which starts the animation and schedules a 500 ms
 * minimum-display mark and a 10 s timeout. Success or failure removes the pending show and timeout
 * posts, and stops the animation only once the minimum has passed; the animation's end and cancel
 * callbacks then choose between photo and tip.
 */
package com.vivo.content.common.picturemode;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.LottieTask;
import com.vivo.android.base.log.LogUtils;
import com.vivo.browser.feeds.R;
import com.vivo.content.base.skinresource.app.skin.utils.SkinViewHelper;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.common.uikit.widget.photoview.PhotoView;
import com.vivo.content.common.uikit.widget.photoview.patch.Direction;

public class PicModeItemView extends PicModeItem {

	private LottieAnimationView loadingView;
	private LottieTask<LottieComposition> compositionTask;
	/**
	 * null means no result yet; isLoaded reads null the same as false.
	 */
	private Boolean loaded;
	private boolean minDelayPassed;
	private boolean loading;
	private ItemViewListener itemListener;
	private PictureModeLoader loader;

	private Runnable loadDoneRunnable = new Runnable() {
		@Override
		public void run() {
			// Marks the 500 ms minimum as over and, if a result arrived in the meantime, ends the
			// animation now so the end/cancel listener can choose between photo and tip.
			minDelayPassed = true;
			if (!inited) {
				return;
			}
			if (loadingView.isAnimating() && loaded != null) {
				loadingView.cancelAnimation();
			}

		}
	};

	private Runnable timeoutRunnable = new Runnable() {
		@Override
		public void run() {
			if (!inited) {
				return;
			}
			// The animation is cancelled only while no result has arrived; releaseImage is skipped
			// once the activity is finishing or destroyed.
			if (loadingView.isAnimating() && loaded == null) {
				loadingView.cancelAnimation();
			}
			if (loader != null && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
				LogUtils.debug("HotNewsPicModeViewItemView", "the picture overtime 10s");
				loader.releaseImage(photoView);
			}
		}

	};

	private Runnable showLoadingRunnable = new Runnable() {
		@Override
		public void run() {
			if (!inited) {
				return;
			}
			// With zoom enabled, colours come from the skin, including a filter that tints every
			// Lottie layer; otherwise the plain resource colour is used.
			if (enableZoom) {
				loadingView.addValueCallback(new com.airbnb.lottie.model.KeyPath("**"), LottieProperty.COLOR_FILTER,
						new com.airbnb.lottie.value.LottieValueCallback<android.graphics.ColorFilter>(new PorterDuffColorFilter(SkinDrawables.getColor(R.color.pic_mode_tv_color), PorterDuff.Mode.SRC_IN)));
				tipView.setTextColor(SkinDrawables.getColor(R.color.pic_mode_tv_color));
			} else {
				tipView.setTextColor(context.getResources().getColor(R.color.pic_mode_tv_color));
			}

			loadingView.setVisibility(View.VISIBLE);
			if (!loadingView.isAnimating()) {
				loadingView.playAnimation();
			}

			// Resetting the mark means each new show waits its own 500 ms before a result may
			// cancel the animation.
			minDelayPassed = false;
			handler.postDelayed(loadDoneRunnable, 500);
			handler.postDelayed(timeoutRunnable, 10 * 1000);
			tipView.setVisibility(View.GONE);
		}
	};


	public PicModeItemView(PictureModeLoader loader) {
		this.loader = loader;
	}

	public boolean isLoading() {
		return loading;
	}

	public void setItemListener(ItemViewListener listener) {
		this.itemListener = listener;
	}

	@Override
	public Boolean isLoaded() {
		return loaded != null && loaded;
	}

	@Override
	public void resetLoaded() {
		loaded = null;
	}

	@Override
	public void release() {
		// Removes every pending post on the handler, including the show, minimum-delay and timeout
		// runnables, so none of them runs after the page is gone.
		handler.removeCallbacksAndMessages(null);
		itemListener = null;
		if (loadingView.isAnimating()) {
			loadingView.cancelAnimation();
		}
	}

	@Override
	public void init(Context c, boolean enableZoom) {
		super.init(c, enableZoom);
		// The runnables and startLoading return early until inited is set (by super.init).
		loading = false;
		loadingView = (LottieAnimationView) itemView.findViewById(R.id.progress);
		loadingView.setVisibility(View.VISIBLE);
		compositionTask = LottieCompositionFactory.fromAsset(context, "pic_mode_loading.json");
		compositionTask.addListener(new LottieListener<LottieComposition>() {
			@Override
			public void onResult(LottieComposition composition) {
				loadingView.setComposition(composition);
			}
		});

		loadingView.useHardwareAcceleration(true);
		loadingView.addAnimatorListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				loadingView.setVisibility(View.INVISIBLE);
				// Any ending without success, whether failure, timeout or no result at all, hides
				// the photo and shows the tip.
				if (loaded == null || !loaded) {
					photoView.setVisibility(View.INVISIBLE);
					tipView.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				loadingView.setVisibility(View.INVISIBLE);
				if (loaded == null || !loaded) {
					photoView.setVisibility(View.INVISIBLE);
					tipView.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
		loadingView.setRepeatCount(ValueAnimator.INFINITE);
		loadingView.setRepeatMode(ValueAnimator.RESTART);

		photoView.setVerticalSliding(true, Direction.UpDown);
		photoView.setExitAnimationTime(200);
		photoView.setBackAnimationTime(200);
	}

	@Override
	public PhotoView getPhotoView() {
		return photoView;
	}

	@Override
	public TextView getTipView() {
		return tipView;
	}

	@Override
	public View getItemView() {
		return itemView;
	}


	@Override
	public void startLoading(boolean immediate) {
		if (!inited) {
			return;
		}
		loading = true;
		// Preloads pass false and delay the indicator by 200 ms; a result inside that time removes
		// the post, so no indicator appears.
		if (immediate) {
			handler.post(showLoadingRunnable);
		} else {
			handler.postDelayed(showLoadingRunnable, 200);
		}
	}

	@Override
	public void stopLoadingForError() {
		// State is set before the inited check, so an uninitialised item still records the
		// failure.
		loaded = false;
		loading = false;
		if (!inited) {
			return;
		}

		handler.removeCallbacks(showLoadingRunnable);
		handler.removeCallbacks(timeoutRunnable);

		LogUtils.debug("HotNewsPicModeViewItemView", "stopLoadingForError mImageView is visible ? " + loadingView.isShown());

		// When the animation is not running the tip is shown directly; when it is running, it is
		// cancelled only after the minimum delay, and otherwise loadDoneRunnable cancels it later.
		if (!loadingView.isAnimating()) {
			loadingView.setVisibility(View.INVISIBLE);
			photoView.setVisibility(View.INVISIBLE);
			tipView.setVisibility(View.VISIBLE);
		} else {
			if (minDelayPassed) {
				loadingView.cancelAnimation();
			}
		}
		SkinViewHelper.applySkin(photoView.getDrawable());
	}

	private static final String TAG = "HotNewsPicModeViewItemView";

	@Override
	public void loadImage(final String url) {

		// An empty URL fails at once; with no loader the call does nothing.
		if (TextUtils.isEmpty(url)) {
			stopLoadingForError();
			return;
		}
		
		if (loader != null) {
			// The GIF flag comes from a case-insensitive check of the URL's ending, so "A.GIF"
			// counts as a GIF.
			loader.loadImage(context, url, photoView, new PictureModeLoader.LoadCallback() {
				@Override
				public void onLoadComplete(Drawable resource) {
					// Readiness is reported first, so the adapter can start preloading neighbours
					// as soon as the picture is in place.
					if (itemListener != null) {
						itemListener.onViewReady(getItemView());
					}

					loaded = true;
					loading = false;

					LogUtils.debug(TAG, "tryToLoadImage#onLoadingComplete url = " + url);
					handler.removeCallbacks(showLoadingRunnable);
					handler.removeCallbacks(timeoutRunnable);

					LogUtils.debug(TAG, "onResourceReady mImageView is visible ? " + loadingView.isShown());
					if (!loadingView.isAnimating()) {
						loadingView.setVisibility(View.INVISIBLE);
					} else {
						if (minDelayPassed) {
							loadingView.cancelAnimation();
						}
					}

					photoView.setVisibility(View.VISIBLE);
					tipView.setVisibility(View.GONE);
				}

				@Override
				public void onLoadFailed() {
					stopLoadingForError();
				}
			}, url.toLowerCase().endsWith(".gif"));
		}


	}
}
