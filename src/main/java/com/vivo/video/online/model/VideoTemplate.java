/*
 * One module of a channel page. Banners, content lists, videos, live rooms, a follow-TV list and
 * ranking directories sit beside header, footer, jump and position fields. Many fields have
 * setters, so layout code can adjust a template after it is built, for example its position,
 * offset in the list, contents and replace index. The only logic is four checks: hasHeader,
 * hasFooter and needBg test whether moduleName, jumpText and backgroundImages are empty, and
 * needFirstSpan returns firstSpan.
 */
package com.vivo.video.online.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/** A module of the long-video channel page: its header, contents and footer. */
public class VideoTemplate {
    /**
     * A single String, not a list; needBg checks only whether it is empty.
     */
    private String backgroundImages;

    public String getBackgroundImages() {
        return backgroundImages;
    }
    private List<Banner> banners;

    public List<Banner> getBanners() {
        return banners;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }
    /**
     * An Integer, so it can be null where the int fields default to 0. Unboxing it without a null
     * check throws when the value is absent.
     */
    private Integer categoryId;

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }
    private int changeFlag;

    public int getChangeFlag() {
        return changeFlag;
    }
    private int columnCount;

    public int getColumnCount() {
        return columnCount;
    }
    /**
     * contents and originalContents are separate fields with separate setters. Setting one never
     * changes the other, so keeping the two in step is the caller's job.
     */
    private List<MediaContent> contents;

    public List<MediaContent> getContents() {
        return contents;
    }

    public void setContents(List<MediaContent> contents) {
        this.contents = contents;
    }
    private String currentChannelId;

    public String getCurrentChannelId() {
        return currentChannelId;
    }

    public void setCurrentChannelId(String currentChannelId) {
        this.currentChannelId = currentChannelId;
    }
    private int currentPos;

    public int getCurrentPos() {
        return currentPos;
    }

    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
    }
    /**
     * Declared as ArrayList rather than List, so setDirectoryInfoList accepts only that class.
     */
    private ArrayList<RankListChannelListBean> directoryInfoList;

    public ArrayList<RankListChannelListBean> getDirectoryInfoList() {
        return directoryInfoList;
    }

    public void setDirectoryInfoList(ArrayList<RankListChannelListBean> directoryInfoList) {
        this.directoryInfoList = directoryInfoList;
    }
    private FollowTvBean followTvBean;

    public FollowTvBean getFollowTvBean() {
        return followTvBean;
    }

    public void setFollowTvBean(FollowTvBean followTvBean) {
        this.followTvBean = followTvBean;
    }
    private String fromTopicId;

    public String getFromTopicId() {
        return fromTopicId;
    }
    private String headImage;

    public String getHeadImage() {
        return headImage;
    }
    private String iconChannelId;

    public String getIconChannelId() {
        return iconChannelId;
    }
    private String iconJumpContent;

    public String getIconJumpContent() {
        return iconJumpContent;
    }

    public void setIconJumpContent(String iconJumpContent) {
        this.iconJumpContent = iconJumpContent;
    }
    private String iconTopicId;

    public String getIconTopicId() {
        return iconTopicId;
    }
    private String jumpChannelId;

    public String getJumpChannelId() {
        return jumpChannelId;
    }
    private String jumpText;

    public String getJumpText() {
        return jumpText;
    }
    private List<WonderfulLiveRoomBean> liveRoomVOS;

    public List<WonderfulLiveRoomBean> getLiveRoomVOS() {
        return liveRoomVOS;
    }
    private String moduleContentType;

    public String getModuleContentType() {
        return moduleContentType;
    }

    public void setModuleContentType(String moduleContentType) {
        this.moduleContentType = moduleContentType;
    }
    private String moduleId;

    public String getModuleId() {
        return moduleId;
    }
    private String moduleName;

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }
    private String modulePos;

    public String getModulePos() {
        return modulePos;
    }

    public void setModulePos(String modulePos) {
        this.modulePos = modulePos;
    }
    private String moduleText;

    public String getModuleText() {
        return moduleText;
    }

    public void setModuleText(String moduleText) {
        this.moduleText = moduleText;
    }
    /**
     * An int here, while LongVideoModuleExposeEvent stores moduleType as a String, so passing it
     * on needs a conversion.
     */
    private int moduleType;

    public int getModuleType() {
        return moduleType;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }
    private int offsetInRecycler;

    public int getOffsetInRecycler() {
        return offsetInRecycler;
    }

    public void setOffsetInRecycler(int offsetInRecycler) {
        this.offsetInRecycler = offsetInRecycler;
    }
    private int operationModuleType;

    public int getOperationModuleType() {
        return operationModuleType;
    }

    public void setOperationModuleType(int operationModuleType) {
        this.operationModuleType = operationModuleType;
    }
    private List<MediaContent> originalContents;

    public List<MediaContent> getOriginalContents() {
        return originalContents;
    }

    public void setOriginalContents(List<MediaContent> originalContents) {
        this.originalContents = originalContents;
    }
    /**
     * Also an int here against a String in LongVideoModuleExposeEvent, so passing it on needs a
     * conversion, for example 3 becomes "3".
     */
    private int pagePosition;

    public int getPagePosition() {
        return pagePosition;
    }

    public void setPagePosition(int pagePosition) {
        this.pagePosition = pagePosition;
    }
    private int pageType;

    public int getPageType() {
        return pageType;
    }
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }
    /**
     * Defaults to 0 until setReplaceIndex is called; this class itself never reads it except
     * through its getter.
     */
    private int replaceIndex;

    public int getReplaceIndex() {
        return replaceIndex;
    }

    public void setReplaceIndex(int replaceIndex) {
        this.replaceIndex = replaceIndex;
    }
    private String topicId;

    public String getTopicId() {
        return topicId;
    }
    private List<Videos> videos;

    public List<Videos> getVideos() {
        return videos;
    }
    private boolean canExpand;

    public boolean isCanExpand() {
        return canExpand;
    }

    public void setCanExpand(boolean canExpand) {
        this.canExpand = canExpand;
    }
    private boolean portraitCover;

    public boolean isPortraitCover() {
        return portraitCover;
    }
    private boolean showVipIcon;

    public boolean isShowVipIcon() {
        return showVipIcon;
    }




    /**
     * iconJumpType and iconChannelName have setters but no getters, so they cannot be read back
     * through this class.
     */
    private int iconJumpType;

    public void setIconJumpType(int iconJumpType) {
        this.iconJumpType = iconJumpType;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setVideos(List<Videos> videos) {
        this.videos = videos;
    }

    /** Whether the first item takes the whole row. */
    private boolean firstSpan;

    /** A module with a name shows its header. */
    public boolean hasHeader() {
        // TextUtils.isEmpty is true for both null and zero-length strings, so a module with no
        // name shows no header, while a name such as "Hot" gives true.
        return !TextUtils.isEmpty(moduleName);
    }

    /** A module with a jump text shows its footer. */
    public boolean hasFooter() {
        // Works the same way on jumpText: a null or zero-length jumpText means no footer.
        return !TextUtils.isEmpty(jumpText);
    }

    /** A module with background pictures is drawn over them. */
    public boolean needBg() {
        // Tests only whether backgroundImages is empty, not whether it holds a usable picture
        // address.
        return !TextUtils.isEmpty(backgroundImages);
    }

    /**
     * firstSpan has no setter in this class, so this returns false unless the field is filled by
     * something other than the methods shown here.
     */
    public boolean needFirstSpan() {
        return firstSpan;
    }

    public void setLiveRoomVOS(List<WonderfulLiveRoomBean> liveRoomVOS) {
        this.liveRoomVOS = liveRoomVOS;
    }
    /**
     * Stored for outside use only; no getter reads it back.
     */
    private String iconChannelName;

    public void setIconChannelName(String iconChannelName) {
        this.iconChannelName = iconChannelName;
    }
}
