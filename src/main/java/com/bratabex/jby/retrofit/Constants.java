/*
 * Holds app-wide values: the server base URLs, the HTTP timeout in milliseconds, and the action
 * and extra keys for custom push messages.
 */
package com.bratabex.jby.retrofit;

/**
 * 一些常量
 */

public class Constants {

    //1.服务器
    public static  String SERVER_URL = "https://shop.example/";

    //微信授权登录接口
    public static  String WEIXIN_URL = "https://api.weixin.qq.com/";


    //2.Http请求时间:毫秒
    public static long DEFAULT_TIMEOUT = 10000;

    //接收自定义消息
    public static final String MESSAGE_RECEIVED_ACTION = "jpush.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

}
