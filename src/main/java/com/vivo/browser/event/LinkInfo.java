/*
 * A plain mutable holder for a link's url and title strings.
 */
package com.vivo.browser.event;

public class LinkInfo {
    public String url, title;
}
