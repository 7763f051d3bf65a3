/*
 * Hosts the uploader profile fragment and sends report events on entering and leaving. Parameters
 * come either from a data URI, whose first two path segments give the uploader id and the source,
 * or from intent extras. The extras also carry the request id, algorithm id, position,
 * first-request flag and detail-page source. initContentView adds a fragment built from these
 * fields. onResume stamps the time from which onDestroy works out the reported stay.
 */
package com.vivo.video.uploader.ugcuploader.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.vivo.video.baselibrary.ui.activity.BaseActivity;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.baselibrary.utils.StatusBarUtils;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.uploader.R;
import com.vivo.video.uploader.ugcuploader.bean.UgcUploaderExposeBean;
import com.vivo.video.uploader.ugcuploader.dialog.UgcUploaderFragment;

import java.util.List;

public class UgcUploaderActivity extends BaseActivity {
    /**
     * up主id
     */
    private String uploaderId;
    /**
     * profile来源
     */
    private String source;

    private String requestId;
    private String algId;
    private int detailPageSource;
    private int posId;

    /**
     * Wall-clock milliseconds of the latest onResume, so the exit duration counts from the most
     * recent resume, not from creation.
     */
    private long resumeTime;
    private boolean firstReq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setStatusBarLightMode(this, false);
        }
        reportEnter();
    }

    @Override
    protected void parseIntentData() {
        super.parseIntentData();
        parseIntent();
    }

    /**
     * 解析路由跳转携带的参数
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (null == intent) {
            return;
        }
        Uri uri = intent.getData();
        // The URI path needs at least two segments. For example, "/u1/share" gives id "u1" and
        // source "share". A single segment stores the id, then finishes the activity.
        if (uri != null) { // 三方跳转，如url
            List<String> pathSegments = uri.getPathSegments();
            if (EmptyUtils.isCollectionEmpty(pathSegments)) {
                finish();
                return;
            }
            uploaderId = pathSegments.get(0);
            if (pathSegments.size() < 2) {
                finish();
                return;
            }
            source = pathSegments.get(1);
        } else { // 界面路由参数
            Bundle args = intent.getExtras();
            // Without extras every field stays at its default.
            if (args == null) {
                return;
            }
            uploaderId = args.getString("uploader_id");
            source = args.getString("source");
            requestId = args.getString("request_id");
            algId = args.getString("alg_id");
            firstReq = args.getBoolean("first_req");
            posId = args.getInt("pos_id");
            detailPageSource = args.getInt("detail_page_source");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uploader_activity_fragment_layout;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        FragmentManager fm = getSupportFragmentManager();
        if (null == fm) {
            finish();
            return;
        }
        UgcUploaderFragment fragment = UgcUploaderFragment.newInstance(uploaderId, source, requestId, algId, firstReq, posId);
        // commitAllowingStateLoss lets the add go through even after the activity state has been
        // saved, at the cost of losing the transaction if that state is restored.
        fm.beginTransaction().add(R.id.detail_container, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        reportExit();
    }

    private void reportEnter() {
        UgcUploaderExposeBean reportBean = new UgcUploaderExposeBean();
        reportBean.upId = uploaderId;
        reportBean.upSource = source;
        reportBean.algId = algId;
        // initStatusBar returns the request id, with an empty id turned into null.
        reportBean.requestId = initStatusBar();
        ReportFacade.onTraceImmediateEvent("011|001|02|156", reportBean);
    }

    private void reportExit() {
        // Integer division truncates to whole seconds; for example, 5,900 ms is reported as 5.
        long duration = (System.currentTimeMillis() - resumeTime) / (1000);
        // The boolean flag is sent as "1" or "0".
        String firstReqStr = firstReq ? "1" : "0";
        UgcUploaderExposeBean reportBean = new UgcUploaderExposeBean();
        reportBean.upId = uploaderId;
        reportBean.upSource = source;
        reportBean.detailPageSource = String.valueOf(detailPageSource);
        reportBean.duration = String.valueOf(duration);
        reportBean.algId = algId;
        reportBean.requestId = initStatusBar();
        reportBean.firstReq = firstReqStr;
        reportBean.posId = String.valueOf(posId);
        ReportFacade.onTraceImmediateEvent("011|001|58|156", reportBean);
    }

    /**
     * Returns requestId, or null when requestId is null or empty.
     */
    private String initStatusBar() {
        String resource = null;
        if (!TextUtils.isEmpty(requestId)) {
            resource = requestId;
        }
        return resource;
    }

    @Override
    protected boolean supportsSwipeBack() {
        return false;
    }

    @Override
    protected boolean usesCustomStatusBar() {
        return false;
    }
}
