/*
 * Network-error page built on BaseErrorPageView with the online_net_error_page layout.
 * getRetryButton, called from the base constructor, sets the typeface on the message and the
 * button. setupViews then adjusts the icon, texts, colours and spacing for the host reported by
 * HostApp. The three host checks are separate ifs, so each one that is true applies in turn.
 * onConfigurationChanged re-picks the icon for night mode.
 */
package com.vivo.video.baselibrary.ui.view.net;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.video.PlaybackState;
import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.R;
import com.vivo.video.baselibrary.typeface.TypefaceManager;
import com.vivo.video.baselibrary.utils.DisplayUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;

public class NetErrorPageView extends BaseErrorPageView {

    public NetErrorPageView(Context context) {
        super(context);
    }

    public NetErrorPageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NetErrorPageView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void setupViews(Context context) {
        // The base call wires the retry button first. The lookups below expect err_pct and err_btn
        // in the layout.
        super.setupViews(context);
        ImageView icon = (ImageView) this.findViewById(R.id.err_pct);
        TextView retryBtn = (TextView) this.findViewById(R.id.err_btn);
        if (HostApp.isMusic()) {
            icon.setImageDrawable(ResourceUtils.getDrawableFromResource(R.drawable.lib_no_network_music));
            // The music host hides the retry button, so no refresh can be triggered from this
            // page.
            retryBtn.setVisibility(GONE);
        }
        if (HostApp.isNews()) {
            // 有配置的错误提示图标时替换
            int drawable = PlaybackState.getInstance().getPosition();
            // The PlaybackState value is used as a drawable resource id; 0 keeps the layout's own
            // icon.
            if (drawable != 0) {
                icon.setImageDrawable(ResourceUtils.getDrawableFromResource(drawable));
            }
            TextView errMsg = (TextView) this.findViewById(R.id.err_msg);
            if (errMsg != null) {
                errMsg.setTextColor(ResourceUtils.getColor(R.color.hotnews_net_error_tip_text_color));
            }
        }
        if (HostApp.isKaixinkan()) {
            // For this host: transparent background, the same optional icon swap as News, white
            // message and retry text, and separate top margins for both.
            View rootView = findViewById(R.id.ll_root_view);
            if (rootView != null) {
                rootView.setBackground(ResourceUtils.getDrawableFromResource(R.drawable.shape_bg_transparent));
            }
            // 有配置的错误提示图标时替换
            int drawableId = PlaybackState.getInstance().getPosition();
            if (drawableId != 0) {
                icon.setImageDrawable(ResourceUtils.getDrawableFromResource(drawableId));
            }
            TextView errMsg = (TextView) this.findViewById(R.id.err_msg);
            if (errMsg != null) {
                errMsg.setText(R.string.ugc_net_error_reload_msg);
                errMsg.setTextColor(ResourceUtils.getColor(R.color.lib_white));
                // The cast assumes a LinearLayout parent. The margin is written into the existing
                // params object.
                LinearLayout.LayoutParams errMsgParam = (LayoutParams)
                        errMsg.getLayoutParams();
                errMsgParam.topMargin = ResourceUtils.getDimensionOffset(R.dimen.ugc_err_msg_margin_top);
            }
            retryBtn = (TextView) this.findViewById(R.id.err_btn);
            if (retryBtn != null) {
                retryBtn.setText(R.string.ugc_no_net_retry_btn_text);
                retryBtn.setTextColor(ResourceUtils.getColor(R.color.lib_white));
                retryBtn.setBackgroundResource(R.drawable.selector_btn_ugc_retry);
                LinearLayout.LayoutParams retryBtnParam = (LayoutParams) retryBtn.getLayoutParams();
                retryBtnParam.topMargin = ResourceUtils.getDimensionOffset(R.dimen.ugc_err_btn_margin_top);
            }
        }
    }

    /**
     * Lets callers replace the root background after construction. Does nothing if the layout
     * lacks ll_root_view.
     */
    public void setRootViewBackground(Drawable drawable) {
        View rootView = findViewById(R.id.ll_root_view);
        if (rootView != null) {
            rootView.setBackground(drawable);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.online_net_error_page;
    }

    @Override
    public View getRetryButton() {
        // Besides returning the button, sets the shared typeface on the message and the button.
        // Neither lookup is null-checked, so the layout must contain both.
        TextView errMsg = (TextView) this.findViewById(R.id.err_msg);
        errMsg.setTypeface(TypefaceManager.getTypeface());
        TextView retryButton = (TextView) this.findViewById(R.id.err_btn);
        retryButton.setTypeface(TypefaceManager.getTypeface());
        return retryButton;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ImageView icon = (ImageView) this.findViewById(R.id.err_pct);
        // Picks only between the default and music icons, so after a configuration change this
        // replaces any icon that setupViews swapped in for News or Kaixinkan.
        if (DisplayUtils.getNightMode() == 1) {
            icon.setImageDrawable(ResourceUtils.getDrawableFromResource(HostApp.isMusic() ? R
                    .drawable.lib_no_network_black_music : R.drawable.lib_no_network_black));
        } else {
            icon.setImageDrawable(ResourceUtils.getDrawableFromResource(HostApp.isMusic() ? R
                    .drawable.lib_no_network_music : R.drawable.lib_no_network));
        }
    }
}
