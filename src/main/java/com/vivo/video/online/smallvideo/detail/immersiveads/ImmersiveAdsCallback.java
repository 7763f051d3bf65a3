/*
 * Told the outcome of one requestAds call; a response that parses to no ad triggers neither
 * method.
 */
package com.vivo.video.online.smallvideo.detail.immersiveads;

import com.vivo.video.netlibrary.NetException;

public interface ImmersiveAdsCallback {
    void onAdsLoaded();
    void onAdsFailed(NetException exception);
}
