/*
 * Loads three font files from the app assets and hands them to the app's font holders and to the
 * video, player, comment and feed managers. It also writes one of them into Typeface.MONOSPACE by
 * reflection. The medium file and the digit file are shared among the managers, and the regular
 * file goes only to MONOSPACE.
 */
package com.vivo.news.init;

import android.content.Context;
import android.graphics.Typeface;

import com.vivo.news.base.utils.TypefaceHolder;
import com.vivo.news.init.font.TypefaceProvider;
import com.vivo.video.baselibrary.typeface.TypefaceManager;
import com.vivo.video.online.shortvideo.ShortVideoTypefaceManager;
import com.vivo.video.player.PlayerFontManager;
import com.vivo.video.online.OnlineManager;
import com.vivo.video.export.ExportManager;

import java.lang.reflect.Field;

public class FontTask extends InitTask {
    @Override
    public void doInit(Context app) {
        // createFromAsset throws a RuntimeException if a file is missing or unreadable, which
        // stops the task before any setter runs.
        Typeface primaryTypeface = Typeface.createFromAsset(app.getAssets(), "fonts/king_gothic_medium.ttf");
        Typeface secondaryTypeface = Typeface.createFromAsset(app.getAssets(), "fonts/king_gothic_regular.ttf");
        Typeface digitTypeface = Typeface.createFromAsset(app.getAssets(), "fonts/digit_font.ttf");

        replaceMonospaceFont(secondaryTypeface);

        TypefaceHolder.setPrimaryTypeface(primaryTypeface);
        TypefaceHolder.setSecondaryTypeface(digitTypeface);

        TypefaceManager.setProvider(new TypefaceProvider());
        ShortVideoTypefaceManager.getInstance().setPrimaryTypeface(digitTypeface);
        ShortVideoTypefaceManager.getInstance().setSecondaryTypeface(primaryTypeface);
        PlayerFontManager.getInstance().setTypeface(digitTypeface);
        OnlineManager.getInstance().setTypeface(primaryTypeface);
        ExportManager.getInstance().setCommentFont(primaryTypeface);

        com.vivo.browser.feeds.TypefaceManager.getInstance().setRegularTypeface(primaryTypeface);
        com.vivo.browser.feeds.TypefaceManager.getInstance().setBoldTypeface(digitTypeface);
    }

    /**
     * Writes the static MONOSPACE field through reflection. Either failure only prints a stack
     * trace, so startup goes on with the old font.
     */
    public void replaceMonospaceFont(Typeface typeface) {
        try {
            Field MONOSPACE = Typeface.class.getDeclaredField("MONOSPACE");
            MONOSPACE.setAccessible(true);
            MONOSPACE.set(null, typeface);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
