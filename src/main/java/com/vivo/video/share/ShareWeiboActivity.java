/*
 * Shares one item through the Weibo SDK. onCreate installs the SDK with the app id from
 * ShareManager, then creates and registers a WbShareHandler. If the Weibo app is installed, it
 * sends a multi-message with an optional picture and a webpage card built from intent extras.
 * Results come back through onNewIntent or onActivityResult into the handler, and each of the
 * three WbShareCallback methods finishes the activity. Without the Weibo app a toast is shown and
 * the activity finishes at once.
 */
package com.vivo.video.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;

public class ShareWeiboActivity extends Activity implements WbShareCallback {

	/**
	 * Set once in onCreate and used again when share results come back to onNewIntent and
	 * onActivityResult.
	 */
	private WbShareHandler shareHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String mShareAppId = ShareManager.getInstance().getWeiboAppId();
		WbSdk.install(this, new AuthInfo(this, mShareAppId, "http://www.sina.com",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
		shareHandler = new WbShareHandler(this);
		shareHandler.registerApp();

		if (shareHandler.isWbAppInstalled()) {
			WeiboMultiMessage multiMessage = new WeiboMultiMessage();
			ImageObject imageObject = buildImageObject();
			// buildImageObject returns null when there is no picture path or no bitmap could be
			// obtained; the message then carries only the webpage card.
			if (imageObject != null) {
				multiMessage.imageObject = imageObject;
			}
			multiMessage.mediaObject = buildWebpageObject();
			shareHandler.shareMessage(multiMessage, false);
		} else {
			ToastUtils.showResource(R.string.share_uninstall_client);
			finish();
		}
	}

	public WebpageObject buildWebpageObject() {
		WebpageObject mediaObject = new WebpageObject();
		// A fresh GUID per call identifies this webpage object to the SDK.
		mediaObject.identify = Utility.generateGUID();
		String shareUrl = "";
		String shareTitle = "";
		String shareDescription = "";
		Bitmap shareBitmap = null;
		Intent intent = getIntent();
		if (intent != null) {
			shareUrl = intent.getStringExtra("ShareUrl");
			shareTitle = intent.getStringExtra("ShareTitle");
			shareDescription = intent.getStringExtra("ShareDescription");
			shareBitmap = intent.getParcelableExtra("ShareBitmap");
		}

		mediaObject.title = TextUtils.isEmpty(shareTitle) ? ResourceUtils.getString(R.string.share_default_title) : shareTitle;
		// When no description is passed, the default text wraps the title cut to its first 10
		// characters, so a 25-character title contributes 10.
		String shareTitleSub = mediaObject.title.length() > 10 ? mediaObject.title.substring(0, 10) : mediaObject.title;
		String desc = ResourceUtils.getString(R.string.share_default_description) + shareTitleSub + ResourceUtils.getString(R.string.share_default_description1);
		mediaObject.description = TextUtils.isEmpty(shareDescription) ? desc : shareDescription;
		Bitmap bitmap = shareBitmap;
		// The thumbnail falls back to the app icon when no ShareBitmap extra was passed.
		if (bitmap == null) {
			bitmap = getAppIconBitmap();
		}
		if (bitmap != null) {
			mediaObject.setThumbImage(bitmap);
		}
		mediaObject.actionUrl = shareUrl;
		mediaObject.defaultText = "vivo share";
		return mediaObject;
	}

	/**
	 * 获取应用程序的ICON图像
	 */
	private Bitmap getAppIconBitmap() {
		/** 获取应用程序图标 */
		Drawable icon;
		Context context = getApplicationContext();
		if (context == null) {
			return null;
		}
		PackageManager packageManager = this.getPackageManager();
		if (packageManager == null) {
			return null;
		}
		try {
			icon = packageManager.getApplicationIcon(context.getPackageName());
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		if (icon == null) {
			return null;
		}
		// A BitmapDrawable's own bitmap is returned directly; any other drawable type yields a new
		// ARGB_8888 bitmap sized to the icon's intrinsic width and height.
		if (icon instanceof BitmapDrawable) {
			return ((BitmapDrawable) icon).getBitmap();
		} else {
			Bitmap bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
			return bitmap;
		}
	}

	public ImageObject buildImageObject() {
		String sharePicPath = getIntent().getStringExtra("SharePicPath");
		if (TextUtils.isEmpty(sharePicPath)) {
			return null;
		}
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeFile(sharePicPath);
			// Pictures taller than 1080 or wider than 920 pixels are scaled down toward 920 by
			// 1080; smaller ones are kept as decoded.
			if (bitmap.getHeight() > 1080 || bitmap.getWidth() > 920) {
				bitmap = scaleBitmap(bitmap, 920, 1080);
			}
		} catch (Exception | OutOfMemoryError e) {
			bitmap = getIntent().getParcelableExtra("ShareBitmap");
		}
		if (bitmap == null) {
			return null;
		}
		ImageObject imageObject = new ImageObject();
		imageObject.setImageObject(bitmap);
		return imageObject;
	}

	private Bitmap scaleBitmap(Bitmap originBitmap, int targetWidthPx, int targetHeightPx) {
		int originWidth = originBitmap.getWidth();
		int originHeight = originBitmap.getHeight();
		// Width and height get separate factors, each capped at 1 so nothing is enlarged. A 1840
		// by 1080 picture gives 0.5 and 1.0 and becomes 920 by 1080, while 800 by 2160 gives 1.0
		// and 0.5 and becomes 800 by 1080.
		float scaleWidth = (float) targetWidthPx / originWidth;
		float scaleHeight = (float) targetHeightPx / originHeight;

		if (scaleWidth > 1) {
			scaleWidth = 1;
		}
		if (scaleHeight > 1) {
			scaleHeight = 1;
		}
		Matrix matrix = new Matrix();

		matrix.postScale(scaleWidth, scaleHeight);

		Bitmap resizedBitmap = Bitmap.createBitmap(originBitmap,
				0,
				0,
				originWidth,
				originHeight,
				matrix,
				true);
		return resizedBitmap;
	}

	@Override
	public void onWbShareSuccess() {
		finish();
	}

	@Override
	public void onWbShareCancel() {
		finish();
	}

	@Override
	public void onWbShareFail() {
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Passes this activity as the callback that receives the share result carried by the new
		// intent.
		shareHandler.doResultIntent(intent, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (shareHandler == null) {
			Logger.d("ShareWeiboActivity", "onActivityResult:mWbShareHandler==null");
			return;
		}
		shareHandler.doResultIntent(data, this);
	}
}
