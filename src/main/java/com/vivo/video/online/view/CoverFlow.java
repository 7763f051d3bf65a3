package com.vivo.video.online.view;

public class CoverFlow {
}
