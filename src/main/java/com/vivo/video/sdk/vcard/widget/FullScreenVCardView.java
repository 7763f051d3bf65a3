/*
 * Full-screen badge with two parts that never show together: an in-free marker and an apply link
 * that opens the apply page in VCardWebActivity. It registers with VCardManager2 while attached
 * and recomputes visibility on attach and on every card-state change.
 */
package com.vivo.video.sdk.vcard.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.sdk.vcard.R;
import com.vivo.video.sdk.vcard.VCardManager2;
import com.vivo.video.sdk.vcard.VCardUtils;
import com.vivo.video.sdk.vcard.VCardWebActivity;

public class FullScreenVCardView extends RelativeLayout implements VCardManager2.VCardListener {
    private LinearLayout inFreeLayout;
    private TextView applyText;
    private ImageView operatorImage;

    public FullScreenVCardView(Context context) {
        this(context, null);
    }

    public FullScreenVCardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullScreenVCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        inflate(getContext(), R.layout.vcard_full_screen, this);

        inFreeLayout = (LinearLayout) findViewById(R.id.ll_in_free);
        applyText = (TextView) findViewById(R.id.tv_aplly);
        operatorImage = (ImageView) findViewById(R.id.img_mobile_net_operator);

        applyText.setOnClickListener(view -> {
            String url = VCardManager2.getInstance().getApplyUrl("3");
            VCardWebActivity.start(getContext(), url, "");
        });
    }

    /**
     * Both parts are hidden first, so no visibility from an earlier state remains. The in-free
     * marker needs an all-free state on mobile with free flow enabled. The apply link needs a
     * state that is not free on mobile, no Wi-Fi, a mobile connection and apply enabled; for
     * example, with Wi-Fi connected the link stays hidden. When neither case holds, nothing shows.
     */
    public void refresh() {
        inFreeLayout.setVisibility(View.GONE);
        applyText.setVisibility(View.GONE);
        if (VCardUtils.isCurrentAllFree() && VCardManager2.getInstance().isFreeFlowEnabled()) {
            inFreeLayout.setVisibility(View.VISIBLE);
        } else if (!VCardUtils.isCurrentFreeNetwork() && !NetworkUtils.isWifiConnected() && NetworkUtils.isMobileConnected()
                && VCardManager2.getInstance().isApplyEnabled()) {
            applyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        VCardManager2.getInstance().addListener(this);
        // Refreshing on attach picks up any state change made while the view was detached.
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        VCardManager2.getInstance().removeListener(this);
    }

    @Override
    public void onVCardStateChanged() {
        refresh();
    }
}
