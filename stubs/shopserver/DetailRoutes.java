package shopserver;

import static shopserver.ShopServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Part of the stand-in shop server (see ShopServer): the endpoints of the app's product detail,
 * comment and collection screens.
 *
 * Data keys: reads "goods" and "users"; "products" (SKUs of a goods: id, goods_id,
 * goods_speci_value = its attribute values joined by ";", retail_price, market_price,
 * goods_number, list_pic_url, model), "goods_detail" (per goods id: "attributes" = the attribute
 * names in the order of goods_speci_value, "gallery" = picture URLs), "lenses" (id,
 * goods_specification_value, retail_price, brand_id, spec_ids), "specifications" (groups: name,
 * list of {id, value}), "brands" (id, name), "comments" (user_id, type_id, value_id = goods id,
 * content, add_time, pic_list), "collects" (id, user_id, type_id, value_id = goods id, add_time).
 * Lens price ranges (the "price" parameter): "1" below 300, "2" 300 to 600, "3" 600 to 1000,
 * "4" 1000 and above; "" is any price.
 */
class DetailRoutes {

    static void register(ShopServer s) {
        s.route("GET", "api/goods/detail", r -> {
            JsonObject goods = s.find("goods", "id", String.valueOf(r.q("goodsId")));
            if (goods == null) {
                return ShopServer.fail(1, "商品不存在");
            }
            return ShopServer.ok(detail(s, r, goods));
        });
        s.route("GET", "api/comment/list", r -> {
            JsonArray all = comments(s, r.q("typeId"), r.q("valueId"), "1".equals(r.q("showType")));
            int page = r.q("page") == null ? 1 : Integer.parseInt(r.q("page"));
            int size = r.q("size") == null ? all.size() : Integer.parseInt(r.q("size"));
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
                out.add(all.get(i));
            }
            return ShopServer.ok(out);
        });
        s.route("POST", "api/comment/post", r -> {
            int user = s.userId(r);
            JsonObject b = r.json();
            String content = str(b, "content");
            if (content == null || content.trim().isEmpty()) {
                return ShopServer.fail(1, "请填写评价内容");
            }
            String valueId = str(b, "valueId");
            String orderId = str(b, "orderId");
            JsonObject order = orderId == null ? null : s.find("orders", "id", orderId);
            if (order != null && order.get("user_id").getAsInt() != user) {
                order = null;
            }
            if (order != null && order.has("orderGoods")) {
                // The app sends the order's goods line as valueId: the comment is on its goods.
                for (JsonElement e : order.getAsJsonArray("orderGoods")) {
                    JsonObject line = e.getAsJsonObject();
                    if (line.get("id").getAsString().equals(valueId)) {
                        valueId = line.get("goods_id").getAsString();
                    }
                }
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", s.newId());
            c.addProperty("user_id", user);
            c.addProperty("type_id", b.has("typeId") ? b.get("typeId").getAsInt() : 0);
            c.addProperty("value_id", Integer.parseInt(valueId));
            c.addProperty("content", content);
            c.addProperty("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            c.add("pic_list", b.has("picList") ? b.get("picList") : new JsonArray());
            s.list("comments").add(c);
            if (order != null && order.get("order_status").getAsInt() == 301) {
                order.addProperty("order_status", 101);
            }
            return ShopServer.ok(new JsonObject());
        });
        s.route("POST", "api/collect/addordelete", r -> {
            int user = s.userId(r);
            String goodsId = str(r.json(), "goodsId");
            JsonObject found = collect(s, user, goodsId);
            JsonObject data = new JsonObject();
            if (found != null) {
                s.list("collects").remove(found);
                data.addProperty("type", "delete");
            } else {
                JsonObject c = new JsonObject();
                c.addProperty("id", s.newId());
                c.addProperty("user_id", user);
                c.addProperty("type_id", 0);
                c.addProperty("value_id", Integer.parseInt(goodsId));
                c.addProperty("add_time", System.currentTimeMillis() / 1000);
                s.list("collects").add(c);
                data.addProperty("type", "add");
            }
            return ShopServer.ok(data);
        });
        s.route("GET", "api/collect/list", r -> {
            int user = s.userId(r);
            String categoryId = r.q("categoryId");
            boolean inStock = "1".equals(r.q("isStock"));
            JsonArray out = new JsonArray();
            JsonArray collects = s.list("collects");
            for (int i = collects.size() - 1; i >= 0; i--) {
                JsonObject c = collects.get(i).getAsJsonObject();
                JsonObject goods = s.find("goods", "id", c.get("value_id").getAsString());
                if (c.get("user_id").getAsInt() != user || goods == null
                        || categoryId != null && !categoryId.isEmpty() && !categoryId.equals("0")
                        && !categoryId.equals(str(goods, "category_id"))
                        || inStock && num(goods, "goods_number") <= 0) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.add("id", c.get("id"));
                o.add("value_id", c.get("value_id"));
                o.add("name", goods.get("name"));
                o.addProperty("retail_price", String.format("¥%.2f", num(goods, "retail_price")));
                o.add("list_pic_url", goods.get("list_pic_url"));
                out.add(o);
            }
            return ShopServer.ok(out);
        });
        s.route("POST", "api/collect/deleteBatch", r -> {
            int user = s.userId(r);
            String ids = str(r.json(), "ids");
            int n = 0;
            for (String id : (ids == null ? "" : ids).split(",")) {
                JsonObject c = id.trim().isEmpty() ? null : s.find("collects", "id", id.trim());
                if (c != null && c.get("user_id").getAsInt() == user) {
                    s.list("collects").remove(c);
                    n++;
                }
            }
            return ShopServer.ok("已删除" + n + "件收藏");
        });
        s.route("GET", "api/specification/list", r -> {
            List<JsonObject> lenses = lenses(s, null, null, r.q("price"));
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("specifications")) {
                JsonObject group = e.getAsJsonObject();
                if (r.q("type") != null && group.has("type") && !r.q("type").equals(str(group, "type"))) {
                    continue;
                }
                JsonArray values = new JsonArray();
                for (JsonElement v : group.getAsJsonArray("list")) {
                    if (!lenses(lenses, v.getAsJsonObject().get("id").getAsString(), null).isEmpty()) {
                        values.add(v);
                    }
                }
                JsonObject o = new JsonObject();
                o.add("name", group.get("name"));
                o.add("list", values);
                out.add(o);
            }
            return ShopServer.ok(out);
        });
        s.route("GET", "api/brand/list", r -> {
            List<JsonObject> lenses = lenses(s, null, null, r.q("price"));
            JsonArray brands = s.list("brands");
            int page = r.q("page") == null ? 1 : Integer.parseInt(r.q("page"));
            int size = r.q("size") == null ? brands.size() : Integer.parseInt(r.q("size"));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < brands.size() && i < page * size; i++) {
                JsonObject b = brands.get(i).getAsJsonObject().deepCopy();
                b.addProperty("is_gray", lenses(lenses, null, b.get("id").getAsString()).isEmpty() ? 1 : 0);
                list.add(b);
            }
            JsonObject data = new JsonObject();
            data.add("data", list);
            data.addProperty("count", brands.size());
            return ShopServer.ok(data);
        });
        s.route("GET", "api/goods/lens", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject l : lenses(s, r.q("specs"), r.q("brandId"), r.q("price"))) {
                out.add(l);
            }
            // LensModel reads its status as "error".
            JsonObject answer = ShopServer.ok(out);
            answer.addProperty("error", 0);
            return answer;
        });
    }

    private static JsonObject detail(ShopServer s, ShopServer.Req r, JsonObject goods) {
        String goodsId = goods.get("id").getAsString();
        JsonObject more = s.data.has("goods_detail") && s.data.getAsJsonObject("goods_detail").has(goodsId)
                ? s.data.getAsJsonObject("goods_detail").getAsJsonObject(goodsId) : new JsonObject();
        JsonObject info = new JsonObject();
        for (String k : new String[]{"id", "name", "list_pic_url", "market_price", "retail_price", "has_ar",
                "goods_number", "sell_volume", "has_lens", "goods_desc"}) {
            info.add(k, goods.get(k));
        }
        JsonArray gallery = new JsonArray();
        JsonArray pictures = more.has("gallery") ? more.getAsJsonArray("gallery") : new JsonArray();
        if (pictures.size() == 0) {
            pictures.add(goods.get("list_pic_url"));
        }
        for (JsonElement p : pictures) {
            JsonObject g = new JsonObject();
            g.add("img_url", p);
            gallery.add(g);
        }
        JsonArray names = more.has("attributes") ? more.getAsJsonArray("attributes") : new JsonArray();
        JsonArray products = new JsonArray();
        JsonArray stockGoods = new JsonArray();
        List<Set<String>> values = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            values.add(new LinkedHashSet<String>());
        }
        for (JsonElement e : s.list("products")) {
            JsonObject p = e.getAsJsonObject();
            if (!p.get("goods_id").getAsString().equals(goodsId)) {
                continue;
            }
            p = p.deepCopy();
            if (p.has("model") && !p.get("model").getAsString().startsWith("http")) {
                p.addProperty("model", s.getUrl() + p.get("model").getAsString());
            }
            products.add(p);
            JsonArray goodsInfo = new JsonArray();
            String[] tabs = p.get("goods_speci_value").getAsString().split(";");
            for (int i = 0; i < tabs.length && i < names.size(); i++) {
                values.get(i).add(tabs[i]);
                JsonObject t = new JsonObject();
                t.addProperty("tabValue", tabs[i]);
                goodsInfo.add(t);
            }
            JsonObject stock = new JsonObject();
            stock.add("goodsID", p.get("id"));
            stock.add("goodsInfo", goodsInfo);
            stockGoods.add(stock);
        }
        JsonArray attributes = new JsonArray();
        for (int i = 0; i < names.size(); i++) {
            JsonObject a = new JsonObject();
            a.add("tabName", names.get(i));
            JsonArray items = new JsonArray();
            for (String v : values.get(i)) {
                items.add(v);
            }
            a.add("attributesItem", items);
            attributes.add(a);
        }
        JsonObject attrs = new JsonObject();
        attrs.add("attributes", attributes);
        attrs.add("stockGoods", stockGoods);
        // The detail shows the two newest comments; the comment list shows them all.
        JsonArray all = comments(s, "0", goodsId, false);
        JsonArray comment = new JsonArray();
        for (int i = 0; i < all.size() && i < 2; i++) {
            comment.add(all.get(i));
        }
        Integer user = r.token == null ? null : s.tokens.get(r.token);
        JsonObject data = new JsonObject();
        data.add("info", info);
        data.add("gallery", gallery);
        data.add("attrList", attributes);
        data.addProperty("userHasCollect", user != null && collect(s, user, goodsId) != null ? 1 : 0);
        data.add("comment", comment);
        data.add("productList", products);
        data.add("goodsAttrsBean", attrs);
        return data;
    }

    /** The comments on one goods, newest first, with their writer's nickname and avatar. */
    private static JsonArray comments(ShopServer s, String typeId, String valueId, boolean withPictures) {
        JsonArray out = new JsonArray();
        JsonArray all = s.list("comments");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject c = all.get(i).getAsJsonObject();
            if (!c.get("value_id").getAsString().equals(valueId)
                    || typeId != null && !typeId.isEmpty() && !c.get("type_id").getAsString().equals(typeId)
                    || withPictures && c.getAsJsonArray("pic_list").size() == 0) {
                continue;
            }
            JsonObject o = c.deepCopy();
            JsonObject user = s.find("users", "id", c.get("user_id").getAsString());
            o.add("nickname", user == null ? null : user.get("nickname"));
            o.add("avatar", user == null ? null : user.get("avatar"));
            out.add(o);
        }
        return out;
    }

    private static JsonObject collect(ShopServer s, int user, String goodsId) {
        for (JsonElement e : s.list("collects")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("user_id").getAsInt() == user && c.get("value_id").getAsString().equals(goodsId)) {
                return c;
            }
        }
        return null;
    }

    /** The lenses of a price range ("" or null: any). */
    private static List<JsonObject> lenses(ShopServer s, String specs, String brandId, String price) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("lenses")) {
            JsonObject l = e.getAsJsonObject();
            if (price == null || price.isEmpty() || price.equals(priceRange(l.get("retail_price").getAsDouble()))) {
                out.add(l);
            }
        }
        return lenses(out, specs, brandId);
    }

    /** Those of the lenses with the spec value and of the brand ("", "0" or null: any). */
    private static List<JsonObject> lenses(List<JsonObject> from, String specs, String brandId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : from) {
            boolean spec = specs == null || specs.isEmpty() || specs.equals("0");
            for (JsonElement id : l.getAsJsonArray("spec_ids")) {
                spec |= id.getAsString().equals(specs);
            }
            if (spec && (brandId == null || brandId.isEmpty() || brandId.equals("0") || brandId.equals(str(l, "brand_id")))) {
                out.add(l);
            }
        }
        return out;
    }

    static String priceRange(double price) {
        return price < 300 ? "1" : price < 600 ? "2" : price < 1000 ? "3" : "4";
    }

    private static double num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsDouble() : 0;
    }
}
