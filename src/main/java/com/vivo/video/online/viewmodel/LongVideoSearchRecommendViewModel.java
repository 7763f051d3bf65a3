package com.vivo.video.online.viewmodel;

public class LongVideoSearchRecommendViewModel {

    // TODO method getAssociateWords(com.vivo.video.online.net.input.OnlineSearchAssociateInput)
}
