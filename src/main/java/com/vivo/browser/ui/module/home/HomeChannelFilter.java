package com.vivo.browser.ui.module.home;

/**
 * The channels the home strip shows: ChannelFilter's own channels (types 0 and 3), in their
 * order; suggested channels (types 1 and 4) stay in the channel manager.
 */
public class HomeChannelFilter extends ChannelFilter {
}
