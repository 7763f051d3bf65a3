package com.vivo.video.online.search.event;

/** "More uploaders" was tapped in the results: the search pager turns to its uploader tab. */
public class SearchShowMoreEvent {
}
