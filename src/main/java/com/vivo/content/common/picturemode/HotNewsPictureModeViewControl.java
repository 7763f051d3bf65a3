package com.vivo.content.common.picturemode;

public class HotNewsPictureModeViewControl {
}
