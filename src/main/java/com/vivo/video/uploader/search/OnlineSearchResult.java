package com.vivo.video.uploader.search;

import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.uploader.net.output.UploaderDetailOutput;

/**
 * One row of a search result list: a video (the fields it inherits), an uploader
 * (uploaderDetail) or a title, divider or "more" row. viewType picks both the row's view and its
 * report event: 1 uploader, 2 short video, 3 title, 4 empty, 6 small video, 7 recommended uploader.
 */
public class OnlineSearchResult extends OnlineVideo {
    public int viewType;
    public UploaderDetailOutput uploaderDetail;
    /** The name or title with the search words coloured; null shows the plain text. */
    public CharSequence highlightName;
    public CharSequence highlightTitle;
    /** A title row that offers "more". */
    public boolean showMore;
}
