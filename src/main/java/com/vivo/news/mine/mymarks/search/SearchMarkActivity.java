/*
 * Attaches one result fragment picked from the intent, then forwards every edit of the search box
 * to it. Trimmed text that is not empty goes to onSearch, and empty text goes to clearSearch. The
 * fragment is attached with commitNow, so it is in place before any text change can reach it.
 */
package com.vivo.news.mine.mymarks.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.vivo.content.common.baseutils.SingleClickListener;
import com.vivo.news.base.ui.activity.BaseActivity;
import com.vivo.news.mine.R;
import com.vivo.news.mine.mymarks.search.favorite.ui.FavoriteSearchFragment;
import com.vivo.news.mine.mymarks.search.history.ui.HistorySearchFragment;

/**
 * Searches My Marks: the history tab (KEY_JUMP_INDEX 2) searches the reading history, the other
 * tabs search the favourites. Each change of the search text searches again.
 */
public class SearchMarkActivity extends BaseActivity {

    private BaseSearchFragment fragment;
    private EditText searchEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_mark;
    }

    @Override
    protected boolean hasNestedContent() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing intent or extra gives 0, which picks the favourites search; only exactly 2
        // picks history.
        int index = getIntent() != null ? getIntent().getIntExtra("KEY_JUMP_INDEX", 0) : 0;
        fragment = index == 2 ? new HistorySearchFragment() : new FavoriteSearchFragment();
        // commitNow attaches the fragment synchronously, unlike commit, so it is added before
        // onCreate continues.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.search_page_fragment_container, fragment).commitNow();

        findViewById(R.id.search_page_back_icon).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });
        searchEdit = (EditText) findViewById(R.id.search_edit_text);
        // A TextWatcher fires on every change, typed or set in code, so each keystroke searches
        // again.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes whitespace-only text such as "  " count as empty, so it clears
                // the search.
                search(s.toString().trim());
            }
        });
    }

    void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            // fragment is always set here, because onCreate assigns it before it adds the watcher.
            fragment.clearSearch();
        } else {
            fragment.onSearch(keyword);
        }
    }
}
