/*
 * The actions of the API server replacement (see ApiServer): seed data from /server/seed.json,
 * everything users do kept in memory, every answer computed from the request and that state.
 */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Pattern;

final class Api {

    /** Page size of every paged list (shops, collections, comments). */
    static final int PAGE = 6;

    static final String NEEDPAY = "待支付", WAITING = "待接单", DELIVERING = "待收货", DONE = "已完成", CANCELLED = "已取消";

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern ESCAPED = Pattern.compile("%[0-9A-Fa-f]{2}");
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final String[] YOUHUI_KEYS = {"", "mj", "zk", "fj", "zs"};

    record Upload(String filename, byte[] bytes) {
    }

    private final JSONObject seed;
    private final Map<String, JSONArray> tables = new LinkedHashMap<>();
    private final Map<String, Integer> lastId = new HashMap<>();
    private final Map<String, JSONObject> shops = new LinkedHashMap<>();
    private final Map<String, JSONObject> products = new HashMap<>();
    private final Map<String, JSONObject> specs = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();

    Api() {
        try (InputStream in = Api.class.getResourceAsStream("/server/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("/server/seed.json is not on the class path");
            }
            seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (String name : new String[]{"users", "codes", "addresses", "collections", "coupons", "orders", "comments", "complaints", "suggestions", "uploads"}) {
                tables.put(name, seed.has(name) ? seed.getJSONArray(name) : new JSONArray());
            }
            lastId.put("users", maxId("users", "userid"));
            lastId.put("addresses", maxId("addresses", "addressid"));
            lastId.put("comments", maxId("comments", "commentid"));
            JSONArray shopArray = seed.getJSONArray("shops");
            for (int i = 0; i < shopArray.length(); i++) {
                JSONObject shop = shopArray.getJSONObject(i);
                shops.put(shop.getString("shopid"), shop);
                shop.put("createdate", LocalDateTime.now().minusDays(shop.optInt("age_days")).format(TIME));
                for (JSONObject productClass : list(shop.getJSONArray("classes"))) {
                    for (JSONObject product : list(productClass.getJSONArray("products"))) {
                        product.put("shopid", shop.getString("shopid"));
                        product.put("productclassid", productClass.getString("productclassid"));
                        products.put(product.getString("productid"), product);
                        for (JSONObject spec : list(product.getJSONArray("specs"))) {
                            spec.put("productid", product.getString("productid"));
                            specs.put(spec.getString("productspecid"), spec);
                        }
                    }
                }
            }
            for (JSONObject user : list(tables.get("users"))) {
                issueCoupons(user.getString("userid"));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read /server/seed.json", e);
        }
    }

    // ---------------------------------------------------------------- entry points

    /** The reply to one request, as JSON text (made inside the lock: replies hold live state). */
    synchronized String call(String vars, Map<String, Upload> files) {
        try {
            if (vars == null || vars.isEmpty()) {
                return fail("缺少参数").toString();
            }
            JSONObject p = new JSONObject(vars);
            // Values the app URL-encoded itself before splicing them into the JSON are still
            // percent-encoded after the query was decoded once.
            JSONArray names = p.names();
            for (int i = 0; names != null && i < names.length(); i++) {
                Object value = p.get(names.getString(i));
                if (value instanceof String text && ESCAPED.matcher(text).find()) {
                    p.put(names.getString(i), ApiServer.decode(text));
                }
            }
            return dispatch(p.optString("action"), p, files).toString();
        } catch (JSONException e) {
            return failSafe("参数错误");
        } catch (RuntimeException e) {
            return failSafe("服务器错误：" + e);
        }
    }

    synchronized byte[] upload(String src) {
        return uploads.get(src);
    }

    synchronized JSONArray table(String name) {
        try {
            return new JSONArray(tables.getOrDefault(name, new JSONArray()).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    synchronized boolean acceptOrder(String orderheadid) {
        JSONObject order = find("orders", "orderheadid", orderheadid);
        if (order == null || !WAITING.equals(order.optString("status"))) {
            return false;
        }
        set(order, "status", DELIVERING, "jiedantime", now());
        return true;
    }

    synchronized boolean answerRefund(String orderheadid, String reply) {
        JSONObject order = find("orders", "orderheadid", orderheadid);
        if (order == null || !"退款申请中".equals(order.optString("tuikuanstatus"))) {
            return false;
        }
        set(order, "tuikuanstatus", "已退款", "tuikuanreply", reply);
        return true;
    }

    private JSONObject dispatch(String action, JSONObject p, Map<String, Upload> files) throws JSONException {
        switch (action) {
            case "get_code": return getCode(p);
            case "user_login_set": return login(p);
            case "user_thirdlogin_set": return thirdLogin(p);
            case "phone_bind_set": return bindPhone(p);
            case "user_info_get": return userInfo(p);
            case "userinfo_edit_set": return editUser(p);
            case "user_main_get": return ok("").put("result", seed.getJSONObject("main"));
            case "user_mycenter": return myCenter(p);
            case "user_homepage_get": return homepage(p);
            case "user_shoplist_page_get": return shopList(p);
            case "user_collectshoplist_page_get": return collectedShops(p);
            case "user_collectc_set": return collect(p);
            case "user_collectc_cancel_set": return cancelCollect(p);
            case "user_collectc_delete_set": return deleteCollects(p);
            case "user_shopinfo_get": return shopInfo(p);
            case "user_shopdetail_get": return shopDetail(p);
            case "user_shopcommentlist_get": return shopComments(p);
            case "user_productlist_get": return productList(p);
            case "user_productdetail_get": return productDetail(p);
            case "user_productdetailcomment_get": return productComments(p);
            case "address_list_get": return addressList(p);
            case "address_add_set": return saveAddress(p);
            case "address_delete_set": return deleteAddress(p);
            case "user_juan_list_get": return couponList(p);
            case "user_orderinit_get": return orderInit(p);
            case "order_add_set": return addOrder(p);
            case "order_pay_set": return payOrder(p);
            case "user_orderlist_get": return orderList(p);
            case "user_orderdetail_status_get": return orderStatus(p);
            case "user_orderdetail_detail_get": return orderDetail(p);
            case "user_ordrstatus_set": return setOrderStatus(p);
            case "user_cancelmoneyapply_set": return applyRefund(p);
            case "user_cuidan_set": return urge(p);
            case "user_orderagain_set": return orderAgain(p);
            case "user_comment_set": return addComment(p);
            case "user_mycommentlist_get": return myComments(p);
            case "user_tousu_set": return feedback("complaints", p, "请填写投诉内容", "投诉成功，我们会尽快处理");
            case "user_jianyi_set": return feedback("suggestions", p, "请填写反馈内容", "感谢您的反馈");
            case "multitextInfo_list_get": return texts(p);
            case "user_textinfodetail_get": return textDetail(p);
            case "userandshop_singletextInfo_get": return singleText(p);
            case "image_save_set": return saveImage(files.get("image"));
            default: return fail("未知的操作：" + action);
        }
    }

    // ---------------------------------------------------------------- users

    private JSONObject getCode(JSONObject p) throws JSONException {
        String mobile = p.optString("mobile");
        if (!PHONE.matcher(mobile).matches()) {
            return fail("请输入正确的手机号码");
        }
        String code = String.format(Locale.ROOT, "%04d", ThreadLocalRandom.current().nextInt(10000));
        remove("codes", "mobile", mobile);
        tables.get("codes").put(obj("mobile", mobile, "code", code, "type", p.optString("type"), "createdate", now()));
        return ok("验证码已发送").put("result", code);
    }

    /** A phone number registers on its first login. */
    private JSONObject login(JSONObject p) throws JSONException {
        String phone = p.optString("phone");
        if (!PHONE.matcher(phone).matches()) {
            return fail("请输入正确的手机号码");
        }
        JSONObject user = find("users", "phone", phone);
        if (user == null) {
            user = newUser("phone", phone);
        }
        return withAddress(ok("登录成功").put("result", pick(user, "phone", "userid", "secondname", "pwd", "photo")), user, "address");
    }

    private JSONObject thirdLogin(JSONObject p) throws JSONException {
        String key = !p.optString("qq").isEmpty() ? "qq" : !p.optString("weixinid").isEmpty() ? "weixinid" : null;
        if (key == null) {
            return fail("授权失败，请重试");
        }
        JSONObject user = find("users", key, p.optString(key));
        if (user == null) {
            user = newUser(key, p.optString(key));
        }
        return withAddress(ok("登录成功").put("result", pick(user, "phone", "userid", "secondname", "pwd", "photo")), user, "address");
    }

    private JSONObject bindPhone(JSONObject p) throws JSONException {
        JSONObject user = find("users", "userid", p.optString("userid"));
        String phone = p.optString("phone");
        if (user == null) {
            return fail("用户不存在");
        }
        if (!PHONE.matcher(phone).matches()) {
            return fail("请输入正确的手机号码");
        }
        JSONObject owner = find("users", "phone", phone);
        if (owner != null && owner != user) {
            return fail("该手机号已被其他账号绑定");
        }
        user.put("phone", phone);
        // the app reads this key as spelled here
        return withAddress(ok("绑定成功").put("result", pick(user, "phone", "userid")), user, "addrss");
    }

    private JSONObject userInfo(JSONObject p) throws JSONException {
        JSONObject user = find("users", "userid", p.optString("userid"));
        return user == null ? fail("用户不存在") : ok("").put("result", pick(user, "userid", "phone", "name", "secondname", "photo", "address"));
    }

    /** Fields sent empty (or as the text "null") keep their value. */
    private JSONObject editUser(JSONObject p) throws JSONException {
        JSONObject user = find("users", "userid", p.optString("userid"));
        if (user == null) {
            return fail("用户不存在");
        }
        for (String key : new String[]{"name", "secondname", "address", "photo"}) {
            String value = p.optString(key);
            if (!value.isEmpty() && !value.equals("null")) {
                user.put(key, value);
            }
        }
        return ok("修改成功").put("result", pick(user, "userid", "phone", "name", "secondname", "photo", "address"));
    }

    private JSONObject myCenter(JSONObject p) throws JSONException {
        JSONObject user = find("users", "userid", p.optString("userid"));
        if (user == null) {
            return fail("用户不存在");
        }
        int usable = 0;
        for (JSONObject coupon : rows("coupons", "userid", user.getString("userid"))) {
            usable += usable(coupon) ? 1 : 0;
        }
        return ok("").put("result", obj("xianjinquan", user.optString("xianjinquan"), "diyongquan", user.optString("diyongquan"),
                "youhuiamount", String.valueOf(usable)));
    }

    private JSONObject newUser(String key, String value) throws JSONException {
        String userid = nextId("users");
        JSONObject fresh = seed.getJSONObject("newuser");
        JSONObject user = obj("userid", userid, "phone", "", "name", "", "secondname", "", "photo", "", "address", "",
                "pwd", "im" + (100000 + ThreadLocalRandom.current().nextInt(900000)), "qq", "", "weixinid", "",
                "xianjinquan", fresh.optString("xianjinquan"), "diyongquan", fresh.optString("diyongquan"), "createdate", now());
        user.put(key, value);
        tables.get("users").put(user);
        issueCoupons(userid);
        return user;
    }

    /** Every user holds one of each shop coupon. */
    private void issueCoupons(String userid) throws JSONException {
        for (JSONObject shop : shops.values()) {
            for (JSONObject coupon : list(shop.getJSONArray("coupons"))) {
                JSONObject held = pick(coupon, "youhuinum", "need", "startdate", "enddate");
                set(held, "youhuiid", nextId("coupons"), "userid", userid, "shopid", shop.getString("shopid"), "status", "1");
                tables.get("coupons").put(held);
            }
        }
    }

    /** The user's newest address as {longitude, latitude, city, address}, under key; nothing when there is none. */
    private JSONObject withAddress(JSONObject reply, JSONObject user, String key) throws JSONException {
        List<JSONObject> addresses = rows("addresses", "userid", user.getString("userid"));
        if (!addresses.isEmpty()) {
            JSONObject newest = addresses.get(addresses.size() - 1);
            reply.put(key, obj("longitude", newest.optString("longitude"), "latitude", newest.optString("latitude"),
                    "city", seed.optString("city"), "address", newest.optString("address")));
        }
        return reply;
    }

    // ---------------------------------------------------------------- shops

    private JSONObject homepage(JSONObject p) throws JSONException {
        String userid = p.optString("userid");
        boolean known = userid.isEmpty() || userid.equals("0") || find("users", "userid", userid) != null;
        List<JSONObject> all = shopRows(p, "", "", "", "", "");
        return ok("").put("rootpath", seed.optString("rootpath"))
                .put("accountstatus", known ? "1" : "0")
                .put("hotkey", join(seed.getJSONArray("hotwords"), ","))
                .put("result", page(all, "1"))
                .put("modephoto", seed.getJSONArray("modephoto"))
                .put("shoparea", seed.getJSONArray("shoparea"));
    }

    private JSONObject shopList(JSONObject p) throws JSONException {
        List<JSONObject> found = shopRows(p, p.optString("shoptype"), p.optString("keyword"), p.optString("filter"),
                p.optString("ggarea"), p.optString("orderby"));
        return ok("").put("result", page(found, p.optString("pagenum")));
    }

    /** Shops matching the filters, as the app's shop objects, sorted as orderby asks. */
    private List<JSONObject> shopRows(JSONObject p, String shoptype, String keyword, String filter, String ggarea, String orderby) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject shop : shops.values()) {
            if ((shoptype.isEmpty() || shoptype.equals(shop.optString("shoptype")))
                    && (filter.isEmpty() || filter.equals(shop.optString("schoolid")))
                    && (ggarea.isEmpty() || contains(shop.getJSONArray("ggarea"), ggarea))
                    && (keyword.isEmpty() || matches(shop, keyword))) {
                found.add(shopJson(shop, p));
            }
        }
        Comparator<JSONObject> nearest = Comparator.comparingDouble(o -> num(o.optString("distance"), Double.MAX_VALUE));
        Comparator<JSONObject> order = switch (orderby) {
            case "2" -> nearest;
            case "3" -> by("ordercount").reversed();
            case "4" -> by("score").reversed();
            case "5" -> by("minbuymoney");
            case "6" -> by("cansendtimenum");
            default -> by("serverstatus").reversed().thenComparing(by("score").reversed()).thenComparing(nearest);
        };
        found.sort(order);
        return found;
    }

    private boolean matches(JSONObject shop, String keyword) throws JSONException {
        String word = keyword.toLowerCase(Locale.ROOT);
        if (shop.optString("shopname").toLowerCase(Locale.ROOT).contains(word)) {
            return true;
        }
        for (JSONObject product : products.values()) {
            if (product.optString("shopid").equals(shop.optString("shopid"))
                    && product.optString("productname").toLowerCase(Locale.ROOT).contains(word)) {
                return true;
            }
        }
        return false;
    }

    /** A shop as the app's ShopBean reads it, with its distance in metres from the request's latitude/longitude ("" when unknown). */
    private JSONObject shopJson(JSONObject shop, JSONObject p) throws JSONException {
        JSONObject row = pick(shop, "shopid", "shopname", "shoptype", "photo", "ordercount", "minbuymoney", "sendmoney",
                "cansendtimenum", "address", "createdate", "serverstatus", "notice", "yudingmessage", "latitude", "longitude");
        row.put("score", shopScores(shop.getString("shopid"), shop.optString("score"))[0]);
        JSONObject youhui = new JSONObject();
        for (String key : new String[]{"mj", "zk", "fj", "zs", "bu", "di", "hui"}) {
            youhui.put(key, "");
        }
        for (JSONObject promotion : list(shop.getJSONArray("youhui"))) {
            int type = promotion.optInt("youhuitype");
            if (promotion.optInt("status") == 1 && type >= 1 && type < YOUHUI_KEYS.length) {
                String before = youhui.optString(YOUHUI_KEYS[type]);
                youhui.put(YOUHUI_KEYS[type], before.isEmpty() ? promotion.optString("youhuiremark") : before + "，" + promotion.optString("youhuiremark"));
            }
        }
        row.put("youhui", youhui);
        double lat = num(p.optString("latitude"), 0), lng = num(p.optString("longitude"), 0);
        row.put("distance", lat == 0 && lng == 0 ? "" : String.valueOf(meters(lat, lng, num(shop.optString("latitude"), 0), num(shop.optString("longitude"), 0))));
        return row;
    }

    private JSONObject collectedShops(JSONObject p) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        List<JSONObject> collections = rows("collections", "userid", p.optString("userid"));
        Collections.reverse(collections);
        for (JSONObject collection : collections) {
            JSONObject shop = shops.get(collection.optString("shopid"));
            if (shop != null) {
                found.add(shopJson(shop, p).put("shopcollectid", collection.optString("shopcollectid")));
            }
        }
        return ok("").put("result", page(found, p.optString("pagenum")));
    }

    private JSONObject collect(JSONObject p) throws JSONException {
        String userid = p.optString("userid"), shopid = p.optString("shopid");
        if (find("users", "userid", userid) == null) {
            return fail("请先登录");
        }
        if (!shops.containsKey(shopid)) {
            return fail("商家不存在");
        }
        if (collection(userid, shopid) != null) {
            return ok("已收藏");
        }
        tables.get("collections").put(obj("shopcollectid", nextId("collections"), "userid", userid, "shopid", shopid, "createdate", now()));
        return ok("收藏成功");
    }

    private JSONObject cancelCollect(JSONObject p) throws JSONException {
        JSONObject collection = collection(p.optString("userid"), p.optString("shopid"));
        if (collection == null) {
            return fail("尚未收藏该商家");
        }
        remove("collections", "shopcollectid", collection.optString("shopcollectid"));
        return ok("取消收藏成功");
    }

    /** shopcollectid holds comma-joined shop ids (what CollectionActivity sends) or collection ids. */
    private JSONObject deleteCollects(JSONObject p) throws JSONException {
        List<String> ids = List.of(p.optString("shopcollectid").split(","));
        JSONArray kept = new JSONArray();
        int removed = 0;
        for (JSONObject collection : list(tables.get("collections"))) {
            boolean hit = collection.optString("userid").equals(p.optString("userid"))
                    && (ids.contains(collection.optString("shopid")) || ids.contains(collection.optString("shopcollectid")));
            if (hit) {
                removed++;
            } else {
                kept.put(collection);
            }
        }
        if (removed == 0) {
            return fail("请选择要删除的收藏");
        }
        tables.put("collections", kept);
        return ok("删除成功");
    }

    private JSONObject collection(String userid, String shopid) throws JSONException {
        for (JSONObject collection : rows("collections", "userid", userid)) {
            if (collection.optString("shopid").equals(shopid)) {
                return collection;
            }
        }
        return null;
    }

    private JSONObject shopInfo(JSONObject p) throws JSONException {
        JSONObject shop = shops.get(p.optString("shopid"));
        return shop == null ? fail("商家不存在") : ok("").put("result", pick(shop, "kefuphone", "address", "servertime", "shopname", "notice"));
    }

    private JSONObject shopDetail(JSONObject p) throws JSONException {
        JSONObject shop = shops.get(p.optString("shopid"));
        if (shop == null) {
            return fail("商家不存在");
        }
        JSONArray classes = new JSONArray();
        for (JSONObject productClass : list(shop.getJSONArray("classes"))) {
            JSONArray productlist = new JSONArray();
            for (JSONObject product : list(productClass.getJSONArray("products"))) {
                productlist.put(productRow(product));
            }
            classes.put(pick(productClass, "productclassid", "productclassname", "productclassremark").put("productlist", productlist));
        }
        JSONObject collection = collection(p.optString("userid"), shop.getString("shopid"));
        JSONArray offered = new JSONArray();
        for (JSONObject coupon : list(shop.getJSONArray("coupons"))) {
            offered.put(pick(coupon, "youhuiid", "youhuinum", "need", "startdate", "enddate").put("status", "1"));
        }
        return ok("").put("result", classes)
                .put("yudingmessage", shop.optString("yudingmessage"))
                .put("ifcollected", collection == null ? "" : collection.optString("shopcollectid"))
                .put("defaultyouhui", offered);
    }

    // ---------------------------------------------------------------- products and comments

    /** A product as the shop's menu shows it: its first spec gives the price, stock and cart key. */
    private JSONObject productRow(JSONObject product) throws JSONException {
        JSONArray productSpecs = product.getJSONArray("specs");
        JSONObject first = productSpecs.getJSONObject(0);
        JSONObject row = pick(product, "productid", "shopid", "productclassid", "productname", "photo", "saledcount", "productgg");
        return row.put("productspecid", first.optString("productspecid"))
                .put("specname", first.optString("specname"))
                .put("price", first.optString("price"))
                .put("finishprice", first.optString("finishprice"))
                .put("dabalmoney", first.optString("dabalmoney"))
                .put("kucun", first.optString("kucun"))
                .put("youhuinum", discount(first))
                .put("ifhavespec", productSpecs.length() > 1 ? "1" : "0")
                .put("productscore", productScore(product));
    }

    private JSONObject productList(JSONObject p) throws JSONException {
        String shopid = p.optString("shopid");
        if (!shops.containsKey(shopid)) {
            return fail("商家不存在");
        }
        String word = p.optString("keyword").toLowerCase(Locale.ROOT);
        JSONArray found = new JSONArray();
        for (JSONObject productClass : list(shops.get(shopid).getJSONArray("classes"))) {
            for (JSONObject product : list(productClass.getJSONArray("products"))) {
                if (product.optString("productname").toLowerCase(Locale.ROOT).contains(word)) {
                    found.put(productRow(product));
                }
            }
        }
        return ok("").put("result", found);
    }

    private JSONObject productDetail(JSONObject p) throws JSONException {
        JSONObject product = products.get(p.optString("productid"));
        if (product == null) {
            return fail("商品不存在");
        }
        JSONObject row = productRow(product);
        JSONObject reply = ok("").put("result", row.put("content", product.optString("content")))
                .put("productscore", obj("productscore", row.optString("productscore")))
                .put("commentlist", page(comments(null, product.getString("productid"), p), "1"));
        if ("1".equals(row.optString("ifhavespec"))) {
            JSONArray speclist = new JSONArray();
            for (JSONObject spec : list(product.getJSONArray("specs"))) {
                speclist.put(pick(spec, "productspecid", "productid", "specname", "finishprice", "kucun", "dabalmoney")
                        .put("specprice", spec.optString("price")).put("youhuinum", discount(spec))
                        .put("dabaocount", "1").put("dabaoprice", spec.optString("dabalmoney")));
            }
            reply.put("speclist", speclist);
        }
        return reply;
    }

    private JSONObject productComments(JSONObject p) throws JSONException {
        if (!products.containsKey(p.optString("productid"))) {
            return fail("商品不存在");
        }
        return ok("").put("commentlist", page(comments(null, p.optString("productid"), p), p.optString("pagenum")));
    }

    private JSONObject shopComments(JSONObject p) throws JSONException {
        JSONObject shop = shops.get(p.optString("shopid"));
        if (shop == null) {
            return fail("商家不存在");
        }
        String[] scores = shopScores(shop.getString("shopid"), shop.optString("score"));
        return ok("").put("result", obj("avgscore", scores[0], "sendscore", scores[1], "productscore", scores[2]))
                .put("commentlist", page(comments(shop.getString("shopid"), null, p), p.optString("pagenum")));
    }

    /**
     * Comments on a shop or a product, newest first. ifmanyi "1" keeps the satisfied ones
     * (productscore 3 or more), "0" the others; ifhavecontent "1" keeps those with text.
     */
    private List<JSONObject> comments(String shopid, String productid, JSONObject p) throws JSONException {
        String ifmanyi = p.optString("ifmanyi");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject comment : list(tables.get("comments"))) {
            boolean satisfied = num(comment.optString("productscore"), 0) >= 3;
            if ((shopid == null || shopid.equals(comment.optString("shopid")))
                    && (productid == null || contains(comment.getJSONArray("productids"), productid))
                    && (ifmanyi.isEmpty() || satisfied == ifmanyi.equals("1"))
                    && (!p.optString("ifhavecontent").equals("1") || !comment.optString("remark").isEmpty())) {
                found.add(0, commentJson(comment));
            }
        }
        return found;
    }

    private JSONObject commentJson(JSONObject comment) throws JSONException {
        JSONObject shop = shops.get(comment.optString("shopid"));
        return pick(comment, "commentid", "orderheadid", "shopid", "name", "userphoto", "photo", "remark", "sendscore",
                "productscore", "reply", "createdate").put("shopname", shop == null ? "" : shop.optString("shopname"));
    }

    /** {average of both, delivery, goods} over the shop's comments, one decimal; the seed score when there are none. */
    private String[] shopScores(String shopid, String fallback) throws JSONException {
        double send = 0, goods = 0;
        int n = 0;
        for (JSONObject comment : rows("comments", "shopid", shopid)) {
            send += num(comment.optString("sendscore"), 0);
            goods += num(comment.optString("productscore"), 0);
            n++;
        }
        if (n == 0) {
            return new String[]{fallback, fallback, fallback};
        }
        return new String[]{one((send + goods) / 2 / n), one(send / n), one(goods / n)};
    }

    private String productScore(JSONObject product) throws JSONException {
        double sum = 0;
        int n = 0;
        for (JSONObject comment : list(tables.get("comments"))) {
            if (contains(comment.getJSONArray("productids"), product.getString("productid"))) {
                sum += num(comment.optString("productscore"), 0);
                n++;
            }
        }
        return n == 0 ? product.optString("productscore") : one(sum / n);
    }

    /** The discount as the app shows it before "折" (16 of 18 → "8.9"), "" when not discounted. */
    private static String discount(JSONObject spec) {
        double price = num(spec.optString("price"), 0), finish = num(spec.optString("finishprice"), 0);
        return price > 0 && finish < price ? one(finish / price * 10) : "";
    }

    private JSONObject addComment(JSONObject p) throws JSONException {
        JSONObject order = find("orders", "orderheadid", p.optString("orderheadid"));
        JSONObject user = find("users", "userid", p.optString("userid"));
        if (order == null || user == null || !order.optString("userid").equals(user.optString("userid"))) {
            return fail("订单不存在");
        }
        if (!DONE.equals(order.optString("status"))) {
            return fail("订单完成后才能评价");
        }
        if (!"0".equals(order.optString("ifcommented"))) {
            return fail("该订单已评价");
        }
        double send = num(p.optString("sendscore"), 0), goods = num(p.optString("productscore"), 0);
        if (send < 1 || send > 5 || goods < 1 || goods > 5) {
            return fail("请为配送和商品评分");
        }
        JSONArray productids = new JSONArray();
        for (JSONObject line : list(order.getJSONArray("orderdetail"))) {
            productids.put(line.optString("productid"));
        }
        String photo = p.optString("photo").equals("null") ? "" : p.optString("photo");
        String name = !user.optString("secondname").isEmpty() ? user.optString("secondname") : masked(user.optString("phone"));
        tables.get("comments").put(obj("commentid", nextId("comments"), "orderheadid", order.getString("orderheadid"),
                "userid", user.getString("userid"), "shopid", order.optString("shopid"), "name", name, "userphoto", user.optString("photo"),
                "photo", photo, "remark", p.optString("remark"), "sendscore", one(send), "productscore", one(goods), "reply", "",
                "createdate", now(), "productids", productids));
        order.put("ifcommented", "1");
        return ok("评价成功");
    }

    private JSONObject myComments(JSONObject p) throws JSONException {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject comment : rows("comments", "userid", p.optString("userid"))) {
            mine.add(0, commentJson(comment));
        }
        return ok("").put("commentlist", page(mine, p.optString("pagenum")));
    }

    private JSONObject saveImage(Upload image) throws JSONException {
        if (image == null || image.bytes().length == 0) {
            return new JSONObject().put("status", "0").put("message", "上传失败");
        }
        String src = "upload/" + nextId("uploads") + "_" + image.filename().replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(src, image.bytes());
        tables.get("uploads").put(obj("src", src, "filename", image.filename(), "size", String.valueOf(image.bytes().length), "createdate", now()));
        return new JSONObject().put("status", "1").put("message", "上传成功").put("src", src);
    }

    // ---------------------------------------------------------------- addresses, coupons, texts, feedback

    private JSONObject addressList(JSONObject p) throws JSONException {
        List<JSONObject> found = rows("addresses", "userid", p.optString("userid"));
        Collections.reverse(found);
        return ok("").put("result", new JSONArray(found));
    }

    /** Adds an address, or edits the one named by addressid. */
    private JSONObject saveAddress(JSONObject p) throws JSONException {
        String userid = p.optString("userid");
        if (find("users", "userid", userid) == null) {
            return fail("请先登录");
        }
        if (p.optString("receiver").isEmpty() || p.optString("phone").isEmpty() || p.optString("address").isEmpty()) {
            return fail("请填写完整的收货信息");
        }
        JSONObject address;
        if (!p.optString("addressid").isEmpty()) {
            address = find("addresses", "addressid", p.optString("addressid"));
            if (address == null || !address.optString("userid").equals(userid)) {
                return fail("地址不存在");
            }
        } else {
            address = obj("addressid", nextId("addresses"), "userid", userid);
            tables.get("addresses").put(address);
        }
        boolean edit = !p.optString("addressid").isEmpty();
        for (String key : new String[]{"receiver", "phone", "sextxt", "address", "secondaddress", "longitude", "latitude"}) {
            address.put(key, p.optString(key));
        }
        return ok(edit ? "修改成功" : "添加成功").put("addressid", address.getString("addressid"));
    }

    private JSONObject deleteAddress(JSONObject p) throws JSONException {
        return remove("addresses", "addressid", p.optString("addressid")) ? ok("删除成功") : fail("地址不存在");
    }

    /** The user's coupons, usable ones first; shopid, when given, keeps that shop's. */
    private JSONObject couponList(JSONObject p) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject coupon : rows("coupons", "userid", p.optString("userid"))) {
            if (p.optString("shopid").isEmpty() || p.optString("shopid").equals(coupon.optString("shopid"))) {
                JSONObject shop = shops.get(coupon.optString("shopid"));
                found.add(pick(coupon, "youhuiid", "shopid", "youhuinum", "need", "startdate", "enddate")
                        .put("status", usable(coupon) ? "1" : "0").put("shopname", shop == null ? "" : shop.optString("shopname")));
            }
        }
        found.sort(by("status").reversed());
        return ok("").put("result", new JSONArray(found));
    }

    private static boolean usable(JSONObject coupon) {
        return "1".equals(coupon.optString("status")) && coupon.optString("enddate").compareTo(LocalDate.now().toString()) >= 0;
    }

    private JSONObject texts(JSONObject p) throws JSONException {
        return ok("").put("result", new JSONArray(rows("texts", "infotype", p.optString("infotype"))));
    }

    private JSONObject textDetail(JSONObject p) throws JSONException {
        JSONObject text = find("texts", "textInfoid", p.optString("textInfoid"));
        return text == null ? fail("信息不存在") : ok("").put("result", text);
    }

    private JSONObject singleText(JSONObject p) throws JSONException {
        JSONObject text = find("singletexts", "infotype", p.optString("infotype"));
        return text == null ? fail("暂无内容") : ok("").put("result", text);
    }

    private JSONObject feedback(String table, JSONObject p, String empty, String done) throws JSONException {
        if (p.optString("content").trim().isEmpty()) {
            return fail(empty);
        }
        JSONObject row = pick(p, "userid", "city", "address", "shopname", "content", "photo", "phone");
        if (row.optString("photo").equals("null")) {
            row.put("photo", "");
        }
        tables.get(table).put(row.put("id", nextId(table)).put("createdate", now()));
        return ok(done);
    }

    // ---------------------------------------------------------------- orders

    private JSONObject orderInit(JSONObject p) throws JSONException {
        JSONObject shop = shops.get(p.optString("shopid"));
        if (shop == null) {
            return fail("商家不存在");
        }
        JSONObject reply = ok("").put("shop", pick(shop, "shopid", "shopname", "sendcompany", "sendmoney", "servermoney",
                "cansendtimenum", "ifonline", "ifselfshop", "minbuymoney"));
        JSONObject user = find("users", "userid", p.optString("userid"));
        JSONArray held = new JSONArray();
        if (user != null) {
            List<JSONObject> addresses = rows("addresses", "userid", user.getString("userid"));
            if (!addresses.isEmpty()) {
                reply.put("address", addresses.get(addresses.size() - 1));
            }
            reply.put("quan", pick(user, "xianjinquan", "diyongquan"));
            for (JSONObject coupon : rows("coupons", "userid", user.getString("userid"))) {
                if (usable(coupon) && coupon.optString("shopid").equals(shop.getString("shopid"))) {
                    held.put(pick(coupon, "youhuiid", "youhuinum", "need", "startdate", "enddate"));
                }
            }
        }
        // Delivery slots every half hour within the shop's hours; "立即送达" when it is open now.
        String[] hours = shop.optString("servertime").split("-");
        LocalTime open = LocalTime.parse(hours[0]), close = LocalTime.parse(hours[1]);
        JSONArray slots = new JSONArray();
        for (LocalTime t = open; !t.isAfter(close); t = t.plusMinutes(30)) {
            slots.put(t.toString() + ":00");
            if (t.plusMinutes(30).isBefore(t)) {
                break;
            }
        }
        LocalTime now = LocalTime.now();
        boolean serving = "1".equals(shop.optString("serverstatus")) && !now.isBefore(open) && now.isBefore(close);
        String soon = serving ? now.plusMinutes(shop.optInt("cansendtimenum")).format(DateTimeFormatter.ofPattern("HH:mm")) : "";
        return reply.put("daijingjuan", held)
                .put("youhui", shop.getJSONArray("youhui"))
                .put("canordertime", slots)
                .put("canorderweek", new JSONArray(List.of("今天", "明天", "后天")))
                .put("currentcansentime", soon);
    }

    /**
     * The sums come from the server's prices: goods and packing from the lines, plus the shop's
     * delivery fee, less the best 满减 promotion the goods reach, the coupon and the vouchers
     * (capped by the user's balances; 抵用券 only in 直营店), and never under 1.00.
     */
    private JSONObject addOrder(JSONObject p) throws JSONException {
        JSONObject user = find("users", "userid", p.optString("userid"));
        JSONObject shop = shops.get(p.optString("shopid"));
        if (user == null) {
            return fail("请先登录");
        }
        if (shop == null) {
            return fail("商家不存在");
        }
        if (!"1".equals(shop.optString("serverstatus"))) {
            return fail("商家休息中，暂不接单");
        }
        List<JSONObject> lines = list(params(p.optString("orderdetailjson")));
        if (lines.isEmpty()) {
            return fail("请选择商品");
        }
        double goods = 0, packing = 0;
        int count = 0;
        for (JSONObject line : lines) {
            JSONObject spec = specs.get(line.optString("productspecid"));
            int amount = (int) num(line.optString("amount"), 0);
            if (spec == null || !products.get(spec.optString("productid")).optString("shopid").equals(shop.getString("shopid"))) {
                return fail("商品已下架");
            }
            if (amount <= 0) {
                return fail("商品数量有误");
            }
            int stock = spec.optInt("kucun", -1);
            if (stock >= 0 && amount > stock) {
                return fail(products.get(spec.optString("productid")).optString("productname") + "库存不足");
            }
            goods += amount * num(spec.optString("finishprice"), 0);
            packing += amount * num(spec.optString("dabalmoney"), 0);
            count += amount;
        }
        double subtotal = goods + packing;
        if (subtotal < num(shop.optString("minbuymoney"), 0)) {
            return fail("未达到起送价" + shop.optString("minbuymoney") + "元");
        }
        boolean online = "1".equals(shop.optString("ifonline"));
        if (online && p.optString("address").isEmpty()) {
            return fail("请选择收货地址");
        }
        JSONObject coupon = null;
        if (!p.optString("youhuiid").isEmpty()) {
            coupon = find("coupons", "youhuiid", p.optString("youhuiid"));
            if (coupon == null || !usable(coupon) || !coupon.optString("userid").equals(user.getString("userid"))
                    || !coupon.optString("shopid").equals(shop.getString("shopid"))) {
                return fail("优惠券不可用");
            }
        }
        String orderheadid = nextId("orders");
        // the best promotion of each type that the goods reach; only 满减 (type 1) takes money off
        Map<Integer, JSONObject> best = new LinkedHashMap<>();
        for (JSONObject promotion : list(shop.getJSONArray("youhui"))) {
            int type = promotion.optInt("youhuitype");
            JSONObject held = best.get(type);
            if (promotion.optInt("status") == 1 && num(promotion.optString("need"), 0) <= subtotal
                    && (held == null || num(promotion.optString("youhuinum"), 0) > num(held.optString("youhuinum"), 0))) {
                best.put(type, promotion);
            }
        }
        JSONArray youhuilist = new JSONArray();
        double off = 0;
        for (JSONObject promotion : best.values()) {
            double money = "1".equals(promotion.optString("youhuitype")) ? num(promotion.optString("youhuinum"), 0) : 0;
            off += money;
            youhuilist.put(obj("orderheadid", orderheadid, "youhuitype", promotion.optString("youhuitype"),
                    "youhuiremark", promotion.optString("youhuiremark"), "youhuimoney", money(money)));
        }
        if (coupon != null) {
            double money = num(coupon.optString("youhuinum"), 0);
            off += money;
            youhuilist.put(obj("orderheadid", orderheadid, "youhuitype", "5", "youhuiremark", "使用" + coupon.optString("youhuinum") + "元优惠券",
                    "youhuimoney", money(money)));
            coupon.put("status", "0");
        }
        double cash = Math.max(0, Math.min(num(p.optString("xianjinquan_set"), 0), num(user.optString("xianjinquan"), 0)));
        double voucher = "1".equals(shop.optString("ifselfshop"))
                ? Math.max(0, Math.min(num(p.optString("diyongquan_set"), 0), num(user.optString("diyongquan"), 0))) : 0;
        user.put("xianjinquan", money(num(user.optString("xianjinquan"), 0) - cash));
        user.put("diyongquan", money(num(user.optString("diyongquan"), 0) - voucher));
        double send = num(shop.optString("sendmoney"), 0);
        double init = subtotal + send;
        double real = Math.max(1.00, init - off - cash - voucher);

        JSONArray detail = new JSONArray();
        for (JSONObject line : lines) {
            JSONObject spec = specs.get(line.optString("productspecid"));
            JSONObject product = products.get(spec.optString("productid"));
            int amount = (int) num(line.optString("amount"), 0);
            if (spec.optInt("kucun", -1) >= 0) {
                spec.put("kucun", String.valueOf(spec.optInt("kucun") - amount));
            }
            product.put("saledcount", String.valueOf(product.optInt("saledcount") + amount));
            String name = product.optString("productname") + (spec.optString("specname").isEmpty() ? "" : "(" + spec.optString("specname") + ")");
            detail.put(obj("orderdetailid", nextId("orderdetail"), "orderheadid", orderheadid, "productid", product.getString("productid"),
                    "productspecid", spec.getString("productspecid"), "productclassid", product.optString("productclassid"),
                    "productname", name, "price", spec.optString("finishprice"), "dabalmoney", spec.optString("dabalmoney"),
                    "amount", String.valueOf(amount), "photo", product.optString("photo")));
        }
        shop.put("ordercount", String.valueOf(shop.optInt("ordercount") + 1));
        String first = detail.getJSONObject(0).optString("productname");
        String paytype = p.optString("paytype").isEmpty() ? "在线支付" : p.optString("paytype");
        String ordercode = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format(Locale.ROOT, "%04d", Integer.parseInt(orderheadid));
        JSONObject order = obj("orderheadid", orderheadid, "ordercode", ordercode, "userid", user.getString("userid"),
                "shopid", shop.getString("shopid"), "shopname", shop.optString("shopname"), "shoptel", shop.optString("kefuphone"),
                "photo", shop.optString("photo"), "productname", count == 1 ? first : first + "等" + count + "件商品",
                "status", "货到付款".equals(paytype) ? WAITING : NEEDPAY, "paytype", paytype, "ifonline", shop.optString("ifonline"),
                "sendcompany", shop.optString("sendcompany"), "addressid", p.optString("addressid"), "address", p.optString("address"),
                "receiver", p.optString("receiver"), "phone", p.optString("phone"), "longitude", p.optString("longitude"),
                "latitude", p.optString("latitude"), "remark", p.optString("remark"), "needsendtime", p.optString("needsendtime"),
                "needsendtimetxt", p.optString("needsendtimetxt"), "totalcount", String.valueOf(count), "goodsmoney", money(goods),
                "dabaomoney", money(packing), "sendmoney", money(send), "servermoney", shop.optString("servermoney"),
                "inittotalmoney", money(init), "realtotalmoney", money(real), "youhuiid", p.optString("youhuiid"),
                "xianjinquan", money(cash), "diyongquan", money(voucher), "createdate", now(), "jiedantime", "", "finishtime", "",
                "canceltime", "", "tuikuanstatus", "", "tuikuanremark", "", "tuikuanreply", "", "ifshopcancel", "0", "ifalert", "0",
                "ifcommented", "0", "cuidancount", "0", "cuidantime", "", "orderdetail", detail, "youhuilist", youhuilist);
        tables.get("orders").put(order);
        return ok("下单成功").put("orderid", orderheadid).put("ordercode", ordercode).put("realtotalmoney", money(real));
    }

    /** Payment is answered unpaid: the reply carries WeChat pay request fields, and the order stays 待支付. */
    private JSONObject payOrder(JSONObject p) throws JSONException {
        JSONObject order = find("orders", "orderheadid", p.optString("orderheadid"));
        if (order == null) {
            return fail("订单不存在");
        }
        if (!NEEDPAY.equals(order.optString("status"))) {
            return fail("订单状态已变更，无需支付");
        }
        String nonce = Integer.toHexString(ThreadLocalRandom.current().nextInt()) + Integer.toHexString(ThreadLocalRandom.current().nextInt());
        String timestamp = String.valueOf(Instant.now().getEpochSecond());
        // A real WeChat Pay request carries the merchant's own app id and partner id and the
        // prepay id that WeChat returns for the order. Here the app id and partner id are fixed,
        // and the prepay id is built from the order code.
        JSONObject request = obj("appid", "YOUR_WECHAT_APP_ID", "partnerid", "1900000109", "prepayid", "wx" + order.optString("ordercode"),
                "package", "Sign=WXPay", "noncestr", nonce, "timestamp", timestamp);
        // WeChat Pay signs the parameters sorted by key, as key=value pairs joined by & with the
        // merchant key appended. Here the MD5 covers this object's JSON text instead, as uppercase
        // hex.
        request.put("sign", md5(request.toString()));
        return ok("请在微信中完成支付").put("result", request);
    }

    private JSONObject orderList(JSONObject p) throws JSONException {
        JSONArray result = new JSONArray();
        List<JSONObject> orders = rows("orders", "userid", p.optString("userid"));
        Collections.reverse(orders);
        for (JSONObject order : orders) {
            result.put(pick(order, "orderheadid", "ordercode", "shopid", "shopname", "shoptel", "photo", "productname",
                    "realtotalmoney", "status", "ifcommented", "createdate", "paytype"));
        }
        return ok("").put("result", result);
    }

    private JSONObject orderStatus(JSONObject p) throws JSONException {
        JSONObject order = find("orders", "orderheadid", p.optString("orderheadid"));
        return order == null ? fail("订单不存在") : ok("").put("result", pick(order, "orderheadid", "ordercode", "shopid", "shopname",
                "shoptel", "ifonline", "status", "paytype", "realtotalmoney", "createdate", "jiedantime", "finishtime", "canceltime",
                "tuikuanstatus", "tuikuanremark", "tuikuanreply", "ifshopcancel", "ifalert", "cuidantime"));
    }

    private JSONObject orderDetail(JSONObject p) throws JSONException {
        JSONObject order = find("orders", "orderheadid", p.optString("orderheadid"));
        if (order == null) {
            return fail("订单不存在");
        }
        return ok("").put("result", pick(order, "orderheadid", "shopid", "shopname", "shoptel", "paytype", "sendcompany", "ordercode",
                        "createdate", "remark", "receiver", "phone", "address", "sendmoney", "dabaomoney", "inittotalmoney",
                        "realtotalmoney", "needsendtime", "needsendtimetxt", "status", "totalcount"))
                .put("orderdetail", order.getJSONArray("orderdetail"))
                .put("youhuilist", order.getJSONArray("youhuilist"));
    }

    /** 已完成 (confirm receipt) from 待收货; 已取消 from 待支付, 待接单 or 待收货, which gives back stock, coupon and vouchers. */
    private JSONObject setOrderStatus(JSONObject p) throws JSONException {
        JSONObject order = find("orders", "orderheadid", p.optString("orderheadid"));
        if (order == null) {
            return fail("订单不存在");
        }
        String current = order.optString("status");
        switch (p.optString("status")) {
            case DONE:
                if (!DELIVERING.equals(current)) {
                    return fail("当前订单状态不能确认收货");
                }
                set(order, "status", DONE, "finishtime", now());
                return ok("已确认收货");
            case CANCELLED:
                if (!List.of(NEEDPAY, WAITING, DELIVERING).contains(current)) {
                    return fail("当前订单状态不能取消");
                }
                set(order, "status", CANCELLED, "canceltime", now(), "tuikuanremark", p.optString("tuikuanremark"));
                for (JSONObject line : list(order.getJSONArray("orderdetail"))) {
                    JSONObject spec = specs.get(line.optString("productspecid"));
                    if (spec != null && spec.optInt("kucun", -1) >= 0) {
                        spec.put("kucun", String.valueOf(spec.optInt("kucun") + line.optInt("amount")));
                    }
                }
                JSONObject coupon = find("coupons", "youhuiid", order.optString("youhuiid"));
                if (coupon != null) {
                    coupon.put("status", "1");
                }
                JSONObject user = find("users", "userid", order.optString("userid"));
                if (user != null) {
                    user.put("xianjinquan", money(num(user.optString("xianjinquan"), 0) + num(order.optString("xianjinquan"), 0)));
                    user.put("diyongquan", money(num(user.optString("diyongquan"), 0) + num(order.optString("diyongquan"), 0)));
                }
                return ok("订单已取消");
            default:
                return fail("订单状态有误");
        }
    }

    private JSONObject applyRefund(JSONObject p) throws JSONException {
        JSONObject order = find("orders", "orderheadid", p.optString("orderheadid"));
        if (order == null) {
            return fail("订单不存在");
        }
        if (!CANCELLED.equals(order.optString("status"))) {
            return fail("订单未取消，不能申请退款");
        }
        if (!order.optString("tuikuanstatus").isEmpty()) {
            return fail("已提交退款申请，请等待商家处理");
        }
        order.put("tuikuanstatus", "退款申请中");
        return ok("退款申请已提交");
    }

    private JSONObject urge(JSONObject p) throws JSONException {
        JSONObject order = find("orders", "orderheadid", p.optString("orderheadid"));
        if (order == null) {
            return fail("订单不存在");
        }
        if (!List.of(WAITING, DELIVERING).contains(order.optString("status"))) {
            return fail("当前订单状态不能催单");
        }
        set(order, "cuidancount", String.valueOf(order.optInt("cuidancount") + 1), "cuidantime", now());
        return ok("催单成功，商家会尽快为您处理");
    }

    /** The shop (as the app's ShopBean) and the order's lines at today's prices, for the cart. */
    private JSONObject orderAgain(JSONObject p) throws JSONException {
        JSONObject order = find("orders", "orderheadid", p.optString("orderheadid"));
        JSONObject shop = order == null ? null : shops.get(order.optString("shopid"));
        if (shop == null) {
            return fail("订单不存在");
        }
        JSONArray cart = new JSONArray();
        for (JSONObject line : list(order.getJSONArray("orderdetail"))) {
            JSONObject spec = specs.get(line.optString("productspecid"));
            if (spec != null) {
                JSONObject product = products.get(spec.optString("productid"));
                cart.put(obj("productid", product.getString("productid"), "productclassid", product.optString("productclassid"),
                        "shopid", shop.getString("shopid"), "productname", product.optString("productname"),
                        "finishprice", spec.optString("finishprice"), "amount", line.optString("amount"),
                        "dabalmoney", spec.optString("dabalmoney"), "productspecid", spec.getString("productspecid")));
            }
        }
        return ok("").put("shopdetail", new JSONArray().put(shopJson(shop, p))).put("shopcar", cart);
    }

    // ---------------------------------------------------------------- helpers

    /** The lines of orderdetailjson / youhuijson, whose quotes the app escapes by hand. */
    private static JSONArray params(String text) throws JSONException {
        if (text.trim().isEmpty()) {
            return new JSONArray();
        }
        JSONArray lines = new JSONObject(text.replace("\\\"", "\"")).optJSONArray("params");
        return lines == null ? new JSONArray() : lines;
    }

    private static JSONObject ok(String message) throws JSONException {
        return new JSONObject().put("status", 1).put("message", message);
    }

    private static JSONObject fail(String message) throws JSONException {
        return new JSONObject().put("status", 0).put("message", message);
    }

    private static String failSafe(String message) {
        try {
            return fail(message).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject obj(Object... keysAndValues) throws JSONException {
        JSONObject o = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    private static void set(JSONObject o, String... keysAndValues) {
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                o.put(keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new object with the named keys as strings ("" when absent). */
    private static JSONObject pick(JSONObject from, String... keys) throws JSONException {
        JSONObject o = new JSONObject();
        for (String key : keys) {
            o.put(key, from.optString(key));
        }
        return o;
    }

    private static List<JSONObject> list(JSONArray array) {
        List<JSONObject> items = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            items.add(array.optJSONObject(i));
        }
        return items;
    }

    private JSONArray rowsOf(String table) {
        return tables.containsKey(table) ? tables.get(table) : seed.optJSONArray(table);
    }

    private List<JSONObject> rows(String table, String key, String value) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject row : list(rowsOf(table))) {
            if (row.optString(key).equals(value)) {
                found.add(row);
            }
        }
        return found;
    }

    private JSONObject find(String table, String key, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        List<JSONObject> found = rows(table, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    private boolean remove(String table, String key, String value) {
        JSONArray kept = new JSONArray();
        boolean removed = false;
        for (JSONObject row : list(tables.get(table))) {
            if (row.optString(key).equals(value)) {
                removed = true;
            } else {
                kept.put(row);
            }
        }
        tables.put(table, kept);
        return removed;
    }

    private String nextId(String table) {
        int id = lastId.getOrDefault(table, 0) + 1;
        lastId.put(table, id);
        return String.valueOf(id);
    }

    private int maxId(String table, String key) {
        int max = 0;
        for (JSONObject row : list(tables.get(table))) {
            max = Math.max(max, row.optInt(key));
        }
        return max;
    }

    /** Page pagenum (1-based, default 1) of PAGE items; past the end it is empty. */
    private static JSONArray page(List<JSONObject> items, String pagenum) {
        int page = Math.max(1, (int) num(pagenum, 1));
        int from = Math.min(items.size(), (page - 1) * PAGE);
        return new JSONArray(items.subList(from, Math.min(items.size(), from + PAGE)));
    }

    private static boolean contains(JSONArray array, String value) {
        for (int i = 0; i < array.length(); i++) {
            if (array.optString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static String join(JSONArray array, String separator) {
        List<String> parts = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            parts.add(array.optString(i));
        }
        return String.join(separator, parts);
    }

    private static Comparator<JSONObject> by(String key) {
        return Comparator.comparingDouble(o -> num(o.optString(key), 0));
    }

    static double num(String text, double otherwise) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return otherwise;
        }
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static String one(double value) {
        return String.format(Locale.ROOT, "%.1f", value);
    }

    private static String masked(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** Great-circle distance in whole metres. */
    private static long meters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format(Locale.ROOT, "%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
