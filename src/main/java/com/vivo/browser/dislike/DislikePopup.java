/*
 * Shows a bubble to the left of an anchor view, vertically centred on it; tapping the bubble
 * dismisses it and reports a dislike with no reasons to the callback. The constructor inflates and
 * optionally skins the layout, builds the PopupWindow and registers the instance on the default
 * EventBus. show() then places the bubble using either the anchor's own window position or a
 * location and height set beforehand. Any of five dislike events posted on the bus closes it, and
 * dismissal clears the anchor's showing tag and unregisters from the bus.
 */
package com.vivo.browser.dislike;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vivo.browser.dislike.events.DislikeCancelEvent;
import com.vivo.browser.dislike.events.DislikeClearEvent;
import com.vivo.browser.dislike.events.DislikeCloseEvent;
import com.vivo.browser.dislike.events.DislikeDismissEvent;
import com.vivo.browser.dislike.events.DislikeHideEvent;
import com.vivo.browser.feeds.R;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.support.browser.common.BrowserPopUpWindow;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DislikePopup implements View.OnClickListener, PopupWindow.OnDismissListener {
    private final View anchorView;
    private final PopupWindow popupWindow;
    private final DislikeCallback callback;
    private final ViewGroup contentView;
    private final ViewGroup bubbleView;
    private final ImageView iconView;
    private final TextView hintView;
    private final boolean skinEnabled;
    /**
     * Null means show() reads the anchor's window position itself; setAnchorLocation must run
     * before show() to take effect.
     */
    private int[] anchorLocation;
    /**
     * Taken from anchorView.getHeight() at construction, which is 0 if the anchor is not yet laid
     * out; setAnchorHeight overrides it for the vertical centring in show().
     */
    private int anchorHeight;

    DislikePopup(View anchor, boolean skinEnabled, DislikeCallback callback) {
        this.anchorView = anchor;
        this.skinEnabled = skinEnabled;
        this.callback = callback;
        contentView = (ViewGroup) LayoutInflater.from(anchor.getContext()).inflate(R.layout.news_dislike_default_popup, null);
        bubbleView = (ViewGroup) contentView.findViewById(R.id.bubble);
        iconView = (ImageView) contentView.findViewById(R.id.icon);
        hintView = (TextView) contentView.findViewById(R.id.hint);
        applySkin();
        popupWindow = new BrowserPopUpWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        contentView.setOnClickListener(this);
        popupWindow.setOnDismissListener(this);
        // EventBus throws if the same subscriber registers twice, so registration is guarded;
        // onDismiss is the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        anchorHeight = anchorView.getHeight();
    }

    void show() {
        int[] location = new int[2];
        if (anchorLocation == null) {
            anchorView.getLocationInWindow(location);
        } else {
            location = anchorLocation;
        }
        // Measuring first gives the measured width and height that the offsets below need before
        // the window exists.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The bubble's right edge meets the anchor's left edge and its middle lines up with the
        // anchor's middle: anchor at (500, 300) with height 40 and a 200x60 bubble gives x = 500 -
        // 200 = 300 and y = 300 + 20 - 30 = 290.
        popupWindow.showAtLocation(anchorView, Gravity.START | Gravity.TOP, location[0] - contentView.getMeasuredWidth(),
                location[1] + anchorHeight / 2 - contentView.getMeasuredHeight() / 2);
    }

    public void setAnchorLocation(int[] anchorLoc) {
        anchorLocation = anchorLoc;
    }

    public void setAnchorHeight(int height) {
        anchorHeight = height;
    }

    private void applySkin() {
        if (!skinEnabled) {
            return;
        }
        bubbleView.setBackground(SkinDrawables.getDrawable2(R.drawable.news_dislike_bubble));
        iconView.setImageDrawable(SkinDrawables.getDrawable2(R.drawable.news_dislike_recycle));
        hintView.setTextColor(SkinDrawables.getColor(R.color.news_dislike_bubble_text_color));
    }

    @Override
    public void onClick(View v) {
        // Dismissing first runs onDismiss, so the anchor tag is cleared and the bus unregistered
        // before the callback runs; the bubble carries no reasons, hence null.
        popupWindow.dismiss();
        if (callback != null) {
            callback.onDislikeSelected(null);
        }
    }

    @Override
    public void onDismiss() {
        // Clearing this tag is what lets the show methods in DislikeUtils open a popup on this
        // anchor again.
        anchorView.setTag(R.id.tag_dislike_popup_showing, null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * All five subscribers only close the popup; the teardown happens in onDismiss.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(DislikeHideEvent event) {
        popupWindow.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(DislikeCancelEvent event) {
        popupWindow.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(DislikeClearEvent event) {
        popupWindow.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(DislikeCloseEvent event) {
        popupWindow.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(DislikeDismissEvent event) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
