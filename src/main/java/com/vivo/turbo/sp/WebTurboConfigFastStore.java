/*
 * Holds the speed-up and update configuration in one lazily created in-memory instance that any
 * caller can read quickly. The upgrade flag, H5 switch, preload, sync-load and WebView-prepare
 * flags and the source item list live only in memory, and reset returns them to their defaults.
 * The close-forever flag is the only value that is also persisted. Writes go to WebTurboConfigSp
 * and to a tri-state cache, and reads fall back to WebTurboConfigSp once while the cache is
 * UNKNOWN. isTurboEnabled combines the H5 switch with that flag.
 */
package com.vivo.turbo.sp;

import com.vivo.turbo.core.WebTurboConfiguration;
import com.vivo.turbo.bean.SourceInfo;
import com.vivo.turbo.utils.TurboLogger;

import java.util.ArrayList;

/**
 * DES:加速核心和更新配置缓存(全局快速访问的内存)
 */

public class WebTurboConfigFastStore {




    //---------------------更新配置项目------------------------------------
    //配置项
    private ArrayList<SourceInfo> items;
    //是否是升级包
    private boolean upgradePack;

    private boolean usePreLoad;
    //是否同步加载
    private boolean useSyncLoad;
    //h5加速开关
    private boolean h5TurboOpen ;

    private boolean webViewPrepare;

    //永久关闭加速状态的缓存
    private  Status cachedStatus;

    /**
     * Tri-state cache for the close-forever flag. UNKNOWN means storage has not been read since
     * construction or the last reset.
     */
    enum Status {
        TRUE,FALSE,UNKNOWN
    }

    /**
     * Every flag starts false, the item list starts empty and the cache starts UNKNOWN, which is
     * the same state reset restores.
     */
    private WebTurboConfigFastStore() {
        cachedStatus=Status.UNKNOWN;
        upgradePack = false;
        h5TurboOpen = false;

        usePreLoad = false;
        useSyncLoad = false;
        webViewPrepare = false;

        items = new ArrayList<>();
    }

    public static WebTurboConfigFastStore getInstance() {
        return WebTurboConfigFastStore.InstanceHolder.instance;
    }

    /**
     * Holder idiom: the JVM creates the instance once, on the first getInstance call, under
     * class-initialisation locking.
     */
    private static class InstanceHolder {
        private static final WebTurboConfigFastStore instance = new WebTurboConfigFastStore();
    }

    /**
     * Refills the existing list instead of replacing it, so a list earlier returned by getItems
     * sees the new contents.
     */
    public void setItems(ArrayList<SourceInfo> sitems) {
        items.clear();
        items.addAll(sitems);
    }

    /**
     * Returns the live internal list, not a copy, so caller edits change the stored items.
     */
    public ArrayList<SourceInfo> getItems() {
        return items;
    }

    /**
     *  close turbo forever, also persisted
     */
    public void setCloseTurboForever(boolean closetf) {
        // Persists first, then sets the cache so that later reads skip storage.
        WebTurboConfigSp.getInstance().setCloseTurboForever(closetf);
        if(closetf){
            cachedStatus=Status.TRUE;
        }else{
            cachedStatus=Status.FALSE;
        }
    }

    public void setUpgradePack(boolean isUpgradePack) {
        this.upgradePack = isUpgradePack;
    }

    public void setH5TurboOpen(boolean h5TurboOpen) {
        this.h5TurboOpen = h5TurboOpen;
    }

    public void setWebViewPrepare(boolean webViewPrepare) {
        this.webViewPrepare = webViewPrepare;
    }

    public void setUsePreLoad(boolean usePreLoad) {
        this.usePreLoad = usePreLoad;
    }

    public void setUseSyncLoad(boolean useSyncLoad) {
        this.useSyncLoad = useSyncLoad;
    }

    /**
     *  close turbo forever, read from the persisted value on first access
     */
    public boolean isCloseTurboForever() {
        // Only the first read after construction or reset goes to SharedPreferences; later reads
        // use the cache.
        if(cachedStatus==Status.UNKNOWN){
            boolean result=WebTurboConfigSp.getInstance().isCloseTurboForever();
            if(result){
                cachedStatus=Status.TRUE;
            }else{
                cachedStatus=Status.FALSE;
            }
            return result;
        }else{
            return cachedStatus==Status.TRUE;
        }
    }

    /**
     *  Is the upgrade pack used
     */
    public boolean isUpgradePack() {
        return upgradePack;
    }
    public boolean isH5TurboOpen() {
        return h5TurboOpen;
    }
    public boolean isTurboEnabled(){
        // && short-circuits, so when the H5 switch is off the persisted flag is not read. For
        // example, H5 on with a persisted close-forever of true gives false.
        return isH5TurboOpen()&&!isCloseTurboForever();
    }
    public boolean isWebViewPrepare() {
        return webViewPrepare;
    }
    public boolean isUsePreLoad() {
        return usePreLoad;
    }

    public boolean isUseSyncLoad() {
        return useSyncLoad;
    }

    public void printConfig() {
        // Logs nothing unless debug is enabled in the global configuration.
        if (!WebTurboConfiguration.getInstance().debugEnabled) {
            return;
        }

        StringBuffer buffer = new StringBuffer();
        buffer.append("配置数据打印  ");
        buffer.append("isUpgradePack  = ");
        buffer.append(isUpgradePack());
        buffer.append(" isH5TurboOpen  = ");
        buffer.append(isH5TurboOpen());



        buffer.append(" isWebViewPrepare  = ");
        buffer.append(isWebViewPrepare());
        buffer.append(" isUsePreLoad  = ");
        buffer.append(isUsePreLoad());
        buffer.append(" isUseSyncLoad  = ");
        buffer.append(isUseSyncLoad());
        buffer.append(" isCloseTurboForever  = ");
        // This read can fill the close-forever cache as a side effect.
        buffer.append(isCloseTurboForever());

        TurboLogger.log("WebTurboConfigStore", buffer.toString());
    }



    /**
     * reset status
     */
    public void reset() {
        // UNKNOWN forces the next close-forever read to reload from storage; the persisted value
        // itself is kept.
        cachedStatus=Status.UNKNOWN;
        upgradePack = false;
        h5TurboOpen = false;

        usePreLoad = false;
        useSyncLoad = false;
        webViewPrepare = false;

        items.clear();
    }
}
