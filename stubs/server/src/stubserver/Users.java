// Stand-in for the app's backend: accounts, addresses, collections, orders, comments, balance, points,
// messages and birthdays. The app names its user by uid or user_id in the posted JSON.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Api.fail;
import static stubserver.Api.now;
import static stubserver.Api.ok;
import static stubserver.J.a;
import static stubserver.J.find;
import static stubserver.J.list;
import static stubserver.J.o;
import static stubserver.J.s;

final class Users {
    private final Api api;
    private final Map<String, byte[]> uploads = new HashMap<>();

    Users(Api api) {
        this.api = api;
    }

    private JsonArray t(String name) {
        return J.table(api.db, name);
    }

    JsonObject user(JsonObject in) {
        String id = s(in, "uid").isEmpty() ? s(in, "user_id") : s(in, "uid");
        return id.isEmpty() ? null : find(t("users"), "id", id);
    }


    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void message(JsonObject u, String info) {
        t("messages").add(o("id", J.nextId(t("messages")), "user_id", s(u, "id"), "from_id", "系统消息", "info", info, "add_time", now(), "new_status", "1"));
    }

    private void points(JsonObject u, int n, String note) {
        u.addProperty("points", (int) J.d(u, "points") + n);
        t("point_log").add(o("user_id", s(u, "id"), "note", note, "scorevalue", (n > 0 ? "+" : "") + n, "updatetime", now()));
    }

    // ---- account ----

    private JsonObject loginAnswer(JsonObject u, String msg) {
        return ok("contents", msg, "token", s(u, "token"),
                "userinfo", J.pick(u, "id", "username", "niname", "bigimg", "test", "gender", "points", "balance"));
    }

    JsonObject login(JsonObject in) {
        JsonObject u = find(t("users"), "username", s(in, "username"));
        if (u == null) return fail("该手机号尚未注册");
        if (!s(u, "password").equalsIgnoreCase(s(in, "password"))) return fail("密码错误");
        byte[] r = new byte[16];
        new SecureRandom().nextBytes(r);
        u.addProperty("token", md5(s(u, "id") + Base64.getEncoder().encodeToString(r)));
        return loginAnswer(u, "登录成功");
    }

    /** New account from the phone and the md5 of its password (the register screen posts the same fields as login). */
    JsonObject register(JsonObject in) {
        String phone = s(in, "username").isEmpty() ? s(in, "phone") : s(in, "username");
        if (!phone.matches("1\\d{10}")) return fail("请输入正确的手机号");
        if (s(in, "password").isEmpty()) return fail("请输入密码");
        if (find(t("users"), "username", phone) != null) return fail("该手机号已注册");
        JsonObject u = o("id", J.nextId(t("users")), "username", phone, "password", s(in, "password").toLowerCase(), "niname", "用户" + phone.substring(7),
                "age", "", "gender", "1", "birthday", "", "ustyle", "", "bigimg", "img/head_default.png", "test", "", "token", "", "balance", "0.00", "points", 0);
        t("users").add(u);
        points(u, 100, "注册赠送积分");
        message(u, "欢迎加入，已赠送100积分");
        return ok("contents", "注册成功", "userinfo", J.pick(u, "id", "username"));
    }

    JsonObject changePwd(JsonObject in) {
        JsonObject u = find(t("users"), "username", s(in, "username"));
        if (u == null) return fail("该手机号尚未注册");
        if (s(in, "password").isEmpty()) return fail("请输入新密码");
        u.addProperty("password", s(in, "password").toLowerCase());
        message(u, "您的登录密码已修改");
        return ok("contents", "密码修改成功");
    }

    /** Avatar upload: the Base64 picture is kept and served back at the relative path the app prefixes with its host. */
    JsonObject changeHead(JsonObject in) {
        JsonObject u = user(in);
        if (u == null) return fail("请先登录");
        byte[] png;
        try {
            png = Base64.getMimeDecoder().decode(s(in, "bigimg"));
        } catch (IllegalArgumentException e) {
            return fail("图片格式不正确");
        }
        String name = "head_" + s(u, "id") + "_" + System.currentTimeMillis() + ".png";
        uploads.put(name, png);
        u.addProperty("bigimg", "img/" + name);
        return ok("contents", "头像修改成功", "bigimg", s(u, "bigimg"));
    }

    byte[] upload(String name) {
        return uploads.get(name);
    }

    JsonObject basic(JsonObject in) {
        JsonObject u = user(in);
        if (u == null) return fail("请先登录");
        if (in.has("niname")) {
            for (String k : new String[]{"username", "niname", "age", "gender", "birthday"})
                if (in.has(k)) u.addProperty(k, s(in, k));
            return ok("contents", "修改成功", "data", J.pick(u, "username", "niname", "age", "gender", "birthday", "ustyle"));
        }
        return ok("data", J.pick(u, "username", "niname", "age", "gender", "birthday", "ustyle"));
    }

    /** The colour type found by the user's colour DNA test, shown on the beauty page. */
    String colourText(String uid) {
        JsonObject u = find(t("users"), "id", uid);
        return u == null || s(u, "ustyle").isEmpty() ? "完成DNA色彩测试，获取专属推荐" : "您的色彩类型：" + s(u, "ustyle");
    }

    // ---- addresses ----

    private List<JsonObject> addressesOf(JsonObject u) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : list(t("addresses"))) if (s(x, "user_id").equals(s(u, "id"))) l.add(x);
        return l;
    }

    JsonObject addresses(JsonObject in) {
        JsonObject u = user(in);
        if (u == null) return fail("请先登录");
        List<JsonObject> l = addressesOf(u);
        JsonArray out = new JsonArray();
        for (JsonObject x : l) {
            JsonObject r = J.pick(x, "id", "consignee", "gender", "phone_mob", "address", "area", "defa", "s_address");
            r.addProperty("ustyle", s(u, "ustyle"));
            r.addProperty("gender", s(x, "gender").equals("2") ? "女士" : "先生");
            out.add(r);
        }
        return ok("records", String.valueOf(l.size()), "data", l.isEmpty() ? null : out);
    }

    /** order/editaddress: with a consignee it saves (adds when id is empty), without one it reads the address. */
    JsonObject editAddress(JsonObject in) {
        JsonObject u = user(in);
        if (u == null) return fail("请先登录");
        String id = s(in, "id");
        JsonObject x = id.isEmpty() ? null : find(t("addresses"), "id", id);
        if (x != null && !s(x, "user_id").equals(s(u, "id"))) return fail("地址不存在");
        if (!in.has("consignee")) {
            JsonObject d = x == null ? o("is_ustyle", 0, "gender", 1) : J.pick(x, "area", "phone_mob", "address", "consignee", "s_address", "location");
            if (x != null) {
                d.addProperty("gender", (int) J.d(x, "gender"));
                d.addProperty("is_ustyle", 0);
                String[] pcc = (s(x, "area") + "--").split("-", -1);
                d.addProperty("s_province", pcc[0]);
                d.addProperty("s_city", pcc[1]);
                d.addProperty("s_county", pcc[2]);
            }
            d.addProperty("uid", s(u, "id"));
            d.addProperty("ustyle", s(u, "ustyle"));
            return ok("data", d);
        }
        boolean add = x == null;
        if (add) {
            if (!id.isEmpty()) return fail("地址不存在");
            x = o("id", J.nextId(t("addresses")), "user_id", s(u, "id"), "defa", addressesOf(u).isEmpty() ? "1" : "0");
            t("addresses").add(x);
        }
        for (String k : new String[]{"consignee", "gender", "area", "phone_mob", "address", "s_address", "location"}) x.addProperty(k, s(in, k));
        if (add) return ok("contents", "成功添加", "data", J.pick(x, "area", "phone_mob", "address", "consignee", "s_address"));
        return ok("contents", "修改成功", "data", s(x, "id"));
    }

    JsonObject delAddress(JsonObject in) {
        JsonObject u = user(in), x = find(t("addresses"), "id", s(in, "id"));
        if (u == null) return fail("请先登录");
        if (x == null || !s(x, "user_id").equals(s(u, "id"))) return fail("地址不存在");
        t("addresses").remove(x);
        List<JsonObject> left = addressesOf(u);
        if (s(x, "defa").equals("1") && !left.isEmpty()) left.get(0).addProperty("defa", "1");
        return ok("contents", "删除成功", "data", s(x, "id"));
    }

    JsonObject defaultAddress(JsonObject in) {
        JsonObject u = user(in), x = find(t("addresses"), "id", s(in, "id"));
        if (u == null) return fail("请先登录");
        if (x == null || !s(x, "user_id").equals(s(u, "id"))) return fail("地址不存在");
        for (JsonObject y : addressesOf(u)) y.addProperty("defa", y == x ? "1" : "0");
        return ok("contents", "已设为默认地址");
    }

    // ---- collections ----

    /** item/ajax_collect: toggles the user's collection of an item (goods or venue). */
    JsonObject collect(JsonObject in) {
        JsonObject u = user(in);
        if (u == null) return fail("请先登录");
        String item = s(in, "item_id");
        for (JsonObject c : list(t("collects")))
            if (s(c, "user_id").equals(s(u, "id")) && s(c, "item_id").equals(item)) {
                t("collects").remove(c);
                return ok("contents", "已取消收藏", "data", "已取消收藏", "collect", 0);
            }
        boolean venue = s(in, "type").startsWith("goo") && find(t("venues"), "id", item) != null && api.goods(item) == null;
        if (api.goods(item) == null && !venue) return fail("收藏的内容不存在");
        t("collects").add(o("user_id", s(u, "id"), "item_id", item, "type", venue ? "meet" : "goods", "store_id", s(in, "store_id"), "time", now()));
        return ok("contents", "收藏成功", "data", "收藏成功", "collect", 1);
    }

    boolean collected(String uid, String item) {
        for (JsonObject c : list(t("collects")))
            if (s(c, "user_id").equals(uid) && s(c, "item_id").equals(item)) return true;
        return false;
    }

    /** Collected goods and venues (MyLikeWrapper). */
    JsonObject myLike(JsonObject in) {
        JsonObject u = user(in);
        if (u == null) return fail("请先登录");
        JsonArray out = new JsonArray();
        for (JsonObject c : list(t("collects"))) {
            if (!s(c, "user_id").equals(s(u, "id"))) continue;
            JsonObject g = api.goods(s(c, "item_id")), v = find(t("venues"), "id", s(c, "item_id"));
            if (s(c, "type").equals("meet") && v != null)
                out.add(o("id", s(v, "id"), "item_id", s(v, "id"), "store_id", "0", "jump", "meet", "title", s(v, "title"), "img", s(v, "img"), "price", s(v, "cost"), "time", s(c, "time")));
            else if (g != null)
                out.add(o("id", s(g, "id"), "item_id", s(g, "id"), "store_id", s(g, "store_id"), "jump", s(g, "jump"), "title", s(g, "title"), "img", s(g, "img"), "price", s(g, "price"), "time", s(c, "time")));
        }
        return ok("data", out.size() == 0 ? null : out);
    }

    /** The stores of the user's collected goods (MyCollectionWrapper). */
    JsonObject myCollect(JsonObject in) {
        JsonObject u = user(in);
        if (u == null) return fail("请先登录");
        JsonArray out = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject c : list(t("collects"))) {
            JsonObject g = api.goods(s(c, "item_id"));
            if (!s(c, "user_id").equals(s(u, "id")) || g == null || seen.contains(s(g, "store_id"))) continue;
            JsonObject st = api.store(s(g, "store_id"));
            seen.add(s(st, "id"));
            out.add(o("id", s(st, "id"), "jump", s(g, "jump"), "store_name", s(st, "store_name"), "store_logo", s(st, "store_logo")));
        }
        return ok("data", out.size() == 0 ? null : out);
    }

    // ---- orders ----

    static JsonArray cart(JsonObject in) {
        JsonElement c = in.get("cart");
        if (c != null && c.isJsonPrimitive()) {
            try {
                c = JsonParser.parseString(c.getAsString());
            } catch (RuntimeException e) {
                c = null;
            }
        }
        return c != null && c.isJsonArray() ? c.getAsJsonArray() : new JsonArray();
    }

    static double sum(JsonArray cart) {
        double v = 0;
        for (JsonObject g : list(cart)) v += J.d(g, "price") * Math.max(1, J.d(g, "quantity"));
        return v;
    }

    /** The offer asked for when the amount reaches it; with none asked ("" or "0"), the best one when pickBest. */
    private JsonObject offer(double amount, String disId, boolean pickBest) {
        JsonObject best = null;
        boolean none = disId.isEmpty() || disId.equals("0");
        for (JsonObject d : list(t("discounts")))
            if (amount >= J.d(d, "min") && (none ? pickBest && (best == null || J.d(d, "off") > J.d(best, "off")) : s(d, "dis_n").equals(disId)))
                best = d;
        return best;
    }

    /** order/ajax_discount: the amounts of a cart with the chosen offer and voucher. */
    JsonObject discount(JsonObject in) {
        JsonObject u = user(in);
        if (u == null) return fail("请先登录");
        double sum = sum(cart(in)), ship = J.d(in, "ship_fee");
        JsonObject d = offer(sum, s(in, "dis_id"), true), v = find(t("vouchers"), "id", s(in, "vouchers_id"));
        if (v != null && sum < J.d(v, "min")) return fail("未达到代金券使用条件");
        double off = (d == null ? 0 : J.d(d, "off")) + (v == null ? 0 : J.d(v, "price"));
        return ok("data", o("sum_price", (int) Math.round(Math.max(0, sum - off) + ship), "dis_price", (int) Math.round(off),
                "dis_id", d == null ? 0 : (int) J.d(d, "dis_n"), "dis_info", d == null ? "无可用优惠" : s(d, "title"),
                "vouchers_id", v == null ? 0 : (int) J.d(v, "id"), "ship_fee", ship));
    }

    private static String goodsType(String jump) {
        return jump.equals("pretty") ? "fingernail" : jump;
    }

    /** order/index: the order form (SubmitOrderWrapper) for a cart, or for an unpaid order when oid is given. */
    JsonObject orderForm(JsonObject in) {
        JsonObject u = user(in);
        if (u == null) return fail("请先登录");
        JsonObject ord = null;
        if (!s(in, "oid").isEmpty() && !s(in, "oid").equals("0")) {
            ord = order(u, s(in, "oid"));
            if (ord == null || !s(ord, "status").equals("1")) return fail("订单不存在或已支付");
        }
        JsonArray cart = ord == null ? cart(in) : a(ord, "goods"), lines = new JsonArray();
        if (cart.size() == 0) return fail("购物车是空的");
        JsonObject st = api.store(ord != null ? s(ord, "store_id") : s(in, "store_id"));
        if (st == null) st = api.store(s(list(cart).get(0), "store_id"));
        if (st == null) return fail("店铺不存在");
        for (JsonObject g : list(cart)) {
            JsonObject l = J.pick(g, "msg", "goods_id", "goods_name", "goods_image", "price", "quantity");
            l.addProperty("store_id", s(st, "id"));
            l.addProperty("img", s(g, "goods_image"));
            l.addProperty("hj", J.d(g, "price") * Math.max(1, J.d(g, "quantity")));
            lines.add(l);
        }
        double sum = sum(cart), ship = J.d(st, "ship_fee");
        JsonObject d = offer(sum, s(in, "dis_id"), true);
        JsonArray dl = new JsonArray(), vl = new JsonArray();
        for (JsonObject x : list(t("discounts"))) if (sum >= J.d(x, "min")) dl.add(J.pick(x, "title", "content", "dis_n"));
        for (JsonObject x : list(t("vouchers"))) if (sum >= J.d(x, "min")) vl.add(J.pick(x, "name", "id", "price", "img"));
        JsonObject v = find(t("vouchers"), "id", s(in, "vouchers_id"));
        double off = (d == null ? 0 : J.d(d, "off")) + (v != null && sum >= J.d(v, "min") ? J.d(v, "price") : 0);
        JsonObject addr = address(u, s(in, "address_id"));
        JsonObject g0 = api.goods(s(list(cart).get(0), "goods_id"));
        String type = goodsType(g0 == null ? "" : s(g0, "jump"));
        return ok("is_send", 1, "ship_text", ship > 0 ? "配送费<font color='#e4393c'>￥" + s(st, "ship_fee") + "</font>" : "", "oid", ord == null ? 0 : (int) J.d(ord, "id"),
                "yu_e", s(u, "balance"), "ship_fee", ship, "sum_price", Math.max(0, sum - off) + ship, "dis_id", d == null ? "0" : s(d, "dis_n"),
                "dis_title", d == null ? "无可用优惠" : s(d, "title"), "dis_info", d == null ? "" : s(d, "content"), "discount", (int) Math.round(off),
                "address_add", addr == null ? 1 : 0, "address_id", addr == null ? "" : s(addr, "id"),
                "address_text", addr == null ? "" : s(addr, "consignee") + " " + s(addr, "phone_mob") + " " + s(addr, "area") + s(addr, "s_address"),
                "store", o("store_id", s(st, "id"), "store_name", s(st, "store_name")), "goods_type", type,
                "extension", s(in, "extension"), "cart", lines, "discount_list", dl.size() == 0 ? null : dl, "v_list", vl.size() == 0 ? null : vl,
                "lable_to", type.equals("cake") || type.equals("fingernail") ? "请选择时间" : "尽快送达", "lable_time", "营业时间 " + s(st, "time"));
    }

    private JsonObject address(JsonObject u, String id) {
        JsonObject addr = find(t("addresses"), "id", id);
        if (addr != null && s(addr, "user_id").equals(s(u, "id"))) return addr;
        addr = null;
        for (JsonObject x : addressesOf(u)) if (addr == null || s(x, "defa").equals("1")) addr = x;
        return addr;
    }

    /**
     * order/order_pay (and the trip's nearby_order/order_pay): places the order unpaid, or takes the unpaid order oid.
     * Card and online payments are stand-ins that never pay; is_ye tells whether the balance covers it (order/pay_yue).
     */
    JsonObject orderPay(JsonObject in) {
        JsonObject u = user(in);
        if (u == null) return fail("请先登录");
        JsonObject ord = null;
        if (!s(in, "oid").isEmpty() && !s(in, "oid").equals("0")) {
            ord = order(u, s(in, "oid"));
            if (ord == null || !s(ord, "status").equals("1")) return fail("订单不存在或已支付");
        }
        if (ord == null) {
            JsonArray cart = cart(in), goods = new JsonArray();
            if (cart.size() == 0) return fail("购物车是空的");
            JsonObject st = api.store(s(list(cart).get(0), "store_id"));
            if (st == null) st = api.store(s(in, "store_id"));
            if (st == null) return fail("店铺不存在");
            for (JsonObject g : list(cart)) {
                JsonObject l = J.pick(g, "goods_id", "goods_name", "goods_image", "price", "quantity", "msg");
                l.addProperty("extension", s(in, "extension"));
                goods.add(l);
            }
            boolean trip = s(in, "travel_status").equals("1");
            double sum = sum(cart), ship = trip ? 0 : J.d(st, "ship_fee");
            JsonObject d = offer(sum, s(in, "dis_id"), true), v = find(t("vouchers"), "id", s(in, "vouchers_id"));
            double off = (d == null ? 0 : J.d(d, "off")) + (v != null && sum >= J.d(v, "min") ? J.d(v, "price") : 0);
            JsonObject addr = trip ? null : address(u, s(in, "address_id"));
            if (!trip && addr == null) return fail("请先添加收货地址");
            String id = J.nextId(t("orders"));
            ord = o("id", id, "order_sn", now().replaceAll("\\D", "").substring(0, 8) + String.format("%06d", Integer.parseInt(id)),
                    "user_id", s(u, "id"), "store_id", s(st, "id"), "store_name", s(st, "store_name"), "goods", goods,
                    "goods_amount", J.money(sum), "ship_fee", J.money(ship), "discount", J.money(off), "dis_info", d == null ? "" : s(d, "title"),
                    "order_amount", J.money(Math.max(0, sum - off) + ship), "status", "1", "refund_status", "0", "add_time", now(),
                    "consignee", addr == null ? s(u, "niname") : s(addr, "consignee"), "phone_mob", addr == null ? s(in, "buyer_phone") : s(addr, "phone_mob"),
                    "address", addr == null ? "" : s(addr, "area") + s(addr, "s_address"), "ship_time", s(in, "ship_time").isEmpty() ? "尽快送达" : s(in, "ship_time"),
                    "note", s(in, "msg"), "send_text", s(in, "send_text"), "log", new JsonArray());
            log(ord, "买家", "订单已提交，等待付款", "1");
            t("orders").add(ord);
            message(u, "订单" + s(ord, "order_sn") + "已提交，请尽快付款");
        }
        String host = s(in, "travel_status").equals("1") ? "http://nearby.wizard.example/index.php?g=app&m=nearby_order&a=pay_yue" : "http://shop.example/index.php?g=app2016&m=order&a=pay_yue";
        return ok("contents", "下单成功", "records", 1, "return_url", "", "data", o("id", s(ord, "id"), "store_name", s(ord, "store_name"), "add_time", s(ord, "add_time"),
                "order_sn", s(ord, "order_sn"), "order_amount", s(ord, "order_amount"), "is_hd", 0, "store_id", s(ord, "store_id"), "hd_post_url", "",
                "is_ye", J.d(u, "balance") >= J.d(ord, "order_amount") ? 1 : 0, "ye_post_url", host, "yu_e", s(u, "balance")));
    }

    /** order/pay_yue: pays an unpaid order from the balance, when the balance covers it. */
    JsonObject payYue(JsonObject in) {
        JsonObject u = user(in);
        if (u == null) return fail("请先登录");
        JsonObject x = order(u, s(in, "oid"));
        if (x == null) return fail("订单不存在");
        if (!s(x, "status").equals("1")) return fail("订单已支付");
        double amount = J.d(x, "order_amount");
        if (J.d(u, "balance") < amount) return fail("余额不足，请先充值");
        u.addProperty("balance", J.money(J.d(u, "balance") - amount));
        t("money_log").add(o("user_id", s(u, "id"), "title", "订单" + s(x, "order_sn") + "支付", "money", "-" + J.money(amount), "account", s(u, "balance"), "add_time", now()));
        x.addProperty("status", "2");
        log(x, "买家", "已使用余额付款", "2");
        message(u, "订单" + s(x, "order_sn") + "已付款，商家正在准备");
        return ok("contents", "支付成功", "oid", s(x, "id"));
    }

    /** user/money_chongzhi: a top-up order for a package; it stays unpaid, as the payment stand-ins never pay. */
    JsonObject topUp(JsonObject in) {
        JsonObject u = user(in), p = find(t("packages"), "id", s(in, "item_id"));
        if (u == null) return fail("请先登录");
        if (p == null) return fail("充值套餐不存在");
        String sn = "CZ" + now().replaceAll("\\D", "") + s(u, "id") + String.format("%04d", t("topups").size() + 1);
        t("topups").add(o("order_sn", sn, "user_id", s(u, "id"), "amount", s(p, "amount"), "status", "0", "add_time", now()));
        return ok("data", o("title", s(p, "title"), "amount", s(p, "amount"), "order_sn", sn,
                "intro", List.of(o("num", 1, "text", "充值" + s(p, "amount") + "元，" + s(p, "title")), o("num", 2, "text", "余额可用于所有门店消费")),
                "description", List.of(o("num", 1, "text", "充值金额不可提现"), o("num", 2, "text", "如有疑问请联系客服 400-000-0000"))));
    }

    /** order/search_address: known places of the chosen area whose address holds the keyword. */
    JsonObject searchAddress(JsonObject in) {
        String area = s(in, "area"), key = s(in, "keyword").trim();
        JsonArray out = new JsonArray();
        for (JsonObject p : list(t("places")))
            if ((area.isEmpty() || area.contains(s(p, "city"))) && s(p, "s_address").contains(key)) out.add(J.pick(p, "s_address", "location"));
        return ok("data", out.size() == 0 ? null : out);
    }

    private static void log(JsonObject ord, String who, String msg, String status) {
        a(ord, "log").add(o("operator", who, "name", who, "msg", msg, "log_time", now(), "status", status));
    }

    private static final String[] STATUS = {"", "待付款", "已付款", "配送中", "已完成"};

    private JsonObject order(JsonObject u, String id) {
        JsonObject x = find(t("orders"), "id", id);
        return x != null && s(x, "user_id").equals(s(u, "id")) ? x : null;
    }

    private static JsonObject lastLog(JsonObject ord) {
        List<JsonObject> l = list(a(ord, "log"));
        JsonObject g = l.get(l.size() - 1);
        return o("operator", s(g, "operator"), "msg", s(g, "msg"), "log_time", s(g, "log_time"), "status", (int) J.d(g, "status"));
    }

    private static String statusText(JsonObject ord) {
        String r = s(ord, "refund_status");
        return r.equals("1") || r.equals("2") ? "退款处理中" : r.equals("3") ? "已退款" : STATUS[(int) J.d(ord, "status")];
    }

    /** user/my_order: a page of the user's orders, or with did the deletion (cancel) of an unpaid one. */
    JsonObject orders(JsonObject in) {
        JsonObject u = user(in);
        if (u == null) return fail("请先登录");
        if (!s(in, "did").isEmpty()) {
            JsonObject x = order(u, s(in, "did"));
            if (x == null) return fail("订单不存在");
            if (!s(x, "status").equals("1")) return fail("已付款的订单不能删除");
            t("orders").remove(x);
            return ok("contents", "成功删除订单", "data", s(x, "id"));
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject x : list(t("orders"))) if (s(x, "user_id").equals(s(u, "id"))) mine.add(x);
        Collections.reverse(mine);
        int size = 10, page = Math.max(1, (int) J.d(in, "page")), total = Math.max(1, (mine.size() + size - 1) / size);
        JsonArray out = new JsonArray();
        for (JsonObject x : mine.subList(Math.min(mine.size(), (page - 1) * size), Math.min(mine.size(), page * size))) {
            JsonObject g = list(a(x, "goods")).get(0);
            JsonObject r = J.pick(x, "id", "store_name", "order_amount", "status", "refund_status", "add_time");
            r.addProperty("title", s(g, "goods_name") + (a(x, "goods").size() > 1 ? " 等" + a(x, "goods").size() + "件" : ""));
            r.addProperty("img", s(g, "goods_image"));
            r.addProperty("status_text", statusText(x));
            r.addProperty("msg", s(g, "msg"));
            r.add("log", lastLog(x));
            out.add(r);
        }
        return ok("records", mine.size(), "page", o("pageTotal", String.valueOf(total), "page", String.valueOf(page)), "data", out.size() == 0 ? null : out);
    }

    JsonObject orderView(JsonObject in) {
        JsonObject u = user(in);
        if (u == null) return fail("请先登录");
        JsonObject x = order(u, s(in, "id"));
        if (x == null) return fail("订单不存在");
        JsonObject d = J.pick(x, "id", "store_name", "order_amount", "status", "refund_status", "discount", "goods_amount", "order_sn", "ship_time", "ship_fee", "dis_info");
        JsonArray goods = new JsonArray();
        for (JsonObject g : list(a(x, "goods"))) goods.add(J.pick(g, "goods_name", "goods_id", "goods_image", "price", "quantity", "extension", "msg"));
        return ok("log", lastLog(x), "phone_mob", s(x, "phone_mob"), "address", s(x, "address"), "consignee", s(x, "consignee"),
                "data", d, "status_text", statusText(x), "goods", goods);
    }

    JsonObject orderLog(JsonObject in) {
        JsonObject u = user(in);
        if (u == null) return fail("请先登录");
        JsonObject x = order(u, s(in, "id"));
        if (x == null) return fail("订单不存在");
        JsonArray out = new JsonArray();
        for (JsonObject g : list(a(x, "log"))) out.add(o("name", s(g, "operator"), "msg", s(g, "msg"), "log_time", s(g, "log_time"), "status", s(g, "status")));
        return ok("phone", s(api.store(s(x, "store_id")), "tel"), "data", out);
    }

    JsonObject refund(JsonObject in) {
        JsonObject u = user(in);
        if (u == null) return fail("请先登录");
        JsonObject x = order(u, s(in, "oid"));
        if (x == null) return fail("订单不存在");
        if (!s(x, "status").equals("2") || !s(x, "refund_status").equals("0")) return fail("该订单不能申请退款");
        x.addProperty("refund_status", "1");
        log(x, "买家", "申请退款，等待商家处理", "2");
        message(u, "订单" + s(x, "order_sn") + "的退款申请已提交");
        return ok("contents", "退款申请已提交", "msg", "退款申请已提交，请等待商家处理");
    }

    // ---- comments ----

    /** The comments of a store or a goods (DetailWrapper.CommEntity shape plus the store-page fields). */
    JsonArray comments(String storeId, String goodsId) {
        JsonArray out = new JsonArray();
        for (JsonObject c : list(t("comments"))) {
            if (storeId != null && !s(c, "store_id").equals(storeId)) continue;
            if (goodsId != null && !J.strs(a(c, "goods_ids")).contains(goodsId)) continue;
            JsonObject u = find(t("users"), "id", s(c, "user_id"));
            JsonObject r = J.pick(c, "id", "comment_time", "comment_star", "comment", "star_cp", "star_sc", "sc_time_h", "sc_time_i", "store_id");
            r.addProperty("username", s(u, "niname"));
            r.addProperty("bigimg", s(u, "bigimg").isEmpty() ? Api.img("head_default") : "http://www.backend.example/" + s(u, "bigimg"));
            r.addProperty("sc_time", (int) (J.d(c, "sc_time_h") * 60 + J.d(c, "sc_time_i")));
            out.add(r);
        }
        return out;
    }

    /** user/comment_edit: the comment form of a finished order; with type=save it stores the comment. */
    JsonObject commentEdit(JsonObject in, boolean save) {
        JsonObject u = user(in);
        if (u == null) return fail("请先登录");
        JsonObject x = order(u, s(in, "id"));
        if (x == null) return fail("订单不存在");
        if (!s(x, "status").equals("4")) return fail("订单完成后才能评价");
        JsonObject c = find(t("comments"), "order_id", s(x, "id"));
        if (save) {
            if (c != null) return fail("该订单已评价");
            if (s(in, "comment").trim().isEmpty()) return fail("请填写评价内容");
            JsonArray ids = new JsonArray();
            for (JsonObject g : list(a(x, "goods"))) ids.add(s(g, "goods_id"));
            c = o("id", J.nextId(t("comments")), "order_id", s(x, "id"), "user_id", s(u, "id"), "store_id", s(x, "store_id"), "goods_ids", ids,
                    "comment_star", star(in, "comment_star"), "star_cp", star(in, "star_cp"), "star_sc", star(in, "star_sc"),
                    "comment", s(in, "comment"), "sc_time_h", s(in, "sc_time_h"), "sc_time_i", s(in, "sc_time_i"),
                    "cp_id", s(in, "cp_id"), "comment_time", now(), "replay_text", "", "replay_time", "");
            t("comments").add(c);
            points(u, 10, "评价订单" + s(x, "order_sn"));
        }
        JsonArray goods = new JsonArray();
        List<String> rec = c == null ? new ArrayList<>() : List.of(s(c, "cp_id").split(","));
        for (JsonObject g : list(a(x, "goods")))
            goods.add(o("goods_name", s(g, "goods_name"), "id", s(g, "goods_id"), "is_recom", rec.contains(s(g, "goods_id")) ? "1" : "0"));
        JsonObject d = c == null ? o("comment_star", "5", "star_cp", "5", "star_sc", "5", "comment", "", "sc_time_h", "0", "sc_time_i", "30", "edit_status", "1")
                : J.pick(c, "comment_star", "star_cp", "star_sc", "comment", "sc_time_h", "sc_time_i");
        if (c != null) d.addProperty("edit_status", "0");
        d.add("goods", goods);
        return ok("contents", save ? "评价成功" : "", "data", d);
    }

    /** A rating from the app (a float such as 4.0) kept as the whole number the app parses back. */
    private static String star(JsonObject in, String k) {
        return String.valueOf(Math.max(0, Math.min(5, Math.round(J.d(in, k)))));
    }

    JsonObject myComments(JsonObject in) {
        JsonObject u = user(in);
        if (u == null) return fail("请先登录");
        JsonArray out = new JsonArray();
        for (JsonObject c : list(t("comments"))) {
            if (!s(c, "user_id").equals(s(u, "id"))) continue;
            StringBuilder rec = new StringBuilder();
            for (String id : s(c, "cp_id").split(",")) {
                JsonObject g = api.goods(id);
                if (g != null) rec.append(rec.length() == 0 ? "" : "、").append(s(g, "title"));
            }
            JsonObject r = J.pick(c, "id", "comment_time", "star_sc", "comment_star", "star_cp", "comment", "replay_time", "replay_text");
            r.addProperty("id", s(c, "order_id")); // the row opens the comment form of its order (user/comment_edit)
            r.addProperty("recommend", rec.toString());
            r.addProperty("comment_status", "1");
            r.addProperty("store_name", s(api.store(s(c, "store_id")), "store_name"));
            r.addProperty("sc_time", (int) (J.d(c, "sc_time_h") * 60 + J.d(c, "sc_time_i")));
            out.add(r);
        }
        return ok("records", out.size(), "data", out.size() == 0 ? null : out);
    }

    // ---- balance, points, messages ----

    JsonObject moneyPackages(JsonObject in) {
        JsonObject u = user(in);
        if (u == null) return fail("请先登录");
        return ok("account", s(u, "balance"), "data", t("packages").deepCopy());
    }

    JsonObject moneyLog(JsonObject in) {
        JsonObject u = user(in);
        if (u == null) return fail("请先登录");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject x : list(t("money_log"))) if (s(x, "user_id").equals(s(u, "id"))) mine.add(x);
        Collections.reverse(mine);
        int size = 10, page = Math.max(1, (int) J.d(in, "page"));
        JsonArray out = new JsonArray();
        for (JsonObject x : mine.subList(Math.min(mine.size(), (page - 1) * size), Math.min(mine.size(), page * size)))
            out.add(J.pick(x, "title", "account", "add_time", "money"));
        return ok("account", s(u, "balance"), "data", out, "page", o("pageTotal", String.valueOf(Math.max(1, (mine.size() + size - 1) / size))));
    }

    JsonObject messages(JsonObject in) {
        JsonObject u = user(in);
        if (u == null) return fail("请先登录");
        JsonArray out = new JsonArray();
        for (JsonObject x : list(t("messages")))
            if (s(x, "user_id").equals(s(u, "id"))) {
                out.add(J.pick(x, "from_id", "info", "add_time", "new_status"));
                x.addProperty("new_status", "0");
            }
        return ok("data", out.size() == 0 ? null : out);
    }

    JsonObject points(JsonObject in) {
        JsonObject u = user(in);
        if (u == null) return fail("请先登录");
        JsonArray log = new JsonArray();
        for (JsonObject x : list(t("point_log"))) if (s(x, "user_id").equals(s(u, "id"))) log.add(J.pick(x, "note", "scorevalue", "updatetime"));
        return ok("data1", log, "data2", t("point_rules").deepCopy(), "records1", log.size(), "records2", t("point_rules").size(), "sum_sco", s(u, "points"));
    }

    /** The points mall (ShopWrapper): its goods with the user's points. */
    JsonObject shopList(JsonObject in) {
        JsonObject u = user(in);
        if (u == null) return fail("请先登录");
        return ok("sum_sco", s(u, "points"), "data", t("shop").deepCopy());
    }

    JsonObject exchange(JsonObject in) {
        JsonObject u = user(in), x = find(t("shop"), "id", s(in, "id"));
        if (u == null) return fail("请先登录");
        if (x == null) return fail("商品不存在");
        if (J.d(x, "num") < 1) return fail("已兑换完");
        int cost = (int) J.d(x, "score");
        if (J.d(u, "points") < cost) return fail("积分不足");
        points(u, -cost, "兑换" + s(x, "title"));
        x.addProperty("num", String.valueOf((int) J.d(x, "num") - 1));
        message(u, "已兑换" + s(x, "title") + "，我们会尽快寄出");
        return ok("contents", "兑换成功", "data", "兑换成功，剩余积分" + s(u, "points"));
    }

    // ---- birthdays ----

    /** user/my_friend_view: a friend's birthday card, saved when the edited fields come with it. */
    JsonObject friend(JsonObject in) {
        JsonObject u = user(in);
        if (u == null) return fail("请先登录");
        JsonObject f = find(t("friends"), "id", s(in, "friend_id"));
        if (f != null && !s(f, "user_id").equals(s(u, "id"))) f = null;
        if (in.has("calendar") && (int) J.d(in, "calendar") != 0) {
            if (s(in, "name").trim().isEmpty()) return fail("请填写姓名");
            if (f == null) {
                f = o("id", J.nextId(t("friends")), "user_id", s(u, "id"));
                t("friends").add(f);
            }
            for (String k : new String[]{"name", "phone", "gender", "calendar", "y", "m", "d"}) f.addProperty(k, s(in, k));
            f.addProperty("birthday", String.format("%s-%02d-%02d%s", s(in, "y"), (int) J.d(in, "m"), (int) J.d(in, "d"), s(in, "calendar").equals("2") ? "(农历)" : ""));
            return ok("contents", "修改成功", "data", friendData(f));
        }
        return ok("data", f == null ? o("calendar", 1, "name", "", "gender", "1", "birthday", "", "phone", "", "y", 1990, "m", 1, "d", 1) : friendData(f));
    }

    private List<JsonObject> friendsOf(JsonObject u) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject f : list(t("friends"))) if (s(f, "user_id").equals(s(u, "id"))) l.add(f);
        return l;
    }

    /** Days until the next birthday (the lunar ones counted on the same month and day). */
    private static int days(JsonObject f) {
        java.time.LocalDate today = java.time.LocalDate.now();
        try {
            java.time.LocalDate b = java.time.LocalDate.of(today.getYear(), (int) J.d(f, "m"), (int) J.d(f, "d"));
            if (b.isBefore(today)) b = b.plusYears(1);
            return (int) java.time.temporal.ChronoUnit.DAYS.between(today, b);
        } catch (java.time.DateTimeException e) {
            return 365;
        }
    }

    /** user/my_friend: birthdays within 30 days as tips, and every friend. */
    JsonObject myFriends(JsonObject in) {
        JsonObject u = user(in);
        if (u == null) return fail("请先登录");
        JsonArray tips = new JsonArray(), all = new JsonArray();
        for (JsonObject f : friendsOf(u)) {
            int n = days(f);
            String img = s(f, "bigimg").isEmpty() ? Api.img("head_default") : s(f, "bigimg");
            if (n <= 30) tips.add(o("id", s(f, "id"), "bigimg", img, "name", s(f, "name"), "birthday", s(f, "birthday"), "desc", n == 0 ? "今天生日" : "还有", "days", n));
            all.add(o("id", s(f, "id"), "bigimg", img, "name", s(f, "name"), "phone", s(f, "phone"), "birthday", s(f, "birthday"), "button_name", "编辑"));
        }
        return ok("tips", List.of(o("show", tips.size() > 0 ? 1 : 0, "title", "近期生日", "data", tips)),
                "friend", List.of(o("show", all.size() > 0 ? 1 : 0, "title", "我的好友", "data", all)));
    }

    /** user/my_friend_import: users and contacts that can be added (data1 with an account, data2 without) and those added. */
    JsonObject friendImport(JsonObject in) {
        JsonObject u = user(in);
        if (u == null) return fail("请先登录");
        List<String> have = new ArrayList<>();
        JsonArray d1 = new JsonArray(), d2 = new JsonArray(), d3 = new JsonArray();
        for (JsonObject f : friendsOf(u)) {
            have.add(s(f, "phone"));
            d3.add(o("id", s(f, "id"), "uid", (int) J.d(f, "uid"), "bigimg", Api.img("head_default"), "name", s(f, "name"), "phone", s(f, "phone"), "birthday", s(f, "birthday"), "add_status", "已添加"));
        }
        for (JsonObject x : list(t("users")))
            if (x != u && !have.contains(s(x, "username")))
                d1.add(o("id", "u" + s(x, "id"), "uid", (int) J.d(x, "id"), "bigimg", Api.img("head_default"), "name", s(x, "niname"), "phone", s(x, "username"), "birthday", s(x, "birthday")));
        for (JsonObject c : list(t("contacts")))
            if (!have.contains(s(c, "phone")))
                d2.add(o("id", "c" + s(c, "id"), "uid", 0, "bigimg", Api.img("head_default"), "name", s(c, "name"), "phone", s(c, "phone"), "birthday", s(c, "birthday")));
        return ok("data1", d1, "data2", d2, "data3", d3);
    }

    /** user/my_friend_add: adds the ticked users (ids1) and contacts (ids2) as friends. */
    JsonObject friendAdd(JsonObject in) {
        JsonObject u = user(in);
        if (u == null) return fail("请先登录");
        int n = 0;
        for (String id : (s(in, "ids1") + "," + s(in, "ids2")).split(",")) {
            JsonObject x = id.startsWith("u") ? find(t("users"), "id", id.substring(1)) : id.startsWith("c") ? find(t("contacts"), "id", id.substring(1)) : null;
            if (x == null) continue;
            String[] b = (s(x, "birthday") + "--").split("-", -1);
            t("friends").add(o("id", J.nextId(t("friends")), "user_id", s(u, "id"), "uid", id.startsWith("u") ? s(x, "id") : "0",
                    "name", id.startsWith("u") ? s(x, "niname") : s(x, "name"), "phone", id.startsWith("u") ? s(x, "username") : s(x, "phone"),
                    "gender", s(x, "gender").isEmpty() ? "1" : s(x, "gender"), "calendar", "1", "y", b[0], "m", b[1], "d", b[2], "birthday", s(x, "birthday")));
            n++;
        }
        return n == 0 ? fail("请选择要添加的好友") : ok("contents", "已添加" + n + "位好友");
    }

    JsonObject friendDel(JsonObject in) {
        JsonObject u = user(in), f = find(t("friends"), "id", s(in, "friend_id"));
        if (u == null) return fail("请先登录");
        if (f == null || !s(f, "user_id").equals(s(u, "id"))) return fail("好友不存在");
        t("friends").remove(f);
        return ok("contents", "已删除");
    }

    private static JsonObject friendData(JsonObject f) {
        return o("calendar", (int) J.d(f, "calendar"), "name", s(f, "name"), "gender", s(f, "gender"), "birthday", s(f, "birthday"),
                "phone", s(f, "phone"), "y", (int) J.d(f, "y"), "m", (int) J.d(f, "m"), "d", (int) J.d(f, "d"), "id", s(f, "id"));
    }
}
