/*
 * Shows every entrance of one category in a four-column grid, built from the entrance list and
 * category id that the launching intent carries. The grid adapter reads the fields that
 * parseIntentData fills, so that call has to come before initContentView.
 */
package com.vivo.video.online.shortvideo.entrancecategory;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.ui.activity.BaseActivity;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.online.model.Entrance;
import com.vivo.video.online.shortvideo.entrancecategory.adapter.EntranceGridAdapter;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.topic.EntranceReportBean;
import com.vivo.video.shortvideo.R;

import java.util.List;

/**
 *
 * 异形入口 全部分类页
* */
@ReportClassDescription(classType = ClassType.ACTIVITY,description = "\u5f02\u5f62\u5165\u53e3 \u5168\u90e8\u5206\u7c7b\u9875")
public class EntranceCategoryDetailActivity extends BaseActivity {

    /**
     * Entrances to show. This stays null if there is no intent or no "category_list" extra, and
     * then the grid shows no cells.
     */
    private List<Entrance> entrances;
    private int categoryId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_entrance_category_detail;
    }

    @Override
    protected void parseIntentData() {
        super.parseIntentData();
        Intent intent = getIntent();
        if (null != intent) {
            entrances = intent.getParcelableArrayListExtra("category_list");
            // The category id defaults to 0 when the extra is absent. It goes to every cell for
            // click reports and to the page-view report below.
            categoryId = intent.getIntExtra("category_id",0);
        }
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        RecyclerView recyclerView = findViewById(R.id.rv_category);
        ImageLoadListener  imageLoadListener= new ImageLoadListener(this);
        // channel position -1, source type 2 (category detail page)
        EntranceGridAdapter adapter = new EntranceGridAdapter(this, categoryId,entrances
                ,imageLoadListener,-1,2);
        // Four columns, so 9 entrances fill two full rows and one cell of a third row.
        recyclerView.setLayoutManager(new GridLayoutManager(this,4));
        recyclerView.setAdapter(adapter);
        // Page-view event that carries only the category id, sent each time the content view is
        // set up.
        ReportFacade.onTraceDelayEvent("132|001|02|051",
                new EntranceReportBean(String.valueOf(categoryId)));
    }

    @Override
    protected int getHeaderTitleRes() {
        return R.string.entrance_category_all;
    }


    @Override
    protected boolean supportsSwipeBack() {
        return true;
    }

    /**
     * The title bar's back button simply closes this page.
     */
    @Override
    protected void onTitleLeftButtonClicked() {
        finish();
    }
    @Override
    protected boolean usesCustomStatusBar() {
        return true;
    }

}
