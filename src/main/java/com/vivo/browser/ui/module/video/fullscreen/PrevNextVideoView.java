/*
 * Shows previous and next buttons for stepping through a list of local videos held by a
 * LocalVideoModel. onVideoChanged keeps the model as playList and sets each button by the current
 * index2 and the list size. A click builds a fresh LocalVideoModel for the neighbouring item and
 * hands it to the control panel through bindVideoItem. Multi-window and orientation changes only
 * adjust the end margin of the previous button and the start margin of the next one.
 */
package com.vivo.browser.ui.module.video.fullscreen;

import android.content.res.Configuration;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vivo.browser.feeds.R;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.common.player.VideoControlPanel;
import com.vivo.content.common.player.localitem.LocalVideoItem;
import com.vivo.content.common.player.localitem.LocalVideoModel;
import com.vivo.support.browser.ui.base.DispatchingPresenter;

import java.io.File;
import java.util.List;

public class PrevNextVideoView extends DispatchingPresenter implements View.OnClickListener {

    private ImageView previousButton;
    private ImageView nextButton;
    /**
     * Current local model; null for any other data, in which case both buttons stay hidden.
     */
    private LocalVideoModel playList;
    private VideoControlPanel player;

    public PrevNextVideoView(View itemView, VideoControlPanel controlPanel) {
        super(itemView);
        player = controlPanel;
    }

    @Override
    protected void onBindView(View itemView) {
        previousButton = (ImageView) findView(R.id.iv_previous_video);
        nextButton = (ImageView) findView(R.id.iv_next_video);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // playList must be set by onVideoChanged before a click; buttons are visible only when a
        // neighbour exists, which keeps index2 - 1 and index2 + 1 inside the list. Example: three
        // items at index2 0 show only next, whose click builds the model for item 1, an index that
        // would show both buttons.
        List<LocalVideoItem> picItems = playList.getItems();
        int i = v.getId();
        if (i == R.id.iv_previous_video) {
            LocalVideoItem previous = picItems.get(playList.getIndex2() - 1);
            if (previous != null) {
                // A missing file makes the click do nothing.
                File file = new File(previous.getPath());
                if (file.exists()) {
                    // The new model reuses the same item list, copies the item's duration and
                    // cover, uses its file Uri as the URL, and steps index2 by one.
                    LocalVideoModel videoModel = new LocalVideoModel(Uri.fromFile(file), "2");
                    videoModel.setDuration(previous.getDurationMillis());
                    videoModel.setItems(picItems);
                    videoModel.setVideoUrl(Uri.fromFile(new File(previous.getPath())).toString());
                    videoModel.setIndex2(playList.getIndex2() - 1);
                    videoModel.setTitle3(previous.getMiniCover());
                    player.bindVideoItem(videoModel);
                }
            }
        } else if (i == R.id.iv_next_video) {
            // Mirror of the previous branch, stepping to index2 + 1.
            LocalVideoItem next = picItems.get(playList.getIndex2() + 1);
            if (next != null) {
                File file = new File(next.getPath());
                if (file.exists()) {
                    LocalVideoModel videoModel = new LocalVideoModel(Uri.fromFile(file), "2");
                    videoModel.setDuration(next.getDurationMillis());
                    videoModel.setItems(picItems);
                    videoModel.setVideoUrl(Uri.fromFile(new File(next.getPath())).toString());
                    videoModel.setIndex2(playList.getIndex2() + 1);
                    videoModel.setTitle3(next.getMiniCover());
                    player.bindVideoItem(videoModel);
                }
            }
        }
    }

    @Override
    protected void onVideoChanged(Object data) {
        // Any other data clears playList and hides both buttons.
        if (data instanceof LocalVideoModel) {
            playList = (LocalVideoModel) data;
        } else {
            playList = null;
            previousButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
        }
        if (playList != null) {
            updatePrevNextVisibility(playList);
        }
    }


    /**
     * Cases: null, empty or single-item lists hide both; index2 0 shows only next; a middle index
     * shows both; the last index shows only previous; an index outside 0 to size - 1 hides both.
     * Example: four items with index2 3 show only previous.
     */
    private void updatePrevNextVisibility(@NonNull LocalVideoModel localVideoModel) {
        List<LocalVideoItem> items = localVideoModel.getItems();
        if (items != null && !items.isEmpty()) {
            int itemSize = items.size();
            if (itemSize <= 1) {
                previousButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
            } else if (localVideoModel.getIndex2() == 0) {
                previousButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.VISIBLE);
            } else if (localVideoModel.getIndex2() > 0 && localVideoModel.getIndex2() < itemSize - 1) {
                previousButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
            } else if (localVideoModel.getIndex2() == itemSize - 1) {
                previousButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.GONE);
            } else {
                previousButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
            }
        } else {
            previousButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void dispatchMultiWindowChanged(boolean isInMultiWindowMode) {
        // Expects margin layout params, and a null is skipped per button. Multi-window uses
        // margin24; otherwise the auto-play fullscreen margin is used.
        ViewGroup.MarginLayoutParams preMargin = (ViewGroup.MarginLayoutParams) previousButton.getLayoutParams();
        ViewGroup.MarginLayoutParams nextMargin = (ViewGroup.MarginLayoutParams) nextButton.getLayoutParams();
        if (isInMultiWindowMode) {
            if (preMargin != null) {
                preMargin.setMarginEnd(SkinDrawables.getDimensionPixelSize(R.dimen.margin24));
                previousButton.setLayoutParams(preMargin);
                previousButton.requestLayout();
            }
            if (nextMargin != null) {
                nextMargin.setMarginStart(SkinDrawables.getDimensionPixelSize(R.dimen.margin24));
                nextButton.setLayoutParams(nextMargin);
                nextButton.requestLayout();
            }
        } else {
            if (preMargin != null) {
                preMargin.setMarginEnd(SkinDrawables.getDimensionPixelSize(R.dimen.video_auto_play_fullscreen_previous_next_margin));
                previousButton.setLayoutParams(preMargin);
                previousButton.requestLayout();
            }
            if (nextMargin != null) {
                nextMargin.setMarginStart(SkinDrawables.getDimensionPixelSize(R.dimen.video_auto_play_fullscreen_previous_next_margin));
                nextButton.setLayoutParams(nextMargin);
                nextButton.requestLayout();
            }
        }
    }

    @Override
    public void dispatchConfigurationChanged(Configuration newConfig) {
        ViewGroup.MarginLayoutParams preMargin = (ViewGroup.MarginLayoutParams) previousButton.getLayoutParams();
        ViewGroup.MarginLayoutParams nextMargin = (ViewGroup.MarginLayoutParams) nextButton.getLayoutParams();
        // Portrait takes the local-play margin; every other orientation takes the auto-play
        // margin, the same value used outside multi-window.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (preMargin != null) {
                preMargin.setMarginEnd(SkinDrawables.getDimensionPixelSize(R.dimen.video_local_play_fullscreen_previous_next_margin));
                previousButton.setLayoutParams(preMargin);
                previousButton.requestLayout();
            }
            if (nextMargin != null) {
                nextMargin.setMarginStart(SkinDrawables.getDimensionPixelSize(R.dimen.video_local_play_fullscreen_previous_next_margin));
                nextButton.setLayoutParams(nextMargin);
                nextButton.requestLayout();
            }
        } else {
            if (preMargin != null) {
                preMargin.setMarginEnd(SkinDrawables.getDimensionPixelSize(R.dimen.video_auto_play_fullscreen_previous_next_margin));
                previousButton.setLayoutParams(preMargin);
                previousButton.requestLayout();
            }
            if (nextMargin != null) {
                nextMargin.setMarginStart(SkinDrawables.getDimensionPixelSize(R.dimen.video_auto_play_fullscreen_previous_next_margin));
                nextButton.setLayoutParams(nextMargin);
                nextButton.requestLayout();
            }
        }

    }

    /**
     * 显示时按当前位置更新按键，否则隐藏两个按键
     *
     * @param visible 是否显示按键
     */
    public void setButtonsVisible(boolean visible) {
        // With no local model both buttons are hidden, even when visible is true.
        if (visible && playList != null) {
            updatePrevNextVisibility(playList);
        } else {
            nextButton.setVisibility(View.GONE);
            previousButton.setVisibility(View.GONE);
        }
    }

    private boolean multiWindowMode;

    public void setMultiWindowMode(boolean multiWindowMode) {
        this.multiWindowMode = multiWindowMode;
    }
}
