/*
 * Receives integer-coded events with parameter maps, and item-change notices by adapter position.
 */
package com.vivo.video.online.adapter;

import java.util.HashMap;

public interface TemplateCallback {
    void onEvent(int event, HashMap<String, Object> params);

    void onItemChanged(int adapterPosition);
}
