package com.vivo.video.online.report;

import com.vivo.video.online.storage.OnlineVideo;

import java.util.List;

/** Reports that the videos of a bubble page were shown, tagged with the page. */
public class ExposeReportHelper {
    public static void reportExpose(List<OnlineVideo> videos, ExposeReportItem page) {
        if (videos == null || videos.isEmpty() || page == null) {
            return;
        }
        ReportHelper.reportBigDataAsync(videos,
                new BubbleExposeReporter(page.rawVideoId, page.videoUrl, page.pageType));
    }
}
