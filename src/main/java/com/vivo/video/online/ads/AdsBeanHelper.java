package com.vivo.video.online.ads;

public class AdsBeanHelper {
}
