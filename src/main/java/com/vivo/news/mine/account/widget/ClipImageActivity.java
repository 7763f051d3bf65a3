/*
 * Shows a crop screen for the image whose URI arrives in the "imageUri" intent extra and saves the
 * cropped result as a profile picture. Cancel just finishes the activity. Confirm takes the
 * cropped bitmap from the current ClipImageLayout and runs a SaveImageTask on
 * TaskExecutor.executor. In the background the task writes a full-size JPEG and a 336x336
 * thumbnail, each compressed toward 100 KB. Back on the main thread it posts an ImageSavedEvent
 * with both paths and finishes on success, or shows a failure toast.
 */
package com.vivo.news.mine.account.widget;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.vivo.browser.common.BrowserSettings;
import com.vivo.content.common.account.AccountManager;
import com.vivo.content.common.account.activity.AccountAboutBaseActivity;
import com.vivo.content.common.baseutils.IoUtils;
import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.content.common.uikit.widget.TitleViewNew;
import com.vivo.news.mine.R;
import com.vivo.news.mine.account.ui.ClipImageLayout;
import com.vivo.support.browser.ui.threading.TaskExecutor;
import com.vivo.support.browser.utils.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class ClipImageActivity extends AccountAboutBaseActivity {
    private LinearLayout rootLayout;
    private ClipImageLayout clipImageLayout;
    /**
     * Kept after onCreate so that onConfigurationChanged can load the same image into the
     * replacement layout.
     */
    private String imageUri;
    private boolean destroyed2 = false;
    private TitleViewNew titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_personal_clip_image);
        initViews();
    }

    private void initViews() {
        titleView = (TitleViewNew) findViewById(R.id.title_view_new);
        titleView.setLeftButtonText(getString(R.string.personal_info_modify_cancel));
        titleView.setRightButtonText(getString(R.string.personal_info_sure));
        titleView.setCenterTitleText(getText(R.string.clip_image));
        titleView.showRightButton();
        titleView.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleView.setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads from whichever ClipImageLayout is current, because onConfigurationChanged
                // may have swapped it. Each press builds a new task, and its constructor runs here
                // on the main thread.
                Bitmap bitmap = clipImageLayout.getClipBitmap();
                new SaveImageTask().executeOnExecutor(TaskExecutor.executor, bitmap);
            }
        });

        rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        clipImageLayout = (ClipImageLayout) findViewById(R.id.clip_image_view);

        // May be null when the extra is absent; TextUtils.isEmpty below treats null and "" alike,
        // so the layout is then left without an image.
        imageUri = getIntent().getStringExtra("imageUri");

        if (!TextUtils.isEmpty(imageUri)) {
            clipImageLayout.setImageDrawable(imageUri);
        }

        // isInMultiWindowMode() exists only from API 24 (N), so older devices skip the title
        // refresh.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            titleView.refreshConfiguration(isInMultiWindowMode());
        }
        applyTheme();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-fetches account info on every resume, but only for a logged-in user.
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().refreshAccountInfo();
        }
    }

    @Override
    protected void onDestroy() {
        destroyed2 = true;
        super.onDestroy();
    }

    private void applyTheme() {
        titleView.updateStyle();
        titleView.setLeftButtonDrawable(ResourceUtils.getDrawable(R.drawable.btn_title_normal));
        findViewById(R.id.root_layout).setBackgroundColor(
                ResourceUtils.getColor(R.color.global_bg));
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            titleView.refreshConfiguration(isInMultiWindowMode);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Full-screen state is reapplied from BrowserSettings on each configuration change.
        if (BrowserSettings.getInstance().isPortraitFullscreen()) {
            setFullScreen(true);
        } else {
            setFullScreen(false);
        }

        // The crop view is dropped and rebuilt rather than resized, so the new instance has none
        // of the old one's state and must be given the image again below.
        rootLayout.removeView(clipImageLayout);
        clipImageLayout = new ClipImageLayout(ClipImageActivity.this);
        rootLayout.addView(clipImageLayout);

        if (!TextUtils.isEmpty(imageUri)) {
            clipImageLayout.setImageDrawable(imageUri);
        }
    }

    /**
     * Built on the main thread when confirm is pressed. Files are written on
     * TaskExecutor.executor.
     */
    private class SaveImageTask extends AsyncTask<Bitmap, Object, Boolean> {
        private File bigFile;
        private File smallFile;
        private int quality = 100;
        private int smallQuality = 100;

        public SaveImageTask() {
            // The directory sits under external storage; mkdirs creates any missing parent
            // folders.
            File resFile = new File(Environment.getExternalStorageDirectory()
                    + "/vivonews_Pictures/headimages");
            if (!resFile.exists()) {
                resFile.mkdirs();
            }
            bigFile = new File(resFile, "vivonews_head_image.jpg");
            smallFile = new File(resFile, "vivonews_small_head_image.jpg");
            // Both old files are deleted here, on the main thread, before doInBackground runs, so
            // earlier images are gone even when the save below fails.
            if (bigFile.exists()) {
                bigFile.delete();
            }
            if (smallFile.exists()) {
                smallFile.delete();
            }
        }

        protected Boolean doInBackground(Bitmap... params) {
            // The single argument is the bitmap returned by getClipBitmap() in the confirm
            // handler.
            Bitmap bigTempBitmap = params[0];

            ByteArrayOutputStream bigBaos = null;
            ByteArrayOutputStream smallBaos = null;
            FileOutputStream fos = null;
            FileOutputStream fos2 = null;
            try {
                // Lower the JPEG quality step by step until the image fits in 100 KB
                bigBaos = new ByteArrayOutputStream();
                bigTempBitmap.compress(Bitmap.CompressFormat.JPEG, quality, bigBaos);
                // The limit is 102400 bytes and quality steps 100, 90, 80 and so on. For example,
                // if the crop encodes to 150 KB at 100 and 90 KB at 90, the 90 version is written.
                // The loop also ends once quality reaches 0, and those bytes are written whatever
                // their size.
                while ((bigBaos.toByteArray().length > 100 * 1024) && quality > 0) {
                    // Without the reset, each new attempt would be appended to the previous one
                    // and the size check could never pass.
                    bigBaos.reset();
                    quality -= 10;
                    bigTempBitmap.compress(Bitmap.CompressFormat.JPEG, quality, bigBaos);
                }

                fos = new FileOutputStream(bigFile);
                fos.write(bigBaos.toByteArray());
                fos.flush();

                // Scales and center-crops the full image to a 336x336 thumbnail.
                Bitmap smallTempBitmap = ThumbnailUtils.extractThumbnail(bigTempBitmap, 336, 336);

                smallBaos = new ByteArrayOutputStream();
                smallTempBitmap.compress(Bitmap.CompressFormat.JPEG, 100, smallBaos);
                // Same shrinking loop as above, using smallQuality; the first compress uses a
                // literal 100, which matches smallQuality's starting value.
                while ((smallBaos.toByteArray().length > 100 * 1024) && smallQuality > 0) {
                    smallBaos.reset();
                    smallQuality -= 10;
                    smallTempBitmap.compress(Bitmap.CompressFormat.JPEG, smallQuality, smallBaos);
                }

                fos2 = new FileOutputStream(smallFile);
                fos2.write(smallBaos.toByteArray());
                fos2.flush();

                return true;
            } catch (FileNotFoundException e) {
                return false;
            } catch (IOException e) {
                return false;
            } finally {
                // Closes both file streams on every path, including a failure before either was
                // opened.
                IoUtils.close(fos);
                IoUtils.close(fos2);
            }
        }

        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Runs on the main thread. The small path goes first, matching ImageSavedEvent's
            // constructor order.
            if (result) {
                EventBus.getDefault().post(new ImageSavedEvent(smallFile.getPath(), bigFile.getPath()));
                finish();
            } else {
                ToastUtil.showShortToast(R.string.modify_failed_toast);
            }
        }
    }

}
