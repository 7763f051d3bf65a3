/*
 * A short-lived activity that sends a Qzone-flagged share through the Tencent SDK and finishes
 * inside onCreate. It mirrors the QQ friend activity: a check for QQ's JumpActivity, the same
 * intent extras, and a picture or link bundle passed to shareToQQ. Here both branches use req_type
 * 1 and add cflag 1. The picture branch also sends the target URL, the raw title and a fixed
 * summary. The URL is sent without truncation. Only onError logs and toasts.
 */
package com.vivo.video.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.utils.DeviceUtils;
import com.vivo.video.baselibrary.utils.FileUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;

public class ShareQzoneActivity extends Activity implements IUiListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the QQ target is missing, a toast is shown and the activity finishes before Tencent
        // is created.
        if(!ShareUtils.isShareTargetAvailable(this, "com.tencent.mobileqq.activity.JumpActivity")){
            ToastUtils.showResource(R.string.share_uninstall_client);
            finish();
            return;
        }

        String qqAppId = ShareManager.getInstance().getQqAppId();
        // The app id is taken from ShareManager, the same source the QQ friend share uses.
        Tencent tencent = Tencent.createInstance(qqAppId, this.getApplicationContext());
        Bundle params = null;
        String shareUrl = "";
        String shareTitle = "";
        String shareDescription = "";
        String sharePicPath = "";
        Bitmap shareBitmap = null;
        boolean isSharePic = false;
        Intent intent = getIntent();
        // Absent extras come back as null strings, replacing the empty defaults.
        if (intent != null) {
            shareUrl = intent.getStringExtra("ShareUrl");
            shareTitle = intent.getStringExtra("ShareTitle");
            shareDescription = intent.getStringExtra("ShareDescription");
            sharePicPath = intent.getStringExtra("SharePicPath");
            shareBitmap = intent.getParcelableExtra("ShareBitmap");
            isSharePic = intent.getBooleanExtra("IsSharePic", false);
        }
        if (isSharePic) {
            // A missing image file ends the activity silently, without a toast or a share call.
            if (FileUtils.isFileNotExist(sharePicPath)) {
                finish();
                return;
            }
            params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("imageLocalUrl", sharePicPath);
            // The URL here is sent as received, with no truncation step.
            params.putString("targetUrl", shareUrl);
            params.putString("appName",  DeviceUtils.getAppName());
            // In this branch the title is not defaulted, so a missing title extra is put as null.
            params.putString("title", shareTitle);
            // The picture share always uses the share_pic_title string as its summary, whatever
            // description was passed.
            params.putString("summary", ResourceUtils.getString(R.string.share_pic_title));
            // Both branches set cflag to 1, which is what sets this bundle apart from the QQ
            // friend link share.
            params.putInt("cflag", 1);
            tencent.shareToQQ(ShareQzoneActivity.this, params, ShareQzoneActivity.this);
        } else {
            params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("targetUrl", shareUrl);
            // A null or empty title falls back to share_default_title, which also feeds the
            // keyword.
            if (!TextUtils.isEmpty(shareTitle)) {
                params.putString("title", shareTitle);
            } else {
                shareTitle = ResourceUtils.getString(R.string.share_default_title);
                params.putString("title", shareTitle);
            }
            String keyword = shareTitle;
            // The keyword keeps at most the first 10 characters of the title: a 12-character
            // title, for example, loses its last 2.
            if (keyword.length() > 10) {
                keyword = keyword.substring(0, 10);
            }
            String defaultDescription = ResourceUtils.getString(R.string.share_default_description) + keyword
                    + ResourceUtils.getString(R.string.share_default_description1);
            String realDescription = defaultDescription;
            // A non-empty description overrides the generated default summary.
            if (!TextUtils.isEmpty(shareDescription)) {
                realDescription = shareDescription;
            }
            params.putString("summary", realDescription);
            // An optional bitmap is cached under "shareimage" and sent by its path as imageUrl.
            if (shareBitmap != null) {
                String imagePath = ShareUtils.saveBitmapToCache(getApplicationContext(),
                        shareBitmap, "shareimage");
                params.putString("imageUrl", imagePath);
            }
            params.putString("appName",  DeviceUtils.getAppName());
            params.putInt("cflag", 1);
            tencent.shareToQQ(ShareQzoneActivity.this, params, ShareQzoneActivity.this);
        }
        // Finishes straight after the SDK call; results come back through the IUiListener methods
        // below.
        finish();
    }

    @Override
    public void onComplete(Object o) {
    }

    @Override
    public void onError(UiError uiError) {
        // Logs the error's code, message and detail, then toasts the message alone.
        Logger.e("ShareQzoneActivity", "errorCode: " + uiError.errorCode
                + "|errorMessage: " + uiError.errorMessage + " |errorDetail: " + uiError.errorDetail);
        ToastUtils.showText(uiError.errorMessage);
    }

    @Override
    public void onCancel() {
    }

}
