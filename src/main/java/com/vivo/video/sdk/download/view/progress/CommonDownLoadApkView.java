/*
 * Frame layout that turns XML attributes into one ProgressBlock and forwards download calls to it.
 * The constructor reads sizes and colors, picks a block builder by the loading_view_mode value,
 * builds the block and inflates its layout into this view, so progressBlock is set for every
 * instance that finishes construction. Status, progress, content and background calls are then
 * delegated to that block. Window attach and detach events, and the manual notify methods, are
 * relayed to an optional AttachListener.
 */
package com.vivo.video.sdk.download.view.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.sdk.download.R;
import com.vivo.video.sdk.download.view.DownloadView;
import com.vivo.video.sdk.download.view.DownloadViewHelper;
import com.vivo.video.sdk.download.view.progress.adsdetail.AdsDetailProgressBlock;
import com.vivo.video.sdk.download.view.progress.adsv2h5detail.AdsV2H5DetailBlock;
import com.vivo.video.sdk.download.view.progress.commoncircular.CircularBeadBlock;
import com.vivo.video.sdk.download.view.progress.download_paster.DownloadPasterBlock;
import com.vivo.video.sdk.download.view.progress.shortvideooverlay.ShortVideoOverlayBlock;
import com.vivo.video.sdk.download.view.progress.smallvideodetail.SmallVideoDetailBlock;
import com.vivo.video.sdk.download.view.progress.smallvideolist.SmallVideoListBlock;

public class CommonDownLoadApkView extends FrameLayout implements DownloadView {

    /**
     * 取值，与attrs中设置保持一致
     */
    private static final int VIEW_MODE_SHORT_VIDEO_LIST = 201;
    private static final int VIEW_MODE_SMALL_VIDEO_DETAIL = 202;
    private static final int VIEW_MODE_ADS_DETAIL = 203;
    private static final int VIEW_MODE_SHORT_VIDEO_OVERLAY = 204;
    private static final int VIEW_MODE_SMALL_VIDEO_LIST = 205;
    private static final int VIEW_MODE_DOWNLOAD_PASTER = 206;
    private static final int VIEW_MODE_ADS_V2_H5 = 207;

    /** 按钮的颜色 */
    private int frameColor;
    /** 下载中进度条的颜色 */
    private int progressColor;
    /** 文字颜色 */
    private int textColor;
    /** 暂停状态进度条的颜色 */
    private int pauseColor;
    /** 边框的宽度 */
    private int strokeWidth;
    /** 文字大小 */
    private int textSize;
    /** xml里的属性 圆角 */
    protected int cornerRadius;
    /** 按钮样式，取自loading_view_mode */
    private int viewMode;
    private Context context;
    /**
     * Set once in readAttributes and never replaced; every delegating method goes through it.
     */
    private ProgressBlock progressBlock;
    /**
     * Optional; while null, attach and detach events are not relayed.
     */
    private AttachListener attachListener;

    public CommonDownLoadApkView(@NonNull Context context) {
        // Delegates with null attributes to the two-argument constructor, which still reads styled
        // attributes and builds the block.
        this(context, null);
    }

    public CommonDownLoadApkView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Must run here, because the block chosen from the attributes is what every later call
        // delegates to.
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = null;
        try {
            typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CommonDownLoadApkView);
            // A missing mode yields -1, which the switch below rejects.
            viewMode = typedArray.getInteger(R.styleable.CommonDownLoadApkView_loading_view_mode, -1);
            if (null != typedArray) {
                // Every missing attribute reads as 0. The builders treat 0 as unset and substitute
                // their own resource defaults; for example, the ads-detail builder turns a text
                // color of 0 into lib_theme_color.
                strokeWidth = typedArray.getDimensionPixelSize(R.styleable.CommonDownLoadApkView_strokeWidth, 0);
                textSize = typedArray.getDimensionPixelSize(R.styleable.CommonDownLoadApkView_download_textSize, 0);
                textColor = typedArray.getColor(R.styleable.CommonDownLoadApkView_download_text_color, 0);
                frameColor = typedArray.getColor(R.styleable.CommonDownLoadApkView_download_frame_color, 0);
                progressColor = typedArray.getColor(R.styleable.CommonDownLoadApkView_download_progress_color, 0);
                pauseColor = typedArray.getColor(R.styleable.CommonDownLoadApkView_download_progressPause_color, 0);
                cornerRadius = typedArray.getDimensionPixelSize(R.styleable.CommonDownLoadApkView_download_rounded_corner, 0);
            } else {
                strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.app_download_btn_frame);
                textSize = context.getResources().getDimensionPixelSize(R.dimen.app_download_text_size);
                textColor = ResourceUtils.getColor(R.color.lib_theme_color);
                frameColor = ResourceUtils.getColor(R.color.lib_theme_color);
                progressColor = ResourceUtils.getColor(R.color.app_download_progress_Downloading_Color);
                pauseColor = ResourceUtils.getColor(R.color.app_download_progress_PauseColor);
                cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.app_download_rounded_corner);
            }
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading an attribute
            // throws.
            if (null != typedArray) {
                typedArray.recycle();
            }
        }

        // Each mode passes a different subset of the values read above to its block. For example,
        // the ads-v2-h5 block gets only text size and corner radius, so the colors never reach it.
        switch (viewMode) {
            case VIEW_MODE_SHORT_VIDEO_LIST:
                CircularBeadBlock.CircularBeadBlockBuilder circular = new CircularBeadBlock.CircularBeadBlockBuilder()
                        .setDefaultTextSize(textSize).setDefaultStrokeColor(frameColor)
                        .setDefaultDownloadingColor(progressColor).setDefaultPauseColor(pauseColor)
                        .setDefaultStrokeWidth(strokeWidth).setDefaultCornerRadius(cornerRadius);
                circular.setTextColor(textColor);
                progressBlock = circular.build();
                break;
            case VIEW_MODE_SMALL_VIDEO_DETAIL:
                progressBlock = new SmallVideoDetailBlock.Builder().withTextSize(textSize).withTextColor(textColor)
                        .withDownloadingColor(progressColor).withPauseColor(pauseColor).build();
                break;
            case VIEW_MODE_ADS_DETAIL:
                progressBlock = new AdsDetailProgressBlock.AdsDetailProgressBuilder()
                        .withTextSize(textSize).withTextColor(textColor).withFrameColor(frameColor)
                        .withDownloadingColor(progressColor).withPauseColor(pauseColor).withStrokeWidth(strokeWidth).build();
                break;
            case VIEW_MODE_SHORT_VIDEO_OVERLAY:
                progressBlock = new ShortVideoOverlayBlock.ShortVideoOverlayBlockBuilder()
                        .setTextSize(textSize).setTextColor(textColor).setDownloadingColor(progressColor)
                        .setPauseColor(pauseColor).setCornerRadius(cornerRadius).build();
                break;
            case VIEW_MODE_SMALL_VIDEO_LIST:
                progressBlock = new SmallVideoListBlock.Builder().withTextSize(textSize).withTextColor(textColor)
                        .withDownloadingColor(progressColor).withPauseColor(pauseColor).build();
                break;
            case VIEW_MODE_DOWNLOAD_PASTER:
                DownloadPasterBlock.DownloadPasterBlockBuilder paster = new DownloadPasterBlock.DownloadPasterBlockBuilder()
                        .setTextSize(textSize).setTextColor(textColor);
                paster.setDownloadingColor(progressColor);
                paster.setPauseColor(pauseColor);
                progressBlock = paster.build();
                break;
            case VIEW_MODE_ADS_V2_H5:
                progressBlock = new AdsV2H5DetailBlock.AdsV2H5DetailBlockBuilder().setDefaultTextSize(textSize)
                        .setDefaultCornerRadius(cornerRadius).build();
                break;
            // Any mode outside 201 to 207, including -1 for an absent attribute, throws here, so
            // the view cannot be created without a valid mode.
            default:
                throw new IllegalArgumentException("when use CommonDownLoadApkView,you must define one type"
                        + "from {short_video_list,small_video_list,small_video_detail}");
        }

        // Inflates the block's layout as a child of this frame. For the ads-detail block, calls
        // made before this hit its null progress bar guard and do nothing.
        progressBlock.inflateInto(getContext(), this);
    }

    @Override
    public void setDownloadStatus(int status, String text) {
        // No null check is needed because construction fails unless a block has been set.
        progressBlock.setDownloadStatus(status, text);
    }

    @Override
    public void setProgress(int progress) {
        // The int progress widens to the block's float parameter. The ads-detail bar clamps it at
        // 100 and shows it as a percentage.
        progressBlock.setProgress(progress);
    }

    /** attach listener **/

    @Override
    protected void onAttachedToWindow() {
        // Relays to the listener only after the framework's attach handling completes.
        super.onAttachedToWindow();
        if (null != attachListener) {
            attachListener.onAttached();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != attachListener) {
            attachListener.onDetached();
        }
    }

    public void setAttachToWindowListener(AttachListener onWindowChangeListener) {
        this.attachListener = onWindowChangeListener;
    }

    /**
     * Fires onDetached without a real window change, letting a caller trigger the detach callback
     * on demand.
     */
    public void notifyDetached() {
        if (null != attachListener) {
            attachListener.onDetached();
        }
    }

    /**
     * Counterpart that fires onAttached on demand.
     */
    public void notifyAttached() {
        if (null != attachListener) {
            attachListener.onAttached();
        }
    }


    /**
     * Loads the text through the block from a string resource, and returns without effect if no
     * block is present.
     */
    public void setContent(int stringId) {
        if (null == progressBlock) {
            return;
        }
        progressBlock.setContent(stringId);
    }

    public void setContent(String content) {
        if (null == progressBlock) {
            return;
        }
        progressBlock.setContent(content);
    }

    /**
     * For the ads-detail block the returned text is trimmed.
     */
    public String getContent() {
        if (null == progressBlock) {
            return null;
        }
        return progressBlock.getContent();
    }


    /**
     *  设置进度条背景
     */
    public void setdownLoadViewbg(Drawable bg) {
        if (null == progressBlock) {
            return;
        }
        // The ads-detail block forwards this to ProgressBlockHelper.applyBackground, whose body is
        // empty, so the drawable is not applied there.
        progressBlock.setBackground(bg);
    }

    /**
     *  设置是否切换背景
     */
    public void setChangeBgStatus(boolean changeBg) {
        if (null == progressBlock) {
            return;
        }
        // For the ads-detail block this likewise reaches the empty
        // ProgressBlockHelper.applyBgChanged.
        progressBlock.setBgChanged(changeBg);
    }

    @Override
    public void setOnDeleteClickListener(View.OnClickListener clickListener) {
        // DownloadViewHelper binds the listener against this whole view, not against the block.
        DownloadViewHelper.bindDeleteClickListener(this, clickListener);
    }

    @Override
    public void setShowSizeInfo(String sizeInfo) {
        // Size text is bound the same way, through DownloadViewHelper with this view.
        DownloadViewHelper.bindShowSizeInfo(this, sizeInfo);
    }

    /**
     * attach和detach的回调
     */
    public interface AttachListener {
        /**
         * Called from both the window callback and notifyAttached, so it may run more than once
         * per real attach.
         */
        void onAttached();

        /**
         * Likewise called from both onDetachedFromWindow and notifyDetached.
         */
        void onDetached();
    }
}
