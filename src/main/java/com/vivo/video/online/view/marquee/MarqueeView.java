package com.vivo.video.online.view.marquee;

public class MarqueeView {
}
