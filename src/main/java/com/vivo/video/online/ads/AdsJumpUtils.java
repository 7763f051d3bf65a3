package com.vivo.video.online.ads;

public class AdsJumpUtils {
}
