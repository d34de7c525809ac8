/*
 * Collects the relative paths that callers pass as the {url} argument of ApiService methods, plus
 * getters for a host. Both getters read DebugBackdoor.authorityOrDefault on every call, so the
 * host is looked up when used, not fixed when the object loads. Paths carry no leading slash and
 * go into the URL as written, since ApiService marks them encoded.
 */
package app.api

import app.backdoor.DebugBackdoor

object ApiEndpoints {

    /**
     * Both getters return the same value, the host of that authority.
     */
    fun getBaseUrl(): String {
        return DebugBackdoor.authorityOrDefault.host
    }
    fun getbaseUrl(): String {
        return DebugBackdoor.authorityOrDefault.host
    }

    val SAVE_SIGN = "robberSecurity/upload/tencent"

    val PUBLISH_VIDEO_SHORT = "gw-operation-video-service/videoService/v1.0/saveVideoShortPublish"

    //修改密码
    val CHANGE_PSW = "dealerApp/PersonalControl"

    //删除视频
    val updateIsDeleted = "gw-operation-video-service/videoService/v1.0/updataIsDeleted"

    val DRIVER_INFO = "dealerApp/appAddVehicle"
    //修改密码
    val CHANGE_PSW_NEW = "dealerAppChange/PersonalControl"

    /**
     * Same string as ROBBERSECURITY_SAVEROBBERSECURITY, so either constant reaches the same path.
     */
    val ROBBER = "app-api/robberSecurity/saveRobberSecurity"
    /**
     * Same string as DEALERAPP_SENDEMAIL.
     */
    val SEND_EMAIL = "dealerApp/sendEmail"
    // vin 校验
    val CHECK_VIN = "dealerApp/checkVin"

    val SAVE_ORDER = "robberOrder/saveOrUpdateUserRobberInfo"

    /**
     * Lacks the app-api prefix that ROBBERSECURITY_GETUSERMESSAGE has, so the two reach different
     * paths.
     */
    val GET_MESSAGE = "robberSecurity/getUserMessage"

    val QUERY_FARIY = "dealerApp/selectCoin"

    val SETTING_NEWESTVERSION = "app-api/setting/newestVersion"


    val GET_VIDEO_LABEL_LIST = "gw-operation-video-service/videoService/v1.0/getVideoLabelList"

    val QUERY_FARIY_DETAIL = "dealerApp/obtainCoinDetail"

    val QUERY_IMEI = "app-api/pc/iccid/detail"

    /**
     * Here and in several other videoService/v1.0 entries the path segment is spelled updata; only
     * the string, never the property name, reaches the request, so keep it as written.
     */
    val updateReplyContent = "gw-operation-video-service/videoService/v1.0/updataReplyContent"

    /**
     * LOGIN_DEALER and DERLER_LOGIN differ only in their first segment, dealerApp versus
     * dealerAppChange. So do QUERY_PERSON and QUERY_PERSON_NEW, ADD_PERSON and PERSON_ADD, and
     * CHANGE_PSW and CHANGE_PSW_NEW. The constant passed decides which service a call reaches.
     */
    val LOGIN_DEALER = "dealerApp/login/dologin"

    val SAVE_VIDEO_SHORT = "gw-operation-video-service/videoService/v1.0/saveVideoShort"

    /**
     * Same string as ROBBERSECURITY_GETPAYRESULT.
     */
    val GET_CODE_RESULT = "app-api/robberSecurity/getPayResult"

    val DEALERAPP_UPDATEVEHICLEMESSAGE = "dealerApp/updateVehicleMessage"

    val DEALERAPP_DELETEVEHICLEMESSAGE = "dealerApp/deleteVehicleMessage"

    val CITY_CODE = "eshowroom/v1.0/getDealerInfoCode"

    val PERSON_ADD = "dealerAppChange/personnelAdd"


    //车辆管理
    val DEALERAPP_SELECTVEHICLEMANAGE = "dealerApp/selectVehicleManage"

    val DEALERAPP_SENDEMAIL = "dealerApp/sendEmail"

    // 工单详情
    val ROBBERSECURITY_GETORDERMESSAGEOFSN = "robberSecurity/getOrderMessageOfSn"

    // 获取二维码
    val ER_CODE = "app-api/robberSecurity/getOrderMessageOfUrl"

    val DERLER_QUERY_LOGININFO = "dealerAppChange/queryLoginBaseInfo"

    val DERLER_LOGIN = "dealerAppChange/login/dologin"

    //获取市场活动
    val marketInfo = "marketStrategy/getMarketInfoByDealerCode"


    val ROBBERSECURITY_GETPAYRESULT = "app-api/robberSecurity/getPayResult"

    val ROBBERSECURITY_GETROBBERORDER = "robberSecurity/getRobberOrder"

    val ROBBERSECURITY_GETUSERMESSAGE = "app-api/robberSecurity/getUserMessage"

    //修改支付状态
    val UPDATE_ORDER = "dealerApp/robberSecurity/updateOrderStatus"

    val ADD_NEW_PUSH = "marketingPush/addPush"

    val ROBBERSECURITY_SAVEROBBERSECURITY = "app-api/robberSecurity/saveRobberSecurity"

    // 信息推送列表
    val GET_PUSH = "marketingPush/getPush"

    val UPDATE_PUSH = "marketingPush/updatePush"

    val PUSH = "marketingPush/push"

    // 人员管理
    val QUERY_PERSON_NEW = "dealerAppChange/personnelQuery"

    //人员查询
    val QUERY_PERSON = "dealerApp/personnelQuery"

    val ADD_PERSON = "dealerApp/personnelAdd"

    val updateDealerUser = "dealerAppChange/updateDealerUser"

    //视频列表
    val VIDEO_SHORT = "gw-operation-video-service/videoService/v1.0/getVideoShortByUserUuid"

    val saveVideoReview = "gw-operation-video-service/videoService/v1.0/saveVideoReview"

    val HOME_BANNER = "advertiseConfigure/selectAdsByAdConfigureId"

    //主页数据
    val HOME_TOTAL = "eshowroom/v1.0/countTotal"

    val uploadFile = "gw-operation-video-service/videoService/v1.0/uploadFile"

    val VIDEO_SIGN = "gw-operation-video-service/videoService/v1.0/getVideoDemandSign"

    //获取视频评论列表
    val findVideoReviewList = "gw-operation-video-service/videoService/v1.0/findStarsVideoReviewList"

    //达人短视频点评接口
    val saveVideoReply = "gw-operation-video-service/videoService/v1.0/saveVideoReply"

    val updateStarsVideoReview = "gw-operation-video-service/videoService/v1.0/updataStarsVideoReview"

    val updateShield = "gw-operation-video-service/videoService/v1.0/updataShield"

    val deleteVideoReviewById = "gw-operation-video-service/videoService/v1.0/deleteVideoReviewById"

    val deleteVideoReplyById = "gw-operation-video-service/videoService/v1.0/deleteVideoReplyById"

    val updateTitle = "gw-operation-video-service/videoService/v1.0/updataTitle"

    val updateStick = "gw-operation-video-service/videoService/v1.0/updataStick"
}
