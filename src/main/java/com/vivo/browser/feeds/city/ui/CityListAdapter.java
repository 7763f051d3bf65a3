/*
 * Renders the city list built by CityDialogFragment with two kinds of row chosen by city id. Ids
 * 999 and 998 become header rows from city_select_item_2, and every other id becomes a plain city
 * row from city_select_item. reloadSkin reads the skin colors and the location icon at
 * construction and whenever it is called again, and getView applies them. Divider and row
 * backgrounds are fetched from SkinDrawables on each bind instead.
 */
package com.vivo.browser.feeds.city.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.city.CityItem;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;

import java.util.ArrayList;

/**
 * Description: 城市选择适配器
 * 
 */

public class CityListAdapter extends BaseAdapter {

	private static class CityViewHolder {
		TextView cityText;
	}

	private static class TipViewHolder {
		TextView tipText;
		ImageView locationIcon;
	}

	private int backgroundColor;
	private ArrayList<CityItem> cities;
	public Context context;
	private Drawable locationIcon;
	private int selectTextColor;
	private int tipTextColor;

	/**
	 * The list is kept by reference; reloadSkin runs here so the colors are set before the first
	 * getView.
	 */
	public CityListAdapter(ArrayList<CityItem> cities, Context context) {
		this.cities = cities;
		this.context = context;
		reloadSkin();
	}

	public int getCount() {
		return this.cities.size();
	}

	public Object getItem(int position) {
		return this.cities.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * ListView only passes back a convertView of the same view type, so the tag cast in each
	 * branch matches the holder that branch created.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		CityItem citys = this.cities.get(position);
		int currentType = getItemViewType(position);
		TipViewHolder holder = null;
		if (currentType == 1) {
			if (convertView == null) {
				convertView = LayoutInflater.from(this.context).inflate(
						R.layout.city_select_item_2, null);
				// The header height is fixed from the city_tip_layoutheight dimension, and the
				// width is MATCH_PARENT (-1).
				convertView.setLayoutParams(new AbsListView.LayoutParams(-1,
						this.context.getResources().getDimensionPixelSize(
								R.dimen.city_tip_layoutheight)));
				holder = new TipViewHolder();
				holder.tipText = (TextView) convertView
						.findViewById(R.id.city_tip);
				holder.locationIcon = (ImageView) convertView
						.findViewById(R.id.location_icon);
				convertView.setTag(holder);
			} else {
				holder = (TipViewHolder) convertView.getTag();
			}
			convertView.findViewById(R.id.channel_divider_1).setBackground(
					SkinDrawables
							.getDrawable2(R.drawable.global_line_list_divider));
			
			convertView.setBackgroundColor(this.backgroundColor);
			holder.tipText.setTextColor(this.tipTextColor);
			holder.locationIcon.setBackground(this.locationIcon);		
			// Id 999, the current-city header, shows the location icon with the first left margin;
			// id 998, the list title, hides it and uses the second margin. Both branches set
			// visibility and margin because a recycled view may come from the other header.
			if (citys.getCityId().equals("999")) {
				holder.locationIcon.setVisibility(View.VISIBLE);
				holder.tipText.setText(citys.getCityName());
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.tipText
						.getLayoutParams();
				params.setMargins(
						this.context.getResources().getDimensionPixelSize(
								R.dimen.city_tip_maginleft), 0, 0, 0);
			} else if (citys.getCityId().equals("998")) {
				holder.tipText.setText(citys.getCityName());
				RelativeLayout.LayoutParams tipParams = (RelativeLayout.LayoutParams) holder.tipText
						.getLayoutParams();
				tipParams
						.setMargins(
								this.context.getResources()
										.getDimensionPixelSize(
												R.dimen.city_tip_maginleft_2),
								0, 0, 0);
				holder.locationIcon.setVisibility(View.GONE);
			}
		} else if (currentType == 2) {
			CityViewHolder cityHolder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(this.context).inflate(
						R.layout.city_select_item, null);
				cityHolder = new CityViewHolder();
				cityHolder.cityText = (TextView) convertView
						.findViewById(R.id.city_select_text);
				convertView.setTag(cityHolder);
			} else {
				cityHolder = (CityViewHolder) convertView.getTag();
			}

			// Unlike this text color, the divider color and the selector background below are
			// fetched on every bind rather than cached by reloadSkin.
			cityHolder.cityText.setTextColor(this.selectTextColor);
			cityHolder.cityText.setText(citys.getCityName());
			convertView.findViewById(R.id.channel_divider_2)
					.setBackgroundColor(
							SkinDrawables.getColor(R.color.channel_text_tip_2));
			convertView.setBackground(SkinDrawables
					.getDrawable2(R.drawable.urlinputdialog_list_select_background));		
		}

		return convertView;
	}

	/**
	 * The types in use are 1 and 2, and ListView needs every type to be below this count, so it
	 * must stay at least 3.
	 */
	public int getViewTypeCount() {
		return 3;
	}

	/**
	 * Only the id decides the row kind; e.g. the located-city row at position 1 carries a real
	 * city id or 91101, so it is drawn and clickable as an ordinary city.
	 */
	public int getItemViewType(int position) {
		if (this.cities.get(position).getCityId().equals("999")
				|| this.cities.get(position).getCityId().equals("998")) {
			return 1;
		} else {
			return 2;
		}
	}


	/**
	 * Reads the current skin colors and builds a new location icon tinted with the tip color. It
	 * then notifies the list so visible rows are rebound with the new values.
	 */
	public void reloadSkin() {
		this.backgroundColor = SkinDrawables.getColor(R.color.news_list_bg);
		this.tipTextColor = SkinDrawables.getColor(R.color.city_tip_color);	
		this.locationIcon = SkinDrawables.createCheckableDrawableWithContext(R.drawable.news_location, R.color.city_tip_color);
		this.selectTextColor = SkinDrawables.getColor(R.color.city_select_text_color);	
		notifyDataSetChanged();		
	}
}
