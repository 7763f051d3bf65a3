/*
 * Mobile-data warning overlay. It replaces its children with a
 * MobileNetWorkNotifyViewWithoutChoice, forwards taps on the open-video control to the
 * continue-play listener, and fills the confirm text from a data amount. The cancel and back
 * listeners are only stored here, for subclasses to use. In the news host it also consumes all
 * touches, so the player beneath does not react to them.
 */
package com.vivo.video.player.view;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.player.R;

public class PlayerMobileNetworkFloatView extends FrameLayout {

    protected OnClickListener continuePlayListener;
    private TextView hintText;
    protected OnClickListener cancelListener;
    protected OnClickListener backListener;
    public PlayerMobileNetworkFloatView(@NonNull Context context) {
        this(context, null);
    }

    public PlayerMobileNetworkFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    /**
     * Does nothing in this class; subclasses override it.
     */
    public void setShowBack(boolean isFeedBackShow) {

    }
    public void setContinuePlayListener(OnClickListener listener) {
        this.continuePlayListener = listener;
    }

    @LayoutRes
    protected int getContentLayout() {
        return R.layout.player_video_mobile_network_hint;
    }

    protected void initView() {
        Context context;
        // Falls back to the application-wide context when the view has none.
        if (getContext() == null) {
            context = GlobalContext.getContext();
        } else {
            context = getContext();
        }
        MobileNetWorkNotifyViewWithoutChoice contentLayout =
                new MobileNetWorkNotifyViewWithoutChoice(context);
        // Clears any earlier children, so a repeated call leaves a single content view.
        removeAllViews();
        addView(contentLayout);
        // The listener field is read at click time, so setContinuePlayListener may be called after
        // construction.
        findViewById(R.id.video_net_open_video).setOnClickListener(v -> {
            if (continuePlayListener != null) {
                continuePlayListener.onClick(v);
            }
        });
        hintText = findViewById(R.id.tv_confirm_info);
    }

    public void setMobileNetDataNum(String netDataNum) {
        String hintInfo;
        // An empty value or exactly "0KB" selects the generic flow-cost notice. Any other value,
        // e.g. "12MB", is formatted into the v_card_no_interact string. This requires initView to
        // have found tv_confirm_info.
        boolean hasNetData = TextUtils.isEmpty(netDataNum) || TextUtils.equals("0KB", netDataNum);
        if (hasNetData) {
            hintInfo = ResourceUtils.getString(R.string.attention_flow_cost);
        } else {
            hintInfo = ResourceUtils.getFormattedString(R.string.v_card_no_interact, netDataNum);
        }
        hintText.setText(hintInfo);
    }

    public void setCancelListener(OnClickListener listener) {
        this.cancelListener = listener;
    }

    public void setBackListener(OnClickListener listener) {
        this.backListener = listener;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In the news host, consume touches and keep the parent from intercepting them
        if (HostApp.isNews()) {
            // Asking the parent not to intercept keeps the whole gesture on this view, so an
            // enclosing scrolling container cannot take it over.
            if (HostApp.isNews() && getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
