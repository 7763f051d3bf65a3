/*
 * Mutable report record for a film shown on a ranking list. All fields are public, and each of
 * five constructors fills a different subset; the fields a constructor skips stay null or 0.
 */
package com.vivo.video.online.model.report;

public class LVRankListViewFilmData {


    /**
     * Channel form with film detail: sets currentChannelId, dramaId, position and arg6, while
     * arg2, arg4 and fromTopicId stay null.
     */
    public LVRankListViewFilmData(String currentPos, String moduleId, String currentChannelId, int directoryId, String dramaId, String position, String arg6) {
        this.currentPos = currentPos;
        this.moduleId = moduleId;
        this.currentChannelId = currentChannelId;
        this.directoryId = directoryId;
        this.dramaId = dramaId;
        this.position = position;
        this.arg6 = arg6;
    }

    public String dramaId;
    public String position;
    public String arg6;

    /**
     * Same film detail as the channel form, but arg2 and fromTopicId take the place of
     * currentChannelId, which stays null.
     */
    public LVRankListViewFilmData(String currentPos, String moduleId, String arg2, int directoryId, String dramaId, String position, String arg6, String fromTopicId) {
        this.currentPos = currentPos;
        this.moduleId = moduleId;
        this.arg2 = arg2;
        this.directoryId = directoryId;
        this.dramaId = dramaId;
        this.position = position;
        this.arg6 = arg6;
        this.fromTopicId = fromTopicId;
    }

    public String currentChannelId;

    /**
     * Short channel form: sets currentPos, moduleId, currentChannelId, directoryId and arg4, while
     * dramaId, position, arg6, arg2 and fromTopicId stay null.
     */
    public LVRankListViewFilmData(String currentPos, String moduleId, String currentChannelId, int directoryId, String arg4) {
        this.currentPos = currentPos;
        this.moduleId = moduleId;
        this.currentChannelId = currentChannelId;
        this.directoryId = directoryId;
        this.arg4 = arg4;
    }

    public String currentPos;
    public String moduleId;
    public String arg2;
    public int directoryId;
    public String arg4;
    public String fromTopicId;

    public LVRankListViewFilmData() {
    }

    /**
     * Topic form of the short constructor: arg2 and fromTopicId instead of currentChannelId.
     */
    public LVRankListViewFilmData(String currentPos, String moduleId, String arg2, int directoryId, String arg4, String fromTopicId) {
        this.currentPos = currentPos;
        this.moduleId = moduleId;
        this.arg2 = arg2;
        this.directoryId = directoryId;
        this.arg4 = arg4;
        this.fromTopicId = fromTopicId;
    }

}
