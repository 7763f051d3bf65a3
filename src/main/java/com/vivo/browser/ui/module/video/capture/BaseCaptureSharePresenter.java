/*
 * Presents the share panel shown after a GIF capture: a grid of save and share actions, a cancel
 * button, and a save flow that copies the captured file into shared storage. In the news app a
 * static list of three items backs the grid through ShareAdapter. A click on an item saves the
 * file, shares a link with a square thumbnail built by toSquareThumbnail and cropSquare, or shares
 * text, and then reports the click. setImageInfo must be called before a click, since saving and
 * sharing read filePath and fileName. Saving checks storage permission, copies on a background
 * thread and posts a toast back through uiHandler that can open the folder in the file manager.
 */
package com.vivo.browser.ui.module.video.capture;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.hotnews.share.ShareManager;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.sp.HotNewsStorageSp;
import com.vivo.browser.utils.IntentUtils;
import com.vivo.content.base.datareport.DataReporter;
import com.vivo.content.base.utils.FileUtils;
import com.vivo.content.base.utils.ThreadManager;
import com.vivo.content.common.picturemode.widget.PictureModeToast;
import com.vivo.content.common.player.capture.CaptureReporter;
import com.vivo.support.browser.ui.permission.PermissionUtils;
import com.vivo.support.browser.utils.PendantVersionUtils;
import com.vivo.support.browser.utils.StoragePathUtil;
import com.vivo.support.browser.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class BaseCaptureSharePresenter implements View.OnClickListener {

    /**
     * Main-thread handler; the background save posts its success toast through it.
     */
    protected Handler uiHandler = new Handler(Looper.getMainLooper());
    protected RelativeLayout rootView;
    protected Context context;
    protected GridView shareGrid;
    protected TextView cancelButton;
    protected boolean pendantEnabled;
    protected CancelListener listener;
    protected FrameLayout sourceContainer;
    /**
     * fileName and filePath stay null until setImageInfo is called; the background save shows an
     * error toast when either is empty.
     */
    private String fileName;
    private String filePath;
    /**
     * Created only when saveToLocal cannot start a permission request itself; dismissSaveDialog
     * closes it.
     */
    private GifPermissionDialog saveDialog;
    private PictureModeToast downloadToast;
    /**
     * Shared by all instances and filled once in the static block. Outside the news app it stays
     * empty, and there the grid gets no adapter.
     */
    private static final List<ShareItem> shareItems;
    protected GifImageView gifView;
    protected Bitmap screenshot;

    /**
     * Crops a non-square bitmap to a square, using the mode that matches its long side, then
     * scales the square to 200x200. It returns null for a null, recycled or empty bitmap, or on
     * any exception. Example: a 1080x1920 frame with mode 4 is tall, so cropSquare keeps the
     * 1080x1080 block starting at y=420, which is then scaled to 200x200.
     */
    public static Bitmap toSquareThumbnail(Bitmap src, @ResizeMode int horizontalAlignMode, @ResizeMode int verticalAlignMode) {
        if(src == null) {
            return null;
        }
        if(src.isRecycled()) {
            return null;
        }

        if(src.getWidth() <= 0 || src.getHeight() <= 0) {
            return null;
        }
        try {
            // A square input skips cropping and is only scaled.
            if(src.getHeight() > src.getWidth()) {
                src = cropSquare(src, verticalAlignMode);
            }else if(src.getHeight() < src.getWidth()) {
                src = cropSquare(src, horizontalAlignMode);
            }

            // cropSquare returns null on failure, and this check keeps that null away from
            // createScaledBitmap.
            if(src != null) {
                src = Bitmap.createScaledBitmap(src, 200, 200, true);
            }else {
                src = null;
            }
        }catch (Exception e) {
            src = null;
        }

        return src;
    }

    /**
     * Cuts a square from src anchored by resizeMode: 1 and 2 take the left or right square of a
     * wide bitmap, 0 and 3 the top or bottom square of a tall one, and 4 the centred square of
     * either. A mode that does not fit the shape, or an unknown mode, returns src unchanged; a
     * failure while creating the bitmap returns null. Example: 1920x1080 with mode 2 keeps x from
     * 840 to 1920.
     */
    public static Bitmap cropSquare(Bitmap src, @ResizeMode int resizeMode) {
        if(src == null) {
            return null;
        }
        if(src.isRecycled()) {
            return null;
        }
        int width = src.getWidth();
        int height = src.getHeight();
        if(width <= 0 || height <= 0) {
            return null;
        }
        try {
            switch (resizeMode) {
                case 1: {
                    // left square of a wide bitmap
                    if (height > width) return src;
                    src = Bitmap.createBitmap(src, 0, 0, height, height);
                    break;
                }
                case 2: {
                    // right square of a wide bitmap
                    if (height > width) return src;
                    src = Bitmap.createBitmap(src, width - height, 0, height, height);
                    break;
                }
                case 0: {
                    // top square of a tall bitmap
                    if (height > width) {
                        src = Bitmap.createBitmap(src, 0, 0, width, width);
                    }
                    break;
                }
                case 3: {
                    // bottom square of a tall bitmap
                    if (height > width) {
                        src = Bitmap.createBitmap(src, 0, height - width, width, width);
                    }
                    break;
                }
                case 4: {
                    // centered square
                    if (height > width)
                        src = Bitmap.createBitmap(src, 0, (height - width) / 2, width, width);
                    else
                        src = Bitmap.createBitmap(src, (width - height) / 2, 0, height, height);
                    break;
                }
                default: {
                    break;
                }
            }
        }catch (Exception e) {
            return null;
        }
        return src;

    }

    static {
        // The order here fixes the grid positions, and the click report's btype is position + 1,
        // so save reports 1, the share_wx item 2 and the share_qq item 3.
        shareItems = new ArrayList<>(3);
        if(AppPackageUtils.isNewsApp()) {
            shareItems.add(new ShareItem(R.id.save_local, R.string.save_to_local, R.drawable.save_to_local, "save", null));
            shareItems.add(new ShareItem(R.id.share_wx, R.string.share_wx, R.drawable.capture_gif_share_icon_wx, "shareToWeixin", null));
            shareItems.add(new ShareItem(R.id.share_qq, R.string.share_qq, R.drawable.capture_gif_share_icon_qq, "shareToQQ", null));
        }
    }

    /**
     * One grid entry: itemId picks the click branch, and titleRes and iconRes feed
     * ShareAdapter.getView. action and targetClass are only stored here.
     */
    public static class ShareItem{
        public int titleRes;
        public int iconRes;
        public String action;
        public Class targetClass;
        public int itemId;

        public ShareItem(int itemId, int titleRes, int iconRes, String action, Class targetClass) {
            this.itemId = itemId;
            this.titleRes = titleRes;
            this.iconRes = iconRes;
            this.action = action;
            this.targetClass = targetClass;
        }
    }

    // Crop anchor used by cropSquare
    @interface ResizeMode {}

    /**
     * Inner class, so getView can inflate from the presenter's context. It serves the static
     * shareItems and uses the position as the item id.
     */
    public class ShareAdapter extends BaseAdapter {

        public ShareAdapter() {
        }

        @Override
        public int getCount() {
            return shareItems.size();
        }



        @Override
        public Object getItem(int position) {
            return shareItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell and only inflates when none is given; text and icon are
            // rebound on every call, so a reused cell shows its new item.
            if(convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.video_full_share_dialog_item, null);
            }
            ShareItem shareItem = shareItems.get(position);
            ImageView itemImageView = convertView.findViewById(R.id.ItemImage);
            TextView itemText = convertView.findViewById(R.id.ItemText);
            itemText.setText(shareItem.titleRes);
            itemImageView.setBackground(context.getResources().getDrawable(shareItem.iconRes));
            return convertView;
        }
    }

    /**
     * root is cast to RelativeLayout, so the panel root must be one, and it must hold
     * cancel_share. The adapter, the spacing and the item click listener are set only in the news
     * app.
     */
    public BaseCaptureSharePresenter(View root, CancelListener listener, boolean pendantEnabled) {
        rootView = (RelativeLayout) root;
        context = rootView.getContext();

        shareGrid = rootView.findViewById(R.id.share_grid);
        if(AppPackageUtils.isNewsApp()) {
            shareGrid.setAdapter(new ShareAdapter());
        }
        sourceContainer = rootView.findViewById(R.id.source_container);

        cancelButton = rootView.findViewById(R.id.cancel_share);
        cancelButton.setOnClickListener(this);

        this.listener = listener;
        this.pendantEnabled = pendantEnabled;
        if(AppPackageUtils.isNewsApp()) {
            shareGrid.setHorizontalSpacing(context.getResources().getDimensionPixelOffset(R.dimen.margin26));
            shareGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes the same static list as the adapter, so the branch
                    // taken follows the item order set in the static block.
                    ShareItem shareItem = shareItems.get(position);
                    if(shareItem.itemId == R.id.save_local) {
                        saveToLocal();
                    }else if(shareItem.itemId == R.id.share_wx) {
                        // When screenshot is null, toSquareThumbnail returns null and that null is
                        // passed on as the thumbnail.
                        Bitmap squareThumbnail = toSquareThumbnail(screenshot, 4, 4);
                        ShareManager.getInstance().shareLink(view.getContext(), fileName, fileName, filePath, squareThumbnail);
                    }else if(shareItem.itemId == R.id.share_qq) {
                        ShareManager.getInstance().shareText(view.getContext(), fileName, fileName, filePath);
                    }
                    // Reported after every click, including a save that is still waiting for
                    // permission.
                    reportShareClick(gifView == null ? null : gifView.getDrawable(), position + 1);
                }
            });
        }

    }

    /**
     * Sends one share-click event carrying the capture source and type from CaptureReporter.
     * isfail is "0" only when the shown drawable is a GifDrawable, so a still bitmap or an empty
     * view reports "1". pendant_version is added only when pendantEnabled is set.
     */
    private void reportShareClick(Drawable drawable, int btype) {
        HashMap<String, String> traceMap = new HashMap<>();
        traceMap.put("source", String.valueOf(CaptureReporter.getInstance().getSource()));
        traceMap.put("type", String.valueOf(CaptureReporter.getInstance().getType()));
        traceMap.put("isfail", drawable instanceof GifDrawable ? "0" : "1");
        traceMap.put("btype", String.valueOf(btype));
        if(pendantEnabled) {
            traceMap.put("pendant_version", String.valueOf(PendantVersionUtils.getPendantVersionCode()));
        }
        DataReporter.reportTraceDelayedType1("078|003|01|006", traceMap);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.cancel_share) {
            listener.onCancel();
        }
    }

    public boolean isVisible(){return rootView.getVisibility() == View.VISIBLE;}
    public void hide() {rootView.setVisibility(View.GONE);}
    public void show() {rootView.setVisibility(View.VISIBLE);}
    public void setImageInfo(final String filePath, final String fileName) {
        this.filePath = filePath;
        this.fileName = fileName;
    }

    /**
     * Picks the first free name in path: fileName.gif, then fileName(1).gif, fileName(2).gif and
     * so on. Example: with clip.gif and clip(1).gif already present, it returns clip(2).gif.
     */
    private File findAvailableGifFile(String path) {
        File file = new File(path, fileName + ".gif");
        int count = 1;
        while(file.exists()) {
            file = new File(path, fileName + "(" + (count++) + ").gif");
        }
        return file;
    }

    /**
     * In the browser app the file is written with no permission check. Elsewhere, without write
     * permission, the dialog is shown when the never-ask flag is stored or when the context is not
     * an Activity. Otherwise the permission request is started, and this call writes nothing.
     */
    private void saveToLocal() {
        if(AppPackageUtils.isBrowserApp()) {
            writeGifToStorage();
        }else {
            if (PermissionUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                writeGifToStorage();
            } else {
                if (HotNewsStorageSp.hotNewsStorage.getBoolean("sp_key_storage_permission_forbid_never_ask", false)
                        || !(context instanceof Activity)
                ) {
                    saveDialog = new GifPermissionDialog(context);
                    saveDialog.show();
                } else {
                    PermissionUtils.checkWriteStoragePermission((Activity) context);
                }
            }
        }
    }

    private void writeGifToStorage() {
        // The storage path is read on the calling thread; all file work then runs on a background
        // thread.
        final String externalFileDirPath = StoragePathUtil.getStoragePath();
        ThreadManager.getInstance().postToBackground(new Runnable() {
            @Override
            public void run() {
                // An empty source path, target folder or name stops the save with an error toast
                // before storage is touched.
                if(TextUtils.isEmpty(filePath) || TextUtils.isEmpty(externalFileDirPath) || TextUtils.isEmpty(fileName)) {
                    ToastUtil.showShortToast(R.string.save_pic_error);
                    return;
                }
                File captureFile = new File(filePath);
                if(!captureFile.exists()) {
                    ToastUtil.showShortToast(R.string.save_pic_error);
                    return;
                }
                // The mkdirs result is not checked; if the folder is still missing, the copy fails
                // and the exists check below shows the error toast.
                new File(externalFileDirPath).mkdirs();

                final File destFile = findAvailableGifFile(externalFileDirPath);
                if(!destFile.exists()) {
                    String[] split = destFile.getAbsolutePath().split("/");
                    String fileSaveName = fileName;
                    if(split.length > 0) {
                        fileSaveName = split[split.length - 1];
                    }
                    FileUtils.copyFile(captureFile, destFile);
                    FileUtils.scanMediaFile(context, destFile);
                }
                // Success is judged by whether the destination exists after the copy.
                if(destFile.exists()){
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The toast is built once and reused; a new save made while it is
                            // still showing does not show it again.
                            if(downloadToast == null || !downloadToast.isShowing()){
                                if(downloadToast == null){
                                    downloadToast = new PictureModeToast(context, R.layout.pic_mode_download_toast);
                                    downloadToast.setDuration(3500);
                                    // Wired only when the toast is first built: a tap closes the
                                    // toast and opens the folder that holds the saved file.
                                    downloadToast.getView().findViewById(R.id.text_view_jump).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            downloadToast.dismiss();
                                            openInFileManager(context, destFile.getPath());
                                        }
                                    });
                                }
                                downloadToast.show();
                                downloadToast.playEnterAnimation();
                            }
                        }
                    });
                }else {
                    ToastUtil.showShortToast(R.string.save_pic_error);
                }

            }
        });
    }

    /**
     * Closes only a dialog that saveToLocal created; otherwise it does nothing.
     */
    public void dismissSaveDialog() {
        if(saveDialog != null) {
            saveDialog.dismiss();
        }
    }

    /**
     * A file path is reduced to its parent folder. The file manager is first started by action;
     * when that start fails, the same extra is sent to an explicit activity in the file manager
     * package.
     */
    private void openInFileManager(Context context, String filePath) {
        File file = new File(filePath);

        if(file.isFile()){
            filePath = file.getParent();
        }
        Intent intent = new Intent("com.android.filemanager.FILE_OPEN");

        intent.putExtra("FilePathToBeOpenAfterScan",filePath);

        if(!IntentUtils.startActivitySafely(context, intent)) {
            intent = new Intent();
            intent.setClassName("com.android.filemanager", "com.android.filemanager.FileManagerActivity");
            intent.putExtra("FilePathToBeOpenAfterScan",filePath);
            IntentUtils.startActivitySafely(context, intent);
        }
    }

    /**
     * Called when the panel's cancel button is tapped.
     */
    public interface CancelListener{
        void onCancel();
    }
}
