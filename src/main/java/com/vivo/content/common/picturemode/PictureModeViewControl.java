package com.vivo.content.common.picturemode;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.annotation.IntDef;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vivo.browser.feeds.R;
import com.vivo.content.base.datareport.DataReporter;
import com.vivo.content.common.picturemode.report.PictureModeReporter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows a list of pictures full screen over the host's container: one zoomable page each in a
 * pager, with the position below. A tap, back or a slide out closes it; a long press offers to
 * save the picture through the host's PictureModeLoader. Each picture shown is also kept as a file
 * under the cache directory.
 */
public class PictureModeViewControl implements PicModeGalleryAdapter.PicModeGalleryListener,
        ViewPager.OnPageChangeListener {

    /** The viewer fills an activity of its own. */
    public static final int ATTACH_TYPE_ACTIVITY = 1;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ATTACH_TYPE_ACTIVITY})
    public @interface AttachType {
    }

    protected final PictureModeHost host;
    protected final PictureModeLoader loader;
    protected List<String> urls = new ArrayList<>();
    protected int currentIndex;
    protected String source;
    private boolean enableZoom;
    private boolean showing;
    private FrameLayout rootView;
    private ColorDrawable background;
    private ViewPager pager;
    private TextView indexView;
    private PicModeGalleryAdapter adapter;
    private PictureModeLoader.ChangeListener saveListener = this::onSaveResult;

    public PictureModeViewControl(PictureModeHost host, PictureModeLoader loader) {
        this.host = host;
        this.loader = loader;
    }

    protected void setSaveListener(PictureModeLoader.ChangeListener listener) {
        this.saveListener = listener;
    }

    /**
     * Refuses an empty list and an index outside it.
     */
    public boolean setData(List<String> imageUrls, int index, boolean enableZoom, String source) {
        if (imageUrls == null || imageUrls.isEmpty() || index < 0 || index >= imageUrls.size()) {
            return false;
        }
        this.urls = new ArrayList<>(imageUrls);
        this.currentIndex = index;
        this.enableZoom = enableZoom;
        this.source = source;
        return true;
    }

    /**
     * Opens the viewer at the current index; with a thumbnail rectangle it grows out of it.
     */
    public void show(@AttachType int attachType, Rect thumbRect, int thumbWidth, int thumbHeight) {
        if (showing) {
            release();
        }
        Activity activity = host.getActivity();
        ViewGroup container = host.getContainer();
        rootView = new FrameLayout(activity);
        background = new ColorDrawable(Color.BLACK);
        rootView.setBackground(background);
        pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        adapter = new PicModeGalleryAdapter(activity, enableZoom, urls, getCacheDir(), loader);
        adapter.setListener(this);
        pager.setAdapter(adapter);
        pager.setPageTransformer(false, new PicModeGalleryPageTransformer());
        rootView.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        indexView = new TextView(activity);
        indexView.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams indexParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indexParams.bottomMargin = (int) (24 * activity.getResources().getDisplayMetrics().density);
        rootView.addView(indexView, indexParams);
        // The page listener shows the index, so it comes once the index view is there.
        pager.addOnPageChangeListener(this);
        pager.setCurrentItem(currentIndex, false);
        container.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
        updateIndex();

        if (thumbRect != null && thumbWidth > 0 && thumbHeight > 0 && container.getWidth() > 0) {
            rootView.setPivotX(thumbRect.centerX());
            rootView.setPivotY(thumbRect.centerY());
            float startScale = (float) thumbWidth / container.getWidth();
            rootView.setScaleX(startScale);
            rootView.setScaleY(startScale);
            rootView.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        }
        PictureModeReporter.reportAttachDomain(Uri.parse(urls.get(currentIndex)).getHost(), attachType);
        cachePicture(urls.get(currentIndex));
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Releases every page and takes the viewer off the container.
     */
    public void release() {
        if (!showing) {
            return;
        }
        showing = false;
        for (int i = 0; i < pager.getChildCount(); i++) {
            Object item = pager.getChildAt(i).getTag(R.id.list_item);
            if (item instanceof PicModeItem) {
                ((PicModeItem) item).release();
            }
        }
        pager.removeOnPageChangeListener(this);
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
    }

    /**
     * Closing the viewer also closes the activity it fills.
     */
    public void handleBackPressed() {
        release();
        Activity activity = host.getActivity();
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public void logEvent(String indexId, String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put("value", value);
        params.put("src", source);
        DataReporter.reportTraceDelayedType1(indexId, params);
    }

    public String getCurrentUrl() {
        return urls.get(currentIndex);
    }

    protected String getCacheDir() {
        return new File(host.getActivity().getCacheDir(), "picture_mode").getPath();
    }

    /**
     * Fetches the picture's bytes, which come back to onImageBytes.
     */
    protected void cachePicture(String url) {
        Glide.with(host.getActivity()).as(byte[].class).load(url).into(new PictureBytesTarget(this, url));
    }

    /**
     * Keeps the picture's bytes under the cache directory, named after the url's hash.
     */
    void onImageBytes(String url, byte[] bytes) {
        File dir = new File(getCacheDir());
        if (bytes == null || (!dir.isDirectory() && !dir.mkdirs())) {
            return;
        }
        File file = new File(dir, Integer.toHexString(url.hashCode()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            file.delete();
        }
    }

    /**
     * The result of a save started by a long press.
     */
    protected void onSaveResult(boolean success) {
        Activity activity = host.getActivity();
        if (!activity.isFinishing()) {
            new com.vivo.content.common.picturemode.widget.PictureModeSaveToast(activity,
                    R.layout.pic_mode_save_toast, success).show();
        }
    }

    private void updateIndex() {
        indexView.setText((currentIndex + 1) + "/" + urls.size());
    }

    @Override
    public void onItemLoad(PicModeItem item, int position, String url) {
        item.loadImage(url);
    }

    @Override
    public void onTap() {
        handleBackPressed();
    }

    @Override
    public void onSlideProgress(float progress) {
        int alpha = (int) (255 * (1 - progress));
        background.setAlpha(alpha);
        indexView.setAlpha(1 - progress);
    }

    @Override
    public void onSlideDone() {
        // The picture was moved past its edge; the pager takes over from here.
    }

    @Override
    public void onScaleChanged(float scaleFactor) {
        // Zooming is the page's own; the viewer around it stays as it is.
    }

    @Override
    public void onLongPress() {
        if (loader != null && loader.isEnabled()) {
            loader.openPictureModeFromCache(host.getActivity(), getCurrentUrl(), source, saveListener);
        }
    }

    @Override
    public void onSwipeComplete() {
        handleBackPressed();
    }

    @Override
    public boolean canSwipe() {
        return showing;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        updateIndex();
        PictureModeReporter.reportPictureCount(urls.size(), position + 1);
        cachePicture(urls.get(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
