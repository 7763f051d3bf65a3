/*
 * Hosts a hot-news feed screen made of a search bar with rotating hint hot words, a channel tab
 * strip and a ViewPager whose pages are built per channel category. Collaborators come from the
 * attached Context in onAttach or from the setters, and ChannelPagerAdapter hands them to each
 * page it creates. A DefaultChannelManager built in onCreateView reports channel changes to
 * onChannelDataChanged, which pushes the list into the adapter and repopulates the tabs, but only
 * once a non-empty FeedsPageHost is set. Page selection drives reporting, tab-state callbacks and
 * deferred loading, while the channel manager overlay, the city dialog and EventBus refresh events
 * route back into the current page. Hot-word rotation follows two static flags, visible and
 * resumed, that every instance shares.
 */
package com.vivo.browser.feeds.hotnews;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.android.base.log.LogUtils;
import com.vivo.browser.common.BrowserSettings;
import com.vivo.browser.common.feedsconfig.FeedsCacheStrategyUtils;
import com.vivo.browser.feeds.FeedsPreferences;
import com.vivo.browser.feeds.ICallHomePresenterListener;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.channel.ChannelItem;
import com.vivo.browser.feeds.channel.ChannelManager;
import com.vivo.browser.feeds.channel.DefaultChannelManager;
import com.vivo.browser.feeds.channel.BaseChannelModel.ChannelUpdateListener;
import com.vivo.browser.feeds.channel.ui.ChannelManagerCallback;
import com.vivo.browser.feeds.city.CityItem;
import com.vivo.browser.feeds.city.dialog.CityDialog;
import com.vivo.browser.feeds.data.loader.Callbacks;
import com.vivo.browser.feeds.data.loader.ChannelLoader;
import com.vivo.browser.feeds.hotnews.event.HotNewsRefreshEvent;
import com.vivo.browser.feeds.hotnews.loader.HotNewsLoader;
import com.vivo.browser.feeds.hotnews.search.SearchReporter;
import com.vivo.browser.feeds.hotnews.share.ShareCallback;
import com.vivo.browser.feeds.hotnews.share.ShareManager;
import com.vivo.browser.feeds.hotnews.view.HotNewsBaseChannelManagerView;
import com.vivo.browser.feeds.hotnews.view.HotNewsChannelManagerView;
import com.vivo.browser.feeds.hotnews.view.HotNewsPagerSlidingTabStrip;
import com.vivo.browser.feeds.ui.ViewScaler;
import com.vivo.browser.feeds.ui.callback.FeedsActionCallback;
import com.vivo.browser.feeds.ui.callback.FeedsPageHost;
import com.vivo.browser.feeds.ui.callback.JsonCallback;
import com.vivo.browser.feeds.ui.callback.PanelCallback;
import com.vivo.browser.feeds.ui.callback.Refreshable;
import com.vivo.browser.feeds.ui.callback.UrlCallback;
import com.vivo.browser.feeds.ui.fragment.AutoPlayVideoFragment;
import com.vivo.browser.feeds.ui.fragment.ChannelFeedFragment;
import com.vivo.browser.feeds.ui.fragment.FeedListBaseFragment;
import com.vivo.browser.feeds.ui.fragment.FeedsFragment;
import com.vivo.browser.feeds.ui.fragment.HotNewsFragment;
import com.vivo.browser.feeds.ui.fragment.ImageFeedFragment;
import com.vivo.browser.feeds.ui.fragment.NewsListFragment;
import com.vivo.browser.feeds.ui.fragment.SpecialFeedFragment;
import com.vivo.browser.feeds.ui.fragment.VideoFeedFragment;
import com.vivo.browser.feeds.ui.viewholder.listitem.ReadEvent;
import com.vivo.browser.feeds.ui.widget.RefreshStateListener;
import com.vivo.browser.feeds.util.FeedConfigManager;
import com.vivo.browser.feeds.util.NewsReportUtil;
import com.vivo.browser.subscribe.prefs.SubscribePrefs;
import com.vivo.browser.ui.module.follow.MyFollowedChannelFragment;
import com.vivo.browser.ui.module.follow.channel.FollowChannelFragment;
import com.vivo.browser.ui.module.follow.model.FollowChannelModel;
import com.vivo.browser.ui.module.follow.model.UpOwnerPrefs;
import com.vivo.browser.ui.module.follow.recommend.RecommendListFragment;
import com.vivo.browser.ui.module.frontpage.ui.CustomFragmentStatePagerAdapter;
import com.vivo.browser.ui.module.frontpage.ui.CustomViewPager;
import com.vivo.browser.ui.module.hinthotword.HintHotWordModel;
import com.vivo.browser.ui.module.hinthotword.HintHotWordRotator;
import com.vivo.browser.ui.module.hinthotword.VerticalScrollHintHotWordTextView;
import com.vivo.browser.ui.module.home.HomeViewCallback;
import com.vivo.browser.ui.module.video.news.VideoPlayManager;
import com.vivo.content.common.baseutils.SingleClickListener;
import com.vivo.content.base.imageloader.ImageLoaderProxy;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.ThreadManager;
import com.vivo.support.browser.utils.BrowserUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements the channel manager, city dialog, URL and panel callbacks so the overlay view,
 * CityDialog and SpecialFeedFragment pages can report back to this fragment.
 */
public class HotNewsModuleFragment extends Fragment implements ChannelManagerCallback, CityDialog.CityListener, UrlCallback, PanelCallback {

	/***
	 * 是否用户可见
	 */
	private static boolean sVisibleToUser;
	/***
	 * 在onPause时变为false
	 */
	private static boolean sResumed;

	private View rootView;
	private CustomViewPager viewPager;
	/**
	 * 顶部频道tab
	 */
	private HotNewsPagerSlidingTabStrip tabStrip;
	/**
	 * Wraps the tab strip's first child; it is created at the very end of initViews, after the
	 * strip is styled.
	 */
	private ViewScaler tabStripHelper;
	private ChannelPagerAdapter pagerAdapter;
	private RelativeLayout tabLayer;
	private ImageView promoImage;
	private VerticalScrollHintHotWordTextView hotWordView;
	private HintHotWordRotator hotWordPresenter;
	private ChannelManager channelManager;
	private HotNewsBaseChannelManagerView channelManagerView;
	private CityDialog cityDialog;
	private RefreshStateListener refreshListener;
	private BroadcastReceiver packageReceiver;
	private ImageView addChannelButton;
	private ImageView addChannelTips;
	/**
	 * Backs the PanelCallback pair: isExpanded returns it and collapse resets it to false.
	 */
	private boolean refreshPending;

	/**
	 * Set by onAttach when the host Context implements the interface, or by setPresenterListener.
	 * createFragment for category 7 and applyCityToFragment call it without a null check, so it
	 * must be set before those paths run.
	 */
	private ICallHomePresenterListener presenterListener;
	private FeedsActionCallback newsCallback;
	private JsonCallback feedsCallback;
	private ChannelLoader dataProvider;
	private HotNewsLoader searchHelper;
	private FeedsPageHost mainPageCallback;
	private Refreshable ownerCallback;
	/**
	 * Bound to the looper of the thread that constructs the fragment. Message what 0 advances the
	 * hint hot word; onResume posts it with a 100 ms delay.
	 */
	private Handler messageHandler = new Handler(Looper.myLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				hotWordPresenter.showNextWord();
			}
		}
	};

	/**
	 * Main-loop handler for the delayed channel load, the deferred tab scroll, the delayed tab
	 * selection and the delayed city update.
	 */
	private Handler uiHandler = new Handler();
	/**
	 * Blocks a second add-channel click while the 135-degree rotation is still running; cleared in
	 * onAnimationEnd.
	 */
	private boolean isAnimating = false;
	/**
	 * Index of the previously selected page, or -1 before the first selection. pageChangeListener
	 * compares against it to detect a real change and to choose the report source.
	 */
	private int lastPosition = -1;

	private boolean isFirstLaunch = true;
	/**
	 * Read from the "is_browser" argument; when false, initViews shows the tab layer and places
	 * the pager below it.
	 */
	private boolean isBrowserMode = true;
	/**
	 * Passed to CityDialog.newInstance in onUrl; only refreshed in onCreate when arguments exist,
	 * otherwise it stays false.
	 */
	private boolean isCityMode = false;
	/**
	 * Set when the channel manager reports update type 2; the pager's onPageSelected then writes
	 * the default-channel preference.
	 */
	private boolean isFromChannelSelect = false;
	/**
	 * Set when the hot-word view is clicked so that the next onResume advances to another hot
	 * word.
	 */
	private boolean isSearchOpened = false;
	private boolean isFirstResume = true;

	{
		// Instance initializer, so it runs on every construction before the constructor body and
		// records in the prefs that the follow channel has been shown.
		if (FollowChannelModel.getInstance().shouldShowFollowChannel()) {
			UpOwnerPrefs.prefs.putBoolean2("has_show_follow_channel", true);
		}
	}

	/**
	 * Stores the mode in the arguments so it survives fragment recreation; onCreate reads it back
	 * with true as the default.
	 */
	public static HotNewsModuleFragment newInstance(boolean isBrowser) {
		HotNewsModuleFragment newsFragment = new HotNewsModuleFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("is_browser", isBrowser);
		newsFragment.setArguments(bundle);
		return newsFragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof ICallHomePresenterListener) {
			presenterListener = (ICallHomePresenterListener) context;
		}
		if (context instanceof FeedsActionCallback) {
			newsCallback = (FeedsActionCallback) context;
		}
		if (context instanceof ChannelLoader) {
			dataProvider = (ChannelLoader) context;
		}
		if (context instanceof JsonCallback) {
			feedsCallback = (JsonCallback) context;
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// With no arguments both fields keep their initial values, true and false.
			isBrowserMode = getArguments().getBoolean("is_browser", true);
			isCityMode = BrowserUtils.isBrowserPreferenceEnabled();
		}
		// Paired with unregister in onDestroy. Registering needs at least one @Subscribe method,
		// and onHotNewsRefreshEvent is that method.
		EventBus.getDefault().register(this);
		// Lets ARouter inject any routed fields into this fragment.
		ARouter.getInstance().inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.feeds_hot_news_fragment_main_content_layout, container, false);
		channelManager = new DefaultChannelManager(getActivity());
		// The listener and the loader are set before channelManager.init, so any update that init
		// reports already reaches onChannelDataChanged.
		channelManager.setChannelListener(new ChannelUpdateListener() {
			@Override
			public void onChannelsUpdated(int type) {
				// Type 2 marks an update that came from channel selection; the flag is consumed by
				// the pager's onPageSelected.
				if (2 == type) {
					HotNewsModuleFragment.this.isFromChannelSelect = true;
				}
				onChannelDataChanged(type);
			}
		});
		channelManager.setChannelLoader(dataProvider);
		// initViews runs before channelManager.init and initData because onChannelDataChanged and
		// the page listeners use pagerAdapter, tabStrip and viewPager.
		initViews(rootView);
		channelManager.init();
		initData();
		initPlaceholder();
		resetTabScroll();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the package receiver that initData registered with the same Context.
		if (packageReceiver != null) {
			getContext().unregisterReceiver(packageReceiver);
		}
		EventBus.getDefault().unregister(this);
	}

	public boolean onBackPressed() {
		// Returns true when back is consumed. The order matters: an active video player decides
		// first, then an open channel manager overlay is dismissed, then an auto-play video
		// fragment in the activity gets the event; false lets the caller handle back.
		if (VideoPlayManager.getInstance().isPlayerActive()) {
			return VideoPlayManager.getInstance().isPlayerShowing(false);
		}

		if (channelManagerView != null && channelManagerView.isShown()) {
			channelManagerView.dismiss();
			return true;
		}

		if (getActivity() != null) {
			Fragment imfsFragment = getActivity().getSupportFragmentManager().findFragmentByTag("auto_play_video_fragment_tag");
			if (imfsFragment instanceof AutoPlayVideoFragment) {
				return ((AutoPlayVideoFragment) imfsFragment).onBackPressed();
			}
		}

		return false;
	}

	private void initViews(View rootView) {

		// 进入搜索页面"/home/search_page" 逻辑
		rootView.findViewById(R.id.feeds_search_header);

		hotWordView = rootView.findViewById(R.id.vertical_scroll_hint_hot_word_tv);
		hotWordView.setTextColor(Color.WHITE);
		hotWordView.setAnimationTimeDuration(500L);
		// The clicked hint becomes the search page's preset words with open source 1.
		// isSearchOpened lets onResume rotate the hint after returning, and ReadEvent(true) is
		// posted before the search source is reported.
		hotWordView.setOnViewClickListener(hint -> {
			isSearchOpened = true;
			Bundle bundle = new Bundle();
			bundle.putString("search_hot_words", hint);
			bundle.putInt("search_open_from", 1);
			ARouter.getInstance().build("/home/search_page")
					.withBundle("search_page_intent", bundle)
					.withTransition(R.anim.global_search_activity_fade_in, 0)
					.navigation();
			EventBus.getDefault().post(new ReadEvent(true));
			SearchReporter.reportSearchSource(1);
		});

		LinearLayout hotWordSearchBar = rootView.findViewById(R.id.hint_hot_word_search_bar);
		// Clicks anywhere on the search bar are routed to hotWordView.callOnClick, with
		// SingleClickListener handling repeated taps.
		hotWordSearchBar.setOnClickListener(new SingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				hotWordView.callOnClick();
			}
		});

		viewPager = rootView.findViewById(R.id.news_content_view_pager);
		pagerAdapter = new ChannelPagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// Added directly to the pager; a second listener, pageChangeListener, is handed to the tab
		// strip instead.
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				LogUtils.debug("HotNewsModuleFragment", "onPageSelected: " + position);
				if (mainPageCallback != null) {
					mainPageCallback.setSize(1, 0);
				}

				try {
					// The modulo keeps the index inside the list; an empty list makes it throw
					// ArithmeticException, which the catch below swallows like any other failure.
					int position_ = position % getChannelItems().size();
					ChannelItem currentItem = getChannelItems().get(position_);
					// Only after a channel-selection update, landing on any channel whose id is
					// not "98" stores the default-channel-defined preference.
					if (((!TextUtils.equals(currentItem.getChannelId(), "98")) && (isFromChannelSelect))) {
						FeedsPreferences.feedsSp.putBoolean2("com.vivo.browser.defaultchannel.defined", true);
					}

					// Category 3 pages initialize the search helper, but only when one was
					// injected and it reports itself enabled.
					if (currentItem.getCategory() == 3 && searchHelper != null) {
						if (searchHelper.isEnabled()) {
							searchHelper.initialize(getActivity());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		tabLayer = rootView.findViewById(R.id.news_tab_layer);
		// In non-browser mode the pager is laid out below the tab layer and the layer is shown;
		// browser mode keeps the layout's own arrangement.
		if (!isBrowserMode) {
			RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
			layout.addRule(RelativeLayout.BELOW, R.id.news_tab_layer);
			tabLayer.setVisibility(View.VISIBLE);
		}

		tabStrip = rootView.findViewById(R.id.news_tab_container);
		tabLayer.setTag(R.id.key_has_set, true);
		// All styling and the binding of the strip to the pager happen only while a Context is
		// attached; without resources the strip is left unbound.
		Resources resources = getContext() == null ? null : getContext().getResources();
		if (resources != null) {
			tabStrip.setTabPadding(
					resources.getDimensionPixelOffset(R.dimen.feeds_hot_news_channel_tab_container_padding_start),
					resources.getDimensionPixelOffset(R.dimen.feeds_hot_news_channel_tab_container_padding_end));

			tabStrip.setTextColors(SkinDrawables.getColor(R.color.feeds_hot_news_channel_tab_text_start_color),
					SkinDrawables.getColor(R.color.feeds_hot_news_channel_tab_text_end_color));
			tabStrip.setIndicatorColor(SkinDrawables.getColor(R.color.feeds_hot_news_channel_tab_indicator_color));

			tabStrip.setTextSize(
					resources.getDimensionPixelSize(R.dimen.feeds_hot_news_channel_tab_text_size));

			tabStrip.setSelectedTextSize(resources.getDimensionPixelSize(R.dimen.feeds_hot_news_channel_tab_select_text_size));
			tabStrip.setIndicatorHeight(resources.getDimensionPixelSize(R.dimen.news_channel_tab_indicator_height));
			tabStrip.setIndicatorPadding(-resources.getDimensionPixelOffset(R.dimen.feeds_hot_news_channel_tab_indicator_padding));
			tabStrip.setIndicatorPaddingBottom(resources.getDimensionPixelOffset(R.dimen.feeds_hot_news_channel_tab_indicator_padding_bottom));
			// One pixel is added to the dimension resource before it is applied as the horizontal
			// margin.
			tabStrip.setTabHorizontalMargin(
					resources.getDimensionPixelSize(R.dimen.feeds_hot_news_channel_tab_horizontal_margin) + 1);

			tabStrip.setViewPager(viewPager);
			// pageChangeListener is given to the strip rather than added to viewPager, so its
			// events arrive through the strip.
			tabStrip.setOnPageChangeListener(pageChangeListener);
			tabStrip.setOnTabReselectedListener(new HotNewsPagerSlidingTabStrip.OnTabReselectedListener() {
				@Override
				public void onTabSelected(int position) {
				}

				@Override
				public void onTabReselected(int position) {
					Fragment fragment = getFragmentAt(position);
					if (fragment instanceof HomeViewCallback) {
						((HomeViewCallback) fragment).onReset();
					}
				}
			});
		}

		RelativeLayout addChannelArea = rootView.findViewById(R.id.news_add_channel_area);
		addChannelButton = rootView.findViewById(R.id.news_add_channel_btn);
		addChannelTips = rootView.findViewById(R.id.news_add_channel_btn_tips);
		// The red tips badge stays visible until the channel manager has been entered once.
		addChannelTips.setVisibility(SubscribePrefs.hasEnteredChannelManager() ? View.GONE : View.VISIBLE);
		addChannelArea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (presenterListener == null) {
					return;
				}

				// The click is ignored when the presenter is disabled or a rotation is running.
				// The overlay opens at animation start; at the end the guard is cleared and the
				// button rotation returns to 0 after 400 ms. The prefs flag and the hidden badge
				// are applied at click time, without waiting for the animation.
				if (presenterListener.isEnabled() && !isAnimating) {
					isAnimating = true;
					addChannelButton.animate()
							.rotation(135)
							.setListener(new AnimatorListenerAdapter() {
								@Override
								public void onAnimationStart(Animator animation) {
									showChannelManager(true);
								}

								@Override
								public void onAnimationEnd(Animator animation) {
									isAnimating = false;
									addChannelButton.postDelayed(new Runnable() {
										@Override
										public void run() {
											addChannelButton.setRotation(0);
										}
									}, 400L);
								}
							});
					SubscribePrefs.setEnteredChannelManager(true);
					addChannelTips.setVisibility(View.GONE);
				}
			}
		});

		tabStripHelper = new ViewScaler((ViewGroup) tabStrip.getChildAt(0));
	}

	/**
	 * Keeps its own copy of the channel list; getCount, titles and page creation all read that
	 * copy, and createFragment picks the page type from each item's category.
	 */
	class ChannelPagerAdapter extends CustomFragmentStatePagerAdapter {
		private List<ChannelItem> channels = new ArrayList<>();

		public ChannelPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * 刷新频道列表
		 *
		 * @param channels
		 */
		public void setChannels(List<ChannelItem> channels) {
			// Copies the caller's items so later changes to that list do not reach the pager until
			// setChannels runs again; notifyDataSetChanged then asks getItemPosition about every
			// live page.
			this.channels.clear();
			this.channels.addAll(channels);
			notifyDataSetChanged();
		}

		/**
		 * Returns the live internal list, so changes made through getChannelItems, such as
		 * setVisible on the first item, affect the adapter directly.
		 */
		public List<ChannelItem> getChannels() {
			return channels;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			return fragment;
		}

		@Override
		public Fragment createFragment(int position) {
			// The position must be in range or get throws; a null item or category 10 yields no
			// page.
			ChannelItem item = channels.get(position);
			if (item == null) {
				return null;
			}
			if (item.getCategory() == 7) {
				// Category 7 pages only receive the refresh listener and the UI bridge, not the
				// wiring given to FeedListBaseFragment pages below.
				FollowChannelFragment fragment = new FollowChannelFragment();
				fragment.setRefreshStateListener(refreshListener);
				fragment.setUiBridge(presenterListener.getUiBridge());
				return fragment;
			} else if(item.getCategory() == 10) {
				return null;
			}
			FeedListBaseFragment fragment;
			switch (item.getCategory()) {
				case 0:
					fragment = new NewsListFragment();
					break;
				case 1:
					fragment = new ImageFeedFragment();
					break;
				case 2:
					fragment = new VideoFeedFragment();
					break;
				case 3:
					fragment = new SpecialFeedFragment();
					((SpecialFeedFragment) fragment).setUrlCallback((UrlCallback) HotNewsModuleFragment.this);
					break;
				case 4:
					HotNewsFragment hotNewsFragment = new HotNewsFragment();
					hotNewsFragment.setOwnerCallback(ownerCallback);
					fragment = hotNewsFragment;
					break;
				case 5:
					fragment = new ChannelFeedFragment();
					break;
				case 11:
					// Categories 11 and 12 reuse a fragment owned by the host and tag its
					// arguments with position and channel id. getItemPosition reads those keys
					// back: at position 2 with id "x", the page is kept only while the current
					// item is 2 and channel 2 still has id "x".
					Fragment hostFragment = mainPageCallback.getFragment(1);
					Bundle bundle = hostFragment.getArguments();
					if (bundle == null) {
						bundle = new Bundle();
						hostFragment.setArguments(bundle);
					}
					bundle.putInt("news_extra_channel_position", position);
					bundle.putString("news_extra_channel_id", item.getChannelId());
					return hostFragment;
				case 12:
					Fragment currentFragment = mainPageCallback.getCurrentFragment();
					Bundle args = currentFragment.getArguments();
					if (args == null) {
						args = new Bundle();
						currentFragment.setArguments(args);
					}
					args.putInt("news_extra_channel_position", position);
					args.putString("news_extra_channel_id", item.getChannelId());
					return currentFragment;
				default:
					// Any category not handled above fails page creation with
					// IllegalArgumentException.
					throw new IllegalArgumentException("channel style is illegal");
			}
			// Common wiring for every FeedListBaseFragment page: refresh state, presenter,
			// immersive video host, actions and URL callback.
			fragment.setPullRefreshCallback(refreshListener);
			fragment.setCallHomePresenterListener(presenterListener);
			fragment.setImmersiveVideoLauncher(mainPageCallback);
			fragment.setActionCallback(newsCallback);
			fragment.setUrlCallback(HotNewsModuleFragment.this);
			// Any scroll-state change in a page's list calls setNightMode(true) on the host, the
			// same as a tab-strip scroll-state change.
			fragment.setExternalScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					if (mainPageCallback != null) {
						mainPageCallback.setNightMode(true);
					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				}
			});
			// The page receives its own index and the current channel count; getItemPosition later
			// compares that index to the new list.
			fragment.bindChannelData(position, getCount(), item);
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The index wraps around the list, so with 5 channels position 7 shows the title of
			// channel 2; an empty list makes the modulo throw.
			return channels.get(position % channels.size()).getChannelName().toUpperCase();
		}

		@Override
		public int getCount() {
			return channels.size();
		}

		@Override
		public int getItemPosition(Object object) {
			if (object instanceof FeedListBaseFragment) {
				FeedListBaseFragment fragment = (FeedListBaseFragment) object;
				String channelName = fragment.getChannel().getChannelName();
				int channelIndex = fragment.getChannelIndex();
				LogUtils.info("HotNewsModuleFragment", "getItemPosition channelName:" + channelName + "  channelIndex:" + channelIndex);
				if (channelIndex >= channels.size()) {
					return POSITION_NONE;
				}
				if (channels.size() <= viewPager.getCurrentItem()) {
					return POSITION_UNCHANGED;
				}
				String currentName = channels.get(viewPager.getCurrentItem()).getChannelName();
				LogUtils.info("HotNewsModuleFragment", "getItemPosition currentName:" + currentName);
				if (channelName.equals(currentName) && channelIndex == viewPager.getCurrentItem()) {
					return POSITION_UNCHANGED;
				}
			} else if (object instanceof RecommendListFragment) {
				// Recommendation and followed-channel pages are always kept in place.
				return POSITION_UNCHANGED;
			} else if (object instanceof MyFollowedChannelFragment) {
				return POSITION_UNCHANGED;
			} else if (object instanceof Fragment) {
				// Any other fragment is kept only if its argument tags still match the channel id
				// at the current position.
				Fragment otherFragment = (Fragment) object;
				Bundle bundle = otherFragment.getArguments();
				if (bundle != null) {
					if (bundle.containsKey("news_extra_channel_position") && bundle.containsKey("news_extra_channel_id")) {
						int extraPos = bundle.getInt("news_extra_channel_position");
						String extraId = bundle.getString("news_extra_channel_id");
						if (channels.size() > extraPos && TextUtils.equals(extraId, channels.get(extraPos).getChannelId())
								&& extraPos == viewPager.getCurrentItem()) {
							return POSITION_UNCHANGED;
						}
					}
				}
				return POSITION_NONE;
			}
			return POSITION_NONE;
		}
	};

	private boolean isCurrentPageReady() {
		// True only when the current page implements HomeViewCallback, reports isEditing and is
		// visible; updateTabs uses it to choose the tab state.
		Fragment fragment = getCurrentFragment();
		if (fragment != null && fragment instanceof HomeViewCallback) {
			return ((HomeViewCallback) fragment).isEditing() && fragment.isVisible();
		}
		return false;
	}


	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int state) {
			// When scrolling settles, the image cache is cleared and the pending refresh and
			// source type are reset to false and -1.
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				ImageLoaderProxy.getInstance().clearCache();
				FeedConfigManager.getInstance().setPendingRefresh(false);
				FeedConfigManager.getInstance().setSourceType(-1);
			}
			if (mainPageCallback != null) {
				mainPageCallback.setNightMode(true);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			if (pagerAdapter != null) {
				// Keep-alive positions from the previous selection are dropped before any other
				// work.
				pagerAdapter.clearKeepAlivePositions();
			}

			if (viewPager.getCurrentItem() != lastPosition) {
				// Reports a change only when the page really changed. The first selection has no
				// previous page, so the feed source type is used as the source index; moving from
				// 2 to 4 reports the names at 2 and 4.
				int source = lastPosition == -1 ? FeedConfigManager.getInstance().getFeedSourceType() : lastPosition;
				NewsReportUtil.reportModuleChange(getChannelNameAt(source), getChannelNameAt(viewPager.getCurrentItem()));
			}

			updateTabs(true);

			// Page callbacks run on a real change or when unread data is flagged; onEnter is
			// skipped on the very first selection.
			if (viewPager.getCurrentItem() != lastPosition || FeedConfigManager.getInstance().hasUnreadDataFlag()) {
				Fragment fragment = getFragmentAt(viewPager.getCurrentItem());
				if (fragment != null && fragment instanceof HomeViewCallback) {
					if (lastPosition != -1) {
						((HomeViewCallback) fragment).onEnter();
					}
					((HomeViewCallback) fragment).onExit();
				}
			}
			// Updated only after the checks above so they compare against the previous page.
			lastPosition = viewPager.getCurrentItem();

			// Selecting channel "97" while the promo image is showing hides it and records that it
			// was shown.
			if (("97".equals(getCurrentChannelId())) && promoImage != null && promoImage.getVisibility() == View.VISIBLE) {
				promoImage.setVisibility(View.GONE);
				SubscribePrefs.setImportantTagShown(true);
			}

			Fragment fragment = getCurrentFragment();
			boolean subscribeEnabled = SubscribePrefs.isSubscribeNoticeEnabled();
			boolean hideSubscribe = SubscribePrefs.isSubscribeNoticeHidden();
			// A page with a pending load is loaded now, except on the default channel while the
			// subscribe notice is neither enabled nor hidden, where refreshing is disabled
			// instead.
			if (presenterListener != null && fragment instanceof FeedsFragment && presenterListener.isEnabled()) {
				FeedsFragment feedsFragment = (FeedsFragment) fragment;
				if (feedsFragment.isPendingLoad()) {
					if ((!subscribeEnabled) && (!hideSubscribe) && (BrowserSettings.getInstance().getDefaultChannel().equals(getCurrentChannelId()))) {
						feedsFragment.setRefreshEnabled(false);
					} else {
						feedsFragment.loadIfPending();
					}
				}
			}

			List<ChannelItem> channelItems = getChannelItems();
			// Selecting position 0 while the first item is a visible category 7 channel hides that
			// item through the live list and rebuilds the tabs.
			if (position == 0 && channelItems.size() > 0 && channelItems.get(0).getCategory() == 7 && channelItems.get(0).isVisible()) {
				channelItems.get(0).setVisible(false);
				tabStrip.populateTabs();
			}
		}
	};

	private Fragment getFragmentAt(int position) {
		// Returns the adapter's cached fragment, which is null when that page has not been
		// instantiated.
		return (Fragment) pagerAdapter.getCachedFragment(viewPager, position);
	}

	public Fragment getCurrentFragment() {
		return getFragmentAt(viewPager.getCurrentItem());
	}

	private String getChannelNameAt(int position) {
		// Returns "" while the views or the channel manager are missing and for positions at or
		// past the end of the list.
		if (viewPager == null || channelManager == null) {
			return "";
		}
		if (position < getChannelItems().size()) {
			return getChannelItems().get(position).getChannelName();
		} else {
			return "";
		}
	}

	private void initPlaceholder() {
	}

	private void initData() {
		// Channel loading, syncing and the config fetch are deferred by 3000 ms after view
		// creation.
		uiHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				channelManager.loadChannels();

				channelManager.syncChannels();

				fetchHotNewsConfig();
			}
		}, 3000L);

		// Any earlier receiver is unregistered before being replaced so repeated view creation
		// leaves only one registered.
		if (packageReceiver != null) {
			getContext().unregisterReceiver(packageReceiver);
		}
		packageReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				final String action = intent.getAction();
				if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
					Fragment fragment = getCurrentFragment();
					if (fragment != null && fragment instanceof HomeViewCallback) {
						((HomeViewCallback) fragment).onRefresh();
					}
				}
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package added and removed broadcasts carry a package: data URI, so the filter must
		// declare that scheme to match them.
		filter.addDataScheme("package");
		getContext().registerReceiver(packageReceiver, filter);

		// The rotator is wired to the hint view and its word model here; onResume, onPause and
		// setUserVisible later start and stop it.
		HintHotWordModel model = new HintHotWordModel();
		hotWordPresenter = new HintHotWordRotator();
		hotWordPresenter.setView(hotWordView);
		hotWordPresenter.setLoader(model);
		// Handed to each page created by the adapter; every refresh-state change lets the rotator
		// advance the hint if one is due.
		refreshListener = new RefreshStateListener() {
			@Override public void onStateChanged() {
				hotWordPresenter.rotateIfDue();
			}
		};
		isFirstResume = true;
	}

	private void onChannelDataChanged(int type) {
		LogUtils.info("HotNewsModuleFragment", "notifyDataChanged--->");
		// Without a host, or with an empty one, channel updates are dropped and the pager keeps
		// its old list.
		if (mainPageCallback == null || mainPageCallback.isEmpty()) {
			// 这里不触发数据刷新
			return;
		}
		LogUtils.info("HotNewsModuleFragment", "notifyDataChanged");
		pagerAdapter.setChannels(channelManager.getCurrentChannels());
		tabStrip.populateTabs();

		// When the presenter is disabled, the strip scrolls back to its start on the next loop
		// pass, after populateTabs has laid out the tabs.
		if (presenterListener != null && !presenterListener.isEnabled()) {
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					tabStrip.scrollToStart();
				}
			});
		}

		// In short-video mode, update types 1 and 2 reselect a channel: the host's name when
		// present, otherwise the last reported type value.
		if (FeedConfigManager.getInstance().isShortVideoMode() && presenterListener != null && presenterListener.isEnabled()) {
			if ((type == 1 || type == 2) && mainPageCallback != null) {
				String currentClicked = mainPageCallback.getName();
				if (!TextUtils.isEmpty(currentClicked)) {
					selectChannelById(currentClicked);
				} else {
					if (!TextUtils.isEmpty(FeedConfigManager.getInstance().getLastReportTypeValue())) {
						selectChannelById(FeedConfigManager.getInstance().getLastReportTypeValue());
					}
				}
			}
		}

		int curIndex = viewPager.getCurrentItem();
		// A category 11 current page also gets the host's setSize(1, 0), as the pager's
		// onPageSelected does.
		if (getChannelItems().size() > curIndex) {
			if (getChannelItems().get(curIndex).getCategory() == 11) {
				if (mainPageCallback != null) {
					mainPageCallback.setSize(1, 0);
				}
			}
		}
	}

	public void resetTabScroll() {
		// Does nothing until the pager exists and has at least one page; then it selects tab 1
		// when the follow channel is shown, otherwise tab 0, and scrolls the strip to its origin.
		if (viewPager == null) {
			LogUtils.error("HotNewsModuleFragment", "mNewsViewPager is no init ! ");
			return;
		}
		int count = 0;
		if (viewPager.getAdapter() != null) {
			count = viewPager.getAdapter().getCount();
		}
		if (count < 1) {
			LogUtils.debug("HotNewsModuleFragment", "count = " + count);
			return;
		}
		tabStrip.selectTab(FollowChannelModel.getInstance().isFollowChannelShown() ? 1 : 0, false);
		tabStrip.smoothScrollTo(0, 0);
	}

	private void showChannelManager(boolean useAnimation) {
		// A non-null view means the overlay is already open, so only one exists at a time; the
		// host is needed for the container.
		if (channelManagerView != null) {
			return;
		}

		if (mainPageCallback == null) {
			return;
		}

		// Reading is marked paused and video stopped before the overlay is built at the current
		// position, loaded asynchronously, animated in from the bottom and added to the host
		// container.
		EventBus.getDefault().post(new ReadEvent(true));
		VideoPlayManager.getInstance().stopVideo();
		FrameLayout container = mainPageCallback.getContainer();
		channelManagerView = new HotNewsChannelManagerView(getActivity());
		channelManagerView.setSelectedPosition(viewPager.getCurrentItem());
		channelManagerView.setCallBack(this);
		channelManagerView.loadDataAsync();
		channelManagerView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bottom_to_up));
		container.addView(channelManagerView);
		HotNewsReporter.reportRefreshClick();

		if (mainPageCallback != null) {
			mainPageCallback.release();
		}

		// Hot news playback pauses while the overlay is open; dismissChannelManager resumes it.
		Fragment currentFragment = getCurrentFragment();
		if (currentFragment instanceof HotNewsFragment) {
			((HotNewsFragment) currentFragment).pauseHotNews();
		}
	}

	public static void addHotNewsListener(ShareCallback listener) {
		// Static, so the delegate is set on the shared ShareManager instance rather than on any
		// one fragment.
		ShareManager.getInstance().setDelegate(listener);
	}

	public void setPresenterListener(ICallHomePresenterListener listener) {
		presenterListener = listener;
	}

	/**
	 * onChannelDataChanged ignores updates until this host is set and non-empty.
	 */
	public void setMainPageCallback(FeedsPageHost callback) {
		mainPageCallback = callback;
	}

	public void setOwnerCallback(Refreshable refreshable) {
		this.ownerCallback = refreshable;
	}

	public void setNewsCallback(FeedsActionCallback newsCallback) {
		this.newsCallback = newsCallback;
	}

	public void setDataProvider(ChannelLoader dataProvider) {
		this.dataProvider = dataProvider;
	}

	public void setFeedsCallback(JsonCallback feedsCallback) {
		this.feedsCallback = feedsCallback;
	}

	public void setSearchHelper(HotNewsLoader searchHelper) {
		this.searchHelper = searchHelper;
	}

	public void updateTabs(boolean checkAnim) {
		// Index 1 with true is sent when the current page is ready and the presenter enabled,
		// otherwise index 0 with false.
		if (presenterListener == null) {
			return;
		}
		if (isCurrentPageReady() && presenterListener.isEnabled()) {
			presenterListener.onTabChanged(1, true, checkAnim);
		} else {
			presenterListener.onTabChanged(0, false, checkAnim);
		}
	}

	public void addChannel(ChannelItem item) {
		if (channelManager != null) {
			channelManager.updateCityChannel(item);
		}
	}

	public void checkChannelUpdate() {
		// Only when the city channel was actually replaced does it refresh, as update type 3.
		if (channelManager.replaceCityChannel()) {
			onChannelDataChanged(3);
		}
	}

	public void refreshCurrentPage() {
		Fragment fragment = getCurrentFragment();
		if (fragment != null && fragment instanceof HomeViewCallback) {
			((HomeViewCallback) fragment).onRefresh();
		}
	}

	public void setEditMode(boolean editMode) {
		// Only hot news pages react: edit mode on resumes them and off pauses them.
		Fragment fragment = getCurrentFragment();
		if (fragment == null) {
			return;
		}

		if (fragment instanceof HotNewsFragment) {
			if (editMode) {
				((HotNewsFragment) fragment).resumeHotNews();
			} else {
				((HotNewsFragment) fragment).pauseHotNews();
			}
		}
	}

	public void passDataToCurrent(Object data) {
		// Only Bundle payloads are forwarded, and only to a page implementing HomeViewCallback.
		if (data instanceof Bundle) {
			Fragment fragment = getCurrentFragment();
			if (fragment != null && fragment instanceof HomeViewCallback) {
				((HomeViewCallback) fragment).onDataUpdate(data);
			}
		}
	}

	/**
	 * 获取频道项
	 *
	 * @return
	 */
	private List<ChannelItem> getChannelItems() {
		// Before the adapter exists this returns a new empty list, so changes made to it are lost.
		return pagerAdapter != null ? pagerAdapter.getChannels() : new ArrayList<ChannelItem>();
	}

	public String getCurrentChannelId() {
		// Returns "" when the current index is past the channel list.
		if (viewPager.getCurrentItem() < getChannelItems().size()) {
			return getChannelItems().get(viewPager.getCurrentItem()).getChannelId();
		}
		return "";
	}

	/**
	 * 选中指定频道
	 */
	public void selectChannelById(String outId) {
		// Already on that channel means nothing to do. An unknown id falls back to the feed source
		// type as the index: with ids [a, b, c], "c" selects 2 and "z" selects that stored value.
		if (getCurrentChannelId().equals(outId)) {
			LogUtils.info("HotNewsModuleFragment", "outId equals " + true);
			return;
		}
		int index = FeedConfigManager.getInstance().getFeedSourceType();
		for (int i = 0; i < getChannelItems().size(); i++) {
			if (getChannelItems().get(i).getChannelId().equals(outId)) {
				index = getChannelItems().indexOf(getChannelItems().get(i));
				break;
			}
		}
		tabStrip.selectTab(index, false);
		LogUtils.info("HotNewsModuleFragment", "setCurrentItem index is " + index);
	}

	@Override
	public void onDialogChannelSelected(final int positionIn) {
		// Positions past the end clamp to the last channel and an empty list clamps to 0; with 5
		// channels, 7 becomes 4.
		LogUtils.info("HotNewsModuleFragment", "onCallFromDialog positionIn:" + positionIn);

		final ArrayList<ChannelItem> channels = channelManager.getChannelList(false);
		final int position;

		if (positionIn >= channels.size()) {
			position = channels.size() - 1 >= 0 ? channels.size() - 1 : 0;
		} else {
			position = positionIn;
		}
		LogUtils.info("HotNewsModuleFragment", "onCallFromDialog position:" + position);

		// Reselecting the current page sends it onExit before the host refreshes.
		if (position == viewPager.getCurrentItem()) {
			Fragment fragment = getCurrentFragment();
			if (fragment instanceof HomeViewCallback) {
				((HomeViewCallback) fragment).onExit();
			}
		}

		if (mainPageCallback != null) {
			mainPageCallback.refresh();
		}
		// needScroll is false only when the target is a different index in both lists whose name
		// equals the current channel's name, meaning the same channel moved. That tab is then
		// selected before the list update; for example "News" moving from 0 to 2 selects 2
		// directly.
		boolean needScroll = !(position < channels.size() && position != viewPager.getCurrentItem()
				&& position < getChannelItems().size()
				&& !TextUtils.isEmpty(channels.get(position).getChannelName())
				&& !TextUtils.isEmpty(getChannelItems().get(viewPager.getCurrentItem()).getChannelName())
				&& channels.get(position).getChannelName().equals(getChannelItems().get(viewPager.getCurrentItem()).getChannelName()));
		if (!needScroll) {
			tabStrip.selectTab(position, false);
		}
		channelManager.updateChannelItems(channels);
		// Otherwise the switch happens after the update; with 3 or more channels it waits 200 ms
		// and marks the choice as coming from the channel manager.
		if (needScroll) {
			if (getChannelItems().size() < 3) {
				tabStrip.setCurrentItem(position);
			} else {
				uiHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						tabStrip.setCurrentItem(position);
						tabStrip.setIsChooseFromChannel(true);
					}
				}, 200L);
			}
		}
	}

	@Override
	public void dismissChannelManager() {
		// Clearing the field lets showChannelManager open the overlay again. The host must still
		// be set, as it was when the overlay was added.
		if (channelManagerView != null) {
			mainPageCallback.getContainer().removeView(channelManagerView);
			EventBus.getDefault().post(new ReadEvent(false));
			channelManagerView = null;
		}

		// Runs even when no overlay was open, so a hot news page is resumed on every call.
		Fragment currentFragment = getCurrentFragment();
		if (currentFragment instanceof HotNewsFragment) {
			((HotNewsFragment) currentFragment).resumeHotNews();
		}
	}

	@Override
	public void onUrl(String url) {
		// The dialog covers android.R.id.content and goes on the back stack under its tag so Back
		// removes it; commitAllowingStateLoss lets the commit go through even after state was
		// saved.
		cityDialog = CityDialog.newInstance(isCityMode, url);
		cityDialog.setListener(HotNewsModuleFragment.this);
		cityDialog.setPageHost(mainPageCallback);
		getActivity().getSupportFragmentManager()
				.beginTransaction()
				.add(android.R.id.content, cityDialog, "city_dialog_fragment_tag")
				.addToBackStack("city_dialog_fragment_tag")
				.commitAllowingStateLoss();
	}

	@Override
	public void onCitySelected(final CityItem item) {
		// The manager is updated with the current index even for a null city; only a non-null city
		// reaches the page.
		int currentIndex = viewPager.getCurrentItem();
		channelManager.updateCityItem(item, currentIndex);

		if (item != null) {
			applyCityToFragment(item);
		}

		Fragment fragment = getCurrentFragment();
		if (fragment != null && fragment instanceof HomeViewCallback) {
			((HomeViewCallback) fragment).onExit();
		}
	}

	private void applyCityToFragment(final CityItem city) {
		// Returns without effect while the presenter is disabled.
		if (!presenterListener.isEnabled()) {
			return;
		}

		// After 500 ms the city goes to whatever page is current at that moment, which may differ
		// from the one selected.
		uiHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Fragment fragment = getFragmentAt(viewPager.getCurrentItem());
				if (fragment instanceof FeedListBaseFragment) {
					((FeedListBaseFragment) fragment).onCityChanged(city);
				}
			}
		}, 500L);
	}

	@Override
	public boolean isExpanded() {
		return refreshPending;
	}

	@Override
	public void collapse() {
		refreshPending = false;
	}

	private void fetchHotNewsConfig() {
		if (feedsCallback != null) {
			// Config parsing runs through ThreadManager; failures are ignored, leaving any
			// existing cache strategy unchanged.
			feedsCallback.onJsonLoaded(new Callbacks.Callback2<JSONObject>() {
				@Override
				public void onSuccess(final JSONObject result) {
					ThreadManager.getInstance().post(new Runnable() {
						@Override
						public void run() {
							FeedsCacheStrategyUtils.parseCacheStrategy(result);
						}
					});
				}

				@Override
				public void onFailure(IOException e) {
				}
			});
		}
	}

	/**
	 * Delivered on the main thread. HomeViewCallback pages get onScrollChanged(4, 5); other pages
	 * map category 11 to host position 1 and category 12 to position 2.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onHotNewsRefreshEvent(HotNewsRefreshEvent event) {
		LogUtils.debug("HotNewsModuleFragment", "onHotNewsRefreshEvent");
		Fragment currentFragment = getCurrentFragment();
		if (currentFragment instanceof HomeViewCallback) {
			((HomeViewCallback) currentFragment).onScrollChanged(4, 5);
		} else if (currentFragment != null){
			if (mainPageCallback == null) {
				return;
			}

			int currentIndex = viewPager.getCurrentItem();
			ChannelItem item = getChannelItems().get(currentIndex);
			if (item == null) {
				return;
			}

			if (item.getCategory() == 11) {
				mainPageCallback.setPosition(1);
			} else if (item.getCategory() == 12) {
				mainPageCallback.setPosition(2);
			}
		}
	}

	public void setUserVisible(boolean visible) {
		// The static flag is stored even before views exist. Rotation runs only when the screen is
		// both visible and resumed; the current page then receives the visibility or edit-mode
		// change.
		sVisibleToUser = visible;
		if(viewPager == null) {
			return;
		}
		if (sVisibleToUser && sResumed) {
			hotWordPresenter.resume();
		} else {
			hotWordPresenter.pause();
		}

		Fragment fragment = getCurrentFragment();
		if (fragment instanceof FeedListBaseFragment) {
			((FeedListBaseFragment) fragment).onAdVisibilityChanged(visible);
		} else if (fragment instanceof MyFollowedChannelFragment) {
			((MyFollowedChannelFragment) fragment).setEditMode(visible);
		}
	}

	public static boolean isVisibleToUser() {
		return sVisibleToUser;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Static, so the state is shared with every other instance of this fragment.
		sResumed = true;
		if (isVisibleToUser()) {
			hotWordPresenter.resume();
			if (isSearchOpened) {
				// 从搜索页返回后切换到下一个热词
				isSearchOpened = false;
				// The first resume after initData, and on API 22 and lower, advances the word
				// through a 100 ms message; API 23 and up advances it immediately.
				if (isFirstResume) {
					isFirstResume = false;
					messageHandler.sendEmptyMessageDelayed(0, 100L);
				} else {
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
						hotWordPresenter.showNextWord();
					} else {
						messageHandler.sendEmptyMessageDelayed(0, 100L);
					}
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Rotation pauses only if the screen was visible; otherwise setUserVisible had already
		// paused it.
		sResumed = false;
		if (isVisibleToUser()) {
			hotWordPresenter.pause();
		}
	}

    private com.vivo.browser.feeds.ui.callback.JsonCallback strategyCallback;

    public void setStrategyCallback(com.vivo.browser.feeds.ui.callback.JsonCallback strategyCallback) {
        this.strategyCallback = strategyCallback;
    }
}
