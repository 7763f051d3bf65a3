package com.vivo.video.online.ads;

public interface AdsWebController {
}
