/*
 * Keeps a process-wide list of topic articles and syncs it with the article database and
 * preferences. setTopics replaces the in-memory list. saveReadStateToDb copies stored read flags
 * onto it by docId and writes it back on the feeds worker thread, and saveAbstractsToSp stores the
 * abstracts as a JSON array. markArticleRead marks one article read in the database on that worker
 * thread. A copy-on-write list lets the worker iterate over a snapshot while another thread
 * replaces the contents.
 */
package com.vivo.browser.feeds.ui.newstopic;

import android.text.TextUtils;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.subscribe.prefs.SubscribePrefs;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.database.BrowserArticleDb;
import com.vivo.browser.feeds.util.FeedsWorkerHandler;
import com.vivo.support.browser.utils.BrowserUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;

public class NewsTopicDataManager {
    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance.
     */
    private static volatile NewsTopicDataManager instance;
    private final String tag = "NewsTopicDataManager";
    private CopyOnWriteArrayList<ArticleFeed> topics = new CopyOnWriteArrayList<>();

    private NewsTopicDataManager() {

    }

    public static NewsTopicDataManager getInstance() {
        if (null == instance) {
            synchronized (NewsTopicDataManager.class) {
                if (null == instance) {
                    instance = new NewsTopicDataManager();
                }
            }
        }
        return instance;
    }

    public void setTopics(List<ArticleFeed> list) {
        // A null list is ignored and keeps the old topics, while an empty list clears them.
        if (list == null) {
            return;
        }
        topics.clear();
        topics.addAll(list);
    }

    public void saveReadStateToDb() {
        if (BrowserUtils.isListEmpty(topics)) {
            LogUtils2.info(tag, "saveNewsTopicTurnToDb failed, newsTopic has no data");
            return;
        }

        FeedsWorkerHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (this) {
                    // Loads the last saved copy under the same tag that is written below, so read
                    // flags carry over to topics with the same docId.
                    List<ArticleFeed> articles = BrowserArticleDb.loadBrowserArticles("NewsTopicTurn.tag");
                    if (!BrowserUtils.isListEmpty(articles)) {
                        for (ArticleFeed item : topics) {
                            for (ArticleFeed feed : articles) {
                                // Compares every topic with every stored article; a stored article
                                // with a null docId never matches.
                                if (feed.docId != null && feed.docId.equals(item.docId)) {
                                    item.hasRead = feed.hasRead;
                                }
                            }
                        }
                    }
                    // Writes a snapshot copy of the topics, replacing the stored set under the
                    // tag.
                    BrowserArticleDb.replaceBrowserArticles(new ArrayList<ArticleFeed>(topics), "NewsTopicTurn.tag");
                }
            }
        });
    }

    public ArticleFeed findByAbstractContent(String abstractContent) {
        if (TextUtils.isEmpty(abstractContent) || BrowserUtils.isListEmpty(topics)) {
            return null;
        }
        ArticleFeed target = null;
        for (ArticleFeed item : topics) {
            // Returns the first topic with an equal abstract, or null when none matches or the
            // input is empty.
            if (item.abstractContent.equals(abstractContent)) {
                target = item;
                break;
            }
        }
        return target;
    }

    public void saveAbstractsToSp() {
        if (BrowserUtils.isListEmpty(topics)) {
            LogUtils2.info(tag, "asyncNewsTopicSpAndDb failed, newsTopic has no data");
            return;
        }
        JSONArray jsonArray = new JSONArray();
        for (ArticleFeed feed : topics) {
            // Abstracts are stored in topic order.
            jsonArray.put(feed.abstractContent);
        }
        SubscribePrefs.saveImportantNewsBanner(jsonArray.toString());
    }

    public void markArticleRead(final ArticleFeed article) {
        // Runs on the feeds worker thread, and the database result is only logged.
        FeedsWorkerHandler.post(new Runnable() {
            @Override
            public void run() {
                LogUtils2.debug(tag, String.valueOf(article) + " set to has read ");
                LogUtils2.debug(tag, "set to has read result:" + BrowserArticleDb.markBrowserArticleRead(article));
            }
        });
    }
}
