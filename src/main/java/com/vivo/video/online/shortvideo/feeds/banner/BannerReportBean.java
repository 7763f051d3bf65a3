/*
 * Holds a feed banner report: the pager and banner ids, the banner's position and a size.
 */
package com.vivo.video.online.shortvideo.feeds.banner;

public class BannerReportBean {
    public String viewPagerId;
    public String bannerId;
    public int position;
    public int size;

    public BannerReportBean() {
    }

    public BannerReportBean(String viewPagerId, String bannerId, int position, int size) {
        this.viewPagerId = viewPagerId;
        this.bannerId = bannerId;
        this.position = position;
        this.size = size;
    }

}
