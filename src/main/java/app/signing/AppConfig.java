/*
 * Static accessors for the app's credential and endpoint settings. Each getter calls getAuthority
 * afresh and returns one string field of the AuthorityEnum it yields: the app key, the secret key,
 * several H5 page URLs, the agreement URL or the socket host. Nothing is cached here.
 */
package app.signing;

import app.backdoor.DebugBackdoor;

import com.mibevel.dealer.backdoor.authority.AuthorityEnum;

public class AppConfig {

    /**
     * 授权码
     */
    public static AuthorityEnum getAuthority() {
        // Every getter below goes through this call, so it is the one place that decides where all
        // these settings come from.
        return DebugBackdoor.authorityManager.getAuthorityOrDefault();
    }

    /**
     * app支持key
     */
    public static String getAppKey() {
        return getAuthority().getApp_key();
    }

    /**
     * app支持secretKey
     */
    public static String getSecretKey() {
        // Both signing interceptors append this value as the last part of the string they hash,
        // rather than sending it as a header.
        return getAuthority().getSecretkey();
    }

    /**
     * 基本h5页面
     */
    public static String getDisplayBaseUrl() {
        return getAuthority().getDisplay_host();
    }

    /**
     * 直播h5
     */
    public static String getDisplayLiveH5() {
        return getAuthority().getDisplay_live();
    }

    /**
     * 行情信息的h5
     */
    public static String getDisplayMarketInfoH5() {
        return getAuthority().getMarketinfo_people();
    }

    /**
     * 列表的h5
     */
    public static String getDisplayuserListH5() {
        return getAuthority().getDisplay_list_msg();
    }
    /**
     * 消息的h5
     */
    public static String getDisplaymessageH5() {
        return getAuthority().getDisplay_msg();
    }
    /**
     * 帖子的h5
     */
    public static String getDisplayThreadH5() {
        return getAuthority().getDisplay_thread();
    }

    /**
     * 协议的h5
     */
    public static String getH5Agree() {
        return getAuthority().getAgree_url();
    }
    /**
     * socket host
     */
    public static String getDisplaysocketHost() {
        return getAuthority().getSocket_host();
    }

}
