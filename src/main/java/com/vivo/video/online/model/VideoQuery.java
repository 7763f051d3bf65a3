/*
 * Mutable parse input for VideoFormat; categoryId defaults to -1, and a null typeFilter keeps
 * every type.
 */
package com.vivo.video.online.model;

import java.util.List;

/**
 * Input parameters of video parse
 */
public class VideoQuery {

    public int sceneType;

    public int categoryId = -1;

    public int channel;

    public long requestTime;

    public boolean isUgc;

    public String ugcRequestId;

    public String ugcSessionId;

    public int ugcPageFrom;

    public List<Integer> typeFilter;
}
