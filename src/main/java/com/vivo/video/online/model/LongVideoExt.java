/*
 * Extra data attached to a long video, with two nested cover holders. partner, tip and update are
 * public fields. The channel, episode, drama cover and play progress values are private behind
 * getters.
 */
package com.vivo.video.online.model;

public class LongVideoExt {

    /** The drama's cover images, as the server names them. */
    public static class LongDramaCover {
        private String still;
        private String poster;

        /**
         * Both fields are set only by this constructor, and only still has a getter, so poster
         * cannot be read through this class.
         */
        public LongDramaCover(String still, String poster) {
            this.still = still;
            this.poster = poster;
        }

        public String getStill() {
            return still;
        }
    }

    public static class LongEpisodeCover {
    public String stillLongEpisodeCover;
    public String posterLongEpisodeCover;

    /**
     * Unlike LongDramaCover, these fields are public and not final, so callers can change them
     * after construction.
     */
    public LongEpisodeCover(String stillLongEpisodeCover, String posterLongEpisodeCover) {
        this.stillLongEpisodeCover = stillLongEpisodeCover;
        this.posterLongEpisodeCover = posterLongEpisodeCover;
    }

    }
    public String partner;
    public String tip;
    public boolean update;
    private String channelId;

    public String getChannelId() {
        return channelId;
    }
    private String episodeId;

    public String getEpisodeId() {
        return episodeId;
    }
    private int episodeNum;

    public int getEpisodeNum() {
        return episodeNum;
    }
    private LongDramaCover longDramaCover;

    public LongDramaCover getLongDramaCover() {
        return longDramaCover;
    }
    private int playProgress;

    public int getPlayProgress() {
        return playProgress;
    }
}
