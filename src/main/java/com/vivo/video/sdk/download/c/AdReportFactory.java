/*
 * Builds an AdReportItem from a download task and an ad detail bean, choosing the builder by ad
 * style. Style 1 needs a GameAdDetailExtraBean and style 2 an AdV2DetailBean. Any other style, or
 * a bean of the wrong type, yields null, so callers must handle a null item.
 */
package com.vivo.video.sdk.download.c;

import com.vivo.video.sdk.download.DownloadTask;
import com.vivo.video.sdk.download.entity.AdV2DetailBean;
import com.vivo.video.sdk.download.entity.BaseAdDetailExtraBean;
import com.vivo.video.sdk.download.entity.GameAdDetailExtraBean;
import com.vivo.video.sdk.download.report.AdReportItem;

import java.util.ArrayList;
import java.util.List;

public class AdReportFactory {

    public static AdReportItem create(DownloadTask task, BaseAdDetailExtraBean detailEntity, int adStyle) {
        switch (adStyle) {
            case 1:
                if (detailEntity instanceof GameAdDetailExtraBean) {
                    return createGameReport(task, (GameAdDetailExtraBean) detailEntity);
                }
                break;
            case 2:
                if (detailEntity instanceof AdV2DetailBean) {
                    return createV2Report((AdV2DetailBean) detailEntity);
                }
                break;
        }

        return null;
    }

    private static AdReportItem createGameReport(DownloadTask task, GameAdDetailExtraBean entity) {
        AdReportItem item = new AdReportItem();
        // With a null task or entity the item is returned empty rather than null.
        if (entity != null && task != null) {
            item.adUuid = entity.getAdUuid();
            item.adstyle = entity.getAdstyle();
            // When the task downloads the same package the entity advertises, adtype 2 and dlfrom
            // 5 are used with the entity's appId; a different package gives adtype 3, dlfrom 6 and
            // the task's appId.
            if (entity.getPackageName().equals(task.packageName)) {
                item.adtype = 2;
                item.dlfrom = 5;
                item.appId = entity.getAppId();
            } else {
                item.adtype = 3;
                item.dlfrom = 6;
                item.appId = task.appId;
            }

            item.scene = entity.getScene();
        }

        return item;
    }

    private static AdReportItem createV2Report(AdV2DetailBean adV2DetailBean) {
        AdReportItem item = new AdReportItem();

        if (adV2DetailBean != null) {
            item.positionid = adV2DetailBean.getPositionid();
            item.adstyle = adV2DetailBean.getAdstyle();
            item.token = adV2DetailBean.getToken();
            item.id = adV2DetailBean.getId();
            item.appId = adV2DetailBean.getAppId();
            item.scene = adV2DetailBean.getScene();
            item.moduleId = adV2DetailBean.getModuleId();
            item.materialids = adV2DetailBean.getMaterialids();

            // Button type 2 gives dlfrom 5 and every other type gives 8; this is set before the
            // monitor loop because the download URL macros below embed it.
            if (adV2DetailBean.getBtnType() == 2) {
                item.dlfrom = 5;
            } else {
                item.dlfrom = 8;
            }

            item.isSupportDeepLink = adV2DetailBean.isSupportDeepLink();

            List<String> clickReport = new ArrayList<>();

            List<AdV2DetailBean.MonitorUrls> monitorUrlsList = adV2DetailBean.getMonitorUrls();
            if (monitorUrlsList != null && monitorUrlsList.size() > 0) {
                for (AdV2DetailBean.MonitorUrls monitorUrl : monitorUrlsList) {
                    if (monitorUrl != null && monitorUrl.url != null) {

                        // Only level-1 type-10 URLs become downloadReportUrl, and a later match
                        // overwrites an earlier one. For example, with adstyle 4 and dlfrom 8,
                        // "s=__STATUS__&a=__AD_STYLE__&f=__DLD_FROM__" becomes "s=1&a=4&f=8".
                        if (monitorUrl.level == 1 && monitorUrl.type == 10) {
                            // 一级下载的宏需要修改
                            item.downloadReportUrl = monitorUrl.url.replace("__STATUS__", "1")
                                .replace("__AD_STYLE__", "" + item.adstyle)
                                .replace("__DLD_FROM__", "" + item.dlfrom);
                        } else if (monitorUrl.level == 1 && monitorUrl.type == 3) {
                            clickReport.add(monitorUrl.url);
                        } else if (monitorUrl.level == 2 && monitorUrl.type == 3) {
                            clickReport.add(monitorUrl.url);
                        }
                    }
                }
            }
        }

        return item;
    }

}
