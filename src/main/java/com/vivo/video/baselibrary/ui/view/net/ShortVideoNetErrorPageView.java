/*
 * Network-error page for short video, built on BaseErrorPageView with the
 * online_video_short_no_network_view layout. Construction sets the typeface through
 * getRetryButton, and setupViews then applies the music and news adjustments.
 * onConfigurationChanged re-picks the icon for night mode. Unlike NetErrorPageView, it has no
 * Kaixinkan branch and no root-background setter.
 */
package com.vivo.video.baselibrary.ui.view.net;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.video.PlaybackState;
import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.R;
import com.vivo.video.baselibrary.typeface.TypefaceManager;
import com.vivo.video.baselibrary.utils.DisplayUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;

public class ShortVideoNetErrorPageView extends BaseErrorPageView {

    public ShortVideoNetErrorPageView(Context context) {
        super(context);
    }

    public ShortVideoNetErrorPageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShortVideoNetErrorPageView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void setupViews(Context context) {
        // Wires the retry button before the host checks. Both lookups below expect their ids in
        // the layout.
        super.setupViews(context);
        ImageView icon = (ImageView) this.findViewById(R.id.err_pct);
        TextView retryBtn = (TextView) this.findViewById(R.id.err_btn);
        if (HostApp.isMusic()) {
            icon.setImageDrawable(ResourceUtils.getDrawableFromResource(R.drawable.lib_no_network_music));
            // For the music host the retry button is hidden, leaving no way to trigger a refresh
            // here.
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
    }

    @Override
    public int getLayoutId() {
        return R.layout.online_video_short_no_network_view;
    }

    @Override
    public View getRetryButton() {
        // Called from the base constructor. It also sets the shared typeface on the message and
        // the button, and neither lookup is null-checked.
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
        // Chooses only between the default and music icons, so after a configuration change this
        // replaces a News icon set in setupViews.
        if (DisplayUtils.getNightMode() == 1) {
            icon.setImageDrawable(ResourceUtils.getDrawableFromResource(HostApp.isMusic() ? R
                    .drawable.lib_no_network_black_music : R.drawable.lib_no_network_black));
        } else {
            icon.setImageDrawable(ResourceUtils.getDrawableFromResource(HostApp.isMusic() ? R
                    .drawable.lib_no_network_music : R.drawable.lib_no_network));
        }
    }
}
