package com.vivo.video.online.shortvideo.personalized;

/**
 * 个性化专题监听器
 */
public interface PersonalizedListener {
    /**
     * 跳转到首页
     */
    void onJumpToHome();
}
