package com.vivo.video.share;

import android.support.annotation.Keep;

/**
 * Request body of the "not interested" feedback: the video (id and video type) or, for other
 * items, their tab, type and id, with the chosen reasons and the time of the choice.
 */
@Keep
public class NtFeedbackDataInput {
    public String videoId;
    public String videoType;
    public String reasons;
    public String timestamp;
    public String tab;
    public String type;
    public String id;

    /** Anchor feedback: only the id. */
    public NtFeedbackDataInput(String id) {
        this.id = id;
    }

    public NtFeedbackDataInput(String videoId, String videoType, String reasons, String timestamp,
                               String tab, String type, String id) {
        this.videoId = videoId;
        this.videoType = videoType;
        this.reasons = reasons;
        this.timestamp = timestamp;
        this.tab = tab;
        this.type = type;
        this.id = id;
    }
}
