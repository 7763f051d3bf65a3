package com.vivo.video.online.adapter;

public class DelegateFactory {
}
