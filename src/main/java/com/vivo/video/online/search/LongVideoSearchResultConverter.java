/*
 * Converts a raw long-video search reply into one flat list of display rows. A network error is
 * passed on with no data. Otherwise each drama entry becomes a row whose item type comes from its
 * channel id. Trailer rows follow, preceded by a type 11 header row unless showTrailerHeader is
 * set, so dramas always come before trailers.
 */
package com.vivo.video.online.search;

import com.vivo.video.baselibrary.fetch.FetchResult;
import com.vivo.video.baselibrary.fetch.LiveDataTransformer;
import com.vivo.video.baselibrary.fetch.SimpleFetchResult;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.search.model.LongVideoDrama;
import com.vivo.video.online.search.model.LongVideoSearchResult;
import com.vivo.video.online.search.model.LongVideoSearchResultDramaBean;
import com.vivo.video.online.search.model.RelevantVideos;
import com.vivo.video.online.search.model.Trailer;
import com.vivo.video.online.search.output.LongVideoSearchResultOutput;

import java.util.ArrayList;
import java.util.List;

public class LongVideoSearchResultConverter extends LiveDataTransformer<FetchResult<LongVideoSearchResultOutput, Void>
        , SimpleFetchResult<List<LongVideoSearchResult>>> {
    /**
     * Read from resources once, when the class is initialised.
     */
    static final int themeColor = ResourceUtils.getColor(com.vivo.video.baselibrary.R.color.lib_theme_color);
    private int pageType;
    /**
     * When false, a type 11 header row goes before the trailer rows; when true, the header is left
     * out.
     */
    private boolean showTrailerHeader;

    public LongVideoSearchResultConverter(int pageType, boolean showTrailerHeader) {
        this.pageType = pageType;
        this.showTrailerHeader = showTrailerHeader;
    }

    @Override
    public SimpleFetchResult<List<LongVideoSearchResult>> convert(FetchResult<LongVideoSearchResultOutput, Void> responseData) {
        SimpleFetchResult<List<LongVideoSearchResult>> data = new SimpleFetchResult<>();
        // An error result carries only the error, and its data stays unset.
        if (responseData.error != null) {
            data.error = responseData.error;
            return data;
        }

        List<LongVideoSearchResult> longVideoSearchResultList = new ArrayList<>();
        LongVideoSearchResultOutput longVideoSearchResultOutput = responseData.data;
        // A reply with no body gives null rather than a result object.
        if (null == longVideoSearchResultOutput) {
            return null;
        }

        //正片处理
        List<LongVideoSearchResultDramaBean> dramaBeanList = longVideoSearchResultOutput.dramaDetailVOList;
        if (null != dramaBeanList) {
            int dramaBeanSum = dramaBeanList.size();
            if (dramaBeanSum > 0) {
                for (int i = 0; i < dramaBeanSum; i++) {
                    LongVideoSearchResult searchResult = new LongVideoSearchResult();
                    LongVideoSearchResultDramaBean dramaBean = dramaBeanList.get(i);
                    // A null entry, or one without a drama, makes the whole conversion return
                    // null, and rows already built for this reply are dropped.
                    if (null == dramaBean || null == dramaBean.drama) {
                        return null;
                    }
                    LongVideoDrama dramaBeanData = dramaBean.drama;
                    // The channel id picks the row type through toItemType. Most fields come from
                    // the drama, but episodes, highlight terms and foreshow come from the wrapping
                    // bean.
                    searchResult.itemType = toItemType(dramaBeanData.getChannelId());
                    searchResult.setId(dramaBeanData.getId());
                    searchResult.setDramaId(dramaBeanData.getDramaId());
                    searchResult.setName(dramaBeanData.getName());
                    searchResult.setDirector(dramaBeanData.getDirector());
                    searchResult.setActor(dramaBeanData.getActor());
                    searchResult.setScore(dramaBeanData.getScore());
                    searchResult.setRelease(dramaBeanData.getRelease());
                    searchResult.setCategory(dramaBeanData.getCategory());
                    searchResult.setLanguage(dramaBeanData.getLanguage());
                    searchResult.setRegion(dramaBeanData.getRegion());
                    searchResult.setPoster(dramaBeanData.getPoster());
                    searchResult.setStill(dramaBeanData.getStill());
                    searchResult.setUpdateNum(dramaBeanData.getUpdateNum());
                    searchResult.setVip(dramaBeanData.getVip());
                    searchResult.setPreviewNum(dramaBeanData.getPreviewNum());
                    searchResult.setTotalNum(dramaBeanData.getTotalNum());
                    searchResult.setEpisodes(dramaBean.getEpisodes());
                    searchResult.setHighLightTerms(dramaBean.getHighLightTerms());
                    searchResult.setForeShow(dramaBean.getForeshow());
                    searchResult.setPartner(dramaBeanData.getPartner());

                    longVideoSearchResultList.add(searchResult);
                }
            }
        }


        //花絮处理
        RelevantVideos relevant = longVideoSearchResultOutput.relevant;
        if (null != relevant) {
            List<Trailer> trailerList = relevant.trailer;
            if (null != trailerList) {
                int trailSum = trailerList.size();
                if (trailSum > 0) {
                    // Example: 2 dramas on channels "2" and "5" plus 3 trailers, with
                    // showTrailerHeader false, give item types 8, 10, 11, 12, 12, 12. With it true
                    // the 11 is left out, giving 5 rows.
                    if (!showTrailerHeader) {
                        LongVideoSearchResult header = new LongVideoSearchResult();
                        header.itemType = 11;
                        longVideoSearchResultList.add(header);
                    }

                    for (int i = 0; i < trailSum; i++) {
                        LongVideoSearchResult searchResult = new LongVideoSearchResult();
                        searchResult.itemType = 12;
                        searchResult.trailer = trailerList.get(i);
                        // The trailer's drama id and partner are copied onto the row, so code that
                        // reads getDramaId and getPartner from rows gets values for trailer rows
                        // too.
                        searchResult.setDramaId(searchResult.trailer.getDramaId());
                        searchResult.setPartner(searchResult.trailer.getPartner());

                        longVideoSearchResultList.add(searchResult);
                    }
                }
            }
        }

        // A reply with neither dramas nor trailers yields an empty list, not null, and the
        // fragment's observer treats that as an empty page.
        data.data = longVideoSearchResultList;

        return data;
    }

    /**
     * Maps channel id "2" to 8; "1", "3", "4", "8" and "-1" to 9; "5" to 10; any other id to -1.
     */
    private int toItemType(String channelId) {
        int itemType;

        switch (channelId) {
            case "2":
                itemType = 8;
                break;
            case "1":
            case "3":
            case "4":
            case "8":
            case "-1":
                itemType = 9;
                break;
            case "5":
                itemType = 10;
                break;
            default:
                itemType = -1;
                break;
        }

        return itemType;
    }
}
