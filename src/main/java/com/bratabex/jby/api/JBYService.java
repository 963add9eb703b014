/*
 * Declares the HTTP endpoints of the shop backend for Retrofit, covering login and account
 * binding, catalog and product search, cart, checkout, orders and payment, addresses, coupons,
 * invoices, optometry booking, favourites, comments, notices and the app update check. Each method
 * returns an unexecuted Call; callers execute or enqueue it, and the converter configured on the
 * Retrofit instance parses the response into the declared model type. Every method except
 * updateApp sends the session token in the X-Nideshop-Token header. Arguments travel as query
 * parameters, as a caller-built RequestBody, or as a multipart part, and paths are resolved
 * against the Retrofit base URL.
 */
package com.bratabex.jby.api;

import com.bratabex.jby.model.AddShop;
import com.bratabex.jby.model.AddressDetailModel;
import com.bratabex.jby.model.AddressModel;
import com.bratabex.jby.model.AliPayOrderStr;
import com.bratabex.jby.model.BannerModel;
import com.bratabex.jby.model.BrandModel;
import com.bratabex.jby.model.CheckedAllModel;
import com.bratabex.jby.model.CollectDetailModel;
import com.bratabex.jby.model.CollectionModel;
import com.bratabex.jby.model.CommentListModel;
import com.bratabex.jby.model.CommentModel;
import com.bratabex.jby.model.CouponModel;
import com.bratabex.jby.model.GoodSModel;
import com.bratabex.jby.model.GoodsDetailModel;
import com.bratabex.jby.model.GoodsTypeModel;
import com.bratabex.jby.model.IndexModel;
import com.bratabex.jby.model.InvoiceModel;
import com.bratabex.jby.model.InvoiceSaveModel;
import com.bratabex.jby.model.KuaidiModel;
import com.bratabex.jby.model.LensModel;
import com.bratabex.jby.model.LocationModel;
import com.bratabex.jby.model.LoginModel;
import com.bratabex.jby.model.OptAddressModel;
import com.bratabex.jby.model.OrderDetailModel;
import com.bratabex.jby.model.OrderListModel;
import com.bratabex.jby.model.OrderStatusModel;
import com.bratabex.jby.model.OrderSumitModel;
import com.bratabex.jby.model.ProdModel;
import com.bratabex.jby.model.SchedulModel;
import com.bratabex.jby.model.SettlemnetModel;
import com.bratabex.jby.model.ShopCartModel;
import com.bratabex.jby.model.SmsModel;
import com.bratabex.jby.model.SpecificationsModel;
import com.bratabex.jby.model.SubscribeModel;
import com.bratabex.jby.model.UpdateModel;
import com.bratabex.jby.model.UpdateNickNameModel;
import com.bratabex.jby.model.UpdateSexBirth;
import com.bratabex.jby.model.UpdateSmsModel;
import com.bratabex.jby.model.Upload;
import com.bratabex.jby.model.UserModel;
import com.bratabex.jby.model.UserNoticeModel;
import com.bratabex.jby.model.WeiXinModel;
import com.bratabex.jby.model.WeiXinOrder;
import com.bratabex.jby.model.goodsCurrentModel;
import com.bratabex.jby.retrofit.ApiResult;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface JBYService {
    /**
    *验证码接口
    */
    @POST("api/user/smscode")
    Call<SmsModel> Sms(@Header("X-Nideshop-Token") String session,@Query("phone") String phone);

    /**
     * 登录接口
     */
    @POST("api/auth/login")
    Call<LoginModel> login(@Header("X-Nideshop-Token") String session,@Query("mobile") String phone, @Query("password") String password);

    /**
     * 登录接口
     */
    @POST("api/auth/login_by_code")
    Call<LoginModel> login_by_code(@Header("X-Nideshop-Token") String session,@Query("phone") String mobile, @Query("code") String code);

    /**
     * 登录接口
     */
    @POST("api/auth/appUserLogin")
    Call<WeiXinModel> appUserLogin(@Header("X-Nideshop-Token") String session, @Body RequestBody body);

    /**
     * 支付宝登录
     */
    @POST("api/auth/arouse_zfb")
    Call<Upload> zfbsq(@Header("X-Nideshop-Token") String session);
    /**
     * 登录接口
     */
    @POST("api/auth/appWxLogin")
    Call<WeiXinModel> appWxLogin(@Header("X-Nideshop-Token") String session, @Body RequestBody body);

    /***
     * 登录接口
     */
    @POST("api/auth/login_app_weixin")
    Call<LoginModel> login_by_weixin(@Header("X-Nideshop-Token") String session, @Body RequestBody body);
    /**
     * 支付宝登录
     */
    @POST("api/auth/login_by_zfb")
    Call<LoginModel> login_by_zfb(@Header("X-Nideshop-Token") String session,@Query("auth_code") String auth_code);
    /**
     * 获取验签
     */
    @GET("api/aliPay/getAliPayOrderStr")
    Call<AliPayOrderStr> alipayOrderStr(@Header("X-Nideshop-Token") String session, @Query("orderId") String orderId);
    /**
     *banner
     */
    @GET("api/ad/list")
    Call<BannerModel> banner(@Header("X-Nideshop-Token") String session);

    /**
     *注册接口
     */
    @POST("api/register/register")
    Call<ApiResult<String>> register(@Header("X-Nideshop-Token") String session, @Body RequestBody body);

    /**
     *文件上传接口
     */
    @POST("api/upload/upload")
    @Multipart
    Call<Upload> upload(@Header("X-Nideshop-Token") String session, @Part MultipartBody.Part file);

    /**
     *首页商品接口
     */
    @GET("api/goods/search")
    Call<GoodSModel> goods(@Header("X-Nideshop-Token") String session, @Query("cateId") String cateId, @Query("isHot") String isHot, @Query("isHd") String isHd,@Query("keyword") String keyword,@Query("specs") String specs, @Query("page") int page, @Query("limit") int limit,  @Query("from") String from, @Query("order") String order, @Query("sidx") String sidx);

    /**
     *虚拟商品列表
     */
    @GET("api/goods/vr/search")
    Call<ProdModel> Vrgoods(@Header("X-Nideshop-Token") String session, @Query("cateId") String cateId, @Query("isHot") String isHot, @Query("isHd") String isHd, @Query("keyword") String keyword, @Query("specs") String specs, @Query("page") int page, @Query("limit") int limit, @Query("from") String from, @Query("order") String order, @Query("sidx") String sidx);

    /**
     *品牌专区接口
     */
    @GET("api/brand/list")
    Call<BrandModel> brandlist(@Header("X-Nideshop-Token") String session, @Query("page") String page, @Query("size") String size, @Query("price") String price);
    /**
     *个人中心
     */
    @GET("api/user/detail")
    Call<UserModel> detail(@Header("X-Nideshop-Token") String session);
    /**
     *分类
     */
    @GET("api/catalog/lv1")
    Call<GoodsTypeModel> cataloglv1(@Header("X-Nideshop-Token") String sessionv);
    /**
     *分类
     */
    @GET("api/catalog/vr/lv1")
    Call<GoodsTypeModel> catalogvrlv1(@Header("X-Nideshop-Token") String sessionv);
    /**
     *分类
     */
    @GET("api/catalog/current")
    Call<goodsCurrentModel> current(@Header("X-Nideshop-Token") String session,@Query("id") int id);
    /**
     *分类
     */
    @GET("api/catalog/vr/current")
    Call<goodsCurrentModel> vrcurrent(@Header("X-Nideshop-Token") String session,@Query("id") int id);
    /**
     *获取瞳距
     */
    @GET("api/goods/lens")
    Call<LensModel> lens(@Header("X-Nideshop-Token") String session,@Query("specs") String specs, @Query("brandId") String brandId, @Query("price") String price);
    /**
     *商品详情
     */
    @GET("api/goods/detail")
    Call<GoodsDetailModel> detail(@Header("X-Nideshop-Token") String session, @Query("goodsId") String goodsId);
    /**
     *获取筛选项
     */
    @GET("api/goods/search")
    Call<ProdModel> goodss(@Header("X-Nideshop-Token") String session, @Query("cateId") String cateId, @Query("isHot") String isHot, @Query("isHd") String  isHd, @Query("keyword") String keyword, @Query("specs") String specs, @Query("page") int  page, @Query("limit") int limit, @Query("from") String from, @Query("order") String order, @Query("sidx") String sidx);


    /**
     *规格型号
     */
    @GET("api/specification/list")
    Call<SpecificationsModel> specificationlist(@Header("X-Nideshop-Token") String session, @Query("type") String type, @Query("price") String price);
    /**
     *购物车首页
     */
    @GET("api/cart/getCart")
    Call<ShopCartModel> carindex(@Header("X-Nideshop-Token") String session);
    /**
     *购物车全选
     */
    @POST("api/cart/checkedAll")
    Call<CheckedAllModel> checkedAll(@Header("X-Nideshop-Token") String session, @Body RequestBody body);
    /**
     *加入购物车
     */
    @POST("api/buy/add")
    Call<AddShop> buycart(@Header("X-Nideshop-Token") String session, @Body RequestBody body);
    /**
     *加入购物车
     */
    @POST("api/cart/add")
    Call<AddShop> addcart(@Header("X-Nideshop-Token") String session, @Body RequestBody body);

    /**
     *首页
     */
    @GET("api/index/index")
    Call<IndexModel> index(@Header("X-Nideshop-Token") String session);
    /**
    *购物车删除
    */
    @POST("api/cart/delete")
    Call<AddShop> delete(@Header("X-Nideshop-Token") String session, @Body RequestBody body);
    /**
    *加入购物车减法接口
    */
    @POST("api/cart/minus")
    Call<AddShop> minus(@Header("X-Nideshop-Token") String session, @Body RequestBody body);
    /**
    *加入购物车单选
    */
    @POST("api/cart/checked")
    Call<AddShop> checked(@Header("X-Nideshop-Token") String session, @Body RequestBody body);
    /**
     *购物车结算
     */
    @GET("api/cart/checkout")
    Call<SettlemnetModel> checkout(@Header("X-Nideshop-Token") String session, @Query("couponId") String couponId, @Query("type") String type, @Query("addressId") String addressId);
    /**
     *获取用户地址
     */
    @GET("api/address/list")
    Call<AddressModel> addresslist(@Header("X-Nideshop-Token") String session);
    /**
     *获取用户优惠券
     */
    @GET("api/coupon/list")
    Call<CouponModel> couponlist(@Header("X-Nideshop-Token") String session, @Query("type") String type);
    /**
     *兑换优惠券
     */
    @POST("api/coupon/exchange")
    Call<Upload> couponexchange(@Header("X-Nideshop-Token") String session, @Body RequestBody body);
    /**
     *发票列表
     */
    @GET("api/invoice/list")
    Call<InvoiceModel> invoiceList(@Header("X-Nideshop-Token") String sessionv);
    /**
     *提交发票
     */
    @POST("api/invoice/save")
    Call<InvoiceSaveModel> invoiceSave(@Header("X-Nideshop-Token") String session, @Body RequestBody body);
    /**
     *绑定手机号
     */
    @POST("api/user/bindMobile")
    Call<UpdateSmsModel> bindMobile(@Header("X-Nideshop-Token") String session, @Body RequestBody body);

    /**
     *修改头像
     */
    @POST("api/user/updateAvatar")
    Call<UpdateSmsModel> updateAvatar(@Header("X-Nideshop-Token") String session, @Body RequestBody body);

    /**
     *手机号验证
     */
    @POST("api/user/verifyMobile")
    Call<Upload> verifyMobile(@Header("X-Nideshop-Token") String session, @Body RequestBody body);
    /**
     *绑定微信
     */
    @POST("api/user/bindAppWeXin")
    Call<Upload> bindAppWeiXin(@Header("X-Nideshop-Token") String session, @Body RequestBody body);
    /**
     *绑定支付宝
     */
    @POST("api/user/bindAppZfb")
    Call<Upload> bindAppZfb(@Header("X-Nideshop-Token") String session, @Query("auth_code") String code);
    /**
     *解绑微信
     */
    @POST("api/user/untyingWeXin")
    Call<Upload> untyingWeXin(@Header("X-Nideshop-Token") String session);
    /**
     *解绑支付宝
     */
    @POST("api/user/untyingZfb")
    Call<Upload> untyingZfb(@Header("X-Nideshop-Token") String session);
    /**
     *获取地址
     */
    @POST("api/optometryorder/position")
    Call<OptAddressModel> position(@Header("X-Nideshop-Token") String session, @Body RequestBody body);
    /**
     *提交预约订单
     */
    @POST("api/optometryorder/save")
    Call<AddShop> optometryordersave(@Header("X-Nideshop-Token") String session, @Body RequestBody body);
    /**
     *修改性别和生日
     */
    @POST("api/user/update")
    Call<UpdateSexBirth> updateSexBirth(@Header("X-Nideshop-Token") String session, @Body RequestBody body);
    /**
     *修改昵称
     */
    @POST("api/user/updatenickname")
    Call<UpdateNickNameModel> updateNickName(@Header("X-Nideshop-Token") String session, @Body RequestBody body);
    /**
     *预约订单
     */
    @GET("api/optometryorder/list")
    Call<SubscribeModel> optometryorder(@Header("X-Nideshop-Token") String session, @Query("type") String type, @Query("isComplete") String isComplete, @Query("sidx") String sidx, @Query("order") String order);

    /**
     *收藏界面
     */
    @GET("api/collect/list")
    Call<CollectDetailModel> personCollection(@Header("X-Nideshop-Token") String session, @Query("categoryId") String categoryId, @Query("isStock") String isStock);


    /**
     *订单列表
     */
    @GET("api/order/list")
    Call<OrderListModel> orderList(@Header("X-Nideshop-Token") String session, @Query("orderStatus") String orderStatus);

    /**
     *删除预约订单
     */
    @POST("api/optometryorder/delete")
    Call<Upload> optodelete(@Header("X-Nideshop-Token") String session, @Body RequestBody body);

    /**
     *订单详情
     */
    @GET("api/order/detail")
    Call<OrderDetailModel> orderDetail(@Header("X-Nideshop-Token") String session, @Query("orderId") String orderId);

    //查询服务区域
    @POST("api/servicearea/queryArea")
    Call<Upload> queryArea(@Header("X-Nideshop-Token") String session);

    //预约催单
    @POST("api/optometryorder/reminder")
    Call<Upload> reminder(@Header("X-Nideshop-Token") String session, @Body RequestBody body);

    /**
     *查询预约时间
     */
    @GET("api/optometrybooking/list")
    Call<SchedulModel> optometrybookinglsit(@Header("X-Nideshop-Token") String session, @Query("booking_date") String bookingDate);

    /**
     * Posts to the same path as orderCancel but parses the reply as Upload, so the caller gets
     * whichever fields that model maps; the request body is sent exactly as the caller built it,
     * content type included.
     */
    @POST("api/order/cancelOrder")
    Call<Upload> cancelOrder(@Header("X-Nideshop-Token") String session, @Body RequestBody body);

    /**
     * Sends type as a query parameter; a null type drops the parameter, so the server receives the
     * request without that filter.
     */
    @GET("api/usernotice/list")
    Call<UserNoticeModel> noticelist(@Header("X-Nideshop-Token") String session, @Query("type") String type);

    /**
     *删除收藏
     */
    @POST("api/collect/deleteBatch")
    Call<Upload> deleteBatch(@Header("X-Nideshop-Token") String session, @Body RequestBody body);

    /**
     *地址详情
     */
    @GET("api/address/detail")
    Call<AddressDetailModel> addressDetail(@Header("X-Nideshop-Token") String session, @Query("id") String id);
    /**
     *获取微信预支付码
     */
    @GET("api/pay/appPay")
    Call<WeiXinOrder> prepay(@Header("X-Nideshop-Token") String session, @Query("orderId") String orderId);

    /**
     * Page and size are strings here, so the caller formats them, and any null argument drops that
     * query parameter. Passing page "1" and size "10" sends page=1&size=10 together with the type,
     * value, show type, sort and order values given.
     */
    @GET("api/comment/list")
    Call<CommentListModel> commentList(@Header("X-Nideshop-Token") String sessionv, @Query("typeId") String typeId, @Query("valueId") String valueId, @Query("showType") String showType, @Query("page") String page, @Query("size") String size, @Query("sort") String sort, @Query("order") String order);

    /**
     * The only endpoint with no token header and no parameters, so it can be called before any
     * login session exists; the reply is parsed into UpdateModel.
     */
    @GET("api/config/queryAndroidVersion")
    Call<UpdateModel> updateApp();

    /**
     * The RequestBody is posted unchanged, so its media type and encoding come entirely from the
     * caller; the reply is parsed into CommentModel.
     */
    @POST("api/comment/post")
    Call<CommentModel> comment(@Header("X-Nideshop-Token") String session, @Body RequestBody body);

    //删除收货地址
    @POST("api/address/delete")
    Call<AddShop> addressdelete(@Header("X-Nideshop-Token") String sessionv, @Body RequestBody body);
//    默认地址
    @POST("api/address/default")
    Call<AddShop> addressdefault(@Header("X-Nideshop-Token") String sessionv, @Body RequestBody body);
//保存地址
    @POST("api/address/save")
    Call<AddShop> save(@Header("X-Nideshop-Token") String sessionv, @Body RequestBody body);
//查询物流信息
    @GET("api/order/kuaidi")
    Call<KuaidiModel> kuaidiOrder(@Header("X-Nideshop-Token") String sessionv, @Query("orderId") String orderId);
//提交订单
    @POST("api/order/submit")
    Call<OrderSumitModel> submit(@Header("X-Nideshop-Token") String session, @Body RequestBody body);
    //订单催单
    @POST("api/order/reminderOrder")
    Call<OrderStatusModel> orderRemind(@Header("X-Nideshop-Token") String session, @Body RequestBody body);
//订单取消
    @POST("api/order/cancelOrder")
    Call<OrderStatusModel> orderCancel(@Header("X-Nideshop-Token") String session, @Body RequestBody body);
//收藏和取消收藏
    @POST("api/collect/addordelete")
    Call<CollectionModel> addordelete(@Header("X-Nideshop-Token") String session, @Body RequestBody body);
//    确认收货
    @POST("api/order/confirmOrder")
    Call<OrderStatusModel> confirmOrder(@Header("X-Nideshop-Token") String session, @Body RequestBody body);
    /**
     * Posts a caller-built body with the session header, and the reply is parsed into
     * LocationModel.
     */
    @POST("api/machine/search")
    Call<LocationModel> machine_search(@Header("X-Nideshop-Token") String session, @Body RequestBody body);
}
