package com.vivo.video.online.model;

public class TopViewMaterials {

    public static class TopViewMaterial {
    public boolean uuid;
}
}
