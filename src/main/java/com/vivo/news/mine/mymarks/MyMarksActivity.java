/*
 * Hosts the favorites, comments and history pages in a ViewPager with tabs, plus a title bar with
 * back, edit and search buttons and a bottom bar with clear-all and delete buttons that appears in
 * edit mode. initContent looks up the views and showEmpty attaches every click handler, and
 * onPostInit then builds the three fragments and wires them into viewPager and tabLayout. The
 * activity is the fragments' MarksEditListener: they report selection changes back, and it enables
 * the edit button and relabels the delete button to match. The editing flag is shared by the edit
 * button, showError, onBackPressed and reportEditClick, and every button tap and page view is
 * reported through DataReporter with the current tab.
 */
package com.vivo.news.mine.mymarks;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.content.common.baseutils.SingleClickListener;
import com.vivo.content.common.baseutils.StatusBarUtils;
import com.vivo.news.base.report.DataReporter;
import com.vivo.news.base.ui.activity.BaseActivity;
import com.vivo.news.base.ui.uikit.HotNewsDialog;
import com.vivo.news.base.ui.util.TextViewHelper;
import com.vivo.news.base.ui.util.ViewUtils;
import com.vivo.news.base.utils.HotNewsLog;
import com.vivo.news.base.utils.TypefaceUtils;
import com.vivo.news.mine.R;
import com.vivo.news.mine.mymarks.comment.CommentFragment;
import com.vivo.news.mine.mymarks.contract.MarksActions;
import com.vivo.news.mine.mymarks.contract.MarksEditListener;
import com.vivo.news.mine.mymarks.favorite.FavoriteFragment;
import com.vivo.news.mine.mymarks.history.HistoryFragment;
import com.vivo.news.mine.mymarks.search.SearchMarkActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/mine/mymarks")
public class MyMarksActivity extends BaseActivity implements MarksEditListener {

    private View btnBackLayout, btnSearchLayout;
    private ViewPager viewPager;
    private MarksPagerAdapter pagerAdapter;
    private TabLayout tabLayout;
    private TextView titleTextView, editTextView;
    /**
     * True while edit mode is on; toggled by the edit button and cleared by showError.
     */
    private boolean editing;
    private TextView deleteTextView;
    private View btnActionLL, titleLayout;
    private TextView clearAll;
    /**
     * True below Android 6.0 (API 23); chooses how the title bar is kept clear of the status bar.
     */
    private boolean isPreMarshmallow;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_marks;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate because initContent reads it; if the base class runs
        // initContent from onCreate, the flag must already be set.
        isPreMarshmallow = Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
        super.onCreate(savedInstanceState);
        // Below API 23 the status bar placeholder view is shown.
        if (isPreMarshmallow && statusBarView != null) {
            statusBarView.setVisibility(View.VISIBLE);
        }
        StatusBarUtils.setStatusBarLight(this);
    }

    @Override
    protected void initContent() {
        super.initContent();

        titleLayout = findViewById(R.id.title_container);

        // From API 23 the title container is instead pushed down by a top margin equal to the
        // status bar height, changing the params object in place.
        if (!isPreMarshmallow) {
            ViewGroup.MarginLayoutParams params = ViewUtils.getLayoutParams(titleLayout, ViewGroup.MarginLayoutParams.class);
            if (params != null) {
                params.topMargin = StatusBarUtils.getStatusBarHeight();
            }
        }

        btnBackLayout = findViewById(R.id.btn_back);
        ((ImageView) btnBackLayout).setImageDrawable(com.vivo.content.common.baseutils.ResourceUtils.getDrawable(R.drawable.hotnews_common_back_icon));
        titleTextView = (TextView) findViewById(R.id.my_marks_title);
        TypefaceUtils.applyPrimaryTypeface(titleTextView);
        editTextView = (TextView) findViewById(R.id.btn_edit);
        btnSearchLayout = findViewById(R.id.btn_search);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        btnActionLL = findViewById(R.id.btn_action_ll);
        clearAll = (TextView) findViewById(R.id.btn_clear_all);
        deleteTextView = (TextView) findViewById(R.id.btn_delete);

        TypefaceUtils.applyPrimaryTypeface(clearAll);
        TypefaceUtils.applyPrimaryTypeface(deleteTextView);

        showEmpty();

    }

    /**
     * Wires the back, edit, search, clear-all and delete buttons, then disables edit until a
     * fragment reports a selectable state.
     */
    private void showEmpty() {
        btnBackLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });

        editTextView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Reported before the toggle, so button_status is 1 when this tap leaves edit mode
                // and 0 when it enters it.
                reportEditClick();

                MarksActions fragment = getCurrentFragment();
                // With no MarksActions page the tap is still reported but nothing toggles.
                if (fragment == null) {
                    return;
                }

                editing = !editing;
                boolean isEditing = editing;
                ViewUtils.setVisible(btnActionLL, isEditing);
                if (isEditing) {
                    TextViewHelper.setTextIfPresent(editTextView, getString(R.string.hotnews_cancel));
                    // Delete starts disabled; onSelectedCountChanged enables it once a fragment
                    // reports a selection.
                    deleteTextView.setEnabled(false);
                    fragment.enterEditMode();
                } else {
                    // Leaving edit mode restores the delete button's disabled color and plain
                    // label and the edit label before telling the fragment.
                    deleteTextView.setEnabled(false);
                    deleteTextView.setTextColor(ResourceUtils.getColor(R.color.my_marks_btn_delete_disable));
                    TextViewHelper.setTextIfPresent(deleteTextView, getString(R.string.hotnews_delete));
                    TextViewHelper.setTextIfPresent(editTextView, getString(R.string.hotnews_edit));
                    fragment.cancelEditMode();
                }
            }
        });
        // Edit stays disabled until a fragment calls onSelectAllChanged or onDeleteEnabledChanged
        // with true, or a page change or dialog confirm finds isAllSelected true.
        setEditEnabled(false);

        btnSearchLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                reportSearchClick();
                Intent searchAct = new Intent(MyMarksActivity.this, SearchMarkActivity.class);
                // The search screen receives the current tab index under the same KEY_JUMP_INDEX
                // key this activity reads in onPostInit.
                searchAct.putExtra("KEY_JUMP_INDEX", viewPager.getCurrentItem());
                startActivity(searchAct);

                // Opening search leaves edit mode: the UI is reset and the current fragment is
                // told through exitEditMode.
                showError();
                MarksActions fragment = getCurrentFragment();
                if (fragment == null) {
                    return;
                }
                fragment.exitEditMode();
            }
        });

        clearAll.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                reportClearAllClick();
                // Declared final so the dialog listener below can capture it.
                final MarksActions fragment = getCurrentFragment();
                if (fragment == null) {
                    return;
                }

                final HotNewsDialog dialog = HotNewsDialog.newInstance();
                dialog.setConfirmBackground(R.drawable.hotnews_dialog_cancel_bg_selector);
                dialog.setConfirmTextColor(R.color.hotnews_app_theme_color);
                dialog.setTitle(ResourceUtils.getString4(R.string.hotnews_clear_all));
                // The dialog body text comes from the current fragment.
                dialog.setContent(fragment.getTitleText());
                dialog.setListener(new HotNewsDialog.DialogClickListener() {
                    @Override
                    public void onConfirm() {
                        // After the fragment's deleteSelected, the edit UI is reset and the edit
                        // button follows the fragment's isAllSelected result.
                        fragment.deleteSelected();
                        showError();
                        setEditEnabled(fragment.isAllSelected());
                        dialog.dismissAllowingStateLoss();
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismissAllowingStateLoss();
                    }
                });
                // showAllowingStateLoss lets the dialog show even after the activity state has
                // been saved.
                dialog.showAllowingStateLoss(getSupportFragmentManager(), "CLEAR_ALL_DIALOG");
            }
        });

        deleteTextView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                reportDeleteClick();
                final MarksActions fragment = getCurrentFragment();
                if (fragment == null) {
                    return;
                }

                final HotNewsDialog dialog = HotNewsDialog.newInstance();
                dialog.setConfirmBackground(R.drawable.hotnews_dialog_cancel_bg_selector);
                dialog.setConfirmTextColor(R.color.hotnews_app_theme_color);
                dialog.setTitle(ResourceUtils.getString4(R.string.hotnews_delete));
                // This dialog shows the fragment's getEditTitle text, and confirming calls its
                // clearAll.
                dialog.setContent(fragment.getEditTitle());
                dialog.setListener(new HotNewsDialog.DialogClickListener() {
                    @Override
                    public void onConfirm() {
                        // Same follow-up as the clear-all dialog: reset the edit UI and
                        // re-evaluate the edit button.
                        fragment.clearAll();
                        showError();
                        setEditEnabled(fragment.isAllSelected());
                        dialog.dismissAllowingStateLoss();
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismissAllowingStateLoss();
                    }
                });
                // Uses the same CLEAR_ALL_DIALOG tag as the clear-all dialog.
                dialog.showAllowingStateLoss(getSupportFragmentManager(), "CLEAR_ALL_DIALOG");

            }
        });
    }

    @Override
    protected boolean hasNestedContent() {
        return true;
    }

    @Override
    protected void onPostInit() {
        // The fragment order must match titles, updateTitle and currentTabName: 0
        // FavoriteFragment, 1 CommentFragment, 2 HistoryFragment.
        List<Fragment> fragments = new ArrayList<>();
        FavoriteFragment favoriteFragment = new FavoriteFragment();
        // Each fragment reports selection and edit changes back through this activity.
        favoriteFragment.setEditListener(this);

        CommentFragment commentFragment = new CommentFragment();
        commentFragment.setEditListener(this);

        HistoryFragment historyFragment = new HistoryFragment();
        historyFragment.setEditListener(this);

        fragments.add(favoriteFragment);
        fragments.add(commentFragment);
        fragments.add(historyFragment);

        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.hotnews_collect));
        titles.add(getString(R.string.hotnews_comment));
        titles.add(getString(R.string.hotnews_history));

        pagerAdapter = new MarksPagerAdapter(getSupportFragmentManager(), fragments, titles);
        Intent intent = getIntent();
        int index = 0;
        if (intent != null) {
            // Stays 0 when the intent carries no KEY_JUMP_INDEX.
            index = intent.getIntExtra("KEY_JUMP_INDEX", 0);
        }
        viewPager.setAdapter(pagerAdapter);
        // The tabs are created from the adapter's titles here, so applyTabFont has to run after
        // this call.
        tabLayout.setupWithViewPager(viewPager);
        applyTabFont();
        // ViewPager clamps an out-of-range index to the valid pages, while updateTitle below
        // leaves the title unchanged for such an index.
        viewPager.setCurrentItem(index);
        // Reported after setCurrentItem so the tab parameter reflects the starting page.
        reportPageShow();
        // A limit of 3 keeps all three pages attached when off screen, so their state and
        // listeners persist across swipes.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Called directly because the page listener is added after setCurrentItem and so does not
        // fire for the starting page.
        updateTitle(index);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTitle(position);

                // Switching pages drops the edit UI and recomputes the edit button for the new
                // page; a page that is not a MarksActions leaves it disabled.
                showError();
                MarksActions fragment = getFragmentAt(position);
                setEditEnabled(fragment != null && fragment.isAllSelected());
                reportPageShow();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void updateTitle(int index) {
        switch (index) {
            case 0:
                TextViewHelper.setTextIfPresent(titleTextView, ResourceUtils.getString4(R.string.hotnews_mine_my_favorite));
                break;
            case 1:
                TextViewHelper.setTextIfPresent(titleTextView, ResourceUtils.getString4(R.string.hotnews_mine_my_comment));
                break;
            case 2:
                TextViewHelper.setTextIfPresent(titleTextView, ResourceUtils.getString4(R.string.hotnews_mine_my_history));
                break;
            default:
                break;
        }
    }

    /**
     * Resets edit mode in the UI only: clears editing, restores the edit and delete labels,
     * disables delete and hides the action bar, without notifying any fragment.
     */
    private void showError() {
        editing = false;
        deleteTextView.setEnabled(false);
        TextViewHelper.setTextIfPresent(editTextView, getString(R.string.hotnews_edit));
        deleteTextView.setTextColor(ResourceUtils.getColor(R.color.my_marks_btn_delete_disable));
        TextViewHelper.setTextIfPresent(deleteTextView, getString(R.string.hotnews_delete));
        ViewUtils.setVisible(btnActionLL, false);
    }

    @Override
    public void onSelectAllChanged(boolean isAllSelected) {
        setEditEnabled(isAllSelected);
    }

    @Override
    public void onDeleteEnabledChanged(boolean deleteEnabled) {
        setEditEnabled(deleteEnabled);
    }

    @Override
    public void showLoading() {
        if (pagerAdapter == null) {
            return;
        }
        // Asks every MarksActions page, not only the current one, to select all.
        for (int i=0;i<pagerAdapter.getCount();i++) {
            Fragment fragment = pagerAdapter.getItem(i);
            if (fragment instanceof MarksActions) {
                ((MarksActions) fragment).selectAll();
            }
        }
    }

    @Override
    public void onSelectedCountChanged(int count) {
        // A positive count enables delete and puts the number into the label, so 3 selected
        // formats hotnews_delete_with_num with 3; zero or less disables it.
        if (count > 0) {
            deleteTextView.setEnabled(true);
            deleteTextView.setTextColor(ResourceUtils.getColor(R.color.my_marks_btn_delete_enable));
            TextViewHelper.setTextIfPresent(deleteTextView, getString(R.string.hotnews_delete_with_num, count));
        } else {
            deleteTextView.setEnabled(false);
            deleteTextView.setTextColor(ResourceUtils.getColor(R.color.my_marks_btn_delete_disable));
            TextViewHelper.setTextIfPresent(deleteTextView, getString(R.string.hotnews_delete));
        }
    }

    /**
     * Needs onPostInit to have set pagerAdapter; returns null when the current page is not a
     * MarksActions, and every caller stops there.
     */
    private MarksActions getCurrentFragment() {
        Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
        if (fragment instanceof MarksActions) {
            return (MarksActions) fragment;
        } else {
            return null;
        }
    }

    private MarksActions getFragmentAt(int index) {
        Fragment fragment = pagerAdapter.getItem(index);
        if (fragment instanceof MarksActions) {
            return (MarksActions) fragment;
        } else {
            return null;
        }
    }


    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only logs: the superclass is not called, so no view or fragment state goes into
        // outState, and the annotation silences the lint rule that requires the super call.
        HotNewsLog.logInfo("MyMarksActivity", "onSaveInstanceState");
    }

    /**
     * tabLayout的文字应用统一字体
     */
    private void applyTabFont() {
        // Relies on the TabLayout's first child holding one ViewGroup per tab; any other structure
        // makes these casts throw ClassCastException.
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
        int tabCount = tabStrip.getChildCount();

        for (int i = 0; i < tabCount; i++) {
            ViewGroup tabView = (ViewGroup) tabStrip.getChildAt(i);
            int textChildCount = tabView.getChildCount();
            for (int j = 0; j < textChildCount; j++) {
                View textChild = tabView.getChildAt(j);
                if (textChild instanceof TextView) {
                    TypefaceUtils.applyPrimaryTypeface((TextView)textChild);
                }
            }
        }
    }

    private void setEditEnabled(boolean enabled) {
        if (editTextView != null) {
            editTextView.setEnabled(enabled);
            // Enabled state and color change together, using one color resource when enabled and
            // the other when disabled.
            editTextView.setTextColor(ResourceUtils.getColor(enabled ? R.color.black_alpha_72 : R.color.black_alpha_30));
        }
    }

    /**
     * Resets the edit UI and then tells the current fragment to cancel its edit mode.
     */
    private void cancelEdit() {
        showError();
        MarksActions fragment = getCurrentFragment();
        if (fragment == null) {
            return;
        }
        fragment.cancelEditMode();
    }

    @Override
    public void onBackPressed() {
        // In edit mode, Back leaves edit mode instead of closing the screen.
        if (editing) {
            cancelEdit();
            return;
        }
        super.onBackPressed();
    }

    //编辑点击
    private void reportEditClick() {
        HashMap<String, String> editClickParams = buildReportParams();
        editClickParams.put("button_status", editing? "1" : "0");
        // Each report sends its own event id with the tab parameter; this one also adds
        // button_status.
        DataReporter.reportTraceWithParams("205|004|01|127", editClickParams);
    }

    private void reportSearchClick() {
        DataReporter.reportTraceWithParams("205|003|01|127", buildReportParams());
    }

    private void reportClearAllClick() {
        DataReporter.reportTraceWithParams("205|005|01|127", buildReportParams());
    }

    private void reportDeleteClick() {
        DataReporter.reportTraceWithParams("205|006|01|127", buildReportParams());
    }

    private void reportPageShow() {
        DataReporter.reportTraceWithParams("205|002|02|127", buildReportParams());
    }

    /**
     * A new map per report, holding only the tab value.
     */
    private HashMap<String, String> buildReportParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("tab", currentTabName());
        return params;
    }

    /**
     * Maps pages 0, 1 and 2 to "1", "2" and "3"; any other index, or a call before the pager is
     * looked up, reports "1".
     */
    private String currentTabName() {
        if (viewPager == null) {
            return "1";
        }

        switch (viewPager.getCurrentItem()) {
            case 0:
                return "1";
            case 1:
                return "2";
            case 2:
                return "3";
        }

        return "1";
    }

}
