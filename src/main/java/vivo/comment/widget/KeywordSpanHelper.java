package vivo.comment.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;

import com.vivo.video.baselibrary.utils.EmptyUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Replaces keywords in text with inline images read from the assets. All state is static and
 * shared by every caller.
 */
public final class KeywordSpanHelper {
    // Resource mapping table for key -- > value
    private static Map<String, String> replacements = new HashMap<>();

    // The keyword list
    private static List<String> keywords = new ArrayList<>();

    // Span cache
    private static Map<String, WeakReference<AssetDrawableSpan>> spanCache = new HashMap<>();

    // The singleton object
    private static KeywordSpanHelper instance;

    public static KeywordSpanHelper getInstance() {
        if (instance == null) {
            synchronized (KeywordSpanHelper.class) {
                if (instance == null) {
                    instance = new KeywordSpanHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Set the data
     */
    public void setData(Map<String, String> data, List<String> keywords) {
        // A null or empty list keeps the previous keywords. The old list object is cleared before
        // the new one is stored by reference.
        if (!EmptyUtils.isCollectionEmpty(keywords)) {
            KeywordSpanHelper.keywords.clear();
            KeywordSpanHelper.keywords = keywords;
        }

        // A null or empty map keeps the previous replacements.
        if (EmptyUtils.isMapEmpty(data)) {
            return;
        }

        if (replacements != data) {
            replacements.clear();
        }
        replacements = data;
    }

    /**
     * Set the rich text
     *
     * The image height defaults to 115% of the line height, aligned to the baseline
     *
     * @param spannable
     * @param lineHeight Line height
     */
    public void applySpans(Context context, Spannable spannable, int lineHeight) {
        // Images are 115% of the line height. For example, a line height of 40 gives 46 px images.
        applySpans(context, spannable, (int) (lineHeight * 1.15), AssetDrawableSpan.ALIGN_BASELINE, lineHeight,
                   true);
    }

    public void applySpans(Context context, Spannable spannable, int lineHeight, boolean cacheSpan) {
        applySpans(context, spannable, (int) (lineHeight * 1.15), AssetDrawableSpan.ALIGN_BASELINE, lineHeight,
                   cacheSpan);
    }

    /**
     * Set the rich text
     *
     * @param spannable         spannable
     * @param height            Image height
     * @param alignVertical     Align_bottom = 0; align_baseline = 1 Image relative to baseline position
     * @param lineHeight        Current line height
     * @param cacheSpan         Whether to cache
     */
    public void applySpans(Context context, Spannable spannable, int height, int alignVertical,
                       int lineHeight, boolean cacheSpan) {
        if (TextUtils.isEmpty(spannable)) {
            return;
        }

        if (replacements.isEmpty()) {
            return;
        }

        String itemKey = spannable.toString();

        // Stop when no keyword can be present
        if (!containsKeyword(itemKey)) {
            return;
        }

        // Replace every occurrence of each key
        for (String key : replacements.keySet()) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            // Keys shorter than three characters are skipped
            if (key.length() < 3) {
                continue;
            }

            // After the first match of a key, later matches get new span objects. The same span
            // object set again on a Spannable would move rather than duplicate.
            boolean isFirst = false;

            // Each match is masked in itemKey by a placeholder of the same length. Offsets stay
            // aligned with spannable, and the loop ends once every occurrence is masked.
            while (itemKey.contains(key)) {
                String replace = replacements.get(key);
                if (TextUtils.isEmpty(replace)) {
                    break;
                }
                // The start position of the replacement
                int start = itemKey.indexOf(key);
                // The end position of the replacement
                int end = itemKey.indexOf(key) + key.length();

                if (end > spannable.length()) {
                    break;
                }

                // Create the span
                AssetDrawableSpan span = createSpan(context, key, replace, height, alignVertical, lineHeight,
                                                    cacheSpan && !isFirst);
                // Set the span
                spannable.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Mask the matched key with a placeholder so the next search finds the following occurrence
                int strLen = key.length();
                // The same length as the key, so offsets of later matches are unchanged.
                String shield = buildPlaceholder(strLen);
                // Special characters need to be escaped
                String repleaceRegex = Pattern.quote(key);
                itemKey = itemKey.replaceFirst(repleaceRegex, shield);
                isFirst = true;
            }
        }
    }

    /**
     * Check whether there is a keyword
     *
     * @param source Source string
     * @return false: no keyword hit
     */
    private boolean containsKeyword(String source) {
        if (EmptyUtils.isCollectionEmpty(keywords)) {
            return true;
        }

        for (String key : keywords) {
            String first = key.substring(0, 1);
            String end = key.substring(key.length() - 1);

            if (source.contains(first) && source.contains(end)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Create a span
     *
     * @param keyword       Keywords
     * @param replace       The replacement
     * @param height        Image height
     * @param alignVertical Align_bottom = 0; align_baseline = 1 Image relative to baseline position
     * @param lineHeight    Current line height
     * @param cacheSpan     Whether to cache
     * @return The Span
     */
    private AssetDrawableSpan createSpan(Context context, String keyword, String replace, int height,
                                         int alignVertical, int lineHeight, boolean cacheSpan) {
        // Cache processing
        AssetDrawableSpan span;

        if (cacheSpan) {
            // All parameters are joined into one key, so spans differing in size or alignment are
            // not shared.
            String cacheKey = keyword + replace + height + alignVertical + lineHeight;
            WeakReference<AssetDrawableSpan> weakReference = spanCache.get(cacheKey);

            // Entries are held weakly and never removed. A collected span is simply rebuilt and
            // stored again.
            if (weakReference == null || weakReference.get() == null) {
                span = new AssetDrawableSpan(context, replace, height, alignVertical, lineHeight);
                spanCache.put(cacheKey, new WeakReference<>(span));
            } else {
                span = weakReference.get();
            }
        } else {
            span = new AssetDrawableSpan(context, replace, height, alignVertical, lineHeight);
        }

        return span;
    }

    /**
     * Build a placeholder
     */
    private String buildPlaceholder(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append("x");
        }
        return sb.toString();
    }

}
