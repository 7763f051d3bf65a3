package com.vivo.video.online.shortvideo.screenlock;

public class ScreenLockReportData {
}
