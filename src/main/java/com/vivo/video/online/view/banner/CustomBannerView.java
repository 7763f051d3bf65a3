package com.vivo.video.online.view.banner;

public class CustomBannerView {
}
