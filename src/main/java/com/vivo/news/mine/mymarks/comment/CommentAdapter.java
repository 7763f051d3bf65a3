/*
 * Shows the user's own comments in a RecyclerView, one row per MyCommentBean, and turns taps on a
 * row into navigation, sharing and tab reports. getItemViewType picks view type 2 when an item's
 * article is news or video and 1 otherwise. createItemHolder then inflates the matching layout.
 * bindItem fills the shared views, wires four click targets and hands off to bindImageArticle or
 * bindVideoArticle for the cover. A serverType of "1" (article) or "2" (video) decides every click
 * route, and select mode shows check buttons whose state lives in each bean's isChecked flag,
 * later gathered by getCheckedItems.
 */
package com.vivo.news.mine.mymarks.comment;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadReportManager;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadStamp;
import com.vivo.browser.feeds.ui.FeedUtils;
import com.vivo.content.common.baseutils.BitmapUtils;
import com.vivo.content.common.baseutils.DateUtils;
import com.vivo.content.common.baseutils.ListUtils;
import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.content.common.baseutils.SingleClickListener;
import com.vivo.news.base.ui.util.TextViewHelper;
import com.vivo.news.base.ui.util.TimeFormatter;
import com.vivo.news.base.ui.util.ViewUtils;
import com.vivo.news.base.utils.HotNewsLog;
import com.vivo.news.base.utils.HybridUtils;
import com.vivo.news.base.utils.TypefaceUtils;
import com.vivo.news.home.detail.model.HotNewsDetailItem;
import com.vivo.news.home.portrait.model.HotNewsPortraitItem;
import com.vivo.news.mine.R;
import com.vivo.news.mine.mymarks.base.bean.MyCommentBean;
import com.vivo.news.networkreport.TabReporter;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.export.ExportManager;
import com.vivo.video.online.model.VideoFormat;
import com.vivo.video.share.ShareManager;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter {
	/**
	 * Backing list. addItems, removeItems and clear change it without notifying the RecyclerView,
	 * so callers must call a notify method afterwards; setSelectMode notifies by itself.
	 */
	private List<MyCommentBean> comments = new ArrayList<>();

	/**
	 * Used as the owner for image loading and as the Context source for dialogs, video pages and
	 * sharing, so setFragment must run before rows are bound or tapped.
	 */
	private Fragment fragment;
	private boolean inSelectMode;

	/**
	 * Cover options for image articles. Unlike the video cover options they set a placeholder and
	 * an error image, and they use a different aspect ratio.
	 */
	private ImageOptions picOptions = new ImageOptions.ImageOptionsBuilder().setCircle(true)
			.setCenterCrop(true).setDiskCache(true).setAspectRatio(1.5072464F)
			.setPlaceholder(R.drawable.my_marks_pic_item_default)
			.setErrorImage(R.drawable.my_marks_pic_item_default).setAnimate(true).build();
	private ImageOptions videoCoverOptions = new ImageOptions.ImageOptionsBuilder().setCircle(true)
			.setCenterCrop(true).setDiskCache(true).setAspectRatio(1.7679558F).build();
	/**
	 * While loading and on failure the avatar falls back to the my_avatar drawable.
	 */
	private ImageOptions avatarOptions = new ImageOptions.ImageOptionsBuilder().setCircle(true)
			.setCenterCrop(true)
			.setErrorImage(R.drawable.my_avatar)
			.setPlaceholder(R.drawable.my_avatar)
			.setAnimate(true).build();

	public void setFragment(Fragment fragment) {
		this.fragment = fragment;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return createItemHolder(parent, viewType);
	}

	/**
	 * Any view type other than 2, including the 1 that getItemViewType returns for missing beans
	 * or articles, gets the image-article layout.
	 */
	@NonNull
	public CommentViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
		// view type 2 is the video comment layout
		return viewType != 2 ?
				new CommentHolder(LayoutInflater.from(parent.getContext())
						.inflate(R.layout.my_comment_image_article_item, parent, false)) :
				new VideoCommentHolder(LayoutInflater.from(parent.getContext())
						.inflate(R.layout.my_comment_video_item, parent, false));
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		bindItem((CommentViewHolder) holder, position);
	}

	/**
	 * Binds one row. The select-mode layout (button visibility and margin) is set before the null
	 * checks, so a row whose bean or article is missing still gets the right button and margin.
	 * Everything after those checks is skipped for such rows.
	 */
	public void bindItem(@NonNull final CommentViewHolder holder, int position) {
		ViewUtils.setVisible(holder.selectButton, inSelectMode);

		ViewGroup.MarginLayoutParams params = ViewUtils
				.getLayoutParams(holder.commentItem, ViewGroup.MarginLayoutParams.class);
		if (params != null) {
			// In select mode the right margin shrinks by the select button's width. For example, a
			// 56px margin with a 40px button leaves 16px.
			params.rightMargin = ResourceUtils
					.getDimensionPixelOffset(R.dimen.my_marks_item_margin_right)
					- (inSelectMode ? ResourceUtils
					.getDimensionPixelOffset(R.dimen.my_marks_item_btn_select_width) : 0);
		}

		final MyCommentBean comment = ListUtils.getItem(comments, position);
		if (comment == null) {
			return;
		}
		final MyCommentBean.Article article = comment.getArticle();
		if (article == null) {
			return;
		}

		// Hides the divider under the last row only. For example, with 5 comments positions 0 to 3
		// show it and position 4 does not.
		ViewUtils.setVisible(holder.dividerLine, position != ListUtils.size(comments) - 1);

		holder.selectButton
				.setImageResource(comment.isChecked ? R.drawable.btn_check_on : R.drawable.btn_check_off);
		// Toggling happens only when a check listener is set. The icon is updated here directly
		// instead of rebinding the row, and then the listener is told the new state.
		holder.selectButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkListener != null) {
					comment.isChecked = !comment.isChecked;
					holder.selectButton.setImageResource(
							comment.isChecked ? R.drawable.btn_check_on : R.drawable.btn_check_off);
					checkListener.onItemChecked(holder.selectButton, comment);
				}
			}
		});

		// Row tap. In select mode it acts as a tap on the check button. Otherwise, for an empty or
		// non-hybrid URL, serverType "1" opens the portrait video page when videoType is 1 and the
		// detail page for anything else. serverType "2" opens the share dialog for this comment,
		// and hybrid URLs go to HybridUtils. Every non-select path ends with a third-level tab
		// report.
		holder.itemView.setOnClickListener(new SingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				if (inSelectMode) {
					holder.selectButton.performClick();
					return;
				}

				// Report defaults are tag "2" with empty ids. Only the article branch fills docId,
				// and only the video branch sets tag "1" and videoId. Hybrid rows and rows with an
				// unknown serverType therefore report tag "2" with blank ids.
				String openTagId = "2";
				String docId = "";
				String videoId = "";
				if (TextUtils.isEmpty(article.getUrl()) || !HybridUtils.isHybridUrl(article.getUrl())) {
					if ("1".equals(comment.getServerType())) {
						openTagId = "2";
						docId = article.getDocId();
						if (1 == article.getVideoType()) {
							// 设置上报时停顿时间的类
							HotNewsDetailReadStamp stamp = new HotNewsDetailReadStamp();
							stamp.extractParams(stamp.buildBundleParams(article.getDocId(), article.getFrom(),
									false, null, true));
							HotNewsDetailReadReportManager.getInstance().addStamp(stamp);

							ARouter.getInstance().build("/home/PortraitVideoDetailPage")
									.withParcelable("hot_news_detail", HotNewsPortraitItem.fromComment(comment, 2)).navigation();
						} else {
							// 设置上报时停顿时间的类
							HotNewsDetailReadStamp stamp = new HotNewsDetailReadStamp();
							stamp.extractParams(stamp.buildBundleParams(article.getDocId(), article.getFrom(),
									false, null, false));
							HotNewsDetailReadReportManager.getInstance().addStamp(stamp);

							ARouter.getInstance().build("/home/detailpage")
									.withString("hot_news_url", article.getUrl())
									.withParcelable("hot_news_detail", HotNewsDetailItem.fromComment(comment, false, true, 9))
									.withBundle("hot_news_extras", HotNewsDetailItem.buildBundleFromArticle(article)).navigation();
						}
					} else if ("2".equals(comment.getServerType())) {
						openTagId = "1";
						videoId = article.getVideoId();
						final String commentId = String.valueOf(comment.getCommentId());
						// Stays null when replyId is 0, so only a nonzero replyId is passed on as
						// the second-level comment id.
						String secondCommentId = null;
						if (comment.getReplyId() != 0L) {
							secondCommentId = String.valueOf(comment.getReplyId());
						}
						ExportManager.getInstance().openShareDialog(fragment.getContext(),
								article.getVideoType(), article.getVideoId(), commentId, secondCommentId, 12);
					} else {
						HotNewsLog.logWarn("CommentAdapter", "unexpected serverType");
					}
				} else {
					HybridUtils.appendQueryParams(article.getUrl(), null);
				}

				TabReporter.reportTabThirdEvent("2", openTagId, videoId, docId);
			}
		});

		// Article-info tap uses the same routing as the row tap, with the hybrid test written the
		// other way round. It passes 1 instead of 2 to HotNewsPortraitItem.fromComment and false
		// as the third flag to HotNewsDetailItem.fromComment. For serverType "2" it opens the
		// video page instead of the share dialog, and it sends no tab report.
		holder.articleInfoLayout.setOnClickListener(new SingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				if (inSelectMode) {
					holder.selectButton.performClick();
					return;
				}

				if (!TextUtils.isEmpty(article.getUrl()) && HybridUtils.isHybridUrl(article.getUrl())) {
					HybridUtils.appendQueryParams(article.getUrl(), null);
				} else {
					if ("1".equals(comment.getServerType())) {
						if (1 == article.getVideoType()) {
							// 设置上报时停顿时间的类
							HotNewsDetailReadStamp stamp = new HotNewsDetailReadStamp();
							stamp.extractParams(stamp.buildBundleParams(article.getDocId(), article.getFrom(),
									false, null, true));
							HotNewsDetailReadReportManager.getInstance().addStamp(stamp);

							ARouter.getInstance().build("/home/PortraitVideoDetailPage")
									.withParcelable("hot_news_detail", HotNewsPortraitItem.fromComment(comment, 1)).navigation();
						} else {
							// 设置上报时停顿时间的类
							HotNewsDetailReadStamp stamp = new HotNewsDetailReadStamp();
							stamp.extractParams(stamp.buildBundleParams(article.getDocId(), article.getFrom(),
									false, null, false));
							HotNewsDetailReadReportManager.getInstance().addStamp(stamp);

							ARouter.getInstance().build("/home/detailpage")
									.withString("hot_news_url", article.getUrl())
									.withParcelable("hot_news_detail", HotNewsDetailItem.fromComment(comment, false, false, 9))
									.withBundle("hot_news_extras", HotNewsDetailItem.buildBundleFromArticle(article)).navigation();
						}
					} else if ("2".equals(comment.getServerType())) {
						ExportManager.getInstance().openVideoPageByUrl(fragment.getContext(), article.getVideoId(),
								article.getVideoType(),
								article.getFirstImage(), 12);
					} else {
						HotNewsLog.logWarn("CommentAdapter", "unexpected serverType");
					}
				}
			}
		});

		// News types 2 and 4 show the whole cover fitted inside the view; any other type fills the
		// view and crops the cover.
		if (comment.getArticle().getNewsType() == 2 || comment.getArticle().getNewsType() == 4) {
			holder.coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		} else {
			holder.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}

		ImageLoader.getInstance().load(fragment, comment.getUserAvatar(), holder.avatar, avatarOptions);
		TextViewHelper.setTextIfPresent(holder.uploadTime, TimeFormatter.format2(comment.getCommentTime()));
		TextViewHelper.setTextIfPresent(holder.nickName, comment.getUserNickName());
		TypefaceUtils.applyPrimaryTypeface(holder.commentText);
		TypefaceUtils.applyPrimaryTypeface(holder.nickName);
		TextViewHelper.setTextIfPresent(holder.commentText, comment.getContent());
		TextViewHelper.setTextIfPresent(holder.articleTitle, article.getTitle());

		// A count of zero or less leaves the text empty instead of showing 0.
		TextViewHelper.setTextIfPresent(holder.commentNumber,
				article.getCommentCounts() > 0 ? VideoFormat.formatCompactCount(article.getCommentCounts()) : "");

		// Comment-area tap does not check select mode, so it still navigates while rows are being
		// selected. It tests serverType before the hybrid URL and passes 3 to
		// HotNewsPortraitItem.fromComment and true as the second flag to
		// HotNewsDetailItem.fromComment. Videos open through openVideoPageWithSource with 22, and
		// the tap ends with a second-level tab report.
		holder.commentLayout.setOnClickListener(new SingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				String openTag = "2";
				String docId = "";
				String videoId = "";
				if ("1".equals(comment.getServerType())) {
					if (!TextUtils.isEmpty(article.getUrl()) && HybridUtils.isHybridUrl(article.getUrl())) {
						HybridUtils.appendQueryParams(article.getUrl(), null);
					} else {
						if (1 == article.getVideoType()) {
							// 设置上报时停顿时间的类
							HotNewsDetailReadStamp stamp = new HotNewsDetailReadStamp();
							stamp.extractParams(stamp.buildBundleParams(article.getDocId(), article.getFrom(),
									false, null, true));
							HotNewsDetailReadReportManager.getInstance().addStamp(stamp);

							ARouter.getInstance().build("/home/PortraitVideoDetailPage")
									.withParcelable("hot_news_detail", HotNewsPortraitItem.fromComment(comment, 3)).navigation();
						} else {
							// 设置上报时停顿时间的类
							HotNewsDetailReadStamp stamp = new HotNewsDetailReadStamp();
							stamp.extractParams(stamp.buildBundleParams(article.getDocId(), article.getFrom(),
									false, null, false));
							HotNewsDetailReadReportManager.getInstance().addStamp(stamp);

							ARouter.getInstance().build("/home/detailpage")
									.withString("hot_news_url", article.getUrl())
									.withParcelable("hot_news_detail", HotNewsDetailItem.fromComment(comment, true, false, 9))
									.withBundle("hot_news_extras", HotNewsDetailItem.buildBundleFromArticle(article)).navigation();
						}
					}

					// Tag and docId are set for every serverType "1" tap, hybrid URLs included,
					// which differs from the row tap.
					openTag = "2";
					docId = article.getDocId();
				} else if ("2".equals(comment.getServerType())) {
					if (!TextUtils.isEmpty(article.getUrl()) && HybridUtils.isHybridUrl(article.getUrl())) {
						HybridUtils.appendQueryParams(article.getUrl(), null);
					} else {
						ExportManager.getInstance().openVideoPageWithSource(fragment.getContext(), article.getVideoId(),
								article.getVideoType(),
								article.getFirstImage(), 22);
					}

					openTag = "1";
					videoId = article.getVideoId();
				} else {
					HotNewsLog.logWarn("CommentAdapter", "unexpected serverType");
				}

				TabReporter.reportTabSecondEvent("2", openTag, videoId, docId);
			}
		});
		// Share tap squares whatever drawable the cover ImageView currently shows and uses it as
		// the share icon, so a placeholder is shared if the image has not loaded. Articles also
		// send their abstract; videos do not. Ends with a first-level tab report.
		holder.shareLayout.setOnClickListener(new SingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				String openTag = "2";
				String docId = "";
				String videoId = "";
				if ("1".equals(comment.getServerType())) {
					ShareManager.getInstance().share(fragment.getContext(), 101,
							article.getTitle(), article.getNewsAbstract(),
							article.getShareUrl(), null,
							FeedUtils.getSquareIcon(
									BitmapUtils.drawableToBitmap(holder.coverImage.getDrawable())), false);
					openTag = "2";
					docId = article.getDocId();
				} else if ("2".equals(comment.getServerType())) {
					ShareManager.getInstance().share(fragment.getContext(), 101,
							article.getTitle(), article.getShareUrl(), null,
							FeedUtils.getSquareIcon(
									BitmapUtils.drawableToBitmap(holder.coverImage.getDrawable())), false);
					openTag = "1";
					videoId = article.getVideoId();
				} else {
					HotNewsLog.logWarn("CommentAdapter", "unexpected serverType");
				}

				TabReporter.reportTabFirstEvent("2", openTag, videoId, docId);
			}
		});

		// The cover is loaded only here, by holder type, because image and video rows use
		// different ImageOptions. Video rows also get their duration text.
		if (holder instanceof VideoCommentHolder) {
			bindVideoArticle((VideoCommentHolder) holder, article);
		} else if (holder instanceof CommentHolder) {
			bindImageArticle(((CommentHolder) holder), article);
		}
	}

	private void bindImageArticle(CommentHolder holder, MyCommentBean.Article article) {
		if (holder == null || article == null) {
			return;
		}

		ImageLoader.getInstance().load(fragment, article.getFirstImage(), holder.coverImage, picOptions);
	}

	private void bindVideoArticle(VideoCommentHolder holder, MyCommentBean.Article article) {
		if (holder == null || article == null) {
			return;
		}

		ImageLoader.getInstance().load(fragment, article.getFirstImage(), holder.coverImage, videoCoverOptions);

		TextViewHelper.setTextIfPresent(holder.durationView,
				DateUtils.formatDuration(article.getVideoDuration()));
	}

	@Override
	public int getItemViewType(int position) {
		MyCommentBean bean = ListUtils.getItem(comments, position);
		// Returns 2 only when the bean and its article both exist and the article is news or
		// video. Otherwise it returns 1, which selects the image layout.
		return bean == null || bean.getArticle() == null || !bean.getArticle().isNewsOrVideo() ? 1 : 2;
	}

	@Override
	public int getItemCount() {
		return ListUtils.size(comments);
	}

	public void clear() {
		comments.clear();
	}

	/**
	 * Collects the checked beans into a new list in list order, skipping null entries. The result
	 * is empty when nothing is checked.
	 */
	public List<MyCommentBean> getCheckedItems() {
		List<MyCommentBean> bean = new ArrayList<>();
		for (MyCommentBean item : comments) {
			if (item != null && item.isChecked) {
				bean.add(item);
			}
		}
		return bean;
	}

	public MyCommentBean getItem(int position) {
		return ListUtils.getItem(comments, position);
	}

	public void removeItems(List<MyCommentBean> removed) {
		// Removes by equals, so every entry matching an element of the argument goes.
		comments.removeAll(removed);
	}

	public void addItems(List<MyCommentBean> data) {
		// Null or empty input is ignored. Otherwise the items are appended after the current ones.
		if (ListUtils.isEmpty(data)) {
			return;
		}

		comments.addAll(data);
	}

	/**
	 * Leaving select mode clears every bean's check flag, so a later selection starts empty;
	 * entering select mode keeps the existing flags. Either way all rows rebind to show or hide
	 * their check buttons.
	 */
	public void setSelectMode(boolean mode) {
		inSelectMode = mode;
		if (!mode) {
			for (MyCommentBean item : comments) {
				item.isChecked = false;
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Without a listener, taps on the check button change nothing, and neither do row or
	 * article-info taps in select mode.
	 */
	private OnItemCheckListener checkListener;

	public void setOnItemCheckListener(OnItemCheckListener checkListener) {
		this.checkListener = checkListener;
	}

	/**
	 * Called after the bean's isChecked has been flipped; view is the row's check button.
	 */
	public interface OnItemCheckListener {
		void onItemChecked(View view, MyCommentBean item);
	}

}
