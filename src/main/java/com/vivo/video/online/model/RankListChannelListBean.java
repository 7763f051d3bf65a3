package com.vivo.video.online.model;

public class RankListChannelListBean {
    private String directoryChannelId;

    public String getDirectoryChannelId() {
        return directoryChannelId;
    }
    private String directoryName;

    public String getDirectoryName() {
        return directoryName;
    }
    private String partnerDirectoryName;

    public String getPartnerDirectoryName() {
        return partnerDirectoryName;
    }
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
