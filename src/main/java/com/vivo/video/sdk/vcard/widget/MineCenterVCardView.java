/*
 * Card entry icon for the user centre. Its visibility follows VCardManager2.isCenterEntryEnabled,
 * and its image shows a free, not-free or apply state. A click reports a trace event and opens
 * either the centre page or the apply page in VCardWebActivity. It refreshes on attach and on each
 * card-state change while attached.
 */
package com.vivo.video.sdk.vcard.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.vcard.R;
import com.vivo.video.sdk.vcard.VCardManager2;
import com.vivo.video.sdk.vcard.VCardUtils;
import com.vivo.video.sdk.vcard.VCardWebActivity;

public class MineCenterVCardView extends AppCompatImageView implements VCardManager2.VCardListener {
    public MineCenterVCardView(Context context) {
        this(context, null);
    }

    public MineCenterVCardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineCenterVCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void refresh() {
        if (VCardManager2.getInstance().isCenterEntryEnabled()) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }

        // On a free mobile network the image is the free one when all-free, and the no-free one
        // otherwise (part-free or ordinary card). Any other case, including no mobile connection
        // or an unknown or not-free state, shows the apply image.
        if (VCardUtils.isCurrentFreeNetwork()) {
            if (VCardUtils.isCurrentAllFree()) {
                setImageResource(R.drawable.center_v_card_free);
            } else {
                setImageResource(R.drawable.center_v_card_no_free);
            }
        } else {
            setImageResource(R.drawable.center_v_card_apply);
        }
    }

    private void init() {
        setOnClickListener(view -> {
            // The event is reported on every click, before the page is chosen.
            ReportFacade.onTraceDelayEvent("043|001|01|051", null);
            String url;
            String title;
            // The choice is made by state alone, unlike refresh, which also needs a mobile
            // connection. So a usable card opens the centre page whatever the connection.
            if (VCardUtils.isCurrentCardUsable()) {
                url = VCardManager2.getInstance().getCenterUrl("4");
                title = ResourceUtils.getString(R.string.v_card_title_center);
            } else {
                url = VCardManager2.getInstance().getApplyUrl("4");
                title = ResourceUtils.getString(R.string.v_card_title_apply);
            }
            VCardWebActivity.start(getContext(), url, title);
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        VCardManager2.getInstance().addListener(this);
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
