/*
 * Shows the uploaders the user follows as a paged list, mixing regular uploaders with live
 * uploaders returned by the same request. initData installs loadCallback and calls loadUploaders,
 * which sends a page request through AttentionUpRequest and, while no cached rows are held, reads
 * stored UpUserInfoEntity rows on a worker thread and hands them to the main thread. Each
 * successful page is merged into one ordered list, replaces or extends the shown data depending on
 * pageNumber, and gets local last-publish times copied from the cache. Follow-state events update
 * items in place and, while the screen is paused, set needRefresh so onResume reloads from the
 * first page.
 */
package com.vivo.video.uploader.attention;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.vivo.video.app.init.AppInitializer;
import com.vivo.video.baselibrary.event.UploaderUpdateEvent;
import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.style.Style;
import com.vivo.video.baselibrary.ui.activity.BaseActivity;
import com.vivo.video.baselibrary.ui.dialog.OnlineVideoLoadingDialog;
import com.vivo.video.baselibrary.ui.view.RefreshableView;
import com.vivo.video.baselibrary.ui.view.StatusViewHolder;
import com.vivo.video.baselibrary.ui.view.net.NetErrorPageView;
import com.vivo.video.baselibrary.ui.view.recyclerview.DefaultLoadMoreWrapper;
import com.vivo.video.baselibrary.ui.view.recyclerview.ExposeCallback;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.baselibrary.utils.IdUtils;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.online.dispatch.OnlineDispatcherProxy;
import com.vivo.video.online.interest.event.UpInterestEvent;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.uploader.AttentionUpListReportBean;
import com.vivo.video.sdk.report.inhouse.uploader.UploaderFromBean;
import com.vivo.video.uploader.R;
import com.vivo.video.uploader.attention.model.UpUserInfoSaver;
import com.vivo.video.uploader.bean.LiveUploadersBean;
import com.vivo.video.uploader.bean.UpUserInfoBean;
import com.vivo.video.uploader.callback.CallbackHolder;
import com.vivo.video.uploader.header.UploaderTitleView;
import com.vivo.video.uploader.net.UploaderUrls;
import com.vivo.video.uploader.net.input.QueryDynamicsInput;
import com.vivo.video.uploader.net.output.LiveUploadDetail;
import com.vivo.video.uploader.net.output.LiveUploadDetailBean;
import com.vivo.video.uploader.recommend.RecommendUploaderActivity;
import com.vivo.video.uploader.recommend.UploaderIconReporter;
import com.vivo.video.uploader.recommend.UploaderInterestReporter;
import com.vivo.video.uploader.recommend.adapter.UploaderAdapter;
import com.vivo.video.uploader.storage.AttentionUpRequest;
import com.vivo.video.uploader.storage.UpUserInfoDbManager;
import com.vivo.video.uploader.storage.UpUserInfoEntity;
import com.vivo.video.uploader.storage.UploaderItem;
import com.vivo.video.uploader.uploaderdetail.view.UploaderActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ReportClassDescription(
    classType = ClassType.ACTIVITY,
    description = "已关注的Up主",
    author = "jdoe"
)
public class AllConcernedUploaderActivity
    extends BaseActivity
    implements
    DefaultLoadMoreWrapper.OnLoadMoreListener,
    ExposeCallback<UploaderItem>,
    UploaderAdapter.OnUploaderActionListener {
  private RecyclerView recyclerView;
  private UploaderAdapter adapter;

  /**
   * Wraps adapter to add the load-more footer; data is replaced and appended through this wrapper,
   * not through adapter directly.
   */
  private DefaultLoadMoreWrapper loadMoreWrapper;
  private AttentionUpRequest uploaderRepository;
  private CallbackHolder.ListCallback<UpUserInfoBean, LiveUploadersBean> loadCallback;
  private OnlineVideoLoadingDialog loadingDialog;
  private QueryDynamicsInput queryInput;
  /**
   * Index of the next page to request; it grows only after a non-empty page, and 0 makes onSuccess
   * replace the list instead of appending.
   */
  private int pageNumber = 0;

  /**
   * Ids of every uploader added from a response, across all pages; the event handlers only touch
   * items whose id is in here. It is only ever added to, so a reload can add duplicates, which
   * contains does not mind.
   */
  private List<String> followedIds = new ArrayList<>();
  private int fromSource;
  /**
   * Set by the event handlers when a follow change succeeds while paused; onResume then reloads
   * page 0, and loadUploaders clears it and sends a null type for that one request.
   */
  public boolean needRefresh = false;
  /**
   * Paging cursor sent with each request: the last publish time of the final regular uploader in
   * the previous page, or -1 to start over.
   */
  private long lastPublishTime = -1;
  /**
   * Query type returned with the last page, sent back on the next request unless needRefresh is
   * set.
   */
  private String uploaderType;
  /**
   * Whether the last response reported more pages; when false, onLoadMore shows the no-more text
   * instead of requesting.
   */
  private boolean hasMore;
  /**
   * True between onPause and onResume; lets the event handlers tell changes made on another
   * screen.
   */
  private boolean paused;
  /**
   * Stored uploader rows used to copy local last-publish times into new items and to persist
   * clicks; replaced only by a non-empty database read.
   */
  private List<UpUserInfoEntity> cachedUploaders = new ArrayList<>();
  private View emptyView;

  @Override
  protected boolean usesCustomStatusBar() {
    // Follows supportsSwipeBack, which returns true here.
    return supportsSwipeBack();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.uploader_all_concerned_activity;
  }

  @Override
  protected StatusViewHolder createHeaderView() {
    return new UploaderTitleView(this);
  }

  @Override
  protected void onTitleRightButtonClicked() {}

  @Override
  protected void onTitleLeftButtonClicked() {
    finish();
  }

  @Override
  public void setTitle(int resourceId) {
    super.setTitle(resourceId);
  }

  @Override
  protected boolean supportsSwipeBack() {
    return true;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with the register call in initContentView.
    EventBus.getDefault().unregister(this);
  }

  @Override
  protected boolean isErrorPageEnabled() {
    return true;
  }

  @Override
  protected void initContentView() {
    super.initContentView();
    emptyView = findViewById(R.id.empty_view);
    recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    ImageLoadListener imageLoadListener = new ImageLoadListener(this);
    adapter = new UploaderAdapter(this, this, String.valueOf(15),
        imageLoadListener);
    loadMoreWrapper = new DefaultLoadMoreWrapper(this, adapter, imageLoadListener);
    loadMoreWrapper.setOnLoadMoreListener(this);
    // The wrapper, not the raw adapter, is attached so the footer and load-more callbacks work.
    recyclerView.setAdapter(loadMoreWrapper);
    headerView.getEndView().setOnClickListener(v -> openRecommendUploaders());
    // Registered here so both onInterestChanged handlers receive events once the list exists.
    EventBus.getDefault().register(this);
    AppInitializer.init();
    Style.setMode(1);
  }

  private void loadCachedUploaders() {
    // The query runs off the main thread; any exception is logged and the empty list is passed on,
    // which setCachedUploaders ignores.
    ThreadPools.getThreadPoolExecutor().execute(() -> {
      List<UpUserInfoEntity> upUserInfos = new ArrayList<>();
      try {
        upUserInfos = UpUserInfoDbManager.getInstance().getDaoSession()
            .getUpUserInfoEntityDao().queryBuilder().list();
      } catch (Exception e) {
        Logger.error(e);
      }
      setCachedUploaders(upUserInfos);
    });
  }

  private void setCachedUploaders(List<UpUserInfoEntity> upUserInfoEntityList) {
    // The field is written on the main thread executor; an empty result keeps the current list, so
    // the next loadUploaders tries the database again.
    ThreadPools.getMainThreadExecutor().execute(() -> {
      if (!EmptyUtils.isCollectionEmpty(upUserInfoEntityList)) {
        cachedUploaders = upUserInfoEntityList;
      }
    });
  }


  private void openRecommendUploaders() {
    RecommendUploaderActivity.start(this, 2);
    ReportFacade.onTraceImmediateEvent("067|002|01|051", null);
  }

  @Override
  protected void initData() {
    // Source code from the caller, defaulting to 0; it is sent only with the first-page report.
    fromSource = getIntent().getIntExtra("from", 0);
    uploaderRepository = new AttentionUpRequest();
    loadCallback = new CallbackHolder.ListCallback<UpUserInfoBean, LiveUploadersBean>() {
      @Override
      public void onSuccess(List<UpUserInfoBean> items, List<LiveUploadersBean> liveUserInfoBeans,
          boolean haveMore, String type) {
        uploaderType = type;
        hasMore = haveMore;
        showLoading(false);
        showContent();
        // Regular uploaders become type-1 items and alone set the cursor, since live entries are
        // merged in afterwards.
        List<UploaderItem> uploaderItems = buildUploaderItems(items);
        updateLastPublishTime(uploaderItems);
        // Merged page order is live-now type-1 entries, regular uploaders, not-live type-1, then
        // not-live type-2. For example live list [A live type 1, B not live type 1, C not live
        // type 2] with regular [U1, U2] gives [A, U1, U2, B, C].
        List<UploaderItem> appendItems = new ArrayList<>();
        addLiveNowUploaders(appendItems, liveUserInfoBeans);
        appendItems(appendItems, uploaderItems);
        addLiveUploaders(appendItems, liveUserInfoBeans);
        addInterestLiveUploaders(appendItems, liveUserInfoBeans);

        // A page holding only live entries still counts as non-empty.
        if (appendItems != null && appendItems.size() > 0) {
          showEmptyView(false);
          // Page 0 replaces whatever is shown, which is how a reload from onResume discards the
          // old list.
          if (pageNumber == 0) {
            ReportFacade.onTraceImmediateEvent("067|001|02|051",
                new UploaderFromBean(fromSource));
            loadMoreWrapper.replaceData(appendItems);
          } else {
            loadMoreWrapper.appendData(appendItems, "", true);
          }
          pageNumber++;
          // For each cached row, the first item with the same uploader id gets the stored local
          // time; live items have no upUserInfoBean and are skipped. If the database read has not
          // arrived yet, nothing is copied for this page.
          for (UpUserInfoEntity upUserInfo : cachedUploaders) {
            for (UploaderItem uploaderItem : appendItems) {
              if (uploaderItem.upUserInfoBean == null) {
                continue;
              }
              if (upUserInfo.getUploaderId().equals(uploaderItem.upUserInfoBean.uploaderId)) {
                uploaderItem.upUserInfoBean
                    .setLocalLastPublishTime(upUserInfo.getLocalLastPublishTime());
                break;
              }
            }
          }
          // Redraws every row so the copied local times show.
          loadMoreWrapper.refreshAll();
        } else if (pageNumber == 0) {
          showEmptyView(true);
        } else {
          loadMoreWrapper
              .showNoMoreDataMsg(ResourceUtils.getString7(R.string.load_more_no_more));
        }
        OnlineDispatcherProxy.getInstance().release();
      }

      @Override
      public void onError(NetException e) {
        showLoading(false);
        loadMoreWrapper.showLoadFailed();
        // The error page appears only when nothing has been loaded yet; otherwise the footer's
        // failed state is all that changes.
        if (adapter.getItemCount() == 0) {
          showErrorPage(-1);
        }
      }
    };
    loadUploaders();
    showLoading(true);
  }


  /**
   * Sets the next-page cursor from the last regular item, e.g. items with times 500 then 300 give
   * 300; a null or empty list, a null last item or a null bean gives -1.
   */
  private void updateLastPublishTime(List<UploaderItem> items) {
    if (items == null || items.size() < 1) {
      lastPublishTime = -1;
      return;
    }
    UploaderItem uploaderItem = items.get(items.size() - 1);
    if (uploaderItem == null) {
      lastPublishTime = -1;
      return;
    }
    UpUserInfoBean upUserInfoBean = uploaderItem.upUserInfoBean;
    if (upUserInfoBean == null) {
      lastPublishTime = -1;
      return;
    }
    lastPublishTime = upUserInfoBean.getLastPublishTime();
  }


  /**
   * Adds not-live entries with live user type 2 as type-6 items and records their ids in
   * followedIds.
   */
  private void addInterestLiveUploaders(List<UploaderItem> needFollowingUploaders,
      List<LiveUploadersBean> liveUserInfoBeans) {
    if (liveUserInfoBeans != null && !liveUserInfoBeans.isEmpty()
        && liveUserInfoBeans.size() > 0) {
      for (int i = 0; i < liveUserInfoBeans.size(); i++) {
        if (liveUserInfoBeans.get(i) != null && !liveUserInfoBeans.get(i).isLive()) {
          if (2 == liveUserInfoBeans.get(i).getLiveUserType()) {
            UploaderItem uploaderItem = new UploaderItem(6);
            uploaderItem.upLiveUserInfoBean = liveUserInfoBeans.get(i);
            uploaderItem.isInterest = true;
            followedIds.add(liveUserInfoBeans.get(i).getUploaderId());
            if (needFollowingUploaders != null) {
              needFollowingUploaders.add(uploaderItem);
            }
          }
        }
      }
    }
  }


  /**
   * Same as addInterestLiveUploaders but for not-live entries with live user type 1.
   */
  private void addLiveUploaders(List<UploaderItem> needFollowingUploaders,
      List<LiveUploadersBean> liveUserInfoBeans) {
    if (liveUserInfoBeans != null && !liveUserInfoBeans.isEmpty()
        && liveUserInfoBeans.size() > 0) {
      for (int i = 0; i < liveUserInfoBeans.size(); i++) {
        if (liveUserInfoBeans.get(i) != null && !liveUserInfoBeans.get(i).isLive()) {
          if (1 == liveUserInfoBeans.get(i).getLiveUserType()) {
            UploaderItem uploaderItem = new UploaderItem(6);
            uploaderItem.upLiveUserInfoBean = liveUserInfoBeans.get(i);
            uploaderItem.isInterest = true;
            followedIds.add(liveUserInfoBeans.get(i).getUploaderId());
            if (needFollowingUploaders != null) {
              needFollowingUploaders.add(uploaderItem);
            }
          }
        }
      }
    }
  }


  /**
   * A null regular list, which buildUploaderItems returns for a null response list, adds nothing.
   */
  private void appendItems(List<UploaderItem> needFollowingUploaders,
      List<UploaderItem> uploaderItems) {
    if (uploaderItems != null) {
      needFollowingUploaders.addAll(uploaderItems);
    }
  }

  /**
   * Adds entries that are live now with live user type 1; onSuccess calls it first so they head
   * the page.
   */
  private void addLiveNowUploaders(List<UploaderItem> needFollowingUploaders,
      List<LiveUploadersBean> liveUserInfoBeans) {
    if (liveUserInfoBeans != null && !liveUserInfoBeans.isEmpty()
        && liveUserInfoBeans.size() > 0) {
      for (int i = 0; i < liveUserInfoBeans.size(); i++) {
        if (liveUserInfoBeans.get(i) != null && liveUserInfoBeans.get(i).isLive()) {
          if (1 == liveUserInfoBeans.get(i).getLiveUserType()) {
            UploaderItem uploaderItem = new UploaderItem(6);
            uploaderItem.upLiveUserInfoBean = liveUserInfoBeans.get(i);
            uploaderItem.isInterest = true;
            followedIds.add(liveUserInfoBeans.get(i).getUploaderId());
            if (needFollowingUploaders != null) {
              needFollowingUploaders.add(uploaderItem);
            }
          }
        }
      }
    }
  }

  /**
   * Wraps each regular uploader as a type-1 item marked followed and records its id; returns null
   * rather than an empty list for null input.
   */
  private List<UploaderItem> buildUploaderItems(List<UpUserInfoBean> uploaderList) {
    if (uploaderList == null) {
      return null;
    }
    List<UploaderItem> needFollowingUploaders = new ArrayList<>();
    for (UpUserInfoBean items : uploaderList) {
      UploaderItem itemUp = new UploaderItem(1);
      itemUp.upUserInfoBean = items;
      itemUp.isInterest = true;
      needFollowingUploaders.add(itemUp);
      followedIds.add(items.uploaderId);
    }
    return needFollowingUploaders;
  }

  /**
   * Builds or updates the single reused query and sends it with loadCallback, so initData must
   * have run first.
   */
  private void loadUploaders() {
    // Starts the background cache read while no rows are held; that read runs alongside the
    // request.
    if (cachedUploaders == null || cachedUploaders.size() == 0) {
      loadCachedUploaders();
    }
    if (null == queryInput) {
      // Created on first use; later calls change only page number and cursor, so the other
      // constructor values stay as first given.
      queryInput = new QueryDynamicsInput(pageNumber, 20, 90000, lastPublishTime, true);
    } else {
      queryInput.setPageNumber(pageNumber);
      queryInput.setLastPublishTime(lastPublishTime);
    }
    // needRefresh is one-shot: the reload request carries a null type, and later pages send the
    // type from that reload's response.
    if (needRefresh) {
      needRefresh = false;
      queryInput.setType(null);
    } else {
      queryInput.setType(uploaderType);
    }
    uploaderRepository.requestAttentionUps(loadCallback, queryInput);
  }

  @Override
  public void onLoadMore(int orderId) {
    // hasMore comes from the latest response, so it is false until the first page arrives.
    if (hasMore) {
      loadUploaders();
    } else {
      loadMoreWrapper
          .showLoadingText(ResourceUtils.getString7(R.string.load_more_no_more));
    }
  }


  @Override
  public void onInterestClick(int uploaderItemIndex) {

  }

  /**
   * Live uploaders who are live now only trigger a detail request and reports, then return without
   * opening UploaderActivity; other live uploaders and regular uploaders open it with their id,
   * follow state and entry source.
   */
  @Override
  public void onItemClick(UploaderItem item) {
    Intent intent = new Intent(this, UploaderActivity.class);
    LiveUploadersBean liveUser = item.upLiveUserInfoBean;
    if (liveUser != null) {
      if (liveUser.isLive()) {
        // The response's uploader fields feed the report and the dispatcher call; a null body or
        // uploader does nothing, and so does a failure.
        EasyNet.startRequest(UploaderUrls.liveDetail,
            new LiveUploadDetailBean(liveUser.getUploaderId()),
            new INetCallback<LiveUploadDetail>() {
              @Override
              public void onSuccess(NetResponse<LiveUploadDetail> response) {
                LiveUploadDetail body = response.getData();
                if (body != null) {
                  if (body.getUploader() != null) {
                    ReportFacade.onTraceImmediateEvent("066|003|01|051",
                        new AttentionUpListReportBean(body.getUploader().getUploaderId(),
                            "1",
                            "2",
                            "1"));

                    OnlineDispatcherProxy.getInstance()
                        .reportVideoEvent(AllConcernedUploaderActivity.this,
                            IdUtils.parseId(body.getUploader().getChannelId()),
                            IdUtils.parseId(body.getUploader().getChildChannelId()), 1,
                            IdUtils.parseId(body.getUploader().getPartnerUploaderId()),
                            3);
                  }
                }
              }

              @Override
              public void onFailure(NetException e) {

              }
            });
        return;
      } else {
        ReportFacade.onTraceImmediateEvent("066|003|01|051",
            new AttentionUpListReportBean(liveUser.getUploaderId(),
                "1",
                "2",
                "0"));
      }
      intent.putExtra("uploader_id", liveUser.getUploaderId());
      // Live user type 2 also passes name, the first avatar URL when present, age, sex and fan
      // count to the detail screen.
      if (liveUser.getLiveUserType() == 2) {
        intent.putExtra("uploader_type", 7);
        intent.putExtra("entry_from", 15);
        intent.putExtra("user_name", liveUser.getName());
        if (liveUser.getUserIcons() != null && !liveUser.getUserIcons().isEmpty()
            && liveUser.getUserIcons().get(0) != null) {
          intent.putExtra("user_avatar",
              liveUser.getUserIcons().get(0).getUrl());
        }
        intent.putExtra("user_age", liveUser.getAge());
        intent.putExtra("user_sex", liveUser.getSex());
        intent.putExtra("user_follow_num", liveUser.getFansCount());
      } else {
        intent.putExtra("uploader_type", 6);
      }
    } else if (item.upUserInfoBean != null) {
      // The second report field is "0" when the server publish time is newer than the stored local
      // time and "1" otherwise; e.g. 900 against 800 gives "0".
      ReportFacade.onTraceImmediateEvent("066|003|01|051",
          new AttentionUpListReportBean(item.upUserInfoBean.getUploaderId(),
              item.upUserInfoBean.lastPublishTime > item.upUserInfoBean
                  .getLocalLastPublishTime() ? "0" : "1",
              "1",
              "0"));
      // The report above reads the old local time before it is overwritten here, so the next click
      // on the same item reports "1".
      updateLocalEntity(item);
      item.upUserInfoBean.setLocalLastPublishTime(item.upUserInfoBean.getLastPublishTime());
      loadMoreWrapper.refreshAll();
      // Posts the uploader id with its publish time on the event bus.
      EventBus.getDefault().post(new UploaderUpdateEvent(item.upUserInfoBean.getUploaderId(),
          item.upUserInfoBean.getLastPublishTime()));
      intent.putExtra("uploader_id", item.upUserInfoBean.uploaderId);
    }
    // isInterest reflects follow changes already applied by the event handlers.
    intent.putExtra("follow_state", item.isInterest ? 1
        : 0);
    intent.putExtra("entry_from", 15);
    startActivity(intent);
  }

  /**
   * Finds the cached row for the item's uploader, writes its server publish time to both time
   * fields and saves it. Needs item.upUserInfoBean non-null, which onItemClick checks first.
   * Scanning stops at the first row with a null id, and nothing is saved when no row matches.
   */
  public void updateLocalEntity(UploaderItem item) {
    //更新页面对应的Up主的在本页面的数据库里出现时间戳
    if (cachedUploaders == null) {
      return;
    }
    for (UpUserInfoEntity upUserInfoEntity : cachedUploaders) {
      if (null == upUserInfoEntity.getUploaderId()) {
        return;
      }
      if (upUserInfoEntity.getUploaderId().equals(item.upUserInfoBean.uploaderId)) {
        upUserInfoEntity.setLastPublishTime(item.upUserInfoBean.lastPublishTime);
        upUserInfoEntity.setLocalLastPublishTime(item.upUserInfoBean.lastPublishTime);
        UpUserInfoSaver.save(upUserInfoEntity);
        break;
      }
    }
  }


  @Override
  protected RefreshableView createErrorPageView() {
    NetErrorPageView netErrorPageView = new NetErrorPageView(this);
    return netErrorPageView;
  }

  @Override
  protected void onErrorRefresh() {
    // Without a network only a toast is shown and the error page stays.
    if (NetworkUtils.isNetworkConnected() == false) {
      ToastUtils.showResource(R.string.uploader_net_not_available);
      return;
    }
    if (errorContainer != null) {
      errorContainer.setVisibility(View.GONE);
    }
    // The cursor resets to -1 but pageNumber is kept; it is 0 after a failed first page because it
    // only grows on non-empty successes.
    lastPublishTime = -1;
    loadUploaders();
    showLoading(true);
  }


  /**
   * Creates the dialog once and shows it only if not already showing; dismissAllowingStateLoss
   * avoids an exception when a response arrives after the activity state is saved.
   */
  private void showLoading(boolean show) {
    if (show) {
      if (loadingDialog == null) {
        loadingDialog = new OnlineVideoLoadingDialog();
      }
      if (!loadingDialog.isShowing()) {
        loadingDialog.show(getSupportFragmentManager(), "all_concerned_loading");
      }
    }

    if (!show && loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismissAllowingStateLoss();
    }
  }

  /**
   * Applies a successful follow change to the matching shown item; failed operations change
   * nothing. While paused, any successful change, shown id or not, schedules a reload on resume.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onInterestChanged(UpInterestEvent event) {
    if (event == null) {
      return;
    }
    String upId = event.mUpId;
    boolean interested = event.mInterested;
    boolean opSuccess = event.mOpSuccess;
    if (opSuccess && followedIds.contains(upId)) {
      UploaderItem item = adapter.findItemByUploaderId(upId);
      if (item != null) {
        item.isInterest = interested;
      }
    }
    if (opSuccess && paused) {
      needRefresh = true;
    }
  }

  /**
   * Same handling as the UpInterestEvent handler, for InterestChangeEvent.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onInterestChanged(com.vivo.video.online.event.InterestChangeEvent event) {
    if (event == null) {
      return;
    }
    String upId = event.upId;
    boolean interested = event.interested;
    boolean opSuccess = event.opSuccess;
    if (opSuccess && followedIds.contains(upId)) {
      UploaderItem item = adapter.findItemByUploaderId(upId);
      if (item != null) {
        item.isInterest = interested;
      }
    }
    if (opSuccess && paused) {
      needRefresh = true;
    }
  }


  /**
   * Each exposed batch is reported twice, once by the interest reporter and once by the icon
   * reporter, both keyed "15".
   */
  @Override
  public void onExpose(List<UploaderItem> dataList) {
    UploaderInterestReporter interestReporter = new UploaderInterestReporter();
    interestReporter.setInterestKey(String.valueOf(15));
    ReportHelper.reportBigDataAsync(dataList, interestReporter);

    UploaderIconReporter iconReporter = new UploaderIconReporter();
    iconReporter.setInterestKey(String.valueOf(15));
    ReportHelper.reportBigDataAsync(dataList, iconReporter);
  }

  @Override
  public void onBackPressed() {
    finish();
  }


  @Override
  protected void onResume() {
    super.onResume();
    paused = false;
    // Reloads from the first page so onSuccess replaces the list; loadUploaders clears
    // needRefresh.
    if (needRefresh) {
      pageNumber = 0;
      lastPublishTime = -1;
      loadUploaders();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    paused = true;
  }

  /**
   * Empty view and list are never visible together.
   */
  private void showEmptyView(boolean show) {
    emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
    recyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
  }
}
