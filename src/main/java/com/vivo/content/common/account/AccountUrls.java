/*
 * Holds the account module's web and API endpoints as constants, each passed through
 * HostHackConfig.passThrough. The API endpoints build their host through
 * AccountEnvironment.resolveUrl, so that environment must be usable when this class first loads.
 */
package com.vivo.content.common.account;

import com.vivo.content.common.account.host.HostHackConfig;

public class AccountUrls {
    //网站主页面地址
    public static final String VIVO_CN_HOME = HostHackConfig.passThrough("http://portal-cn.example");
    /**
     * AccountManager pairs each home with a matching cookie domain, here .portal.example.
     */
    public static final String VIVO_COM_HOME = HostHackConfig.passThrough("http://portal.example");
    /**
     * AccountManager pairs this home with the .fintech-portal.example cookie domain.
     */
    public static final String VIVO_JRKJ_HOME = HostHackConfig.passThrough("http://fintech-portal.example");

    //读取用户信息接口地址
    public static final String USER_INFO_URL = HostHackConfig.passThrough(AccountEnvironment.getInstance().resolveUrl("api.portal-cn.example") + "/client/userInfo.do");


    //用户信息更新接口地址
    public static final String USER_INFO_UPDATE_URL = HostHackConfig.passThrough(AccountEnvironment.getInstance().resolveUrl("api.portal-cn.example") + "/client/userInfoUpdate.do");

    //上传用户头像接口地址
    public static final String AVATAR_UPDATE_URL = HostHackConfig.passThrough(AccountEnvironment.getInstance().resolveUrl("api.portal-cn.example") + "/client/avatarUpdate.do");

    //新闻模块更新个人信息接口地址
    public static final String NEWS_USER_INFO_UPDATE_URL = HostHackConfig.passThrough(AccountEnvironment.getInstance().resolveUrl("api.portal-cn.example") + "/client/news/updateUserInfo.do");

    //实名认证接口地址
    public static final String AUTHENTICATE_URL = HostHackConfig.passThrough(AccountEnvironment.getInstance().resolveUrl("api.portal-cn.example") + "/client/authenticate.do");

    //实名认证页面地址
    public static final String REAL_NAME_URL = HostHackConfig.passThrough("https://account.portal-cn.example/pass/account/center/main/realName?source=app&client_id=YOUR_CLIENT_ID");

}
