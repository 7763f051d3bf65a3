package com.vivo.browser.feeds.city.dialog;

import android.os.Bundle;

import com.vivo.browser.feeds.city.ui.CityDialogFragment;
import com.vivo.browser.feeds.ui.callback.FeedsPageHost;

/**
 * The city picker of the local channel, as the channel module opens it: the
 * {@link CityDialogFragment} with a listener for the chosen city and the page host that is told
 * when it closes.
 */
public class CityDialog extends CityDialogFragment {
    public interface CityListener extends CityDialogFragment.OnCitySelectListener {
    }

    /** Only the channel id reaches the arguments, as in CityDialogFragment. */
    public static CityDialog newInstance(boolean cityMode, String channelId) {
        Bundle bundle = new Bundle();
        bundle.putString("channel_id", channelId);
        CityDialog dialog = new CityDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setListener(CityListener listener) {
        setOnCitySelectListener(listener);
    }

    public void setPageHost(FeedsPageHost pageHost) {
        setDismissListener(pageHost);
    }
}
