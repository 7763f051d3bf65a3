/*
 * Error page view that shows either a no-data look or a no-network look and forwards retry taps to
 * an OnRefreshListener. The constructor inflates its layout into itself and wires both buttons to
 * onClick, which routes by view id. setRefreshState then swaps the icon, the texts and the report
 * button's visibility.
 */
package com.vivo.video.baselibrary.ui.view.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.R;
import com.vivo.video.baselibrary.ui.view.RefreshableView;

public class DefaultErrorPageView extends LinearLayout implements View.OnClickListener, RefreshableView{

	private OnRefreshListener retryListener;

	private Context context;

	private TextView mainTipText;
	private TextView subTipText;

	private ImageView errorLogo;

	private TextView reportButton;
	private TextView retryButton;

	public DefaultErrorPageView(Context c) {
		this(c, null);
	}

	public DefaultErrorPageView(Context c, AttributeSet a) {
		super(c, a);
		context = c;
		// Inflating with this as the root adds the layout's views as children, so mView is this
		// view and the lookups below search it.
		View mView = View.inflate(context, R.layout.lib_default_error_page,
				this);
		errorLogo = (ImageView) mView.findViewById(R.id.lib_iv_error_logo);
		retryButton = (TextView) mView
				.findViewById(R.id.lib_tv_retry);
		reportButton = (TextView) mView
				.findViewById(R.id.lib_tv_report);
		mainTipText = (TextView) mView.findViewById(R.id.lib_tv_main_tips);
		subTipText = (TextView) mView.findViewById(R.id.lib_tv_sub_tips);

		retryButton.setOnClickListener(this);
		reportButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Routes by view id, so it handles only the two buttons registered in the constructor.
		int id = v.getId();
		if (id == R.id.lib_tv_report) {
			onReportClick();
		} else if (id == R.id.lib_tv_retry) {
			onRetryClick();
		}
	}

	@Override
	public void setOnRefreshListener(OnRefreshListener listener) {
		retryListener = listener;
	}


	/**
	 * Does nothing until setOnRefreshListener has been called.
	 */
	public void onRetryClick() {
		if (retryListener != null) {
			retryListener.onRefresh();
		}
	}

	public void onReportClick() {
	}

	@Override
	public void setRefreshState(int state) {
		// Any positive state picks the first look, with the report button shown. Zero and negative
		// values fall to the second look, with it hidden. The retry text is the same in both.
		if (state > 0) {
			//异常
			reportButton.setVisibility(VISIBLE);
			errorLogo.setBackgroundResource(R.drawable.lib_icon_error_information_none);
			mainTipText.setText(context.getString(R.string.lib_no_data_error));
			subTipText.setText(context.getString(R.string.lib_no_data_try_again));
			retryButton.setText(getResources().getString(R.string.lib_try_again));
		} else {
			//无网络
			reportButton.setVisibility(GONE);
			errorLogo.setBackgroundResource(R.drawable.lib_icon_error_wifi);
			mainTipText.setText(context.getString(R.string.lib_network_error_big_hint));
			subTipText.setText(context.getString(R.string.lib_network_error_small_hint));
			retryButton.setText(getResources().getString(R.string.lib_try_again));
		}


	}

	@Override
	public View getView() {
		// Returns this view itself so callers can add it to their hierarchy.
		return this;
	}
}
