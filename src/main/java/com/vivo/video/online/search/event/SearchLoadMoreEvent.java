package com.vivo.video.online.search.event;

/** The small-video detail page of a search ran out of videos: the result list loads its next page. */
public class SearchLoadMoreEvent {
}
