/*
 * Supplies grid cells for a list of channel items, each a TextView reading "+ " followed by the
 * channel name. The constructor settles one background drawable and one text color from mode and
 * isSkinned. getView inflates channel_grid_item only when no recycled view is passed in, and keeps
 * an ItemHolder in the view's tag. ItemHolder.bind then applies that shared look, plus a text size
 * chosen by name length, to each cell.
 */
package com.vivo.browser.feeds.channel.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.channel.ChannelItem;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter for channel buttons. Every cell gets its own copy of the background, and the text
 * color, chosen once in the constructor.
 */
public class ChannelGridAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<ChannelItem> mDatas;
	private boolean isSkinned;
	private int mode = 0;
	private Drawable background;
	int textColor;

	public ChannelGridAdapter(Context context, List<ChannelItem> channelItems,
			boolean isSkinned) {
		this(context, channelItems, isSkinned, 0);
	}

	public ChannelGridAdapter(Context context, List<ChannelItem> channelItems,
			boolean isSkinned, int mode) {
		this.mContext = context;
		// The caller's list is kept by reference, not copied, so later edits to it change what
		// getCount and getItem report.
		this.mDatas = (ArrayList<ChannelItem>) channelItems;
		this.isSkinned = isSkinned;
		this.mode = mode;
		// Mode 1 takes the plain resource drawable and color and ignores isSkinned; any other mode
		// builds a pressed-state selector, from the skin when isSkinned is true or from the app's
		// own resources otherwise.
		if (this.mode == 1) {
			background = getContext().getResources().getDrawable(
					R.drawable.feeds_hot_news_channel_manager_item_bg);
			textColor = getContext().getResources().getColor(
					R.color.global_text_color_5);
		} else {
			if (isSkinned) {
				background = SkinDrawables
						.createPressedBitmapSelector(R.drawable.channel_btn_normal);
				textColor = SkinDrawables.getColor(R.color.global_text_color_5);
			} else {
				background = SkinDrawables.createPressedBitmapSelectorFromResources(
						getContext().getResources(), R.drawable.channel_btn_normal);
				textColor = getContext().getResources().getColor(R.color.global_text_color_5);
			}
		}

	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.channel_grid_item, null);
			holder = new ItemHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder = (ItemHolder) convertView.getTag();
		}
		holder.bind((ChannelItem) getItem(position));

		return convertView;
	}

	protected Context getContext() {
		return mContext;
	}

	/**
	 * Non-static so that bind can read the adapter's background and textColor fields.
	 */
	private class ItemHolder {
		TextView titleView;

		private ItemHolder(View view) {
			titleView = (TextView) view.findViewById(R.id.item_title);
		}

		void bind(ChannelItem item) {
			// One drawable instance can serve only one view, so each cell gets
			// newDrawable().mutate() and its pressed state stays its own; a background without a
			// constant state falls back to the single shared instance.
			Drawable.ConstantState state = background.getConstantState();
			titleView.setBackground(state != null ? state.newDrawable().mutate() : background);
			titleView.setText("+ " + item.getChannelName());
			titleView.setTextColor(SkinDrawables.createTintStateList(textColor));
			// Only the name is measured, not the added "+ " prefix; e.g. a two-character name is
			// drawn at 15sp and a four-character one at 14sp.
			if (item.getChannelName().length() >= 4) {
				titleView.setTextSize(14);
			} else {
				titleView.setTextSize(15);
			}
			// setBackground can apply the drawable's own padding, so padding is reset to zero
			// after every bind.
			titleView.setPadding(0, 0, 0, 0);
		}
	}
}
