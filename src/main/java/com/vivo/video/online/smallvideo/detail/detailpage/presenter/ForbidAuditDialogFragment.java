/*
 * Bottom-anchored prompt dialog showing one hint line and a confirm button. newInstance puts the
 * hint into the arguments bundle, and onCreate reads it back. onInitViews then sets it as the
 * title and routes confirm clicks to the listener from setOnConfirmListener. onStart reshapes the
 * window, while showDialog and dismiss guard the show and hide calls.
 */
package com.vivo.video.online.smallvideo.detail.detailpage.presenter;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.vivo.video.baselibrary.log.LogUtils;
import com.vivo.video.baselibrary.ui.dialog.BaseDialogFragment;
import com.vivo.video.smallvideo.R;

/**
 * 禁止操作提示弹窗
 */
public class ForbidAuditDialogFragment extends BaseDialogFragment {
    private TextView titleView;
    private TextView confirmView;
    private String hintText;
    private OnConfirmListener listener;

    /**
     * 创建 ForbidAuditDialogFragment
     */
    public static ForbidAuditDialogFragment newInstance(String hintText) {
        ForbidAuditDialogFragment dialogFragment = new ForbidAuditDialogFragment();
        Bundle args = new Bundle();
        // This key must match the one read in onCreate.
        args.putString("hint_text", hintText);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Without arguments hintText stays null.
        if (getArguments() != null) {
            hintText = getArguments().getString("hint_text");
        }
    }

    protected boolean isCustomStyle() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_forbid_layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            // Raises the dialog above the bottom edge by a dimension resource and stretches it to
            // full width.
            params.y = getResources().getDimensionPixelOffset(R.dimen.ugc_forbid_dialog_hint_margin_bottom);
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // A fully transparent background leaves only the layout's own drawing visible.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            window.setAttributes(params);
        }
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        titleView = (TextView) findView(R.id.dialog_title);
        confirmView = (TextView) findView(R.id.dialog_confirm);
        titleView.setText(hintText);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set the click does nothing, and the dialog is not dismissed
                // here either way.
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    /**
     * 展示Dialog
     */
    public void showDialog(FragmentManager fm) {
        try {
            // Skips showing when already added and visible; show can throw, for example after the
            // host saved its state, so errors are logged instead of crashing.
            if (!isAdded() || !isVisible()) {
                show(fm, "UgcForbidDialog");
            }
        } catch (Exception e) {
            LogUtils.e("UgcForbidDialog", e.getMessage());
        }
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        // No fragment manager means the dialog is not attached, so there is nothing to dismiss.
        if (getFragmentManager() == null) {
            return;
        }
        if (isAdded() || isVisible()) {
            // Allowing state loss avoids an exception when dismissing after the host saved its
            // state.
            dismissAllowingStateLoss();
        }
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    /** Closes the popup that shows this dialog. */
    public interface DismissCallback {
        void dismissPopup();
    }
}
