package com.vivo.video.online.net.output;

public class ShortRecommendWordsOutput {
}
