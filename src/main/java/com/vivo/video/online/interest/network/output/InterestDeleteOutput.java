package com.vivo.video.online.interest.network.output;

public class InterestDeleteOutput {

    // TODO method check()
}
