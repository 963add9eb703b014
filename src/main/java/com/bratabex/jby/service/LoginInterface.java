/*
 * Pairs a success-or-failure view with a presenter covering agreement fetch, SMS code request and
 * three separate login routes.
 */
package com.bratabex.jby.service;

public interface LoginInterface {

    interface View {

        void failed();

        void succeed();

    }
    interface Presenter {

        void detail(String token);     //获取协议内容
        void getVerySms(String phone);     //获取验证码
        void login(String phone,String code);     //登录
        void login_app_weixin();     //微信登录
        void login_app_zfb(String auth_code);     //支付宝登录
    }
}
