package com.vivo.video.online.mine;

public class MineVideoRecordHelper {
}
