package com.vivo.video.online.accusation;

public class AccusationContentAdapter {
}
