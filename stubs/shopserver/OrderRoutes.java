package shopserver;

import static shopserver.ShopServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Part of the stand-in shop server (see ShopServer): the endpoints of the app's order screens
 * (lists by status, detail, cancel / refund / after-sale, remind, confirm receipt, logistics),
 * picture upload, and the user's coupons (list by type, redeem a code).
 * Orders live under "orders" (CartRoutes' order/submit adds them), coupon kinds under "coupons",
 * the coupons each user holds under "user_coupons", uploaded files under "uploads".
 */
class OrderRoutes {

    /** order_status -> the text the screens show. */
    static final Map<Integer, String> STATUS_TEXT = new HashMap<>();

    static {
        STATUS_TEXT.put(0, "待付款");
        STATUS_TEXT.put(101, "已完成");
        STATUS_TEXT.put(102, "已取消");
        STATUS_TEXT.put(201, "待发货");
        STATUS_TEXT.put(202, "退款中");
        STATUS_TEXT.put(300, "待收货");
        STATUS_TEXT.put(301, "待评价");
        STATUS_TEXT.put(401, "售后中");
    }

    static void register(ShopServer s) {
        s.route("GET", "api/order/list", req -> {
            int uid = s.userId(req);
            int status = Integer.parseInt(req.q("orderStatus"));
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.list("orders")) {
                JsonObject o = e.getAsJsonObject();
                int st = o.get("order_status").getAsInt();
                // the to-ship tab also holds the orders whose refund is under way
                if (o.get("user_id").getAsInt() == uid && (st == status || (status == 201 && st == 202))) {
                    JsonObject row = info(o);
                    row.add("orderGoodsList", o.get("orderGoods"));
                    rows.add(row);
                }
            }
            JsonObject page = new JsonObject();
            page.addProperty("count", rows.size());
            page.add("data", rows);
            return ShopServer.ok(page);
        });
        s.route("GET", "api/order/detail", req -> {
            JsonObject o = order(s, req, req.q("orderId"));
            JsonObject d = new JsonObject();
            d.add("orderInfo", info(o));
            d.add("orderGoods", o.get("orderGoods"));
            d.add("shippingList", o.has("shippingList") ? o.get("shippingList") : JsonNull.INSTANCE);
            return ShopServer.ok(d);
        });
        s.route("POST", "api/order/cancelOrder", req -> {
            JsonObject body = req.json();
            JsonObject o = order(s, req, str(body, "orderId"));
            int st = o.get("order_status").getAsInt();
            String msg;
            if (st == 0) {
                o.addProperty("order_status", 102);
                msg = "订单已取消";
            } else if (st == 201) {
                o.addProperty("order_status", 202);
                msg = "退款申请已提交";
            } else if (st == 300 || st == 301 || st == 101) {
                o.addProperty("order_status", 401);
                msg = "售后申请已提交";
            } else {
                throw new ShopServer.Refusal(400, "该订单不能取消");
            }
            if (st != 0) {
                o.addProperty("refundReason", Objects.toString(str(body, "refundReason"), ""));
                o.addProperty("refundVoucher", Objects.toString(str(body, "refundVoucher"), ""));
            }
            return ShopServer.ok(msg);
        });
        s.route("POST", "api/order/reminderOrder", req -> {
            JsonObject o = order(s, req, str(req.json(), "orderId"));
            if (o.get("order_status").getAsInt() != 201) {
                throw new ShopServer.Refusal(400, "订单不是待发货状态");
            }
            if (o.get("is_reminder").getAsInt() == 1) {
                throw new ShopServer.Refusal(400, "已经提醒过卖家了");
            }
            o.addProperty("is_reminder", 1);
            return ShopServer.ok("已提醒卖家发货");
        });
        s.route("POST", "api/order/confirmOrder", req -> {
            JsonObject o = order(s, req, str(req.json(), "orderId"));
            if (o.get("order_status").getAsInt() != 300) {
                throw new ShopServer.Refusal(400, "订单不是待收货状态");
            }
            o.addProperty("order_status", 301);
            return ShopServer.ok("确认收货成功");
        });
        s.route("GET", "api/order/kuaidi", req -> {
            JsonObject o = order(s, req, req.q("orderId"));
            JsonObject d = new JsonObject();
            d.add("shippingList", o.has("shippingList") ? o.get("shippingList") : JsonNull.INSTANCE);
            return ShopServer.ok(d);
        });
        s.route("POST", "api/upload/upload", req -> {
            int uid = s.userId(req);
            if (req.files.isEmpty()) {
                throw new ShopServer.Refusal(400, "请选择文件");
            }
            Map.Entry<String, byte[]> f = req.files.entrySet().iterator().next();
            String url = s.getUrl() + "upload/" + s.newId() + "_" + f.getKey();
            JsonObject file = new JsonObject();
            file.addProperty("url", url);
            file.addProperty("user_id", uid);
            file.addProperty("name", f.getKey());
            file.addProperty("size", f.getValue().length);
            file.addProperty("content", Base64.getEncoder().encodeToString(f.getValue()));
            s.list("uploads").add(file);
            return ShopServer.ok(url);
        });
        s.route("GET", "api/coupon/list", req -> {
            int uid = s.userId(req);
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.list("user_coupons")) {
                JsonObject uc = e.getAsJsonObject();
                JsonObject kind = s.find("coupons", "id", uc.get("coupon_id").getAsString());
                if (uc.get("user_id").getAsInt() == uid && uc.get("order_id").getAsInt() == 0
                        && kind.get("type").getAsString().equals(req.q("type"))) {
                    JsonObject row = kind.deepCopy();
                    row.remove("coupon_sn");
                    row.addProperty("id", uc.get("id").getAsInt());
                    rows.add(row);
                }
            }
            return ShopServer.ok(rows);
        });
        s.route("POST", "api/coupon/exchange", req -> {
            int uid = s.userId(req);
            String code = Objects.toString(str(req.json(), "coupon_sn"), "");
            JsonObject kind = code.isEmpty() ? null : s.find("coupons", "coupon_sn", code);
            if (kind == null) {
                throw new ShopServer.Refusal(400, "兑换码不存在");
            }
            for (JsonElement e : s.list("user_coupons")) {
                JsonObject uc = e.getAsJsonObject();
                if (uc.get("user_id").getAsInt() == uid && uc.get("coupon_id").getAsInt() == kind.get("id").getAsInt()) {
                    throw new ShopServer.Refusal(400, "该兑换码已使用");
                }
            }
            JsonObject uc = new JsonObject();
            uc.addProperty("id", s.newId());
            uc.addProperty("user_id", uid);
            uc.addProperty("coupon_id", kind.get("id").getAsInt());
            uc.addProperty("order_id", 0);
            s.list("user_coupons").add(uc);
            return ShopServer.ok("兑换成功");
        });
    }

    /** The logged-in user's order of that id, or a refusal. */
    private static JsonObject order(ShopServer s, ShopServer.Req req, String id) {
        int uid = s.userId(req);
        JsonObject o = id == null ? null : s.find("orders", "id", id);
        if (o == null || o.get("user_id").getAsInt() != uid) {
            throw new ShopServer.Refusal(400, "订单不存在");
        }
        return o;
    }

    /** The order's own fields, with its status text, without goods and trace. */
    private static JsonObject info(JsonObject o) {
        JsonObject i = o.deepCopy();
        i.remove("orderGoods");
        i.remove("shippingList");
        i.addProperty("order_status_text", STATUS_TEXT.get(o.get("order_status").getAsInt()));
        return i;
    }
}
