package com.vivo.video.online.net.input;

public class OnlineSearchResultInput {
}
