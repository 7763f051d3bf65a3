/*
 * Full-screen dialog that lists cities for the user to pick one. onCreateView inflates the layout
 * and styles it for the host app. It then loads all cities from CityDao on a worker thread, puts
 * three header rows in front (current city, located city, list title) and hands the list to a
 * CityListAdapter back through the handler. Tapping a city saves it to the channel store and
 * preferences and dismisses the dialog. Whichever of onDismiss or onDestroyView runs first passes
 * the selection to the listener, once for each created view.
 */
package com.vivo.browser.feeds.city.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.city.CityItem;
import com.vivo.browser.feeds.database.ChannelDao;
import com.vivo.browser.feeds.database.ChannelStore;
import com.vivo.browser.feeds.database.CityDao;
import com.vivo.browser.feeds.ui.callback.FeedsPageHost;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.feeds.util.FeedsWorkerHandler;
import com.vivo.browser.feeds.util.NewsPrefsHelper;
import com.vivo.browser.utils.BrowserPrefsHolder;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.ActivityUtils;
import com.vivo.content.base.utils.ScreenConfigManager;
import com.vivo.content.common.uikit.widget.TitleViewNew;
import com.vivo.support.browser.utils.StatusBarUtil;

import java.util.ArrayList;

/**
 * Description: 频道城市选择
 *
 */

public class CityDialogFragment
        extends DialogFragment {

    private OnCitySelectListener listener;
    private ArrayList<CityItem> cities;
    private CityListAdapter adapter;
    private ListView listView;
    private View rootView;
    /**
     * Bound to the looper of the thread that constructs the fragment; it carries the adapter setup
     * back from the worker thread.
     */
    private Handler handler = new Handler();
    private Activity activity;
    private ChannelStore reporter = new ChannelDao();
    private CityItem selectedCity;
    private FeedsPageHost dismissListener;
    /**
     * Status bar color from before the dialog opened, restored in onDestroy.
     */
    private int savedStatusBar;
    private TitleViewNew titleView;
    /**
     * Lets onDismiss and onDestroyView, which can both run for one close, call the listener only
     * once.
     */
    private boolean selectNotified;

    public static CityDialogFragment newInstance(boolean paramBoolean, String channelId) {
        Bundle args = new Bundle();
        args.putString("channel_id", channelId);
        CityDialogFragment fragment = new CityDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The activity kept here serves the status bar calls and the worker task, which checks this
     * field rather than getActivity().
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.prepare(getActivity());
        setStyle(0, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        // The status bar is whitened, with its old color saved, only when no dismissListener is
        // set yet, and onDestroy restores it under the same test. To skip both, setDismissListener
        // must be called before the fragment is created.
        if (dismissListener == null) {
            savedStatusBar = StatusBarUtil.getStatusBarColor2(activity);
            StatusBarUtil.setStatusBarWhite(activity);
        }
    }

    public void onDestroy() {
        super.onDestroy();
        if (dismissListener == null) {
            StatusBarUtil.setStatusBarColor2(activity, savedStatusBar);
        }
    }

    public void onStart() {
        super.onStart();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reset for each new view, so a later close reports again.
        selectNotified = false;
        this.rootView = inflater.inflate(R.layout.channel_city_select, container,
                false);
        titleView = (TitleViewNew) rootView.findViewById(R.id.title_view_new);
        // The browser host gets a skinned background drawable. The news host goes transparent and
        // pads the top by the status bar height itself, so the title view drops its own status bar
        // spacing.
        if (AppPackageUtils.isBrowserApp()) {
            this.rootView.setBackground(SkinDrawables.getDrawable2(R.drawable.main_page_bg_gauss));
        } else if (AppPackageUtils.isNewsApp()) {
            rootView.setBackgroundColor(Color.TRANSPARENT);
            rootView.setPadding(0, StatusBarUtil.getStatusBarHeight(
                    getContext()), 0, 0);
            titleView.setIsWithStatusBarHeight(false);
            titleView.setTopSpaceVisibility(View.GONE);
        }
        titleView.setCenterTitleText(getText(R.string.city_selected_title));
        titleView.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        titleView.updateStyle();
        listView = (ListView) rootView.findViewById(R.id.city_select_list);
        listView.setDivider(null);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Positions 0 and 2 are the current-city and list-title headers added below and
                // cannot be picked; position 1, the located city, can.
                if (position == 0 || position == 2) {
                    return;
                }

                selectedCity = (CityItem) adapterView.getAdapter().getItem(position);
                // The choice is written to the channel store and to preferences (city name plus a
                // city-selected flag) before dismiss, so onDismiss then reports it.
                reporter.updateCityChannel(selectedCity, 3);
                BrowserPrefsHolder.getInstance().putString("com.vivo.browser.select_city", selectedCity.getCityName());
                NewsPrefsHelper.saveCitySelected(getActivity(), true);
                dismiss();
            }
        });

        FeedsWorkerHandler.post(new Runnable() {
            @Override
            public void run() {
                // No list is built if no activity was attached, because every string below is read
                // from its resources.
                if (activity == null || activity.getResources() == null) {
                    return;
                }
                cities = CityDao.getAllCities();
                final CityItem currentCity = new CityItem();
                currentCity.setCityId("999");
                currentCity.setCityName(activity.getResources().getString(R.string.current_city));

                final CityItem rectifyCity = new CityItem();
                rectifyCity.setCityId("998");
                rectifyCity.setCityName(activity.getResources().getString(R.string.city_list));
                final CityItem locationCity = new CityItem();
                // The located city comes from the stored local city name, which defaults to the
                // string city_default. It is used only if CityDao finds a city by that name;
                // otherwise the row gets id 91101 and the default name.
                String city = BrowserPrefsHolder.getInstance().getString("local_city_key",
                        activity.getResources().getString(R.string.city_default));
                CityItem item = CityDao.findCityByName(city);
                if (!TextUtils.isEmpty(city) && item != null) {
                    locationCity.setCityId(item.getCityId());
                    locationCity.setCityName(city);
                    LogUtils2.info("ChannelCityDialog",
                            "locationCity is = " + locationCity);
                } else {
                    locationCity.setCityId("91101");
                    locationCity.setCityName(
                            activity.getResources().getString(R.string.city_default));
                }
                // The headers must sit at indexes 0 to 2 in this order, because the click handler
                // skips 0 and 2; e.g. 30 cities from the database make 33 rows, with the first
                // database city at position 3.
                cities.add(0, currentCity);
                cities.add(1, locationCity);
                cities.add(2, rectifyCity);
                // Posted back through the handler so the adapter and the ListView are touched on
                // the fragment's own thread, not the worker.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter = new CityListAdapter(cities, getActivity());
                        listView.setAdapter(adapter);
                    }
                });
            }
        });
        return this.rootView;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // selectedCity is still null here when the user closed the dialog without choosing.
        if (this.listener != null && !selectNotified) {
            selectNotified = true;
            this.listener.onCitySelected(this.selectedCity);
        }
    }

    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        if (this.listener != null && !selectNotified) {
            selectNotified = true;
            this.listener.onCitySelected(this.selectedCity);
        }
    }

    public void setOnCitySelectListener(OnCitySelectListener listener) {
        this.listener = listener;
    }

    public void setDismissListener(FeedsPageHost dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // There is nothing to resize unless the dialog is currently showing in an attached
        // activity.
        if ((getDialog() == null) || (!getDialog().isShowing()) || (getActivity() == null)) {
            return;
        }
        WindowManager.LayoutParams layoutParams =
                getDialog().getWindow().getAttributes();
        // After rotation or resizing, the window takes the app's current screen width from
        // ScreenConfigManager and is centered.
        layoutParams.width = ScreenConfigManager.getInstance().getAppScreenWidth();
        layoutParams.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(layoutParams);
        // Posted through the list view, so the title is laid out again after the new window
        // attributes have taken effect.
        listView.post(new Runnable() {
            @Override
            public void run() {
                titleView.requestLayout();
            }
        });
    }

    /**
     * Receives the chosen city, or null when the dialog closes without a choice.
     */
    public interface OnCitySelectListener {

        void onCitySelected(CityItem city);
    }
}
