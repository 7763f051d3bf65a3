/*
 * Adapter base that VerticalSnapLayout also registers as its manager's page-change listener.
 */
package com.vivo.news.base.ui.uikit;

import android.support.v7.widget.RecyclerView;

public abstract class SnapAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> implements VerticalSnapLayoutManager.PageChangeListener {

}
