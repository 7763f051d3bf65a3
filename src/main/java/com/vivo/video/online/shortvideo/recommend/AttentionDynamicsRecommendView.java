package com.vivo.video.online.shortvideo.recommend;

public class AttentionDynamicsRecommendView {
}
