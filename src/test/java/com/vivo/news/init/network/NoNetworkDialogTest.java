package com.vivo.news.init.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.news.R;
import com.vivo.video.baselibrary.ui.dialog.BaseDialogFragment;
import com.vivo.video.netlibrary.internal.NetWorkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 9: a page that finds no network asks the net library for the no-network dialog; the handler
 * the app's start registered (NetworkInitializer) shows it over the top page, and its confirm
 * button opens the system settings.
 */
@RunWith(RobolectricTestRunner.class)
public class NoNetworkDialogTest {

    /** A shown page. */
    public static class Page extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }
    }

    @Test
    public void noNetworkDialogOpensTheSettings() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment page = new Page();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        NetWorkManager.getInstance().showNetWorkSettingDialog(activity);
        shadowOf(Looper.getMainLooper()).idle();

        BaseDialogFragment dialog = (BaseDialogFragment) page.getChildFragmentManager().findFragmentByTag("NO_NETWORK_DIALOG");
        assertNotNull(dialog);
        TextView title = dialog.getView().findViewById(R.id.dialog_title);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.hotnews_loadSuspendedTitle), title.getText().toString());

        dialog.getView().findViewById(R.id.confirm).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_SETTINGS, settings.getAction());
    }
}
