/*
 * Holds a nullable scene code that report helpers copy into each outgoing item.
 */
package com.vivo.video.sdk.download.report;

public class ReportScene {

    public Integer scene;

    public Integer getScene() {
        return scene;
    }

    public void setScene(Integer scene) {
        this.scene = scene;
    }
}
