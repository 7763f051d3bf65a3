package com.vivo.video.online.viewmodel;

public class OnlineSearchRecommendViewModel {

    // TODO method b(com.vivo.video.online.net.input.QueryRecommendWordsInput)

    // TODO method loadAssociateWords(com.vivo.video.online.net.input.OnlineSearchAssociateInput)

    // TODO method queryRecommendWords(com.vivo.video.online.net.input.QueryRecommendWordsInput)
}
