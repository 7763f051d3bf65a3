package com.vivo.video.online.net.output;

public class OnlineSearchRecommendWordBean {
    public String CREATOR;
    public String deepLinkUrl;
    public String h5Url;
    public String iconText;
    public int jumpType;
    public String showText;
}
