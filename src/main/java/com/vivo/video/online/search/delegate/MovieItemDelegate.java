/*
 * Binds a movie search result (item type 8) into a list row. The title, director and actor lines
 * are highlighted with the result's search terms, and the score is shown only when it is nonzero.
 * Release year, category, region and language are joined into one classification line, and the
 * poster is loaded through the shared ImageLoader. Every optional view is set to VISIBLE or GONE
 * on each bind, so a recycled row never keeps a previous item's visibility.
 */
package com.vivo.video.online.search.delegate;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.DateFormatUtil;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.search.R;
import com.vivo.video.online.search.utils.HighlightUtils;
import com.vivo.video.online.search.model.HighLightTerms;
import com.vivo.video.online.search.model.LongVideoSearchResult;

import java.util.ArrayList;
import java.util.List;

public class MovieItemDelegate implements ItemViewDelegate<LongVideoSearchResult> {

    /**
     * Resolved once when the class loads, so every instance highlights with the theme colour read
     * at that moment.
     */
    private static final int themeColor = ResourceUtils.getColor(R.color.lib_theme_color);
    /**
     * Cover options: cached in memory and on disk, no fade-in, and centre-cropped to fill the
     * cover view.
     */
    ImageOptions displayOptions = new ImageOptions.Builder().memoryCache(true).diskCache(true).fadeIn(false)
            .scaleType(ImageView.ScaleType.CENTER_CROP).build();
    private Context context;
    private int imageType;
    private ImageLoadListener imageLoader;

    public MovieItemDelegate() {
    }

    /**
     * The context and listener given here are passed to the displayImage call on every bind. The
     * no-argument constructor leaves both null.
     */
    public MovieItemDelegate(Context context, int imageType, ImageLoadListener imageLoader) {
        this.context = context;
        this.imageType = imageType;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getLayoutId() {
        return R.layout.online_search_long_video_list_movie_item;
    }

    @Override
    public boolean isForViewType(LongVideoSearchResult item, int position) {
        return item.itemType == 8;
    }

    @Override
    public void convert(CommonViewHolder holder, LongVideoSearchResult longVideoSearchResult,
                        int position) {
        ImageView videoCover = (ImageView) holder.getView(R.id.video_cover);
        TextView videoTitle = (TextView) holder.getView(R.id.video_title);
        TextView videoScore = (TextView) holder.getView(R.id.video_score);
        TextView descClassify = (TextView) holder.getView(R.id.video_desc_classify);
        TextView videoDesDirector = (TextView) holder.getView(R.id.video_desc_director);
        TextView videoDesStar = (TextView) holder.getView(R.id.video_desc_star);
        String title = longVideoSearchResult.getName();
        List<HighLightTerms> highLightTermList = longVideoSearchResult.getHighLightTerms();
        // Terms are flattened to plain strings once and reused for the title, director and actor.
        // A null or empty term list leaves this list empty, which turns highlighting off for all
        // three.
        List<String> highLightList = new ArrayList<>();
        if (highLightTermList != null && highLightTermList.size() > 0) {
            for (HighLightTerms highLightTerms : highLightTermList) {
                highLightList.add(highLightTerms.getTerm());
            }
        }
        if (highLightList.size() > 0) {
            videoTitle.setText(HighlightUtils.highlight(themeColor, title, highLightList));
        } else {
            videoTitle.setText(title);
        }

        String director = longVideoSearchResult.getDirector();
        if (!TextUtils.isEmpty(director)) {
            // The director is first wrapped in a formatted resource string, so highlighting runs
            // over the whole label text, not only the name.
            String directorStr = ResourceUtils.getFormattedString(
                    R.string.long_video_search_result_director, director);
            if (highLightList.size() > 0) {
                // Visibility is set in both branches, so a row recycled from an item without a
                // director shows the line again.
                videoDesDirector.setVisibility(View.VISIBLE);
                videoDesDirector.setText(HighlightUtils.highlight(themeColor, directorStr,
                        highLightList));
            } else {
                videoDesDirector.setVisibility(View.VISIBLE);
                videoDesDirector.setText(directorStr);
            }
        } else {
            videoDesDirector.setVisibility(View.GONE);
        }

        String actor = longVideoSearchResult.getActor();
        if (!TextUtils.isEmpty(actor)) {
            String actorStr = ResourceUtils
                    .getFormattedString(R.string.long_video_search_result_actor, actor);
            if (highLightList.size() > 0) {
                videoDesStar.setVisibility(View.VISIBLE);
                videoDesStar.setText(HighlightUtils.highlight(themeColor, actorStr,
                        highLightList));
            } else {
                videoDesStar.setVisibility(View.VISIBLE);
                videoDesStar.setText(actorStr);
            }
        } else {
            videoDesStar.setVisibility(View.GONE);
        }
        float score = longVideoSearchResult.getScore();
        // A score of exactly 0 counts as no score and hides the view. Any other value, such as
        // 8.5, is formatted with the score resource pattern.
        if (score == 0) {
            videoScore.setVisibility(View.GONE);
        } else {
            videoScore.setVisibility(View.VISIBLE);
            videoScore.setText(String.format(
                    ResourceUtils.getString(R.string.long_video_score), score));
        }
        String release = longVideoSearchResult.getRelease();
        String category = longVideoSearchResult.getCategory();
        String region = longVideoSearchResult.getRegion();
        String language = longVideoSearchResult.getLanguage();
        // Only nonempty parts are kept, in the order release year, category, region, language. The
        // release value is first reduced by DateFormatUtil.formatYear.
        List<String> classify = new ArrayList<>();
        if (!TextUtils.isEmpty(release)) {
            release = DateFormatUtil.formatYear(release);
            classify.add(release);
        }
        if (!TextUtils.isEmpty(category)) {
            classify.add(category);
        }
        if (!TextUtils.isEmpty(region)) {
            classify.add(region);
        }
        if (!TextUtils.isEmpty(language)) {
            classify.add(language);
        }
        StringBuilder descClassifyBuilder = new StringBuilder();
        // Separators go only between parts: category "Drama" and region "US" give "Drama / US",
        // and a single part appears alone with no slash.
        for (int i = 0; i < classify.size(); i++) {
            if (i == classify.size() - 1) {
                descClassifyBuilder.append(classify.get(i));
            } else {
                descClassifyBuilder.append(classify.get(i) + " / ");
            }
        }
        String descClassifyStr = descClassifyBuilder.toString();
        // When all four parts are empty, the string is empty and the line is hidden.
        if (TextUtils.isEmpty(descClassifyStr)) {
            descClassify.setVisibility(View.GONE);
        } else {
            descClassify.setVisibility(View.VISIBLE);
            descClassify.setText(descClassifyStr);
        }
        // The poster is requested last, after all text is bound, using the constructor's context
        // and listener.
        ImageLoader.getInstance().displayImage(context, imageLoader, longVideoSearchResult.getPoster(), videoCover,
                displayOptions);
    }
}
