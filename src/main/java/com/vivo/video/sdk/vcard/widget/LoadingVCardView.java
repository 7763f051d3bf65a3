/*
 * Text view shown only while the card is all-free on mobile and free flow is enabled, and hidden
 * otherwise. It follows VCardManager2 changes between attach and detach, and it also refreshes on
 * attach.
 */
package com.vivo.video.sdk.vcard.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.video.sdk.vcard.VCardManager2;
import com.vivo.video.sdk.vcard.VCardUtils;

public class LoadingVCardView extends AppCompatTextView implements VCardManager2.VCardListener {

    public LoadingVCardView(Context context) {
        this(context, null);
    }

    public LoadingVCardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingVCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
    }

    /**
     * Only visibility changes here, so any text and style set elsewhere are kept.
     */
    public void refresh() {
        if (VCardUtils.isCurrentAllFree() && VCardManager2.getInstance().isFreeFlowEnabled()) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        VCardManager2.getInstance().addListener(this);
        // Refreshing on attach covers any state change made while the view was detached.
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
