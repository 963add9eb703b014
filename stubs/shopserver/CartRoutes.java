package shopserver;

import static shopserver.ShopServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Part of the stand-in shop server (see ShopServer): the endpoints of the app's cart screens:
 * cart, buy now, checkout with address, coupon and invoice, order submit, the pay parameters
 * (payment itself stays unpaid), invoices and addresses.
 *
 * Data keys: "cart" (lines, field user_id), "buy" (one buy-now line per user), "addresses",
 * "invoices" (one per user and type 0 personal / 1 company), "orders" (made by order/submit,
 * goods lines under "orderGoods"); read: "products", "goods", "lenses", "optometry" (the sheet copied
 * into an order line), "coupons" and "user_coupons"
 * (a coupon held by a user: its id is the couponId of checkout and submit).
 */
class CartRoutes {

    static void register(ShopServer s) {
        s.route("POST", "api/cart/add", r -> {
            JsonObject line = line(s, r);
            JsonObject same = null;
            for (JsonElement e : mine(s, "cart", r)) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("product_id").equals(line.get("product_id")) && o.get("lens_id").equals(line.get("lens_id"))) {
                    same = o;
                }
            }
            int number = line.get("number").getAsInt() + (same == null ? 0 : same.get("number").getAsInt());
            stock(s, line, number);
            if (same == null) {
                line.addProperty("id", s.newId());
                s.list("cart").add(line);
            } else {
                same.addProperty("number", number);
                if (!line.get("optometry_id").isJsonNull()) {
                    same.add("optometry_id", line.get("optometry_id"));
                }
            }
            return ShopServer.ok(cart(s, r));
        });
        s.route("POST", "api/buy/add", r -> {
            JsonObject line = line(s, r);
            stock(s, line, line.get("number").getAsInt());
            line.addProperty("id", s.newId());
            s.list("buy").remove(s.find("buy", "user_id", String.valueOf(line.get("user_id"))));
            s.list("buy").add(line);
            return ShopServer.ok(new JsonObject());
        });
        s.route("GET", "api/cart/getCart", r -> ShopServer.ok(cart(s, r)));
        s.route("POST", "api/cart/checked", r -> {
            JsonObject o = own(s, "cart", r, str(r.json(), "id"));
            o.addProperty("checked", Integer.parseInt(str(r.json(), "isChecked")) == 1 ? 1 : 0);
            return ShopServer.ok(cart(s, r));
        });
        s.route("POST", "api/cart/checkedAll", r -> {
            int checked = Integer.parseInt(str(r.json(), "isChecked")) == 1 ? 1 : 0;
            for (JsonElement e : mine(s, "cart", r)) {
                e.getAsJsonObject().addProperty("checked", checked);
            }
            return ShopServer.ok(cart(s, r));
        });
        s.route("POST", "api/cart/minus", r -> {
            JsonObject o = own(s, "cart", r, str(r.json(), "id"));
            int number = o.get("number").getAsInt() - Integer.parseInt(str(r.json(), "number"));
            if (number < 1) {
                return ShopServer.fail(1, "数量不能小于1");
            }
            o.addProperty("number", number);
            return ShopServer.ok(cart(s, r));
        });
        s.route("POST", "api/cart/delete", r -> {
            String ids = str(r.json(), "ids");
            if (ids == null || ids.isEmpty()) {
                return ShopServer.fail(1, "请选择要删除的商品");
            }
            for (String id : ids.split(",")) {
                s.list("cart").remove(own(s, "cart", r, id.trim()));
            }
            return ShopServer.ok(cart(s, r));
        });
        s.route("GET", "api/cart/checkout", r -> ShopServer.ok(checkout(s, r, r.q("type"), r.q("couponId"), r.q("addressId"))));
        s.route("POST", "api/order/submit", r -> {
            JsonObject b = r.json();
            String type = str(b, "type");
            JsonObject c = checkout(s, r, type, str(b, "couponId"), str(b, "addressId"));
            JsonObject address = c.getAsJsonObject("checkedAddress");
            if (address.get("userName") == null) {
                return failWith(1, "请选择收货地址");
            }
            if (c.getAsJsonArray("checkedGoodsList").size() == 0) {
                return failWith(1, "请选择商品");
            }
            int id = s.newId();
            JsonObject order = new JsonObject();
            order.addProperty("id", id);
            order.addProperty("user_id", s.userId(r));
            order.addProperty("order_sn", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id);
            order.addProperty("order_status", 0);
            order.addProperty("is_reminder", 0);
            order.addProperty("consignee", address.get("userName").getAsString());
            order.addProperty("mobile", address.get("telNumber").getAsString());
            order.addProperty("address", address.get("full_region").getAsString() + address.get("detailInfo").getAsString());
            order.addProperty("postscript", str(b, "postscript"));
            order.addProperty("order_price", c.get("orderTotalPrice").getAsDouble());
            order.addProperty("coupon_price", c.get("couponPrice").getAsDouble());
            order.addProperty("actual_price", c.get("actualPrice").getAsDouble());
            if (c.has("checkedCoupon")) {
                order.add("coupon_id", c.getAsJsonObject("checkedCoupon").get("id"));
            }
            order.add("invoice", c.get("invoice"));
            if (c.get("invoice").isJsonObject()) {
                // the saved invoice goes with this order only: a later checkout carries none
                c.getAsJsonObject("invoice").addProperty("checked", 0);
            }
            order.addProperty("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            JsonArray goods = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("checkedGoodsList")) {
                JsonObject l = e.getAsJsonObject();
                JsonObject g = new JsonObject();
                g.addProperty("id", s.newId());
                for (String k : new String[]{"goods_id", "product_id", "lens_id", "optometry_id", "goods_name", "list_pic_url",
                        "goods_specifition_name_value", "lens_name", "lens_price", "number"}) {
                    g.add(k, l.get(k));
                }
                JsonObject sheet = l.get("optometry_id").isJsonNull() ? null : s.find("optometry", "id", l.get("optometry_id").getAsString());
                if (sheet != null) {
                    g.add("optometry", sheet.deepCopy());
                }
                g.addProperty("goods_price", l.get("retail_price").getAsDouble());
                g.addProperty("retail_price", unit(l));
                goods.add(g);
            }
            order.add("orderGoods", goods);
            s.list("orders").add(order);
            if (order.has("coupon_id")) {
                s.find("user_coupons", "id", order.get("coupon_id").getAsString()).addProperty("order_id", id);
            }
            if ("buy".equals(type)) {
                s.list("buy").remove(s.find("buy", "user_id", String.valueOf(s.userId(r))));
            } else {
                for (JsonElement e : mine(s, "cart", r)) {
                    if (e.getAsJsonObject().get("checked").getAsInt() == 1) {
                        s.list("cart").remove(e);
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("orderInfo", order);
            return ShopServer.ok(data);
        });
        s.route("GET", "api/aliPay/getAliPayOrderStr", r -> {
            JsonObject order = unpaid(s, r);
            JsonObject o = new JsonObject();
            if (order == null) {
                o.addProperty("error", 1);
                o.addProperty("errmsg", "订单不存在或已支付");
                return o;
            }
            String biz = "{\"out_trade_no\":\"" + order.get("order_sn").getAsString() + "\",\"total_amount\":\""
                    + String.format("%.2f", order.get("actual_price").getAsDouble()) + "\",\"subject\":\"JBY订单"
                    + order.get("order_sn").getAsString() + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
            // Alipay's app pay order string is signed with the merchant's RSA or RSA2 private key
            // over the sorted, URL-encoded parameters, and it also carries sign_type and
            // timestamp. This stub appends a plain MD5 of the unencoded string as sign, with no
            // sign_type or timestamp.
            String params = "app_id=jby-shop&biz_content=" + biz + "&charset=utf-8&method=alipay.trade.app.pay&version=1.0";
            o.addProperty("error", 0);
            o.addProperty("data", params + "&sign=" + md5(params));
            return o;
        });
        s.route("GET", "api/pay/appPay", r -> {
            JsonObject order = unpaid(s, r);
            if (order == null) {
                return ShopServer.fail(1, "订单不存在或已支付");
            }
            JsonObject p = new JsonObject();
            p.addProperty("appid", "YOUR_WECHAT_APP_ID");
            p.addProperty("partnerid", "jby-shop");
            // WeChat Pay's prepayid comes back from its unified order call; this stub makes one
            // from order_sn instead.
            p.addProperty("prepayid", "wx" + order.get("order_sn").getAsString());
            p.addProperty("noncestr", md5(order.get("order_sn").getAsString()).substring(0, 16));
            p.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            p.addProperty("package", "Sign=WXPay");
            // WeChat Pay signs the sorted parameters followed by &key= and the merchant's API key,
            // MD5, upper-cased; this stub hashes the sorted parameters with no key appended.
            p.addProperty("sign", md5("appid=" + p.get("appid").getAsString() + "&noncestr=" + p.get("noncestr").getAsString()
                    + "&package=Sign=WXPay&partnerid=jby-shop&prepayid=" + p.get("prepayid").getAsString()
                    + "&timestamp=" + p.get("timestamp").getAsString()).toUpperCase());
            return ShopServer.ok(p);
        });
        s.route("GET", "api/invoice/list", r -> {
            JsonObject data = new JsonObject();
            for (JsonElement e : mine(s, "invoices", r)) {
                JsonObject o = e.getAsJsonObject();
                data.add(o.get("type").getAsInt() == 1 ? "companyInvoice" : "personalInvoice", o);
            }
            return ShopServer.ok(data);
        });
        s.route("POST", "api/invoice/save", r -> {
            JsonObject b = r.json();
            int type = "1".equals(str(b, "type")) ? 1 : 0;
            JsonObject fail = new JsonObject();
            fail.addProperty("errno", 1);
            fail.add("data", new JsonObject());
            if (str(b, "name") == null || str(b, "name").trim().isEmpty()) {
                fail.addProperty("msg", "请填写发票抬头");
                return fail;
            }
            if (type == 1 && (str(b, "taxNo") == null || str(b, "taxNo").trim().isEmpty())) {
                fail.addProperty("msg", "请填写税号");
                return fail;
            }
            int user = s.userId(r);
            for (JsonElement e : mine(s, "invoices", r)) {
                if (e.getAsJsonObject().get("type").getAsInt() == type) {
                    s.list("invoices").remove(e);
                }
                e.getAsJsonObject().addProperty("checked", 0);
            }
            JsonObject inv = new JsonObject();
            inv.addProperty("id", s.newId());
            inv.addProperty("user_id", user);
            inv.addProperty("type", type);
            inv.addProperty("invoiceType", "1".equals(str(b, "invoiceType")) ? 1 : 2);
            for (String k : new String[]{"name", "taxNo", "bankName", "bankAccount", "companyAddr", "companyAccount"}) {
                inv.addProperty(k, type == 1 || k.equals("name") ? str(b, k) : null);
            }
            inv.addProperty("checked", 1);
            s.list("invoices").add(inv);
            JsonObject o = new JsonObject();
            o.addProperty("errno", 0);
            o.addProperty("msg", "");
            JsonObject data = new JsonObject();
            data.addProperty("type", type);
            o.add("data", data);
            return o;
        });
        s.route("GET", "api/address/list", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : mine(s, "addresses", r)) {
                list.add(withRegion(e.getAsJsonObject()));
            }
            return ShopServer.ok(list);
        });
        s.route("GET", "api/address/detail", r -> ShopServer.ok(withRegion(own(s, "addresses", r, r.q("id")))));
        s.route("POST", "api/address/save", r -> {
            JsonObject b = r.json();
            String telNumber = str(b, "telNumber");
            if (str(b, "userName") == null || telNumber == null || !telNumber.matches("\\d{11}") || str(b, "detailInfo") == null) {
                return ShopServer.fail(1, "地址信息不完整");
            }
            JsonObject a;
            if (str(b, "id") != null && !str(b, "id").isEmpty() && !str(b, "id").equals("0")) {
                a = own(s, "addresses", r, str(b, "id"));
            } else {
                if (str(b, "provinceName") == null) {
                    return ShopServer.fail(1, "所在地区不能为空");
                }
                a = new JsonObject();
                a.addProperty("id", s.newId());
                a.addProperty("user_id", s.userId(r));
                s.list("addresses").add(a);
            }
            for (String k : new String[]{"userName", "telNumber", "provinceName", "cityName", "countyName", "detailInfo"}) {
                if (str(b, k) != null) {
                    a.addProperty(k, str(b, k));
                }
            }
            int isDefault = "1".equals(str(b, "is_default")) ? 1 : 0;
            if (isDefault == 1) {
                setDefault(s, r, a);
            } else {
                a.addProperty("is_default", 0);
            }
            return ShopServer.ok(a.get("id"));
        });
        s.route("POST", "api/address/default", r -> {
            setDefault(s, r, own(s, "addresses", r, str(r.json(), "id")));
            return ShopServer.ok(new JsonObject());
        });
        s.route("POST", "api/address/delete", r -> {
            s.list("addresses").remove(own(s, "addresses", r, str(r.json(), "id")));
            return ShopServer.ok(new JsonObject());
        });
    }

    /** The cart or buy-now line that the body of cart/add or buy/add asks for. */
    private static JsonObject line(ShopServer s, ShopServer.Req r) {
        JsonObject b = r.json();
        JsonObject product = s.find("products", "id", str(b, "goodsProductId"));
        if (product == null) {
            throw new ShopServer.Refusal(1, "商品已下架");
        }
        JsonObject goods = s.find("goods", "id", product.get("goods_id").getAsString());
        JsonObject line = new JsonObject();
        line.addProperty("user_id", s.userId(r));
        line.add("goods_id", product.get("goods_id"));
        line.add("product_id", product.get("id"));
        line.addProperty("goods_name", goods == null ? null : goods.get("name").getAsString());
        line.add("list_pic_url", product.has("list_pic_url") ? product.get("list_pic_url") : goods == null ? JsonNull.INSTANCE : goods.get("list_pic_url"));
        line.add("goods_specifition_name_value", product.get("goods_speci_value"));
        line.addProperty("retail_price", product.get("retail_price").getAsDouble());
        String lensId = str(b, "lensProductId");
        JsonObject lens = lensId == null || lensId.isEmpty() ? null : s.find("lenses", "id", lensId);
        if (lensId != null && !lensId.isEmpty() && lens == null) {
            throw new ShopServer.Refusal(1, "镜片已下架");
        }
        line.add("lens_id", lens == null ? JsonNull.INSTANCE : lens.get("id"));
        line.add("lens_name", lens == null ? JsonNull.INSTANCE : lens.get("goods_specification_value"));
        line.add("lens_price", lens == null ? JsonNull.INSTANCE : lens.get("retail_price"));
        String optometry = str(b, "optometryId");
        line.addProperty("optometry_id", optometry == null || optometry.isEmpty() ? null : optometry);
        line.addProperty("number", Integer.parseInt(str(b, "number")));
        line.addProperty("checked", 1);
        return line;
    }

    /** 400 when the product has a stock count below number. */
    private static void stock(ShopServer s, JsonObject line, int number) {
        JsonObject product = s.find("products", "id", line.get("product_id").getAsString());
        if (product.has("goods_number") && product.get("goods_number").getAsInt() < number) {
            throw new ShopServer.Refusal(400, "库存不足");
        }
    }

    /** Frame plus lens price of one piece of a line. */
    private static double unit(JsonObject line) {
        return line.get("retail_price").getAsDouble() + (line.get("lens_price").isJsonNull() ? 0 : line.get("lens_price").getAsDouble());
    }

    /** {cartList, cartTotal} of the user's cart. */
    private static JsonObject cart(ShopServer s, ShopServer.Req r) {
        JsonArray list = mine(s, "cart", r);
        int count = 0;
        int checkedCount = 0;
        double amount = 0;
        double checkedAmount = 0;
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            int n = o.get("number").getAsInt();
            count += n;
            amount += n * unit(o);
            if (o.get("checked").getAsInt() == 1) {
                checkedCount += n;
                checkedAmount += n * unit(o);
            }
        }
        JsonObject total = new JsonObject();
        total.addProperty("goodsCount", count);
        total.addProperty("goodsAmount", round(amount));
        total.addProperty("checkedGoodsCount", checkedCount);
        total.addProperty("checkedGoodsAmount", round(checkedAmount));
        JsonObject data = new JsonObject();
        data.add("cartList", list);
        data.add("cartTotal", total);
        return data;
    }

    /** Lines (checked cart lines, or the buy-now line), address, coupons and prices of an order to be. */
    private static JsonObject checkout(ShopServer s, ShopServer.Req r, String type, String couponId, String addressId) throws Exception {
        int user = s.userId(r);
        JsonArray lines = new JsonArray();
        if ("buy".equals(type)) {
            JsonObject buy = s.find("buy", "user_id", String.valueOf(user));
            if (buy != null) {
                lines.add(buy);
            }
        } else {
            for (JsonElement e : mine(s, "cart", r)) {
                if (e.getAsJsonObject().get("checked").getAsInt() == 1) {
                    lines.add(e);
                }
            }
        }
        double goodsTotal = 0;
        for (JsonElement e : lines) {
            goodsTotal += e.getAsJsonObject().get("number").getAsInt() * unit(e.getAsJsonObject());
        }
        JsonObject address = null;
        for (JsonElement e : mine(s, "addresses", r)) {
            JsonObject a = e.getAsJsonObject();
            if (addressId != null && a.get("id").getAsString().equals(addressId)) {
                address = a;
                break;
            }
            if (address == null || a.get("is_default").getAsInt() == 1 && address.get("is_default").getAsInt() == 0) {
                address = a;
            }
        }
        long now = System.currentTimeMillis();
        JsonArray coupons = new JsonArray();
        JsonObject checked = null;
        for (JsonElement e : s.list("user_coupons")) {
            JsonObject held = e.getAsJsonObject();
            JsonObject c = s.find("coupons", "id", held.get("coupon_id").getAsString());
            long start = stamp(c.get("use_start_date").getAsString());
            long end = stamp(c.get("use_end_date").getAsString());
            if (held.get("user_id").getAsInt() != user || held.has("order_id") && held.get("order_id").getAsInt() != 0
                    || now < start || now > end || goodsTotal < c.get("min_goods_amount").getAsDouble()) {
                continue;
            }
            JsonObject vo = c.deepCopy();
            vo.add("id", held.get("id"));
            vo.addProperty("use_start_date", start);
            vo.addProperty("use_end_date", end);
            coupons.add(vo);
            if (held.get("id").getAsString().equals(couponId)) {
                checked = vo;
            }
        }
        double couponPrice = 0;
        if (checked != null) {
            couponPrice = checked.get("coupon_type").getAsInt() == 1
                    ? goodsTotal - round(goodsTotal * checked.get("discount").getAsDouble() / 10)
                    : Math.min(goodsTotal, checked.get("type_money").getAsDouble());
        }
        JsonObject invoice = null;
        for (JsonElement e : mine(s, "invoices", r)) {
            if (e.getAsJsonObject().get("checked").getAsInt() == 1) {
                invoice = e.getAsJsonObject();
            }
        }
        JsonObject data = new JsonObject();
        data.add("checkedGoodsList", lines);
        JsonObject none = new JsonObject();
        none.addProperty("id", 0);
        data.add("checkedAddress", address == null ? none : withRegion(address));
        data.add("couponVoList", coupons);
        if (checked != null) {
            data.add("checkedCoupon", checked);
        }
        data.add("invoice", invoice == null ? JsonNull.INSTANCE : invoice);
        data.addProperty("goodsTotalPrice", round(goodsTotal));
        data.addProperty("freightPrice", 0);
        data.addProperty("couponPrice", round(couponPrice));
        data.addProperty("orderTotalPrice", round(goodsTotal));
        data.addProperty("actualPrice", round(goodsTotal - couponPrice));
        return data;
    }

    /** The user's unpaid order named by the orderId query, or null. */
    private static JsonObject unpaid(ShopServer s, ShopServer.Req r) {
        JsonObject order = s.find("orders", "id", r.q("orderId"));
        if (order == null || order.get("user_id").getAsInt() != s.userId(r) || order.get("order_status").getAsInt() != 0) {
            return null;
        }
        return order;
    }

    private static void setDefault(ShopServer s, ShopServer.Req r, JsonObject address) {
        for (JsonElement e : mine(s, "addresses", r)) {
            e.getAsJsonObject().addProperty("is_default", 0);
        }
        address.addProperty("is_default", 1);
    }

    private static JsonObject withRegion(JsonObject a) {
        JsonObject o = a.deepCopy();
        o.addProperty("full_region", a.get("provinceName").getAsString() + a.get("cityName").getAsString() + a.get("countyName").getAsString());
        return o;
    }

    /** The user's objects of list key (the same objects, in a new array). */
    private static JsonArray mine(ShopServer s, String key, ShopServer.Req r) {
        int user = s.userId(r);
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list(key)) {
            if (e.getAsJsonObject().get("user_id").getAsInt() == user) {
                out.add(e);
            }
        }
        return out;
    }

    /** The user's object of list key with this id, or a refusal. */
    private static JsonObject own(ShopServer s, String key, ShopServer.Req r, String id) {
        JsonObject o = id == null ? null : s.find(key, "id", id);
        if (o == null || o.get("user_id").getAsInt() != s.userId(r)) {
            throw new ShopServer.Refusal(1, "记录不存在");
        }
        return o;
    }

    /** A refusal that carries an empty data object (the app reads errmsg only when data is there). */
    private static JsonObject failWith(int errno, String errmsg) {
        JsonObject o = ShopServer.fail(errno, errmsg);
        o.add("data", new JsonObject());
        return o;
    }

    private static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    private static long stamp(String date) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime();
    }

    private static String md5(String text) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }
}
