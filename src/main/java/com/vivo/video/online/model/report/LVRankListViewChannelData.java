package com.vivo.video.online.model.report;

public class LVRankListViewChannelData {
}
