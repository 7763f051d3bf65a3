/*
 * Shows a short tip in a popup over the download button's window and dismisses it on its own after
 * durationMs. A tap on the tip dismisses it, opens the download list with origin code 1 and, when
 * a report item was given, sends a single report event carrying the ad's ids copied from that
 * item. showTip only passes its arguments on to show.
 */
package com.vivo.video.sdk.download.view;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.sdk.download.R;
import com.vivo.video.sdk.download.helper.DownloadManagerLauncher;
import com.vivo.video.sdk.download.report.AdDownloadMagReportItem;
import com.vivo.video.sdk.download.report.AdReportItem;
import com.vivo.video.sdk.report.ReportFacade;

/**
 * A tip shown over a download button for a few seconds after a download starts; tapping it opens
 * the download list.
 */
public class DownloadTipView {

    public static void showTip(View anchor, AdReportItem reportItem, int durationMs) {
        show(anchor, reportItem, durationMs);
    }

    public static void show(View anchor, AdReportItem reportItem, int durationMs) {
        // A popup can only be shown for an anchor that is attached to a window, so without a
        // window token nothing happens.
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        TextView tip = new TextView(anchor.getContext());
        tip.setText(ResourceUtils.getString(R.string.download_open_detail));
        tip.setTextColor(Color.WHITE);
        // An ARGB color: black at partial opacity.
        tip.setBackgroundColor(0xCC000000);
        int padding = ResourceUtils.dpToPx(8.0f);
        tip.setPadding(padding, padding, padding, padding);
        PopupWindow popup = new PopupWindow(tip, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tip.setOnClickListener(v -> {
            popup.dismiss();
            DownloadManagerLauncher.openDownloadManager(v.getContext(), 1);
            if (reportItem != null) {
                // The counts and source are not set and stay null.
                AdDownloadMagReportItem item = new AdDownloadMagReportItem();
                item.id = reportItem.id;
                item.token = reportItem.token;
                item.positionid = reportItem.positionid;
                item.materialids = reportItem.materialids;
                item.dlfrom = reportItem.dlfrom;
                item.adstyle = reportItem.adstyle;
                item.adUuid = reportItem.adUuid;
                item.adtype = reportItem.adtype;
                ReportFacade.onSingleDelayEvent("00038|051", item);
            }
        });
        // The popup is placed at the bottom centre of the anchor's window, raised by the anchor's
        // height.
        popup.showAtLocation(anchor, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, anchor.getHeight());
        // The timed dismiss is posted on the anchor, so it runs on the anchor's thread after
        // durationMs.
        anchor.postDelayed(popup::dismiss, durationMs);
    }
}
