/*
 * Activity that shows one of two layouts, picked by whether the host is the music app. It reads an
 * InterestUpData from the "interest_data" extra, reports a view event each time it resumes, and
 * finishes when click is called.
 */
package com.vivo.video.online.interest.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.online.R;
import com.vivo.video.online.interest.InterestUpData;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.uploader.InterestViewReportBean;

public class FirstInterestDialog extends Activity {

    private InterestUpData interestData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (HostApp.isMusic()) {
            setContentView(R.layout.activty_first_interest_main_content_music);
        } else {
            setContentView(R.layout.activty_first_interest_main_content);
        }
        // Null when the extra is missing, and onResume then skips the report.
        interestData = (InterestUpData) getIntent().getParcelableExtra("interest_data");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (interestData != null) {
            // This runs on every resume, so coming back to the screen reports the view again.
            ReportFacade.onTraceImmediateEvent("063|001|02|051", new InterestViewReportBean(
                    interestData.contentId, interestData.upId, interestData.videoType));
        }

    }

    public void click(View view) {
        finish();
    }
}
