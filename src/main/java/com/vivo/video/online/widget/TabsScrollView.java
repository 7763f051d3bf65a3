package com.vivo.video.online.widget;

public class TabsScrollView {
}
