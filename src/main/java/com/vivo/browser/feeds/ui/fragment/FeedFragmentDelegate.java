/*
 * An abstract class with no members, so subclasses inherit nothing from it.
 */
package com.vivo.browser.feeds.ui.fragment;

public abstract class FeedFragmentDelegate {
}
