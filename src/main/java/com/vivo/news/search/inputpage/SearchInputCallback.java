/*
 * Lets the input page read, delete one of, and clear the history words.
 */
package com.vivo.news.search.inputpage;

import java.util.List;

public interface SearchInputCallback {
    List<String> getHistoryWords();
    void deleteHistoryWord(String word);
    void clearHistory();
}
