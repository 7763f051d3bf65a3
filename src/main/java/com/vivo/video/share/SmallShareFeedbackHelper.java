/*
 * Runs the feedback flow for a share item. After a network check and a click event, it either
 * submits at once when the item has no reasons or shows a reason dialog whose confirm listener
 * reports the chosen labels and submits. Submitting shows a toast, can post a FeedRemoveEvent on
 * EventBus, and then sends one request chosen by share type. That request is either a signed ad
 * dislike url built from adDislikeUrl, or a video, anchor or other dislike request through
 * EasyNet. The dialog listener and the submit methods read the item from a field.
 */
package com.vivo.video.share;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.event.FeedRemoveEvent;
import com.vivo.video.baselibrary.encrypt.UrlSigner;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.netlibrary.UrlConfig;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.share.ReportShareConstant;
import com.vivo.video.sdk.report.inhouse.share.ReportShareFbBean;
import com.vivo.video.share.feedback.DislikeUrls;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SmallShareFeedbackHelper {

	private ShareData shareBean;
	private Context context;

	public SmallShareFeedbackHelper(Context context) {
		this.context = context;
	}

	public void showFeedback(ShareData shareBean) {
		if (shareBean == null) {
			return;
		}
		// Stored before the network check, so the field changes even when the call then stops for
		// lack of network.
		this.shareBean = shareBean;
		if (!NetworkUtils.isNetworkConnected()) {
			ToastUtils.showResource(R.string.share_network_unavaliable);
			return;
		}
		ReportFacade.onTraceImmediateEvent(ReportShareConstant.EVENT_SHARE_SMALL_SHOW_CLICK, new ReportShareFbBean(this.shareBean.id, this.shareBean.upId, String.valueOf(this.shareBean.posId)));
		if (this.shareBean.ntFeedbackList == null || this.shareBean.ntFeedbackList.size() == 0) {
			// With no reasons, feedback is sent straight away with no items, which leaves the ad
			// dislike placeholder empty and makes the reason id string [].
			submitFeedback(null);
		} else {
			showFeedbackDialog();
		}
	}

	private void showFeedbackDialog() {
		ShareDialogBuilder builder = new ShareDialogBuilder(context);
		builder.setFeedbackConfirmListener((ShareDialogBuilder.OnFeedbackConfirmListener) items -> {
			ReportFacade.onTraceImmediateEvent("047|001|01|051",
					new ReportShareFbBean(shareBean.id, shareBean.upId, joinReasonTexts(items), String.valueOf(shareBean.posId)));
			submitFeedback(items);
		});
		builder.createFeedbackDialog(shareBean.ntFeedbackList).show();
		ReportFacade.onTraceImmediateEvent("047|000|02|051",
				new ReportShareFbBean(shareBean.id, shareBean.upId, String.valueOf(shareBean.posId)));
	}

	private void submitFeedback(List<NegativeFeedbackItem> selectedItemList) {
		ToastUtils.showResource(R.string.negative_feedback_toast_tips);
		// The removal event is posted before any request is sent, and only when needDispatchMsg is
		// set on the item.
		if (shareBean.needDispatchMsg) {
			EventBus.getDefault().post(new FeedRemoveEvent(shareBean.id, shareBean.type, shareBean.dbId, shareBean.needFeedDelete));
		}

		// 102: ad, 101: video, 108: anchor
		if (102 == shareBean.shareType) {
			submitAdDislike(selectedItemList);
		} else {
			// Anchor requests ignore this string, while the video and other requests pass it as
			// their reason ids.
			String mutilSelectReasonIds = joinReasonIds(selectedItemList);

			UrlConfig urlConfig;
			NtFeedbackDataInput dataInput;
			if (101 == shareBean.shareType) {
				dataInput = new NtFeedbackDataInput(shareBean.id, String.valueOf(shareBean.videoType),
						mutilSelectReasonIds, String.valueOf(System.currentTimeMillis()),
						null, null, null);
				urlConfig = DislikeUrls.videoDislikeUrl;
			} else if (108 == shareBean.shareType) {
				dataInput = new NtFeedbackDataInput(shareBean.id);
				urlConfig = DislikeUrls.anchorDislikeUrl;
			} else {
				// Other types put the tab, the item type and the id in the last three slots and
				// leave the first two null.
				dataInput = new NtFeedbackDataInput(null, null, mutilSelectReasonIds,
						String.valueOf(System.currentTimeMillis()),
						String.valueOf(shareBean.tab),
						String.valueOf(shareBean.type),
						shareBean.id);
				urlConfig = DislikeUrls.otherDislikeUrl;
			}
			EasyNet.startRequest(urlConfig, dataInput, null);
		}
	}

	private void submitAdDislike(List<NegativeFeedbackItem> selectedItemList) {
		// Without an ad dislike url nothing is sent, although the toast and removal event have
		// already happened.
		if (TextUtils.isEmpty(shareBean.adDislikeUrl)) {
			Logger.e("SHARE", "AD dislikeUrl is null !");
			return;
		}
		StringBuilder adSuggestBuilder = new StringBuilder();
		List<DislikeItem> dislikeItems = decodeDislikeItems(selectedItemList);
		if (dislikeItems != null && dislikeItems.size() > 0) {
			final int dislikeSize = dislikeItems.size();
			for (int i = 0; i < dislikeSize; i++) {
				adSuggestBuilder.append(dislikeItems.get(i).getReasonId());
				adSuggestBuilder.append(":");
				adSuggestBuilder.append(dislikeItems.get(i).getReasonType());
				if (i != dislikeSize - 1) {
					adSuggestBuilder.append(",");
				}
			}
		}

		// Selected pairs fill the dislike placeholder as reasonId:reasonType joined by commas, so
		// (3,1) and (7,2) give 3:1,7:2. The timestamp placeholder gets the current milliseconds.
		String finalUrl = shareBean.adDislikeUrl.replace("__DISLIKE__", adSuggestBuilder.toString())
				.replace("__TS__", String.valueOf(System.currentTimeMillis()));
		Logger.d("SHARE", "finalUrl" + finalUrl);

		// The signature is computed over the url after both placeholders are replaced, then
		// appended as the s parameter. The request config is built with removeCommonParams.
		String s = UrlSigner.sign(finalUrl);
		finalUrl = finalUrl + "&s=" + s;
		Logger.d("SHARE", "ad url = " + finalUrl);
		UrlConfig urlConfig = new UrlConfig(finalUrl).removeCommonParams().build();
		EasyNet.startRequest(urlConfig, null, null);
	}

	/**
	 * 将反馈id用，分隔
	 *
	 * @param selectedItemList 反馈list
	 * @return 将反馈id用，分隔
	 */
	private String joinReasonIds(List<NegativeFeedbackItem> selectedItemList) {
		List<String> ids = new ArrayList<>();
		if (selectedItemList != null && selectedItemList.size() > 0) {
			for (NegativeFeedbackItem item : selectedItemList) {
				// Items with an empty key are skipped rather than added as blanks.
				if (TextUtils.isEmpty(item.getKey())) {
					continue;
				}
				ids.add(item.getKey());
			}
		}
		// Arrays.toString brackets the ids and separates them with a comma and a space, so keys 3
		// and 5 give [3, 5] and no keys give [].
		return Arrays.toString(ids.toArray());
	}

	private List<DislikeItem> decodeDislikeItems(List<NegativeFeedbackItem> selectedItemList) {
		List<DislikeItem> dislikeItems = new ArrayList<>();
		if (selectedItemList != null && selectedItemList.size() >= 0) {
			for (NegativeFeedbackItem item : selectedItemList) {
				// Each key is JSON-decoded into a reason id and type pair; keys that decode to
				// null are dropped.
				DislikeItem data = JsonUtils.decode(item.getKey(), DislikeItem.class);
				if (data != null) {
					dislikeItems.add(data);
				}
			}
		}
		return dislikeItems;
	}

	private static class DislikeItem {
		// Field names are the JSON keys read by JsonUtils.decode
		private int a;
		private int b;

		public int getReasonId() {
			return a;
		}

		public int getReasonType() {
			return b;
		}
	}

	private String joinReasonTexts(List<NegativeFeedbackItem> mutilItems) {
		// Returns null for a null or empty list; otherwise labels are bracketed like the ids,
		// skipping null items and empty labels, as in [Too many, Seen it].
		if (EmptyUtils.isCollectionEmpty(mutilItems)) {
			return null;
		}
		List<String> reasons = new ArrayList<>();
		for (NegativeFeedbackItem item : mutilItems) {
			if (item == null || TextUtils.isEmpty(item.getLabel())) {
				continue;
			}
			reasons.add(item.getLabel());
		}
		return Arrays.toString(reasons.toArray());
	}
}
