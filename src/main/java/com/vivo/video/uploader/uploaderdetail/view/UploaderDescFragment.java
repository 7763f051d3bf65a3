/*
 * Shows an uploader's description in an expandable text view, reading it from the "uploader_desc"
 * argument in parseIntentData and applying it once initContentView has built the view.
 */
package com.vivo.video.uploader.uploaderdetail.view;

import android.os.Bundle;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.ui.fragment.BaseFragment;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.uploader.R;

import vivo.comment.widget.UploaderExpandableTextView;

@ReportClassDescription(classType = ClassType.FRAGMENT, description = "用于解决coordinateLayout冲突，替换布局内framelayout展示up主详情")
public class UploaderDescFragment extends BaseFragment {

    private String description;

    @Override
    protected void parseIntentData() {
        super.parseIntentData();
        Bundle arguments = getArguments();
        if (arguments != null) {
            description = arguments.getString("uploader_desc");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uploader_desc_layout;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        UploaderExpandableTextView tv = (UploaderExpandableTextView) findView(R.id.uploader_desc);
        // News hosts show two lines before collapsing and every other host shows one, so set this
        // before the text to fix the folded height.
        tv.setDefaultShowLineNumber(HostApp.isNews() ? 2 : 1);
        // When there are no arguments or no description, setText is skipped and the view keeps
        // what the layout gave it.
        if (description != null) {
            tv.setText(description);
        }
    }
}
