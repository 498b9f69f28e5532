// Stand-in for the app's backend: one dispatcher on the query's g, m and a, the shared state, and the
// handlers of the home page, stores and goods. Account, order and other handlers live in Users and More.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static stubserver.J.a;
import static stubserver.J.find;
import static stubserver.J.list;
import static stubserver.J.o;
import static stubserver.J.s;

final class Api {
    static final String IMG = "http://www.shop.example/img/";
    final JsonObject db;
    final Users users = new Users(this);
    final More more = new More(this);
    final Pages pages = new Pages(this);
    /** The city of the last location report or store query: the home call itself sends nothing. */
    String lastCity;

    Api(JsonObject seed) {
        db = (JsonObject) expand(seed);
        lastCity = s(list(a(db, "cities")).get(0), "name");
    }

    /** "@name" strings of the data file become image URLs served by this server. */
    private static JsonElement expand(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) x.setValue(expand(x.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, expand(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("@")) {
            return new JsonPrimitive(IMG + e.getAsString().substring(1) + ".png");
        }
        return e;
    }

    synchronized Object handle(Map<String, String> q, JsonObject in) {
        String g = q.getOrDefault("g", ""), m = q.getOrDefault("m", ""), a = q.getOrDefault("a", "");
        if (g.startsWith("weixin") || g.equals("webapp") || g.equals("naichawei") || a.startsWith("results"))
            return pages.page(m, a, q);
        switch (m + "/" + a) {
            // home page and category host
            case "version/AndriodGetVersion": return version(in);
            case "index/jpush_id": return jpush(in);
            case "index/": return home();
            case "index/store_list": return storeList(in);
            case "index/store_index": return storeIndex(in);
            case "index/hot_style": return hotStyle();
            case "row/index": return "meet".equals(s(in, "jump")) ? more.meetList(in) : rowIndex(in);
            case "item/": return item(in);
            case "item/ajax_collect": return users.collect(in);
            case "item/store_info": return storeInfo(in);
            case "item/flower_store": return flowerStore(in);
            // account, addresses, orders, balance, mine pages
            case "user/login": return users.login(in);
            case "user/register": return users.register(in);
            case "user/changepwd": return users.changePwd(in);
            case "user/changehead": return users.changeHead(in);
            case "user/basic": return users.basic(in);
            case "order/address": return users.addresses(in);
            case "order/editaddress": return users.editAddress(in);
            case "order/deladdress": return users.delAddress(in);
            case "order/address_default": return users.defaultAddress(in);
            case "order/ajax_discount": return users.discount(in);
            case "order/index": return users.orderForm(in);
            case "order/order_pay":
            case "nearby_order/order_pay": return users.orderPay(in);
            case "order/pay_yue":
            case "nearby_order/pay_yue": return users.payYue(in);
            case "order/search_address": return users.searchAddress(in);
            case "user/my_order": return users.orders(in);
            case "user/my_order_view": return users.orderView(in);
            case "user/my_order_log": return users.orderLog(in);
            case "user/my_order_refund": return users.refund(in);
            case "user/comment_edit": return users.commentEdit(in, "save".equals(q.get("type")));
            case "user/my_comment": return users.myComments(in);
            case "user/money_add": return users.moneyPackages(in);
            case "user/money_log": return users.moneyLog(in);
            case "user/my_collect": return users.myCollect(in);
            case "user/my_like": return users.myLike(in);
            case "user/my_message": return users.messages(in);
            case "user/my_point": return users.points(in);
            case "user/s_list": return users.shopList(in);
            case "user/s_exchange": return users.exchange(in);
            case "user/money_chongzhi": return users.topUp(in);
            case "user/my_friend": return users.myFriends(in);
            case "user/my_friend_view": return users.friend(in);
            case "user/my_friend_import": return users.friendImport(in);
            case "user/my_friend_add": return users.friendAdd(in);
            case "user/my_friend_del": return users.friendDel(in);
            // DNA tests
            case "index/dna_test": return more.dnaPairs(in);
            case "test/questions": return more.questions(in);
            case "test/questions_tizhi": return more.tizhiQuestions(in);
            case "test/tizhi": return more.tizhi(in);
            case "test/submit_result": return more.submitTizhi(in);
            case "test/retizhi": return more.retizhi(in);
            // venues, style, limited sale, exclusive, options, trip
            case "item/meet": return more.meet(in);
            case "index/styleCollect": return more.styles(in);
            case "item/styleVote": return more.styleVote(in);
            case "item/ajax_vote": return more.vote(in);
            case "item/barrage": return more.barrage(in);
            case "item/barrage_add": return more.barrageAdd(in);
            case "index/limit": return more.limits(in);
            case "item/channels": return more.channel(in);
            case "index/exclusive": return more.exclusive();
            case "row/exclusive": return more.exclusiveRow(in);
            case "row/opt": return more.options(in);
            case "item/item_index": return more.optionItem(in);
            case "index/travel_view": return more.travel();
            // Calls of screens written later are added here.
            default: return fail("unknown call " + g + "/" + m + "/" + a);
        }
    }

    byte[] image(String name) {
        return users.upload(name) != null ? users.upload(name) : Pages.png(name);
    }

    // ---- shared helpers ----

    static JsonObject ok(Object... kv) {
        JsonObject o = o("state", 1, "contents", "操作成功");
        JsonObject x = o(kv);
        for (Map.Entry<String, JsonElement> e : x.entrySet()) o.add(e.getKey(), e.getValue());
        return o;
    }

    static JsonObject fail(String msg) {
        return o("state", 0, "contents", msg, "msg", msg);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static String img(String name) {
        return IMG + name + ".png";
    }

    JsonObject city(String name) {
        String n = name == null ? "" : name.trim().replaceAll("市$", "");
        return find(a(db, "cities"), "name", n);
    }

    /** The posted city when it names one, else the last one reported. */
    JsonObject cityOf(JsonObject in) {
        JsonObject c = city(s(in, "city_name"));
        if (c != null) lastCity = s(c, "name");
        return c != null ? c : city(lastCity);
    }

    JsonObject store(String id) {
        return find(a(db, "stores"), "id", id);
    }

    JsonObject goods(String id) {
        return find(a(db, "goods"), "id", id);
    }

    List<JsonObject> storesOf(String city, String jump) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject st : list(a(db, "stores")))
            if (s(st, "city").equals(city) && (jump.isEmpty() || J.strs(a(st, "jumps")).contains(jump))) l.add(st);
        return l;
    }

    static JsonObject storeRef(JsonObject st, String jump) {
        return st == null ? o("store_id", "0", "store_name", "", "jump", jump)
                : o("store_id", s(st, "id"), "store_name", s(st, "store_name"), "jump", jump, "id", s(st, "id"));
    }

    /** A goods row in the shape every list wrapper reads (RowIndexWrapper, QmiWrapper, MiddleDetailFragmentWrapper...). */
    JsonObject goodsRow(JsonObject g) {
        JsonObject r = J.pick(g, "id", "store_id", "jump", "title", "price", "rmb", "sales", "like", "img", "desc", "intro");
        r.addProperty("goods_id", s(g, "id"));
        r.addProperty("name", s(g, "title"));
        r.addProperty("images", s(g, "images").isEmpty() ? s(g, "img") : s(g, "images"));
        r.addProperty("number", s(g, "number").isEmpty() ? "0" : s(g, "number"));
        r.addProperty("msg", "");
        r.addProperty("is_cart", "cake".equals(s(g, "jump")) ? "0" : "1");
        r.addProperty("is_append", s(g, "is_append").isEmpty() ? "0" : s(g, "is_append"));
        r.add("append", g.has("append") ? g.get("append").deepCopy() : new JsonArray());
        return r;
    }

    // ---- home page ----

    private JsonObject version(JsonObject in) {
        JsonObject v = db.getAsJsonObject("version");
        String latest = s(v, "latest"), have = s(in, "version");
        if (!have.isEmpty() && compare(have, latest) < 0)
            return ok("msg", String.format(s(v, "msg"), latest), "url", s(v, "url"));
        return ok("contents", "已是最新版本");
    }

    private static int compare(String x, String y) {
        String[] p = x.split("\\."), q = y.split("\\.");
        for (int i = 0; i < Math.max(p.length, q.length); i++) {
            int c = Integer.compare(num(i < p.length ? p[i] : "0"), num(i < q.length ? q[i] : "0"));
            if (c != 0) return c;
        }
        return 0;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Location report: remembers the device and answers the nearest served city. */
    private JsonObject jpush(JsonObject in) {
        JsonObject best = null;
        double lng = J.d(in, "lng"), lat = J.d(in, "lat"), bd = Double.MAX_VALUE;
        for (JsonObject c : list(a(db, "cities"))) {
            double d = Math.pow(J.d(c, "lng") - lng, 2) + Math.pow(J.d(c, "lat") - lat, 2);
            if (d < bd) {
                bd = d;
                best = c;
            }
        }
        if (lng == 0 && lat == 0) best = city(lastCity);
        lastCity = s(best, "name");
        JsonObject dev = J.pick(in, "m_id", "jpush_id", "uid", "lng", "lat", "telephony", "m_type");
        dev.addProperty("city", lastCity);
        dev.addProperty("time", now());
        J.table(db, "devices").add(dev);
        return ok("city", lastCity);
    }

    private JsonObject home() {
        JsonObject c = city(lastCity);
        return ok("data", a(db, "banners").deepCopy(), "data1", a(db, "nav").deepCopy(), "data2", a(db, "categories").deepCopy(),
                "store", storeRef(store(s(c, "store_id")), ""), "city", lastCity);
    }

    /** The stores of a city for a category; store_id is the store when there is exactly one, else "0". */
    private JsonObject storeList(JsonObject in) {
        JsonObject c = city(s(in, "city_name"));
        if (c == null && s(in, "city_name").isEmpty()) c = city(lastCity);
        String jump = s(in, "jump");
        if (c == null) return ok("contents", "该城市暂未开通", "jump", jump, "store_id", "0", "data", null);
        lastCity = s(c, "name");
        List<JsonObject> l = jump.isEmpty() ? Arrays.asList(store(s(c, "store_id"))) : storesOf(lastCity, jump);
        JsonArray data = new JsonArray();
        for (JsonObject st : l)
            data.add(J.pick(st, "id", "store_name", "s_county", "tel", "address", "notice", "time", "store_logo"));
        return ok("jump", jump, "store_id", l.size() == 1 ? s(l.get(0), "id") : "0", "data", data.size() == 0 ? null : data);
    }

    private JsonObject hotStyle() {
        JsonObject h = db.getAsJsonObject("hot_style");
        return ok("title", s(h, "title"), "data", a(h, "data").deepCopy());
    }

    /** A store's home: banner, its categories as nav, its goods (index/store_index, read as QmiWrapper or RowIndexWrapper). */
    private JsonObject storeIndex(JsonObject in) {
        String jump = s(in, "jump");
        JsonObject st = store(s(in, "store_id"));
        if (st == null) {
            List<JsonObject> l = storesOf(s(cityOf(in), "name"), jump);
            st = l.isEmpty() ? null : l.get(0);
        }
        if (st == null) return fail("没有找到店铺");
        String sid = s(st, "id");
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject g : list(a(db, "goods")))
            if (s(g, "store_id").equals(sid) && (jump.isEmpty() || s(g, "jump").equals(jump))) goods.add(g);
        if (goods.isEmpty())
            for (JsonObject g : list(a(db, "goods"))) if (s(g, "store_id").equals(sid)) goods.add(g);
        goods.sort(Comparator.comparingDouble((JsonObject g) -> -J.d(g, "sales")));
        JsonArray banner = new JsonArray(), nav = new JsonArray(), rows = new JsonArray();
        for (JsonObject g : goods.subList(0, Math.min(3, goods.size())))
            banner.add(o("id", s(g, "id"), "img", s(g, "img"), "store_id", sid, "jump", s(g, "jump")));
        for (JsonObject c : list(a(st, "cates")))
            if (jump.isEmpty() || s(c, "jump").equals(jump)) nav.add(J.pick(c, "id", "name", "img", "jump"));
        for (JsonObject g : goods) if (matches(g, s(in, "where_text"))) rows.add(goodsRow(g));
        JsonObject ref = storeRef(st, jump);
        return ok("title", title(jump, s(st, "store_name")), "data", banner, "data1", nav, "data2", rows,
                "store", ref, "data3", ref, "goods_cate", filters(jump, s(in, "where_text")), "city_status", s(st, "city"));
    }

    String title(String jump, String dflt) {
        JsonObject c = find(a(db, "categories"), "jump", jump);
        return c == null ? dflt : s(c, "title");
    }

    /** The filter groups of a category, each choice marked is_yes when the posted where_text holds it. */
    JsonArray filters(String jump, String where) {
        JsonObject f = db.getAsJsonObject("filters");
        JsonArray out = f.has(jump) ? f.getAsJsonArray(jump).deepCopy() : new JsonArray();
        List<String> chosen = Arrays.asList(where.split("\\|"));
        for (JsonObject grp : list(out))
            for (JsonObject sub : list(a(grp, "sub_item"))) {
                sub.addProperty("where_text", s(sub, "id"));
                sub.addProperty("is_yes", chosen.contains(s(sub, "id")) ? 1 : 0);
            }
        return out;
    }

    /** True when every chosen filter (parts of where_text other than "0" or "") is a tag or the category of x. */
    static boolean matches(JsonObject x, String where) {
        List<String> have = J.strs(a(x, "tags"));
        for (String w : where.split("\\|")) {
            if (w.isEmpty() || w.equals("0")) continue;
            if (!have.contains(w) && !s(x, "cate_id").equals(w)) return false;
        }
        return true;
    }

    /** A category's goods list (row/index) for pretty, takeout, flowers and a store's category page. */
    private JsonObject rowIndex(JsonObject in) {
        String jump = s(in, "jump"), where = s(in, "where_text"), sid = s(in, "store_id");
        JsonObject st = store(sid), c = cityOf(in);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : list(a(db, "goods"))) {
            JsonObject gs = store(s(g, "store_id"));
            boolean here = st != null ? s(g, "store_id").equals(sid) : gs != null && s(gs, "city").equals(s(c, "name"));
            boolean kind = s(g, "jump").equals(jump) || st != null && !s(g, "cate_id").equals("0") && s(g, "cate_id").equals(where);
            if (here && kind && matches(g, where)) found.add(g);
        }
        JsonArray rows = new JsonArray(), banner = new JsonArray();
        for (JsonObject g : found) {
            rows.add(goodsRow(g));
            if (banner.size() < 3) banner.add(o("img", s(g, "img"), "id", s(g, "id")));
        }
        if (st == null && !found.isEmpty()) st = store(s(found.get(0), "store_id"));
        JsonObject ref = storeRef(st, jump);
        return ok("msg", found.isEmpty() ? "暂无相关商品，换个条件试试" : "", "title", title(jump, ""), "jump", jump,
                "city_status", s(c, "name"), "data", found.isEmpty() ? null : rows, "banner", banner,
                "goods_cate", filters(jump, where), "pretty", o("text", users.colourText(s(in, "uid"))),
                "store", ref, "data3", ref);
    }

    // ---- goods detail and stores ----

    /** A goods detail (m=item): the goods with its options, store, comments and pretty-page blocks. */
    private JsonObject item(JsonObject in) {
        JsonObject g = goods(s(in, "id"));
        if (g == null && s(in, "id").isEmpty() && s(in, "jump").isEmpty()) {
            JsonArray comm = users.comments(s(in, "store_id").isEmpty() ? null : s(in, "store_id"), null);
            return ok("comm", comm, "total", comm.size(), "data", null);
        }
        if (g == null) return fail("商品不存在");
        JsonObject st = store(s(g, "store_id"));
        String jump = s(g, "jump");
        boolean pretty = jump.equals("pretty"), direct = jump.equals("cake") || pretty || jump.equals("exclusive");
        boolean collected = users.collected(s(in, "uid"), s(g, "id"));
        JsonObject d = J.pick(g, "id", "title", "img", "price", "intro", "cate_id");
        d.addProperty("contents", s(g, "desc"));
        d.addProperty("is_yh", "0");
        d.addProperty("cate_attr", "");
        d.addProperty("goods_image", s(g, "img"));
        d.addProperty("quantity", 0);
        d.addProperty("is_cake", jump.equals("cake") ? 1 : 0);
        d.addProperty("work_time", s(st, "time"));
        d.addProperty("send_time", jump.equals("cake") ? "提前4小时预订" : "约30分钟送达");
        d.addProperty("send_area", s(st, "s_county"));
        JsonArray imgs = new JsonArray();
        imgs.add(o("img", s(g, "img")));
        for (JsonObject x : list(a(g, "img_item"))) imgs.add(o("img", s(x, "img")));
        d.add("img_list", imgs);
        for (String k : new String[]{"img_item", "size_attr", "attr", "price_add"})
            d.add(k, g.has(k) ? g.get(k).deepCopy() : null);
        d.addProperty("consume", pretty ? "约60分钟" : "");
        d.addProperty("holding", pretty ? "购买后30天内有效" : "");
        d.addProperty("price_text", "原价￥" + s(g, "rmb"));
        d.addProperty("num_text", "已售" + s(g, "sales"));
        d.addProperty("specifications", s(g, "desc"));
        d.addProperty("sureState", direct ? 1 : 0);
        d.addProperty("rightState", 1);
        d.addProperty("suretitle", pretty ? "立即预约" : direct ? "立即购买" : "加入购物车");
        d.addProperty("righttitle", collected ? "已收藏" : "收藏");
        d.addProperty("price_tag", pretty ? "立即预约" : "立即购买");
        d.addProperty("number", "0");
        JsonArray comm = users.comments(null, s(g, "id"));
        double star = 0;
        for (JsonObject x : list(comm)) star += J.d(x, "comment_star");
        String stars = comm.size() == 0 ? "5" : J.money(star / comm.size()).replaceAll("\\.?0+$", "");
        JsonObject store = st == null ? o() : st.deepCopy();
        store.addProperty("store_id", s(st, "id"));
        store.remove("cates");
        store.remove("jumps");
        return ok("data", d, "store", store, "total", comm.size(), "jump", jump, "comm", comm, "star", stars,
                "annotation", "<b>温馨提示：</b>" + s(st, "notice"), "title", s(g, "title"), "price_tag", d.get("price_tag"),
                "nearby", s(st, "s_county") + " " + s(st, "address"), "tell", s(st, "tel"), "collect", collected ? 1 : 0,
                "item_list", Arrays.asList(o("un_title", s(g, "title"), "un_m", s(g, "desc"), "un_img", s(g, "img"), "brand", s(st, "store_name"), "production", s(st, "city"))),
                "serve", o("is_show", 1, "text", "服务保障", "list", Arrays.asList(o("title", "专业服务", "num", 1, "des", s(g, "intro"), "img", img("serve")))),
                "icon", o("is_show", 1, "row", Arrays.asList(o("img", img("icon_safe"), "title", "放心", "des", "不满意可退"))),
                "caption", o("is_show", "1", "text", "项目说明", "h5_string", "<p>" + s(g, "intro") + "</p>", "row", Arrays.asList(o("title", "时长", "des", d.get("consume")))),
                "store_info", o("is_show", 1, "img", s(st, "store_logo"), "title", s(st, "store_name"), "star_num", stars, "des", s(st, "intro"),
                        "lable1", "专业", "value1", stars, "lable2", "沟通", "value2", stars, "lable3", "可售", "value3", s(g, "number")));
    }

    /** A store's page (item/store_info, StoreDetailWrapper): info, offers, comments from the users' order comments. */
    private JsonObject storeInfo(JsonObject in) {
        JsonObject st = store(s(in, "store_id"));
        if (st == null) return fail("店铺不存在");
        JsonArray comments = users.comments(s(st, "id"), null), out = new JsonArray();
        double sum = 0;
        for (JsonObject c : list(comments)) {
            sum += J.d(c, "comment_star");
            out.add(o("id", s(c, "id"), "seller_id", s(st, "id"), "buyer_name", s(c, "username"), "comment_status", "1",
                    "comment_star", s(c, "comment_star"), "comment", s(c, "comment"), "sc_time_h", s(c, "sc_time_h"), "sc_time_i", s(c, "sc_time_i"),
                    "sc_time", s(c, "sc_time") + "分钟", "add_time", s(c, "comment_time"), "recommend", "", "recommend_cp", "", "star_cp", s(c, "star_cp"), "star_sc", s(c, "star_sc")));
        }
        double avg = comments.size() == 0 ? 5 : Math.round(sum / comments.size() * 2) / 2.0;
        String star = avg == Math.rint(avg) ? String.valueOf((int) avg) : String.valueOf(avg);
        int sales = 0;
        JsonArray banner = new JsonArray();
        for (JsonObject g : list(a(db, "goods")))
            if (s(g, "store_id").equals(s(st, "id"))) {
                sales += (int) J.d(g, "sales");
                banner.add(o("img", s(g, "img"), "div_url", "", "title", s(g, "title")));
            }
        JsonObject info = J.pick(st, "id", "store_name", "store_logo", "address", "tel", "status");
        info.addProperty("se_time", s(st, "time"));
        info.addProperty("star", star);
        info.addProperty("star_100", avg * 20);
        info.addProperty("sales", String.valueOf(sales));
        info.addProperty("comment_num", out.size());
        info.addProperty("is_collect", 0);
        info.add("com", J.t(Arrays.asList(o("t1", "30分钟", "t2", "平均送达"), o("t1", "￥" + s(st, "start_price"), "t2", "起送价"), o("t1", "￥" + s(st, "ship_fee"), "t2", "配送费"))));
        info.add("dis", J.t(Arrays.asList(o("span", "减", "content", s(st, "notice"), "bgcolor", "f56c6c"))));
        info.add("comment", out.size() == 0 ? null : out);
        return ok("records", out.size(), "data_info", info, "data", banner);
    }

    /** A flower/venue style store page (item/flower_store, NewStoreDetailWrapper). */
    private JsonObject flowerStore(JsonObject in) {
        JsonObject st = store(s(in, "store_id"));
        if (st == null) return fail("店铺不存在");
        JsonArray mag = new JsonArray(), data = new JsonArray();
        for (JsonObject g : list(a(db, "goods")))
            if (s(g, "store_id").equals(s(st, "id"))) {
                mag.add(o("img", s(g, "img")));
                data.add(J.pick(g, "img", "id", "title", "intro", "price", "sales"));
            }
        JsonObject info = J.pick(st, "id", "store_name", "notice", "intro");
        info.addProperty("info", s(st, "address") + " " + s(st, "tel"));
        info.addProperty("cate_name", title(J.strs(a(st, "jumps")).get(0), ""));
        info.addProperty("num", String.valueOf(data.size()));
        info.addProperty("collect", "0");
        info.addProperty("like", "0");
        return ok("info", info, "magazine", mag, "data", data);
    }
}
