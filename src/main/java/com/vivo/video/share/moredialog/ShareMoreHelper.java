/*
 * Builds the list of installed apps that accept plain-text shares and shows it either as pages of
 * eight in ShareMoreDialog or as a single grid in ShareMorePopView. queryShareInfos turns each
 * ACTION_SEND handler into a ShareInfo with a ready-made share intent and settings intent.
 * groupShareInfos keeps that list behind a weak reference and splits it into pages. Grouping can
 * start early on a serial executor through prepareGroupsAsync, and it is synchronized with the
 * grouping calls made when showing. Both show paths wrap the caller's listener so the dialog or
 * popup is dismissed before the event is passed on.
 */
package com.vivo.video.share.moredialog;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.ui.view.popupview.BottomPopupView;
import com.vivo.video.baselibrary.ui.view.popupview.PopupBuilder;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.share.ShareData;
import com.vivo.video.share.ShareDialogManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 *
 * 点击分享，弹框显示所有分享方式的帮助类
 */
public class ShareMoreHelper {

    /**
     * A weak reference held by this helper. Once the list is collected it is queried
     * again. Cached items keep the share intents built from the ShareData of the helper that
     * queried them.
     */
    private WeakReference<List<ShareInfo>> cachedShareList; // 缓存所有的分享item

    /**
     * The caller's listener; each show path wraps it and calls it after dismissing its view.
     */
    private ShareItemListener listener;

    /**
     * Edge length in pixels of the square favicon: 150 below API 21, otherwise 200.
     */
    private static final int iconSize = Build.VERSION.SDK_INT < 21 ? 150 : 200;

    private Context context;
    private ShareData shareParams;
    /**
     * Filled once per helper; later calls leave it unchanged even when the cached list is queried
     * again.
     */
    private List<List<ShareInfo>> groupedShareInfos = new LinkedList<>(); // 分组后的分享应用

    public ShareMoreHelper(Context context, ShareData shareData) {
        this.context = context;
        this.shareParams = shareData;
    }

    /**
     * 给所有的分享应用分组，每组8个
     */
    private synchronized void groupShareInfos() {
        // Queries again when the weak reference is unset, was cleared, or holds an empty list, and
        // stores the new result.
        List<ShareInfo> infos = cachedShareList == null ? null : cachedShareList.get();
        if (EmptyUtils.isCollectionEmpty(infos)) {
            infos = queryShareInfos();
            cachedShareList = new WeakReference<>(infos);
        }
        // Grouping runs only once, so a list queried again here is used only by createPopupView.
        if (!groupedShareInfos.isEmpty()) {
            return;
        }
        for (int i = 0; i < infos.size(); i++) {
            // 每8个分一组
            ShareInfo app = infos.get(i);
            // Starts a new group whenever i is a multiple of 8 and no group for that block exists
            // yet; for example, 10 items give groups of 8 (indexes 0 to 7) and 2 (indexes 8 and
            // 9).
            if (i / 8 == groupedShareInfos.size() && i % 8 == 0) {
                List<ShareInfo> group = new ArrayList<>(8);
                group.add(app);
                groupedShareInfos.add(group);
            }else {
                groupedShareInfos.get(groupedShareInfos.size() - 1).add(app);
            }
        }
    }

    /**
     * 异步进行分享应用分组
     */
    public void prepareGroupsAsync() {
        // Runs on the serial executor, and the synchronized grouping keeps it from running at the
        // same time as a grouping started by showShareDialog.
        ThreadPools.getSerialExecutor().execute(() -> groupShareInfos());
    }


    /**
     * 显示分享弹框
     */
    public void showShareDialog() {
        // The lock makes a grouping already running on the executor finish before this check, so
        // the list is not built twice.
        synchronized (this) {
            if (EmptyUtils.isCollectionEmpty(groupedShareInfos)) {
                groupShareInfos();
            }
        }
        // An empty query result leaves no groups, and then no dialog is shown.
        if (EmptyUtils.isCollectionEmpty(groupedShareInfos)) {
            Logger.error("ShareMoreDialogHelper", "mGroupAppInfo is empty,initData has error !");
            return;
        }
        // The dialog reads this helper's grouped list directly.
        ShareMoreDialog dialog = new ShareMoreDialog(context, groupedShareInfos);
        dialog.setOnShareListener(new ShareItemListener() {
            @Override
            public void onItemClick(ShareInfo item, boolean shareSuccess) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onItemClick(item, shareSuccess);
                }
            }

            @Override
            public void onItemLongClick(ShareInfo item) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onItemLongClick(item);
                }
            }
        });
        dialog.show();
    }


    /**
     * 创建分享弹框
     */
    public BottomPopupView createPopupView() {
        // Runs the synchronized grouping only to fill the flat cached list; the popup shows that
        // list without paging.
        if (cachedShareList == null || EmptyUtils.isCollectionEmpty(cachedShareList.get())) {
            groupShareInfos();
        }
        // Returns null with only a log entry when no share targets were found.
        if (cachedShareList == null || EmptyUtils.isCollectionEmpty(cachedShareList.get())) {
            Logger.error("ShareMoreDialogHelper", "mAppInfoList is empty,initData has error !");
            return null;
        }
        // The popup gets the flat list as a single grid, and its listener must be set before show
        // so the popup's create step can hand it to the adapter.
        ShareMorePopView popupView = new ShareMorePopView(context, cachedShareList.get());
        popupView.setOnItemClickListener(new ShareItemListener() {
            @Override
            public void onItemClick(ShareInfo item, boolean shareSuccess) {
                popupView.dismiss();
                if (listener != null) {
                    listener.onItemClick(item, shareSuccess);
                }
            }

            @Override
            public void onItemLongClick(ShareInfo item) {
                popupView.dismiss();
                if (listener != null) {
                    listener.onItemLongClick(item);
                }
            }
        });
        PopupBuilder.with(context)
                .hasShadowBg(false)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .autoDismiss(true)
                .asCustom(popupView).show();
        return popupView;
    }

    public void setOnShareListener(ShareItemListener listener) {
        this.listener = listener;
    }

    /**
     * 获取视频应用所有的分享方式
     */
    private List<ShareInfo> queryShareInfos() {
        // Records the start time so the final log line can report how long the query took.
        long startTime = System.currentTimeMillis();
        Logger.info("ShareMoreDialogHelper", "getShareMoreAppInfo start");
        final List<ShareInfo> shareItems = new ArrayList<>();
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(share, 0);
            // Sorts the handlers by their display label before they are filtered.
            Collections.sort(resolveInfoList, new ResolveInfo.DisplayNameComparator(pm));

            for (ResolveInfo info : resolveInfoList) {
                if (info == null || info.activityInfo == null) {
                    continue;
                }
                ActivityInfo ai = info.activityInfo;
                // 跳过视频应用本身、QlinkShareJumpActivity 及 ShareDialogManager 中已有的分享项
                if (TextUtils.equals(ai.packageName, context.getPackageName()) ||
                        "cooperation.qlink.QlinkShareJumpActivity".equals(ai.name) ||
                        ShareDialogManager.hasShareItemWithPackage(ai.name)) {
                    continue;
                }

                CharSequence label = info.loadLabel(pm);
                Drawable icon =loadAppIcon(ai);
                // Entries whose icon could not be loaded as a bitmap, or that have no label, are
                // left out.
                if (icon == null || label == null) {
                    continue;
                }
                ShareInfo item = new ShareInfo();
                item.packageName = ai.packageName;
                item.label = label.toString();
                item.icon = icon;
                // Each item gets its own explicit intent with the URL as both plain and HTML text
                // and the title as subject, aimed at this exact activity through setComponent.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareParams.url);
                shareIntent.putExtra(Intent.EXTRA_HTML_TEXT, shareParams.url);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareParams.title);
                // The screenshot is scaled again for every item, and the favicon extra is left out
                // when there is no screenshot or scaling fails.
                Bitmap favicon = loadFaviconBitmap();
                if(favicon != null){
                    shareIntent.putExtra("share_favicon", favicon);
                }
                shareIntent.setComponent(new ComponentName(ai.packageName, ai.name));
                item.shareIntent = shareIntent;
                // The long-press target: the system app-details page, addressed by a package: URI.
                Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                settingsIntent.setData(Uri.parse("package:" + ai.packageName));
                item.settingsIntent = settingsIntent;

                shareItems.add(item);
            }
        } catch (Exception e) {
            Logger.error("ShareMoreDialogHelper", String.format("getShareMoreAppInfo failed,e.getMessage: %s" , e.getMessage()));
        }
        Logger.info("ShareMoreDialogHelper", String.format("getShareMoreAppInfo end,use time: %s,data size:%s" , (System.currentTimeMillis() - startTime), shareItems.size()));
        return shareItems;
    }

    /**
     * 将分享数据中的截图缩放为favicon
     */
    private Bitmap loadFaviconBitmap() {
        if (shareParams == null) {
            return null;
        }

        Bitmap shot = shareParams.screenshot;
        if (shot == null) {
            return null;
        }

        Bitmap bitmap = null;
        try {
            // Scales to a square with filtering, whatever the screenshot's aspect ratio; running
            // out of memory leaves the favicon null.
            bitmap = Bitmap.createScaledBitmap(shot, iconSize, iconSize, true);
        } catch (OutOfMemoryError e) {
            Logger.logException(e);
        }
        return bitmap;
    }

    /**
     * 获取应用程序图标
     */
    private Drawable loadAppIcon(ActivityInfo ai) {
        // Wraps the loader's bitmap using this context's resources; a null bitmap gives null, and
        // the query loop then skips the item.
        Bitmap icon = ActivityIconLoader.getInstance().loadAppIcon(ai);
        if (icon != null) {
            return new BitmapDrawable(context.getResources(), icon);
        }
        return null;
    }
}
