/*
 * Logs its inputs and reports the button click, then opens the report page as a new-task activity
 * through an implicit intent carrying the page url and the document url. After that it marks the
 * page host as jumped and, on SDK levels above 27, pauses video playback.
 */
package com.vivo.browser.feeds.hotnews;

import android.content.Intent;
import android.os.Build;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.AppComponents;
import com.vivo.browser.accuse.AccuseReportUtils;
import com.vivo.browser.ui.module.video.news.VideoPlayManager;
import com.vivo.content.base.utils.CoreContextHolder;

public class HotNewsAccusePageUtils {
    public static void openAccusePage(String accusePageUrl, String url, @AccuseReportUtils.AccuseBtnSource int btnSource) {
        LogUtils2.i("HotNewsAccusePageUtils", "accusePageUrl:" + accusePageUrl + "\ndoc url:" + url + "\nbtn source:" + btnSource);
        // Any exception from reporting, starting the activity or the later steps is caught and
        // printed, so the caller never sees it.
        try {
            AccuseReportUtils.reportAccuseButtonClick(btnSource, false);
            Intent intent = new Intent("com.vivo.news.intent.action.enter.accusepage");
            intent.putExtra("accuse_page_url", accusePageUrl);
            intent.putExtra("doc_url", url);
            // Starting an activity from a context that is not an Activity requires this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            CoreContextHolder.getContext().startActivity(intent);
            // Runs only when startActivity did not throw, because an exception skips the remaining
            // steps.
            AppComponents.getInstance().getPageHost().setPageJumped(true);
            if (Build.VERSION.SDK_INT > 27) {
                VideoPlayManager.getInstance().onPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
