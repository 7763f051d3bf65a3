/*
 * A plain Dialog that records itself in a static weak map while showing, so callers can list open
 * dialogs or close those that belong to one activity. Weak keys let a dialog be collected without
 * anyone removing its entry. This map is separate from the one BrowserAlertDialog keeps.
 */
package com.vivo.support.browser.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

import com.vivo.android.base.log.LogUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class NormalDialog extends Dialog {
    /**
     * 弹出的Dialog会最终加入到此map, 以便做统一管理
     */
    private static WeakHashMap<Dialog, Object> shownDialogs = new WeakHashMap<>();

    /**
     * 返回当前在显示的Dialog
     */
    public static List<Dialog> getShowingDialogs() {
        return new ArrayList<>(shownDialogs.keySet());
    }

    public NormalDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        // The isShowing check keeps a second show() on an open dialog from adding the entry again.
        if (!isShowing()) {
            shownDialogs.put(this, null);
        }
        super.show();
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            shownDialogs.remove(this);
        }
        super.dismiss();
    }

    @Override
    public void hide() {
        super.hide();
        // The entry is removed even though the window still exists, so a hidden dialog no longer
        // counts as showing.
        shownDialogs.remove(this);
    }

    @Override
    public void onDetachedFromWindow(){
        super.onDetachedFromWindow();
        // 未调用dismiss就已脱离窗口时，从记录中移除
        if (shownDialogs.containsKey(this)) {
            shownDialogs.remove(this);
            LogUtils2.info("NormalDialog", "dialog detached which hasn't call dismiss");
        }
    }

    /**
     * 关闭属于该Activity且正在显示的弹窗
     */
    public static void dismissForActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        if (shownDialogs.size() > 0) {
            // The keys are copied because dismiss() removes entries, and changing the map while
            // iterating its key set would throw.
            List<Dialog> showingDialogsCopy = new ArrayList<>(shownDialogs.keySet());
            for (Dialog dialog : showingDialogsCopy) {
                if (activity == DialogUtils.getActivity(dialog.getContext())) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        }
    }
}
