/*
 * Looks up the features of a player by PlayerType and answers capability questions for it. When no
 * features exist for a type, each query falls back to a fixed default. Entries are keyed by the
 * enum ordinal in a SparseArray, and the registry is a singleton created lazily through a holder
 * class.
 */
package com.vivo.video.player.feature;

import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;

import com.vivo.video.player.PlayerType;
import com.vivo.video.player.core.BasePlayer;

/**
 * 集成各种播放器之间的差异性
 */
public final class PlayerFeatureRegistry {

    /**
     * Holder idiom: the instance is built when getInstance first touches Holder, and class
     * initialization guarantees that only one instance exists across threads.
     */
    private static class Holder {
        private static PlayerFeatureRegistry INSTANCE = new PlayerFeatureRegistry();
    }

    /**
     * Keyed by PlayerType.ordinal(), so reordering the enum changes which key each type uses.
     */
    private SparseArray<PlayerFeatures> players;

    private PlayerFeatureRegistry() {
        players = new SparseArray<>(2);

    }

    public static PlayerFeatureRegistry getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 当前指定的播放器是否可用
     *
     * @param playerType
     */
    public boolean isAvailable(PlayerType playerType) {
        // A type with no features counts as unavailable.
        PlayerFeatures features = players.get(playerType.ordinal());
        if (features != null) {
            return features.isAvailable();
        }
        return false;
    }

    public boolean needsSurfaceRecreate(PlayerType playerType) {
        PlayerFeatures feature = players.get(playerType.ordinal());
        if (feature != null) {
            return feature.needsSurfaceRecreate();
        }
        return false;
    }

    public BasePlayer getController(PlayerType playerType) {
        PlayerFeatures features = players.get(playerType.ordinal());
        if (features != null) {
            return features.getController();
        }
        return null;
    }

    /**
     * Unlike the other queries, a type with no features defaults to showing controls (true).
     */
    public boolean shouldShowControls(PlayerType playerType) {
        PlayerFeatures features = players.get(playerType.ordinal());
        if (features != null) {
            return features.shouldShowControls();
        }
        return true;
    }

    /**
     * Returns null for a null type or for a type with no features; the other lookups call
     * ordinal() directly and so need a non-null type.
     */
    public Bitmap captureFrame(PlayerType playerType, View view) {
        if (playerType == null) return null;

        PlayerFeatures features = players.get(playerType.ordinal());
        if (features != null) {
            return features.captureFrame(view);
        }

        return null;
    }

}
