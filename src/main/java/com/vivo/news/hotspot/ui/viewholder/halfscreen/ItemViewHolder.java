/*
 * Base class for the half-screen news rows. The constructor inflates the subclass layout and calls
 * initViews. Callers then set the position and view type, bind a news bean and query the height
 * and doc id. The comment-count, onShow and onHide hooks do nothing unless a subclass overrides
 * them.
 */
package com.vivo.news.hotspot.ui.viewholder.halfscreen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.vivo.news.hotspot.data.HotSpotNormalNewsBean;
import com.vivo.news.hotspot.ui.viewholder.BaseViewHolder;

public abstract class ItemViewHolder {

    protected Context context;
    protected ViewGroup itemView;
    protected int viewType;
    /**
     * Subclasses pass this position to their click reports, so it should be set before the row can
     * be clicked.
     */
    protected int position;

    /**
     * getLayoutRes and initViews run from this constructor before subclass field initializers, so
     * overrides must not depend on values those initializers set.
     */
    protected ItemViewHolder(Context context){
        this.context = context;
        itemView = (ViewGroup) LayoutInflater.from(context).inflate(getLayoutRes(), null);
        initViews();
    }

    protected abstract int getLayoutRes();

    protected abstract void initViews();

    public void setPosition(int position){
        this.position = position;
    }

    public void setViewType(int viewType){
        this.viewType = viewType;
    }

    public int getViewType(){
        return viewType;
    }

    public ViewGroup getItemView(){
        return itemView;
    }

    public abstract void bind(HotSpotNormalNewsBean bindBean, BaseViewHolder.Callback2 callback);

    public void setCommentCount(int commentCount){

    }

    public abstract int getItemHeight();

    public abstract String getDocId();

    public void onShow(){

    }

    public void onHide(){

    }

}
