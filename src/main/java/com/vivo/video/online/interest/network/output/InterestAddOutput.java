package com.vivo.video.online.interest.network.output;

public class InterestAddOutput {

    // TODO method check()

    // TODO method checkFirstInterest()
}
