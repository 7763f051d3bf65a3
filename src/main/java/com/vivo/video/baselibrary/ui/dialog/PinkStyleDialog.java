/*
 * Bottom-anchored, full-width confirm and cancel dialog that reports button taps to an optional
 * listener without dismissing itself. onInitViews fills the title and content from overridable
 * getters, restyles everything when the host is News, then lets values given through the setters
 * replace the defaults. The setters only take effect if they are called before the view is
 * created, since the values are read only there.
 */
package com.vivo.video.baselibrary.ui.dialog;

import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.R;
import com.vivo.video.baselibrary.typeface.TypefaceManager;
import com.vivo.video.baselibrary.utils.ResourceUtils;

/**
 * 粉色样式的弹出框
 */
public class PinkStyleDialog extends BaseDialogFragment {
    /**
     * These fields are null until onInitViews runs.
     */
    protected TextView contentText;
    protected TextView titleText;
    protected TextView confirmButton;
    protected TextView cancelButton;

    private ButtonListener buttonListener;

    /**
     * Read only in onInitViews; null keeps the getter default or the layout's own text.
     */
    private String customTitle;
    private CharSequence customContent;
    private String confirmText;

    private boolean hideContent;

    public interface ButtonListener {
        void onConfirm();

        void onCancel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_pink_style_dialog;
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return false;
    }

    @Override
    protected boolean isGravityBottom() {
        return true;
    }

    @Override
    protected boolean isFullWidth() {
        return true;
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        contentText = findView(R.id.dialog_content);
        titleText = findView(R.id.dialog_title);
        confirmButton = findView(R.id.confirm);
        cancelButton = findView(R.id.cancel);

        // Defaults are applied first so the custom values below can replace them.
        contentText.setTypeface(TypefaceManager.getTypeface());
        contentText.setText(getContent());
        contentText.setTextColor(ResourceUtils.getColor(getContentColorRes()));
        titleText.setText(getTitle());

        // News hosts hide the title and swap sizes, backgrounds and colors; the confirm colors
        // come from overridable getters.
        if (HostApp.isNews()) {
            contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimension3(R.dimen.hotnews_delete_comment_content));
            titleText.setVisibility(View.GONE);

            LinearLayout llContent = findView(R.id.ll_content);
            llContent.setPadding(0, ResourceUtils.getDimensionOffset(R.dimen.hotnews_delete_comment_padding_top), 0, 0);
            llContent.setBackground(ResourceUtils.getDrawableFromResource(R.drawable.lib_video_dialog_bg_hotnews));

            cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimension3(R.dimen.hotnews_delete_comment_cancel));
            cancelButton.setTextColor(ResourceUtils.getColor(R.color.hotnews_comment_delete_cancel));
            cancelButton.setBackground(ResourceUtils.getDrawableFromResource(R.drawable.lib_video_dialog_cancel_bg_hotnews));
            cancelButton.setHeight(ResourceUtils.getDimensionOffset(R.dimen.hotnews_delete_comment_height));

            confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimension3(R.dimen.hotnews_delete_comment_cancel));
            confirmButton.setTextColor(ResourceUtils.getColor(getConfirmTextColorRes()));
            confirmButton.setBackground(ResourceUtils.getDrawableFromResource(getConfirmBackgroundRes()));
            confirmButton.setHeight(ResourceUtils.getDimensionOffset(R.dimen.hotnews_delete_comment_height));
        }

        if (customTitle != null) {
            titleText.setText(customTitle);
        }
        if (customContent != null) {
            contentText.setText(customContent);
        }
        if (confirmText != null) {
            confirmButton.setText(confirmText);
        }
        // Visibility is set after the text, so hideContent hides the content even when some was
        // supplied.
        contentText.setVisibility(hideContent ? View.GONE : View.VISIBLE);

        setOnClickListeners(R.id.confirm, R.id.cancel);
    }

    /**
     * Taps are only forwarded; neither button closes the dialog, and taps are dropped while no
     * listener is set.
     */
    @Override
    public void onClick(View v) {
        if (isViewId(v, R.id.confirm)) {
            if (buttonListener == null) {
                return;
            }
            buttonListener.onConfirm();
        } else if (isViewId(v, R.id.cancel)) {
            if (buttonListener == null) {
                return;
            }
            buttonListener.onCancel();
        }
    }

    public void setButtonListener(ButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    /**
     * The default null makes setText show empty text unless a subclass overrides this.
     */
    protected String getTitle() {
        return null;
    }

    protected String getContent() {
        return null;
    }

    protected int getContentColorRes() {
        return R.color.text_gray_color;
    }

    public void setCustomContent(CharSequence customContent) {
        this.customContent = customContent;
    }

    public void setConfirmText(String text) {
        this.confirmText = text;
    }

    /**
     * This and getConfirmTextColorRes are used only in the News branch of onInitViews.
     */
    protected int getConfirmBackgroundRes() {
        return R.drawable.lib_video_dialog_confim_bg_hotnews;
    }

    protected int getConfirmTextColorRes() {
        return R.color.lib_white;
    }
}
