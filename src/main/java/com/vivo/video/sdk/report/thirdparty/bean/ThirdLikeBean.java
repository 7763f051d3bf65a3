/*
 * The two constructors fill different sets of fields from Object arguments, and each argument is
 * converted with String.valueOf unless it is null. Whatever set a constructor leaves out stays
 * null.
 */
package com.vivo.video.sdk.report.thirdparty.bean;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class ThirdLikeBean {

    public String videoId;
    public String param2;
    public String param3;
    public String categoryId;
    public String liked;
    public String etraOne;

    public ThirdLikeBean() {
    }

    public ThirdLikeBean(Object videoId, Object param2, Object param3) {
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.param2 = param2 == null ? null : String.valueOf(param2);
        this.param3 = param3 == null ? null : String.valueOf(param3);
    }

    /**
     * The four-argument form fills categoryId, liked and etraOne and leaves param2 and param3
     * null; the three-argument form does the reverse.
     */
    public ThirdLikeBean(Object videoId, Object categoryId, Object liked, Object etraOne) {
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.categoryId = categoryId == null ? null : String.valueOf(categoryId);
        this.liked = liked == null ? null : String.valueOf(liked);
        this.etraOne = etraOne == null ? null : String.valueOf(etraOne);
    }

}
