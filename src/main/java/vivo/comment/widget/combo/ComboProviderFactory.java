package vivo.comment.widget.combo;

import android.content.Context;

/**
 * Default bitmaps of the like combo: numbers and encouragement texts drawn as text, the level
 * image from resources.
 */
public class ComboProviderFactory {

    public static ComboBitmaps.BitmapProvider create(Context context) {
        return new ComboBitmaps.Builder(context).build();
    }
}
