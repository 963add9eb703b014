package shopserver;

import static shopserver.ShopServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.Objects;

/**
 * Part of the stand-in shop server (see ShopServer): the endpoints of the app's optics screens:
 * optometry sheets (type "0" entered by the user, type "1" made by an optometrist on a home visit)
 * and home-visit appointments with their time slots.
 *
 * Data keys: "optometry" (sheets and appointments, field user_id; optometryStatus 1 to be assigned,
 * 2 to visit, 3 visit under way, 4 done, 5 cancelled; an own sheet or a done visit is complete);
 * "optometrists" (id, name, longi, lat); "bookingSlots" (the times of a day), "slotCapacity" (visits
 * per slot), "serviceAreas"; read: "addresses".
 */
class OpticsRoutes {

    private static final String[] VALUES = {"leftSph", "leftCyl", "leftAx", "leftD", "leftJz",
            "rightSph", "rightCyl", "rightAx", "rightD", "rightJz", "ipd", "bookingName"};

    static void register(ShopServer s) {
        s.route("GET", "api/optometryorder/list", r -> {
            int user = s.userId(r);
            String type = r.q("type") == null ? "" : r.q("type");
            String complete = r.q("isComplete") == null ? "" : r.q("isComplete");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("optometry")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("user_id").getAsInt() == user && (type.isEmpty() || type.equals(o.get("type").getAsString()))
                        && (complete.isEmpty() || complete.equals(complete(o) ? "1" : "0"))) {
                    out.add(o);
                }
            }
            return ShopServer.ok(out);
        });
        s.route("POST", "api/optometryorder/save", r -> {
            int user = s.userId(r);
            JsonObject in = r.json();
            if (Objects.toString(str(in, "bookingName"), "").isEmpty()) {
                return ShopServer.fail(1, "请输入姓名");
            }
            if (in.has("type") && in.get("type").getAsInt() == 1) {
                return book(s, user, in);
            }
            JsonObject sheet;
            if (in.has("id") && in.get("id").getAsInt() != 0) {
                sheet = own(s, user, in.get("id").getAsString());
                if (!sheet.get("type").getAsString().equals("0")) {
                    return ShopServer.fail(1, "只能修改自主验光单");
                }
            } else {
                sheet = record(s, user, "0");
                sheet.addProperty("optometryStatus", 4);
                sheet.addProperty("finishTime", sheet.get("createTime").getAsString());
                s.list("optometry").add(sheet);
            }
            for (String key : VALUES) {
                sheet.addProperty(key, Objects.toString(str(in, key), ""));
            }
            return ShopServer.ok(sheet);
        });
        s.route("POST", "api/optometryorder/delete", r -> {
            JsonObject sheet = own(s, s.userId(r), str(r.json(), "id"));
            if (!sheet.get("type").getAsString().equals("0")) {
                return ShopServer.fail(1, "只能删除自主验光单");
            }
            s.list("optometry").remove(sheet);
            return ShopServer.ok("");
        });
        s.route("POST", "api/optometryorder/reminder", r -> {
            JsonObject visit = own(s, s.userId(r), str(r.json(), "id"));
            int status = visit.get("optometryStatus").getAsInt();
            if (!visit.get("type").getAsString().equals("1") || status < 1 || status > 3) {
                return ShopServer.fail(1, "该预约不能催单");
            }
            if ("1".equals(str(visit, "isReminder"))) {
                return ShopServer.fail(1, "已催单");
            }
            visit.addProperty("isReminder", "1");
            return ShopServer.ok("");
        });
        s.route("POST", "api/optometryorder/position", r -> {
            JsonObject visit = own(s, s.userId(r), str(r.json(), "id"));
            JsonObject optometrist = visit.has("sysUserId") ? s.find("optometrists", "id", visit.get("sysUserId").getAsString()) : null;
            if (visit.get("optometryStatus").getAsInt() != 3 || optometrist == null) {
                return ShopServer.fail(1, "验光师尚未出发");
            }
            JsonObject at = new JsonObject();
            at.addProperty("longi", optometrist.get("longi").getAsString());
            at.addProperty("lat", optometrist.get("lat").getAsString());
            return ShopServer.ok(at);
        });
        s.route("GET", "api/optometrybooking/list", r -> {
            s.userId(r);
            JsonArray out = new JsonArray();
            String date = r.q("booking_date");
            if (!LocalDate.parse(date).isBefore(LocalDate.now())) {
                for (JsonElement slot : s.list("bookingSlots")) {
                    JsonObject o = new JsonObject();
                    o.addProperty("bookingTime", slot.getAsString());
                    o.addProperty("surplus", surplus(s, date + " " + slot.getAsString()));
                    out.add(o);
                }
            }
            return ShopServer.ok(out);
        });
        s.route("POST", "api/servicearea/queryArea", r -> {
            StringBuilder areas = new StringBuilder();
            for (JsonElement e : s.list("serviceAreas")) {
                areas.append(areas.length() == 0 ? "" : "、").append(e.getAsString());
            }
            return ShopServer.ok(areas.toString());
        });
    }

    /** A home visit at one of the user's addresses, in a slot of a day from today on that is not full. */
    private static JsonElement book(ShopServer s, int user, JsonObject in) {
        JsonObject address = s.find("addresses", "id", str(in, "addressId"));
        if (address == null || address.get("user_id").getAsInt() != user) {
            return ShopServer.fail(1, "请先选择地址");
        }
        String time = Objects.toString(str(in, "bookingTime"), "");
        int space = time.indexOf(' ');
        boolean slot = false;
        for (JsonElement e : s.list("bookingSlots")) {
            slot |= space > 0 && e.getAsString().equals(time.substring(space + 1));
        }
        if (!slot || LocalDate.parse(time.substring(0, space)).isBefore(LocalDate.now())) {
            return ShopServer.fail(1, "请选择服务时间");
        }
        if (surplus(s, time) <= 0) {
            return ShopServer.fail(1, "该时段已约满");
        }
        JsonObject visit = record(s, user, "1");
        visit.addProperty("optometryStatus", 1);
        visit.addProperty("isReminder", "0");
        visit.addProperty("bookingName", str(in, "bookingName"));
        visit.addProperty("bookingTime", time);
        visit.addProperty("serviceType", Objects.toString(str(in, "serviceType"), ""));
        visit.addProperty("address_id", address.get("id").getAsInt());
        visit.addProperty("mobile", Objects.toString(str(address, "telNumber"), ""));
        visit.addProperty("province", Objects.toString(str(address, "provinceName"), ""));
        visit.addProperty("city", Objects.toString(str(address, "cityName"), ""));
        visit.addProperty("district", Objects.toString(str(address, "countyName"), ""));
        visit.addProperty("addr", Objects.toString(str(address, "detailInfo"), ""));
        s.list("optometry").add(visit);
        return ShopServer.ok(visit);
    }

    private static JsonObject record(ShopServer s, int user, String type) {
        int id = s.newId();
        Date now = new Date();
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("user_id", user);
        o.addProperty("type", type);
        o.addProperty("orderNo", "YG" + new SimpleDateFormat("yyyyMMdd").format(now) + id);
        o.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        return o;
    }

    private static boolean complete(JsonObject o) {
        return o.get("type").getAsString().equals("0") || o.get("optometryStatus").getAsInt() == 4;
    }

    /** Visits that may still be booked at time ("yyyy-MM-dd HH:mm-HH:mm"). */
    private static int surplus(ShopServer s, String time) {
        int left = s.data.get("slotCapacity").getAsInt();
        for (JsonElement e : s.list("optometry")) {
            JsonObject o = e.getAsJsonObject();
            if (time.equals(str(o, "bookingTime")) && o.get("optometryStatus").getAsInt() != 5) {
                left--;
            }
        }
        return left;
    }

    private static JsonObject own(ShopServer s, int user, String id) {
        JsonObject o = s.find("optometry", "id", id);
        if (o == null || o.get("user_id").getAsInt() != user) {
            throw new ShopServer.Refusal(1, "验光单不存在");
        }
        return o;
    }
}
