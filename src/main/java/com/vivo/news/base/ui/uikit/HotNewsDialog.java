/*
 * Builds a two-button dialog fragment whose title, content, button labels, visibility flags, bold
 * content and button colors are first stored in fields by the setters, then applied to the views
 * in onInitViews. Setter calls therefore need to come before the views are initialized. Subclasses
 * can supply default title and content through getTitle and getContent. Any explicit text is
 * applied afterwards through TextViewHelper, so it can replace that default. Clicks on the confirm
 * and cancel buttons go to onClick, which forwards them to the optional DialogClickListener.
 */
package com.vivo.news.base.ui.uikit;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.news.base.R;
import com.vivo.news.base.ui.util.TextViewHelper;
import com.vivo.news.base.ui.util.ViewUtils;
import com.vivo.news.base.utils.TypefaceUtils;
import com.vivo.video.baselibrary.ui.dialog.BaseDialogFragment;

public class HotNewsDialog extends BaseDialogFragment {

    public interface DialogClickListener {
        void onConfirm();
        void onCancel();
    }

    protected TextView contentView;
    protected TextView titleView;
    protected TextView cancelView;
    protected TextView confirmView;
    protected boolean showCancel = true;
    protected String titleText;
    protected String contentText;
    protected String cancelText;
    protected String confirmText;
    protected boolean showTitle = true;
    protected boolean boldContent = false;
    /**
     * The value -1 means no value was set, and onInitViews then leaves the layout's own background
     * or color in place. The same rule holds for the two fields below.
     */
    private int confirmBackgroundRes = -1;
    private int confirmTextColor = -1;
    private int cancelBackgroundRes = -1;

    protected DialogClickListener listener;
    protected boolean hideContent;

    protected boolean isBackCancelable() {
        return true;
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return true;
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.BaseHotNewsDialogAnimationStyle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_hot_news_dialog;
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        contentView = (TextView) findView(R.id.dialog_content);
        titleView = (TextView) findView(R.id.dialog_title);
        // The title's visibility is taken from showTitle before any text is applied, so a hidden
        // title still receives its text.
        ViewUtils.setVisible(titleView, showTitle);
        confirmView = (TextView) findView(R.id.confirm);
        if (confirmBackgroundRes != -1) {
            confirmView.setBackgroundResource(confirmBackgroundRes);
        }
        if (confirmTextColor != -1) {
            // confirmTextColor is passed to ResourceUtils.getColor and resolved there, rather than
            // being applied as a raw color value.
            confirmView.setTextColor(ResourceUtils.getColor(confirmTextColor));
        }
        cancelView = (TextView) findView(R.id.cancel);
        if (cancelBackgroundRes != -1) {
            cancelView.setBackgroundResource(cancelBackgroundRes);
        }
        ViewUtils.setVisible(cancelView, showCancel);
        // In this class both getters return null, so these two calls only matter when a subclass
        // overrides them; the setter text below is applied after them.
        contentView.setText(getContent());
        titleView.setText(getTitle());
        TextViewHelper.setTextIfPresent(titleView, titleText);
        // The title always gets the primary typeface, while the content gets it only when
        // boldContent was set.
        TypefaceUtils.applyPrimaryTypeface(titleView);
        if (boldContent) {
            TypefaceUtils.applyPrimaryTypeface(contentView);
        }
        TextViewHelper.setTextIfPresent(contentView, contentText);
        TextViewHelper.setTextIfPresent(confirmView, confirmText);
        TextViewHelper.setTextIfPresent(cancelView, cancelText);

        // Content visibility is applied last, so hideContent hides the content view even when it
        // has text.
        ViewUtils.setVisible(contentView, !hideContent);
        setOnClickListeners(new int[]{R.id.confirm, R.id.cancel});
    }

    /**
     * The dialog is given an empty Bundle as its arguments; all configuration goes through the
     * setters instead.
     */
    public static HotNewsDialog newInstance() {
        Bundle bundle = new Bundle();
        HotNewsDialog dialog = new HotNewsDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    protected String getTitle() {
        return null;
    }

    protected String getContent() {
        return null;
    }

    /**
     * This method does not dismiss the dialog itself. With no listener set, a click on either
     * button does nothing here.
     */
    @Override
    public void onClick(View v) {
        if (isViewId(v, R.id.confirm)) {
            if (null == listener) return;
            listener.onConfirm();
        } else if (isViewId(v, R.id.cancel)) {
            if (null == listener) return;
            listener.onCancel();
        }
    }

    public void setListener(DialogClickListener listener) {
        this.listener = listener;
    }

    public void setTitle(String titleText) {
        this.titleText = titleText;
    }

    public void setContent(String contentText) {
        this.contentText = contentText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
    }

    public void setConfirmBackground(int confirmBackgroundRes) {
        this.confirmBackgroundRes = confirmBackgroundRes;
    }

    public void setCancelBackground(int cancelBackgroundRes) {
        this.cancelBackgroundRes = cancelBackgroundRes;
    }

    /**
     * Shows or hides the content line below the title.
     */
    public void setCloseVisible(boolean visible) {
        hideContent = !visible;
    }

    public void setConfirmTextColor(int confirmTextColor) {
        this.confirmTextColor = confirmTextColor;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setBoldContent(boolean boldContent) {
        this.boldContent = boldContent;
    }
}
