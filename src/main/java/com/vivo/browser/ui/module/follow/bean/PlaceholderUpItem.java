/*
 * Empty up-list entry that fills a slot, marked by item type 1.
 */
package com.vivo.browser.ui.module.follow.bean;

/**@description 占位用
 */

public class PlaceholderUpItem implements UpItem {
    @Override
    public int getItemType() {
        return 1;
    }
}
