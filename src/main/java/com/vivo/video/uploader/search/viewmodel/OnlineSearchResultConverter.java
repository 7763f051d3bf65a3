/*
 * Turns a raw search fetch result into one flat list of OnlineSearchResult rows for the adapter.
 * Errors are passed through with no data. On success, uploader entries come first as viewType 1
 * with a highlighted name. They are followed by the converted videos, whose viewType depends on
 * the sourceType given at construction and whose titles are highlighted. Both highlights use the
 * library theme color.
 */
package com.vivo.video.uploader.search.viewmodel;

import com.vivo.video.baselibrary.R;
import com.vivo.video.baselibrary.fetch.FetchResult;
import com.vivo.video.baselibrary.fetch.LiveDataTransformer;
import com.vivo.video.baselibrary.fetch.SimpleFetchResult;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.search.utils.HighlightUtils;
import com.vivo.video.uploader.net.output.OnlineSearchResultOutput;
import com.vivo.video.uploader.net.output.UploaderDetailOutput;
import com.vivo.video.uploader.search.OnlineSearchResult;

import java.util.ArrayList;
import java.util.List;

public class OnlineSearchResultConverter extends LiveDataTransformer<FetchResult<OnlineSearchResultOutput, Void>, SimpleFetchResult<List<OnlineSearchResult>>> {

    /**
     * The theme color is static, so it is read once when the class is loaded and shared by every
     * converter.
     */
    static final int themeColor = ResourceUtils.getColor(R.color.lib_theme_color);
    private int sourceType;

    public OnlineSearchResultConverter(int sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public SimpleFetchResult<List<OnlineSearchResult>> convert(FetchResult<OnlineSearchResultOutput, Void> searchResult) {

        SimpleFetchResult<List<OnlineSearchResult>> result = new SimpleFetchResult<List<OnlineSearchResult>>();
        // When there is an error, data is not read at all. On the success path, data is assumed to
        // be non-null.
        if (searchResult.error != null) {
            result.error = searchResult.error;
            return result;
        }

        List<OnlineSearchResult> mergeList = new ArrayList<>();
        // Uploaders are added before videos, so in the merged list every uploader row comes ahead
        // of the video rows.
        List<UploaderDetailOutput> uploaderResult = searchResult.data.uploadersResult;
        if (uploaderResult != null) {
            for (int i = 0; i < searchResult.data.uploadersResult.size(); i++) {
                OnlineSearchResult onlineSearchResult = new OnlineSearchResult();
                onlineSearchResult.viewType = 1;
                onlineSearchResult.uploaderDetail = searchResult.data.uploadersResult.get(i);
                // An entry without an uploader is still added, but with a null highlightName.
                // SearchUploaderItem then skips binding it.
                if (onlineSearchResult.uploaderDetail.getUploader() != null) {
                    onlineSearchResult.highlightName = HighlightUtils.highlight(themeColor,
                            onlineSearchResult.uploaderDetail.getUploader().getName(), searchResult.data.uploaderHighlights);
                }
                mergeList.add(onlineSearchResult);
            }
        }
        if (searchResult.data.videosResult != null) {
            for (int j = 0; j < searchResult.data.videosResult.size(); j++) {
                // Each video is converted with the current time. A null result from the per-video
                // converter is dropped and not added.
                OnlineSearchResult onlineSearchResult = com.vivo.video.uploader.search.OnlineSearchResultConverter.convert(searchResult.data.videosResult.get(j),
                        System.currentTimeMillis());
                if (onlineSearchResult != null) {
                    // sourceType 1 gives viewType 2 and sourceType 2 gives viewType 6. For any
                    // other value, the viewType set by the per-video converter is kept. For
                    // example, a sourceType of 2 makes every video row viewType 6, which the
                    // exposure reporters treat as video content.
                    if (this.sourceType == 1) {
                        onlineSearchResult.viewType = 2;
                    } else if (this.sourceType == 2) {
                        onlineSearchResult.viewType = 6;
                    }
                    onlineSearchResult.highlightTitle = HighlightUtils.highlight(themeColor,
                            onlineSearchResult.getTitle(), searchResult.data.videoHighlights);
                    mergeList.add(onlineSearchResult);
                }
            }
        }
        // A successful fetch with no uploaders and no videos still yields an empty list rather
        // than null.
        result.data = mergeList;

        return result;
    }
}
