/*
 * Pager adapter that builds one detail fragment per entry in a list it holds by reference,
 * choosing the fragment class from the display mode and each item's video type. When preloading is
 * not in default mode, it also drives a sliding cache window. It supplies that window with player
 * items converted from the same list, reports each page that becomes primary, and resets the
 * window whenever the data set changes. removeItem and clearItems change the caller's list in
 * place. Callers must call notifyDataSetChanged afterwards so that both the pager and the window
 * resync.
 */
package com.vivo.video.online.smallvideo.detail.containpage.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.ui.view.CachedFragmentStatePagerAdapter;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.online.smallvideo.detail.detailpage.base.DetailItemCallback;
import com.vivo.video.online.smallvideo.detail.detailpage.base.ImmersiveAdsDetailFragment;
import com.vivo.video.online.smallvideo.detail.detailpage.base.ImmersiveDetailFragment;
import com.vivo.video.online.smallvideo.detail.detailpage.base.SmallVideoAdsDetailFragment;
import com.vivo.video.online.smallvideo.detail.detailpage.base.SmallVideoDetailFragment;
import com.vivo.video.online.smallvideo.detail.detailpage.model.SmallVideoDetailPageItem;
import com.vivo.video.online.smallvideo.detail.live.SmallLiveDetailFragment;
import com.vivo.video.online.smallvideo.util.SmallVideoItemFactory;
import com.vivo.video.player.PlayerBean;
import com.vivo.video.player.preload.CacheSlidingWindow;
import com.vivo.video.player.preload.PreloadPlayerManager;

import java.util.ArrayList;
import java.util.List;

public class SmallVideoDetailFragmentAdapter extends CachedFragmentStatePagerAdapter implements CacheSlidingWindow.CacheItemProvider<PlayerBean> {
    private List<SmallVideoDetailPageItem> items;
    /**
     * When not -1, this value overwrites the page type of every item as its fragment is created.
     * It is set through setSelectedIndex.
     */
    private int forcedPosition = -1;
    /**
     * A value of 1 selects the immersive fragment classes; any other value selects the regular
     * ones.
     */
    private int mode = 0;
    private DetailItemCallback detailListener;
    private boolean autoPlay;
    private boolean showComments;
    /**
     * Returned from getItemPosition for every fragment. -1 equals PagerAdapter.POSITION_UNCHANGED,
     * so pages keep their fragments unless another value, such as POSITION_NONE (-2), is set
     * before notifyDataSetChanged.
     */
    private int itemPosition = -1;

    /**
     * Null in default preload mode; every use below checks for null.
     */
    private CacheSlidingWindow presenter;

    public SmallVideoDetailFragmentAdapter(Context context, FragmentManager fm, List<SmallVideoDetailPageItem> list) {
        this(context, fm, list, false);
    }

    public SmallVideoDetailFragmentAdapter (Context context, FragmentManager fm, List<SmallVideoDetailPageItem> list, boolean autoPlay) {
        this(context, fm, list, autoPlay, false);
    }

    public SmallVideoDetailFragmentAdapter (Context context, FragmentManager fm, List<SmallVideoDetailPageItem> list, boolean autoPlay, boolean showComments) {
        super(fm);
        this.items = list;
        this.autoPlay = autoPlay;
        this.showComments = showComments;
        // The cache window exists only outside the default preload mode, and it calls back into
        // getItems.
        if (!PreloadPlayerManager.isDefaultMode()) {
            presenter = new CacheSlidingWindow(this);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null for a null or empty list and for a position outside 0 to size-1.
        if (EmptyUtils.isCollectionEmpty(items)) {
            return null;
        }
        int count = items.size();
        if (position >= 0 && position < count) {
            SmallVideoDetailPageItem vo = items.get(position);
            // The forced page type is written onto the shared item itself, so it stays on that
            // item afterwards.
            if (forcedPosition != -1) {
                vo.setPageType(forcedPosition);
            }
          // Type 6 gets an ads fragment in both modes. Type 10 gets the live fragment only outside
          // mode 1. Only the regular detail fragment receives the detail listener. For example,
          // with mode 0 and type 10, the result is SmallLiveDetailFragment.
          if(1 == mode){
                return vo.getVideoType() == 6 ? ImmersiveAdsDetailFragment.newInstance(vo) : ImmersiveDetailFragment.newInstance(vo, false, autoPlay);
          } else if(vo.getVideoType() == 6){
                return SmallVideoAdsDetailFragment.newInstance(vo, false);
            } else {
                if(vo.getVideoType() == 10) {
                    return SmallLiveDetailFragment.newInstance(vo);
                } else {
                    SmallVideoDetailFragment fragment = SmallVideoDetailFragment.newInstance(vo, false, showComments);
                    fragment.setDetailListener(detailListener);
                    return fragment;
                }

            }
        }
        return null;
    }

    @Override
    public int getCount() {
        // Requires a non-null list.
        return items.size();
    }

    /**
     * notifyDataSetChanged后会调用此方法，判断当前的Fragment的位置是否变化
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returns the same value whatever fragment is passed in.
        return itemPosition;
    }

    public void setItemPosition(int position) {
        itemPosition = position;
    }

    public void setItems(List<SmallVideoDetailPageItem> items) {
        this.items = items;
    }

    /**
     * Removes the item by equality and decrements the stored index of every later item. For
     * example, removing the item at position 2 of 5 leaves 4 items, and the items now at positions
     * 2 and 3 each get getIndex()-1. This does not notify the pager.
     */
    public void removeItem(SmallVideoDetailPageItem item) {
        int index = items.indexOf(item);
        if (index == -1) {
            return;
        }
        items.remove(item);
        // 删除后，其后各项的索引前移一位
        int size = items.size();
        for (int i = index; i < size; i++) {
            int posi = items.get(i).getIndex();
            items.get(i).setIndex(posi - 1);
        }
    }

    /**
     * The page type applies only to fragments created after this call.
     */
    public void setSelectedIndex(int position) {
        //区分页面类型
        forcedPosition = position;
    }

    /**
     * Empties the same list object rather than replacing it, so the caller's list is emptied too.
     */
    public void clearItems() {
        if (items != null) {
            items.clear();
        }
    }

    public void setDetailListener(DetailItemCallback listener) {
        this.detailListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (presenter != null) {
            // Runs after the pager refresh, so the cache window restarts from the changed list.
            presenter.resetWindow();
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (presenter != null) {
            // Tells the cache window which position is now on screen.
            presenter.onExposed(position);
        }
    }

    /**
     * Returns either a full conversion or null, never a partial list. For example, with 3 items
     * where the second has a null video, it logs and returns null.
     */
    @Override
    public List<PlayerBean> getItems() {
        if (items == null) {
            return null;
        }

        List<PlayerBean> data = new ArrayList<>();
        for (SmallVideoDetailPageItem item : items) {
            if (item != null && item.video != null) {
                PlayerBean playerBean = SmallVideoItemFactory.toPlayerBean(item.video);
                if (playerBean != null) {
                    data.add(playerBean);
                    continue;
                }
            }
            Logger.d("SmallVideoDetailFragmentAdapter", "create data error");
            return null;
        }
        return data;
    }
}
