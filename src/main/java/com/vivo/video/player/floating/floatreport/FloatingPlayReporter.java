/*
 * Sends floating-window playback trace events at once through ReportFacade. State changes and
 * buffer changes send the same event id with a FloatingReportBean of 0 or 1, so the two are told
 * apart only by that value. The end of a seek sends a second event id with no payload.
 */
package com.vivo.video.player.floating.floatreport;

import com.vivo.video.player.PlayerBean;
import com.vivo.video.player.ReportHandler;
import com.vivo.video.sdk.report.ReportFacade;

/**
 * Des: 小窗相关trace上报的统计
 */

public class FloatingPlayReporter extends ReportHandler {


	public FloatingPlayReporter(PlayerBean bean) {
		super(bean);
	}

	@Override
	public void onStateChanged(int state) {
		ReportFacade.onTraceImmediateEvent("061|001|01|051",
				new FloatingReportBean(0));
	}

	@Override
	public void onSeekEnd(int currentGlobal, int realCurrent, int percent) {
		ReportFacade.onTraceImmediateEvent("061|009|83|051", null);
	}

	@Override
	public void onBufferChanged(int percent) {
		ReportFacade.onTraceImmediateEvent("061|001|01|051",
				new FloatingReportBean(1));
	}
}
