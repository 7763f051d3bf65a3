package com.vivo.browser.feeds.article;

/**
 * One sports match of the sports card, as the events list gives it (read with Gson): the two
 * teams with icons and scores, the match state and start time, and the page it opens.
 */
public class ArticleParams {
    private String sportsName;
    private String leftTeamName;
    private String rightTeamName;
    private String leftTeamIcon;
    private String rightTeamIcon;
    private int leftTeamScore;
    private int rightTeamScore;
    private int status;
    private long startTime;
    private String progressText;
    private String url;
    /** Set once the card has reported the match as shown. */
    public transient boolean exposed;

    public String getSportsName() {
        return sportsName;
    }

    public String getLeftTeamName() {
        return leftTeamName;
    }

    public String getRightTeamName() {
        return rightTeamName;
    }

    public String getLeftTeamIcon() {
        return leftTeamIcon;
    }

    public String getRightTeamIcon() {
        return rightTeamIcon;
    }

    public int getLeftTeamScore() {
        return leftTeamScore;
    }

    public int getRightTeamScore() {
        return rightTeamScore;
    }

    public int getStatus() {
        return status;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getProgressText() {
        return progressText;
    }

    public String getUrl() {
        return url;
    }
}
