/*
 * Feeds a ListView with comment entries whose getPosition value doubles as the view type: 1 draws
 * a comment row, 3 the "all comments" title with its reply count, and 4 a no-data tip. The list is
 * filled by addComments, grown one row at a time by insertReply right after the title, and shrunk
 * by removeComment, with replyCount kept alongside it. Reply and login clicks go to the
 * NewsReplyView set by setActionListener. Deletes, insert positions and no-data display are
 * reported to the CommentCallback as numeric result codes. setActionListener must run before
 * comment rows are bound, because their listeners copy fields from its config.
 */
package com.vivo.news.detailpage.comment.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.browser.comment.CommentApi;
import com.vivo.browser.comment.NewsCommentParams;
import com.vivo.browser.comment.model.CommentEntry;
import com.vivo.browser.comment.component.AvatarLoader;
import com.vivo.browser.comment.component.CommentCallback;
import com.vivo.browser.comment.component.NoDataView;
import com.vivo.browser.comment.utils.CommentLikeUtils;
import com.vivo.browser.feeds.hotnews.model.ProtraitCommentInfo;
import com.vivo.browser.feeds.hotnews.location.CityLocationService;
import com.vivo.browser.feeds.hotnews.comment.CommentDialog.HotNewsCommentConfig;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.content.common.baseutils.ScreenUtils;
import com.vivo.news.detailpage.comment.ui.model.HighlightInfo;
import com.vivo.news.detailpage.comment.ui.view.ExpandableTextView;
import com.vivo.news.detailpage.comment.ui.view.NewsReplyView;
import com.vivo.news.detailpage.comment.ui.view.ParticleAnimation.FastSingleLongClickViewGroup;
import com.vivo.news.detailpage.comment.ui.view.ParticleAnimation.LikeView;
import com.vivo.news.home.R;
import com.vivo.support.browser.common.EventManager;
import com.vivo.support.browser.utils.BrowserUtils;
import com.vivo.video.baselibrary.account.AccountManager;
import com.vivo.video.baselibrary.account.AccountInfo;
import com.vivo.video.baselibrary.utils.DateFormatUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class CommentListAdapter extends BaseAdapter
{
    /**
     * Backing rows in display order; each entry's getPosition value is also its view type (0 hot
     * comment, 1 comment detail, 3 title, 4 no data).
     */
    private List<CommentEntry> comments;
    /**
     * Number shown beside the title; addComments recomputes it from the list, while insertReply
     * and removeComment adjust it by one.
     */
    private int replyCount;
    /**
     * Set to true in the constructor; it gates reply clicks and decides whether the time line also
     * carries the format text and location.
     */
    private boolean replyEnabled;
    private Context context;
    private Resources resources;
    private AvatarLoader commentHelper;
    private final CommentCallback actions;
    /**
     * Article config from setActionListener; the like and click listeners copy its articleId,
     * extraData and channelId, so it must be set before comment rows are bound.
     */
    private HotNewsCommentConfig replyParams;
    private ProtraitCommentInfo newsInfo;
    /**
     * Only copied into each click listener's config as locationProvider.
     */
    private CityLocationService detailInfo;
    private NewsReplyView actionListener;

    public CommentListAdapter(Context context, CommentCallback actions)
    {
        this.replyEnabled = true;
        this.comments = new ArrayList<>();
        this.context = context;
        this.actions = actions;

        // Needs context already assigned, because it reads the resources from it.
        this.initDependencies();
    }

    public void setNewsInfo(ProtraitCommentInfo newsInfo)
    {
        this.newsInfo = newsInfo;
    }

    public void setActionListener(NewsReplyView listener, HotNewsCommentConfig params)
    {
        this.actionListener = listener;
        this.replyParams = params;
    }

    private void initDependencies()
    {
        this.commentHelper = new AvatarLoader();
        // The avatar loader is set up once with null options and then shared by every comment row.
        this.commentHelper.initOptions(null);
        this.resources = context.getResources();
    }

    public void clear()
    {
        // Only empties the list; replyCount keeps its value and no redraw is requested here.
        comments.clear();
    }

    public void insertReply(String userNickName, long replyId, String content, String location)
    {
        // With no rows there is no title to insert under, so the reply is dropped.
        if (comments == null || comments.size() == 0)
        {
            return;
        }

        CommentEntry titleEntry;

        for (CommentEntry entry : comments)
        {
            // 3: title item
            if (entry.getPosition() == 3)
            {
                titleEntry = entry;
            }
            else
            {
                continue;
            }

            // The list is changed inside the for-each, which is only safe because the loop breaks
            // right after the insert.
            int pos = comments.indexOf(titleEntry);
            CommentApi.ReplyItem reply = buildReply(userNickName, replyId, content, location);
            // 1: comment detail item
            CommentEntry addEntry = new CommentEntry(reply, 1);

            // Adding at the end when the title is last has the same effect as add(pos + 1); for
            // example, a title at index 0 in a one-row list gets the reply at index 1.
            if (pos + 1 >= comments.size())
            {
                comments.add(addEntry);
            }
            else
            {
                comments.add(pos + 1, addEntry);
            }

            // Counted before the redraw so the title shows the new total, for example "(3)"
            // becoming "(4)".
            replyCount++;

            notifyDataSetChanged();
            // Reports the new row's index so the caller can move to it; if no title exists,
            // nothing is inserted or reported.
            reportPosition(pos+1);
            break;
        }
    }

    /**
     * placeholder is tip items like no comment, or title item.
     */
    public static boolean isPlaceholderList(List<CommentEntry> comments)
    {
        // Null and empty lists count as placeholders.
        if (comments == null || comments.size() == 0)
        {
            return true;
        }

        // Three or more rows are taken as real content without checking their types.
        if (comments.size() >= 3)
        {
            return false;
        }

        // For one or two rows, a single hot or detail entry makes it real content; for example,
        // [title, no-data] returns true, while [title, comment] returns false.
        for (int i=0; i<comments.size(); i++)
        {
            // Null entries are ignored rather than counted.
            if (comments.get(i) == null) { continue; }

            int pos = comments.get(i).getPosition();

            // 1: comment detail item, 0: hot comment item
            if (pos == 1 || pos == 0)
            {
                return false;
            }
        }

        return true;
    }

    private void reportPosition(int pos)
    {
        if (actions != null)
        {
            Bundle bundle = new Bundle();
            bundle.putInt("position", pos);
            // Result code 33006 carries the index of the inserted reply under "position".
            actions.onResult(33006, bundle);
        }
    }

    @NonNull
    private CommentApi.ReplyItem buildReply(String userNickName, long replyId, String content, String location)
    {
        // Builds an in-memory reply for immediate display; only the local account and the given
        // arguments fill it.
        CommentApi.ReplyItem reply = new CommentApi.ReplyItem(null);
        reply.replyId = String.valueOf(replyId);
        reply.content = content;

        // reply to specific user
        if (!TextUtils.isEmpty(userNickName))
        {
            // The first argument is matched against each entry's replyId, and the first match
            // supplies the quoted content and its author's nickname.
            for (CommentEntry entry : comments)
            {
                if (entry.item != null && userNickName.equals(entry.item.replyId))
                {
                    reply.relatedContent = entry.item.content;
                    reply.relatedUserNickName = getNicknameOrDefault(entry.item.userNickName);
                    break;
                }
            }
        }

        AccountInfo vivoAccount = AccountManager.getAccountInfo();
        // Without account info the reply keeps no user id, nickname or avatar; without a profile
        // it keeps only the openId.
        if (vivoAccount != null)
        {
            reply.userId = vivoAccount.openId;
            if (vivoAccount.profile!=null) {
                reply.userNickName = getNicknameOrDefault(vivoAccount.profile.nickname);
                reply.userAvatar = vivoAccount.profile.avatarUrl;
            }
        }

        // Stamped with the local clock, so the time line shows it as just posted.
        reply.replyTime = System.currentTimeMillis();
        reply.location = location;

        return reply;
    }

    private HighlightInfo buildReplyContent(CommentEntry comment)
    {
        // A missing entry or item yields empty text instead of failing.
        if (comment == null || comment.item == null)
        {
            return new HighlightInfo("");
        }

        // Plain comments without quoted content are shown as their own text only.
        if (TextUtils.isEmpty(comment.item.relatedContent))
        {
            return new HighlightInfo(comment.item.content);
        }

        int colorId = context.getResources()
            .getColor(R.color.hot_news_followed_update_description);

        // For example, content "ok", nickname "u1" and quoted "hi" give "ok//@u1:hi", which is 10
        // chars long.
        String content = comment.item.content + "//@" +
            getNicknameOrDefault(comment.item.relatedUserNickName) + ":" + comment.item.relatedContent;

        // The two offsets are the end of the own text and the start of the quoted text; in the
        // example above they are 2 and 8, and they go with the followed-update color.
        HighlightInfo reply = new HighlightInfo(content, true, colorId, comment.item.content.length(),
            content.length() - comment.item.relatedContent.length());

        return reply;
    }

    protected String getNicknameOrDefault(String nickname)
    {
        // Null and empty nicknames both fall back to the localized default name.
        if (TextUtils.isEmpty(nickname))
        {
            return context.getString(R.string.news_default_nickname);
        }
        else
        {
            return nickname;
        }
    }

    public int getItemViewType(int position)
    {
        // The entry's position code is returned as the view type, so it must stay within 0..4 to
        // match getViewTypeCount.
        return getComment(position).getPosition();
    }

    public List<CommentEntry> getComments()
    {
        // Returns the live list itself, so callers' changes affect what the adapter shows.
        return comments;
    }

    public void addComments(List<CommentEntry> comments)
    {
        // Appends to the existing rows and requests no redraw; replyCount is then recounted over
        // the whole list.
        this.comments.addAll(comments);
        this.replyCount = countComments();
    }

    /**
     * Counts only detail rows (1); title, hot and no-data rows do not add to the title number.
     */
    public int countComments()
    {
        if (comments == null|| comments.size() == 0)
        {
            return 0;
        }

        int count = 0;
        for(CommentEntry ce : comments){
            // 1: comment detail item
            if(ce.getPosition() == 1){
                 count++;
            }
        }

        return count;
    }

    public int getCount()
    {
        return comments.size();
    }

    public Object getItem(int position)
    {
        return getComment(position);
    }

    public CommentEntry getComment(int position)
    {
        return comments.get(position);
    }

    public long getItemId(int position)
    {
        // The row index serves as the id, so ids are not stable across inserts or removals.
        return position;
    }

    @Override
    public int getViewTypeCount()
    {
        // Covers view type codes 0 through 4 so that recycled views are grouped per code.
        return 5;
    }

    public View getView(int position, View view, ViewGroup viewGroup)
    {
        CommentEntry comment = comments.get(position);
        int type = getItemViewType(position);
        View result = view;
        // Types without a case (0 and 2) return the passed-in view unchanged.
        switch (type)
        {
            case 1:
                result = bindCommentView(comment, view);
                break;
            case 4:
                result = bindNoDataView(view);
                break;
            case 3:
                result = bindTitleView(comment, view, 3);
                break;
        }

        return result;
    }

    private View bindTitleView(CommentEntry comment, View view, int titleType)
    {
        TitleHolder holder;
        // A recycled view is reused only when its tag holds a TitleHolder; otherwise a fresh
        // layout is inflated.
        if (view != null && view.getTag() instanceof TitleHolder)
        {
            holder = (TitleHolder) view.getTag();
        }
        else
        {
            view = LayoutInflater.from(context).inflate(R.layout.news_comment_detail_item_2, null);
            holder = new TitleHolder(view);
        }

        holder.titleText.setText(R.string.news_all_comment);

        // Zero or a negative count hides the number; a count of 5 shows "(5)".
        if (replyCount <= 0){
            holder.replyCountText.setVisibility(View.GONE);
        } else {
            holder.replyCountText.setVisibility(View.VISIBLE);
            holder.replyCountText.setText("(" + replyCount + ")");
        }

        return view;
    }

    private View bindNoDataView(View view)
    {
        NoDataView holder;

        // A new layout is inflated on every bind, ignoring any recycled view.
        view = LayoutInflater.from(context).inflate(R.layout.hotnews_comment_detail_no_data, null);
        holder = new NoDataView(view);

        holder.setImage(R.drawable.no_reply);
        holder.setBackgroundColor(R.color.transparent);
        holder.setContentColor(context.getResources().getColor(R.color.no_reply_color));
        holder.setContent(R.string.news_comment_no_data);

        // Without a config from setActionListener, the tip is not clickable.
        if (replyParams != null)
        {
            view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (!replyEnabled)
                    {
                        return;
                    }

                    // Signed-out users are sent to the login screen of the hosting activity;
                    // otherwise the article-level reply dialog opens.
                    if(actionListener.needsLogin()) {
                        com.vivo.content.common.account.AccountManager.getInstance().login(BrowserUtils.getActivity(context));
                    }else {
                        actionListener.showReplyDialog(replyParams);
                    }
                }
            });
        }

        if (actions != null)
        {
            // Code 33007 with no data is reported each time the no-data row is bound.
            actions.onResult(33007, null);
        }

        return view;
    }

    private View bindCommentView(final CommentEntry comment, View view)
    {
        CommentItemHolder holder;
        // Same reuse rule as the title: the tag must hold a CommentItemHolder, or a fresh layout
        // is inflated.
        if (view != null && view.getTag() instanceof CommentItemHolder)
        {
            holder = (CommentItemHolder) view.getTag();
        }
        else
        {
            view = LayoutInflater.from(context).inflate(R.layout.news_comment_detail_item, null);
            holder = new CommentItemHolder(view);
        }

        final CommentItemHolder viewHolder = holder;
        // A single listener instance serves all clickable parts of the row; it tells them apart by
        // view id.
        ItemClickListener listenner = new ItemClickListener(comment, holder);

        // Falls back to the default nickname when the commenter has none.
        String userName = TextUtils.isEmpty(comment.item.userNickName)?
            ResourceUtils.getString4(R.string.news_default_nickname):comment.item.userNickName;

        holder.nameText.setText(userName);
        holder.likesNumText.setText(getLikeText(comment));

        holder.contentView.setContext(context);
        HighlightInfo reply = buildReplyContent(comment);
        // The highlight info is handed over before the width and text are set.
        holder.contentView.setReplyRealContent(reply);
        // The content width comes from the screen width minus the avatar's space, not from the
        // measured row.
        holder.contentView.setDynamicWidth(computeContentWidth(holder.avatarView));
        holder.contentView.setContent(reply.text);
        holder.contentView.setOnClickListener(listenner);

        holder.areaTimeText.setText(getTimeText(comment));
        holder.areaTimeText.setOnClickListener(listenner);
        holder.likesNumText.setOnClickListener(listenner);
        holder.avatarView.setOnClickListener(listenner);
        holder.nameText.setOnClickListener(listenner);

        // The delete and "mine" labels appear, and delete becomes clickable, only on the user's
        // own comments; other rows hide both, which also resets recycled rows.
        if (CommentLikeUtils.isOwnComment(comment)){
            holder.deleteText.setVisibility(View.VISIBLE);
            holder.mineText.setVisibility(View.VISIBLE);
            holder.deleteText.setOnClickListener(listenner);
        }
        else {
            holder.mineText.setVisibility(View.GONE);
            holder.deleteText.setVisibility(View.GONE);
        }

        view.setOnClickListener(listenner);

        // Color and like icon are restored from the entry's selected flag so recycled rows do not
        // keep another comment's state.
        setLikeColor(holder,comment.isSelected());
        holder.likeView.setLikeInit(comment.isSelected());
        // A single tap toggles the like; a double tap only likes, never unlikes.
        holder.likeArea.setOnCommentClickListener(new FastSingleLongClickViewGroup.OnCommentClickListener() {
            @Override
            public void onSingleClick() {
                toggleLike(comment,viewHolder,false);
            }

            @Override
            public void onDoubleClick() {
                toggleLike(comment,viewHolder,true);
            }
        });
        // The avatar is loaded through the shared loader on every bind.
        commentHelper.loadImage(comment.item.userAvatar, holder.avatarView);

        return view;
    }

    private int computeContentWidth(ImageView avatar)
    {
        // Assumes the avatar sits in a RelativeLayout; other LayoutParams would fail this cast.
        RelativeLayout.LayoutParams avatarLP = (RelativeLayout.LayoutParams) avatar.getLayoutParams();
        int left = avatarLP.leftMargin;
        int width = avatarLP.width;
        int right = avatarLP.rightMargin;
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // For example, a 1080px screen with a 30px left margin, a 96px avatar and a 24px right
        // margin leaves 930px for the text.
        return screenWidth - left - width - right;
    }

    private void toggleLike(final CommentEntry comment, CommentItemHolder holder, boolean isDoubleClick)
    {
        HotNewsCommentConfig params = buildLikeParams(comment);

        // A single tap on a liked comment calls replyInFeed, clears the stored approval, deselects
        // it and returns early without the like animation.
        if (comment.isSelected()&&!isDoubleClick)
        {
            CommentApi.replyInFeed(NewsCommentParams.createFromId(context,params.articleId,0),params.extraData,
                    comment.item.replyId, comment.item.userId, null);
            CommentLikeUtils.cancelApprove(comment.item.replyId);
            setLikeColor(holder,false);
            comment.deselect();
            holder.likesNumText.setText(getLikeText(comment));
            holder.likeView.setLike(false);
            return;
        }else if(!comment.isSelected())
        {
            CommentApi.replyToReply(NewsCommentParams.createFromId(context,params.articleId,0),params.extraData,
                    comment.item.replyId, comment.item.userId, null);
            CommentLikeUtils.approveComment(comment.item.replyId);
            setLikeColor(holder,true);
            comment.select();
            holder.likesNumText.setText(getLikeText(comment));
            // Liking one's own comment also posts DetailMyCommentLiked on the event bus.
            if (CommentLikeUtils.isOwnComment(comment)) {
                EventManager.getInstance().post(EventManager.Event.DetailMyCommentLiked, null);
            }
        }
        // A double tap on an already liked comment skips both branches above and only replays the
        // animation through forceLike.
        if (isDoubleClick){
            holder.likeView.forceLike();
        }else {
            holder.likeView.setLike(true);
        }

    }

    private HotNewsCommentConfig buildLikeParams(CommentEntry comment)
    {
        HotNewsCommentConfig params = new HotNewsCommentConfig();
        // Reads replyParams directly, so it requires setActionListener to have run first.
        params.articleId = replyParams.articleId;
        params.extraData = replyParams.extraData;
        params.channelId = replyParams.channelId;
        // Carries the comment author's nickname, replyId and userId in the config's title, author
        // and extra fields, the same mapping the click listener uses.
        params.articleTitle = getNicknameOrDefault(comment.item.userNickName);
        params.authorId = comment.item.replyId;
        params.extraInfo = comment.item.userId;

        return params;
    }

    private String getLikeText(CommentEntry comment){
        // A count text of exactly "0" is replaced by the localized like label; any other text is
        // shown as is.
        if("0".equals(comment.getCountText())){
            return ResourceUtils.getString4(R.string.news_comment_like);
        }else{
            return comment.getCountText();
        }
    }
    @NonNull
    private String getTimeText(CommentEntry comment)
    {
        // The format with a location slot is chosen only when the comment has a location.
        String formatInfo = !TextUtils.isEmpty(comment.item.location) ?
                resources.getString(R.string.news_comment_area_time_with_location) :
                resources.getString(R.string.news_comment_area_time);
        String timeStr = DateFormatUtil.formatRelativeTime(new Date(comment.item.replyTime));

        // With replies enabled, the time, and the location if present, go through the chosen
        // format; otherwise only the relative time is shown.
        return replyEnabled ? (
            !TextUtils.isEmpty(comment.item.location) ?
                String.format(formatInfo, timeStr, comment.item.location) :
                String.format(formatInfo, timeStr)
        ): timeStr;
    }

    public void removeComment(String replyId)
    {
        // Null or empty ids remove nothing and leave replyCount unchanged.
        if (TextUtils.isEmpty(replyId)) return;

        Iterator<CommentEntry> it = comments.iterator();
        while (it.hasNext())
        {
            CommentEntry entry = it.next();
            // Every entry with the id is removed, not just the first one.
            if (entry.item != null && replyId.equals(entry.item.replyId))
            {
                // must use it to remove comment
                it.remove();
            }
        }

        // case when only comment is me
        ensureNoDataItem(comments);
        // The count drops by one whenever it is positive, whether or not any entry matched; no
        // redraw is requested here.
        if(replyCount>0){
            replyCount = replyCount - 1;
        }
    }

    private void ensureNoDataItem(List<CommentEntry> comments) {
        // A list emptied to zero rows is left empty; no title or tip is added.
        if (comments == null || comments.size() == 0) return;

        // only the title item (3) is left, so append a no data item (4)
        if (comments.size() == 1 && comments.get(0).getPosition() == 3)
        {
            comments.add(new CommentEntry(null, 4));
        }
    }

    /**
     * Liked counts use the liked color and others the third text color, both resolved through the
     * skin so they follow the current theme.
     */
    private void setLikeColor(CommentItemHolder holder, boolean isLike)
    {
        if (isLike)
        {
            holder.likesNumText.setTextColor(SkinDrawables.getColor(R.color.liked_num_color));
        }
        else
        {
            holder.likesNumText.setTextColor(SkinDrawables.getColor(R.color.global_text_color_3));
        }
    }

    /**
     * Handles reply and delete clicks for one comment row, using an article config built once,
     * when the row is bound.
     */
    private class ItemClickListener implements View.OnClickListener
    {
        private final CommentEntry comment;
        private final HotNewsCommentConfig shareParams;
        private final CommentItemHolder holder;

        public ItemClickListener(CommentEntry comment, CommentItemHolder holder)
        {
            this.comment = comment;
            this.holder = holder;

            // Built from replyParams, so constructing the listener before setActionListener would
            // fail on a null config.
            shareParams = new HotNewsCommentConfig();
            shareParams.articleId = replyParams.articleId;
            shareParams.extraData = replyParams.extraData;
            shareParams.channelId = replyParams.channelId;
            // Same field mapping as buildLikeParams, plus the news item and location provider for
            // the reply dialog.
            shareParams.articleTitle = getNicknameOrDefault(this.comment.item.userNickName);
            shareParams.authorId = this.comment.item.replyId;
            shareParams.extraInfo = this.comment.item.userId;
            shareParams.newsItem = newsInfo;
            shareParams.locationProvider = detailInfo;
        }

        @Override
        public void onClick(final View v)
        {
            int id = v.getId();
            // The row, content and time line all open a reply to this comment.
            if (id == R.id.comment_detail_rl || id == R.id.comment_detail_content
                    || id == R.id.comment_detail_area_time)
            {
                if (!replyEnabled) {
                    return;
                }

                // Signed-out users are asked to log in through the reply view instead of seeing
                // the dialog.
                if(!com.vivo.content.common.account.AccountManager.getInstance().isLoggedIn()) {
                    actionListener.requestLogin();
                }else {
                    actionListener.showReplyDialog(shareParams);
                }
            }
            else if (id == R.id.comment_detail_del_txt)
            {
                // Delete also needs a login. It reports code 33005 with the replyId and the
                // doc id (the config's articleId) under "docId".
                if(!com.vivo.content.common.account.AccountManager.getInstance().isLoggedIn()){
                    actionListener.requestLogin();
                }else {
                    if (actions != null)
                    {
                        Bundle bundle = new Bundle();
                        bundle.putString("replyId", comment.item.replyId);
                        bundle.putString("docId", shareParams.articleId);
                        actions.onResult(33005, bundle);
                    }
                }
            }
        }
    }

    /**
     * cache view holder for performance
     */
    static class CommentItemHolder
    {
        /**
         * Child views are looked up once per inflated layout, so binds reuse the references
         * instead of searching the tree again.
         */
        View rootView;
        ImageView avatarView;
        TextView nameText;
        TextView likesNumText;
        ExpandableTextView contentView;
        TextView areaTimeText;
        TextView deleteText;
        TextView mineText;
        FastSingleLongClickViewGroup likeArea;
        LikeView likeView;
        CommentItemHolder(View view)
        {
            this.rootView = view;
            avatarView = (ImageView) view.findViewById(R.id.comment_detail_avatar);
            nameText = (TextView) view.findViewById(R.id.comment_detail_name);
            likesNumText = (TextView) view.findViewById(R.id.comment_detail_likes_num);
            contentView = (ExpandableTextView) view.findViewById(R.id.comment_detail_content);
            areaTimeText = (TextView) view.findViewById(R.id.comment_detail_area_time);
            deleteText = (TextView) view.findViewById(R.id.comment_detail_del_txt);
            mineText = (TextView) view.findViewById(R.id.mine_text);
            likeArea = (FastSingleLongClickViewGroup) view.findViewById(R.id.like_area);
            // The like area receives the taps, and the like view inside it shows the animated
            // state.
            likeView = (LikeView) view.findViewById(R.id. likeview);
        }
    }

    static class TitleHolder
    {
        View rootView;
        TextView titleText;
        TextView replyCountText;
        /**
         * Looks up the title label and the count label, which bindTitleView hides or fills from
         * replyCount.
         */
        TitleHolder(View view)
        {
            this.rootView = view;
            titleText = (TextView) view.findViewById(R.id.separator_title);
            replyCountText = (TextView) view.findViewById(R.id.reply_count_text);
        }
    }
}
