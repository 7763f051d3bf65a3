/* Stand-in for the danmaku engine's control view (DanmakuFlameMaster's view is not served): it keeps the
 * bullets on screen and the play clock and draws nothing. */
package com.vivo.video.online.bullet.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.a.f;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

/**
 * The bullet view above it loads, times and reacts to the bullets; this base holds them.
 */
public class VivoDanmakuControlView extends FrameLayout implements f {

    /**
     * Subclasses set this handler. releaseDanmaku quits it, so a ready callback that is still
     * queued does not run after release, and then drops it.
     */
    protected BulletDrawHandler danmakuHandler;
    protected master.flame.danmaku.danmaku.a.a danmakuSource;
    private DanmakuContext config;
    private master.flame.danmaku.a.c.a callback;
    private f.a clickListener;
    /**
     * Holds the bullets on screen in the order they were added. showDanmaku adds without checking,
     * while updateDanmaku adds only when the item is absent.
     */
    private final List<BulletItem> danmakus = new ArrayList<>();
    private boolean prepared;
    private boolean shown = true;
    /**
     * Together these fields form the play clock. While paused, position is the time in ms. While
     * running, the time is position plus the wall time since startedAt.
     */
    private boolean paused = true;
    private long startedAt;
    private long position;

    public VivoDanmakuControlView(@NonNull Context context) {
        this(context, null);
    }

    public VivoDanmakuControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VivoDanmakuControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnDanmakuClickListener(f.a listener) {
        this.clickListener = listener;
    }

    public void setCallback(master.flame.danmaku.a.c.a callback) {
        this.callback = callback;
    }

    public void initDanmaku(master.flame.danmaku.danmaku.a.a parser, DanmakuContext config) {
        this.danmakuSource = parser;
        this.config = config;
    }

    /**
     * Returns the config given to initDanmaku and ignores parser. It is null before initDanmaku
     * runs.
     */
    protected DanmakuContext createDanmakuConfig(master.flame.danmaku.danmaku.a.a parser) {
        return config;
    }

    public DanmakuContext getConfig() {
        return config;
    }

    void markPrepared() {
        prepared = true;
    }

    public boolean isPrepared() {
        return prepared;
    }

    /** Prepared and not paused: the bullets are moving. */
    public boolean isDanmakuPlaying() {
        // Both flags are needed, so calling startDanmaku before preparation still reads false
        // until markPrepared runs.
        return prepared && !paused;
    }

    /** The play clock in ms: where the bullets are in the video. */
    public long getCurrentTime() {
        // Example: with position 5000 and a start 1200 ms ago, a running clock reads 6200. After
        // pauseDanmaku the clock stays at 6200.
        return paused ? position : position + System.currentTimeMillis() - startedAt;
    }

    public void startDanmaku() {
        // Only a paused clock takes a new base time. Without this check, a second call while
        // running would reset startedAt and pull the clock back to position.
        if (paused) {
            startedAt = System.currentTimeMillis();
            paused = false;
        }
    }

    public void pauseDanmaku() {
        // Elapsed time must be folded into position before paused is set, because getCurrentTime
        // reads paused; in the other order the elapsed time is lost.
        position = getCurrentTime();
        paused = true;
    }

    /**
     * Jumps to positionMs and runs from there even if the clock was paused, then lets subclasses
     * react through onPositionReset.
     */
    public void restartAt(long positionMs) {
        position = positionMs;
        startedAt = System.currentTimeMillis();
        paused = false;
        onPositionReset(positionMs);
    }

    public void showDanmaku(BulletItem item) {
        if (item != null) {
            item.setChangedShow(true);
            danmakus.add(item);
        }
    }

    public void updateDanmaku(BulletItem item, boolean remeasure) {
        if (item != null && !danmakus.contains(item)) {
            danmakus.add(item);
        }
    }

    /** The bullets on screen now. */
    public List<BulletItem> getDanmakus() {
        return danmakus;
    }

    public void clearDanmakus() {
        danmakus.clear();
    }

    public void setDanmakuShown(boolean shown) {
        this.shown = shown;
        // INVISIBLE hides the bullets but keeps the view's layout space.
        setVisibility(shown ? VISIBLE : INVISIBLE);
    }

    public void show() {
        setDanmakuShown(true);
    }

    public void hide() {
        setDanmakuShown(false);
    }

    public void releaseDanmaku() {
        if (danmakuHandler != null) {
            danmakuHandler.quit();
            danmakuHandler = null;
        }
        // Returns the view to the unprepared, paused state at time 0. startedAt is left as it is,
        // since it is not read while paused. After that, onDanmakuDestroy lets subclasses clean
        // up.
        danmakus.clear();
        prepared = false;
        paused = true;
        position = 0;
        onDanmakuDestroy();
    }

    /**
     * These three hooks have empty bodies, for subclasses to override.
     */
    public void onPositionReset(Long position) {
    }

    public void onDanmakuReady() {
    }

    public void onDanmakuDestroy() {
    }
}
