package com.vivo.browser.feeds.ui.viewholder.nps;

public class NpsNumberAdapter {
    public NpsNumberAdapter() {
    }

    public NpsNumberAdapter(android.content.Context arg0, com.vivo.browser.feeds.article.model.HotNewsNpsBean arg1, int arg2) {
    }

    public interface OnNumberSelectedListener {
    }

    private int itemCount;

    public int getItemCount() {
        return itemCount;
    }

    public Object setListener(com.vivo.browser.feeds.ui.viewholder.nps.NpsNumberAdapter.OnNumberSelectedListener arg0) {
        return null;
    }
}
