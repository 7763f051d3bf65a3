package com.vivo.video.online.model.report;

public class WonderfulModuleReportBean {
}
