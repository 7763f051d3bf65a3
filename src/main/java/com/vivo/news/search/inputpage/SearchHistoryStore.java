/*
 * Keeps the search history words in a list, newest first, mirrored as a JSON array (via Gson) to
 * one shared-preferences entry. The constructor loads the saved list once, and each add or remove
 * rewrites the whole entry. Clearing deletes the entry.
 */
package com.vivo.news.search.inputpage;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vivo.content.common.baseutils.GlobalContext;
import com.vivo.content.common.baseutils.ListUtils;
import com.vivo.content.common.baseutils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryStore {
    private static final String SP_NAME = "search_history_word_list_sp";
    private static final String KEY_WORD_CACHE = "key_history_word_list";
    /*保持次序*/
    private List<String> words = new ArrayList<>();

    public SearchHistoryStore() {
        List<String> cached = loadWords();
        if (!ListUtils.isEmpty(cached)){
            words.addAll(cached);
        }
    }

    public void addWord(String word){
        if (TextUtils.isEmpty(word)){
            return;
        }

        // One pass removes an earlier copy of the word, or for a new word the entry at index 9. A
        // list of ten therefore stays at ten after the insert below, and a repeated word moves to
        // the front instead of appearing twice.
        for (int i = 0; i < words.size(); i++) {
            if (word.equals(words.get(i))){
                words.remove(i);
                break;
            }
            if (i == 9){
                words.remove(i);
            }
        }
        // Index 0 always holds the latest word, and the whole list is then rewritten to
        // preferences.
        words.add(0, word);
        saveWords();
    }

    public void removeWord(String word){
        if (TextUtils.isEmpty(word)){
            return;
        }

        for (int i = 0; i < words.size(); i++) {
            if (word.equals(words.get(i))){
                words.remove(i);
                saveWords();
                break;
            }
        }
    }

    public void clearWords(){
        words.clear();
        SharedPreferencesUtils.removePreference(GlobalContext.get(), SP_NAME, KEY_WORD_CACHE);
    }

    /**
     * Returns the live list this store edits, not a copy.
     */
    public List<String> getWords(){
        return words;
    }

    /**
     * True when the words or their order differ from the state whose List.hashCode the caller
     * saved earlier.
     */
    public boolean isChanged(int lastHash){
        return words.hashCode() != lastHash;
    }

    private void saveWords(){
        Gson gson = new Gson();
        String json = gson.toJson(words);

        SharedPreferencesUtils.removePreference(GlobalContext.get(), SP_NAME, KEY_WORD_CACHE);
        SharedPreferencesUtils.putString4(GlobalContext.get(), SP_NAME, KEY_WORD_CACHE, json);
    }

    private List<String> loadWords(){
        String json = SharedPreferencesUtils.getString5(GlobalContext.get(), SP_NAME, KEY_WORD_CACHE, "");
        if (!TextUtils.isEmpty(json)){
            return new Gson().fromJson(json, new TypeToken<List<String>>(){}.getType());
        }
        // Null, not an empty list, when nothing is stored; the constructor checks for that.
        return null;
    }
}
