package com.vivo.video.online.accusation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.localserver.ContentServer;
import com.vivo.video.online.R;
import com.vivo.video.online.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** A video is reported with a chosen reason; the server accepts it and the user is told. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportVideoTest {

    @BeforeClass
    public static void server() throws IOException {
        ContentServer.start();
    }

    @Before
    public void network() {
        Screens.startNetwork();
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    @Test
    public void reportWithAReasonIsAccepted() {
        FragmentActivity page = Screens.open(FragmentActivity.class, null);
        AccusationManager.reportVideo(page, 0, 0, "v2", 0, 1, "", false, true, "u2", "", "", "", 0, "", "", 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView reasons = Screens.seen(dialog.findViewById(R.id.accusation_flow_group));
        TextView submit = Screens.seen(dialog.findViewById(R.id.accusation_submit_tv));
        assertFalse(submit.isEnabled());
        int unchosen = readableFill(submit);
        View first = reasons.findViewHolderForAdapterPosition(0).itemView;
        TextView chosen = Screens.seen(first.findViewById(R.id.accusation_item_tag_tv));
        TextView other = Screens.seen(reasons.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.accusation_item_tag_tv));

        Screens.tap(Screens.seen(first.findViewById(R.id.choice_layout)));
        assertTrue(submit.isEnabled());
        // Submit looks apart once a reason is chosen, and its label reads on it either way.
        assertNotEquals(unchosen, readableFill(submit));
        // The chosen reason stands apart from the others and reads at least as clearly on the dialog.
        int white = ((ColorDrawable) ((View) reasons.getParent()).getBackground()).getColor();
        assertNotEquals(other.getCurrentTextColor(), chosen.getCurrentTextColor());
        assertTrue(ColorUtils.calculateContrast(chosen.getCurrentTextColor(), white)
                >= ColorUtils.calculateContrast(other.getCurrentTextColor(), white));
        Screens.tap(Screens.seen(submit));

        String accepted = RuntimeEnvironment.getApplication().getString(R.string.accusation_success);
        Screens.until(() -> accepted.equals(toast()));
        assertEquals(accepted, toast());
    }

    /** The colour Submit is drawn on, once its label is checked to read on it (4.5:1). */
    private static int readableFill(TextView submit) {
        int fill = ((GradientDrawable) submit.getBackground().getCurrent()).getColor().getDefaultColor();
        assertTrue(ColorUtils.calculateContrast(submit.getCurrentTextColor(), fill) >= 4.5);
        return fill;
    }

    /** The text of the last toast, which the app shows in its own toast layout. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        TextView text = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.toast_content);
        return text == null ? null : text.getText().toString();
    }
}
