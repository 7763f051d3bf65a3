package com.vivo.video.online.mine.model;

/** Answers the user's own state of a video from the records on the device. */
public class MineModel {
    private static final MineModel sInstance = new MineModel();

    public static MineModel getInstance() {
        return sInstance;
    }

    public MineRequest getUserState(MineRequest request) {
        return MineDataSource.getInstance().queryVideo(request);
    }
}
