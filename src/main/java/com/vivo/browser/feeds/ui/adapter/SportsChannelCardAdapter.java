/*
 * Shows sports match cards, turning each ArticleParams item into a card with team icons, names,
 * scores and a status area. setItems replaces the backing list and triggers a full rebind.
 * onCreateViewHolder inflates the card layout, and onBindViewHolder hands off to bindViewHolder,
 * which applies theme colors, switches views by match status, loads icons, truncates names and
 * sets the click handler. The FeedFragment supplies night-mode state, theme colors, text sizing
 * and resources for every bind. A click goes first to the ItemClickListener and then to click
 * analytics, while exposure reporting is public for callers to trigger.
 */
package com.vivo.browser.feeds.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.vivo.browser.comment.datetime.CommentDateUtils;
import com.vivo.browser.dataanalytics.AnalyticsReporter;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.ArticleParams;
import com.vivo.browser.feeds.article.ItemClickListener;
import com.vivo.browser.feeds.ui.fragment.FeedFragment;
import com.vivo.browser.feeds.ui.widget.RoundRelativeLayout;
import com.vivo.browser.feeds.util.DateFieldUtils;
import com.vivo.android.base.log.LogUtils2;
import com.vivo.content.base.imageloader.ImageLoaderProxy;
import com.vivo.content.base.skinresource.app.skin.helper.SkinViewHelper;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;

import java.util.ArrayList;
import java.util.List;

/**
 * 体育频道卡片
 */
public class SportsChannelCardAdapter extends RecyclerView.Adapter {

    /**
     * Owned by the adapter: setItems copies references into it, so later structural changes to the
     * caller's list do not affect what is shown until setItems runs again.
     */
    private List<ArticleParams> items = new ArrayList<>();
    /**
     * Receives the current adapter position and the item when a card is clicked; it is invoked
     * before the click analytics event.
     */
    private ItemClickListener listener;
    /**
     * Read on every bind for night mode, colors, text sizing and resources, so it must be non-null
     * before the first bind.
     */
    private FeedFragment fragment;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The cast always holds because onCreateViewHolder only ever builds
        // SportsChannelCardViewHolder.
        bindViewHolder((SportsChannelCardViewHolder) viewHolder, i);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The adapter has a single card type, so the view type argument is passed along but does
        // not change the layout.
        return createSportsViewHolder(viewGroup, i);
    }

    /**
     * Neither argument is checked here; a null listener fails only at click time, and a null
     * fragment fails at the first bind.
     */
    public SportsChannelCardAdapter(ItemClickListener listener, FeedFragment fragment) {
        this.listener = listener;
        this.fragment = fragment;
    }

    /**
     * Clears the old items before copying, so a null list makes addAll throw after the adapter has
     * already been emptied.
     */
    public void setItems(List<ArticleParams> list) {
        items.clear();
        items.addAll(list);
        // Rebinds every card with no per-item change notifications.
        notifyDataSetChanged();
    }

    @NonNull
    public SportsChannelCardViewHolder createSportsViewHolder(@NonNull ViewGroup parent, int i) {
        // Inflates with attachToRoot false, so RecyclerView attaches the view itself while the
        // parent still supplies layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sports_channel_card, parent, false);
        return new SportsChannelCardViewHolder(itemView);
    }

    private void reportItemClick(ArticleParams item) {
        // Reports only when the sport name and both team names are non-empty; the status goes as
        // its decimal string, so status 2 is sent as "2".
        if (!TextUtils.isEmpty(item.getSportsName()) && !TextUtils.isEmpty(item.getLeftTeamName()) && !TextUtils.isEmpty(item.getRightTeamName())) {
            AnalyticsReporter.reportSportsMatch(item.getSportsName(), String.valueOf(item.getStatus()), item.getLeftTeamName(), item.getRightTeamName());
        }
    }

    public void reportItemExposure(ArticleParams item) {
        // Uses the same guard and fields as the click report but sends a score exposure event;
        // nothing in this adapter calls it, so callers decide when a card counts as seen.
        if (!TextUtils.isEmpty(item.getSportsName()) && !TextUtils.isEmpty(item.getLeftTeamName()) && !TextUtils.isEmpty(item.getRightTeamName())) {
            AnalyticsReporter.reportSportsScore(item.getSportsName(), String.valueOf(item.getStatus()), item.getLeftTeamName(), item.getRightTeamName());
            LogUtils2.debug("SportsChannelCardListAdapter", "reportSportItemExposure");
        }
    }

    public void bindViewHolder(@NonNull final SportsChannelCardViewHolder viewHolder, int position) {
        // A null entry returns early, leaving the holder's views as they were from its previous
        // binding.
        final ArticleParams item = items.get(position);
        if (item == null) {
            return;
        }
        // Status drives both coloring and visibility: 0 is not started, 1 in progress and 2
        // finished, per updateStatusViews.
        int cardType = item.getStatus();
        updateColors(viewHolder, cardType, item);
        // Only the first card shows the leading spacer; the else branch matters because a holder
        // first bound at position 0 would otherwise keep its spacer after recycling.
        if (position == 0) {
            viewHolder.defaultLeftSpace.setVisibility(View.VISIBLE);
        } else {
            viewHolder.defaultLeftSpace.setVisibility(View.GONE);
        }
        updateStatusViews(viewHolder, cardType, item);
        // One resource radius, read as an integer pixel offset and widened to float, is applied to
        // all four corners.
        float radius = fragment.getHostContext().getResources().getDimensionPixelOffset(R.dimen.image_round_corner_radius_six);
        viewHolder.border.setRoundCorners(radius, radius, radius, radius);
        // Once each icon finishes loading, the skin helper is reapplied to that ImageView so the
        // new bitmap follows the current skin.
        ImageLoaderProxy.getInstance().displayImageWithListener(item.getLeftTeamIcon(), viewHolder.leftTeamIcon, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                SkinViewHelper.applyImageSkin(viewHolder.leftTeamIcon);
            }
        });
        ImageLoaderProxy.getInstance().displayImageWithListener(item.getRightTeamIcon(), viewHolder.rightTeamIcon, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                SkinViewHelper.applyImageSkin(viewHolder.rightTeamIcon);
            }
        });
        String teamName = item.getLeftTeamName();
        String awayTeamName = item.getRightTeamName();
        // Team names over five characters go through truncateText, and empty or null names are
        // cleared explicitly so a recycled holder shows no stale name.
        if (!TextUtils.isEmpty(teamName)) {
            viewHolder.leftTeamName.setText(truncateText(5, teamName));
        } else {
            viewHolder.leftTeamName.setText("");
        }
        if (!TextUtils.isEmpty(awayTeamName)) {
            viewHolder.rightTeamName.setText(truncateText(5, awayTeamName));
        } else {
            viewHolder.rightTeamName.setText("");
        }
        String sportsName = item.getSportsName();
        // The sport name allows ten characters, so a 12-character name becomes its first 9
        // characters plus "...".
        if (!TextUtils.isEmpty(sportsName)) {
            viewHolder.sportsName.setText(truncateText(10, sportsName));
        } else {
            viewHolder.sportsName.setText("");
        }
        // Scores are written for every status, even though updateStatusViews hides them for
        // matches that have not started.
        viewHolder.team1Score.setText(String.valueOf(item.getLeftTeamScore()));
        viewHolder.team2Score.setText(String.valueOf(item.getRightTeamScore()));

        // Runs after all texts are set; the progress and score-label views are sized along with
        // the names and scores.
        applyTextStyles(viewHolder.sportsName, viewHolder.leftTeamName, viewHolder.rightTeamName,
                viewHolder.team1Score, viewHolder.team2Score, viewHolder.progress,
                viewHolder.scoreLabel);
        // Each bind installs a fresh listener, replacing the one left from the holder's previous
        // item.
        viewHolder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, so inserts or
                // removals after binding still resolve to the right item, and NO_POSITION means
                // the holder is not tied to any item.
                int adapterPosition = viewHolder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                ArticleParams articleItem = items.get(adapterPosition);
                if (articleItem == null) {
                    return;
                }
                // The listener is notified before analytics, and the report is skipped inside
                // reportItemClick if names are empty.
                listener.onItemClick(adapterPosition, articleItem);
                reportItemClick(articleItem);
            }
        });
    }

    /**
     * Hands all seven text views to the fragment's size adjustment, then gives only the two score
     * views the asset typeface and fake-bold paint.
     */
    private void applyTextStyles(TextView sportsName, TextView teamName, TextView teamAwayName,
                                 TextView teamScore, TextView teamAwayScore, TextView progress,
                                 TextView teamScorePrefix) {
        List<TextView> textViews = new ArrayList<>();
        textViews.add(sportsName);
        textViews.add(teamName);
        textViews.add(teamAwayName);
        textViews.add(teamScore);
        textViews.add(teamAwayScore);
        textViews.add(progress);
        textViews.add(teamScorePrefix);
        fragment.adjustTextSize(textViews);
        // The typeface is created from the host assets on every call, so each bind repeats this
        // load.
        Typeface typeface = Typeface.createFromAsset(fragment.getHostContext().getAssets(), "Rom9Medium.ttf");
        if (typeface != null) {
            teamScore.setTypeface(typeface);
            teamAwayScore.setTypeface(typeface);
            TextPaint paint = teamScore.getPaint();
            TextPaint paint2 = teamAwayScore.getPaint();
            paint.setFakeBoldText(true);
            paint2.setFakeBoldText(true);
        }
    }

    public ArticleParams getItem(int position) {
        // Returns null when position is at or past the list size, so position 3 in a three-item
        // list gives null instead of throwing.
        return items.size() > position ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches view lookups once per inflated card; as an inner class, each holder keeps a reference
     * to its adapter.
     */
    public class SportsChannelCardViewHolder extends RecyclerView.ViewHolder {
        RoundRelativeLayout border;
        ImageView leftTeamIcon;
        ImageView rightTeamIcon;
        TextView leftTeamName;
        TextView rightTeamName;
        TextView sportsName;
        TextView team1Score;
        TextView team2Score;
        TextView progress;
        TextView scoreLabel;
        TextView liveLabel;
        TextView time;
        Space defaultLeftSpace;
        /**
         * Click target for the whole card and the view whose background takes the card color.
         */
        View contentView;

        public SportsChannelCardViewHolder(@NonNull View itemView) {
            super(itemView);
            // Each cast assumes item_sports_channel_card defines this id with a matching view
            // type; a mismatch throws ClassCastException at inflation.
            border = (RoundRelativeLayout) itemView.findViewById(R.id.hot_sport_channel_card_border);
            leftTeamIcon = (ImageView) itemView.findViewById(R.id.iv_team_left);
            rightTeamIcon = (ImageView) itemView.findViewById(R.id.iv_team_right);
            leftTeamName = (TextView) itemView.findViewById(R.id.tv_team_name_left);
            rightTeamName = (TextView) itemView.findViewById(R.id.tv_team_name_right);
            sportsName = (TextView) itemView.findViewById(R.id.tv_sports_name);
            team1Score = (TextView) itemView.findViewById(R.id.tv_team1_score);
            team2Score = (TextView) itemView.findViewById(R.id.tv_team2_score);
            progress = (TextView) itemView.findViewById(R.id.tv_team_progress);
            scoreLabel = (TextView) itemView.findViewById(R.id.tv_score_label);
            liveLabel = (TextView) itemView.findViewById(R.id.tv_live_label);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            defaultLeftSpace = (Space) itemView.findViewById(R.id.sp_default_left);
            contentView = itemView.findViewById(R.id.rl_content);
        }
    }

    /**
     * 按比赛状态（0 未开始，1 进行中，2 已结束）切换显示的控件
     */
    private void updateStatusViews(SportsChannelCardViewHolder holder, int type, ArticleParams item) {
        TextView progress  = holder.progress;
        TextView live = holder.liveLabel;
        TextView score = holder.scoreLabel;
        TextView team1Score = holder.team1Score;
        TextView team2Score = holder.team2Score;
        TextView time = holder.time;
        // Every status view is hidden first so a recycled holder starts blank, which means any
        // status other than 0, 1 or 2 leaves them all hidden.
        live.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
        score.setVisibility(View.GONE);
        team1Score.setVisibility(View.GONE);
        team2Score.setVisibility(View.GONE);
        time.setVisibility(View.GONE);
        // Not started: shows the not-started text and the start time, and keeps both scores
        // hidden.
        if (type == 0) {
            progress.setText(fragment.getHostContext().getResources().getString(R.string.hot_sport_no_begin));
            progress.setVisibility(View.VISIBLE);
            live.setVisibility(View.GONE);
            score.setVisibility(View.GONE);
            team1Score.setVisibility(View.GONE);
            team2Score.setVisibility(View.GONE);
            time.setVisibility(View.VISIBLE);
            long matchTime = item.getStartTime();
            int month = DateFieldUtils.getMonth(matchTime);
            int day = DateFieldUtils.getDay(matchTime);
            String hour = DateFieldUtils.getHourText(matchTime);
            String minute = DateFieldUtils.getMinuteText(matchTime);
            // Today shows only hour:minute, tomorrow adds a "明天 " prefix, and any other day uses
            // month and day, so month 3 and day 7 give "3月7日 " followed by hour:minute.
            if (CommentDateUtils.isToday(matchTime)) {
                time.setText(hour + ":" + minute);
            } else if (CommentDateUtils.isTomorrow(matchTime)) {
                time.setText("明天 " + hour + ":" + minute);
            } else {
                time.setText(month + "月" + day + "日 " + hour + ":" + minute);
            }
        } else if (type == 1) {
            // In progress: the live label and both scores appear, and the progress view shows the
            // item's progress text or, when that is empty, the default begin string.
            live.setVisibility(View.VISIBLE);
            score.setVisibility(View.GONE);
            team1Score.setVisibility(View.VISIBLE);
            team2Score.setVisibility(View.VISIBLE);
            time.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
            String beginText = item.getProgressText();
            if (!TextUtils.isEmpty(beginText)) {
                progress.setText(beginText);
            } else {
                progress.setText(fragment.getHostContext().getResources().getString(R.string.hot_sport_begin));
            }
        } else if (type == 2) {
            // Finished: the progress view shows the end string, and the score label appears with
            // both scores while the live label and time stay hidden.
            progress.setText(fragment.getHostContext().getResources().getString(R.string.hot_sport_end));
            progress.setVisibility(View.VISIBLE);
            live.setVisibility(View.GONE);
            score.setVisibility(View.VISIBLE);
            team1Score.setVisibility(View.VISIBLE);
            team2Score.setVisibility(View.VISIBLE);
            time.setVisibility(View.GONE);
        }
    }

    /**
     * 切换主题色
     */
    public void updateColors(SportsChannelCardViewHolder holder,
                             int type, ArticleParams item) {

        // Night mode takes colors through fragment.getThemeColor, otherwise through SkinDrawables;
        // all of them are reset on each bind because holders are reused.
        if (fragment.isNightMode()) {
            holder.sportsName.setTextColor(fragment.getThemeColor(R.color.sport_header_text_color));
            holder.leftTeamName.setTextColor(fragment.getThemeColor(R.color.sports_team_name_color));
            holder.rightTeamName.setTextColor(fragment.getThemeColor(R.color.sports_team_name_color));
            holder.scoreLabel.setTextColor(fragment.getThemeColor(R.color.sports_team_score_divider));
            holder.contentView.setBackgroundColor(fragment.getThemeColor(R.color.sport_channel_card_bg));
            // The helper recolors the view's existing background drawable in place and returns
            // that same object, so setBackground reassigns it.
            holder.progress.setBackground(applyProgressBackground(holder.progress, true));
            holder.progress.setTextColor(fragment.getThemeColor(R.color.sports_team_state_color));
            holder.time.setTextColor(fragment.getThemeColor(R.color.sports_time_color));
            holder.liveLabel.setBackground(applyLiveBackground(holder.liveLabel, true));
            holder.liveLabel.setTextColor(fragment.getThemeColor(R.color.sport_live_text_color));

        } else {
            holder.sportsName.setTextColor(SkinDrawables.getColor(R.color.sport_header_text_color));
            holder.leftTeamName.setTextColor(SkinDrawables.getColor(R.color.sports_team_name_color));
            holder.rightTeamName.setTextColor(SkinDrawables.getColor(R.color.sports_team_name_color));
            holder.scoreLabel.setTextColor(SkinDrawables.getColor(R.color.sports_team_score_divider));
            holder.contentView.setBackgroundColor(SkinDrawables.getColor(R.color.sport_channel_card_bg));
            holder.time.setTextColor(SkinDrawables.getColor(R.color.sports_time_color));
            holder.progress.setBackground(applyProgressBackground(holder.progress, false));
            holder.progress.setTextColor(SkinDrawables.getColor(R.color.sports_team_state_color));
            holder.liveLabel.setBackground(applyLiveBackground(holder.liveLabel, false));
            holder.liveLabel.setTextColor(SkinDrawables.getColor(R.color.sport_live_text_color));
        }

        // Score colors are set only for statuses 1 and 2; status 0 hides the scores, so their
        // color is left from the previous binding.
        if (type == 1) {
            if (fragment.isNightMode()) {
                holder.team1Score.setTextColor(fragment.getThemeColor(R.color.sport_team_score_bg_live));
                holder.team2Score.setTextColor(fragment.getThemeColor(R.color.sport_team_score_bg_live));
            } else {
                holder.team1Score.setTextColor(SkinDrawables.getColor(R.color.sport_team_score_bg_live));
                holder.team2Score.setTextColor(SkinDrawables.getColor(R.color.sport_team_score_bg_live));
            }
        } else if (type == 2) {
            if (fragment.isNightMode()) {
                // The higher score gets the win color and the lower the fail color, while a tie
                // gets the win color on both; 2–1 gives left win and right fail, and 1–1 gives
                // both win.
                if (item.getLeftTeamScore() > item.getRightTeamScore()) {
                    holder.team1Score.setTextColor(fragment.getThemeColor(R.color.sport_team_score_bg_win));
                    holder.team2Score.setTextColor(fragment.getThemeColor(R.color.sport_team_score_bg_fail));
                } else if (item.getLeftTeamScore() < item.getRightTeamScore()) {
                    holder.team1Score.setTextColor(fragment.getThemeColor(R.color.sport_team_score_bg_fail));
                    holder.team2Score.setTextColor(fragment.getThemeColor(R.color.sport_team_score_bg_win));
                } else {
                    holder.team1Score.setTextColor(fragment.getThemeColor(R.color.sport_team_score_bg_win));
                    holder.team2Score.setTextColor(fragment.getThemeColor(R.color.sport_team_score_bg_win));
                }
            } else {
                // Uses the same comparison and color resources as the night-mode branch above.
                if (item.getLeftTeamScore() > item.getRightTeamScore()) {
                    holder.team1Score.setTextColor(fragment.getThemeColor(R.color.sport_team_score_bg_win));
                    holder.team2Score.setTextColor(fragment.getThemeColor(R.color.sport_team_score_bg_fail));
                } else if (item.getLeftTeamScore() < item.getRightTeamScore()) {
                    holder.team1Score.setTextColor(fragment.getThemeColor(R.color.sport_team_score_bg_fail));
                    holder.team2Score.setTextColor(fragment.getThemeColor(R.color.sport_team_score_bg_win));
                } else {
                    holder.team1Score.setTextColor(fragment.getThemeColor(R.color.sport_team_score_bg_win));
                    holder.team2Score.setTextColor(fragment.getThemeColor(R.color.sport_team_score_bg_win));
                }
            }
        }

    }

    private GradientDrawable applyProgressBackground(View view, boolean isNightMode) {
        // Requires the view's background to be a GradientDrawable, since any other type makes the
        // cast throw ClassCastException; the radius comes from resources in both modes, and only
        // the color source changes.
        GradientDrawable drawable = (GradientDrawable) view.getBackground();
        if (isNightMode) {
            drawable.setColor(fragment.getThemeColor(R.color.sport_progress_color));
            drawable.setCornerRadius(fragment.getHostContext().getResources().getDimension(R.dimen.hot_sport_channel_card_progress_radius));
        } else {
            drawable.setColor(SkinDrawables.getColor(R.color.sport_progress_color));
            drawable.setCornerRadius(fragment.getHostContext().getResources().getDimension(R.dimen.hot_sport_channel_card_progress_radius));
        }
        return drawable;
    }

    private GradientDrawable applyLiveBackground(View view, boolean isNightMode) {
        // Same in-place recoloring as the progress background, using the live label's own color
        // and radius resources.
        GradientDrawable drawable = (GradientDrawable) view.getBackground();
        if (isNightMode) {
            drawable.setColor(fragment.getThemeColor(R.color.sport_live_bg_color));
            drawable.setCornerRadius(fragment.getHostContext().getResources().getDimension(R.dimen.hot_sport_channel_card_live_radius));
        } else {
            drawable.setColor(SkinDrawables.getColor(R.color.sport_live_bg_color));
            drawable.setCornerRadius(fragment.getHostContext().getResources().getDimension(R.dimen.hot_sport_channel_card_live_radius));
        }
        return drawable;
    }

    /**
     * Text longer than length becomes length-1 characters plus "...", so length 5 and "ABCDEFG"
     * give "ABCD..."; text of exactly length characters is returned as is, length 0 returns an
     * empty string, and a null text throws on length().
     */
    private String truncateText(int length, String text) {
        if (length == 0) {
            return "";
        }
        if (text.length() > length) {
            String result = text.substring(0, length - 1);
            return result+="...";
        }
        return text;
    }
}
