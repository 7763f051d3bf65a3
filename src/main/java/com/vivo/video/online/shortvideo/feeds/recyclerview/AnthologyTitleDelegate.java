/*
 * Binds the title row of an anthology list; only the font of the existing title text is adjusted,
 * and no item data is read.
 */
package com.vivo.video.online.shortvideo.feeds.recyclerview;

import android.content.Context;
import android.widget.TextView;

import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.FontTextUtil;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.shortvideo.R;

/**
 * 选集列表的标题 delegate
 */
public class AnthologyTitleDelegate implements ItemViewDelegate<OnlineVideo> {
  private Context context;

  public AnthologyTitleDelegate(Context context) {
    this.context = context;
  }

  @Override public int getLayoutId() {
    return R.layout.short_roll_full_anthology_title_item;
  }

  /**
   * Matches every item, so which rows use this title layout is decided by the adapter that
   * registers it.
   */
  @Override public boolean isForViewType(OnlineVideo item, int position) {
    return true;
  }

  @Override public void convert(CommonViewHolder holder, OnlineVideo video, int position) {
    TextView title = (TextView) holder.getView(R.id.anthology_title);
    if (title != null) {
      // The title view is optional in the layout; when it is present, its font is adjusted by a
      // factor of 0.7.
      FontTextUtil.setFont(title, 0.7F);
    }
  }
}
