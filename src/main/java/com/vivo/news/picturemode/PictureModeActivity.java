/*
 * Full-screen picture viewer reached by the router path. It is built around a
 * HotNewsPictureModeViewControl, which reaches this activity through a HotNewsPictureModeHost and
 * loads images with PictureModeImageLoader. The picture data arrives as a parcelable extra, either
 * in the launching intent or in a later intent passed to onNewIntent. Missing or rejected data
 * finishes the activity. Creation also posts a PictureModeEvent on the default EventBus. The
 * storage permission result is handled here so that a permanent denial is stored in
 * HotNewsStorageSp. PictureModeUtils.saveImage reads that flag to show a settings dialog instead
 * of asking again.
 */
package com.vivo.news.picturemode;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.vivo.browser.sp.HotNewsStorageSp;
import com.vivo.content.common.baseutils.NavigationBarUtils;
import com.vivo.content.common.baseutils.StatusBarUtils;
import com.vivo.content.common.picturemode.HotNewsPictureModeViewControl;
import com.vivo.content.common.picturemode.PictureModeViewControl;
import com.vivo.news.base.utils.PermissionUtils;
import com.vivo.news.home.R;
import com.vivo.news.home.picturemode.HotNewsPictureModeItem;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;

@Route(path = "/home/picturemode")
public class PictureModeActivity extends FragmentActivity {
    private HotNewsPictureModeViewControl viewControl;
    private HotNewsPictureModeItem pictureItem;

    public PictureModeViewControl getViewControl() {
        return viewControl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setFullscreenUi(this);
        NavigationBarUtils.setNavigationBarWhite(this);
        setContentView(R.layout.activity_picture_mode);

        HotNewsPictureModeHost host = new HotNewsPictureModeHost(this);
        // viewControl must exist before loadPictureData, or the data check below finishes the
        // activity. The host gives the control this activity, and the host's logEvent calls come
        // back here through getViewControl.
        viewControl = new HotNewsPictureModeViewControl(host, new PictureModeImageLoader());
        loadPictureData(null);

        EventBus.getDefault().post(new PictureModeEvent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadPictureData(intent);
    }

    private void loadPictureData(Intent intent) {
        if (intent == null) {
            intent = getIntent();
        }
        // The data is always read from the intent given, and onNewIntent does not call setIntent.
        // Later calls to getIntent therefore still return the first intent.
        pictureItem = intent.getParcelableExtra("picture_mode_data");
        if (pictureItem == null) {
            finish();
            return;
        }
        // A missing item and a false result from setData both close the activity. On success, show
        // is given the thumbnail rectangle and size.
        if (viewControl != null && viewControl.setData(pictureItem.imageUrls, pictureItem.currentIndex, false, pictureItem.source)) {
            viewControl.show(1, pictureItem.thumbRect, pictureItem.thumbWidth, pictureItem.thumbHeight);
            return;
        }
        finish();
    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, which Android delivers when a permission request is interrupted, is
        // ignored.
        if (permissions.length == 0 || grantResults.length == 0) {
            return;
        }

        // Only a match with the exact storage permission array, in the same order, is handled, and
        // only the first grant result is checked.
        if (Arrays.equals(permissions, PermissionUtils.STORAGE_PERMISSIONS)) {
            //用户拒绝且不再提醒
            if (grantResults[0] == PackageManager.PERMISSION_DENIED && PermissionUtils.isMarshmallowOrLater()
                    && !shouldShowRequestPermissionRationale(PermissionUtils.STORAGE_PERMISSIONS[0])) {
                // The flag is written only once. Later permanent denials find it already true and
                // skip the write.
                if (!HotNewsStorageSp.hotNewsStorage.getBoolean("sp_key_storage_permission_forbid_never_ask", false)) {
                    HotNewsStorageSp.hotNewsStorage.putBoolean2("sp_key_storage_permission_forbid_never_ask", true);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // release runs only when the viewer is still showing at the time the activity is
        // destroyed.
        if (viewControl != null && viewControl.isShowing()) {
            viewControl.release();
        }
    }

    @Override
    public void onBackPressed() {
        // When a view control exists, back is handed entirely to it, and the activity does not
        // finish here.
        if (viewControl != null) {
            viewControl.handleBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
