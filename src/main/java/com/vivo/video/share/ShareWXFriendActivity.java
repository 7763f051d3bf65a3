/*
 * Sends one share to a WeChat chat and then closes itself. It checks that the WeChat share screen
 * is available, registers the API with the app id from ShareManager, and reads the content from
 * intent extras. With the IsSharePic flag it sends a local picture, as an emoji object for GIFs or
 * an image object otherwise; without the flag it sends a webpage card with title, description and
 * thumbnail. Each path ends in finish, so the activity never stays open.
 */
package com.vivo.video.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXEmojiObject;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.vivo.video.baselibrary.utils.FileUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.share.feedback.FileTypeUtils;

public class ShareWXFriendActivity extends Activity {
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

		// These defaults hold only when there is no intent; an intent that lacks an extra yields
		// null for that string instead.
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
			// A missing picture file ends the activity silently, with no toast.
			if (FileUtils.notExists(sharePicPath)) {
				finish();
				return;
			}
			WXMediaMessage msg = null;
			// A GIF is recognised by a gif or GIF suffix, or else by FileTypeUtils reporting GIF
			// for the path.
			if (sharePicPath.endsWith("gif") || sharePicPath.endsWith("GIF") || FileTypeUtils.getFileType(sharePicPath).equals("GIF")) {
				WXEmojiObject wxEmoji = new WXEmojiObject();
				wxEmoji.emojiPath = sharePicPath;
				msg = new WXMediaMessage(wxEmoji);
			} else {
				WXImageObject wxImage = new WXImageObject();
				wxImage.imagePath = sharePicPath;
				msg = new WXMediaMessage(wxImage);
			}
			if (shareBitmap != null && !shareBitmap.isRecycled()) {
				// The thumbnail is forced to 120 by 120 pixels whatever the aspect ratio, then
				// compressed to JPEG bytes; it is skipped when the bitmap is missing or recycled.
				Bitmap small = Bitmap.createScaledBitmap(shareBitmap, 120, 120, true);
				msg.thumbData = ShareUtils.compressToJpegBytes(small, true);
			}
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransactionId("emoji");
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneSession;
			wxApi.sendReq(req);
		} else {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = shareUrl;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = TextUtils.isEmpty(shareTitle) ? ResourceUtils.getString(R.string.share_default_title) : shareTitle;
			// The default description wraps at most the first 10 characters of the title, so a
			// 14-character title contributes only its first 10.
			String shareTitleSub = msg.title.length() > 10 ? msg.title.substring(0, 10) : msg.title;
			String desc = ResourceUtils.getString(R.string.share_default_description) + shareTitleSub + ResourceUtils.getString(R.string.share_default_description1);
			msg.description = TextUtils.isEmpty(shareDescription) ? desc : shareDescription;
			// In the webpage path the bitmap is handed to setThumbImage unscaled, with no recycled
			// check.
			if (shareBitmap != null) {
				msg.setThumbImage(shareBitmap);
			}

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneSession;
			wxApi.sendReq(req);
		}
		finish();
	}

	private String buildTransactionId(String type) {
		return (type == null) ? ("" + System.currentTimeMillis()) : (type + System.currentTimeMillis());
	}
}
