package com.vivo.browser.ui.widget.horizontalmore;

public interface HorizontalLoadMoreView {
}
