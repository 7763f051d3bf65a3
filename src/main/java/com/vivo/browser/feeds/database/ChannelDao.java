/*
 * Stores the feed channel list in FeedsDbHelper's channel table and keeps two channel flags in
 * FeedsPreferences. Reading and saving both find the type 3 channel and pass its id to
 * FeedsChannelUtils.setCurrentChannelName, so that value follows the list most recently read or
 * written. getChannels reorders the loaded list for the running app before returning it.
 * saveChannels replaces all stored rows and then has HotChannelModel reload. updateCityChannel
 * changes rows in place by type and leaves other rows alone.
 */
package com.vivo.browser.feeds.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.vivo.browser.feeds.FeedsPreferences;
import com.vivo.browser.feeds.channel.ChannelItem;
import com.vivo.browser.feeds.city.CityItem;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.feeds.util.ChannelPinHelper;
import com.vivo.browser.feeds.util.FeedsChannelUtils;

import java.util.ArrayList;
import java.util.List;

public class ChannelDao implements ChannelStore {

    @Override
    public List<ChannelItem> getChannels() {
        // Holds the id of the last row with type 3, since later matches overwrite earlier ones. It
        // stays null when no row has that type.
        String currentChannelId = null;
        List<ChannelItem> channelList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = FeedsDbHelper.getInstance().query(
                    "channel", null, null, null, null);
            // On an empty table moveToFirst is false, so the loop is skipped and an empty list
            // still goes through the reorder steps below.
            if (cursor != null && cursor.moveToFirst()) {
                // Column indexes are looked up once before the loop, because every row shares the
                // same layout.
                int idIndex = cursor.getColumnIndex("id");
                int channelNameIndex = cursor.getColumnIndex("title");
                int channelTypeIndex = cursor.getColumnIndex("type");
                int pageTypeIndex = cursor.getColumnIndex("page_type");
                int pageUrlIndex = cursor.getColumnIndex("page_url");
                do {
                    ChannelItem channelItem = new ChannelItem();
                    channelItem.setChannelId(cursor.getString(idIndex));
                    channelItem.setChannelName(cursor.getString(channelNameIndex));
                    channelItem.setChannelType(cursor.getInt(channelTypeIndex));
                    channelItem.setPageType(cursor.getInt(pageTypeIndex));
                    channelItem.setPageUrl(cursor.getString(pageUrlIndex));
                    channelList.add(channelItem);

                    if (channelItem.getChannelType() == 3) {
                        currentChannelId = channelItem.getChannelId();
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            // There is no catch here, unlike CityDao: a query or read failure reaches the caller,
            // and the cursor is still closed.
            if (cursor != null) {
                cursor.close();
            }
        }

        // This is called even when currentChannelId is null, so a table without a type 3 row
        // passes null along.
        FeedsChannelUtils.setCurrentChannelName(currentChannelId);

        // Reordering changes only the returned list, not the stored rows. ensureFollowChannelFirst
        // runs for every app, after the app-specific step.
        if (AppPackageUtils.isBrowserApp()) {
            ChannelPinHelper.ensureImportantChannelFirst(channelList);
        }

        if (AppPackageUtils.isNewsApp()) {
            NewsAppChannelHelper.processChannels(channelList);
        }
        ChannelPinHelper.ensureFollowChannelFirst(channelList);

        return channelList;
    }


    @Override
    public void saveChannels(List<ChannelItem> channels) {
        String currentChannelId = null;
        ContentValues[] values = null;
        // For a null or empty list, values stays null and is still passed to deleteAndInsertAll,
        // and the current channel name is set to null.
        if (channels != null && channels.size() > 0) {
            values = new ContentValues[channels.size()];
            int size = channels.size();
            for (int i = 0; i < size; i++) {
                values[i] = new ContentValues();
                ChannelItem channel = channels.get(i);
                values[i].put("title", channel.getChannelName());
                values[i].put("id", channel.getChannelId());
                values[i].put("type", channel.getChannelType());
                values[i].put("page_type", channel.getPageType());
                values[i].put("page_url", channel.getPageUrl());

                // As in getChannels, the last type 3 channel wins.
                if (channel.getChannelType() == 3) {
                    currentChannelId = channel.getChannelId();
                }
            }
        }

        FeedsChannelUtils.setCurrentChannelName(currentChannelId);

        // Replaces the channel table with these rows. The five columns written are the ones
        // getChannels reads back.
        FeedsDbHelper.getInstance().deleteAndInsertAll("channel", null, null, values);
        // The list held since the start follows the stored one.
        com.vivo.browser.feeds.HotChannelModel.INSTANCE.initItems();
    }

    @Override
    public void updateCityChannel(CityItem cityData, int cityType) {
        ContentValues values = new ContentValues();
        values.put("title", cityData.getCityName());
        values.put("id", cityData.getCityId());
        // Updates every row whose type equals cityType, giving it the city's name and id. For
        // example, with cityType 3 the where argument is {"3"}.
        String whereValue = String.valueOf(cityType);
        String whereClause = "type = ? ";
        FeedsDbHelper.getInstance().update("channel", values,
                whereClause, new String[]{whereValue});

        // Only type 3 also moves the current channel name to the new city id.
        if (cityType == 3) {
            FeedsChannelUtils.setCurrentChannelName(cityData.getCityId());
        }
    }

    @Override
    public void markChannelsDefined() {
        // Sets both flags at once; the two single setters below each change one.
        FeedsPreferences.feedsSp.putBoolean("com.vivo.browser.defaultchannel.defined", true);
        FeedsPreferences.feedsSp.putBoolean("com.vivo.browser.suggestchannel.defined", true);
    }

    @Override
    public boolean isSuggestChannelDefined() {
        // Defaults to false when the key has never been written.
        return FeedsPreferences.feedsSp.getBoolean("com.vivo.browser.suggestchannel.defined", false);
    }

    @Override
    public boolean isDefaultChannelDefined() {
        return FeedsPreferences.feedsSp.getBoolean("com.vivo.browser.defaultchannel.defined", false);
    }

    @Override
    public void setDefaultChannelDefined(boolean isDefined) {
        FeedsPreferences.feedsSp.putBoolean("com.vivo.browser.defaultchannel.defined", isDefined);
    }

    @Override
    public void setSuggestChannelDefined(boolean isDefined) {
        FeedsPreferences.feedsSp.putBoolean("com.vivo.browser.suggestchannel.defined", isDefined);
    }

}
