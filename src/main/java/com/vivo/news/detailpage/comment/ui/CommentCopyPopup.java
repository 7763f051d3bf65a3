/*
 * Shows a small popup just above an anchor view and reports taps and dismissals to a listener. The
 * caller sets the listener and then calls show. A tap on the popup's content or on its hint child
 * dismisses the popup and then calls onPopupClick. Dismissals are passed to onPopupDismiss.
 */
package com.vivo.news.detailpage.comment.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.vivo.news.home.R;
import com.vivo.support.browser.common.BrowserPopUpWindow;

public class CommentCopyPopup implements View.OnClickListener, PopupWindow.OnDismissListener {

    private final View anchor;
    private final PopupWindow popupWindow;
    private final ViewGroup contentView;
    private CopyPopupListener listener;
    private int[] anchorLocation;
    private int anchorHeight;

    /**
     * 构造：
     *
     * @param anchor    在anchor的上面显示
     */
    public CommentCopyPopup(View anchor) {
        this.anchor = anchor;
        contentView = (ViewGroup) LayoutInflater.from(anchor.getContext()).inflate(R.layout.news_comment_copy_popup, null);
        popupWindow = new BrowserPopUpWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Outside touches together with a non-null transparent background let a tap elsewhere
        // close the popup without drawing any backdrop.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        contentView.setOnClickListener(this);
        popupWindow.setOnDismissListener(this);
        contentView.findViewById(R.id.hint).setOnClickListener(this);
        anchorHeight = anchor.getHeight();
    }

    /**
     * 显示PopupWindow.
     */
    public void show() {
        int[] location;
        if (anchorLocation == null) {
            location = new int[2];
            anchor.getLocationInWindow(location);
        } else {
            location = anchorLocation;
        }
        // The content has not been laid out yet, so it is measured without limits here to learn
        // its height before placing it.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The y offset puts the popup's bottom edge on the anchor's top, centred horizontally: an
        // anchor at window y 800 with a 120 px popup gives y 680.
        popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.CENTER, 0, location[1] - contentView.getMeasuredHeight());
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        if (listener != null) {
            listener.onPopupClick();
        }
    }

    @Override
    public void onDismiss() {
        if (listener != null) {
            listener.onPopupDismiss();
        }
    }

    public void setListener(CopyPopupListener listener) {
        this.listener = listener;
    }

    public interface CopyPopupListener {
        void onPopupClick();

        void onPopupDismiss();
    }

}
