/*
 * Pins the text scale of the context's resources to 1.0, overriding the system font size for them.
 * It then loads the Rom9Medium.ttf asset and hands it to ExportManager as the player font.
 */
package com.vivo.video.export.init;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;

import com.vivo.video.export.ExportManager;

public class FontInitTask extends InitTask {
    @Override
    public void doInit(Context context) {
        float fontScale = 1.0f;
        applyFontScale(context.getResources(), fontScale);

        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Rom9Medium.ttf");
        ExportManager.getInstance().setPlayerFont(typeface);
    }

    /**
     * Edits the live Configuration and pushes it back with the current display metrics so the new
     * scale takes effect.
     */
    private void applyFontScale(Resources resources, float fontScale) {
        Configuration configuration = resources.getConfiguration();
        configuration.fontScale = fontScale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
