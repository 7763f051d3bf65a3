/*
 * Error view for lost connectivity that extends the base holder with a reload button and skinned
 * image, background and text. The button's clicks go through the base class to the retry listener.
 * It remembers whether night skin was on when last styled and restyles only when that setting has
 * changed.
 */
package com.vivo.browser.comment.component;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.browser.common.BrowserSettings;
import com.vivo.browser.feeds.R;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.support.browser.utils.SkinDrawableUtil;

/**
 * General view for no network, with a reload button.
 */
public class NoNetworkView extends LoadErrorHolder {
    private View rootView;
    private ImageView imageView;
    private TextView tipText;
    private Button reloadButton;
    /**
     * Night-skin setting at the time of the last applySkin.
     */
    private boolean nightMode;

    public NoNetworkView(View view) {
        super(view);
        this.rootView = view.findViewById(R.id.no_network_root_view);
        this.reloadButton = (Button) view.findViewById(R.id.no_network_reload);
        // Routes reload clicks to LoadErrorHolder.onClick, which calls the retry listener.
        this.reloadButton.setOnClickListener(this);
        this.imageView = (ImageView) view.findViewById(R.id.no_network_img);
        this.tipText = (TextView) view.findViewById(R.id.no_network_tip);
        nightMode = BrowserSettings.getInstance().isNightSkinEnabled();
        applySkin();
    }

    private void applySkin() {
        imageView.setImageDrawable(SkinDrawables.getDrawable2(R.drawable.webview_crash));
        rootView.setBackgroundColor(SkinDrawables.getColor(R.color.global_bg));
        reloadButton.setBackground(SkinDrawableUtil.getDownloadButtonBackground());
        reloadButton.setTextColor(SkinDrawableUtil.getPressedTextColor());
        tipText.setTextColor(SkinDrawables.getColor(R.color.global_text_color_3));
    }

    @Override
    public void onRefresh() {
        boolean night = BrowserSettings.getInstance().isNightSkinEnabled();
        // Restyles only when the night-skin setting flipped since the last check.
        if (nightMode != night) {
            applySkin();
            nightMode = night;
        }
    }
}
