/*
 * Entry in an up list: getItemType gives 0 for UpInfo and 1 for PlaceholderUpItem.
 */
package com.vivo.browser.ui.module.follow.bean;

public interface UpItem {
    public int getItemType();
}
