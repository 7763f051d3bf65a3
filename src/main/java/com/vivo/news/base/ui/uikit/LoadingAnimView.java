/*
 * Shows a looping Lottie loading animation with a text label, both inflated from a layout, and
 * starts or stops the animation on request. The label is hidden once at construction and nothing
 * here shows it again, so updateAnimation is the only control after that.
 */
package com.vivo.news.base.ui.uikit;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.vivo.news.base.R;

public class LoadingAnimView extends FrameLayout {
    private LottieAnimationView lottieView;
    private TextView textView;

    public LoadingAnimView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public LoadingAnimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadingAnimView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // 把布局文件加载到当前View中
        View view = inflater.inflate(R.layout.loading_anim_view, this, true);
        // 获取子View
        lottieView = (LottieAnimationView) view.findViewById(R.id.loading_lottie_icon);
        textView = (TextView) view.findViewById(R.id.loading_text_tv);
        textView.setVisibility(GONE);
    }

    /**
     * anim goes to setAnimation(String), so it names an animation asset. Starting loops without
     * end and makes only the animation child visible, while stopping hides this whole view, so a
     * caller restarting after a stop must make this view visible again.
     */
    public void updateAnimation(boolean start, String anim) {
        if (start) {
            lottieView.setAnimation(anim);
            lottieView.setRepeatCount(ValueAnimator.INFINITE);
            lottieView.setRepeatMode(ValueAnimator.RESTART);
            lottieView.playAnimation();
            lottieView.setVisibility(VISIBLE);
        } else {
            // Cancels only while running, so stopping an idle view just hides it.
            if (lottieView.isAnimating()) {
                lottieView.cancelAnimation();
            }
            setVisibility(GONE);
        }
    }
}
