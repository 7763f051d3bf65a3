/*
 * Builds a StaticLayout for text using a TextView's paint and line spacing, so its line breaks
 * match the view's at the given width.
 */
package com.vivo.news.hotspot.ui.widget.richtext;

import android.support.annotation.NonNull;
import android.text.Layout;
import android.text.StaticLayout;
import android.widget.TextView;

public class StaticLayoutFactory {
    /**
     * Alignment is normal and font padding is included; a negative width makes StaticLayout throw.
     */
    public static StaticLayout createStaticLayout(@NonNull CharSequence source, @NonNull TextView textView, int width) {
        return new StaticLayout(
                source,
                textView.getPaint(),
                width,
                Layout.Alignment.ALIGN_NORMAL,
                textView.getLineSpacingMultiplier(),
                textView.getLineSpacingExtra(),
                true
        );
    }
}
