package com.vivo.browser.feeds.ui.viewholder;

public class BaseFeedViewHolder {
}
