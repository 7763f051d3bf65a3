package com.vivo.video.online.interest;

public class InterestUpData {
}
