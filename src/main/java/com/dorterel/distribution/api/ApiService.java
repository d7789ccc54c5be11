/*
 * Declares the Retrofit contract for the app's HTTP calls. Each method is a form-encoded POST: its
 * Map argument becomes the body fields, and the reply is parsed into the named bean and returned
 * as an RxJava 1 Observable that sends nothing until subscribed. Paths without a leading slash
 * resolve under the base URL of whichever Retrofit instance created the proxy. The "/sns/..."
 * paths begin with a slash, so they replace that base URL's path and only make sense against the
 * WeChat host. Several endpoints share one bean class, so changing a bean affects every endpoint
 * that returns it.
 */
package com.dorterel.distribution.api;

import com.dorterel.distribution.bean.AddressAddBean;
import com.dorterel.distribution.bean.AddressListBean;
import com.dorterel.distribution.bean.AppUpdateBean;
import com.dorterel.distribution.bean.FreeBrandsListBean;
import com.dorterel.distribution.bean.FreeExchangeBean;
import com.dorterel.distribution.bean.GmMsgListBean;
import com.dorterel.distribution.bean.GoodInfoBean;
import com.dorterel.distribution.bean.HeaderListBean;
import com.dorterel.distribution.bean.IndexBean;
import com.dorterel.distribution.bean.LoginBean;
import com.dorterel.distribution.bean.NoDataBean;
import com.dorterel.distribution.bean.OrderActionBean;
import com.dorterel.distribution.bean.OrderCreatedBean;
import com.dorterel.distribution.bean.OrderInfoBean;
import com.dorterel.distribution.bean.OrderListBean;
import com.dorterel.distribution.bean.PayBean;
import com.dorterel.distribution.bean.PostCodeBean;
import com.dorterel.distribution.bean.PriceListBean;
import com.dorterel.distribution.bean.QiNiuTokenBean;
import com.dorterel.distribution.bean.RankBean;
import com.dorterel.distribution.bean.ShareIndexBean;
import com.dorterel.distribution.bean.StudentListBean;
import com.dorterel.distribution.bean.TouchBean;
import com.dorterel.distribution.bean.UserBean;
import com.dorterel.distribution.bean.UserProfitBean;
import com.dorterel.distribution.bean.VipPayBean;
import com.dorterel.distribution.bean.VipVipBean;
import com.dorterel.distribution.bean.WechatAccessTokenBean;
import com.dorterel.distribution.bean.WechatUserInfoBean;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit throws when the request is built if a FieldMap has a null key or value, so callers must
 * leave out absent fields rather than put null.
 */
public interface ApiService {
    /**
     * login and weixin_login both parse into LoginBean, so a field added to that bean must fit
     * both replies.
     */
    @FormUrlEncoded//登陆
    @POST("login?v=1.1.6")
    Observable<LoginBean> login(@FieldMap Map<String, Object> map);

    /**
     * The Java name appUpdate differs from the path app_update, so search for the path string when
     * tracing this call.
     */
    @FormUrlEncoded//获取版本信息
    @POST("app_update?v=1.1.6")
    Observable<AppUpdateBean> appUpdate(@FieldMap Map<String, Object> map);

    @FormUrlEncoded//获取翻牌信息
    @POST("touch?v=1.1.6")
    Observable<TouchBean> touch(@FieldMap Map<String, Object> map);

    @FormUrlEncoded//获取orderlist
    @POST("order_list?v=1.1.6")
    Observable<OrderListBean> order_list(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("get_user?v=1.1.6")
    Observable<UserBean> get_user(@FieldMap Map<String, Object> map);

    @FormUrlEncoded//获取收入信息
    @POST("get_user_profit?v=1.1.6")
    Observable<UserProfitBean> get_user_profit(@FieldMap Map<String, Object> map);

    @FormUrlEncoded//获取上课学生列表
    @POST("student_list?v=1.1.6")
    Observable<StudentListBean> student_list(@FieldMap Map<String, Object> map);

    /**
     * index, new_index and page all parse into IndexBean, so that class must hold fields for all
     * three replies; Gson leaves fields missing from a reply at their Java defaults.
     */
    @FormUrlEncoded//获取index
    @POST("index?v=1.1.6")
    Observable<IndexBean> index(@FieldMap Map<String, Object> map);

    @FormUrlEncoded//获取index
    @POST("new_index?v=1.1.6")
    Observable<IndexBean> new_index(@FieldMap Map<String, Object> map);

    @FormUrlEncoded//获取index
    @POST("page?v=1.1.6")
    Observable<IndexBean> page(@FieldMap Map<String, Object> map);

    @FormUrlEncoded//获取info相关信息
    @POST("info?v=1.1.6")
    Observable<GoodInfoBean> info(@FieldMap Map<String, Object> map);

    /**
     * add_free_goods, update_order_address, save_user_extend, change_vip and feedback all share
     * NoDataBean as their reply type.
     */
    @FormUrlEncoded
    @POST("add_free_goods?v=1.1.6")
    Observable<NoDataBean> add_free_goods(@FieldMap Map<String, Object> map);

    @FormUrlEncoded//轮播台数据
    @POST("header_list?v=1.1.6")
    Observable<HeaderListBean> header_list(@FieldMap Map<String, Object> map);

    @FormUrlEncoded//公告内容
    @POST("gm_msg_list?v=1.1.6")
    Observable<GmMsgListBean> gm_msg_list(@FieldMap Map<String, Object> map);

    @FormUrlEncoded//用户套餐信息
    @POST("vip?v=1.1.6")
    Observable<VipVipBean> vip(@FieldMap Map<String, Object> map);

    @FormUrlEncoded//微信登陆
    @POST("weixin_login?v=1.1.6")
    Observable<LoginBean> weixin_login(@FieldMap Map<String, Object> map);

    @FormUrlEncoded//获取收货地址
    @POST("address_list?v=1.1.6")
    Observable<AddressListBean> address_list(@FieldMap Map<String, Object> map);

    /**
     * address_add and address_update both parse into AddressAddBean, so a change to that bean
     * touches both the add and the edit flows.
     */
    @FormUrlEncoded//添加收货地址
    @POST("address_add?v=1.1.6")
    Observable<AddressAddBean> address_add(@FieldMap Map<String, Object> map);

    @FormUrlEncoded//修改收货地址
    @POST("address_update?v=1.1.6")
    Observable<AddressAddBean> address_update(@FieldMap Map<String, Object> map);

    @FormUrlEncoded//获取免费流量
    @POST("free_brands_list?v=1.1.6")
    Observable<FreeBrandsListBean> free_brands_list(@FieldMap Map<String, Object> map);

    /**
     * free_exchange_order and order_created both return OrderCreatedBean, so code reading a
     * created order can serve either endpoint.
     */
    @FormUrlEncoded//先生成订单
    @POST("free_exchange_order?v=1.1.6")
    Observable<OrderCreatedBean> free_exchange_order(@FieldMap Map<String, Object> map);

    @FormUrlEncoded//获取流量商品信息
    @POST("free_exchange?v=1.1.6")
    Observable<FreeExchangeBean> free_exchange(@FieldMap Map<String, Object> map);

    @FormUrlEncoded//获取七牛token
    @POST("make_qiniu_upload_token?v=1.1.6")
    Observable<QiNiuTokenBean> make_qiniu_upload_token(@FieldMap Map<String, Object> map);

    @FormUrlEncoded//价格列表
    @POST("price_list?v=1.1.6")
    Observable<PriceListBean> price_list(@FieldMap Map<String, Object> map);

    @FormUrlEncoded//创建订单
    @POST("order_created?v=1.1.6")
    Observable<OrderCreatedBean> order_created(@FieldMap Map<String, Object> map);

    @FormUrlEncoded//获取邮编
    @POST("post_code?v=1.1.6")
    Observable<PostCodeBean> post_code(@FieldMap Map<String, Object> map);

    /**
     * The Java name pay posts to order_pay; search by the path, not the method name, when matching
     * requests.
     */
    @FormUrlEncoded//支付内容
    @POST("order_pay?v=1.1.6")
    Observable<PayBean> pay(@FieldMap Map<String, Object> map);

    @FormUrlEncoded//vip相关信息
    @POST("vip_pay?v=1.1.6")
    Observable<VipPayBean> vip_pay(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("update_order_address?v=1.1.6")
    Observable<NoDataBean> update_order_address(@FieldMap Map<String, Object> map);

    @FormUrlEncoded //order_info
    @POST("order_info?v=1.1.6")
    Observable<OrderInfoBean> order_info(@FieldMap Map<String, Object> map);

    @FormUrlEncoded //order_action
    @POST("order_action?v=1.1.6")
    Observable<OrderActionBean> order_action(@FieldMap Map<String, Object> map);

    /**
     * The path and method are order_top, but the reply parses into RankBean.
     */
    @FormUrlEncoded //order_top
    @POST("order_top?v=1.1.6")
    Observable<RankBean> order_top(@FieldMap Map<String, Object> map);

    @FormUrlEncoded //保存取货图片地址
    @POST("save_user_extend?v=1.1.6")
    Observable<NoDataBean> save_user_extend(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("change_vip?v=1.1.6")
    Observable<NoDataBean> change_vip(@FieldMap Map<String, Object> map);

    @FormUrlEncoded //反馈
    @POST("feedback?v=1.1.6")
    Observable<NoDataBean> feedback(@FieldMap Map<String, Object> map);

    @FormUrlEncoded //分享内容
    @POST("share_index?v=1.1.6")
    Observable<ShareIndexBean> share_index(@FieldMap Map<String, Object> map);

    /**
     * The leading slash makes Retrofit drop any path on the base URL and post at the host root.
     * The trailing "?" only adds an empty query, and the fields still go in the form body.
     */
    @FormUrlEncoded
    @POST("/sns/oauth2/access_token?")
//微信access_token
    Observable<WechatAccessTokenBean> access_token(@FieldMap Map<String, Object> map);

    /**
     * Shares WechatAccessTokenBean with access_token, so one parser handles both the first token
     * reply and the refreshed one.
     */
    @FormUrlEncoded
    @POST("/sns/oauth2/refresh_token?")
//微信refresh_token
    Observable<WechatAccessTokenBean> refresh_token(@FieldMap Map<String, Object> map);

    /**
     * Uses the same host-root path handling as access_token, and parses the profile reply into
     * WechatUserInfoBean.
     */
    @FormUrlEncoded
    @POST("/sns/userinfo?")
//微信登陆userinfo
    Observable<WechatUserInfoBean> wechat_userinfo(@FieldMap Map<String, Object> map);
}
