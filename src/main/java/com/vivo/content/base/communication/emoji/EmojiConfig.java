/*
 * Keeps one shared instance that loads an emoji table from a JSON asset and maps each protocol
 * text to an image asset path. loadConfig parses on a new thread under the instance lock. It fills
 * protocolTexts with every valid entry in order, uniqueProtocolTexts with the first text per
 * distinct image path, and imagePaths with text-to-path pairs. The listener hears the result on
 * the main thread. getImagePath and loadBitmap give null until loaded is true, and clear resets
 * everything so the next load parses again.
 */
package com.vivo.content.base.communication.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.vivo.content.common.baseutils.IoUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Emoji表情管理
 */

public class EmojiConfig {
    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static final EmojiConfig INSTANCE = new EmojiConfig();
    //是否已加载表情
    private boolean loaded = false;
    // 协议文本
    private List<String> protocolTexts = new ArrayList<>();
    // 不同表情图片路径的协议文本
    private List<String> uniqueProtocolTexts = new ArrayList<>();
    // <表情协议文本，表情图片路径>
    private LinkedHashMap<String, String> imagePaths = new LinkedHashMap<>();

    private EmojiConfig() {
    }

    public static EmojiConfig getInstance() {
        return INSTANCE;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Returns the live list, so callers see it filled by the loader thread and emptied by clear.
     */
    public List<String> getProtocolTexts() {
        return protocolTexts;
    }

    /**
     * Same live-list rule; holds one text per distinct image path, the first one met in the file.
     */
    public List<String> getUniqueProtocolTexts() {
        return uniqueProtocolTexts;
    }

    public interface EmojiLoadListener {
        // 加载成功
        void onLoaded();

        // 已经加载过，无需重新加载
        void onFinished();

        // 加载失败
        void onLoadFailed();
    }

    public void load(final Context context, EmojiLoadListener listener) {
        loadConfig(context, "emoji/config/all_emoji_config.json", listener);
    }

    /**
     * If already loaded, onFinished runs at once on the caller's thread. A null context returns
     * without any callback. The lists are cleared on the worker thread before reading.
     */
    public void loadConfig(final Context context, final String path, final EmojiLoadListener listener) {
        if (loaded) {
            if (listener != null) {
                listener.onFinished();
            }
            return;
        }
        if (context == null) {
            return;
        }
        if (protocolTexts == null) {
            protocolTexts = new ArrayList<>();
        }
        if (uniqueProtocolTexts == null) {
            uniqueProtocolTexts = new ArrayList<>();
        }
        if (imagePaths == null) {
            imagePaths = new LinkedHashMap<>();
        }

        // Each call made while loaded is false starts its own thread; if two overlap, the lock
        // makes the second wait and, once the first has set loaded, skip parsing, so both
        // listeners get onLoaded.
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (EmojiConfig.this) {
                    if (!loaded) {
                        protocolTexts.clear();
                        uniqueProtocolTexts.clear();
                        imagePaths.clear();
                        InputStreamReader is = null;
                        BufferedReader br = null;
                        try {
                            StringBuilder result = new StringBuilder();
                            is = new InputStreamReader(context.getAssets().open(path));
                            br = new BufferedReader(is);
                            String line;
                            // Lines are joined without separators, which JSON accepts since line
                            // breaks between tokens are only whitespace.
                            while ((line = br.readLine()) != null) {
                                result.append(line);
                            }
                            JSONArray jsonArray = new JSONArray(result.toString());
                            JSONObject jsonObj;
                            for (int i = 0, len = jsonArray.length(); i < len; i++) {
                                jsonObj = jsonArray.getJSONObject(i);
                                if (jsonObj == null) {
                                    continue;
                                }
                                String protocolTxt = getJsonString("protocolTxt", jsonObj);
                                String imagePath = getJsonString("imagePath", jsonObj);
                                // Entries missing either field, or holding JSON null there, are
                                // skipped without failing the load.
                                if (protocolTxt == null || imagePath == null) {
                                    continue;
                                }
                                protocolTexts.add(protocolTxt);
                                // Checked before put so only a path's first text enters the unique
                                // list; e.g. a→p1, b→p1, c→p2 gives protocolTexts [a, b, c],
                                // uniqueProtocolTexts [a, c] and all three map entries. A repeated
                                // text appears twice in protocolTexts and maps to its latest path.
                                if (!imagePaths.containsValue(imagePath)) {
                                    uniqueProtocolTexts.add(protocolTxt);
                                }
                                imagePaths.put(protocolTxt, imagePath);
                            }
                            // Reached only when every entry has been read; any exception above,
                            // such as a non-object array element or an unreadable asset, skips
                            // this so the listener gets onLoadFailed.
                            loaded = true;

                        } catch (Exception e) {
                        } finally {
                            IoUtils.closeQuietly(is, br);
                        }
                    }
                }
                if (listener != null) {
                    // Posted to the main thread even when this thread skipped parsing; loaded is
                    // read when the runnable runs, not when it was posted.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (loaded) {
                                listener.onLoaded();
                            } else {
                                listener.onLoadFailed();
                            }
                        }
                    });
                }
            }
        }).start();
    }

    public String getImagePath(String text) {
        // Null until loading finishes, and null for any text not in the table.
        if (!loaded) {
            return null;
        }

        if (imagePaths == null) {
            return null;
        }

        return imagePaths.get(text);
    }

    /**
     * Opens and decodes the asset on the calling thread on every call, with no caching. It gives
     * null for a null context, an unknown text, a failed open, or data BitmapFactory cannot
     * decode.
     */
    public Bitmap loadBitmap(Context context, String key) {
        if (context == null) {
            return null;
        }
        String path = getImagePath(key);
        if (path == null) {
            return null;
        }

        Bitmap bitmap;
        InputStream is = null;
        try {
            is = context.getAssets().open(path);
            bitmap = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
            }
        }
        return bitmap;
    }

    /**
     * Empties the same list objects the getters hand out and resets loaded, so the next load or
     * loadConfig call parses the file again.
     */
    public void clear() {
        if (imagePaths != null) {
            imagePaths.clear();
        }
        if (protocolTexts != null) {
            protocolTexts.clear();
        }
        if (uniqueProtocolTexts != null) {

            uniqueProtocolTexts.clear();
        }
        loaded = false;
    }

    /**
     * Gives null when the key is absent or maps to JSON null; a JSONException is printed and also
     * yields null.
     */
    private String getJsonString(String key, JSONObject json) {
        String value = null;
        try {
            if (json != null && key != null && !json.isNull(key)) {
                value = json.getString(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return value;
    }

}
