/*
 * Runs three sign-in routes and the profile fetch that follows each: phone with an SMS code,
 * weixin with openid and userInfo read from shared storage, and zfb with an auth code. On errno 0,
 * each route calls succeed() on the view, writes the returned token and a login_state of "1" for
 * phone or "0" for the other two, then calls detail with that token. detail reads login_state
 * back, so it has to be written before detail is called. detail stores the profile fields and then
 * opens a screen chosen by the saved LocationAtWhere value. getVerySms stands apart and only
 * reports the SMS request result through toasts.
 */
package com.bratabex.jby.presenter;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.bratabex.jby.MainActivity;
import com.bratabex.jby.api.JBYService;
import com.bratabex.jby.model.LoginModel;
import com.bratabex.jby.model.SmsModel;
import com.bratabex.jby.model.UserModel;
import com.bratabex.jby.retrofit.HttpHelper;
import com.bratabex.jby.service.LoginInterface;
import com.bratabex.jby.tools.Utils;
import com.bratabex.jby.view.CommodityDetailsActivity;
import com.bratabex.jby.view.MobliePhoneAcitivity;
import com.bratabex.jby.view.OpticCenterActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** 登陆的Presenter**/
public class LoginPresenter implements LoginInterface.Presenter {
    /**
     * Used for toasts, for the setShare2/getShared2 storage calls and for startActivity in detail;
     * it is held for as long as the presenter and its pending callbacks live.
     */
    private Context context;
    /**
     * Receives succeed() or failed(); on a successful login detail may call succeed() a second
     * time after the login callback already did.
     */
    private LoginInterface.View view;
    /**
     * Replaced on each profile response with errno 0 and holding only the data copied from it;
     * detail reads every stored field back through it.
     */
    private UserModel userModel;

    public LoginPresenter(LoginInterface.View view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * Phone and SMS code login. Errno 0 stores the token, sets login_state to "1" and fetches the
     * profile. Any other errno reports failure with the server message; a missing body or a
     * network failure reports failure with "失败".
     */
    @Override
    public void login(String phone, String code) {

        // The call is queued, so login returns at once; Retrofit on Android delivers onResponse
        // and onFailure on the main thread, which is where the toasts and view calls run.
        HttpHelper.getInstance().create(JBYService.class).
                login_by_code("", phone, code).enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                /** 手机验证登录**/
                if (response.body() != null && response.body().getErrno() == 0) {
                    // The view is told of success before the token is stored and before the
                    // profile is requested, so it sees success even if the profile request later
                    // fails.
                    view.succeed();
                    Utils.setShare2(context, "token", response.body().getData().getToken());
                    // "1" marks a phone login; detail reads this key and skips the missing-mobile
                    // check that the weixin and zfb routes ("0") go through.
                    Utils.setShare2(context, "login_state", "1");
                    detail(response.body().getData().getToken());
                } else {
                    view.failed();
                    Toast.makeText(context, response.body() != null ? response.body().getErrmsg() : "失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {
                view.failed();
                Toast.makeText(context, "失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks the server to send an SMS code to phone. A body with non-null data shows data as a
     * toast when errno is 0 and errmsg otherwise; a null body or null data shows nothing, and a
     * transport failure shows the fixed "短信已达上限" text whatever the cause.
     */
    @Override
    public void getVerySms(String phone) {
        HttpHelper.getInstance().create(JBYService.class).Sms("", phone).enqueue(new Callback<SmsModel>() {
            @Override
            public void onResponse(Call<SmsModel> call, Response<SmsModel> response) {
                /** 获取验证码**/
                if (response.body() != null && response.body().getData() != null) {
                    if (response.body().getErrno() == 0) {
                        Toast.makeText(context, response.body().getData(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, response.body().getErrmsg(), Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<SmsModel> call, Throwable t) {
                Toast.makeText(context, "短信已达上限", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void login_app_weixin() {
        // The request body is JSON with two fields, openid and userInfo, both read from shared
        // storage where an earlier step saved them; a JSONException is only printed, and then no
        // request is sent.
        JSONObject object = new JSONObject();
        try {
            object.put("openid", Utils.getShared2(context, "openid"));
            object.put("userInfo", Utils.getShared2(context, "userInfo"));
            // Sent as an application/json body rather than as form fields.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
            HttpHelper.getInstance().create(JBYService.class).login_by_weixin("", body).enqueue(new Callback<LoginModel>() {
                @Override
                public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                    /** 微信授权验证**/
                    if (response.body() != null) {
                        // Success needs both errno 0 and non-null data, since the token is read
                        // from data; any other body reports failed() with "失败", and a null body
                        // does nothing at all.
                        if (response.body().getErrno() == 0 && response.body().getData() != null) {
                            view.succeed();
                            Utils.setShare2(context, "token", response.body().getData().getToken());
                            // "0" sends detail into the branch that first checks whether the
                            // account has a mobile number.
                            Utils.setShare2(context, "login_state", "0");
                            detail(response.body().getData().getToken());
                        } else {
                            view.failed();
                            Toast.makeText(context, "失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<LoginModel> call, Throwable t) {
                    // On transport failure only a toast is shown; the view gets neither succeed()
                    // nor failed() here, unlike the phone route.
                    Toast.makeText(context, "失败", Toast.LENGTH_SHORT).show();
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the profile for token, copies its fields into shared storage, then opens the next
     * screen. Nothing happens when the body or its data is null, or when the request fails.
     */
    @Override
    public void detail(String token) {
        /** 获取个人信息**/
        HttpHelper.getInstance().create(JBYService.class).detail(token).enqueue(new Callback<UserModel>() {
            @Override
            public void onResponse(Call<UserModel> call, Response<UserModel> response) {
                /** 储存个人信息**/
                if (response.body() != null && response.body().getData() != null) {
                    if (response.body().getErrno() == 0) {
                        userModel = new UserModel();
                        userModel.setData(response.body().getData());
                        // String.valueOf turns each field into text for storage; a null object
                        // field is stored as the text "null".
                        Utils.setShare2(context, "userId", String.valueOf(userModel.getData().getUserId()));
                        Utils.setShare2(context, "username", String.valueOf(userModel.getData().getUsername()));
                        Utils.setShare2(context, "birthday", String.valueOf(userModel.getData().getBirthday()));
                        Utils.setShare2(context, "gender", String.valueOf(userModel.getData().getGender()));
                        Utils.setShare2(context, "last_login_ip", String.valueOf(userModel.getData().getLast_login_ip()));
                        Utils.setShare2(context, "last_login_time", String.valueOf(userModel.getData().getLast_login_time()));
                        Utils.setShare2(context, "nickname", String.valueOf(userModel.getData().getNickname()));
                        // mobile is the only field stored without String.valueOf, so its value
                        // goes in as returned.
                        Utils.setShare2(context, "mobile", userModel.getData().getMobile());
                        Utils.setShare2(context, "avatar", String.valueOf(userModel.getData().getAvatar()));
                        Utils.setShare2(context, "integral", String.valueOf(userModel.getData().getIntegral()));
                        Utils.setShare2(context, "nickname", String.valueOf(userModel.getData().getNickname()));
                        // zfb_state and wexin_state are set to "1" when the profile carries a
                        // non-empty zfb_openid or weixin_unionid respectively, and to "0"
                        // otherwise.
                        if (Utils.isNotEmpty(userModel.getData().getZfb_openid())) {
                            Utils.setShare2(context, "zfb_state", "1");
                        } else {
                            Utils.setShare2(context, "zfb_state", "0");
                        }
                        if (Utils.isNotEmpty(userModel.getData().getWeixin_unionid())) {
                            Utils.setShare2(context, "wexin_state", "1");
                        } else {
                            Utils.setShare2(context, "wexin_state", "0");
                        }
                        // A login_state of "0" (weixin or zfb) first needs a mobile number:
                        // without one the user is sent to MobliePhoneAcitivity with sign set to
                        // "home" and no route below is taken. Any other value, including the "1"
                        // of phone login, goes straight to routing.
                        if (Utils.getShared2(context, "login_state").equals("0")) {
                            if (Utils.isEmpty(userModel.getData().getMobile())) {
                                Intent intent = new Intent(context, MobliePhoneAcitivity.class);
                                Utils.setShare2(context, "sign", "home");
                                context.startActivity(intent);
                                view.succeed();
                            } else {
                                // LocationAtWhere picks the target: MakePointmentFragment,
                                // ShoppingCartFragment and MeFragment open MainActivity with grxx
                                // 1, 3 and 4; CommodityDetail and OptometricsheetPresenter open
                                // CommodityDetailsActivity; OpticCenterActivity opens that
                                // activity. Any other value opens nothing and makes no view call.
                                String str = Utils.getShared2(context, "LocationAtWhere");
                                if (str.equals("MakePointmentFragment")) {
                                    Intent intent1 = new Intent(context, MainActivity.class);
                                    intent1.putExtra("grxx", 1);
                                    context.startActivity(intent1);
                                    view.succeed();
                                } else if (str.equals("ShoppingCartFragment")) {
                                    Intent intent2 = new Intent(context, MainActivity.class);
                                    intent2.putExtra("grxx", 3);
                                    context.startActivity(intent2);
                                    view.succeed();
                                } else if (str.equals("MeFragment")) {
                                    Intent intent4 = new Intent(context, MainActivity.class);
                                    intent4.putExtra("grxx", 4);
                                    context.startActivity(intent4);
                                    view.succeed();
                                } else if (str.equals("CommodityDetail") || str.equals("OptometricsheetPresenter")) {
                                    Intent intent5 = new Intent(context, CommodityDetailsActivity.class);
                                    // goodsId carries whatever LocationAtId holds at the moment
                                    // the profile arrives.
                                    intent5.putExtra("goodsId", Utils.getShared2(context, "LocationAtId"));
                                    context.startActivity(intent5);
                                    view.succeed();
                                } else if (str.equals("OpticCenterActivity")) {
                                    context.startActivity(new Intent(context, OpticCenterActivity.class));
                                    view.succeed();
                                }
                            }
                        } else {
                            // Phone login branch, with the same routes as above.
                            String str = Utils.getShared2(context, "LocationAtWhere");
                            if (str.equals("MakePointmentFragment")) {
                                Intent intent1 = new Intent(context, MainActivity.class);
                                intent1.putExtra("grxx", 1);
                                context.startActivity(intent1);
                                view.succeed();
                            } else if (str.equals("ShoppingCartFragment")) {
                                Intent intent2 = new Intent(context, MainActivity.class);
                                intent2.putExtra("grxx", 3);
                                context.startActivity(intent2);
                                view.succeed();
                            } else if (str.equals("MeFragment")) {
                                Intent intent4 = new Intent(context, MainActivity.class);
                                intent4.putExtra("grxx", 4);
                                context.startActivity(intent4);
                                view.succeed();
                            } else if (str.equals("CommodityDetail") || str.equals("OptometricsheetPresenter")) {
                                Intent intent5 = new Intent(context, CommodityDetailsActivity.class);
                                intent5.putExtra("goodsId", Utils.getShared2(context, "LocationAtId"));
                                context.startActivity(intent5);
                                view.succeed();
                            } else if (str.equals("OpticCenterActivity")) {
                                Intent intent = new Intent(context, OpticCenterActivity.class);
                                context.startActivity(intent);
                                view.succeed();
                            }
                        }
                    } else {
                        // A profile error shows errmsg and then calls succeed() on the view; no
                        // screen is opened.
                        Toast.makeText(context, response.body().getErrmsg(), Toast.LENGTH_SHORT).show();
                        view.succeed();
                    }
                }
            }

            // A failed profile request leaves the token and login_state already written by the
            // login callback in place.
            @Override
            public void onFailure(Call<UserModel> call, Throwable t) {

            }
        });

    }

    @Override
    public void login_app_zfb(String authCode) {
        // authCode goes straight to login_by_zfb; the handling below mirrors the weixin route,
        // including login_state "0" and the toast-only transport failure.
        HttpHelper.getInstance().create(JBYService.class).login_by_zfb("", authCode).enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                /** 支付宝授权验证**/
                if (response.body() != null) {
                    if (response.body().getErrno() == 0 && response.body().getData() != null) {
                        view.succeed();
                        Utils.setShare2(context, "token", response.body().getData().getToken());
                        Utils.setShare2(context, "login_state", "0");
                        detail(response.body().getData().getToken());
                    } else {
                        view.failed();
                        Toast.makeText(context, "失败", Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {
                Toast.makeText(context, "失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
