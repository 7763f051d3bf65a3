/*
 * Static helpers that close the dialogs and popups tied to one Activity by calling the
 * dismissForActivity methods of BrowserAlertDialog, NormalDialog and BrowserPopUpWindow.
 * collectAndDismissDialogs also reports which dialogs were closed: it copies each showing list,
 * dismisses, and keeps the copied dialogs that are no longer showing. Nothing in this class reads
 * the guide tag strings.
 */
package com.vivo.support.browser.common;

import android.app.Activity;
import android.app.Dialog;

import com.vivo.support.browser.ui.dialog.BrowserAlertDialog;
import com.vivo.support.browser.ui.dialog.NormalDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 统一处理弹框的消失，尽量封装对外api
 */
public class WindowDismissHelper {

    public static String editLongTextTag = "edit_longtext";
    public static String readerGuideTag = "reader_guide";
    public static String readerRecallTag = "reader_recall";
    public static String smallVideoSelectionTag = "SmallVideoSelection";
    public static String[] guideTags = new String[]{WindowDismissHelper.editLongTextTag, WindowDismissHelper.readerGuideTag,WindowDismissHelper.readerRecallTag,
            WindowDismissHelper.smallVideoSelectionTag, "city_dialog_fragment_tag", "city_dialog_fragment_tag",
            "guideStyle2", "guideStyle", "style2NavGuideShow", "secondPalaceGuideShow"};


    /**
     * 收集并dismiss识别到的Activity对应的弹框
     *
     * @return 被关闭的弹框
     */
    public static List<Dialog> collectAndDismissDialogs(Activity activity) {
        // Only the dialogs that are no longer showing after dismissForActivity are put into the
        // result.
        List<Dialog> closedDialogs = new ArrayList<>();
        //alert dialog
        if (BrowserAlertDialog.getShowingDialogs() != null && BrowserAlertDialog.getShowingDialogs().size() > 0) {
            // Snapshot taken before dismissForActivity runs, while the dialogs are still in the showing
            // collection.
            List<Dialog> alertDialogs = new ArrayList<Dialog>(BrowserAlertDialog.getShowingDialogs());
            BrowserAlertDialog.dismissForActivity(activity);
            // For example, if the copy holds dialog A from this activity and dialog B from another
            // one, A is no longer showing afterwards and B still is, so only A is added.
            addClosedDialogs(closedDialogs, alertDialogs);
        }
        //normal dialog
        if (NormalDialog.getShowingDialogs() != null && NormalDialog.getShowingDialogs().size() > 0) {
            // Normal dialogs are handled after alert dialogs, so alert dialogs come first in the
            // returned list.
            List<Dialog> normalDialogs = new ArrayList<Dialog>(NormalDialog.getShowingDialogs());
            NormalDialog.dismissForActivity(activity);
            addClosedDialogs(closedDialogs, normalDialogs);
        }
        return closedDialogs;
    }

    private static void addClosedDialogs(List<Dialog> closedDialogs, List<Dialog> candidates) {
        for (Dialog dialog : candidates) {
            // Null entries in the copied list are skipped.
            if (dialog != null && !dialog.isShowing()) {
                closedDialogs.add(dialog);
            }
        }
    }

    /**
     *
     * @param activity 退出该activity 对应的popuwindow
     */
    public static void dismissPopups(Activity activity){
        // Popups closed here are not reported back to the caller, unlike the dialogs.
        BrowserPopUpWindow.dismissForActivity(activity);
    }



}
