package com.vivo.browser.dislike;

public class DislikeReason {
}
