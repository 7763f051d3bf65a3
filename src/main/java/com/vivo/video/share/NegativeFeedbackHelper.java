/*
 * Starts the negative-feedback flow for one shared item. It checks the item and the network,
 * records a click event, then either submits feedback at once when the item has no reasons or lets
 * the user pick reasons. Picking happens in a dislike dialog anchored to a view when
 * HostApp.isNews() is true, or otherwise in a short pop view built by ShareDialogBuilder. That pop
 * view's confirm listener reports the chosen reasons and submits them through FeedbackHelper. The
 * item is kept in a field so the listener can read it later.
 */
package com.vivo.video.share;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.share.ReportShareConstant;
import com.vivo.video.sdk.report.inhouse.share.ReportShareFbBean;
import com.vivo.video.share.feedback.FeedbackHelper;

import java.util.List;

public class NegativeFeedbackHelper {

	private ShareData shareBean;
	private Context context;
	/**
	 * Holds the last pop view made by showFeedbackDialog, and stays null until a non-empty reason
	 * list reaches that method.
	 */
	public ShareDialogBuilder.ShortFeedbackPopView popView;

	public NegativeFeedbackHelper(Context context) {
		this.context = context;
	}

	public void showNegativeFeedback(ShareData shareBean, View anchor) {
		if (shareBean == null) {
			return;
		}
		// For share types 101, 104 and 106 an empty url stops the flow with a toast before the
		// item is stored; other types pass with any url.
		if (TextUtils.isEmpty(shareBean.url)
				&& (101 == shareBean.shareType
				|| 104 == shareBean.shareType
				|| 106 == shareBean.shareType)) {
			ToastUtils.showResource(R.string.share_url_invalid);
			return;
		}
		this.shareBean = shareBean;
		if (!NetworkUtils.isNetworkConnected()) {
			ToastUtils.showResource(R.string.share_network_unavaliable);
			return;
		}
		ReportFacade.onTraceImmediateEvent(ReportShareConstant.EVENT_SHARE_NEGATIVE_CLICK,
				new ReportShareFbBean(this.shareBean.id, this.shareBean.upId, String.valueOf(this.shareBean.posId)));
		// With no reasons to choose from, the toast is shown and feedback is submitted directly
		// with a null item list, so no dialog appears.
		if (this.shareBean.ntFeedbackList == null || this.shareBean.ntFeedbackList.size() == 0) {
			ToastUtils.showResource(R.string.negative_feedback_toast_tips);
			FeedbackHelper.submitFeedback((List<NegativeFeedbackItem>)null, this.shareBean, true);
		} else {
			if (HostApp.isNews() && anchor != null) {
				FeedbackHelper.showDislikeDialog(anchor, this.shareBean, true);
				return;
			}
			showFeedbackDialog();
		}
	}

	private void showFeedbackDialog() {
		ShareDialogBuilder builder = new ShareDialogBuilder(context);
		// The listener reads the shareBean field when confirmed, not a copy, so it reports
		// whichever item was stored last, even one stored by a later call that then stopped on the
		// network check.
		builder.setFeedbackConfirmListener(items -> {
			ReportFacade.onTraceImmediateEvent("047|001|01|051",
					new ReportShareFbBean(shareBean.id, shareBean.upId, FeedbackHelper.buildReasonText(items), String.valueOf(shareBean.posId)));
			FeedbackHelper.submitFeedback(items, shareBean, true);
		});
		popView = builder.createShortFeedbackPopView(shareBean.ntFeedbackList);
		ReportFacade.onTraceImmediateEvent("047|000|02|051",
				new ReportShareFbBean(shareBean.id, shareBean.upId, String.valueOf(shareBean.posId)));
	}
}
