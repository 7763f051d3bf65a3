/*
 * Network-error overlay with a retry button and an optional back button, both forwarding to
 * listeners read at click time. The kaixinkan and news hosts show and wire the back button. The
 * news host also restyles the retry button. On screens that are neither hole screens nor report
 * the curved-screen feature, it shifts the back button down by 24 dp.
 */
package com.vivo.video.player.view;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.utils.CurvedScreenUtil;
import com.vivo.video.baselibrary.utils.HoleScreenUtil;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.player.R;

public class PlayerNetworkErrorFloatView extends FrameLayout {

    private OnClickListener retryClickListener;
    private OnClickListener backClickListener;

    public PlayerNetworkErrorFloatView(@NonNull Context context) {
        this(context, null);
    }

    public PlayerNetworkErrorFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setRetryClickListener(OnClickListener listener) {
        this.retryClickListener = listener;
    }

    public void setBackClickListener(OnClickListener listener) {
        this.backClickListener = listener;
    }

    /**
     * Called from the constructor, so overrides cannot rely on fields of their own subclass.
     */
    @LayoutRes
    protected int getContentLayout() {
        return R.layout.player_video_network_error_hint;
    }

    private void initView() {
        inflate(getContext(), getContentLayout(), this);
        // Back is shown only in these hosts. If the layout lacks iv_back, the back setup is skipped.
        if (HostApp.isKaixinkan() || HostApp.isNews()) {
            View back = findViewById(R.id.iv_back);
            if (null != back) {
                back.setVisibility(View.VISIBLE);
                back.setOnClickListener(v -> {
                    if (backClickListener != null) {
                        backClickListener.onClick(v);
                    }
                });
            }
        }
        // Unlike iv_back, the retry button is looked up without a null check, so any layout used
        // here needs video_error_retry_btn.
        findViewById(R.id.video_error_retry_btn).setOnClickListener(v -> {
            if (retryClickListener != null) {
                retryClickListener.onClick(v);
            }
        });
        if (HostApp.isNews()) {
            TextView btnTv = findViewById(R.id.video_error_retry_btn);
            btnTv.setText(R.string.player_error_invalid_network_retry_btn_news);
            btnTv.setTextColor(ResourceUtils.getColor(
                    R.color.comment_end_text_color_hotnews));
            View back = findViewById(R.id.iv_back);
            // Stops before the offset when the layout has no back button.
            if (null == back) {
                return;
            }
            if (!HoleScreenUtil.isHoleScreen() && !CurvedScreenUtil.isFeatureSupportedInt()) {
                back.setTranslationY(ResourceUtils.dpToPx(24));
            }
        }
    }

    /**
     * Works in every host, so it can reveal the back button even where initView left it at its
     * layout default and without a click listener.
     */
    public void setBackVisible(boolean visible) {
        View back = findViewById(R.id.iv_back);
        if (null == back) {
            return;
        }
        back.setVisibility(visible?View.VISIBLE:GONE);
    }
}
