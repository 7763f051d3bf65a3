/*
 * Red badge that shows a plain dot, a count capped at 99+, or a live label. Sizes are converted
 * from dp once in the constructor, with a narrower dot, a wider left margin and larger text for
 * one host app. setNotifyNumber or setLiveMode then write them into the tag's FrameLayout params.
 */
package com.vivo.video.online.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.R;

/**
 * Shows a red notify badge, optionally with a count.
 */
public class NotifyView extends FrameLayout {
    private int countHeight;
    private int horizontalPadding;
    private int topMargin;
    private int minWidth;
    private int leftMargin;
    private int textSize;

    private final TextView tagView;

    public NotifyView(Context context) {
        this(context, null);
    }

    public NotifyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDimens();

        View tagView = LayoutInflater.from(getContext()).inflate(R.layout.live_text_tag, this, false);
        this.tagView = (TextView) tagView.findViewById(R.id.tv_live_tag);
        addView(tagView);
    }

    /**
     * All sizes are pixels from dpToPx, textSize included; it is later applied with
     * COMPLEX_UNIT_PX, so it follows screen density but not the user's font scale.
     */
    private void initDimens() {
        minWidth = ResourceUtils.dpToPx(8.0F);
        topMargin = ResourceUtils.dpToPx(2.0F);
        leftMargin = ResourceUtils.dpToPx(10.0F);
        horizontalPadding = ResourceUtils.dpToPx(4.0F);

        countHeight = ResourceUtils.dpToPx(13.0F);

        textSize = ResourceUtils.dpToPx(9.0F);

        if (HostApp.isKaixinkan()) {
            applyCompactDimens();
        }
    }

    private void applyCompactDimens() {
        minWidth = ResourceUtils.dpToPx(7.0F);
        leftMargin = ResourceUtils.dpToPx(20.0F);

        textSize = ResourceUtils.dpToPx(10.0F);
    }

    /**
     * A number of zero or less hides the badge. Without the count the badge is a square dot of
     * minWidth. With it the width is the text width plus padding on both sides, never less than
     * countHeight: at density 2, text 20 px wide gives 20 + 2 * 8 = 36 px, while a 6 px "5" gives
     * 22, raised to 26.
     */
    public void setNotifyNumber(int notifyNumber, boolean isShowNum) {
        tagView.setVisibility(VISIBLE);
        if (notifyNumber <= 0) {
            tagView.setVisibility(GONE);
            return;
        }
        int width = minWidth;
        int height = minWidth;

        if (isShowNum) {
            String countText = formatCount(notifyNumber);
            float textWidth = tagView.getPaint().measureText(countText);
            width = Math.max((int) textWidth + 2 * horizontalPadding, countHeight);
            height = countHeight;

            tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tagView.setText(countText);
        }

        LayoutParams layoutParams = (LayoutParams) tagView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.gravity = Gravity.END;
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;
        requestLayout();
    }

    @NonNull
    private String formatCount(int notifyNumber) {
        return notifyNumber > 99 ? "99+" : String.valueOf(notifyNumber);
    }

    /**
     * The count itself is not kept: -1 means the badge is visible and 0 means it is hidden.
     */
    public int getNotifyNumber() {
        if (tagView == null) {
            return 0;
        }

        return tagView.getVisibility() == VISIBLE ? -1 : 0;
    }

    /**
     * Gives the tag a fixed 24 by 13 dp box with the live string; the top margin stays as set
     * before.
     */
    public void setLiveMode() {
        if (tagView == null) {
            return;
        }

        LayoutParams layoutParams = (LayoutParams) tagView.getLayoutParams();
        layoutParams.height = ResourceUtils.dpToPx(13.0F);
        layoutParams.width = ResourceUtils.dpToPx(24.0F);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tagView.setText(ResourceUtils.getString(R.string.online_live_string));
        layoutParams.gravity = Gravity.END;
        layoutParams.leftMargin = leftMargin;
        requestLayout();
    }
}
