package com.vivo.video.online.interest.network.input;

public class NoLoginInterestAddInput {
}
