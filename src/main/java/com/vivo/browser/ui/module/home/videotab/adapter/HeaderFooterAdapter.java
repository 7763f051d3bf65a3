package com.vivo.browser.ui.module.home.videotab.adapter;

public class HeaderFooterAdapter {
    public HeaderFooterAdapter() {
    }

    public HeaderFooterAdapter(android.support.v7.widget.RecyclerView.Adapter arg0) {
    }

    private android.support.v7.widget.RecyclerView.Adapter wrappedAdapter;

    public void setWrappedAdapter(android.support.v7.widget.RecyclerView.Adapter arg0) {
        this.wrappedAdapter = arg0;
    }

    public android.support.v7.widget.RecyclerView.Adapter getWrappedAdapter() {
        return wrappedAdapter;
    }

    private String headersCount;

    public String getHeadersCount() {
        return headersCount;
    }

    private String footersCount;

    public String getFootersCount() {
        return footersCount;
    }

    public void addHeaderView(android.view.View arg0) {
    }

    public void addFooterView(android.view.View arg0) {
    }

    public boolean removeHeaderView(android.view.View arg0) {
        return false;
    }

    public boolean isHeader(int arg0) {
        return false;
    }

    public boolean isFooter(int arg0) {
        return false;
    }

    private int headerCount;

    public int getHeaderCount() {
        return headerCount;
    }

    private android.support.v7.widget.RecyclerView.Adapter innerAdapter;

    public void setInnerAdapter(android.support.v7.widget.RecyclerView.Adapter arg0) {
        this.innerAdapter = arg0;
    }

    public Adapter getInnerAdapter() {
        return innerAdapter;
    }

    public boolean removeFooterView(android.view.View arg0) {
        return false;
    }

    public boolean isHeaderPosition(int arg0) {
        return false;
    }

    public boolean isFooterPosition(int arg0) {
        return false;
    }
    public interface Adapter {
    }
}
