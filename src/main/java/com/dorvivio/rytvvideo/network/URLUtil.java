package com.dorvivio.rytvvideo.network;

/**
 * 用来管理接口地址
 */
public class URLUtil {

    /** 检测地址 */
    public static final String DETECT = "/service/detect";

    /** 获取配置地址 */
    public static final String CHECK_SETTING="/service/check-setting";

    /** 视频列表 */
    public static final String VIDEO_LIST ="/video/filter-video";
    /** 视频列表接口描述 */
    public static final String VIDEO_FILTER_HEADER ="/video/filter-header";
    /** 首页数据 */
    public static final String VIDEO_LIST_INDEX ="/video/index";
    /** 获取所有国家的列表 */
    public static final String COUNTRY ="/video/country";
    /** 按拼音进行视频码搜索 */
    public static final String VIDEO_SEARCH ="/search/letter-result";

    /** 视频详情 */
    public static final String VIDEO_AND_USER_INFO="/video/video-user";

    /** 添加观看记录*/
    public static final String ADD_WATCHLOG ="/video/add-watchlog";

    /** 观看记录列表*/
    public static final String WATCHLOG ="/video/watchlog";

    /** 删除观看记录*/
    public static final String REMOVE_WATCHLOG ="/video/remove-watchlog";

    /** 收藏/取消收藏*/
    public static final String CHANGE_FAVORITE ="/video/change-favorite";

    /** 收藏记录ID列表*/
    public static final String FAVORITE_VIDEOID ="/video/favorite-videoid";

    /** 收藏记录列表*/
    public static final String FAVORITE ="/video/favorite";

    /** 获取章节*/
    public static final String GET_CHAPTER ="/video/chapters";
    /** 获取直播间列表*/
    public static final String TV_LIVE ="/video/tv-live";

    /** 获取热词*/
    public static final String HOT_WORD ="/search/hot-word";
    /** 反馈*/
    public static final String FEED_BACK ="/answer/tv-feedback";

    /** 提交支付*/
    public static final String BUY_VIP ="/user/buy-vip";

    /** 发送邮箱验证码 */
    public static final String SEND_EMAIL_CODE ="/user/send-email-code";
    /** 验证邮箱验证码登录 */
    public static final String EMAIL_CODE_LOGIN ="/user/email-code-login";
    /** 帐号密码登录 */
    public static final String PASS_LOGIN ="/user/pass-login";
    /** 设备UUID登录 */
    public static final String UUID_LOGIN ="/user/uuid-login";
    /** 验证授权码登录 */
    public static final String AUTH_LOGIN ="/user/auth-login";

    /** TV首页数据 */
    public static final String VIDEO_INDEXTV ="/video/index-tv";
    /** 退出登录 */
    public static final String LOGOUT ="/user/logout";
}
