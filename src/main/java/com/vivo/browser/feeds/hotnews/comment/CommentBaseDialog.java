package com.vivo.browser.feeds.hotnews.comment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.CheckResult;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.vivo.browser.feeds.R;

public abstract class CommentBaseDialog extends DialogFragment implements View.OnClickListener {

    protected View contentView = null;

    private float dimAmount = 0.6f;
    private CancelListener cancelListener;
    private DismissListener dismissListener;

    protected abstract int getLayoutId();

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void initListeners() {
    }

    protected void initExtras() {
    }

    protected void initAfterViews() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A restored instance removes itself instead of reappearing. Allowing state loss avoids a
        // throw if the host state is already saved.
        if (savedInstanceState != null) {
            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This must run before super.onCreateDialog, which reads the theme when it builds the
        // dialog.
        setStyle(STYLE_NORMAL, R.style.LibTranslucentDialogStyle);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The window feature has to be requested before any content is set on the dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        applyWindowSettings(dialog);
        return dialog;
    }

    /**
     * Called to have the fragment instantiate its user interface view. This is optional, and non-graphical fragments
     * can return null (which is the default implementation).  This will be called between
     * {@link #onCreate(Bundle)} and {@link #onActivityCreated(Bundle)}.
     * <p>
     * <p>If you return a View from here, you will later be called in
     * {@link #onDestroyView} when the view is being released.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate
     *                           any views in the fragment,
     * @param container          If non-null, this is the parent view that the fragment's
     *                           UI should be attached to.  The fragment should not add the view itself,
     *                           but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     * @return Return the View for the fragment's UI, or null.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a layout id of 0, contentView stays null and the fragment has no view, but the init
        // hooks still run.
        if (getLayoutId() != 0) {
            contentView = inflater.inflate(getLayoutId(), container, false);
        }

        // Hooks run in this fixed order, so later hooks may rely on views found in initViews.
        initViews();
        initData();
        initListeners();
        initExtras();
        initAfterViews();
        return contentView;
    }

    /**
     * 重写 {@link DialogFragment#onCancel(DialogInterface)}
     *
     * @param dialog 要销毁的对话框
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel2();
        }
    }

    /**
     * 重写 {@link DialogFragment#onDismiss(DialogInterface)}
     *
     * @param dialog 要销毁的对话框
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss2();
        }
    }

    /**
     * @param fragmentManager 传入 Fragment 的管理器 {@link FragmentManager}
     * @param tag             指定 fragment 在 manager 中的唯一标识 tag
     */
    public void showAllowingStateLoss(FragmentManager fragmentManager, String tag) {
        try {
            // Skips the show if this instance is already added or another fragment holds the tag,
            // so repeated calls never stack dialogs.
            if (fragmentManager != null && !isAdded() && fragmentManager.findFragmentByTag(tag) == null) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(this, tag);
                ft.commitAllowingStateLoss();
                // Runs the add at once, so isAdded() and getDialog() reflect the shown state when
                // this method returns.
                fragmentManager.executePendingTransactions();
            }
        } catch (Exception e) {
            // Any failure is only logged; callers get no signal that the dialog did not show.
            e.printStackTrace();
        }
    }

    @CheckResult
    protected <T extends View> T findView(@IdRes int id) {
        return contentView.findViewById(id);
    }

    private void applyWindowSettings(final Dialog dialog) {
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        final Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Priority is bottom, then top, then end, then center; only the first hook returning true
        // takes effect.
        if (isGravityBottom()) {
            window.setGravity(Gravity.BOTTOM);
        } else if (isGravityTop()) {
            window.setGravity(Gravity.TOP);
        } else if (isGravityEnd()) {
            window.setGravity(Gravity.RIGHT);
        } else {
            window.setGravity(Gravity.CENTER);
        }

        // Top-start overrides whatever gravity was chosen above.
        if (isGravityTopStart()) {
            window.setGravity(Gravity.TOP | Gravity.LEFT);
        }

        // -1 is the "not set" value from getWindowAnimations, and leaves the theme's animation in
        // place.
        if (getWindowAnimations() != -1) {
            window.getAttributes().windowAnimations = getWindowAnimations();
        }

        WindowManager.LayoutParams params = window.getAttributes();
        final View decor = window.getDecorView();
        // Clears the decor's default inset so the full-width and full-height settings reach the
        // screen edges.
        decor.setPadding(0, 0, 0, 0);

        //Dialog固定大小
        if (isFullWidth()) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        if (isFullHeight()) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        // Default dim is 0.6; isDimDisabled forces 0 on the params written back below.
        params.dimAmount = dimAmount;
        if (isDimDisabled()) {
            params.dimAmount = 0;
        }

        if (isWindowDimDisabled()) {
            window.setDimAmount(0f);
        }

        //应用配置
        window.setAttributes(params);
    }

    public boolean isDialogShowing() {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return false;
        }
        if (dialog.isShowing()) {
            return true;
        }
        return false;
    }

    protected boolean isDimDisabled() {
        return false;
    }

    protected boolean isGravityBottom() {
        return false;
    }

    protected boolean isGravityTop() {
        return false;
    }

    protected boolean isGravityTopStart() {
        return false;
    }

    protected boolean isGravityEnd() {
        return false;
    }

    protected boolean isWindowDimDisabled() {
        return false;
    }

    protected boolean isFullWidth() {
        return false;
    }

    protected boolean isFullHeight() {
        return false;
    }

    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    protected int getWindowAnimations() {
        return -1;
    }

    public interface CancelListener {
        void onCancel2();
    }

    public interface DismissListener {
        void onDismiss2();
    }
}
