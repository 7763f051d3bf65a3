/*
 * Base for the library's dialog fragments: subclasses supply a layout id and override boolean
 * hooks that shape the window. onCreateDialog applies a translucent style and those window
 * settings, then onCreateView inflates the layout and runs the init hooks. Cancel and dismiss
 * events pass to optional listeners, and the show and dismiss helpers skip unusable fragment
 * states and log exceptions instead of throwing.
 */
package com.vivo.video.baselibrary.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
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

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.R;
import com.vivo.video.baselibrary.log.Logger;

public abstract class BaseDialogFragment extends DialogFragment implements View.OnClickListener {
    private CancelListener cancelListener;// cancel设置监听器
    private DismissListener dismissListener;// dismiss的设置监听器
    /**
     * Stays null when getLayoutId returns 0, and then findView and setOnClickListeners cannot be
     * used.
     */
    protected View contentView = null;// 内容View

    /**
     * A layout id of 0 skips inflation, so onCreateView returns null.
     */
    protected abstract int getLayoutId();

    /**
     * findViewById
     * @see #findView(int)
     */
    protected void onInitViews() {

    }

    /**
     * When restored from saved state, the fragment removes itself at once with a commit that
     * tolerates state loss, so a restored instance is not kept.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 从保存状态恢复时直接移除自身
        if (savedInstanceState != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    protected boolean isCancelableOnTouchOutside() {
        return true;
    }

    /**
     * Gravity precedence in applyWindowAttributes: bottom beats top, center is the fallback, and
     * top-left overrides all of them.
     */
    protected boolean isGravityBottom() {
        return false;
    }

    protected boolean isGravityTopLeft() {
        return false;
    }

    protected boolean isGravityTop() {
        return false;
    }

    /**
     * Full width and full height set the window to MATCH_PARENT; otherwise the window keeps its
     * default size.
     */
    protected boolean isFullHeight() {
        return false;
    }

    protected boolean isFullWidth() {
        return false;
    }

    protected boolean isDimDisabled() {
        return false;
    }

    protected void onBeforeInit() {
    }

    protected void onInitData() {

    }

    protected void onInitListeners() {

    }

    protected void onAfterInit() {

    }

    /**
     * 设置cancel监听器
     */
    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * 设置dismiss监听器
     */
    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style must be set before super.onCreateDialog, which builds the dialog with the
        // theme from setStyle; 0 is the normal style.
        setStyle(0, R.style.LibTranslucentDialogStyle);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature has to be requested before the dialog's content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        applyWindowAttributes(dialog);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (getLayoutId() != 0) {
            contentView = inflater.inflate(getLayoutId(), container, false);
        }
        // These hooks run in this fixed order after onCreateDialog, so getDialog() is already
        // available inside them. The views are looked up before onInitData, which reads the
        // arguments and binds them to the views.
        onBeforeInit();
        onInitViews();
        onInitData();
        onInitListeners();
        onAfterInit();
        return contentView;
    }

    /**
     * -1 means keep the default window animation; only hosts where isKaixinkan holds get a custom
     * one.
     */
    protected int getAnimationStyle() {
        if (HostApp.isKaixinkan()) {
            return R.style.ugcDialogAnimationStyle;
        }
        return -1;
    }

    /**
     * A cancel is normally followed by a dismiss, so a caller with both listeners set hears both.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // dialog取消监听
        if (cancelListener != null) {
            cancelListener.onCancelled();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // dialog dimiss的监听
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }

    /**
     * Adds the fragment only if the manager exists, the fragment isn't added yet and no fragment
     * holds the tag, so repeated calls show it at most once; executing pending transactions makes
     * it added before this returns.
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        try {
            if (manager == null || isAdded() || manager.findFragmentByTag(tag) != null) {
                return;
            }
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
            manager.executePendingTransactions();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @CheckResult
    protected <T extends View> T findView(@IdRes int id) {
        // Usable only once contentView is inflated, from onInitViews on; the cast to T is
        // unchecked, so a wrong type fails at the caller.
        return contentView.findViewById(id);
    }

    private void applyWindowAttributes(Dialog dialog) {
        dialog.setCanceledOnTouchOutside(isCancelableOnTouchOutside());
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // The transparent background leaves only the layout's own background visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        if (isGravityBottom()) {
            window.setGravity(Gravity.BOTTOM);
        } else if (isGravityTop()) {
            window.setGravity(Gravity.TOP);
        } else {
            window.setGravity(Gravity.CENTER);
        }
        if (isGravityTopLeft()) {
            window.setGravity(Gravity.TOP | Gravity.LEFT);
        }
        if (getAnimationStyle() != -1) {
            window.getAttributes().windowAnimations = getAnimationStyle();
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // Removes the decor view's padding around the content.
        window.getDecorView().setPadding(0, 0, 0, 0);
        if (isFullWidth()) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (isFullHeight()) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (isDimDisabled()) {
            params.dimAmount = 0.0f;
        }
        window.setAttributes(params);
    }

    /**
     * No-op by default; subclasses that use setOnClickListeners override it and tell views apart
     * with isViewId.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Every id must exist in contentView, so call this from onInitViews or later.
     */
    public void setOnClickListeners(int... resIds) {
        for (int id : resIds) {
            findView(id).setOnClickListener(this);
        }
    }

    protected boolean isViewId(View view, @IdRes int id) {
        return view.getId() == id;
    }

    /** The same as {@link #isShowingDialog()}. */
    public boolean isShowing() {
        return isShowingDialog();
    }

    public boolean isShowingDialog() {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return false;
        }
        if (dialog.isShowing()) {
            return true;
        }
        return false;
    }

    /**
     * dismiss dialog
     */
    public void dismissSafely() {
        try {
            // When the fragment is not attached or its state is already saved, the dismiss is
            // skipped and the dialog stays up.
            if (getFragmentManager() == null || getFragmentManager().isStateSaved()) {
                return;
            }
            dismissAllowingStateLoss();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public interface DismissListener {
        void onDismissed();
    }

    /**
     * cancel监听器
     */
    public interface CancelListener {
        void onCancelled();
    }
}
