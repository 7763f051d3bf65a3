package com.vivo.video.online.report;

import android.support.annotation.NonNull;

import com.vivo.video.baselibrary.ui.view.recyclerview.BaseVideo;

import java.util.List;

/** Reports a list's items off the main thread (see {@link ReportHelper#reportBigDataAsync}). */
public class ReportUtils {
    public static <T extends BaseVideo> void reportBigDataAsync(@NonNull List<T> items,
                                                                @NonNull ReportHelper.ReportItemCallback callback) {
        ReportHelper.reportBigDataAsync(items, callback);
    }
}
