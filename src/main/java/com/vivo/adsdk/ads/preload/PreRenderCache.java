/*
 * Lazily created singleton that holds one pre-rendered splash ad: its model, its built
 * SplashAdView, and either a decoded bitmap or raw GIF bytes. BackgroundManager clears all of
 * these at the start of each run and fills them as loading and view building progress; of these,
 * only the bitmap and bytes can be read back through the methods here.
 */
package com.vivo.adsdk.ads.preload;

import android.graphics.Bitmap;

import com.vivo.adsdk.common.adview.SplashAdView;
import com.vivo.adsdk.common.model.ADModel;

public class PreRenderCache {

    private static volatile PreRenderCache sInstance = null;
    private ADModel adModel = null;
    private SplashAdView adView = null;
    private Bitmap bitmap;
    private byte[] bytes;
    private String state = "0";

    public static PreRenderCache getInstance() {
        if (sInstance == null) {
            synchronized (PreRenderCache.class) {
                if (sInstance == null) {
                    sInstance = new PreRenderCache();
                }
            }
        }
        return sInstance;
    }

    private PreRenderCache() {
    }

    public void setAdView(SplashAdView view){
        this.adView = view;
    }

    public void setAdModel(ADModel model){
        this.adModel = model;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
