package com.vivo.video.online.net.output;

import java.util.List;

public class RecommendWordsOutput {
    public List<Object> words;
}
