/*
 * Mutable record of one keyed follow state with its source and liked count.
 */
package com.vivo.video.online.interest;

/**
 * 关注信息封装对象
 */
public class InterestEntry {
    public String key; //唯一标识
    public int state; // 关注状态
    public int source;

    public int getState() {
        return state;
    }
    public int likedCount;
}
