/*
 * Maps OnlineVideo entities to rows of the ONLINE_VIDEO SQLite table for greenDAO, and back. The
 * static Properties describe 74 columns by ordinal, createTable and dropTable manage the table and
 * its one index, the two bindValues overloads write an entity into a prepared statement, and the
 * readEntity methods rebuild an entity from a cursor row. Five object-typed fields are stored as
 * TEXT through converter instances the DAO holds, encoded on write and decoded on read. Column
 * position, Property ordinal, bind index minus one and cursor offset must all stay aligned, and
 * updateKeyAfterInsert hands the SQLite row id back to the entity after an insert.
 */
package com.vivo.video.online.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.vivo.video.online.model.AdsItem;
import com.vivo.video.online.model.GameAdsItem;
import com.vivo.video.online.model.ShortToLongVideo;
import com.vivo.video.online.model.Videos;
import com.vivo.video.online.model.Webisode;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ONLINE_VIDEO".
*/
public class OnlineVideoDao extends AbstractDao<OnlineVideo, Long> {

    /**
     * Table name exposed as a constant; createTable and dropTable spell the quoted name out
     * literally, so a rename must change those strings as well as this value.
     */
    public static final String TABLENAME = "ONLINE_VIDEO";

    /**
     * The converters are built once per DAO in the constructor and shared by both bindValues
     * overloads and readEntity; each turns one object-typed entity field into a string for a TEXT
     * column and back again. This one serves the AD column (ordinal 39, bind index 40).
     */
    private final AdsItemConverter adsItemConverter;
    /**
     * Serves ETRA_ONE (ordinal 42): a Videos.Ext value is encoded on write and decoded on read,
     * while ETRA_TWO next to it is stored as a plain String with no converter.
     */
    private final VideosExtConverter extConverter;
    /**
     * Serves WEBISODE (ordinal 44); a null Webisode skips the converter and leaves the column
     * NULL, and a NULL column reads back as null without the decoder being called.
     */
    private final WebisodeConverter webisodeConverter;
    /**
     * Serves GAME_AD (ordinal 72), which holds a GameAdsItem as encoded text.
     */
    private final GameAdsItemConverter gameAdsItemConverter;
    /**
     * Serves SHORT_TO_LONG_VIDEO (ordinal 73), the last column of the table.
     */
    private final ShortToLongVideoConverter shortToLongVideoConverter;

    /**
     * Properties describing the columns of table "ONLINE_VIDEO" and
     * keys used for queries.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, entity field name, primary-key flag and column
         * name. The ordinal is the column's position in createTable and the amount added to the
         * cursor start in readEntity, and bind indexes are ordinal plus one: Title, ordinal 7, is
         * bound at 8 and read from offset + 7. Id is the only Property with the primary-key flag
         * set, and it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VideoId = new Property(1, String.class, "videoId", false, "VIDEO_ID");
        public final static Property PartnerVideoId = new Property(2, String.class, "partnerVideoId", false, "PARTNER_VIDEO_ID");
        /**
         * Properties typed int, long or double match the NOT NULL columns and are bound
         * unconditionally; String-typed ones are nullable TEXT columns bound only when non-null.
         */
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property VideoType = new Property(4, int.class, "videoType", false, "VIDEO_TYPE");
        public final static Property CategoryId = new Property(5, int.class, "categoryId", false, "CATEGORY_ID");
        public final static Property ShareUrl = new Property(6, String.class, "shareUrl", false, "SHARE_URL");
        public final static Property Title = new Property(7, String.class, "title", false, "TITLE");
        public final static Property Duration = new Property(8, int.class, "duration", false, "DURATION");
        public final static Property PlayCount = new Property(9, int.class, "playCount", false, "PLAY_COUNT");
        /**
         * Declared long, like TIMEOUT, so it is read with getLong rather than getInt and keeps
         * values beyond the int range.
         */
        public final static Property PublishTime = new Property(10, long.class, "publishTime", false, "PUBLISH_TIME");
        public final static Property LikedCount = new Property(11, int.class, "likedCount", false, "LIKED_COUNT");
        public final static Property CommentCount = new Property(12, int.class, "commentCount", false, "COMMENT_COUNT");
        public final static Property FollowedCount = new Property(13, int.class, "followedCount", false, "FOLLOWED_COUNT");
        public final static Property DownloadedCount = new Property(14, int.class, "downloadedCount", false, "DOWNLOADED_COUNT");
        public final static Property FavoriteCount = new Property(15, int.class, "favoriteCount", false, "FAVORITE_COUNT");
        public final static Property SharedCount = new Property(16, int.class, "sharedCount", false, "SHARED_COUNT");
        public final static Property ForbidComment = new Property(17, int.class, "forbidComment", false, "FORBID_COMMENT");
        public final static Property UserLiked = new Property(18, int.class, "userLiked", false, "USER_LIKED");
        public final static Property Source = new Property(19, String.class, "source", false, "SOURCE");
        public final static Property MusicName = new Property(20, String.class, "musicName", false, "MUSIC_NAME");
        public final static Property UserId = new Property(21, String.class, "userId", false, "USER_ID");
        public final static Property Nickname = new Property(22, String.class, "nickname", false, "NICKNAME");
        public final static Property PlayWidth = new Property(23, int.class, "playWidth", false, "PLAY_WIDTH");
        public final static Property PlayHeight = new Property(24, int.class, "playHeight", false, "PLAY_HEIGHT");
        public final static Property Timeout = new Property(25, long.class, "timeout", false, "TIMEOUT");
        public final static Property OperateTitle = new Property(26, String.class, "operateTitle", false, "OPERATE_TITLE");
        public final static Property OperatePicUrl = new Property(27, String.class, "operatePicUrl", false, "OPERATE_PIC_URL");
        public final static Property OperateH5Url = new Property(28, String.class, "operateH5Url", false, "OPERATE_H5_URL");
        public final static Property OperateDeepLink = new Property(29, String.class, "operateDeepLink", false, "OPERATE_DEEP_LINK");
        public final static Property OperateTag = new Property(30, String.class, "operateTag", false, "OPERATE_TAG");
        public final static Property OperateVideoUrl = new Property(31, String.class, "operateVideoUrl", false, "OPERATE_VIDEO_URL");
        public final static Property OperateType = new Property(32, int.class, "operateType", false, "OPERATE_TYPE");
        public final static Property UserIconsStr = new Property(33, String.class, "userIconsStr", false, "USER_ICONS_STR");
        public final static Property CoversStr = new Property(34, String.class, "coversStr", false, "COVERS_STR");
        public final static Property PlayUrlsStr = new Property(35, String.class, "playUrlsStr", false, "PLAY_URLS_STR");
        public final static Property BannerPicUrl = new Property(36, String.class, "bannerPicUrl", false, "BANNER_PIC_URL");
        public final static Property BannerH5Url = new Property(37, String.class, "bannerH5Url", false, "BANNER_H5_URL");
        public final static Property BannerTitle = new Property(38, String.class, "bannerTitle", false, "BANNER_TITLE");
        /**
         * Declared String.class although the entity holds an AdsItem, because the column stores
         * the converter's encoded text; query conditions built on this Property compare against
         * that text. The same holds for EtraOne, Webisode, GameAd and ShortToLongVideo.
         */
        public final static Property Ad = new Property(39, String.class, "ad", false, "AD");
        public final static Property ClickUrl = new Property(40, String.class, "clickUrl", false, "CLICK_URL");
        public final static Property NeedRedirect = new Property(41, int.class, "needRedirect", false, "NEED_REDIRECT");
        public final static Property EtraOne = new Property(42, String.class, "etraOne", false, "ETRA_ONE");
        public final static Property EtraTwo = new Property(43, String.class, "etraTwo", false, "ETRA_TWO");
        public final static Property Webisode = new Property(44, String.class, "webisode", false, "WEBISODE");
        public final static Property BacklogConfig = new Property(45, String.class, "backlogConfig", false, "BACKLOG_CONFIG");
        public final static Property NegativeListStr = new Property(46, String.class, "negativeListStr", false, "NEGATIVE_LIST_STR");
        public final static Property PosId = new Property(47, String.class, "posId", false, "POS_ID");
        public final static Property UploaderId = new Property(48, String.class, "uploaderId", false, "UPLOADER_ID");
        public final static Property PartnerId = new Property(49, int.class, "partnerId", false, "PARTNER_ID");
        public final static Property CanFollow = new Property(50, int.class, "canFollow", false, "CAN_FOLLOW");
        public final static Property Followed = new Property(51, int.class, "followed", false, "FOLLOWED");
        public final static Property Desc = new Property(52, String.class, "desc", false, "DESC");
        public final static Property BannerWidth = new Property(53, int.class, "bannerWidth", false, "BANNER_WIDTH");
        public final static Property BannerHeight = new Property(54, int.class, "bannerHeight", false, "BANNER_HEIGHT");
        public final static Property EpisodeNum = new Property(55, int.class, "episodeNum", false, "EPISODE_NUM");
        public final static Property EpisodeId = new Property(56, String.class, "episodeId", false, "EPISODE_ID");
        public final static Property PlayProgress = new Property(57, String.class, "playProgress", false, "PLAY_PROGRESS");
        public final static Property HasMore = new Property(58, int.class, "hasMore", false, "HAS_MORE");
        public final static Property StillLongDramaCover = new Property(59, String.class, "stillLongDramaCover", false, "STILL_LONG_DRAMA_COVER");
        public final static Property PosterLongDramaCover = new Property(60, String.class, "posterLongDramaCover", false, "POSTER_LONG_DRAMA_COVER");
        public final static Property StillLongEpisodeCover = new Property(61, String.class, "stillLongEpisodeCover", false, "STILL_LONG_EPISODE_COVER");
        public final static Property PosterLongEpisodeCover = new Property(62, String.class, "posterLongEpisodeCover", false, "POSTER_LONG_EPISODE_COVER");
        public final static Property DramaId = new Property(63, String.class, "dramaId", false, "DRAMA_ID");
        public final static Property ChannelId = new Property(64, String.class, "channelId", false, "CHANNEL_ID");
        public final static Property EpisodeTitle = new Property(65, String.class, "episodeTitle", false, "EPISODE_TITLE");
        public final static Property EntrancesStr = new Property(66, String.class, "entrancesStr", false, "ENTRANCES_STR");
        public final static Property BannerType = new Property(67, int.class, "bannerType", false, "BANNER_TYPE");
        public final static Property BannerAlbumId = new Property(68, String.class, "bannerAlbumId", false, "BANNER_ALBUM_ID");
        public final static Property BannersStr = new Property(69, String.class, "bannersStr", false, "BANNERS_STR");
        public final static Property Preview = new Property(70, int.class, "preview", false, "PREVIEW");
        /**
         * The only double column; it is stored as REAL and goes through bindDouble on write and
         * getDouble on read.
         */
        public final static Property Size = new Property(71, double.class, "size", false, "SIZE");
        public final static Property GameAd = new Property(72, String.class, "gameAd", false, "GAME_AD");
        /**
         * Highest ordinal, 73, so each row has 74 columns; a new Property would need ordinal 74, a
         * column appended in createTable, bind index 75 in both bindValues overloads, a matching
         * readEntity argument and a setter call in the copying readEntity.
         */
        public final static Property ShortToLongVideo = new Property(73, String.class, "shortToLongVideo", false, "SHORT_TO_LONG_VIDEO");
    }

    /**
     * Passes config and session to AbstractDao, then creates the five converters; the fields are
     * final and must exist before any bind or read runs.
     */
    public OnlineVideoDao(DaoConfig config, OnlineDaoSession daoSession) {
        super(config, daoSession);
        adsItemConverter = new AdsItemConverter();
        extConverter = new VideosExtConverter();
        webisodeConverter = new WebisodeConverter();
        gameAdsItemConverter = new GameAdsItemConverter();
        shortToLongVideoConverter = new ShortToLongVideoConverter();
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Shared prefix for both the table and the index statements, so with ifNotExists true
        // neither CREATE fails when the objects already exist; with false, a second call fails
        // because SQLite rejects creating an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here defines each ordinal. _id is INTEGER PRIMARY KEY AUTOINCREMENT, so
        // inserting with a NULL id makes SQLite assign a new row id that is never reused;
        // primitive fields become NOT NULL columns and the rest nullable TEXT. The index created
        // next orders rows by VIDEO_TYPE then CATEGORY_ID, which serves queries filtering on both
        // or on VIDEO_TYPE alone.
        db.execSQL("CREATE TABLE " + constraint + "\"ONLINE_VIDEO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VIDEO_ID\" TEXT," + // 1: videoId
                "\"PARTNER_VIDEO_ID\" TEXT," + // 2: partnerVideoId
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"VIDEO_TYPE\" INTEGER NOT NULL ," + // 4: videoType
                "\"CATEGORY_ID\" INTEGER NOT NULL ," + // 5: categoryId
                "\"SHARE_URL\" TEXT," + // 6: shareUrl
                "\"TITLE\" TEXT," + // 7: title
                "\"DURATION\" INTEGER NOT NULL ," + // 8: duration
                "\"PLAY_COUNT\" INTEGER NOT NULL ," + // 9: playCount
                "\"PUBLISH_TIME\" INTEGER NOT NULL ," + // 10: publishTime
                "\"LIKED_COUNT\" INTEGER NOT NULL ," + // 11: likedCount
                "\"COMMENT_COUNT\" INTEGER NOT NULL ," + // 12: commentCount
                "\"FOLLOWED_COUNT\" INTEGER NOT NULL ," + // 13: followedCount
                "\"DOWNLOADED_COUNT\" INTEGER NOT NULL ," + // 14: downloadedCount
                "\"FAVORITE_COUNT\" INTEGER NOT NULL ," + // 15: favoriteCount
                "\"SHARED_COUNT\" INTEGER NOT NULL ," + // 16: sharedCount
                "\"FORBID_COMMENT\" INTEGER NOT NULL ," + // 17: forbidComment
                "\"USER_LIKED\" INTEGER NOT NULL ," + // 18: userLiked
                "\"SOURCE\" TEXT," + // 19: source
                "\"MUSIC_NAME\" TEXT," + // 20: musicName
                "\"USER_ID\" TEXT," + // 21: userId
                "\"NICKNAME\" TEXT," + // 22: nickname
                "\"PLAY_WIDTH\" INTEGER NOT NULL ," + // 23: playWidth
                "\"PLAY_HEIGHT\" INTEGER NOT NULL ," + // 24: playHeight
                "\"TIMEOUT\" INTEGER NOT NULL ," + // 25: timeout
                "\"OPERATE_TITLE\" TEXT," + // 26: operateTitle
                "\"OPERATE_PIC_URL\" TEXT," + // 27: operatePicUrl
                "\"OPERATE_H5_URL\" TEXT," + // 28: operateH5Url
                "\"OPERATE_DEEP_LINK\" TEXT," + // 29: operateDeepLink
                "\"OPERATE_TAG\" TEXT," + // 30: operateTag
                "\"OPERATE_VIDEO_URL\" TEXT," + // 31: operateVideoUrl
                "\"OPERATE_TYPE\" INTEGER NOT NULL ," + // 32: operateType
                "\"USER_ICONS_STR\" TEXT," + // 33: userIconsStr
                "\"COVERS_STR\" TEXT," + // 34: coversStr
                "\"PLAY_URLS_STR\" TEXT," + // 35: playUrlsStr
                "\"BANNER_PIC_URL\" TEXT," + // 36: bannerPicUrl
                "\"BANNER_H5_URL\" TEXT," + // 37: bannerH5Url
                "\"BANNER_TITLE\" TEXT," + // 38: bannerTitle
                "\"AD\" TEXT," + // 39: ad
                "\"CLICK_URL\" TEXT," + // 40: clickUrl
                "\"NEED_REDIRECT\" INTEGER NOT NULL ," + // 41: needRedirect
                "\"ETRA_ONE\" TEXT," + // 42: etraOne
                "\"ETRA_TWO\" TEXT," + // 43: etraTwo
                "\"WEBISODE\" TEXT," + // 44: webisode
                "\"BACKLOG_CONFIG\" TEXT," + // 45: backlogConfig
                "\"NEGATIVE_LIST_STR\" TEXT," + // 46: negativeListStr
                "\"POS_ID\" TEXT," + // 47: posId
                "\"UPLOADER_ID\" TEXT," + // 48: uploaderId
                "\"PARTNER_ID\" INTEGER NOT NULL ," + // 49: partnerId
                "\"CAN_FOLLOW\" INTEGER NOT NULL ," + // 50: canFollow
                "\"FOLLOWED\" INTEGER NOT NULL ," + // 51: followed
                "\"DESC\" TEXT," + // 52: desc
                "\"BANNER_WIDTH\" INTEGER NOT NULL ," + // 53: bannerWidth
                "\"BANNER_HEIGHT\" INTEGER NOT NULL ," + // 54: bannerHeight
                "\"EPISODE_NUM\" INTEGER NOT NULL ," + // 55: episodeNum
                "\"EPISODE_ID\" TEXT," + // 56: episodeId
                "\"PLAY_PROGRESS\" TEXT," + // 57: playProgress
                "\"HAS_MORE\" INTEGER NOT NULL ," + // 58: hasMore
                "\"STILL_LONG_DRAMA_COVER\" TEXT," + // 59: stillLongDramaCover
                "\"POSTER_LONG_DRAMA_COVER\" TEXT," + // 60: posterLongDramaCover
                "\"STILL_LONG_EPISODE_COVER\" TEXT," + // 61: stillLongEpisodeCover
                "\"POSTER_LONG_EPISODE_COVER\" TEXT," + // 62: posterLongEpisodeCover
                "\"DRAMA_ID\" TEXT," + // 63: dramaId
                "\"CHANNEL_ID\" TEXT," + // 64: channelId
                "\"EPISODE_TITLE\" TEXT," + // 65: episodeTitle
                "\"ENTRANCES_STR\" TEXT," + // 66: entrancesStr
                "\"BANNER_TYPE\" INTEGER NOT NULL ," + // 67: bannerType
                "\"BANNER_ALBUM_ID\" TEXT," + // 68: bannerAlbumId
                "\"BANNERS_STR\" TEXT," + // 69: bannersStr
                "\"PREVIEW\" INTEGER NOT NULL ," + // 70: preview
                "\"SIZE\" REAL NOT NULL ," + // 71: size
                "\"GAME_AD\" TEXT," + // 72: gameAd
                "\"SHORT_TO_LONG_VIDEO\" TEXT);"); // 73: shortToLongVideo
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONLINE_VIDEO_VIDEO_TYPE_CATEGORY_ID " +
                "ON \"ONLINE_VIDEO\"" +
                " (\"VIDEO_TYPE\" ASC,\"CATEGORY_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite raise an error;
        // dropping the table also removes its VIDEO_TYPE and CATEGORY_ID index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONLINE_VIDEO\"";
        db.execSQL(sql);
    }

    /**
     * Writes every field of the entity into the greenDAO statement by bind index, which is the
     * Property ordinal plus one. Nullable fields are bound only when non-null and primitives
     * always; the SQLiteStatement overload below must do exactly the same, since both fill
     * statements for the same column layout.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OnlineVideo entity) {
        // Parameters keep their values between executions of a statement, so without this a null
        // field of this entity would inherit the previous entity's value; after clearing, every
        // parameter that is skipped below is NULL.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, letting AUTOINCREMENT choose the key; a set id, for
        // example 7, is written as is, and a plain insert then fails on the primary key if row 7
        // already exists.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Nullable strings follow one pattern: bind when present, otherwise leave the parameter
        // NULL so readEntity gives null back rather than an empty string.
        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(2, videoId);
        }

        String partnerVideoId = entity.getPartnerVideoId();
        if (partnerVideoId != null) {
            stmt.bindString(3, partnerVideoId);
        }
        // Int fields are widened to long by bindLong and always bound, matching the NOT NULL
        // columns; a zero is stored as 0, never as NULL.
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getVideoType());
        stmt.bindLong(6, entity.getCategoryId());

        String shareUrl = entity.getShareUrl();
        if (shareUrl != null) {
            stmt.bindString(7, shareUrl);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(8, title);
        }
        // Indexes 9 to 19 are consecutive NOT NULL values, all ints apart from the long
        // publishTime at 11; each index is the ordinal plus one, so likedCount at 12 is ordinal
        // 11.
        stmt.bindLong(9, entity.getDuration());
        stmt.bindLong(10, entity.getPlayCount());
        // publishTime is already a long; it and timeout at 26 are the only long-typed fields apart
        // from the id.
        stmt.bindLong(11, entity.getPublishTime());
        stmt.bindLong(12, entity.getLikedCount());
        stmt.bindLong(13, entity.getCommentCount());
        stmt.bindLong(14, entity.getFollowedCount());
        stmt.bindLong(15, entity.getDownloadedCount());
        stmt.bindLong(16, entity.getFavoriteCount());
        stmt.bindLong(17, entity.getSharedCount());
        stmt.bindLong(18, entity.getForbidComment());
        stmt.bindLong(19, entity.getUserLiked());

        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(20, source);
        }

        String musicName = entity.getMusicName();
        if (musicName != null) {
            stmt.bindString(21, musicName);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(22, userId);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(23, nickname);
        }
        // playWidth and playHeight at 24 and 25, then the long timeout at 26, are bound
        // unconditionally between the nickname and operate strings.
        stmt.bindLong(24, entity.getPlayWidth());
        stmt.bindLong(25, entity.getPlayHeight());
        stmt.bindLong(26, entity.getTimeout());

        String operateTitle = entity.getOperateTitle();
        if (operateTitle != null) {
            stmt.bindString(27, operateTitle);
        }

        String operatePicUrl = entity.getOperatePicUrl();
        if (operatePicUrl != null) {
            stmt.bindString(28, operatePicUrl);
        }

        String operateH5Url = entity.getOperateH5Url();
        if (operateH5Url != null) {
            stmt.bindString(29, operateH5Url);
        }

        String operateDeepLink = entity.getOperateDeepLink();
        if (operateDeepLink != null) {
            stmt.bindString(30, operateDeepLink);
        }

        String operateTag = entity.getOperateTag();
        if (operateTag != null) {
            stmt.bindString(31, operateTag);
        }

        String operateVideoUrl = entity.getOperateVideoUrl();
        if (operateVideoUrl != null) {
            stmt.bindString(32, operateVideoUrl);
        }
        // operateType is an int bound at 33, between the operate strings and the user-icons
        // string.
        stmt.bindLong(33, entity.getOperateType());

        String userIconsStr = entity.getUserIconsStr();
        if (userIconsStr != null) {
            stmt.bindString(34, userIconsStr);
        }

        String coversStr = entity.getCoversStr();
        if (coversStr != null) {
            stmt.bindString(35, coversStr);
        }

        String playUrlsStr = entity.getPlayUrlsStr();
        if (playUrlsStr != null) {
            stmt.bindString(36, playUrlsStr);
        }

        String bannerPicUrl = entity.getBannerPicUrl();
        if (bannerPicUrl != null) {
            stmt.bindString(37, bannerPicUrl);
        }

        String bannerH5Url = entity.getBannerH5Url();
        if (bannerH5Url != null) {
            stmt.bindString(38, bannerH5Url);
        }

        String bannerTitle = entity.getBannerTitle();
        if (bannerTitle != null) {
            stmt.bindString(39, bannerTitle);
        }

        // The AdsItem is turned into text by the converter only when present; the encoded string
        // must be one decodeAdsItem accepts for readEntity to rebuild the same AdsItem.
        AdsItem ad = entity.getAd();
        if (ad != null) {
            stmt.bindString(40, adsItemConverter.encodeAdsItem(ad));
        }

        String clickUrl = entity.getClickUrl();
        if (clickUrl != null) {
            stmt.bindString(41, clickUrl);
        }
        // Bind 42 is NEED_REDIRECT, between the CLICK_URL string and the ETRA_ONE object column;
        // indexes 1 to 74 are all used with no gaps, so moving a field shifts every later index.
        stmt.bindLong(42, entity.getNeedRedirect());

        // ETRA_ONE holds a Videos.Ext encoded by extConverter; ETRA_TWO right after stays a raw
        // String.
        Videos.Ext etraOne = entity.getEtraOne();
        if (etraOne != null) {
            stmt.bindString(43, extConverter.encodeExt(etraOne));
        }

        String etraTwo = entity.getEtraTwo();
        if (etraTwo != null) {
            stmt.bindString(44, etraTwo);
        }

        // The Webisode object goes through webisodeConverter into bind 45, read back from offset
        // 44.
        Webisode webisode = entity.getWebisode();
        if (webisode != null) {
            stmt.bindString(45, webisodeConverter.encodeWebisode(webisode));
        }

        String backlogConfig = entity.getBacklogConfig();
        if (backlogConfig != null) {
            stmt.bindString(46, backlogConfig);
        }

        String negativeListStr = entity.getNegativeListStr();
        if (negativeListStr != null) {
            stmt.bindString(47, negativeListStr);
        }

        String posId = entity.getPosId();
        if (posId != null) {
            stmt.bindString(48, posId);
        }

        String uploaderId = entity.getUploaderId();
        if (uploaderId != null) {
            stmt.bindString(49, uploaderId);
        }
        stmt.bindLong(50, entity.getPartnerId());
        stmt.bindLong(51, entity.getCanFollow());
        stmt.bindLong(52, entity.getFollowed());

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(53, desc);
        }
        // bannerWidth, bannerHeight and episodeNum, at 54 to 56, are NOT NULL ints bound even when
        // zero.
        stmt.bindLong(54, entity.getBannerWidth());
        stmt.bindLong(55, entity.getBannerHeight());
        stmt.bindLong(56, entity.getEpisodeNum());

        String episodeId = entity.getEpisodeId();
        if (episodeId != null) {
            stmt.bindString(57, episodeId);
        }

        String playProgress = entity.getPlayProgress();
        if (playProgress != null) {
            stmt.bindString(58, playProgress);
        }
        stmt.bindLong(59, entity.getHasMore());

        String stillLongDramaCover = entity.getStillLongDramaCover();
        if (stillLongDramaCover != null) {
            stmt.bindString(60, stillLongDramaCover);
        }

        String posterLongDramaCover = entity.getPosterLongDramaCover();
        if (posterLongDramaCover != null) {
            stmt.bindString(61, posterLongDramaCover);
        }

        String stillLongEpisodeCover = entity.getStillLongEpisodeCover();
        if (stillLongEpisodeCover != null) {
            stmt.bindString(62, stillLongEpisodeCover);
        }

        String posterLongEpisodeCover = entity.getPosterLongEpisodeCover();
        if (posterLongEpisodeCover != null) {
            stmt.bindString(63, posterLongEpisodeCover);
        }

        String dramaId = entity.getDramaId();
        if (dramaId != null) {
            stmt.bindString(64, dramaId);
        }

        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(65, channelId);
        }

        String episodeTitle = entity.getEpisodeTitle();
        if (episodeTitle != null) {
            stmt.bindString(66, episodeTitle);
        }

        String entrancesStr = entity.getEntrancesStr();
        if (entrancesStr != null) {
            stmt.bindString(67, entrancesStr);
        }
        // bannerType at 68 is bound even when it is 0, since the column rejects NULL.
        stmt.bindLong(68, entity.getBannerType());

        String bannerAlbumId = entity.getBannerAlbumId();
        if (bannerAlbumId != null) {
            stmt.bindString(69, bannerAlbumId);
        }

        String bannersStr = entity.getBannersStr();
        if (bannersStr != null) {
            stmt.bindString(70, bannersStr);
        }
        stmt.bindLong(71, entity.getPreview());
        // size is a double and the only value bound with bindDouble, into the REAL column.
        stmt.bindDouble(72, entity.getSize());

        // The GameAdsItem is encoded into bind 73; a null one leaves GAME_AD NULL.
        GameAdsItem gameAd = entity.getGameAd();
        if (gameAd != null) {
            stmt.bindString(73, gameAdsItemConverter.encodeGameAdsItem(gameAd));
        }

        // The last parameter, 74, equals the column count; the statement being filled must list
        // all 74 columns in this same order.
        ShortToLongVideo shortToLongVideo = entity.getShortToLongVideo();
        if (shortToLongVideo != null) {
            stmt.bindString(74, shortToLongVideoConverter.encodeShortToLongVideo(shortToLongVideo));
        }
    }

    /**
     * Same binding sequence as the DatabaseStatement overload, written against Android's
     * SQLiteStatement; any change to one must be copied to the other with identical indexes, or
     * stored rows would differ depending on which statement type is in use.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OnlineVideo entity) {
        // Clears values left from the previous entity so skipped nullable fields end up NULL, as
        // in the other overload.
        stmt.clearBindings();

        // An unbound id means NULL and an id chosen by SQLite, which updateKeyAfterInsert later
        // puts on the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(2, videoId);
        }

        String partnerVideoId = entity.getPartnerVideoId();
        if (partnerVideoId != null) {
            stmt.bindString(3, partnerVideoId);
        }
        // Ints from here on are bound unconditionally, as the NOT NULL columns require.
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getVideoType());
        stmt.bindLong(6, entity.getCategoryId());

        String shareUrl = entity.getShareUrl();
        if (shareUrl != null) {
            stmt.bindString(7, shareUrl);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(8, title);
        }
        stmt.bindLong(9, entity.getDuration());
        stmt.bindLong(10, entity.getPlayCount());
        stmt.bindLong(11, entity.getPublishTime());
        stmt.bindLong(12, entity.getLikedCount());
        stmt.bindLong(13, entity.getCommentCount());
        stmt.bindLong(14, entity.getFollowedCount());
        stmt.bindLong(15, entity.getDownloadedCount());
        stmt.bindLong(16, entity.getFavoriteCount());
        stmt.bindLong(17, entity.getSharedCount());
        stmt.bindLong(18, entity.getForbidComment());
        stmt.bindLong(19, entity.getUserLiked());

        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(20, source);
        }

        String musicName = entity.getMusicName();
        if (musicName != null) {
            stmt.bindString(21, musicName);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(22, userId);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(23, nickname);
        }
        stmt.bindLong(24, entity.getPlayWidth());
        stmt.bindLong(25, entity.getPlayHeight());
        stmt.bindLong(26, entity.getTimeout());

        String operateTitle = entity.getOperateTitle();
        if (operateTitle != null) {
            stmt.bindString(27, operateTitle);
        }

        String operatePicUrl = entity.getOperatePicUrl();
        if (operatePicUrl != null) {
            stmt.bindString(28, operatePicUrl);
        }

        String operateH5Url = entity.getOperateH5Url();
        if (operateH5Url != null) {
            stmt.bindString(29, operateH5Url);
        }

        String operateDeepLink = entity.getOperateDeepLink();
        if (operateDeepLink != null) {
            stmt.bindString(30, operateDeepLink);
        }

        String operateTag = entity.getOperateTag();
        if (operateTag != null) {
            stmt.bindString(31, operateTag);
        }

        String operateVideoUrl = entity.getOperateVideoUrl();
        if (operateVideoUrl != null) {
            stmt.bindString(32, operateVideoUrl);
        }
        stmt.bindLong(33, entity.getOperateType());

        String userIconsStr = entity.getUserIconsStr();
        if (userIconsStr != null) {
            stmt.bindString(34, userIconsStr);
        }

        String coversStr = entity.getCoversStr();
        if (coversStr != null) {
            stmt.bindString(35, coversStr);
        }

        String playUrlsStr = entity.getPlayUrlsStr();
        if (playUrlsStr != null) {
            stmt.bindString(36, playUrlsStr);
        }

        String bannerPicUrl = entity.getBannerPicUrl();
        if (bannerPicUrl != null) {
            stmt.bindString(37, bannerPicUrl);
        }

        String bannerH5Url = entity.getBannerH5Url();
        if (bannerH5Url != null) {
            stmt.bindString(38, bannerH5Url);
        }

        String bannerTitle = entity.getBannerTitle();
        if (bannerTitle != null) {
            stmt.bindString(39, bannerTitle);
        }

        // Encoded AdsItem text at 40, matching offset 39 in readEntity.
        AdsItem ad = entity.getAd();
        if (ad != null) {
            stmt.bindString(40, adsItemConverter.encodeAdsItem(ad));
        }

        String clickUrl = entity.getClickUrl();
        if (clickUrl != null) {
            stmt.bindString(41, clickUrl);
        }
        stmt.bindLong(42, entity.getNeedRedirect());

        // Videos.Ext through extConverter at 43, matching offset 42 in readEntity.
        Videos.Ext etraOne = entity.getEtraOne();
        if (etraOne != null) {
            stmt.bindString(43, extConverter.encodeExt(etraOne));
        }

        String etraTwo = entity.getEtraTwo();
        if (etraTwo != null) {
            stmt.bindString(44, etraTwo);
        }

        Webisode webisode = entity.getWebisode();
        if (webisode != null) {
            stmt.bindString(45, webisodeConverter.encodeWebisode(webisode));
        }

        String backlogConfig = entity.getBacklogConfig();
        if (backlogConfig != null) {
            stmt.bindString(46, backlogConfig);
        }

        String negativeListStr = entity.getNegativeListStr();
        if (negativeListStr != null) {
            stmt.bindString(47, negativeListStr);
        }

        String posId = entity.getPosId();
        if (posId != null) {
            stmt.bindString(48, posId);
        }

        String uploaderId = entity.getUploaderId();
        if (uploaderId != null) {
            stmt.bindString(49, uploaderId);
        }
        stmt.bindLong(50, entity.getPartnerId());
        stmt.bindLong(51, entity.getCanFollow());
        stmt.bindLong(52, entity.getFollowed());

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(53, desc);
        }
        stmt.bindLong(54, entity.getBannerWidth());
        stmt.bindLong(55, entity.getBannerHeight());
        stmt.bindLong(56, entity.getEpisodeNum());

        String episodeId = entity.getEpisodeId();
        if (episodeId != null) {
            stmt.bindString(57, episodeId);
        }

        String playProgress = entity.getPlayProgress();
        if (playProgress != null) {
            stmt.bindString(58, playProgress);
        }
        stmt.bindLong(59, entity.getHasMore());

        String stillLongDramaCover = entity.getStillLongDramaCover();
        if (stillLongDramaCover != null) {
            stmt.bindString(60, stillLongDramaCover);
        }

        String posterLongDramaCover = entity.getPosterLongDramaCover();
        if (posterLongDramaCover != null) {
            stmt.bindString(61, posterLongDramaCover);
        }

        String stillLongEpisodeCover = entity.getStillLongEpisodeCover();
        if (stillLongEpisodeCover != null) {
            stmt.bindString(62, stillLongEpisodeCover);
        }

        String posterLongEpisodeCover = entity.getPosterLongEpisodeCover();
        if (posterLongEpisodeCover != null) {
            stmt.bindString(63, posterLongEpisodeCover);
        }

        String dramaId = entity.getDramaId();
        if (dramaId != null) {
            stmt.bindString(64, dramaId);
        }

        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(65, channelId);
        }

        String episodeTitle = entity.getEpisodeTitle();
        if (episodeTitle != null) {
            stmt.bindString(66, episodeTitle);
        }

        String entrancesStr = entity.getEntrancesStr();
        if (entrancesStr != null) {
            stmt.bindString(67, entrancesStr);
        }
        stmt.bindLong(68, entity.getBannerType());

        String bannerAlbumId = entity.getBannerAlbumId();
        if (bannerAlbumId != null) {
            stmt.bindString(69, bannerAlbumId);
        }

        String bannersStr = entity.getBannersStr();
        if (bannersStr != null) {
            stmt.bindString(70, bannersStr);
        }
        stmt.bindLong(71, entity.getPreview());
        // The double size goes in via bindDouble at 72 and comes back with getDouble at offset 71.
        stmt.bindDouble(72, entity.getSize());

        GameAdsItem gameAd = entity.getGameAd();
        if (gameAd != null) {
            stmt.bindString(73, gameAdsItemConverter.encodeGameAdsItem(gameAd));
        }

        // Final binding at 74, mirroring the other overload.
        ShortToLongVideo shortToLongVideo = entity.getShortToLongVideo();
        if (shortToLongVideo != null) {
            stmt.bindString(74, shortToLongVideoConverter.encodeShortToLongVideo(shortToLongVideo));
        }
    }

    /**
     * Reads only the primary key from the row: _id is the first of this table's columns, so it
     * sits at offset itself. A NULL _id yields null; with offset 0 and an _id of 12 the key is
     * 12L.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OnlineVideo readEntity(Cursor cursor, int offset) {
        // Builds a new entity through OnlineVideo's all-fields constructor, whose parameter order
        // must equal the column order. offset is where this table's columns start in the cursor,
        // nonzero when they follow other columns; with offset 5 the title comes from column 12.
        // Nullable columns are checked with isNull first, so NULL becomes null and the converters
        // never see it; the five object columns are decoded by their converters and primitive
        // columns are read directly.
        OnlineVideo entity = new OnlineVideo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // videoId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // partnerVideoId
            cursor.getInt(offset + 3), // type
            cursor.getInt(offset + 4), // videoType
            cursor.getInt(offset + 5), // categoryId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // shareUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // title
            cursor.getInt(offset + 8), // duration
            cursor.getInt(offset + 9), // playCount
            cursor.getLong(offset + 10), // publishTime
            cursor.getInt(offset + 11), // likedCount
            cursor.getInt(offset + 12), // commentCount
            cursor.getInt(offset + 13), // followedCount
            cursor.getInt(offset + 14), // downloadedCount
            cursor.getInt(offset + 15), // favoriteCount
            cursor.getInt(offset + 16), // sharedCount
            cursor.getInt(offset + 17), // forbidComment
            cursor.getInt(offset + 18), // userLiked
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // source
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // musicName
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // userId
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // nickname
            cursor.getInt(offset + 23), // playWidth
            cursor.getInt(offset + 24), // playHeight
            cursor.getLong(offset + 25), // timeout
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // operateTitle
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // operatePicUrl
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // operateH5Url
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // operateDeepLink
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // operateTag
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // operateVideoUrl
            cursor.getInt(offset + 32), // operateType
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // userIconsStr
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // coversStr
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // playUrlsStr
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // bannerPicUrl
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // bannerH5Url
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // bannerTitle
            cursor.isNull(offset + 39) ? null : adsItemConverter.decodeAdsItem(cursor.getString(offset + 39)), // ad
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // clickUrl
            cursor.getInt(offset + 41), // needRedirect
            cursor.isNull(offset + 42) ? null : extConverter.decodeExt(cursor.getString(offset + 42)), // etraOne
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // etraTwo
            cursor.isNull(offset + 44) ? null : webisodeConverter.decodeWebisode(cursor.getString(offset + 44)), // webisode
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // backlogConfig
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // negativeListStr
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // posId
            cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // uploaderId
            cursor.getInt(offset + 49), // partnerId
            cursor.getInt(offset + 50), // canFollow
            cursor.getInt(offset + 51), // followed
            cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // desc
            cursor.getInt(offset + 53), // bannerWidth
            cursor.getInt(offset + 54), // bannerHeight
            cursor.getInt(offset + 55), // episodeNum
            cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56), // episodeId
            cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57), // playProgress
            cursor.getInt(offset + 58), // hasMore
            cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59), // stillLongDramaCover
            cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60), // posterLongDramaCover
            cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61), // stillLongEpisodeCover
            cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62), // posterLongEpisodeCover
            cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63), // dramaId
            cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64), // channelId
            cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65), // episodeTitle
            cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66), // entrancesStr
            cursor.getInt(offset + 67), // bannerType
            cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68), // bannerAlbumId
            cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69), // bannersStr
            cursor.getInt(offset + 70), // preview
            cursor.getDouble(offset + 71), // size
            cursor.isNull(offset + 72) ? null : gameAdsItemConverter.decodeGameAdsItem(cursor.getString(offset + 72)), // gameAd
            cursor.isNull(offset + 73) ? null : shortToLongVideoConverter.decodeShortToLongVideo(cursor.getString(offset + 73)) // shortToLongVideo
        );
        // Returns a fresh object; nothing is cached here, and the cursor position is not moved.
        return entity;
    }

    /** Reads the row at the cursor into an existing entity. */
    @Override
    public void readEntity(Cursor cursor, OnlineVideo entity, int offset) {
        // Refreshes an existing entity by reading a full temporary entity and copying every field
        // over through setters, so the caller's reference stays valid. This allocates one extra
        // entity per call and runs each converter once; any field added to readEntity needs a
        // setter call here too.
        OnlineVideo read = readEntity(cursor, offset);
        // The id is overwritten as well, so the target takes the row's key even if it held a
        // different one.
        entity.setId(read.getId());
        entity.setVideoId(read.getVideoId());
        entity.setPartnerVideoId(read.getPartnerVideoId());
        entity.setType(read.getType());
        entity.setVideoType(read.getVideoType());
        entity.setCategoryId(read.getCategoryId());
        entity.setShareUrl(read.getShareUrl());
        entity.setTitle(read.getTitle());
        entity.setDuration(read.getDuration());
        entity.setPlayCount(read.getPlayCount());
        entity.setPublishTime(read.getPublishTime());
        entity.setLikedCount(read.getLikedCount());
        entity.setCommentCount(read.getCommentCount());
        entity.setFollowedCount(read.getFollowedCount());
        entity.setDownloadedCount(read.getDownloadedCount());
        entity.setFavoriteCount(read.getFavoriteCount());
        entity.setSharedCount(read.getSharedCount());
        entity.setForbidComment(read.getForbidComment());
        entity.setUserLiked(read.getUserLiked());
        entity.setSource(read.getSource());
        entity.setMusicName(read.getMusicName());
        entity.setUserId(read.getUserId());
        entity.setNickname(read.getNickname());
        entity.setPlayWidth(read.getPlayWidth());
        entity.setPlayHeight(read.getPlayHeight());
        entity.setTimeout(read.getTimeout());
        entity.setOperateTitle(read.getOperateTitle());
        entity.setOperatePicUrl(read.getOperatePicUrl());
        entity.setOperateH5Url(read.getOperateH5Url());
        entity.setOperateDeepLink(read.getOperateDeepLink());
        entity.setOperateTag(read.getOperateTag());
        entity.setOperateVideoUrl(read.getOperateVideoUrl());
        entity.setOperateType(read.getOperateType());
        entity.setUserIconsStr(read.getUserIconsStr());
        entity.setCoversStr(read.getCoversStr());
        entity.setPlayUrlsStr(read.getPlayUrlsStr());
        entity.setBannerPicUrl(read.getBannerPicUrl());
        entity.setBannerH5Url(read.getBannerH5Url());
        entity.setBannerTitle(read.getBannerTitle());
        // Object fields receive the freshly decoded instances held by the temporary entity, not
        // the objects the target held before.
        entity.setAd(read.getAd());
        entity.setClickUrl(read.getClickUrl());
        entity.setNeedRedirect(read.getNeedRedirect());
        entity.setEtraOne(read.getEtraOne());
        entity.setEtraTwo(read.getEtraTwo());
        entity.setWebisode(read.getWebisode());
        entity.setBacklogConfig(read.getBacklogConfig());
        entity.setNegativeListStr(read.getNegativeListStr());
        entity.setPosId(read.getPosId());
        entity.setUploaderId(read.getUploaderId());
        entity.setPartnerId(read.getPartnerId());
        entity.setCanFollow(read.getCanFollow());
        entity.setFollowed(read.getFollowed());
        entity.setDesc(read.getDesc());
        entity.setBannerWidth(read.getBannerWidth());
        entity.setBannerHeight(read.getBannerHeight());
        entity.setEpisodeNum(read.getEpisodeNum());
        entity.setEpisodeId(read.getEpisodeId());
        entity.setPlayProgress(read.getPlayProgress());
        entity.setHasMore(read.getHasMore());
        entity.setStillLongDramaCover(read.getStillLongDramaCover());
        entity.setPosterLongDramaCover(read.getPosterLongDramaCover());
        entity.setStillLongEpisodeCover(read.getStillLongEpisodeCover());
        entity.setPosterLongEpisodeCover(read.getPosterLongEpisodeCover());
        entity.setDramaId(read.getDramaId());
        entity.setChannelId(read.getChannelId());
        entity.setEpisodeTitle(read.getEpisodeTitle());
        entity.setEntrancesStr(read.getEntrancesStr());
        entity.setBannerType(read.getBannerType());
        entity.setBannerAlbumId(read.getBannerAlbumId());
        entity.setBannersStr(read.getBannersStr());
        entity.setPreview(read.getPreview());
        entity.setSize(read.getSize());
        entity.setGameAd(read.getGameAd());
        // Last field; the setter calls cover all 74 columns.
        entity.setShortToLongVideo(read.getShortToLongVideo());
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OnlineVideo entity, long rowId) {
        // After an insert, stores the SQLite row id in the entity and returns it as the key; an
        // entity inserted with a null id into a table whose largest id ever used was 41 gets 42.
        entity.setId(rowId);
        // The returned key equals the id just stored on the entity, boxed to Long.
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OnlineVideo entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OnlineVideo entity) {
        // Unlike getKey, the entity must be non-null here; the answer only reflects whether an id
        // is set, so a new entity with a null id counts as having no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returns true for every OnlineVideo; nothing about the entity is inspected.
        return true;
    }
    
}
