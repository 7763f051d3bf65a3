/*
 * A dialog fragment that prompts the user to complete their profile. Its go button calls the
 * registered listener, if any, and then closes the dialog, and a touch outside also cancels it.
 */
package vivo.comment.widget;

import android.widget.TextView;

import com.vivo.video.baselibrary.ui.dialog.BaseDialogFragment;

import vivo.comment.R;

/**
 * 补充用户信息提示弹窗
 */
public class ReplenishUserInfoToast extends BaseDialogFragment {
    private OnGoClickListener listener;

    @Override
    protected int getLayoutId() {
        return R.layout.replenish_userinfo_toast;
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        TextView goTv = (TextView) findView(R.id.toast_go);
        goTv.setOnClickListener(v -> {
            // With no listener set, the button only closes the dialog.
            if (listener != null) {
                listener.onGoClick();
            }
            dismissSafely();
        });
    }

    /**
     * 点击跳转的监听
     */
    public void setOnGoClickListener(OnGoClickListener l) {
        listener = l;
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return true;
    }

    public interface OnGoClickListener {
        void onGoClick();
    }
}
