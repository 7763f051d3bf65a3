// p12-generated
/* Stand-in for the master.flame.danmaku.a SDK class f: only the members its callers use. */
package master.flame.danmaku.a;

public interface f {
    public static interface a {
        boolean a(master.flame.danmaku.a.f a0);
        boolean a(master.flame.danmaku.danmaku.model.l a0);
        boolean b(master.flame.danmaku.danmaku.model.l a0);
        void initDanmaku(master.flame.danmaku.danmaku.a.a a0, master.flame.danmaku.danmaku.model.android.DanmakuContext a1);
        void onAttachedToWindow();
        void onDanmakuDestroy();
        void onDanmakuReady();
        void onDetachedFromWindow();
        void onPaused();
        boolean onPlayPositionUpdate(int a0);
        void onPositionReset(java.lang.Long a0);
        void onStarted();
        void onSuccess(java.util.List a0, int a1);
        boolean shouldInterceptEvents();
    }
}
