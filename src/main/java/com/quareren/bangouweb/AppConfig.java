package com.quareren.bangouweb;

/**
 * @Description 系统配置参数
 */

public class AppConfig {
    //The build url of the root
    public static String ROOTPATH
    = "http://shop.example/";
    /**
     * Starts as null and nothing in this class assigns it, so readers must allow for null.
     */
    public static String LATITUDE
            = null;
    /**
     * Starts as null like LATITUDE, so readers must handle null as well.
     */
    public static String LONGITUDE
            = null;
    /**
     * 微信支付key
     */
    public static final String WX_PAY_KEY="YOUR_WX_APP_ID";

    /**
     * app name that often be used.
     */
    public static final String APP_NAME = "bangouweb";

    /**
     * 登录 标志
     */
    public static final int MINE_LOGIN = 0x001;

    /**
     * Shared flag for whether dialogs may be cancelled; false here.
     */
    public static final boolean IS_DIALOG_CANCLE=false;

    /**
     * These codes must stay distinct from each other and from the 2000, 3000 and 4000 tags so
     * receivers can tell messages apart.
     */
    public static final int REFRESH_ORDER_FRAGMENT=1100 ;

    public static final int REFRESH_REMARK=1101 ;

    public static final int TAG_REGIST_SUCCESS=1102 ;

    public static final int HANDLER_UPDATA_TAG=3000;
    // 更新头像
    public static final int HANDLER_HEADPHOTOA_UPDATA_TAG=4000;
    /**
     * 过滤器 handler 刷新参数
     */
    public static final int HANDLER_FILTRATER_TAG=2000;
    /**
     * startActivityResult requestCode
     */
    public static final int ACTIVITY_REQUESTCODE_LOGIN = 0x1101;
}
