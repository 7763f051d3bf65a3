/*
 * Request for a page of a ranking list's films: partner, module id and two ints, set by the
 * constructor or directly.
 */
package com.vivo.video.online.net.input;

public class LongVideoRankListFilmInput {
    public String dramaPartner;
    public String moduleId;
    public int arg2;
    public int arg3;

    public LongVideoRankListFilmInput() {
    }

    public LongVideoRankListFilmInput(String dramaPartner, String moduleId, int arg2, int arg3) {
        this.dramaPartner = dramaPartner;
        this.moduleId = moduleId;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

}
