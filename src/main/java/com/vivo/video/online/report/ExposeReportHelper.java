package com.vivo.video.online.report;

public class ExposeReportHelper {
}
