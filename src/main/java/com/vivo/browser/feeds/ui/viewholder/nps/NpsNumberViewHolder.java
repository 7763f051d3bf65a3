package com.vivo.browser.feeds.ui.viewholder.nps;

public class NpsNumberViewHolder {
    public boolean numberView;
}
