package com.vivo.video.online.mine.model;

public class MineDataSource {
    private static final MineDataSource sInstance = new MineDataSource();

    public static MineDataSource getInstance() {
        return sInstance;
    }


    // TODO method getInstance()
    // TODO method queryVideo(com.vivo.video.online.mine.model.MineRequest)
}
