package com.vivo.video.online.viewmodel;

public class OnlineSearchReportBean {
}
