// p12-generated
/* Stand-in for the master.flame.danmaku.danmaku.model.android SDK class j: only the members its callers use. */
package master.flame.danmaku.danmaku.model.android;

public class j {
    public void a(master.flame.danmaku.danmaku.model.d a0, android.graphics.Canvas a1, float a2, float a3) {  }
    public void a(master.flame.danmaku.danmaku.model.d a0, android.graphics.Canvas a1, float a2, float a3, boolean a4, master.flame.danmaku.danmaku.model.android.a.a_2 a5) {  }
    public void a(master.flame.danmaku.danmaku.model.d a0, android.text.TextPaint a1, boolean a2) {  }
    public void a(master.flame.danmaku.danmaku.model.d a0, java.lang.String a1, android.graphics.Canvas a2, float a3, float a4, android.graphics.Paint a5) {  }
    public void a(master.flame.danmaku.danmaku.model.d a0, java.lang.String a1, android.graphics.Canvas a2, float a3, float a4, android.text.TextPaint a5, boolean a6) {  }
}
