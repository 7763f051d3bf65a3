/*
 * Binds a long-video search result of item type 10. The row shows a poster, a title, director and
 * actor lines highlighted with the result's highlight terms, a score, and a classification line
 * joined from the release date, category, region and language. Below these is a nested vertical
 * list of at most three episode rows. Those rows come from merging the result's episodes with its
 * foreshow previews in SeriesUtils.group and are shown by VarietySeriesAdapter: its first two rows
 * open the long-video detail page and its third opens the series page. The request id is kept in a
 * static field so those row clicks can forward it.
 */
package com.vivo.video.online.search.delegate;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.ui.listener.SingleClickListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.TimeUtils;
import com.vivo.video.online.config.OnlineVideoConstants;
import com.vivo.video.online.model.LongVideoPreview;
import com.vivo.video.online.search.R;
import com.vivo.video.online.search.utils.HighlightUtils;
import com.vivo.video.online.search.model.HighLightTerms;
import com.vivo.video.online.search.model.LongVideoSearchResult;
import com.vivo.video.online.search.model.LongVideoSearchSeries;
import com.vivo.video.online.search.view.VipCornerTextView;
import com.vivo.video.sdk.report.ReportFacade;

import java.util.ArrayList;
import java.util.List;

public class LongVideoResultDelegate implements ItemViewDelegate<LongVideoSearchResult> {
    private Context context;
    private int mode;

    /**
     * Resolved once when the class is initialised, and shared by every instance for all
     * highlighting.
     */
    private static final int themeColor = ResourceUtils.getColor(R.color.lib_theme_color);

    private ImageLoadListener imageLoader;
    /**
     * Static, so every instance and every VarietySeriesAdapter read the id set by the most
     * recently constructed delegate.
     */
    private static String requestId;

    /**
     * Cached in memory and on disk, with no fade-in, and center-cropped to fill the cover.
     */
    ImageOptions imageOptions = new ImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).fadeIn(false).scaleType(ImageView.ScaleType.CENTER_CROP).build();

    /**
     * Leaves context and imageLoader null and mode 0, and does not touch requestId.
     */
    public LongVideoResultDelegate() {

    }

    public LongVideoResultDelegate(Context context, int mode, ImageLoadListener imageLoader, String requestId) {
        this.context = context;
        this.mode = mode;
        this.imageLoader = imageLoader;
        LongVideoResultDelegate.requestId = requestId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.online_search_long_video_list_variety_item;
    }

    @Override
    public boolean isForViewType(LongVideoSearchResult data, int position) {
        return data.itemType == 10;
    }


    @Override
    public void convert(CommonViewHolder holder, final LongVideoSearchResult data, int position) {
        ImageView cover = (ImageView) holder.getView(R.id.video_cover);
        TextView title = (TextView) holder.getView(R.id.video_title);
        TextView descScore = (TextView) holder.getView(R.id.video_score);
        TextView descClassify = (TextView) holder.getView(R.id.video_desc_classify);
        TextView descDirector = (TextView) holder.getView(R.id.video_desc_director);
        TextView descStar = (TextView) holder.getView(R.id.video_desc_star);
        RecyclerView varietyRecycle = (RecyclerView) holder.getView(R.id.variety_recycle);

        // The poster is loaded with the cached, center-crop options above.
        ImageLoader.getInstance().displayImage(context, imageLoader, data.getPoster(), cover, imageOptions);

        String mTitle = data.getName();
        List<HighLightTerms> highlightTerms = data.getHighLightTerms();
        List<String> terms = new ArrayList<>();
        // Terms are gathered once and reused for the title, director and actor, so all three are
        // highlighted with the same words.
        if (highlightTerms != null && highlightTerms.size() > 0) {
            for (HighLightTerms highLightTerms : highlightTerms) {
                terms.add(highLightTerms.getTerm());
            }
        }
        // With no terms the plain text is set, so highlighting runs only when the result carries
        // terms.
        if (terms.size() > 0) {
            title.setText(HighlightUtils.highlight(themeColor, mTitle, terms));
        } else {
            title.setText(mTitle);
        }

        String director = data.getDirector();
        if (!TextUtils.isEmpty(director)) {
            // The director name is placed in a string resource template, and the whole formatted
            // line is what gets highlighted.
            String directorText = ResourceUtils.formatString(R.string.long_video_search_result_director, new Object[]{director});
            if (terms.size() > 0) {
                descDirector.setVisibility(View.VISIBLE);
                descDirector.setText(HighlightUtils.highlight(themeColor, directorText, terms));
            } else {
                descDirector.setVisibility(View.VISIBLE);
                descDirector.setText(directorText);
            }
        } else {
            descDirector.setVisibility(View.GONE);
        }

        String actor = data.getActor();
        if (!TextUtils.isEmpty(actor)) {
            // Same handling as the director line; an empty actor hides the view.
            String starText = ResourceUtils.formatString(R.string.long_video_search_result_actor, new Object[]{actor});
            if (terms.size() > 0) {
                descStar.setVisibility(View.VISIBLE);
                descStar.setText(HighlightUtils.highlight(themeColor, starText, terms));
            } else {
                descStar.setVisibility(View.VISIBLE);
                descStar.setText(starText);
            }
        } else {
            descStar.setVisibility(View.GONE);
        }

        float score = data.getScore();
        // A score of exactly 0 is treated as absent and hides the score view.
        if (score == 0.0F) {
            descScore.setVisibility(View.GONE);
        } else {
            descScore.setVisibility(View.VISIBLE);
            descScore.setText(String.format(ResourceUtils.getString(R.string.long_video_score), score));
        }

        String release = data.getRelease();
        String category = data.getCategory();
        String region = data.getRegion();
        String language = data.getLanguage();

        // Only non-empty parts are collected, in the order release, category, region, language;
        // the release date is reformatted by TimeUtils.formatDate first.
        List<String> list = new ArrayList<String>();
        if (!TextUtils.isEmpty(release)) {
            list.add(TimeUtils.formatDate(release));
        }
        if (!TextUtils.isEmpty(category)) {
            list.add(category);
        }
        if (!TextUtils.isEmpty(region)) {
            list.add(region);
        }
        if (!TextUtils.isEmpty(language)) {
            list.add(language);
        }
        StringBuilder builder = new StringBuilder();
        // " / " follows every part but the last. For example, an empty release, category "Comedy",
        // region "US" and an empty language give "Comedy / US", and a single part is shown with no
        // separator.
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                builder.append(list.get(i));
            } else {
                builder.append(list.get(i) + " / ");
            }
        }
        String subInfo = builder.toString();
        // When all four fields are empty the string is empty and the view is hidden.
        if (TextUtils.isEmpty(subInfo)) {
            descClassify.setVisibility(View.GONE);
        } else {
            descClassify.setVisibility(View.VISIBLE);
            descClassify.setText(subInfo);
        }


        List<LongVideoSearchSeries> search = data.getEpisodes();
        // The previews list is used both to build the merged rows and, through setPreviews, as the
        // foreshow extra passed to the series page.
        final ArrayList<LongVideoPreview> foreshows = data.getForeShow().getPreview();
        final List<LongVideoSearchSeries> series = com.vivo.video.online.search.helper.SeriesUtils.group(search, foreshows);

        // With a null or empty merged list the nested list is cleared.
        if (series != null && series.size() != 0) {
            VarietySeriesAdapter varietySeriesAdapter = new VarietySeriesAdapter(context);
            // Only the first three merged rows are shown; subList is a view over the merged list,
            // not a copy.
            if (series.size() > 3) {
                varietySeriesAdapter.setSeries(series.subList(0, 3));
            } else {
                varietySeriesAdapter.setSeries(series);
            }
            // setSeries is called before the adapter is attached below, which getItemCount depends
            // on.
            varietySeriesAdapter.setPreviews(foreshows);

            // A new adapter and layout manager are set on each bind, replacing whatever a recycled
            // view showed.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            varietyRecycle.setLayoutManager(layoutManager);
            varietyRecycle.setAdapter(varietySeriesAdapter);
        } else {
            varietyRecycle.setAdapter(null);
        }
    }

    /**
     * Adapter for the nested episode rows. setSeries must be called before it is attached, since
     * getItemCount and onBindViewHolder read series without a null check. previews is only
     * forwarded to the series page on click.
     */
    public static class VarietySeriesAdapter extends RecyclerView.Adapter {
        private Context context;
        private List<LongVideoSearchSeries> series;
        private ArrayList<LongVideoPreview> previews;

        public VarietySeriesAdapter(Context context) {
            this.context = context;
        }

        public void setPreviews(ArrayList<LongVideoPreview> previews) {
            this.previews = previews;
        }

        public void setSeries(List<LongVideoSearchSeries> series) {
            this.series = series;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            return new VarietyViewHolder(inflater.inflate(R.layout.long_video_search_result_variety_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            final LongVideoSearchSeries item = series.get(position);
            final VarietyViewHolder varietyHolder = (VarietyViewHolder) holder;
            String name = item.getName();
            // Rows 0 and 1 show an episode name and its corner label. Any later row, which given
            // the three-row cap in convert can only be row 2, shows the see-more text instead.
            if (position == 0 || position == 1) {
                varietyHolder.nameView.setVisibility(View.VISIBLE);
                varietyHolder.typeView.setVisibility(View.VISIBLE);
                varietyHolder.moreView.setVisibility(View.GONE);
                varietyHolder.nameView.setText(name);

                // The corner label is filled from the episode item itself.
                varietyHolder.typeView.bind(item);
            } else {
                varietyHolder.nameView.setVisibility(View.GONE);
                varietyHolder.typeView.setVisibility(View.GONE);
                varietyHolder.moreView.setVisibility(View.VISIBLE);
                varietyHolder.moreView.setText(ResourceUtils.getString(R.string.long_video_variety_see_more));
            }
            //点击事件
            varietyHolder.itemView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // 这里添加上报
                    if (position == 0 || position == 1) {
                        // Opens the detail page for this episode. Source 4 and the static
                        // requestId are sent along with the drama, episode and partner ids.
                        Bundle bundle = new Bundle();
                        String vid = item.getDramaId();
                        bundle.putString("drama_id", vid);
                        bundle.putInt("source", 4);
                        bundle.putString("request_id", requestId);
                        bundle.putString("episode_id", item.getEpisodeId());
                        bundle.putString("partner", item.getPartner());
                        RouteDispatcher.routeWithExtra(context, LinkConstants.longVideoDetailUrl, bundle);
                        // Both branches send this same event, keyed by the drama id.
                        ReportFacade.onTraceDelayEvent("137|002|01|051", vid);
                    } else {
                        // The see-more row opens the series page for the drama, with seriesFrom
                        // set to 2 and the full previews list attached under "foreshow".
                        Bundle bundle = new Bundle();
                        bundle.putInt(OnlineVideoConstants.seriesFrom, 2);
                        bundle.putString("drama_id", item.getDramaId());
                        bundle.putString("request_id", requestId);
                        bundle.putParcelableArrayList("foreshow", previews);
                        bundle.putString("partner", item.getPartner());
                        RouteDispatcher.routeWithExtra(context, LinkConstants.longVideoSeriesUrl, bundle);
                        ReportFacade.onTraceDelayEvent("137|002|01|051", item.getDramaId());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the rows given to setSeries, so it is at most 3 when filled from convert.
            return series.size();
        }

        /**
         * Looks up the three row views once per inflated row so that binds can reuse them.
         */
        private class VarietyViewHolder extends RecyclerView.ViewHolder {
            TextView nameView;
            TextView moreView;
            VipCornerTextView typeView;

            public VarietyViewHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.tv_variety);
                moreView = (TextView) itemView.findViewById(R.id.tv_variety_more);
                typeView = (VipCornerTextView) itemView.findViewById(R.id.txt_series_type);
            }
        }
    }

}
