/*
 * Host callback for changed id lists; addChannels does nothing by default.
 */
package com.vivo.browser.feeds.host;

import java.util.ArrayList;

public interface IdsCallback {
    void onIdsChanged(ArrayList<String> ids);

    default void addChannels(ArrayList<String> channelIds) {
    }
}
