/*
 * A dialog fragment offering to save a picture or cancel. Either choice dismisses the dialog
 * first. Save then calls the listener set through setOnSaveListener. If no listener is set by
 * then, tapping save only closes the dialog. Tapping outside the dialog also closes it.
 */
package com.vivo.news.picturemode;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vivo.news.home.R;
import com.vivo.video.baselibrary.ui.dialog.BaseDialogFragment;

public class PicSaveDialog extends BaseDialogFragment {
    private TextView saveButton;
    private TextView cancelButton;
    private OnSaveListener listener;

    public static PicSaveDialog newInstance() {
        Bundle bundle = new Bundle();
        PicSaveDialog dialog = new PicSaveDialog();
        // The arguments bundle is empty, so no options are passed in.
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pic_mode_save_dialog;
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        saveButton = (TextView) findView(R.id.save_pic_tv);
        cancelButton = (TextView) findView(R.id.cancel_tv);
        setOnClickListeners(new int[]{R.id.save_pic_tv, R.id.cancel_tv});
    }

    @Override
    public void onClick(View view) {
        if (isViewId(view, R.id.cancel_tv)) {
            // dismissAllowingStateLoss lets the dismiss go through even after the host's state has
            // been saved.
            dismissAllowingStateLoss();
        } else if (isViewId(view, R.id.save_pic_tv)) {
            onSaveClicked();
        }
    }

    private void onSaveClicked() {
        // The dialog is dismissed before the callback, so it closes whether or not a listener is
        // set and whatever onSave then does.
        dismissAllowingStateLoss();
        if (listener == null) {
            return;
        }
        listener.onSave();
    }

    public void setOnSaveListener(OnSaveListener listener) {
        this.listener = listener;
    }

    public interface OnSaveListener {
        void onSave();
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.BaseHotNewsDialogAnimationStyle;
    }

    protected boolean isDialogCancelable() {
        return true;
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return true;
    }
}
