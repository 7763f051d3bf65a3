/*
 * Binds a series search result (item type 9). It handles the title, director, actor, score,
 * classification and poster the same way as the movie row, and adds a GridView of episode buttons.
 * Episodes and previews are grouped by SeriesUtils.group, and long lists are collapsed to the
 * first two entries, a placeholder and the last three. SerialGridAdapter renders each entry. A tap
 * routes to the detail page for that episode, or for the placeholder to the series page, and then
 * records a click event. The request id sits in a static field that the adapter reads.
 */
package com.vivo.video.online.search.delegate;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.DateFormatUtil;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.config.OnlineVideoConstants;
import com.vivo.video.online.model.LongVideoPreview;
import com.vivo.video.online.search.R;
import com.vivo.video.online.search.helper.SeriesUtils;
import com.vivo.video.online.search.utils.HighlightUtils;
import com.vivo.video.online.search.model.HighLightTerms;
import com.vivo.video.online.search.model.LongVideoSearchResult;
import com.vivo.video.online.search.model.LongVideoSearchSeries;
import com.vivo.video.online.search.view.VipCornerTextView;
import com.vivo.video.sdk.report.ReportFacade;

import java.util.ArrayList;
import java.util.List;

public class SerialItemDelegate implements ItemViewDelegate<LongVideoSearchResult> {

    private static final int themeColor = ResourceUtils.getColor(R.color.lib_theme_color);
    ImageOptions displayOptions = new ImageOptions.Builder().memoryCache(true).diskCache(true).fadeIn(false)
            .scaleType(ImageView.ScaleType.CENTER_CROP).build();
    private Context context;
    private int imageType;
    private ImageLoadListener imageLoader;

    /**
     * When there are more grouped entries than this, the list is collapsed, and the collapsed list
     * always holds six entries.
     */
    private int collapseThreshold = 6;
    /**
     * Rebuilt on every bind from the current result; it holds the full grouped list before
     * collapsing.
     */
    private List<LongVideoSearchSeries> series = null;
    /**
     * Static, so every delegate and adapter reads the value passed to the most recently
     * constructed four-argument delegate. It goes into every click bundle.
     */
    private static String requestId;
    private boolean firstBind = true;


    public SerialItemDelegate() {
    }

    public SerialItemDelegate(Context context, int imageType, ImageLoadListener imageLoader, String requestId1) {
        this.context = context;
        this.imageType = imageType;
        this.imageLoader = imageLoader;
        requestId = requestId1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.online_search_long_video_list_serial_item;
    }

    @Override
    public boolean isForViewType(LongVideoSearchResult item, int position) {
        return item.itemType == 9;
    }

    @Override
    public void convert(CommonViewHolder holder, LongVideoSearchResult longVideoSearchResult, int position) {
        ImageView videoCover = (ImageView) holder.getView(R.id.video_cover);
        TextView videoTitle = (TextView) holder.getView(R.id.video_title);
        TextView videoScore = (TextView) holder.getView(R.id.video_score);
        TextView descClassify = (TextView) holder.getView(R.id.video_desc_classify);
        TextView videoDesDirector = (TextView) holder.getView(R.id.video_desc_director);
        TextView videoDesStar = (TextView) holder.getView(R.id.video_desc_star);
        GridView serialList = (GridView) holder.getView(R.id.video_serials);
        String title = longVideoSearchResult.getName();
        List<HighLightTerms> highLightTermList = longVideoSearchResult.getHighLightTerms();
        // Highlight terms come from the result itself and are reused for the title, director and
        // actor. An empty list means plain text in all three.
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
        // The director and actor lines appear only for nonempty values and are hidden otherwise,
        // so a recycled row never keeps a stale line.
        if (!TextUtils.isEmpty(director)) {
            String directorStr = ResourceUtils.getFormattedString(R.string.long_video_search_result_director, director);
            if (highLightList.size() > 0) {
                videoDesDirector.setVisibility(View.VISIBLE);
                videoDesDirector.setText(HighlightUtils.highlight(themeColor, directorStr, highLightList));
            } else {
                videoDesDirector.setVisibility(View.VISIBLE);
                videoDesDirector.setText(directorStr);
            }
        } else {
            videoDesDirector.setVisibility(View.GONE);
        }
        String actor = longVideoSearchResult.getActor();
        if (!TextUtils.isEmpty(actor)) {
            String actorStr = ResourceUtils.getFormattedString(R.string.long_video_search_result_actor, actor);
            if (highLightList.size() > 0) {
                videoDesStar.setVisibility(View.VISIBLE);
                videoDesStar.setText(HighlightUtils.highlight(themeColor, actorStr, highLightList));
            } else {
                videoDesStar.setVisibility(View.VISIBLE);
                videoDesStar.setText(actorStr);
            }
        } else {
            videoDesStar.setVisibility(View.GONE);
        }
        float score = longVideoSearchResult.getScore();
        // Zero means no score and hides the view; any other value is formatted with the score
        // pattern.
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
        // Nonempty parts are joined with " / ", for example "Drama / US". When no part is
        // nonempty, the line is hidden.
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
        for (int i = 0; i < classify.size(); i++) {
            if (i == classify.size() - 1) {
                descClassifyBuilder.append(classify.get(i));
            } else {
                descClassifyBuilder.append(classify.get(i) + " / ");
            }
        }
        String descClassifyStr = descClassifyBuilder.toString();
        if (TextUtils.isEmpty(descClassifyStr)) {
            descClassify.setVisibility(View.GONE);
        } else {
            descClassify.setVisibility(View.VISIBLE);
            descClassify.setText(descClassifyStr);
        }
        // The poster is requested before the episode grid is built, with the same caching and
        // centre-crop options as the movie row.
        ImageLoader.getInstance().displayImage(context, imageLoader, longVideoSearchResult.getPoster(), videoCover, displayOptions);
        List<LongVideoSearchSeries> episodePojos = longVideoSearchResult.getEpisodes();
        // getForeShow() is dereferenced directly, so every result of this type must carry a
        // fore-show object. Its preview list is used for grouping and is also put into every click
        // bundle.
        ArrayList<LongVideoPreview> foreShowPojo = longVideoSearchResult.getForeShow().getPreview();
        String dramaId=longVideoSearchResult.getDramaId();
        if (firstBind) {
            // SeriesUtils.group merges episodes with previews into the entries shown as buttons.
            // Both branches regroup, so each bind reflects the current result.
            series = SeriesUtils.group(episodePojos, foreShowPojo);
            firstBind = false;
        } else {
            series = SeriesUtils.group(episodePojos, foreShowPojo);
        }

        List<LongVideoSearchSeries> rs = new ArrayList<>();
        // With 10 entries, the grid shows indexes 0 and 1, then the placeholder, then 7, 8 and 9.
        // With six or fewer entries, all of them are copied in order.
        if (series.size() > collapseThreshold) {
            for (int i = 0; i <= 1; i ++) {
                rs.add(series.get(i));
            }
            // The placeholder is marked only by num -1. The adapter shows it with the fake-episode
            // label and routes its tap to the series page.
            LongVideoSearchSeries fakeSeries = new LongVideoSearchSeries();
            fakeSeries.setNum(-1);
            rs.add(fakeSeries);
            for (int i = series.size() - 3; i <= series.size() - 1; i++) {
                rs.add(series.get(i));
            }
        } else {
            for (int i = 0; i <= series.size() - 1; i++) {
                rs.add(series.get(i));
            }
        }
        // A new adapter is created on each bind, so the grid never keeps entries from the row's
        // previous item.
        SerialGridAdapter serialGridAdapter = new SerialGridAdapter(rs, dramaId , foreShowPojo);
        serialList.setAdapter(serialGridAdapter);
    }

    /**
     * Adapter over the already-collapsed list. It holds the drama id and previews so each button's
     * tap can build a full route bundle.
     */
    public static class SerialGridAdapter extends BaseAdapter {
        private List<LongVideoSearchSeries> series;
        private String dramaId;
        private ArrayList<LongVideoPreview> previews;

        @Override
        public Object getItem(int position) {
            return getSeries(position);
        }

        public SerialGridAdapter(List<LongVideoSearchSeries> rs,String dramaId
                ,ArrayList<LongVideoPreview> previews) {
            this.series = rs;
            this.dramaId = dramaId;
            this.previews = previews;
        }

        @Override
        public int getCount() {
            return series.size();
        }

        /**
         * The position must lie between 0 and getCount()-1; getItem delegates here.
         */
        public LongVideoSearchSeries getSeries(int position) {
            return series.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids do not survive a rebind with a new list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SerialViewHolder holder;
            // A new cell is inflated once and its views are cached in the tag; later reuses read
            // them back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.grid_view_item_serial, parent, false);
                holder = new SerialViewHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.serial_text);
                holder.typeView = (VipCornerTextView) convertView.findViewById(R.id.txt_series_type);
                convertView.setTag(holder);
            } else {
                holder = (SerialViewHolder) convertView.getTag();
            }
            final SerialViewHolder viewHolder = holder;
            LongVideoSearchSeries item = series.get(position);
            int num = item.getNum();
            String fakeNum = ResourceUtils.getString(R.string.long_video_series_fake_episode);
            // Negative numbers, which only the placeholder's -1 produces, show the fake-episode
            // label. Any other number shows as itself, so 12 shows "12".
            String title = num < 0 ? fakeNum : String.valueOf(num);

            viewHolder.titleView.setText(title);
            viewHolder.typeView.bind(item);

            // The listener is replaced on each getView and captures the current item, so a
            // recycled cell never opens its previous episode.
            viewHolder.titleView.setOnClickListener(v -> {
                String targetTitle = viewHolder.titleView.getText().toString();
                // The placeholder is recognised here by its shown text equalling the fake-episode
                // label.
                boolean isFakeNum = TextUtils.equals(fakeNum, targetTitle);
                Bundle bundle = new Bundle();
                // Every tap sends the drama id, the shared request id, the full preview list, and
                // the tapped entry's partner and episode id. For the placeholder, these last two
                // are whatever a freshly constructed entry holds.
                bundle.putString("drama_id", dramaId);
                bundle.putString("request_id", requestId);
                bundle.putParcelableArrayList("foreshow", previews);
                bundle.putString("partner", item.getPartner());
                bundle.putString("episode_id", item.getEpisodeId());
                // Placeholder taps set the series-origin key to 1, while real episodes carry
                // source 4 and their episode number instead.
                if (isFakeNum) {
                    bundle.putInt(OnlineVideoConstants.seriesFrom, 1);
                } else {
                    bundle.putInt("source", 4);
                    bundle.putInt("episode_num", item.getNum());
                }
                String actionUrl;
                if (isFakeNum) {
                    // The placeholder opens the series page; any other entry opens the detail page
                    // for that episode.
                    actionUrl = LinkConstants.longVideoSeriesUrl;
                } else {
                    actionUrl = LinkConstants.longVideoDetailUrl;
                }
                // Navigation uses the grid's context and happens before the click event is
                // recorded.
                RouteDispatcher.routeWithExtra(parent.getContext(), actionUrl, bundle);
                //点击上报
                ReportFacade.onTraceDelayEvent("137|002|01|051", dramaId );
            });

            return convertView;
        }

        class SerialViewHolder {
            TextView titleView;
            VipCornerTextView typeView;
        }

    }

}
