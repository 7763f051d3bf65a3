/*
 * A PopupWindow that records each instance while it is showing, and remembers the root view of the
 * anchor it was shown against, so one call can close every popup belonging to an Activity. Each
 * show override registers the popup and stores the anchor root before it delegates to the
 * platform. dismiss and dismissSilently take the popup out of the static registry.
 * dismissForActivity matches the stored roots against the activity's content root. Weak keys and a
 * weak root reference keep the registry from holding popups or views alive.
 */
package com.vivo.support.browser.common;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * 记录正在显示的PopUpWindow，便于按Activity统一关闭。
 */
public class BrowserPopUpWindow extends PopupWindow {

    /**
     * Used as a weak set, so the values are always null. A popup that is never dismissed can still
     * be garbage collected.
     */
    private static WeakHashMap<BrowserPopUpWindow, Object> visiblePopups = new WeakHashMap<>();

    /**
     * 便于待dismiss的Popup与当前页匹配，用anchor.getRootView()做了弱引用，不影响正常的生命周期
     */
    private WeakReference<View> anchorRoot;

    public BrowserPopUpWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrowserPopUpWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BrowserPopUpWindow() {
        super();
    }

    public BrowserPopUpWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }


    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // A popup that is shown again while it is already visible is not added again, but its
        // anchor root below is still replaced.
        if (!isShowing()) {
            visiblePopups.put(this, null);
        }
        if (parent != null) {
            // A null parent keeps whatever root was recorded by an earlier show.
            anchorRoot = new WeakReference(parent.getRootView());
        }
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (!isShowing()) {
            visiblePopups.put(this, null);
        }
        if (anchor != null) {
            anchorRoot = new WeakReference(anchor.getRootView());
        }
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (!isShowing()) {
            visiblePopups.put(this, null);
        }
        if (anchor != null) {
            anchorRoot = new WeakReference(anchor.getRootView());
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        if (!isShowing()) {
            visiblePopups.put(this, null);
        }
        if (anchor != null) {
            anchorRoot = new WeakReference(anchor.getRootView());
        }
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void dismiss() {
        // super.dismiss still runs when the popup is hidden, and only the registry removal depends
        // on the popup being visible.
        if (isShowing()) {
            visiblePopups.remove(this);
        }
        super.dismiss();
    }

    /**
     * 仅在正在显示时移除记录并关闭
     */
    public void dismissSilently(){
        // Unlike dismiss, this does nothing when the popup is hidden. Calling super.dismiss
        // directly also skips this class's dismiss override and any subclass override.
        if(isShowing()){
            visiblePopups.remove(this);
            super.dismiss();
        }
    }

    /**
     * Dismiss all popups for the given Activity.
     */
    public static void dismissForActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // 先复制KeySet，防止ConcurrentModification
        if (visiblePopups.size() > 0) {
            // dismissSilently removes entries from visiblePopups during the loop, so the loop
            // walks a copy of the keys.
            ArrayList<BrowserPopUpWindow> keySet = new ArrayList(visiblePopups.keySet());
            for (BrowserPopUpWindow popup : keySet) {
                View anchorRoot = popup.anchorRoot.get();
                // The match uses identity. For example, a popup anchored to a view in this
                // activity's window has the same root view as android.R.id.content, so it is
                // closed. Popups anchored in another activity's window keep a different root and
                // stay open.
                if (anchorRoot != null && activity.findViewById(android.R.id.content) != null
                        && anchorRoot == activity.findViewById(android.R.id.content).getRootView()) {
                    popup.dismissSilently();
                }
            }
        }
    }

}
