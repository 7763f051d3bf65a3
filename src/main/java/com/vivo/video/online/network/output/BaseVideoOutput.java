package com.vivo.video.online.network.output;

public class BaseVideoOutput {
}
