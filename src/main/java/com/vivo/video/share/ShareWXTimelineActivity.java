/*
 * Sends one share to the WeChat timeline and then closes itself, after checking the WeChat share
 * screen and registering the API with ShareManager's app id. Content comes from intent extras.
 * With IsSharePic, a local picture goes out as an image object, GIFs included; otherwise a webpage
 * card goes out with title, description and thumbnail. Every path calls finish.
 */
package com.vivo.video.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.vivo.video.baselibrary.utils.FileUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;

public class ShareWXTimelineActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!ShareUtils.isShareTargetAvailable(this, "com.tencent.mm.ui.tools.ShareImgUI")) {
			ToastUtils.showResource(R.string.share_uninstall_client);
			finish();
			return;
		}
		String wxAppId = ShareManager.getInstance().getWxAppId();
		IWXAPI wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), wxAppId, false);
		wxApi.registerApp(wxAppId);

		String shareUrl = "";
		String shareTitle = "";
		String shareDescription = "";
		String sharePicPath = "";
		Bitmap shareBitmap = null;
		boolean isSharePic = false;

		Intent intent = getIntent();
		if (intent != null) {
			shareUrl = intent.getStringExtra("ShareUrl");
			shareTitle = intent.getStringExtra("ShareTitle");
			shareDescription = intent.getStringExtra("ShareDescription");
			sharePicPath = intent.getStringExtra("SharePicPath");
			shareBitmap = intent.getParcelableExtra("ShareBitmap");
			isSharePic = intent.getBooleanExtra("IsSharePic", false);
		}
		if (isSharePic) {
			// A missing picture file finishes the activity with no toast.
			if (FileUtils.notExists(sharePicPath)) {
				finish();
				return;
			}
			WXImageObject wxImage = new WXImageObject();
			wxImage.imagePath = sharePicPath;
			WXMediaMessage msg = new WXMediaMessage(wxImage);
			if (shareBitmap != null && !shareBitmap.isRecycled()) {
				// The thumbnail is squeezed to 120 by 120 pixels and sent as JPEG bytes, but only
				// when the bitmap exists and is not recycled.
				Bitmap small = Bitmap.createScaledBitmap(shareBitmap, 120, 120, true);
				msg.thumbData = ShareUtils.compressToJpegBytes(small, true);
			}
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The transaction id is the emoji prefix followed by the current time in milliseconds,
			// even though this path sends an image object.
			req.transaction = buildTransactionId("emoji");
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			wxApi.sendReq(req);
		} else {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = shareUrl;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = TextUtils.isEmpty(shareTitle) ? ResourceUtils.getString(R.string.share_default_title) : shareTitle;
			// Titles longer than 10 characters are cut to 10 before being wrapped by the two
			// default description strings. That default is used only when no description was
			// passed.
			String shareTitleSub = msg.title.length() > 10 ? msg.title.substring(0, 10) : msg.title;
			String desc = ResourceUtils.getString(R.string.share_default_description) + shareTitleSub + ResourceUtils.getString(R.string.share_default_description1);
			msg.description = TextUtils.isEmpty(shareDescription) ? desc : shareDescription;
			if (shareBitmap != null) {
				msg.setThumbImage(shareBitmap);
			}

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			wxApi.sendReq(req);
		}
		finish();
	}
	private String buildTransactionId(String type) {
		return (type == null) ? ("" + System.currentTimeMillis()) : (type + System.currentTimeMillis());
	}
}
