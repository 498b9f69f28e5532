// Stand-in for the app's backend: DNA tests, venues, style articles and votes, bullet comments,
// limited sale, exclusive offers, the options catalogue and the trip.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.Api.fail;
import static stubserver.Api.ok;
import static stubserver.J.a;
import static stubserver.J.find;
import static stubserver.J.list;
import static stubserver.J.o;
import static stubserver.J.s;

final class More {
    private final Api api;

    More(Api api) {
        this.api = api;
    }

    private JsonArray t(String name) {
        return J.table(api.db, name);
    }

    private JsonObject dna() {
        return api.db.getAsJsonObject("dna");
    }

    // ---- DNA ----

    /** index/dna_test: the pairing test's lists, one per person (gender 2 asks for two). */
    JsonObject dnaPairs(JsonObject in) {
        JsonArray lists = a(dna(), "pairs"), out = new JsonArray();
        int n = (int) J.d(in, "gender") == 2 ? 2 : 1;
        for (int i = 0; i < n; i++) {
            JsonObject p = list(lists).get(i);
            JsonArray items = new JsonArray();
            for (JsonObject x : list(a(p, "list"))) items.add(J.pick(x, "name", "img"));
            out.add(o("title", s(p, "title"), "list", items));
        }
        return ok("data", out);
    }

    /** test/questions: the question set of a test kind (style, color, health, skin, "" for the fat test) and sex. */
    JsonObject questions(JsonObject in) {
        String types = s(in, "types"), sex = s(in, "sex");
        for (JsonObject test : list(a(dna(), "tests")))
            if (s(test, "types").equals(types) && (!test.has("sex") || J.strs(a(test, "sex")).contains(sex)))
                return ok("id", s(test, "id"), "list", a(test, "list").deepCopy());
        return fail("暂无该测试");
    }

    JsonObject tizhiQuestions(JsonObject in) {
        JsonObject step = find(a(dna(), "tizhi"), "id", s(in, "id"));
        if (step == null) return fail("暂无该测试");
        return ok("id", s(step, "id"), "list", a(step, "list").deepCopy());
    }

    private JsonObject scores(JsonObject u) {
        if (!u.has("tizhi")) u.add("tizhi", o());
        return u.getAsJsonObject("tizhi");
    }

    /** test/tizhi: the constitution steps with the user's score on each ("0" = not yet tested). */
    JsonObject tizhi(JsonObject in) {
        JsonObject u = api.users.user(in);
        if (u == null || !s(u, "token").equals(s(in, "token"))) return fail("请先登录");
        JsonArray out = new JsonArray();
        for (JsonObject st : list(a(dna(), "tizhi"))) {
            String sc = s(scores(u), s(st, "id"));
            out.add(o("id", s(st, "id"), "title", s(st, "title"), "name", s(st, "title"), "img", s(st, "img"), "score", sc.isEmpty() ? "0" : sc));
        }
        return ok("step", out);
    }

    JsonObject submitTizhi(JsonObject in) {
        JsonObject u = api.users.user(in);
        if (u == null) return fail("请先登录");
        if (find(a(dna(), "tizhi"), "id", s(in, "id")) == null) return fail("暂无该测试");
        scores(u).addProperty(s(in, "id"), String.valueOf(Math.max(1, (int) J.d(in, "scores"))));
        return ok("contents", "测试完成，得分" + s(in, "scores"));
    }

    JsonObject retizhi(JsonObject in) {
        JsonObject u = api.users.user(in);
        if (u == null) return fail("请先登录");
        u.remove("tizhi");
        return ok("contents", "已清除体质测试记录，可以重新测试");
    }

    // ---- venues ----

    /** row/index with jump=meet: the venues of the city, filtered by the four tabs. */
    JsonObject meetList(JsonObject in) {
        JsonObject c = api.cityOf(in);
        String where = s(in, "where_text");
        JsonArray out = new JsonArray();
        for (JsonObject v : list(t("venues")))
            if (s(v, "city").equals(s(c, "name")) && Api.matches(v, where)) {
                JsonObject r = J.pick(v, "id", "title", "img", "address", "cost", "num", "like", "open_time");
                r.addProperty("price", s(v, "cost"));
                r.addProperty("desc", s(v, "material"));
                r.addProperty("sales", s(v, "num"));
                r.addProperty("store_id", "0");
                out.add(r);
            }
        return ok("msg", out.size() == 0 ? "附近暂无符合条件的场所" : "", "title", api.title("meet", ""), "jump", "meet", "city_status", s(c, "name"),
                "data", out.size() == 0 ? null : out, "goods_cate", api.filters("meet", where), "banner", new JsonArray(),
                "store", Api.storeRef(null, "meet"), "data3", Api.storeRef(null, "meet"));
    }

    JsonObject meet(JsonObject in) {
        JsonObject v = find(t("venues"), "id", s(in, "id"));
        if (v == null) return fail("场所不存在");
        JsonObject d = J.pick(v, "title", "id", "material", "intro", "address", "open_time", "cost", "tel", "num", "like", "lng", "lat");
        d.addProperty("url", "http://api.example/index.php?g=weixin2016&m=item&a=meet_view&id=" + s(v, "id"));
        d.addProperty("collect", api.users.collected(s(in, "uid").isEmpty() ? s(in, "user_id") : s(in, "uid"), s(v, "id")) ? "1" : "0");
        JsonArray imgs = new JsonArray();
        for (String i : J.strs(a(v, "imgs"))) imgs.add(o("img", i));
        d.add("img_list", imgs);
        return ok("data", d);
    }

    // ---- style ----

    /** index/styleCollect: articles (of one category when an id is posted), magazine covers and categories. */
    JsonObject styles(JsonObject in) {
        JsonObject st = api.db.getAsJsonObject("style");
        String cate = s(in, "id");
        JsonArray out = new JsonArray();
        for (JsonObject x : list(a(st, "articles")))
            if (cate.isEmpty() || cate.equals("0") || s(x, "cate_id").equals(cate)) {
                JsonObject r = J.pick(x, "id", "title", "intro", "endTime", "img", "viewState", "webName");
                r.addProperty("webUrl", "http://app.example/index.php?g=weixin2016&m=item&a=style_view&id=" + s(x, "id"));
                out.add(r);
            }
        return ok("data", out, "magazine", a(st, "magazine").deepCopy(), "cate", a(st, "cate").deepCopy());
    }

    private JsonObject article(String id) {
        return find(a(api.db.getAsJsonObject("style"), "articles"), "id", id);
    }

    /** item/styleVote: an article with its vote (shares computed from the votes cast) and its products. */
    JsonObject styleVote(JsonObject in) {
        JsonObject x = article(s(in, "id"));
        if (x == null) return fail("内容不存在");
        String who = voter(in);
        JsonObject vote = x.getAsJsonObject("vote");
        int total = 0;
        for (JsonObject c : list(a(vote, "list"))) total += (int) J.d(c, "votes");
        boolean voted = false;
        JsonArray choices = new JsonArray();
        for (JsonObject c : list(a(vote, "list"))) {
            voted |= J.strs(a(c, "voters")).contains(who);
            choices.add(o("id", s(c, "id"), "name", s(c, "name"), "num", String.valueOf(total == 0 ? 0 : Math.round(J.d(c, "votes") * 100 / total))));
        }
        JsonArray products = new JsonArray();
        for (JsonObject p : list(a(x, "product"))) products.add(J.pick(p, "id", "title", "endTime", "intro", "img"));
        String url = "http://app.example/index.php?g=weixin2016&m=item&a=style_view&id=" + s(x, "id");
        return ok("data", o("id", s(x, "id"), "title", s(x, "title"), "intro", s(x, "intro"), "bg_img", s(x, "img"), "video", s(x, "video")),
                "vote", o("title", s(vote, "title"), "text", s(vote, "text"), "endTime", s(x, "endTime"), "voteResult", voted ? "1" : "0", "list", choices),
                "product", products, "share_title", s(x, "title"), "share_url", url, "share_des", s(x, "intro"), "share_img", s(x, "img"));
    }

    private static String voter(JsonObject in) {
        String u = s(in, "uid");
        return u.isEmpty() ? "d:" + s(in, "jpush_id") + s(in, "jpushId") : u;
    }

    JsonObject vote(JsonObject in) {
        JsonObject x = article(s(in, "id"));
        if (x == null) return fail("内容不存在");
        JsonObject c = find(a(x.getAsJsonObject("vote"), "list"), "id", s(in, "voteId"));
        if (c == null) return fail("投票选项不存在");
        String who = voter(in);
        for (JsonObject y : list(a(x.getAsJsonObject("vote"), "list")))
            if (J.strs(a(y, "voters")).contains(who)) return fail("您已经投过票了");
        a(c, "voters").add(who);
        c.addProperty("votes", (int) J.d(c, "votes") + 1);
        return ok("contents", "投票成功");
    }

    /** item/barrage: the bullet comments, one shared pool (the app posts every comment under goods_id 1000). */
    JsonObject barrage(JsonObject in) {
        JsonArray out = new JsonArray();
        for (JsonObject b : list(t("barrage"))) out.add(J.pick(b, "msg", "video_time"));
        return ok("data", out);
    }

    JsonObject barrageAdd(JsonObject in) {
        if (s(in, "msg").trim().isEmpty()) return fail("请输入弹幕内容");
        t("barrage").add(o("id", s(in, "goods_id"), "uid", s(in, "uid"), "msg", s(in, "msg"), "video_time", s(in, "video_time")));
        return ok("contents", "发送成功", "msg", "发送成功");
    }

    // ---- limited sale ----

    /** index/limit: a round of the limited sale (time_id, else the running one), ten goods a page. */
    JsonObject limits(JsonObject in) {
        JsonObject l = api.db.getAsJsonObject("limit");
        String round = s(in, "time_id");
        if (find(a(l, "time_area"), "id", round) == null) round = s(list(a(l, "time_area")).get(0), "id");
        JsonObject area = find(a(l, "time_area"), "id", round);
        boolean open = J.d(area, "status") == 1;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : list(a(l, "data"))) if (s(g, "time_id").equals(round)) found.add(g);
        int size = 10, page = Math.max(1, (int) J.d(in, "page"));
        JsonArray out = new JsonArray();
        for (JsonObject g : found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size))) {
            JsonObject r = J.pick(g, "id", "time_id", "img", "title", "stock_quantity", "price", "price_old", "tb_id", "jump", "store_id");
            boolean left = J.d(g, "stock_quantity") > 0;
            r.addProperty("stock_bg", left ? 1 : 0);
            r.addProperty("status", open && left ? 1 : 0);
            r.addProperty("btn_text", !open ? "即将开抢" : left ? "马上抢" : "已抢光");
            r.addProperty("jump_type", "detail");
            out.add(r);
        }
        return ok("count", String.valueOf(found.size()), "tips", s(l, "tips"), "banner", a(l, "banner").deepCopy(), "time_area", a(l, "time_area").deepCopy(),
                "data", out.size() == 0 ? null : out, "wx_share", 0, "page", o("pageTotal", String.valueOf(Math.max(1, (found.size() + size - 1) / size))),
                "share", o("share_num", "0", "share_name", "限时购", "share_url", "http://api.example/index.php?g=weixin2016&m=item&a=limit_view&id=" + (found.isEmpty() ? "" : s(found.get(0), "id")),
                        "share_title", "限时购", "share_des", s(l, "tips"), "share_img", s(list(a(l, "banner")).get(0), "img")));
    }

    /** item/channels: one limited-sale goods with the other goods of its round. */
    JsonObject channel(JsonObject in) {
        JsonObject l = api.db.getAsJsonObject("limit");
        JsonObject g = find(a(l, "data"), "id", s(in, "id"));
        if (g == null) g = list(a(l, "data")).get(0);
        String round = s(in, "time_id").isEmpty() ? s(g, "time_id") : s(in, "time_id");
        JsonArray prods = new JsonArray();
        for (JsonObject p : list(a(l, "data")))
            if (s(p, "time_id").equals(round) && p != g) prods.add(J.pick(p, "id", "time_id", "title", "intro", "img", "price"));
        return ok("data", J.pick(g, "img", "title", "tb_id", "price", "intro"), "product", prods,
                "share_title", s(g, "title"), "share_url", "http://api.example/index.php?g=weixin2016&m=item&a=limit_view&id=" + s(g, "id"),
                "desc", s(g, "intro"), "share_img", s(g, "img"));
    }

    // ---- exclusive ----

    JsonObject exclusive() {
        JsonArray out = new JsonArray();
        for (JsonObject x : list(t("exclusive"))) out.add(J.pick(x, "id", "img", "title"));
        return ok("data", out);
    }

    /** row/exclusive: the goods of one exclusive offer. */
    JsonObject exclusiveRow(JsonObject in) {
        JsonObject x = find(t("exclusive"), "id", s(in, "id"));
        if (x == null) return fail("活动不存在");
        JsonArray out = new JsonArray();
        for (String id : J.strs(a(x, "goods"))) {
            JsonObject g = api.goods(id);
            if (g == null) continue;
            JsonObject r = J.pick(g, "price", "img", "title", "id", "store_id");
            r.addProperty("jump", "exclusive"); // the app opens an exclusive row as that goods' detail
            r.addProperty("price_old", s(g, "rmb"));
            out.add(r);
        }
        return ok("data", out, "goods", out.deepCopy());
    }

    // ---- options catalogue ----

    /** row/opt: the catalogue filtered by type, three groups, question and price, sorted by px (1 price, 2 popularity). */
    JsonObject options(JsonObject in) {
        JsonObject opt = api.db.getAsJsonObject("options");
        String where = String.join("|", s(in, "cate_type_id"), s(in, "where_text"), s(in, "question_id"), s(in, "price_id"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject x : list(a(opt, "items"))) if (Api.matches(x, where)) found.add(x);
        if (s(in, "px").equals("1")) found.sort(Comparator.comparingDouble(x -> J.d(x, "price")));
        if (s(in, "px").equals("2")) found.sort(Comparator.comparingDouble(x -> -J.d(x, "faner")));
        JsonArray out = new JsonArray();
        for (JsonObject x : found) {
            JsonObject r = J.pick(x, "id", "title", "price", "img", "occ", "faner");
            boolean here = x.has("pics");
            r.addProperty("is_view", here ? 1 : 0);
            r.addProperty("url", here ? s(x, "id") : "https://item.taobao.com/item.htm?id=" + s(x, "tb_id"));
            out.add(r);
        }
        List<String> chosen = List.of(where.split("\\|"));
        JsonObject res = ok("msg", found.isEmpty() ? "没有符合条件的宝贝" : "", "data", found.isEmpty() ? null : out);
        for (String k : new String[]{"cate_type", "goods_cate", "question", "price"}) {
            JsonArray grp = a(opt, k).deepCopy();
            for (JsonObject x : list(grp)) {
                mark(x, chosen, k.equals("price"));
                for (JsonObject y : list(a(x, "sub_item"))) mark(y, chosen, false);
                if (!k.equals("goods_cate")) x.remove("sub_item");
            }
            res.add(k, grp);
        }
        return res;
    }

    private static void mark(JsonObject x, List<String> chosen, boolean numeric) {
        if (numeric) x.addProperty("where_text", (int) J.d(x, "id"));
        else x.addProperty("where_text", s(x, "id"));
        x.addProperty("is_yes", chosen.contains(s(x, "id")) ? 1 : 0);
    }

    /** item/item_index: an options item with its pictures, matching tops, hot picks and what the user liked. */
    JsonObject optionItem(JsonObject in) {
        JsonArray items = a(api.db.getAsJsonObject("options"), "items");
        JsonObject x = find(items, "id", s(in, "id"));
        if (x == null) return fail("宝贝不存在");
        JsonArray tx = new JsonArray(), xl = new JsonArray(), like = new JsonArray();
        for (JsonObject y : list(items)) {
            if (y == x) continue;
            String url = "https://item.taobao.com/item.htm?id=" + s(y, "tb_id");
            if (s(y, "cate_type").equals(s(x, "cate_type"))) tx.add(o("url", url, "title", s(y, "title"), "img", s(y, "img")));
            else xl.add(o("img", s(y, "img")));
            if (api.users.collected(s(in, "uid"), s(y, "id"))) like.add(o("img", s(y, "img")));
        }
        return ok("item", o("title", s(x, "title"), "price", s(x, "price"), "url", "https://item.taobao.com/item.htm?id=" + s(x, "tb_id"),
                "pic_list", a(x, "pics").deepCopy(), "tx", tx, "xl", xl, "mylike", like));
    }

    // ---- trip ----

    JsonObject travel() {
        JsonObject x = api.db.getAsJsonObject("trip");
        return ok("data", J.pick(x, "id", "title", "price", "goods_image", "web_url", "return_url", "top_title", "store_id"),
                "button", x.getAsJsonObject("button").deepCopy());
    }
}
