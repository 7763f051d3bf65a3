/*
 * Stores ArticleItemData objects in a SQLite table named article through greenDAO's AbstractDao,
 * keyed by a Long id held in the _id column. The Properties ordinals, the column order in
 * createTable, the parameter indexes in both bindValues overloads and the cursor offsets in both
 * readEntity overloads all describe the same 91 columns in the same order. A value at ordinal n is
 * bound at parameter n+1 and read back at cursor position offset+n. Writes run from entity to
 * statement through bindValues, after which updateKeyAfterInsert copies the new row id back into
 * the entity; reads run from cursor to entity through readEntity, or through readKey for the id
 * alone. Adding, removing or moving a column means editing every one of these places together,
 * because an index that is off by one in any of them shifts values into the neighbouring column.
 */
package com.vivo.browser.feeds.article;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;

/**
 * Entity type ArticleItemData with key type Long. The key is the _id column at ordinal 0, and an
 * entity whose id is still null is inserted so that SQLite chooses the id.
 */
public class ArticleItemDataDao extends AbstractDao<ArticleItemData, Long> {
    /**
     * Table name without quotes. createTable and dropTable spell the same name inline as a quoted
     * identifier, so renaming the table means changing all three.
     */
    public static final String TABLENAME = "article";

    
    /**
     * One greenDAO Property per column. Each is built from its ordinal, Java type, entity field
     * name, primary-key flag and SQL column name. Query code can name a column through these
     * constants instead of raw strings, and the ordinal equals the column's position in
     * createTable and its cursor offset in readEntity.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key. Its Java type is boxed Long, so it is the one
         * key value that may be null before insert, and its column is _id rather than a name
         * derived from the field.
         */
        public final static org.greenrobot.greendao.Property Id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id");
        public final static org.greenrobot.greendao.Property ChannelId = new org.greenrobot.greendao.Property(1, String.class, "channelId", false, "channel_id");
        /**
         * Field name and column name differ here, abstractContent against abstract. Any
         * hand-written SQL needs the column name that this constant carries, not the field name.
         */
        public final static org.greenrobot.greendao.Property AbstractContent = new org.greenrobot.greendao.Property(2, String.class, "abstractContent", false, "abstract");
        /**
         * Primitive int properties such as this one become INTEGER NOT NULL columns and are bound
         * with no null check. String properties become TEXT columns that accept NULL.
         */
        public final static org.greenrobot.greendao.Property CommentNum = new org.greenrobot.greendao.Property(3, int.class, "commentNum", false, "comment_num");
        /**
         * Column names mix styles: some are upper case like DOC_ID, others lower snake case.
         * SQLite matches identifiers without regard to case, but the exact spelling here is what
         * generated queries emit.
         */
        public final static org.greenrobot.greendao.Property DocId = new org.greenrobot.greendao.Property(4, String.class, "docId", false, "DOC_ID");
        public final static org.greenrobot.greendao.Property ElapseTime = new org.greenrobot.greendao.Property(5, String.class, "elapseTime", false, "elapse_time");
        public final static org.greenrobot.greendao.Property FromC = new org.greenrobot.greendao.Property(6, String.class, "fromC", false, "from_c");
        public final static org.greenrobot.greendao.Property Images = new org.greenrobot.greendao.Property(7, String.class, "images", false, "IMAGES");
        /**
         * A long property in an INTEGER NOT NULL column. bindLong and getLong carry its full
         * 64-bit range without narrowing.
         */
        public final static org.greenrobot.greendao.Property PostTime = new org.greenrobot.greendao.Property(8, long.class, "postTime", false, "post_time");
        public final static org.greenrobot.greendao.Property Title = new org.greenrobot.greendao.Property(9, String.class, "title", false, "TITLE");
        public final static org.greenrobot.greendao.Property Url = new org.greenrobot.greendao.Property(10, String.class, "url", false, "URL");
        public final static org.greenrobot.greendao.Property StatUrl = new org.greenrobot.greendao.Property(11, String.class, "statUrl", false, "stat_url");
        public final static org.greenrobot.greendao.Property Style = new org.greenrobot.greendao.Property(12, int.class, "style", false, "STYLE");
        public final static org.greenrobot.greendao.Property AdTag = new org.greenrobot.greendao.Property(13, int.class, "adTag", false, "ad_tag");
        public final static org.greenrobot.greendao.Property Label = new org.greenrobot.greendao.Property(14, String.class, "label", false, "LABEL");
        public final static org.greenrobot.greendao.Property Pv = new org.greenrobot.greendao.Property(15, int.class, "pv", false, "PV");
        /**
         * Boolean properties are stored as INTEGER 1 or 0 and turned back into booleans by
         * comparing the stored number with zero.
         */
        public final static org.greenrobot.greendao.Property HasRead = new org.greenrobot.greendao.Property(16, boolean.class, "hasRead", false, "has_read");
        public final static org.greenrobot.greendao.Property HeadlinesId = new org.greenrobot.greendao.Property(17, String.class, "headlinesId", false, "headlines_id");
        public final static org.greenrobot.greendao.Property VivoAdPositionId = new org.greenrobot.greendao.Property(18, String.class, "vivoAdPositionId", false, "vivo_ad_position_id");
        public final static org.greenrobot.greendao.Property VivoAdType = new org.greenrobot.greendao.Property(19, int.class, "vivoAdType", false, "vivo_ad_type");
        public final static org.greenrobot.greendao.Property VivoAdTag = new org.greenrobot.greendao.Property(20, String.class, "vivoAdTag", false, "vivo_ad_tag");
        public final static org.greenrobot.greendao.Property AdDspId = new org.greenrobot.greendao.Property(21, int.class, "adDspId", false, "ad_dsp_id");
        public final static org.greenrobot.greendao.Property VivoAdLoadUrl = new org.greenrobot.greendao.Property(22, String.class, "vivoAdLoadUrl", false, "vivo_ad_load_url");
        public final static org.greenrobot.greendao.Property VivoAdShowUrl = new org.greenrobot.greendao.Property(23, String.class, "vivoAdShowUrl", false, "vivo_ad_show_url");
        public final static org.greenrobot.greendao.Property VivoAdClickUrl = new org.greenrobot.greendao.Property(24, String.class, "vivoAdClickUrl", false, "vivo_ad_click_url");
        public final static org.greenrobot.greendao.Property VivoAdExpoUrl = new org.greenrobot.greendao.Property(25, String.class, "vivoAdExpoUrl", false, "vivo_ad_expo_url");
        public final static org.greenrobot.greendao.Property VivoAdClickMoniUrl = new org.greenrobot.greendao.Property(26, String.class, "vivoAdClickMoniUrl", false, "vivo_ad_click_moni_url");
        public final static org.greenrobot.greendao.Property Source = new org.greenrobot.greendao.Property(27, int.class, "source", false, "SOURCE");
        /**
         * The only float property. Its column is REAL NOT NULL; it is written with bindDouble and
         * read with getFloat. A value such as 0.75f therefore round-trips exactly, while a double
         * with more precision, if stored in this column by other SQL, would be narrowed on read.
         */
        public final static org.greenrobot.greendao.Property Hwratio = new org.greenrobot.greendao.Property(28, float.class, "hwratio", false, "HWRATIO");
        public final static org.greenrobot.greendao.Property AdStyle = new org.greenrobot.greendao.Property(29, String.class, "adStyle", false, "ad_style");
        public final static org.greenrobot.greendao.Property AdAppInfo = new org.greenrobot.greendao.Property(30, String.class, "adAppInfo", false, "ad_app_info");
        public final static org.greenrobot.greendao.Property UserBehaviorReportUrl = new org.greenrobot.greendao.Property(31, String.class, "userBehaviorReportUrl", false, "user_behavior_report_url");
        public final static org.greenrobot.greendao.Property LabelImage = new org.greenrobot.greendao.Property(32, String.class, "labelImage", false, "label_image");
        public final static org.greenrobot.greendao.Property Video = new org.greenrobot.greendao.Property(33, boolean.class, "video", false, "VIDEO");
        public final static org.greenrobot.greendao.Property VideoDuration = new org.greenrobot.greendao.Property(34, String.class, "videoDuration", false, "video_duration");
        public final static org.greenrobot.greendao.Property VideoUrl = new org.greenrobot.greendao.Property(35, String.class, "videoUrl", false, "video_url");
        public final static org.greenrobot.greendao.Property VideoWatchCount = new org.greenrobot.greendao.Property(36, String.class, "videoWatchCount", false, "video_watch_count");
        public final static org.greenrobot.greendao.Property VideoId = new org.greenrobot.greendao.Property(37, String.class, "videoId", false, "video_id");
        public final static org.greenrobot.greendao.Property DirectPlay = new org.greenrobot.greendao.Property(38, String.class, "directPlay", false, "direct_play");
        public final static org.greenrobot.greendao.Property VideoDetailUrl = new org.greenrobot.greendao.Property(39, String.class, "videoDetailUrl", false, "video_detail_url");
        public final static org.greenrobot.greendao.Property VivoAdThridPartUrl = new org.greenrobot.greendao.Property(40, String.class, "vivoAdThridPartUrl", false, "vivo_ad_thrid_part_url");
        public final static org.greenrobot.greendao.Property VivoDeeplinkUrl = new org.greenrobot.greendao.Property(41, String.class, "vivoDeeplinkUrl", false, "vivo_deeplink_url");
        public final static org.greenrobot.greendao.Property ArithmeticId = new org.greenrobot.greendao.Property(42, String.class, "arithmeticId", false, "arithmetic_id");
        public final static org.greenrobot.greendao.Property VivoAdHasExposure = new org.greenrobot.greendao.Property(43, int.class, "vivoAdHasExposure", false, "vivo_ad_has_exposure");
        public final static org.greenrobot.greendao.Property VivoAdToken = new org.greenrobot.greendao.Property(44, String.class, "vivoAdToken", false, "vivo_ad_token");
        public final static org.greenrobot.greendao.Property NewsDisliked = new org.greenrobot.greendao.Property(45, int.class, "newsDisliked", false, "news_disliked");
        public final static org.greenrobot.greendao.Property NewsDislikeCallbackParams = new org.greenrobot.greendao.Property(46, String.class, "newsDislikeCallbackParams", false, "news_dislike_callback_params");
        public final static org.greenrobot.greendao.Property NewsDislikeType = new org.greenrobot.greendao.Property(47, int.class, "newsDislikeType", false, "news_dislike_type");
        public final static org.greenrobot.greendao.Property NewsDislikeReasons = new org.greenrobot.greendao.Property(48, String.class, "newsDislikeReasons", false, "news_dislike_reasons");
        /**
         * A long count in its own column, separate from the int property at ordinal 3. Each has
         * its own getter and setter and its own bind index, 50 here against 4.
         */
        public final static org.greenrobot.greendao.Property CommentCounts = new org.greenrobot.greendao.Property(49, long.class, "commentCounts", false, "COMMENT_COUNTS");
        public final static org.greenrobot.greendao.Property NewsTop = new org.greenrobot.greendao.Property(50, int.class, "newsTop", false, "news_top");
        public final static org.greenrobot.greendao.Property AdvertisementType = new org.greenrobot.greendao.Property(51, int.class, "advertisementType", false, "advertisement_type");
        public final static org.greenrobot.greendao.Property AdvertisementSource = new org.greenrobot.greendao.Property(52, String.class, "advertisementSource", false, "advertisement_source");
        public final static org.greenrobot.greendao.Property AdLogo = new org.greenrobot.greendao.Property(53, String.class, "adLogo", false, "ad_logo");
        public final static org.greenrobot.greendao.Property AdText = new org.greenrobot.greendao.Property(54, String.class, "adText", false, "ad_text");
        public final static org.greenrobot.greendao.Property ExtraOne = new org.greenrobot.greendao.Property(55, String.class, "extraOne", false, "extra_one");
        public final static org.greenrobot.greendao.Property ExtraTwo = new org.greenrobot.greendao.Property(56, String.class, "extraTwo", false, "extra_two");
        public final static org.greenrobot.greendao.Property VivoAdMaterialIds = new org.greenrobot.greendao.Property(57, String.class, "vivoAdMaterialIds", false, "vivo_ad_material_ids");
        public final static org.greenrobot.greendao.Property VivoAdCustomText = new org.greenrobot.greendao.Property(58, String.class, "vivoAdCustomText", false, "vivo_ad_custom_text");
        /**
         * This column name mixes camel case and snake case and is kept exactly as createTable
         * spells it.
         */
        public final static org.greenrobot.greendao.Property MonitorUrlsJson = new org.greenrobot.greendao.Property(59, String.class, "monitorUrlsJson", false, "monitorUrls_json");
        public final static org.greenrobot.greendao.Property IsSmallVideo = new org.greenrobot.greendao.Property(60, int.class, "isSmallVideo", false, "is_small_video");
        public final static org.greenrobot.greendao.Property SmallVideoTitlePrefix = new org.greenrobot.greendao.Property(61, String.class, "smallVideoTitlePrefix", false, "small_video_title_prefix");
        public final static org.greenrobot.greendao.Property SmallVideoTopicId = new org.greenrobot.greendao.Property(62, String.class, "smallVideoTopicId", false, "small_video_topic_id");
        public final static org.greenrobot.greendao.Property SmallVideoTopicImage = new org.greenrobot.greendao.Property(63, String.class, "smallVideoTopicImage", false, "small_video_topic_image");
        public final static org.greenrobot.greendao.Property SmallVideoTopicUrl = new org.greenrobot.greendao.Property(64, String.class, "smallVideoTopicUrl", false, "small_video_topic_url");
        public final static org.greenrobot.greendao.Property SmallVideoOperationIconUrl = new org.greenrobot.greendao.Property(65, String.class, "smallVideoOperationIconUrl", false, "small_video_operation_icon_url");
        public final static org.greenrobot.greendao.Property SmallVideoOrientation = new org.greenrobot.greendao.Property(66, int.class, "smallVideoOrientation", false, "small_video_orientation");
        public final static org.greenrobot.greendao.Property AccusePageUrl = new org.greenrobot.greendao.Property(67, String.class, "accusePageUrl", false, "accuse_page_url");
        public final static org.greenrobot.greendao.Property CooperatorTunnel = new org.greenrobot.greendao.Property(68, String.class, "cooperatorTunnel", false, "cooperator_tunnel");
        public final static org.greenrobot.greendao.Property ViewAbilityUrlsJson = new org.greenrobot.greendao.Property(69, String.class, "viewAbilityUrlsJson", false, "view_ability_urls_json");
        public final static org.greenrobot.greendao.Property RequestId = new org.greenrobot.greendao.Property(70, String.class, "requestId", false, "request_id");
        public final static org.greenrobot.greendao.Property IsTopicNewsGroup = new org.greenrobot.greendao.Property(71, int.class, "isTopicNewsGroup", false, "is_topic_news_group");
        public final static org.greenrobot.greendao.Property TopicNewsCards = new org.greenrobot.greendao.Property(72, String.class, "topicNewsCards", false, "topic_news_cards");
        public final static org.greenrobot.greendao.Property ImmersivePlay = new org.greenrobot.greendao.Property(73, int.class, "immersivePlay", false, "immersive_play");
        public final static org.greenrobot.greendao.Property PartnerExposed = new org.greenrobot.greendao.Property(74, int.class, "partnerExposed", false, "partner_exposed");
        public final static org.greenrobot.greendao.Property RpkInfo = new org.greenrobot.greendao.Property(75, String.class, "rpkInfo", false, "rpk_info");
        public final static org.greenrobot.greendao.Property VivoQuickLinkUrl = new org.greenrobot.greendao.Property(76, String.class, "vivoQuickLinkUrl", false, "vivo_quickLink_url");
        /**
         * Another place where field and column differ: the field is upInfoJson while the column is
         * up_info.
         */
        public final static org.greenrobot.greendao.Property UpInfoJson = new org.greenrobot.greendao.Property(77, String.class, "upInfoJson", false, "up_info");
        public final static org.greenrobot.greendao.Property AdStyleType = new org.greenrobot.greendao.Property(78, int.class, "adStyleType", false, "ad_style_type");
        public final static org.greenrobot.greendao.Property ButtonText = new org.greenrobot.greendao.Property(79, String.class, "buttonText", false, "button_text");
        public final static org.greenrobot.greendao.Property SubButtons = new org.greenrobot.greendao.Property(80, String.class, "subButtons", false, "sub_buttons");
        public final static org.greenrobot.greendao.Property NeedShowRelatedWords = new org.greenrobot.greendao.Property(81, boolean.class, "needShowRelatedWords", false, "need_show_related_words");
        public final static org.greenrobot.greendao.Property FeedRelatedWords = new org.greenrobot.greendao.Property(82, String.class, "feedRelatedWords", false, "feed_related_words");
        public final static org.greenrobot.greendao.Property ArticleLabel = new org.greenrobot.greendao.Property(83, String.class, "articleLabel", false, "article_label");
        public final static org.greenrobot.greendao.Property TraceId = new org.greenrobot.greendao.Property(84, String.class, "traceId", false, "trace_id");
        public final static org.greenrobot.greendao.Property NewsType = new org.greenrobot.greendao.Property(85, int.class, "newsType", false, "news_type");
        public final static org.greenrobot.greendao.Property ShowStyle = new org.greenrobot.greendao.Property(86, int.class, "showStyle", false, "show_style");
        public final static org.greenrobot.greendao.Property AdDeclare = new org.greenrobot.greendao.Property(87, String.class, "adDeclare", false, "ad_declare");
        public final static org.greenrobot.greendao.Property TinyVideoItems = new org.greenrobot.greendao.Property(88, String.class, "tinyVideoItems", false, "tiny_video_items");
        public final static org.greenrobot.greendao.Property TinyVideoGroupStyle = new org.greenrobot.greendao.Property(89, String.class, "tinyVideoGroupStyle", false, "tiny_video_group_style");
        /**
         * Last ordinal, 90, so there are 91 properties. This matches the highest bind index 91 in
         * bindValues and the last read at offset+90 in readEntity.
         */
        public final static org.greenrobot.greendao.Property ArticleFrom = new org.greenrobot.greendao.Property(90, String.class, "articleFrom", false, "article_from");
    }


    /**
     * Passes the library's DaoConfig and the session straight to AbstractDao. The class keeps no
     * fields of its own, so each method below works only from its arguments and the inherited
     * configuration.
     */
    public ArticleItemDataDao(org.greenrobot.greendao.internal.DaoConfig config, ArticleSession daoSession) {
        super(config, daoSession);
    }

    
    /**
     * Issues one CREATE TABLE statement with 91 columns. _id is INTEGER PRIMARY KEY AUTOINCREMENT,
     * so SQLite assigns ids that keep rising and are not reused after deletes. Every column backed
     * by a Java primitive is NOT NULL, and every String column accepts NULL, which matches the
     * null checks in bindValues and readEntity.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The prefix carries its own trailing space. With ifNotExists true the statement reads
        // CREATE TABLE IF NOT EXISTS "article" (...) and leaves an existing table and its rows
        // untouched. With false it becomes CREATE TABLE "article" (...), which fails if the table
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Identifiers are double-quoted, so each one is used exactly as spelled. The trailing
        // comment on each column gives its ordinal and property, and that order must match the
        // Properties ordinals, the bind indexes and the readEntity offsets.
        db.execSQL("CREATE TABLE " + constraint + "\"article\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"channel_id\" TEXT," + // 1: channelId
                "\"abstract\" TEXT," + // 2: abstractContent
                "\"comment_num\" INTEGER NOT NULL ," + // 3: commentNum
                "\"DOC_ID\" TEXT," + // 4: docId
                "\"elapse_time\" TEXT," + // 5: elapseTime
                "\"from_c\" TEXT," + // 6: fromC
                "\"IMAGES\" TEXT," + // 7: images
                "\"post_time\" INTEGER NOT NULL ," + // 8: postTime
                "\"TITLE\" TEXT," + // 9: title
                "\"URL\" TEXT," + // 10: url
                "\"stat_url\" TEXT," + // 11: statUrl
                "\"STYLE\" INTEGER NOT NULL ," + // 12: style
                "\"ad_tag\" INTEGER NOT NULL ," + // 13: adTag
                "\"LABEL\" TEXT," + // 14: label
                "\"PV\" INTEGER NOT NULL ," + // 15: pv
                "\"has_read\" INTEGER NOT NULL ," + // 16: hasRead
                "\"headlines_id\" TEXT," + // 17: headlinesId
                "\"vivo_ad_position_id\" TEXT," + // 18: vivoAdPositionId
                "\"vivo_ad_type\" INTEGER NOT NULL ," + // 19: vivoAdType
                "\"vivo_ad_tag\" TEXT," + // 20: vivoAdTag
                "\"ad_dsp_id\" INTEGER NOT NULL ," + // 21: adDspId
                "\"vivo_ad_load_url\" TEXT," + // 22: vivoAdLoadUrl
                "\"vivo_ad_show_url\" TEXT," + // 23: vivoAdShowUrl
                "\"vivo_ad_click_url\" TEXT," + // 24: vivoAdClickUrl
                "\"vivo_ad_expo_url\" TEXT," + // 25: vivoAdExpoUrl
                "\"vivo_ad_click_moni_url\" TEXT," + // 26: vivoAdClickMoniUrl
                "\"SOURCE\" INTEGER NOT NULL ," + // 27: source
                "\"HWRATIO\" REAL NOT NULL ," + // 28: hwratio
                "\"ad_style\" TEXT," + // 29: adStyle
                "\"ad_app_info\" TEXT," + // 30: adAppInfo
                "\"user_behavior_report_url\" TEXT," + // 31: userBehaviorReportUrl
                "\"label_image\" TEXT," + // 32: labelImage
                "\"VIDEO\" INTEGER NOT NULL ," + // 33: video
                "\"video_duration\" TEXT," + // 34: videoDuration
                "\"video_url\" TEXT," + // 35: videoUrl
                "\"video_watch_count\" TEXT," + // 36: videoWatchCount
                "\"video_id\" TEXT," + // 37: videoId
                "\"direct_play\" TEXT," + // 38: directPlay
                "\"video_detail_url\" TEXT," + // 39: videoDetailUrl
                "\"vivo_ad_thrid_part_url\" TEXT," + // 40: vivoAdThridPartUrl
                "\"vivo_deeplink_url\" TEXT," + // 41: vivoDeeplinkUrl
                "\"arithmetic_id\" TEXT," + // 42: arithmeticId
                "\"vivo_ad_has_exposure\" INTEGER NOT NULL ," + // 43: vivoAdHasExposure
                "\"vivo_ad_token\" TEXT," + // 44: vivoAdToken
                "\"news_disliked\" INTEGER NOT NULL ," + // 45: newsDisliked
                "\"news_dislike_callback_params\" TEXT," + // 46: newsDislikeCallbackParams
                "\"news_dislike_type\" INTEGER NOT NULL ," + // 47: newsDislikeType
                "\"news_dislike_reasons\" TEXT," + // 48: newsDislikeReasons
                "\"COMMENT_COUNTS\" INTEGER NOT NULL ," + // 49: commentCounts
                "\"news_top\" INTEGER NOT NULL ," + // 50: newsTop
                "\"advertisement_type\" INTEGER NOT NULL ," + // 51: advertisementType
                "\"advertisement_source\" TEXT," + // 52: advertisementSource
                "\"ad_logo\" TEXT," + // 53: adLogo
                "\"ad_text\" TEXT," + // 54: adText
                "\"extra_one\" TEXT," + // 55: extraOne
                "\"extra_two\" TEXT," + // 56: extraTwo
                "\"vivo_ad_material_ids\" TEXT," + // 57: vivoAdMaterialIds
                "\"vivo_ad_custom_text\" TEXT," + // 58: vivoAdCustomText
                "\"monitorUrls_json\" TEXT," + // 59: monitorUrlsJson
                "\"is_small_video\" INTEGER NOT NULL ," + // 60: isSmallVideo
                "\"small_video_title_prefix\" TEXT," + // 61: smallVideoTitlePrefix
                "\"small_video_topic_id\" TEXT," + // 62: smallVideoTopicId
                "\"small_video_topic_image\" TEXT," + // 63: smallVideoTopicImage
                "\"small_video_topic_url\" TEXT," + // 64: smallVideoTopicUrl
                "\"small_video_operation_icon_url\" TEXT," + // 65: smallVideoOperationIconUrl
                "\"small_video_orientation\" INTEGER NOT NULL ," + // 66: smallVideoOrientation
                "\"accuse_page_url\" TEXT," + // 67: accusePageUrl
                "\"cooperator_tunnel\" TEXT," + // 68: cooperatorTunnel
                "\"view_ability_urls_json\" TEXT," + // 69: viewAbilityUrlsJson
                "\"request_id\" TEXT," + // 70: requestId
                "\"is_topic_news_group\" INTEGER NOT NULL ," + // 71: isTopicNewsGroup
                "\"topic_news_cards\" TEXT," + // 72: topicNewsCards
                "\"immersive_play\" INTEGER NOT NULL ," + // 73: immersivePlay
                "\"partner_exposed\" INTEGER NOT NULL ," + // 74: partnerExposed
                "\"rpk_info\" TEXT," + // 75: rpkInfo
                "\"vivo_quickLink_url\" TEXT," + // 76: vivoQuickLinkUrl
                "\"up_info\" TEXT," + // 77: upInfoJson
                "\"ad_style_type\" INTEGER NOT NULL ," + // 78: adStyleType
                "\"button_text\" TEXT," + // 79: buttonText
                "\"sub_buttons\" TEXT," + // 80: subButtons
                "\"need_show_related_words\" INTEGER NOT NULL ," + // 81: needShowRelatedWords
                "\"feed_related_words\" TEXT," + // 82: feedRelatedWords
                "\"article_label\" TEXT," + // 83: articleLabel
                "\"trace_id\" TEXT," + // 84: traceId
                "\"news_type\" INTEGER NOT NULL ," + // 85: newsType
                "\"show_style\" INTEGER NOT NULL ," + // 86: showStyle
                "\"ad_declare\" TEXT," + // 87: adDeclare
                "\"tiny_video_items\" TEXT," + // 88: tinyVideoItems
                "\"tiny_video_group_style\" TEXT," + // 89: tinyVideoGroupStyle
                "\"article_from\" TEXT);"); // 90: articleFrom
    }

    
    /**
     * Removes the article table and every row in it. With ifExists true the SQL is DROP TABLE IF
     * EXISTS "article" and a missing table is not an error. With false the statement fails when
     * the table is absent.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"article\"";
        db.execSQL(sql);
    }

    /**
     * Copies one entity into a prepared statement through greenDAO's DatabaseStatement wrapper,
     * putting ordinal n at parameter n+1 because SQL parameters count from 1. Object-typed values
     * are bound only when non-null, while primitives and booleans are always bound.
     */
    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, ArticleItemData entity) {
        // Clearing first resets every parameter to NULL. Each skipped bind below then stores NULL
        // instead of a value left behind by an earlier entity, if this statement was used before.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL. For an INTEGER PRIMARY KEY column SQLite then picks
        // the row id itself, and updateKeyAfterInsert copies it back. A non-null id is written as
        // given, so under a plain insert an id already present in the table violates the primary
        // key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each String below follows the same pattern: read the getter once into a local, bind it
        // only if it is non-null, and otherwise keep the NULL left by clearBindings.
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(2, channelId);
        }
 
        String abstractContent = entity.getAbstractContent();
        if (abstractContent != null) {
            stmt.bindString(3, abstractContent);
        }
        // int getters are bound through bindLong, widened to 64 bits. This is index 4 for ordinal
        // 3, the first NOT NULL column after _id, so it is bound even when the value is 0.
        stmt.bindLong(4, entity.getCommentNum());
 
        String docId = entity.getDocId();
        if (docId != null) {
            stmt.bindString(5, docId);
        }
 
        String elapseTime = entity.getElapseTime();
        if (elapseTime != null) {
            stmt.bindString(6, elapseTime);
        }
 
        String fromC = entity.getFromC();
        if (fromC != null) {
            stmt.bindString(7, fromC);
        }
 
        String images = entity.getImages();
        if (images != null) {
            stmt.bindString(8, images);
        }
        // The long value is bound directly at index 9, ordinal 8. readEntity reads it back with
        // getLong, so no range is lost.
        stmt.bindLong(9, entity.getPostTime());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(10, title);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(11, url);
        }
 
        String statUrl = entity.getStatUrl();
        if (statUrl != null) {
            stmt.bindString(12, statUrl);
        }
        // Two int columns in a row, indexes 13 and 14 for ordinals 12 and 13. Neither has a null
        // path, because both getters return primitives.
        stmt.bindLong(13, entity.getStyle());
        stmt.bindLong(14, entity.getAdTag());
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(15, label);
        }
        stmt.bindLong(16, entity.getPv());
        // The boolean becomes 1L or 0L. For example, hasRead true is stored as 1, and readEntity
        // restores true because getShort returns 1, which is not 0.
        stmt.bindLong(17, entity.getHasRead() ? 1L: 0L);
 
        String headlinesId = entity.getHeadlinesId();
        if (headlinesId != null) {
            stmt.bindString(18, headlinesId);
        }
 
        String vivoAdPositionId = entity.getVivoAdPositionId();
        if (vivoAdPositionId != null) {
            stmt.bindString(19, vivoAdPositionId);
        }
        // The int at index 20 sits between String columns at 19 and 21. Swapping neighbouring
        // lines here would still compile but would write the values into each other's columns.
        stmt.bindLong(20, entity.getVivoAdType());
 
        String vivoAdTag = entity.getVivoAdTag();
        if (vivoAdTag != null) {
            stmt.bindString(21, vivoAdTag);
        }
        stmt.bindLong(22, entity.getAdDspId());
 
        String vivoAdLoadUrl = entity.getVivoAdLoadUrl();
        if (vivoAdLoadUrl != null) {
            stmt.bindString(23, vivoAdLoadUrl);
        }
 
        String vivoAdShowUrl = entity.getVivoAdShowUrl();
        if (vivoAdShowUrl != null) {
            stmt.bindString(24, vivoAdShowUrl);
        }
 
        String vivoAdClickUrl = entity.getVivoAdClickUrl();
        if (vivoAdClickUrl != null) {
            stmt.bindString(25, vivoAdClickUrl);
        }
 
        String vivoAdExpoUrl = entity.getVivoAdExpoUrl();
        if (vivoAdExpoUrl != null) {
            stmt.bindString(26, vivoAdExpoUrl);
        }
 
        String vivoAdClickMoniUrl = entity.getVivoAdClickMoniUrl();
        if (vivoAdClickMoniUrl != null) {
            stmt.bindString(27, vivoAdClickMoniUrl);
        }
        stmt.bindLong(28, entity.getSource());
        // The float is widened to double for bindDouble and stored in the REAL column. readEntity
        // narrows it again with getFloat, so a float written here comes back unchanged.
        stmt.bindDouble(29, entity.getHwratio());
 
        String adStyle = entity.getAdStyle();
        if (adStyle != null) {
            stmt.bindString(30, adStyle);
        }
 
        String adAppInfo = entity.getAdAppInfo();
        if (adAppInfo != null) {
            stmt.bindString(31, adAppInfo);
        }
 
        String userBehaviorReportUrl = entity.getUserBehaviorReportUrl();
        if (userBehaviorReportUrl != null) {
            stmt.bindString(32, userBehaviorReportUrl);
        }
 
        String labelImage = entity.getLabelImage();
        if (labelImage != null) {
            stmt.bindString(33, labelImage);
        }
        // The second boolean, at index 34 for ordinal 33, uses the same 1 or 0 encoding as
        // hasRead.
        stmt.bindLong(34, entity.getVideo() ? 1L: 0L);
 
        String videoDuration = entity.getVideoDuration();
        if (videoDuration != null) {
            stmt.bindString(35, videoDuration);
        }
 
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(36, videoUrl);
        }
 
        String videoWatchCount = entity.getVideoWatchCount();
        if (videoWatchCount != null) {
            stmt.bindString(37, videoWatchCount);
        }
 
        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(38, videoId);
        }
 
        String directPlay = entity.getDirectPlay();
        if (directPlay != null) {
            stmt.bindString(39, directPlay);
        }
 
        String videoDetailUrl = entity.getVideoDetailUrl();
        if (videoDetailUrl != null) {
            stmt.bindString(40, videoDetailUrl);
        }
 
        String vivoAdThridPartUrl = entity.getVivoAdThridPartUrl();
        if (vivoAdThridPartUrl != null) {
            stmt.bindString(41, vivoAdThridPartUrl);
        }
 
        String vivoDeeplinkUrl = entity.getVivoDeeplinkUrl();
        if (vivoDeeplinkUrl != null) {
            stmt.bindString(42, vivoDeeplinkUrl);
        }
 
        String arithmeticId = entity.getArithmeticId();
        if (arithmeticId != null) {
            stmt.bindString(43, arithmeticId);
        }
        // An int at index 44, ordinal 43. It is always bound, so an entity whose field was never
        // set stores that field's default value rather than NULL.
        stmt.bindLong(44, entity.getVivoAdHasExposure());
 
        String vivoAdToken = entity.getVivoAdToken();
        if (vivoAdToken != null) {
            stmt.bindString(45, vivoAdToken);
        }
        // Index 46 for ordinal 45. Together with indexes 48 and 49 it forms a run where int and
        // String columns alternate, so each index must stay paired with its own getter.
        stmt.bindLong(46, entity.getNewsDisliked());
 
        String newsDislikeCallbackParams = entity.getNewsDislikeCallbackParams();
        if (newsDislikeCallbackParams != null) {
            stmt.bindString(47, newsDislikeCallbackParams);
        }
        stmt.bindLong(48, entity.getNewsDislikeType());
 
        String newsDislikeReasons = entity.getNewsDislikeReasons();
        if (newsDislikeReasons != null) {
            stmt.bindString(49, newsDislikeReasons);
        }
        // Three primitive columns in sequence. The first is a long bound at index 50, and the next
        // two are ints at 51 and 52.
        stmt.bindLong(50, entity.getCommentCounts());
        stmt.bindLong(51, entity.getNewsTop());
        stmt.bindLong(52, entity.getAdvertisementType());
 
        String advertisementSource = entity.getAdvertisementSource();
        if (advertisementSource != null) {
            stmt.bindString(53, advertisementSource);
        }
 
        String adLogo = entity.getAdLogo();
        if (adLogo != null) {
            stmt.bindString(54, adLogo);
        }
 
        String adText = entity.getAdText();
        if (adText != null) {
            stmt.bindString(55, adText);
        }
 
        String extraOne = entity.getExtraOne();
        if (extraOne != null) {
            stmt.bindString(56, extraOne);
        }
 
        String extraTwo = entity.getExtraTwo();
        if (extraTwo != null) {
            stmt.bindString(57, extraTwo);
        }
 
        String vivoAdMaterialIds = entity.getVivoAdMaterialIds();
        if (vivoAdMaterialIds != null) {
            stmt.bindString(58, vivoAdMaterialIds);
        }
 
        String vivoAdCustomText = entity.getVivoAdCustomText();
        if (vivoAdCustomText != null) {
            stmt.bindString(59, vivoAdCustomText);
        }
 
        String monitorUrlsJson = entity.getMonitorUrlsJson();
        if (monitorUrlsJson != null) {
            stmt.bindString(60, monitorUrlsJson);
        }
        // An int column, index 61 for ordinal 60, placed among a long run of String columns that
        // are each bound conditionally.
        stmt.bindLong(61, entity.getIsSmallVideo());
 
        String smallVideoTitlePrefix = entity.getSmallVideoTitlePrefix();
        if (smallVideoTitlePrefix != null) {
            stmt.bindString(62, smallVideoTitlePrefix);
        }
 
        String smallVideoTopicId = entity.getSmallVideoTopicId();
        if (smallVideoTopicId != null) {
            stmt.bindString(63, smallVideoTopicId);
        }
 
        String smallVideoTopicImage = entity.getSmallVideoTopicImage();
        if (smallVideoTopicImage != null) {
            stmt.bindString(64, smallVideoTopicImage);
        }
 
        String smallVideoTopicUrl = entity.getSmallVideoTopicUrl();
        if (smallVideoTopicUrl != null) {
            stmt.bindString(65, smallVideoTopicUrl);
        }
 
        String smallVideoOperationIconUrl = entity.getSmallVideoOperationIconUrl();
        if (smallVideoOperationIconUrl != null) {
            stmt.bindString(66, smallVideoOperationIconUrl);
        }
        stmt.bindLong(67, entity.getSmallVideoOrientation());
 
        String accusePageUrl = entity.getAccusePageUrl();
        if (accusePageUrl != null) {
            stmt.bindString(68, accusePageUrl);
        }
 
        String cooperatorTunnel = entity.getCooperatorTunnel();
        if (cooperatorTunnel != null) {
            stmt.bindString(69, cooperatorTunnel);
        }
 
        String viewAbilityUrlsJson = entity.getViewAbilityUrlsJson();
        if (viewAbilityUrlsJson != null) {
            stmt.bindString(70, viewAbilityUrlsJson);
        }
 
        String requestId = entity.getRequestId();
        if (requestId != null) {
            stmt.bindString(71, requestId);
        }
        // Index 72, ordinal 71, is an int. The String that follows goes to 73, and then two more
        // ints go to 74 and 75.
        stmt.bindLong(72, entity.getIsTopicNewsGroup());
 
        String topicNewsCards = entity.getTopicNewsCards();
        if (topicNewsCards != null) {
            stmt.bindString(73, topicNewsCards);
        }
        stmt.bindLong(74, entity.getImmersivePlay());
        stmt.bindLong(75, entity.getPartnerExposed());
 
        String rpkInfo = entity.getRpkInfo();
        if (rpkInfo != null) {
            stmt.bindString(76, rpkInfo);
        }
 
        String vivoQuickLinkUrl = entity.getVivoQuickLinkUrl();
        if (vivoQuickLinkUrl != null) {
            stmt.bindString(77, vivoQuickLinkUrl);
        }
 
        String upInfoJson = entity.getUpInfoJson();
        if (upInfoJson != null) {
            stmt.bindString(78, upInfoJson);
        }
        stmt.bindLong(79, entity.getAdStyleType());
 
        String buttonText = entity.getButtonText();
        if (buttonText != null) {
            stmt.bindString(80, buttonText);
        }
 
        String subButtons = entity.getSubButtons();
        if (subButtons != null) {
            stmt.bindString(81, subButtons);
        }
        // The third boolean, at index 82 for ordinal 81. It is stored as 1 or 0 like the others
        // and read back with getShort != 0.
        stmt.bindLong(82, entity.getNeedShowRelatedWords() ? 1L: 0L);
 
        String feedRelatedWords = entity.getFeedRelatedWords();
        if (feedRelatedWords != null) {
            stmt.bindString(83, feedRelatedWords);
        }
 
        String articleLabel = entity.getArticleLabel();
        if (articleLabel != null) {
            stmt.bindString(84, articleLabel);
        }
 
        String traceId = entity.getTraceId();
        if (traceId != null) {
            stmt.bindString(85, traceId);
        }
        // Two int columns at indexes 86 and 87, ordinals 85 and 86. They are the last primitive
        // columns before the closing run of Strings.
        stmt.bindLong(86, entity.getNewsType());
        stmt.bindLong(87, entity.getShowStyle());
 
        String adDeclare = entity.getAdDeclare();
        if (adDeclare != null) {
            stmt.bindString(88, adDeclare);
        }
 
        String tinyVideoItems = entity.getTinyVideoItems();
        if (tinyVideoItems != null) {
            stmt.bindString(89, tinyVideoItems);
        }
 
        String tinyVideoGroupStyle = entity.getTinyVideoGroupStyle();
        if (tinyVideoGroupStyle != null) {
            stmt.bindString(90, tinyVideoGroupStyle);
        }
 
        String articleFrom = entity.getArticleFrom();
        if (articleFrom != null) {
            // The last parameter, 91, for ordinal 90. A new column would take index 92 and would
            // need matching entries in createTable, Properties, the other bindValues overload and
            // both readEntity methods.
            stmt.bindString(91, articleFrom);
        }
    }

    /**
     * The same binding as the DatabaseStatement overload, written against Android's
     * SQLiteStatement directly. Both bodies must keep the same order and indexes, or rows written
     * through one overload would differ from rows written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ArticleItemData entity) {
        // As in the other overload, clearing resets every parameter to NULL, so any nullable value
        // that is skipped below is stored as NULL instead of an earlier binding.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Leaving parameter 1 unbound for a null id lets SQLite assign the row id, which is
            // then handed to updateKeyAfterInsert.
            stmt.bindLong(1, id);
        }
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(2, channelId);
        }
 
        String abstractContent = entity.getAbstractContent();
        if (abstractContent != null) {
            stmt.bindString(3, abstractContent);
        }
        // Ordinal 3, parameter 4. Every primitive getter is bound unconditionally, because its
        // column is declared NOT NULL.
        stmt.bindLong(4, entity.getCommentNum());
 
        String docId = entity.getDocId();
        if (docId != null) {
            stmt.bindString(5, docId);
        }
 
        String elapseTime = entity.getElapseTime();
        if (elapseTime != null) {
            stmt.bindString(6, elapseTime);
        }
 
        String fromC = entity.getFromC();
        if (fromC != null) {
            stmt.bindString(7, fromC);
        }
 
        String images = entity.getImages();
        if (images != null) {
            stmt.bindString(8, images);
        }
        // The long value at parameter 9 goes through bindLong unchanged. An int such as the one at
        // parameter 4 is widened to long first.
        stmt.bindLong(9, entity.getPostTime());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(10, title);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(11, url);
        }
 
        String statUrl = entity.getStatUrl();
        if (statUrl != null) {
            stmt.bindString(12, statUrl);
        }
        stmt.bindLong(13, entity.getStyle());
        stmt.bindLong(14, entity.getAdTag());
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(15, label);
        }
        stmt.bindLong(16, entity.getPv());
        // Boolean to 1L or 0L, so the has_read column only ever receives 0 or 1 through this code.
        stmt.bindLong(17, entity.getHasRead() ? 1L: 0L);
 
        String headlinesId = entity.getHeadlinesId();
        if (headlinesId != null) {
            stmt.bindString(18, headlinesId);
        }
 
        String vivoAdPositionId = entity.getVivoAdPositionId();
        if (vivoAdPositionId != null) {
            stmt.bindString(19, vivoAdPositionId);
        }
        stmt.bindLong(20, entity.getVivoAdType());
 
        String vivoAdTag = entity.getVivoAdTag();
        if (vivoAdTag != null) {
            stmt.bindString(21, vivoAdTag);
        }
        stmt.bindLong(22, entity.getAdDspId());
 
        String vivoAdLoadUrl = entity.getVivoAdLoadUrl();
        if (vivoAdLoadUrl != null) {
            stmt.bindString(23, vivoAdLoadUrl);
        }
 
        String vivoAdShowUrl = entity.getVivoAdShowUrl();
        if (vivoAdShowUrl != null) {
            stmt.bindString(24, vivoAdShowUrl);
        }
 
        String vivoAdClickUrl = entity.getVivoAdClickUrl();
        if (vivoAdClickUrl != null) {
            stmt.bindString(25, vivoAdClickUrl);
        }
 
        String vivoAdExpoUrl = entity.getVivoAdExpoUrl();
        if (vivoAdExpoUrl != null) {
            stmt.bindString(26, vivoAdExpoUrl);
        }
 
        String vivoAdClickMoniUrl = entity.getVivoAdClickMoniUrl();
        if (vivoAdClickMoniUrl != null) {
            stmt.bindString(27, vivoAdClickMoniUrl);
        }
        stmt.bindLong(28, entity.getSource());
        // Float widened to double. 0.5f, for example, binds as 0.5 and reads back as 0.5f.
        stmt.bindDouble(29, entity.getHwratio());
 
        String adStyle = entity.getAdStyle();
        if (adStyle != null) {
            stmt.bindString(30, adStyle);
        }
 
        String adAppInfo = entity.getAdAppInfo();
        if (adAppInfo != null) {
            stmt.bindString(31, adAppInfo);
        }
 
        String userBehaviorReportUrl = entity.getUserBehaviorReportUrl();
        if (userBehaviorReportUrl != null) {
            stmt.bindString(32, userBehaviorReportUrl);
        }
 
        String labelImage = entity.getLabelImage();
        if (labelImage != null) {
            stmt.bindString(33, labelImage);
        }
        // Boolean for ordinal 33, encoded as 1 or 0 just like parameter 17.
        stmt.bindLong(34, entity.getVideo() ? 1L: 0L);
 
        String videoDuration = entity.getVideoDuration();
        if (videoDuration != null) {
            stmt.bindString(35, videoDuration);
        }
 
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(36, videoUrl);
        }
 
        String videoWatchCount = entity.getVideoWatchCount();
        if (videoWatchCount != null) {
            stmt.bindString(37, videoWatchCount);
        }
 
        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(38, videoId);
        }
 
        String directPlay = entity.getDirectPlay();
        if (directPlay != null) {
            stmt.bindString(39, directPlay);
        }
 
        String videoDetailUrl = entity.getVideoDetailUrl();
        if (videoDetailUrl != null) {
            stmt.bindString(40, videoDetailUrl);
        }
 
        String vivoAdThridPartUrl = entity.getVivoAdThridPartUrl();
        if (vivoAdThridPartUrl != null) {
            stmt.bindString(41, vivoAdThridPartUrl);
        }
 
        String vivoDeeplinkUrl = entity.getVivoDeeplinkUrl();
        if (vivoDeeplinkUrl != null) {
            stmt.bindString(42, vivoDeeplinkUrl);
        }
 
        String arithmeticId = entity.getArithmeticId();
        if (arithmeticId != null) {
            stmt.bindString(43, arithmeticId);
        }
        stmt.bindLong(44, entity.getVivoAdHasExposure());
 
        String vivoAdToken = entity.getVivoAdToken();
        if (vivoAdToken != null) {
            stmt.bindString(45, vivoAdToken);
        }
        stmt.bindLong(46, entity.getNewsDisliked());
 
        String newsDislikeCallbackParams = entity.getNewsDislikeCallbackParams();
        if (newsDislikeCallbackParams != null) {
            stmt.bindString(47, newsDislikeCallbackParams);
        }
        stmt.bindLong(48, entity.getNewsDislikeType());
 
        String newsDislikeReasons = entity.getNewsDislikeReasons();
        if (newsDislikeReasons != null) {
            stmt.bindString(49, newsDislikeReasons);
        }
        // A long at parameter 50, bound straight through bindLong. readEntity reads it with
        // getLong, matching the long property at ordinal 49.
        stmt.bindLong(50, entity.getCommentCounts());
        stmt.bindLong(51, entity.getNewsTop());
        stmt.bindLong(52, entity.getAdvertisementType());
 
        String advertisementSource = entity.getAdvertisementSource();
        if (advertisementSource != null) {
            stmt.bindString(53, advertisementSource);
        }
 
        String adLogo = entity.getAdLogo();
        if (adLogo != null) {
            stmt.bindString(54, adLogo);
        }
 
        String adText = entity.getAdText();
        if (adText != null) {
            stmt.bindString(55, adText);
        }
 
        String extraOne = entity.getExtraOne();
        if (extraOne != null) {
            stmt.bindString(56, extraOne);
        }
 
        String extraTwo = entity.getExtraTwo();
        if (extraTwo != null) {
            stmt.bindString(57, extraTwo);
        }
 
        String vivoAdMaterialIds = entity.getVivoAdMaterialIds();
        if (vivoAdMaterialIds != null) {
            stmt.bindString(58, vivoAdMaterialIds);
        }
 
        String vivoAdCustomText = entity.getVivoAdCustomText();
        if (vivoAdCustomText != null) {
            stmt.bindString(59, vivoAdCustomText);
        }
 
        String monitorUrlsJson = entity.getMonitorUrlsJson();
        if (monitorUrlsJson != null) {
            stmt.bindString(60, monitorUrlsJson);
        }
        stmt.bindLong(61, entity.getIsSmallVideo());
 
        String smallVideoTitlePrefix = entity.getSmallVideoTitlePrefix();
        if (smallVideoTitlePrefix != null) {
            stmt.bindString(62, smallVideoTitlePrefix);
        }
 
        String smallVideoTopicId = entity.getSmallVideoTopicId();
        if (smallVideoTopicId != null) {
            stmt.bindString(63, smallVideoTopicId);
        }
 
        String smallVideoTopicImage = entity.getSmallVideoTopicImage();
        if (smallVideoTopicImage != null) {
            stmt.bindString(64, smallVideoTopicImage);
        }
 
        String smallVideoTopicUrl = entity.getSmallVideoTopicUrl();
        if (smallVideoTopicUrl != null) {
            stmt.bindString(65, smallVideoTopicUrl);
        }
 
        String smallVideoOperationIconUrl = entity.getSmallVideoOperationIconUrl();
        if (smallVideoOperationIconUrl != null) {
            stmt.bindString(66, smallVideoOperationIconUrl);
        }
        stmt.bindLong(67, entity.getSmallVideoOrientation());
 
        String accusePageUrl = entity.getAccusePageUrl();
        if (accusePageUrl != null) {
            stmt.bindString(68, accusePageUrl);
        }
 
        String cooperatorTunnel = entity.getCooperatorTunnel();
        if (cooperatorTunnel != null) {
            stmt.bindString(69, cooperatorTunnel);
        }
 
        String viewAbilityUrlsJson = entity.getViewAbilityUrlsJson();
        if (viewAbilityUrlsJson != null) {
            stmt.bindString(70, viewAbilityUrlsJson);
        }
 
        String requestId = entity.getRequestId();
        if (requestId != null) {
            stmt.bindString(71, requestId);
        }
        stmt.bindLong(72, entity.getIsTopicNewsGroup());
 
        String topicNewsCards = entity.getTopicNewsCards();
        if (topicNewsCards != null) {
            stmt.bindString(73, topicNewsCards);
        }
        stmt.bindLong(74, entity.getImmersivePlay());
        stmt.bindLong(75, entity.getPartnerExposed());
 
        String rpkInfo = entity.getRpkInfo();
        if (rpkInfo != null) {
            stmt.bindString(76, rpkInfo);
        }
 
        String vivoQuickLinkUrl = entity.getVivoQuickLinkUrl();
        if (vivoQuickLinkUrl != null) {
            stmt.bindString(77, vivoQuickLinkUrl);
        }
 
        String upInfoJson = entity.getUpInfoJson();
        if (upInfoJson != null) {
            stmt.bindString(78, upInfoJson);
        }
        stmt.bindLong(79, entity.getAdStyleType());
 
        String buttonText = entity.getButtonText();
        if (buttonText != null) {
            stmt.bindString(80, buttonText);
        }
 
        String subButtons = entity.getSubButtons();
        if (subButtons != null) {
            stmt.bindString(81, subButtons);
        }
        // Boolean for ordinal 81, encoded as 1 or 0. It must stay at parameter 82 to match the NOT
        // NULL column need_show_related_words.
        stmt.bindLong(82, entity.getNeedShowRelatedWords() ? 1L: 0L);
 
        String feedRelatedWords = entity.getFeedRelatedWords();
        if (feedRelatedWords != null) {
            stmt.bindString(83, feedRelatedWords);
        }
 
        String articleLabel = entity.getArticleLabel();
        if (articleLabel != null) {
            stmt.bindString(84, articleLabel);
        }
 
        String traceId = entity.getTraceId();
        if (traceId != null) {
            stmt.bindString(85, traceId);
        }
        stmt.bindLong(86, entity.getNewsType());
        stmt.bindLong(87, entity.getShowStyle());
 
        String adDeclare = entity.getAdDeclare();
        if (adDeclare != null) {
            stmt.bindString(88, adDeclare);
        }
 
        String tinyVideoItems = entity.getTinyVideoItems();
        if (tinyVideoItems != null) {
            stmt.bindString(89, tinyVideoItems);
        }
 
        String tinyVideoGroupStyle = entity.getTinyVideoGroupStyle();
        if (tinyVideoGroupStyle != null) {
            stmt.bindString(90, tinyVideoGroupStyle);
        }
 
        String articleFrom = entity.getArticleFrom();
        if (articleFrom != null) {
            // The final bind, parameter 91. Keep it in step with the last bind of the
            // DatabaseStatement overload.
            stmt.bindString(91, articleFrom);
        }
    }

    /**
     * Reads only the id, at cursor position offset+0, and returns null when that column is NULL.
     * offset is where the article columns begin in the cursor row; when they come first in the
     * row, this reads column 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity through its 91-argument constructor from cursor columns offset through
     * offset+90. Nullable columns are checked with isNull, so NULL becomes Java null; NOT NULL
     * columns are read straight into primitives, with booleans restored by comparing getShort with
     * 0. For example, with offset 0 the title comes from column 9 and articleFrom from column 90.
     */
    @Override
    public ArticleItemData readEntity(Cursor cursor, int offset) {
        // The arguments are positional and must follow the constructor's parameter order. Many
        // neighbouring arguments are Strings, so a swapped pair would still compile and would
        // quietly exchange two fields.
        ArticleItemData entity = new ArticleItemData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // channelId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // abstractContent
            cursor.getInt(offset + 3), // commentNum
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // docId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // elapseTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fromC
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // images
            cursor.getLong(offset + 8), // postTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // title
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // url
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // statUrl
            cursor.getInt(offset + 12), // style
            cursor.getInt(offset + 13), // adTag
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // label
            cursor.getInt(offset + 15), // pv
            cursor.getShort(offset + 16) != 0, // hasRead
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // headlinesId
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // vivoAdPositionId
            cursor.getInt(offset + 19), // vivoAdType
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // vivoAdTag
            cursor.getInt(offset + 21), // adDspId
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // vivoAdLoadUrl
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // vivoAdShowUrl
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // vivoAdClickUrl
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // vivoAdExpoUrl
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // vivoAdClickMoniUrl
            cursor.getInt(offset + 27), // source
            cursor.getFloat(offset + 28), // hwratio
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // adStyle
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // adAppInfo
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // userBehaviorReportUrl
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // labelImage
            cursor.getShort(offset + 33) != 0, // video
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // videoDuration
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // videoUrl
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // videoWatchCount
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // videoId
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // directPlay
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // videoDetailUrl
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // vivoAdThridPartUrl
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // vivoDeeplinkUrl
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // arithmeticId
            cursor.getInt(offset + 43), // vivoAdHasExposure
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // vivoAdToken
            cursor.getInt(offset + 45), // newsDisliked
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // newsDislikeCallbackParams
            cursor.getInt(offset + 47), // newsDislikeType
            cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // newsDislikeReasons
            cursor.getLong(offset + 49), // commentCounts
            cursor.getInt(offset + 50), // newsTop
            cursor.getInt(offset + 51), // advertisementType
            cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // advertisementSource
            cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53), // adLogo
            cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54), // adText
            cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55), // extraOne
            cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56), // extraTwo
            cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57), // vivoAdMaterialIds
            cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58), // vivoAdCustomText
            cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59), // monitorUrlsJson
            cursor.getInt(offset + 60), // isSmallVideo
            cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61), // smallVideoTitlePrefix
            cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62), // smallVideoTopicId
            cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63), // smallVideoTopicImage
            cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64), // smallVideoTopicUrl
            cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65), // smallVideoOperationIconUrl
            cursor.getInt(offset + 66), // smallVideoOrientation
            cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67), // accusePageUrl
            cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68), // cooperatorTunnel
            cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69), // viewAbilityUrlsJson
            cursor.isNull(offset + 70) ? null : cursor.getString(offset + 70), // requestId
            cursor.getInt(offset + 71), // isTopicNewsGroup
            cursor.isNull(offset + 72) ? null : cursor.getString(offset + 72), // topicNewsCards
            cursor.getInt(offset + 73), // immersivePlay
            cursor.getInt(offset + 74), // partnerExposed
            cursor.isNull(offset + 75) ? null : cursor.getString(offset + 75), // rpkInfo
            cursor.isNull(offset + 76) ? null : cursor.getString(offset + 76), // vivoQuickLinkUrl
            cursor.isNull(offset + 77) ? null : cursor.getString(offset + 77), // upInfoJson
            cursor.getInt(offset + 78), // adStyleType
            cursor.isNull(offset + 79) ? null : cursor.getString(offset + 79), // buttonText
            cursor.isNull(offset + 80) ? null : cursor.getString(offset + 80), // subButtons
            cursor.getShort(offset + 81) != 0, // needShowRelatedWords
            cursor.isNull(offset + 82) ? null : cursor.getString(offset + 82), // feedRelatedWords
            cursor.isNull(offset + 83) ? null : cursor.getString(offset + 83), // articleLabel
            cursor.isNull(offset + 84) ? null : cursor.getString(offset + 84), // traceId
            cursor.getInt(offset + 85), // newsType
            cursor.getInt(offset + 86), // showStyle
            cursor.isNull(offset + 87) ? null : cursor.getString(offset + 87), // adDeclare
            cursor.isNull(offset + 88) ? null : cursor.getString(offset + 88), // tinyVideoItems
            cursor.isNull(offset + 89) ? null : cursor.getString(offset + 89), // tinyVideoGroupStyle
            cursor.isNull(offset + 90) ? null : cursor.getString(offset + 90) // articleFrom
        );
        // The returned entity has no tie to the cursor. All values have already been copied out,
        // so the cursor can be moved or closed afterwards.
        return entity;
    }
    
    /**
     * Receives the row id that SQLite produced for the insert and stores it in the entity, so
     * later updates and deletes address the same row; the same value is returned boxed as the key.
     * For example, with AUTOINCREMENT, if the largest id ever handed out was 41, an insert with a
     * null id gets 42 and the entity's id becomes 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(ArticleItemData entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Null-safe. It returns null both for a null entity and for an entity that has not been
     * inserted yet and so still has a null id.
     */
    @Override
    public Long getKey(ArticleItemData entity) {
        if (entity != null) {
            return entity.getId();
        }
        return null;
    }

    /**
     * Returning true declares that entities of this type may be changed after loading. The
     * setter-based readEntity overload below fills an existing instance in place.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Unlike getKey, this dereferences the entity, so callers must pass a non-null one. true only
     * means the entity carries an id, not that a row with that id still exists.
     */
    @Override
    public boolean hasKey(ArticleItemData entity) {
        return entity.getId() != null;
    }

    /**
     * Overwrites every field of an existing entity from the cursor, using the same offsets and
     * null handling as the constructor-based overload. Every setter is called, so no field keeps a
     * value from before the read.
     */
    @Override
    public void readEntity(Cursor cursor, ArticleItemData entity, int offset) {
        // A NULL id column sets the id back to null, so hasKey then returns false for this entity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChannelId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAbstractContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCommentNum(cursor.getInt(offset + 3));
        entity.setDocId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setElapseTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFromC(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImages(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPostTime(cursor.getLong(offset + 8));
        entity.setTitle(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setStatUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStyle(cursor.getInt(offset + 12));
        entity.setAdTag(cursor.getInt(offset + 13));
        entity.setLabel(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPv(cursor.getInt(offset + 15));
        // getShort(...) != 0 turns the stored 1 or 0 back into a boolean. Any non-zero number
        // stored by other SQL would also read as true.
        entity.setHasRead(cursor.getShort(offset + 16) != 0);
        entity.setHeadlinesId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setVivoAdPositionId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setVivoAdType(cursor.getInt(offset + 19));
        entity.setVivoAdTag(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setAdDspId(cursor.getInt(offset + 21));
        entity.setVivoAdLoadUrl(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setVivoAdShowUrl(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setVivoAdClickUrl(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setVivoAdExpoUrl(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setVivoAdClickMoniUrl(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setSource(cursor.getInt(offset + 27));
        // getFloat narrows the REAL value to float, the reverse of the bindDouble widening in
        // bindValues.
        entity.setHwratio(cursor.getFloat(offset + 28));
        entity.setAdStyle(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setAdAppInfo(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setUserBehaviorReportUrl(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setLabelImage(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setVideo(cursor.getShort(offset + 33) != 0);
        entity.setVideoDuration(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setVideoUrl(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setVideoWatchCount(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setVideoId(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setDirectPlay(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setVideoDetailUrl(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setVivoAdThridPartUrl(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setVivoDeeplinkUrl(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setArithmeticId(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setVivoAdHasExposure(cursor.getInt(offset + 43));
        entity.setVivoAdToken(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setNewsDisliked(cursor.getInt(offset + 45));
        entity.setNewsDislikeCallbackParams(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setNewsDislikeType(cursor.getInt(offset + 47));
        entity.setNewsDislikeReasons(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        // The long column is read with getLong into the long setter. The neighbouring int columns
        // use getInt.
        entity.setCommentCounts(cursor.getLong(offset + 49));
        entity.setNewsTop(cursor.getInt(offset + 50));
        entity.setAdvertisementType(cursor.getInt(offset + 51));
        entity.setAdvertisementSource(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setAdLogo(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setAdText(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        entity.setExtraOne(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
        entity.setExtraTwo(cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56));
        entity.setVivoAdMaterialIds(cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57));
        entity.setVivoAdCustomText(cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58));
        entity.setMonitorUrlsJson(cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59));
        entity.setIsSmallVideo(cursor.getInt(offset + 60));
        entity.setSmallVideoTitlePrefix(cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61));
        entity.setSmallVideoTopicId(cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62));
        entity.setSmallVideoTopicImage(cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63));
        entity.setSmallVideoTopicUrl(cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64));
        entity.setSmallVideoOperationIconUrl(cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65));
        entity.setSmallVideoOrientation(cursor.getInt(offset + 66));
        entity.setAccusePageUrl(cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67));
        entity.setCooperatorTunnel(cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68));
        entity.setViewAbilityUrlsJson(cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69));
        entity.setRequestId(cursor.isNull(offset + 70) ? null : cursor.getString(offset + 70));
        entity.setIsTopicNewsGroup(cursor.getInt(offset + 71));
        entity.setTopicNewsCards(cursor.isNull(offset + 72) ? null : cursor.getString(offset + 72));
        entity.setImmersivePlay(cursor.getInt(offset + 73));
        entity.setPartnerExposed(cursor.getInt(offset + 74));
        entity.setRpkInfo(cursor.isNull(offset + 75) ? null : cursor.getString(offset + 75));
        entity.setVivoQuickLinkUrl(cursor.isNull(offset + 76) ? null : cursor.getString(offset + 76));
        entity.setUpInfoJson(cursor.isNull(offset + 77) ? null : cursor.getString(offset + 77));
        entity.setAdStyleType(cursor.getInt(offset + 78));
        entity.setButtonText(cursor.isNull(offset + 79) ? null : cursor.getString(offset + 79));
        entity.setSubButtons(cursor.isNull(offset + 80) ? null : cursor.getString(offset + 80));
        entity.setNeedShowRelatedWords(cursor.getShort(offset + 81) != 0);
        entity.setFeedRelatedWords(cursor.isNull(offset + 82) ? null : cursor.getString(offset + 82));
        entity.setArticleLabel(cursor.isNull(offset + 83) ? null : cursor.getString(offset + 83));
        entity.setTraceId(cursor.isNull(offset + 84) ? null : cursor.getString(offset + 84));
        entity.setNewsType(cursor.getInt(offset + 85));
        entity.setShowStyle(cursor.getInt(offset + 86));
        entity.setAdDeclare(cursor.isNull(offset + 87) ? null : cursor.getString(offset + 87));
        entity.setTinyVideoItems(cursor.isNull(offset + 88) ? null : cursor.getString(offset + 88));
        entity.setTinyVideoGroupStyle(cursor.isNull(offset + 89) ? null : cursor.getString(offset + 89));
        // The last column, offset+90. It mirrors the final argument of the constructor-based
        // overload and bind index 91.
        entity.setArticleFrom(cursor.isNull(offset + 90) ? null : cursor.getString(offset + 90));
    }
}
