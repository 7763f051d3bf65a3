package com.vivo.video.online.net.output;

import com.vivo.video.online.model.VideoItem;

import java.util.ArrayList;

/** A ranking list page: the dramas on it. */
public class LongVideoRankListFilmOutput {
    private ArrayList<VideoItem> dramaList;

    public ArrayList<VideoItem> getDramaList() {
        return dramaList;
    }
}
