package com.vivo.content.common.picturemode;

public class PictureModeViewControl {
    public interface AttachType {
    }

    public Object logEvent(java.lang.String arg0, java.lang.String arg1) {
        return null;
    }
}
