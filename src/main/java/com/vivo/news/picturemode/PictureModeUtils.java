/*
 * Saves a picture mode image to a fixed folder on external storage and reports the outcome.
 * showSaveDialog asks the user first and then calls saveImage. saveImage checks the storage
 * permission, then works on a worker thread: it downloads the image through Glide, checks free
 * space, copies the file under a name taken from the downloaded file, and asks the media scanner
 * to index it. Each worker outcome is posted to the main thread and goes through reportSaveResult.
 * That method tells the ChangeListener and, on failure, reports a reason code in a way chosen by
 * where the save started. The never-ask flag in HotNewsStorageSp, set by PictureModeActivity,
 * decides between asking for the permission again and offering the settings dialog.
 */
package com.vivo.news.picturemode;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.vivo.browser.sp.HotNewsStorageSp;
import com.vivo.content.base.utils.FileTypeUtils;
import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.content.common.baseutils.ThreadUtils;
import com.vivo.content.common.picturemode.PictureModeLoader;
import com.vivo.content.common.picturemode.report.PictureModeReporter;
import com.vivo.news.base.R;
import com.vivo.news.base.ui.uikit.HotNewsDialog;
import com.vivo.news.base.utils.BaseReportConstants;
import com.vivo.news.base.utils.HotNewsLog;
import com.vivo.news.base.utils.PermissionUtils;

import java.io.File;

public class PictureModeUtils {
    public static void showSaveDialog(final Activity activity, final String url, final String src,
                                      final PictureModeLoader.ChangeListener listener) {
        // For a null, finishing or destroyed activity nothing is shown and the listener is not
        // called.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        final PicSaveDialog dialog = PicSaveDialog.newInstance();
        dialog.setOnSaveListener(new PicSaveDialog.OnSaveListener() {
            @Override
            public void onSave() {
                // The click is reported before the save starts, and saveImage is given source 2.
                PictureModeReporter.reportSrcClick(src);
                saveImage(activity, url, 2, src, listener);
            }
        });
        // Only a FragmentActivity can host the dialog. For any other activity the dialog is built
        // but never shown.
        if (activity instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
            dialog.showAllowingStateLoss(fm, "PIC_MODE_SAVE_DIALOG");
        }
    }

    public static void saveImage(final Activity activity, final String url, @SaveFromType final int saveFrom,
                                 final String src, final PictureModeLoader.ChangeListener listener) {
        // Without the permission nothing is downloaded. The method either requests the permission
        // or shows the settings dialog, then returns. The result of a new request arrives in the
        // activity's onRequestPermissionsResult, and no save is started from there.
        if (!PermissionUtils.hasPermissions(activity, PermissionUtils.STORAGE_PERMISSIONS)) {
            if (!HotNewsStorageSp.hotNewsStorage.getBoolean("sp_key_storage_permission_forbid_never_ask", false)) {
                // The listener is not called on this path.
                PermissionUtils.requestPermissions(activity, PermissionUtils.STORAGE_PERMISSIONS);
            } else {
                // 用户选了【不再显示】或者屏蔽权限
                final HotNewsDialog dialog = HotNewsDialog.newInstance();
                dialog.setTitle(ResourceUtils.getString4(R.string.permission_storage_title));
                dialog.setContent(ResourceUtils.getString4(R.string.permission_storage_content));
                dialog.setConfirmTextColor(com.vivo.news.home.R.color.white);
                dialog.setConfirmText(ResourceUtils.getString4(R.string.permission_storage_confirm));
                dialog.setCancelText(ResourceUtils.getString4(R.string.permission_storage_cancel));
                dialog.setListener(new HotNewsDialog.DialogClickListener() {
                    @Override
                    public void onConfirm() {
                        BaseReportConstants.reportStoragePermissionSetting(true);
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivity(intent);
                        dialog.dismissAllowingStateLoss();
                    }

                    @Override
                    public void onCancel() {
                        BaseReportConstants.reportStoragePermissionSetting(false);
                        // Cancel counts as a failure with reason 1, so the listener learns that
                        // the save did not happen.
                        reportSaveResult(activity, false, 1, saveFrom, url, src, listener);
                        dialog.dismissAllowingStateLoss();
                    }
                });
                FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
                dialog.showAllowingStateLoss(fragmentManager, "REQUEST_STORAGE_PERMISSION");
            }
            return;
        }
        // The download and the file copy run on a worker thread. Each outcome is posted back so
        // that the listener and the reporters are called on the main thread.
        ThreadUtils.postToWorker(ThreadUtils.newTask("PictureModeUtils", new Runnable() {
            @Override
            public void run() {
                File srcFile = null;
                try {
                    // get blocks the worker until Glide has the file, reusing its cached copy
                    // where one exists. Any exception counts as failure reason 2.
                    srcFile = Glide.with(activity).download((Object) url).submit().get();
                } catch (Exception e) {
                    ThreadUtils.postToMain(ThreadUtils.newTask("PictureModeUtils", new Runnable() {
                        @Override
                        public void run() {
                            reportSaveResult(activity, false, 2, saveFrom, url, src, listener);
                        }
                    }));
                    return;
                }

                // A null file is handled like a failed download, with reason 2.
                if (srcFile == null) {
                    ThreadUtils.postToMain(ThreadUtils.newTask("PictureModeUtils", new Runnable() {
                        @Override
                        public void run() {
                            reportSaveResult(activity, false, 2, saveFrom, url, src, listener);
                        }
                    }));
                    return;
                }

                final String destDirStr = Environment.getExternalStorageDirectory().getAbsolutePath() + "/HotNews/Pictures/热点资讯";
                long savePathAvailableSize = com.vivo.content.base.utils.FileUtils.getAvailableStorageSize(destDirStr);
                // Fails with reason 3 when free space is smaller than the file, for example 2 MB
                // free for a 3 MB image.
                if (savePathAvailableSize < srcFile.length()) {
                    ThreadUtils.postToMain(ThreadUtils.newTask("PictureModeUtils", new Runnable() {
                        @Override
                        public void run() {
                            reportSaveResult(activity, false, 3, saveFrom, url, src, listener);
                        }
                    }));
                    return;
                }

                File destDir = new File(destDirStr);
                if (!destDir.exists()) {
                    destDir.mkdirs();
                }

                String imageType;
                // The type is first read from the file's content. An empty result falls back to
                // the URL's extension, and a null extension falls back to JPG.
                imageType = FileTypeUtils.readFileType(srcFile.getAbsolutePath());
                if (imageType.isEmpty()) {
                    imageType = com.vivo.content.base.utils.FileUtils.getFileExtension(url);
                    if (imageType == null) {
                        HotNewsLog.logError("PictureModeUtils", "unexpected imageType: " + imageType + ", deal with JPG.");
                        imageType = "JPG";
                    }
                }
                // The name keeps the downloaded file's base name, so the same downloaded file
                // always maps to the same destination. For example, base name abc with type png
                // gives abc.png. An empty base name is replaced by the current time in
                // milliseconds.
                String filenameWithoutXX = com.vivo.content.base.utils.FileUtils.removeFileExtension(srcFile.getName());
                if (TextUtils.isEmpty(filenameWithoutXX)) {
                    filenameWithoutXX = String.valueOf(System.currentTimeMillis());
                }
                String destFileStr = filenameWithoutXX + "." + imageType;
                File destFile = new File(destDir, destFileStr);
                // If a file with that name already exists, it is kept and not scanned again, and
                // the save is still reported as a success.
                if (!destFile.exists()) {
                    com.vivo.content.base.utils.FileUtils.copyFile(srcFile, destFile);
                    com.vivo.content.base.utils.FileUtils.scanMediaFile(activity, destFile);
                }
                ThreadUtils.postToMain(ThreadUtils.newTask("PictureModeUtils", new Runnable() {
                    @Override
                    public void run() {
                        // -1 stands for no failure. It is never used, because a success skips the
                        // reporting branch.
                        reportSaveResult(activity, true, -1, saveFrom, url, src, listener);
                    }
                }));
            }
        }));
    }

    private static void reportSaveResult(Activity activity, boolean success, int failReason,
                                         @SaveFromType int saveFrom, String url, String src,
                                         PictureModeLoader.ChangeListener listener) {
        // The listener hears the result first. A failure is then reported by source: 1 goes
        // through reportUrlClick, 2 through reportUrlShow, and any other source reports nothing.
        if (listener != null) {
            listener.onChanged(success);
        }
        if (!success) {
            switch (saveFrom) {
                case 1:
                    PictureModeReporter.reportUrlClick(url, getReportCode(failReason), src);
                    break;
                case 2:
                    PictureModeReporter.reportUrlShow(url, getReportCode(failReason), src);
                    break;
                default:
                    break;
            }
        }
    }

    // 1: permission denied, 2: image file unavailable, 3: not enough storage space
    private static String getReportCode(int reason) {
        // Any reason outside 1 to 3, including -1, falls back to "1".
        switch (reason) {
            case 1:
                return "1";
            case 2:
                return "2";
            case 3:
                return "3";
            default:
                return "1";
        }
    }

    /**
     * Marks int parameters that hold the save source. saveImage and reportSaveResult use the
     * values 1 and 2.
     */
    public @interface SaveFromType {
    }
}
