package com.vivo.video.online.interest;

public class InterestUpData {
    public String avatarUrl;
    public String channelType;
    public String contentId;
    public String desc;
    public String description;
    public int fansCount;
    public int followedCount;
    public int followerCount;
    public String homepageUrl;
    public String iconUrl;
    public String introduction;
    public boolean isRead;
    public long lastPublishTime;
    public String name;
    public String nickname;
    public int pageSource;
    public String reportExtra;
    public String reportId;
    public boolean showTips;
    public int source;
    public int tag;
    public String upId;
    public String upName;
    public String uploaderId;
    public String videoId;
    public String videoType;
    private boolean checked;

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
