package com.vivo.video.online.shortvideo.feeds.banner;

public class BannerReportBean {
}
