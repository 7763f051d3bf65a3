package com.vivo.video.baselibrary.ui.view.popupview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A popup that rises from the bottom of the page over a dimmed background. Subclasses give the
 * content layout ({@link #getImplLayoutId}), inflated when the popup is built, and fill it in
 * {@link #onCreate}, run at the first {@link #show}; {@link #show} puts
 * the popup over the activity's content and {@link #dismiss} takes it away. A tap outside the
 * content or the back key dismisses it when the builder allows.
 */
public class BottomPopupView extends FrameLayout {

    /** Told when the popup has come up. */
    public interface OnPopViewShowListener {
        void onPopViewShow();
    }

    private static final int SHADOW_COLOR = 0x7F000000;

    private View contentView;
    private boolean created;
    private boolean showing;
    boolean hasShadowBg = true;
    boolean dismissOnTouchOutside = true;
    boolean dismissOnBackPressed = true;
    boolean autoDismiss = true;
    boolean autoOpenSoftInput;
    private OnPopViewShowListener popViewShowListener;
    private PopupAnimator animator;

    public BottomPopupView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
        // the content is there once the popup is built, so a caller can bind its views before show()
        int layoutId = getImplLayoutId();
        if (layoutId != 0) {
            contentView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            if (getMaxHeight() > 0) {
                lp.height = LayoutParams.WRAP_CONTENT;
            }
            addView(contentView, lp);
            contentView.setClickable(true);
        }
    }

    /** The content layout; 0 means none. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Called once, at the first {@link #show}. */
    protected void onCreate() {
        initViews();
    }

    protected void initViews() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    /** The largest height of the content in pixels; 0 leaves it to the layout. */
    protected int getMaxHeight() {
        return 0;
    }

    protected boolean isDismissOnTouchOutside() {
        return dismissOnTouchOutside;
    }

    /** Slides the content up from the bottom. */
    protected PopupAnimator getPopupAnimator() {
        return new PopupTranslateAnimator(getPopupContentView(), Status.PopupAnimation.TranslateFromBottom);
    }

    public View getPopupContentView() {
        return contentView;
    }

    public void setPopViewShow(OnPopViewShowListener listener) {
        popViewShowListener = listener;
    }

    /** The same as {@link #isShowing()}. */
    public boolean isShow() {
        return isShowing();
    }

    public boolean isShowing() {
        return showing;
    }

    /** Puts the popup over the activity's content. */
    public BottomPopupView show() {
        if (showing) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity == null || activity.isFinishing()) {
            return this;
        }
        if (!created) {
            created = true;
            onCreate();
        }
        setBackgroundColor(hasShadowBg ? SHADOW_COLOR : Color.TRANSPARENT);
        ViewGroup decor = activity.findViewById(android.R.id.content);
        if (getParent() == null) {
            decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        showing = true;
        requestFocus();
        post(() -> {
            if (contentView != null) {
                animator = getPopupAnimator();
                if (animator != null) {
                    animator.prepare();
                    animator.show();
                }
            }
            onShow();
            if (popViewShowListener != null) {
                popViewShowListener.onPopViewShow();
            }
        });
        return this;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (animator != null) {
            animator.hide();
        }
        Runnable remove = () -> {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.removeView(this);
            }
            onDismiss();
        };
        if (animator != null) {
            postDelayed(remove, animator.getDuration());
        } else {
            remove.run();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int max = getMaxHeight();
        if (max > 0 && contentView != null && contentView.getMeasuredHeight() > max) {
            contentView.measure(MeasureSpec.makeMeasureSpec(contentView.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(max, MeasureSpec.EXACTLY));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && isDismissOnTouchOutside() && contentView != null
                && event.getY() < contentView.getTop() + contentView.getTranslationY()) {
            dismiss();
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && showing && dismissOnBackPressed) {
            dismiss();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
