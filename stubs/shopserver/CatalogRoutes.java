package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Part of the stand-in shop server (see ShopServer): the endpoints of the app's catalog screens:
 * the home index and banners, the category tree (plain and VR) and the goods search with its
 * filters (category and its descendants, keyword, hot, activity), sorting and paging. Data keys:
 * "categories" (id, name, parent_id, level L1/L2/L3, is_vr), "goods", "ads".
 */
class CatalogRoutes {

    static void register(ShopServer s) {
        s.route("GET", "api/index/index", req -> {
            JsonObject data = new JsonObject();
            data.add("hotList", sorted(where(s.list("goods"), "is_hot", 1), "sort_order", false));
            data.add("hdList", sorted(where(s.list("goods"), "is_hd", 1), "sort_order", false));
            return ShopServer.ok(data);
        });
        s.route("GET", "api/ad/list", req -> ShopServer.ok(sorted(s.list("ads"), "position", false)));
        s.route("GET", "api/catalog/lv1", req -> ShopServer.ok(topLevel(s, 0)));
        s.route("GET", "api/catalog/vr/lv1", req -> ShopServer.ok(topLevel(s, 1)));
        s.route("GET", "api/catalog/current", req -> ShopServer.ok(current(s, req.q("id"), 0)));
        s.route("GET", "api/catalog/vr/current", req -> ShopServer.ok(current(s, req.q("id"), 1)));
        s.route("GET", "api/goods/search", req -> search(s, req, false));
        s.route("GET", "api/goods/vr/search", req -> search(s, req, true));
    }

    private static JsonArray where(JsonArray list, String field, int value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsInt() == value) {
                out.add(o);
            }
        }
        return out;
    }

    private static JsonArray sorted(JsonArray list, String field, boolean desc) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : list) {
            items.add(e.getAsJsonObject());
        }
        Comparator<JsonObject> byField = Comparator.comparingDouble(o -> o.has(field) ? o.get(field).getAsDouble() : 0);
        items.sort(desc ? byField.reversed() : byField);
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return out;
    }

    /** The top categories of one tree: [{id, name}]. */
    private static JsonArray topLevel(ShopServer s, int vr) {
        JsonArray out = new JsonArray();
        for (JsonElement e : sorted(where(where(s.list("categories"), "parent_id", 0), "is_vr", vr), "sort_order", false)) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("id", c.get("id"));
            o.add("name", c.get("name"));
            out.add(o);
        }
        return out;
    }

    /** The groups under one top category of a tree, each with its sub-categories. */
    private static JsonArray current(ShopServer s, String id, int vr) {
        JsonArray out = new JsonArray();
        int top = id == null || id.isEmpty() ? -1 : Integer.parseInt(id);
        JsonArray tree = where(s.list("categories"), "is_vr", vr);
        for (JsonElement g : sorted(where(tree, "parent_id", top), "sort_order", false)) {
            JsonObject group = g.getAsJsonObject();
            JsonArray subs = new JsonArray();
            for (JsonElement c : sorted(where(tree, "parent_id", group.get("id").getAsInt()), "sort_order", false)) {
                JsonObject sub = new JsonObject();
                sub.addProperty("id", c.getAsJsonObject().get("id").getAsString());
                sub.add("name", c.getAsJsonObject().get("name"));
                sub.addProperty("parent_id", group.get("id").getAsString());
                subs.add(sub);
            }
            JsonObject o = new JsonObject();
            o.add("id", group.get("id"));
            o.add("name", group.get("name"));
            o.add("subCategoryList", subs);
            out.add(o);
        }
        return out;
    }

    /** The given category ids with all the categories below them. */
    private static Set<Integer> withDescendants(ShopServer s, Set<Integer> ids) {
        Set<Integer> all = new HashSet<>(ids);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (JsonElement e : s.list("categories")) {
                JsonObject c = e.getAsJsonObject();
                if (all.contains(c.get("parent_id").getAsInt()) && all.add(c.get("id").getAsInt())) {
                    grew = true;
                }
            }
        }
        return all;
    }

    private static boolean isSet(String v) {
        return v != null && !v.isEmpty();
    }

    /**
     * Goods search. cateId is a comma list of category ids (goods in any of them or below; 0 and
     * non-numbers stand for "all" and are skipped), isHot/isHd "1" keep the hot/activity goods,
     * keyword matches the name. sidx sort_order, sell_volume, retail_price or new (newest first
     * when desc), order asc/desc. page/limit cut one page. The app's product lists (from=Android)
     * take the page as a plain list, other callers a paged object.
     */
    private static JsonObject search(ShopServer s, ShopServer.Req req, boolean vrOnly) {
        Set<Integer> cates = new HashSet<>();
        if (isSet(req.q("cateId"))) {
            for (String part : req.q("cateId").split(",")) {
                try {
                    int id = Integer.parseInt(part.trim());
                    if (id > 0) {
                        cates.add(id);
                    }
                } catch (NumberFormatException ignored) {
                    // "全部" without an id: no constraint
                }
            }
        }
        Set<Integer> inCates = cates.isEmpty() ? null : withDescendants(s, cates);
        String keyword = isSet(req.q("keyword")) ? req.q("keyword").toLowerCase(Locale.ROOT) : null;
        JsonArray hits = new JsonArray();
        for (JsonElement e : s.list("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (vrOnly && (!g.has("is_vr") || g.get("is_vr").getAsInt() != 1)
                    || inCates != null && !inCates.contains(g.get("category_id").getAsInt())
                    || "1".equals(req.q("isHot")) && g.get("is_hot").getAsInt() != 1
                    || "1".equals(req.q("isHd")) && g.get("is_hd").getAsInt() != 1
                    || keyword != null && !g.get("name").getAsString().toLowerCase(Locale.ROOT).contains(keyword)) {
                continue;
            }
            hits.add(g);
        }
        String sidx = req.q("sidx");
        String field = "new".equals(sidx) ? "add_time"
                : "sell_volume".equals(sidx) || "retail_price".equals(sidx) ? sidx : "sort_order";
        hits = sorted(hits, field, "desc".equalsIgnoreCase(req.q("order")));
        int page = isSet(req.q("page")) ? Math.max(1, Integer.parseInt(req.q("page"))) : 1;
        int limit = isSet(req.q("limit")) ? Math.max(1, Integer.parseInt(req.q("limit"))) : 10;
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(hits.size(), page * limit); i++) {
            list.add(hits.get(i));
        }
        if ("Android".equals(req.q("from"))) {
            return ShopServer.ok(list);
        }
        JsonObject paged = new JsonObject();
        paged.addProperty("totalCount", hits.size());
        paged.addProperty("pageSize", limit);
        paged.addProperty("totalPage", (hits.size() + limit - 1) / limit);
        paged.addProperty("currPage", page);
        paged.add("list", list);
        return ShopServer.ok(paged);
    }
}
