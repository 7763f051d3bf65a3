/*
 * Joins a drama's episodes with its upcoming ones into one list of cells. It does not change its
 * inputs and returns a new list each time, empty when both inputs are null.
 */
package com.vivo.video.online.search.helper;

import com.vivo.video.online.model.LongVideoPreview;
import com.vivo.video.online.search.model.LongVideoSearchSeries;

import java.util.ArrayList;
import java.util.List;

/** Builds the episode cells of a found series: its episodes, then one cell per coming episode. */
public class SeriesUtils {

    public static List<LongVideoSearchSeries> group(List<LongVideoSearchSeries> episodes,
                                                    List<LongVideoPreview> previews) {
        List<LongVideoSearchSeries> series = new ArrayList<>();
        if (episodes != null) {
            series.addAll(episodes);
        }
        if (previews != null) {
            for (int i = 0; i < previews.size(); i++) {
                LongVideoSearchSeries preview = new LongVideoSearchSeries();
                preview.setPreview(1);
                // Numbering follows the cells already in the list, whatever the episodes' own nums
                // are: 3 episodes and 2 previews give preview nums 4 and 5. Only the count of
                // previews is used.
                preview.setNum(series.size() + 1);
                series.add(preview);
            }
        }
        return series;
    }
}
