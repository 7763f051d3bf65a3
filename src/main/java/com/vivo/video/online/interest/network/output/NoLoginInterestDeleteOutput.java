package com.vivo.video.online.interest.network.output;

public class NoLoginInterestDeleteOutput {
    public boolean canSubscribed;

    // TODO method check()
}
