/*
 * Builds request addresses for one HTTP endpoint whose vars query parameter carries a JSON object
 * naming an action plus its arguments. Callers pass one of the action-name constants as the action
 * argument of a matching builder, which writes it under the "action" key. Some builders splice
 * every argument verbatim into a JSON template and append it unencoded. Others wrap free-text
 * fields with JSONObject.quote and then URL-encode the whole object as UTF-8. The order-submit
 * builder instead returns a JSONObject, and no state is kept because every member is static.
 */
package com.quareren.bangouweb.constant;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class Constant {
    /**
     * Prefix shared by every builder that returns a String. Everything after vars= is the JSON
     * text of one request, so a result is this prefix plus the raw or URL-encoded JSON. For
     * example, getUserMainGet(USER_MAIN_GET) gives this prefix followed by
     * {"action":"user_main_get"}.
     */
    public final static String BASE_URL = "http://api.example/api/api.mingfa.php?version=v1&vars=";

    /**
     * Same endpoint without the version and vars parameters; none of the builders below reads it.
     */
    public final static String URL = "http://api.example/api/api.mingfa.php?";
    /**
     * Action names. Each is passed as the action argument to a builder and becomes the value of
     * the "action" key. The builders never check which constant they receive, so pairing a
     * constant with the wrong builder still yields a URL, just with the wrong set of keys.
     */
    public final static String USER_LOGIN_SET = "user_login_set";//登录
    public final static String GET_CODE="get_code";//获取验证码
    public final static String USER_THIRDLOGIN_SET = "user_thirdlogin_set";//用户第三方登录
     public final static String USER_HOMEPAGE_GET = "user_homepage_get";//首页
    public final static String USER_SHOPLIST_PAGE_GET = "user_shoplist_page_get";//搜索列表（商家列表）
    public final static String USER_COLLECTSHOPLIST_PAGE_GET = "user_collectshoplist_page_get";//获取收藏商家列表
    public final static String USER_SHOPINFO_GET = "user_shopinfo_get";//商家基本信息
    public final static String USER_SHOPDETAIL_GET = "user_shopdetail_get";//商家详情
    public final static String ADDRESS_LIST_GET = "address_list_get";//用户默认地址
    public final static String ADDRESS_DELETE_SET = "address_delete_set";//删除地址
    public final static String ADDRESS_ADD_SET = "address_add_set";//添加地址
    public final static String MULTITEXTINFO_LIST_GET = "multitextInfo_list_get";//新闻列表（共用）
    public final static String USER_COLLECTC_SET = "user_collectc_set";//用户收藏(共用)
    public final static String USER_COLLECTC_CANCEL_SET = "user_collectc_cancel_set";//收藏里的用户取消收藏
    public final static String USER_COLLECTC_DELETE_SET = "user_collectc_delete_set";//收藏里的用户删除收藏
    public final static String USER_MYCOMMENTLIST_GET = "user_mycommentlist_get";//评论列表
    public final static String USER_INFO_GET = "user_info_get";//用户信息
    public final static String USER_COMMENT_SET = "user_comment_set";//评论商家
    public final static String PHONE_BIND_SET = "phone_bind_set";//绑定手机
    public final static String USERINFO_EDIT_SET = "userinfo_edit_set";//修改用户信息
    public final static String USER_TOUSU_SET = "user_tousu_set";//商家投诉
    public final static String USER_JIANYI_SET = "user_jianyi_set";//意见反馈
    public final static String USER_MAIN_GET = "user_main_get";//用户中心
    public final static String USER_MYCENTER = "user_mycenter";//我的帮购余额

    public final static String USER_PRODUCTLIST_GET = "user_productlist_get";//商家查询商品列表
    public final static String USER_ORDERINIT_GET = "user_orderinit_get";//点单页获取数据
    public final static String ORDER_ADD_SET = "order_add_set";//提交新订单
    public final static String USER_ORDERDETAIL_STATUS_GET = "user_orderdetail_status_get";//订单详情
    public final static String USER_ORDERDETAIL_DETAIL_GET = "user_orderdetail_detail_get";//订单详情页信息
    public final static String USER_ORDERLIST_GET = "user_orderlist_get";//获取订单列表
    public final static String USER_ORDRSTATUS_SET = "user_ordrstatus_set";//修改订单状态
    public final static String USER_CANCELMONEYAPPLY = "user_cancelmoneyapply_set";//申请退钱
    public final static String USER_CUIDAN_SET = "user_cuidan_set";//催单
    public final static String ORDER_PAY_SET = "order_pay_set";//支付
    public final static String USER_PRODUCTDETAIL_GET = "user_productdetail_get";//商品详情页面
    public final static String USERANDSHOP_SINGLETEXTINFO_GET = "userandshop_singletextInfo_get";//用户服务条款、商家入驻
    public final static String USER_ORDERAGAIN_SET = "user_orderagain_set";//再来一单
    public final static String USER_TEXTINFODETAIL_GET = "user_textinfodetail_get";//获取新闻详情
    public final static String USER_JUAN_LIST_GET = "user_juan_list_get";//获取商家优惠券
    /**
     * Complete address with a fixed action already embedded as raw, unencoded JSON after vars=, so
     * it has no builder and carries no further arguments.
     */
    public final static String IMAGESAVEGET ="http://api.example/api/api.mingfa.php?version=v1&vars={\"action\":\"image_save_set\"}";

    /**
     * Splices each argument verbatim between literal quotes, with no escaping and no URL encoding,
     * as do all builders here that skip URLEncoder. Java concatenation turns a null argument into
     * the text null. For example, getGetCode(GET_CODE, null, "1") ends in
     * {"action":"get_code","mobile":"null","type":"1"}.
     */
    public static String getGetCode(String action,String mobile,String type) {
        String url = BASE_URL + "{\"action\":\"" + action + "\",\"mobile\":\"" + mobile + "\",\"type\":\"" + type +"\"}";
        return url;
    }
    /**
     * The number goes under the key phone, not mobile as in getGetCode.
     */
    public static String getUserLoginSet(String action, String phone) {
        String url = BASE_URL + "{\"action\":\"" + action + "\",\"phone\":\"" + phone + "\"}";
        return url;
    }
    public static String getUserThirdloginSet(String action, String qq) {
        String url = BASE_URL + "{\"action\":\"" + action + "\",\"qq\":\"" + qq +"\"}";
        return url;
    }
    /**
     * Two overloads share this name and take the same action argument. This one sends userid,
     * while the next sends shoptype and pagenum instead. Both take longitude before latitude, and
     * neither URL-encodes.
     */
    public static String getUserHomepageGet(String action ,String longitude,String latitude,String userid) {
        String url = BASE_URL + "{\"action\":\"" + action + "\",\"longitude\":\"" + longitude + "\",\"latitude\":\"" + latitude+"\",\"userid\":\"" + userid +"\"}";
        return url;
    }
    public static String getUserHomepageGet(String action ,String longitude,String latitude,String shoptype,String pagenum) {
        String url = BASE_URL + "{\"action\":\"" + action + "\",\"longitude\":\"" + longitude + "\",\"latitude\":\"" + latitude+"\",\"shoptype\":\"" + shoptype +"\",\"pagenum\":\"" + pagenum +"\"}";
        return url;
    }
    /**
     * Builds the JSON first, then percent-encodes the whole text as UTF-8 in
     * application/x-www-form-urlencoded form, so braces, quotes and colons survive inside the
     * query. For example, {"action":"a"} becomes %7B%22action%22%3A%22a%22%7D, and a space would
     * become +.
     */
    public static String getUserShoplistPageGet(String action, String pagenum,String longitude,String latitude ) {
        String parmasUrl = "{\"action\":\"" + action+"\",\"pagenum\":\"" + pagenum+"\",\"longitude\":\"" + longitude+"\",\"latitude\":\"" + latitude + "\"}";
        // UTF-8 is a charset every Java platform must support, so this catch is not expected to
        // run; if it did, the unencoded JSON would be appended instead.
        try {
            parmasUrl = URLEncoder.encode(parmasUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = BASE_URL + parmasUrl;
        return url;
    }
    /**
     * Widest shop-list overload. Here shoptype comes before keyword, while the six-argument
     * overload takes keyword before shoptype. Since every parameter is a String, the compiler
     * cannot catch a swapped pair.
     */
    public static String getUserShoplistPageGet(String action, String pagenum,String longitude,String latitude, String shoptype, String keyword, String orderby, String filter,String ggarea) {
     // Only keyword goes through JSONObject.quote, which adds its own surrounding quotes and
     // escapes quotes and backslashes; that is why the template has no literal quotes around it. A
     // keyword of a"b is written as "a\"b", and the other eight values are spliced verbatim.
     String parmasUrl= "{\"action\":\"" + action + "\",\"pagenum\":\"" + pagenum + "\",\"longitude\":\"" + longitude + "\",\"latitude\":\"" + latitude+"\",\"shoptype\":\"" + shoptype +"\",\"keyword\":" + JSONObject.quote(keyword) + ",\"orderby\":\"" + orderby+ "\",\"filter\":\"" + filter + "\",\"ggarea\":\"" + ggarea + "\"}";

        try {
            parmasUrl = URLEncoder.encode(parmasUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = BASE_URL + parmasUrl;
        return url;
    }
    /**
     * Latitude is passed before longitude here, the reverse of the homepage and shop-list
     * builders, though the JSON keys still label each value correctly.
     */
    public static String getUserCollectshoplistPageGet(String action ,String userid,String latitude,String longitude,String pagenum) {
        String url = BASE_URL + "{\"action\":\"" + action + "\",\"userid\":\"" + userid + "\",\"latitude\":\"" + latitude+"\",\"longitude\":\"" + longitude +"\",\"pagenum\":\"" + pagenum +"\"}";
        return url;
    }
    public static String getUserShopdetailGet(String action ,String userid,String shopid) {
        String url = BASE_URL + "{\"action\":\"" + action + "\",\"userid\":\"" + userid + "\",\"shopid\":\"" + shopid+"\"}";
        return url;
    }
    public static String getUserShopinfoGet(String action ,String shopid) {
        String url = BASE_URL + "{\"action\":\"" + action + "\",\"shopid\":\"" + shopid +"\"}";
        return url;
    }
    /**
     * Nine-argument form with no addressid. Address, receiver, phone and secondaddress are escaped
     * with JSONObject.quote, while userid, sextxt and both coordinates are spliced verbatim, and
     * then the whole object is URL-encoded.
     */
    public static String getAddressAddSet(String action ,String userid,String address,String receiver,String phone,String sextxt,String longitude,String latitude,String secondaddress) {
        String parmasUrl = "{\"action\":\"" + action + "\",\"userid\":\"" + userid
                + "\",\"address\":" + JSONObject.quote(address) + ",\"receiver\":" + JSONObject.quote(receiver) + ",\"phone\":" + JSONObject.quote(phone) + ",\"sextxt\":\"" + sextxt
                + "\",\"longitude\":\"" + longitude +
                "\",\"latitude\":\"" + latitude+ "\",\"secondaddress\":" + JSONObject.quote(secondaddress) + "}";
        try {
            parmasUrl = URLEncoder.encode(parmasUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = BASE_URL + parmasUrl;
        return url;
    }
    /**
     * Ten-argument form, identical to the one above except that addressid is written right after
     * the action. Both take only Strings, so the argument count alone selects which JSON is
     * produced.
     */
    public static String getAddressAddSet(String action ,String addressid,String userid,String address,String receiver,String phone,String sextxt,String longitude,String latitude,String secondaddress) {
        String parmasUrl = "{\"action\":\"" + action + "\",\"addressid\":\"" + addressid
                + "\",\"userid\":\"" + userid + "\",\"address\":" + JSONObject.quote(address) + ",\"receiver\":" + JSONObject.quote(receiver)
                + ",\"phone\":" + JSONObject.quote(phone) + ",\"sextxt\":\"" + sextxt +
                "\",\"longitude\":\"" + longitude + "\",\"latitude\":\"" + latitude+ "\",\"secondaddress\":" + JSONObject.quote(secondaddress) + "}";
        try {
            parmasUrl = URLEncoder.encode(parmasUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = BASE_URL + parmasUrl;
        return url;
    }
    /**
     * Carries only identifiers, so like the delete builder below it neither escapes nor encodes
     * its JSON.
     */
    public static String getAddressListGet(String action ,String userid) {
        String url = BASE_URL + "{\"action\":\"" + action + "\",\"userid\":\"" + userid+"\"}";
        return url;
    }
    public static String getAddressDeleteSet(String action ,String addressid) {
        String url = BASE_URL + "{\"action\":\"" + action + "\",\"addressid\":\"" + addressid+"\"}";
        return url;
    }
    public static String getMultitextinfoListGet(String action ,String infotype) {
        String url = BASE_URL + "{\"action\":\"" + action + "\",\"infotype\":\"" + infotype+"\"}";
        return url;
    }
    /**
     * Sends the collection record id as shopcollectid together with the user id.
     */
    public static String getUserCollectcDeleteSet(String action ,String userid,String shopcollectid) {
        String url = BASE_URL + "{\"action\":\"" + action + "\",\"userid\":\"" + userid+"\",\"shopcollectid\":\"" + shopcollectid +"\"}";
        return url;
    }
    /**
     * pagenum travels as a JSON string, not a number, because the template wraps it in quotes.
     */
    public static String getUserMycommentlistGet(String action ,String userid,String pagenum) {
        String url = BASE_URL + "{\"action\":\"" + action + "\",\"userid\":\"" + userid + "\",\"pagenum\":\"" + pagenum+"\"}";
        return url;
    }

    /**
     * City, address, shopname, content and phone are escaped with JSONObject.quote. Userid and
     * photo are placed between literal quotes as given, and the assembled JSON is then
     * URL-encoded.
     */
    public static String getUserTousuSet(String action ,String userid,String city,String address,String shopname,String content,String photo,String phone) {
        String parmasUrl = "{\"action\":\"" + action + "\",\"userid\":\"" + userid + "\",\"city\":" + JSONObject.quote(city)
                + ",\"address\":" + JSONObject.quote(address) + ",\"shopname\":" + JSONObject.quote(shopname) + ",\"content\":" + JSONObject.quote(content) + ",\"photo\":\"" + photo+ "\",\"phone\":" + JSONObject.quote(phone) + "}";
        try {
            parmasUrl = URLEncoder.encode(parmasUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = BASE_URL + parmasUrl;
        return url;
    }
    /**
     * Same treatment as the complaint builder: content and phone are escaped, while userid and
     * photo go in verbatim before encoding.
     */
    public static String getUserJianyiSet(String action ,String userid,String content,String photo,String phone) {
        String parmasUrl = "{\"action\":\"" + action + "\",\"userid\":\"" + userid + "\",\"content\":" + JSONObject.quote(content) + ",\"photo\":\"" + photo+ "\",\"phone\":" + JSONObject.quote(phone) + "}";
        try {
            parmasUrl = URLEncoder.encode(parmasUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = BASE_URL + parmasUrl;
        return url;
    }
    /**
     * Name, secondname and address are escaped, while userid and photo are spliced verbatim before
     * the object is URL-encoded.
     */
    public static String getUserinfoEditSet(String action ,String userid,String name,String secondname,String address,String photo) {
        String parmasUrl = "{\"action\":\"" + action + "\",\"userid\":\"" + userid+"\",\"name\":" + JSONObject.quote(name) + ",\"secondname\":" + JSONObject.quote(secondname) + ",\"address\":" + JSONObject.quote(address) + ",\"photo\":\"" + photo +"\"}";
        try {
            parmasUrl = URLEncoder.encode(parmasUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = BASE_URL + parmasUrl;
        return url;
    }
    public static String getUserProductdetailGet(String action ,String productid) {
        String url = BASE_URL + "{\"action\":\"" + action + "\",\"productid\":\"" + productid+"\"}";
        return url;
    }
    /**
     * Carries only the action, giving BASE_URL followed by {"action":"..."} with no other keys.
     */
    public static String getUserMainGet(String action ) {
        String url = BASE_URL + "{\"action\":\"" + action+"\"}";
        return url;
    }
    public static String getUserMycenter(String action ,String userid) {
        String url = BASE_URL + "{\"action\":\"" + action + "\",\"userid\":\"" + userid+"\"}";
        return url;
    }
    /**
     * Spliced verbatim and unencoded, as are the three identifiers of the order-again builder
     * below.
     */
    public static String getUserOrderdetailStatusGet(String action ,String orderheadid) {
        String url = BASE_URL + "{\"action\":\"" + action + "\",\"orderheadid\":\"" + orderheadid+"\"}";
        return url;
    }
    public static String getUserOrderagainSet(String action ,String orderheadid,String userid,String shopid) {
        String url = BASE_URL + "{\"action\":\"" + action + "\",\"orderheadid\":\"" + orderheadid+"\",\"userid\":\"" + userid+"\",\"shopid\":\"" + shopid +"\"}";
        return url;
    }

    public static String getUserOrderinitGet(String action ,String userid,String shopid) {
        String url = BASE_URL + "{\"action\":\"" + action + "\",\"userid\":\"" + userid+"\",\"shopid\":\"" + shopid+"\"}";
        return url;
    }
    /**
     * Returns a JSONObject of all order fields rather than a URL, leaving serialization and
     * sending to the caller. Every value except ifonline is stored as a string.
     */
    public static JSONObject getOrderAddSet(String action, String userid,String shopid,String youhuiid,String youhuijson,String orderdetailjson,String addressid,String address
    ,String longitude,String latitude,String receiver,String phone,String remark,String sendmoney,String dabaomoney,String totalcount,String inittotalmoney,
            String realtotalmoney,String needsendtime,String needsendtimetxt,String sendcompany,String paytype,String fristproductname,String servermoney,int ifonline,String xianjinquan_set,String diyongquan_set) {

        JSONObject reg_json = new JSONObject();
        try {
            // JSONObject.put removes the key when the value is null, so a null argument leaves its
            // key out of the object rather than storing null.
            reg_json.put("action", action);
            reg_json.put("userid",userid);
            reg_json.put("shopid",shopid);
            reg_json.put("youhuiid",youhuiid);
            reg_json.put("youhuijson",youhuijson);
            reg_json.put("orderdetailjson",orderdetailjson);
            reg_json.put("addressid",addressid);

            reg_json.put("address",address);
            reg_json.put("longitude",longitude);
            reg_json.put("latitude",latitude);
            reg_json.put("receiver",receiver);
            reg_json.put("phone",phone);
            reg_json.put("remark",remark);
            reg_json.put("sendmoney",sendmoney);
            reg_json.put("dabaomoney",dabaomoney);
            reg_json.put("totalcount",totalcount);
            reg_json.put("inittotalmoney",inittotalmoney);
            reg_json.put("realtotalmoney",realtotalmoney);
            reg_json.put("needsendtime",needsendtime);
            reg_json.put("needsendtimetxt",needsendtimetxt);
            reg_json.put("sendcompany",sendcompany);
            reg_json.put("paytype",paytype);
            reg_json.put("fristproductname",fristproductname);
            reg_json.put("servermoney",servermoney);
            // ifonline uses the int overload of put, so it serializes as a JSON number, e.g. 1
            // rather than "1".
            reg_json.put("ifonline",ifonline);
            reg_json.put("xianjinquan_set",xianjinquan_set);
            reg_json.put("diyongquan_set",diyongquan_set);
        } catch (JSONException e) {
            e.printStackTrace();
            // Any JSONException discards the partly filled object, so callers must null-check the
            // result before using it.
            reg_json = null;
        }
        return reg_json;
    }
    /**
     * Only remark is escaped with JSONObject.quote; the ids, both scores and photo are spliced
     * verbatim. The parameters list shopid before userid, but the JSON writes userid first; that
     * does no harm because the keys label each value.
     */
    public static String getUserCommentSet(String action ,String orderheadid,String shopid,String userid,String remark,String sendscore,String productscore,String photo
    ) {
        String parmasUrl = "{\"action\":\"" + action + "\",\"orderheadid\":\"" + orderheadid+"\",\"userid\":\"" + userid
                +"\",\"shopid\":\"" + shopid+"\",\"remark\":" + JSONObject.quote(remark) + ",\"sendscore\":\"" + sendscore+"\",\"productscore\":\"" + productscore+"\",\"photo\":\"" + photo
                +"\"}";
        try {
            parmasUrl = URLEncoder.encode(parmasUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = BASE_URL + parmasUrl;
        return url;
    }
    /**
     * Three-argument status update with orderheadid and status only, unencoded.
     */
    public static String getUserOrdrstatusSet(String action ,String orderheadid,String status
    ) {
        String url = BASE_URL + "{\"action\":\"" + action + "\",\"orderheadid\":\"" + orderheadid+"\",\"status\":\"" + status+"\"}";
        return url;
    }
    /**
     * Produces the same action-plus-orderheadid shape as getUserCuidanSet; the action argument is
     * all that tells the two requests apart.
     */
    public static String getCancelMoneyApplySet(String action ,String orderheadid
    ) {
        String url = BASE_URL + "{\"action\":\"" + action + "\",\"orderheadid\":\"" + orderheadid+"\"}";
        return url;
    }
    /**
     * Four-argument overload that adds tuikuanremark. It is spliced verbatim between quotes like
     * the rest, with no JSONObject.quote and no URL encoding.
     */
    public static String getUserOrdrstatusSet(String action ,String orderheadid,String status,String tuikuanremark
    ) {
        String url = BASE_URL + "{\"action\":\"" + action + "\",\"orderheadid\":\"" + orderheadid+"\",\"status\":\"" + status+"\",\"tuikuanremark\":\"" + tuikuanremark+"\"}";
        return url;
    }
    public static String getUserCuidanSet(String action ,String orderheadid
    ) {
        String url = BASE_URL + "{\"action\":\"" + action + "\",\"orderheadid\":\"" + orderheadid+"\"}";
        return url;
    }
    /**
     * keyword is escaped with JSONObject.quote, so an empty keyword still yields "" and valid
     * JSON; shopid is spliced verbatim.
     */
    public static String getUserProductlistGet(String action ,String keyword,String shopid
    ) {
        String parmasUrl = "{\"action\":\"" + action + "\",\"keyword\":" + JSONObject.quote(keyword) + ",\"shopid\":\"" + shopid+"\"}";
        try {
            parmasUrl = URLEncoder.encode(parmasUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = BASE_URL + parmasUrl;
        return url;
    }
    public static String getUserTextinfodetailGet(String action ,String textInfoid,String infotype
    ) {
        String url = BASE_URL + "{\"action\":\"" + action + "\",\"textInfoid\":\"" + textInfoid+"\",\"infotype\":\"" + infotype+"\"}";
        return url;
    }
    /**
     * Five-argument shop-list overload that adds only an escaped keyword to the four-argument
     * form.
     */
    public static String getUserShoplistPageGet(String action, String pagenum,String longitude,String latitude,String keyword
    ) {
        String parmasUrl = "{\"action\":\"" + action + "\",\"pagenum\":\"" + pagenum + "\",\"longitude\":\"" + longitude + "\",\"latitude\":\"" + latitude
                + "\",\"keyword\":" + JSONObject.quote(keyword) + "}";
        try {
            parmasUrl = URLEncoder.encode(parmasUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = BASE_URL + parmasUrl;
        return url;
    }
    /**
     * Six-argument overload taking keyword then shoptype, the reverse of the nine-argument form;
     * shoptype is spliced verbatim.
     */
    public static String getUserShoplistPageGet(String action, String pagenum,String longitude,String latitude,String keyword,String shoptype
    ) {
        String parmasUrl = "{\"action\":\"" + action + "\",\"pagenum\":\"" + pagenum + "\",\"longitude\":\"" + longitude + "\",\"latitude\":\"" + latitude
    + "\",\"keyword\":" + JSONObject.quote(keyword) + ",\"shoptype\":\"" + shoptype+"\"}";
        try {
            parmasUrl = URLEncoder.encode(parmasUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = BASE_URL + parmasUrl;
        return url;
    }
    public static String getUserandshopSingletextinfoGet(String action, String infotype
    ) {
        String url = BASE_URL + "{\"action\":\"" + action + "\",\"infotype\":\"" + infotype+"\"}";
        return url;
    }
    /**
     * Sends paytype alongside orderheadid, both verbatim and unencoded.
     */
    public static String getOrderPaySet(String action, String orderheadid, String paytype
    ) {
        String url = BASE_URL + "{\"action\":\"" + action + "\",\"orderheadid\":\"" + orderheadid+ "\",\"paytype\":\"" + paytype+"\"}";
        return url;
    }
    /**
     * Unlike the address builders, phone here is spliced verbatim rather than escaped, and nothing
     * is URL-encoded.
     */
    public static String getPhoneBindSet(String action, String userid, String phone
    ) {
        String url = BASE_URL + "{\"action\":\"" + action + "\",\"userid\":\"" + userid+ "\",\"phone\":\"" + phone+"\"}";
        return url;
    }
}
