package com.vivo.video.online.shortvideo.detail.fragment;

public class ShortVideoDetailFullScreenFragment {
}
