package com.vivo.video.online.mine.model;

public class MineModel {
    private static final MineModel sInstance = new MineModel();

    public static MineModel getInstance() {
        return sInstance;
    }


    // TODO method getInstance()
    // TODO method getUserState(com.vivo.video.online.mine.model.MineRequest)
}
