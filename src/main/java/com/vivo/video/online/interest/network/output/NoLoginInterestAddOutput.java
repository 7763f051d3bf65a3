package com.vivo.video.online.interest.network.output;

public class NoLoginInterestAddOutput {
    public boolean canSubscribed;

    // TODO method check()

    // TODO method checkFirstInterest()
}
