/*
 * Chooses the half-screen row holder for a view type. 0 gives the text-only holder and 1 the
 * one-picture holder. Any other value logs an error and falls back to the text-only holder.
 */
package com.vivo.news.hotspot.ui.viewholder.halfscreen;

import android.content.Context;

import com.vivo.content.common.baseutils.VivoLog;

public class HalfScreenItemViewFactory {

    public static ItemViewHolder create(Context context, int viewType){
        switch (viewType){
            case 0:
                return new NoPicNewsViewHolder(context);
            case 1:
                return new OnePicNewsViewHolder(context);
            default:
                VivoLog.logError("HalfScreenItemViewFactory", "item view type can not resolved !!!");
        }

        return new NoPicNewsViewHolder(context);
    }
}
