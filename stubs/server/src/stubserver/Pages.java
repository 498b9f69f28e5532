// Stand-in for the app's backend: the pages the app opens in a WebView (plain HTML built from the same
// state and the request) and the placeholder PNG served for every image name.
package stubserver;

import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.J.a;
import static stubserver.J.find;
import static stubserver.J.list;
import static stubserver.J.s;

final class Pages {
    private final Api api;

    Pages(Api api) {
        this.api = api;
    }

    /** A small solid picture whose colour follows the name, so different images look different. */
    static byte[] png(String name) {
        int h = name.hashCode();
        BufferedImage im = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = im.createGraphics();
        Color c = Color.getHSBColor((h & 0xff) / 255f, 0.45f, 0.85f);
        g.setColor(c);
        g.fillRect(0, 0, 120, 120);
        g.setColor(c.brighter());
        g.fillOval(30, 30, 60, 60);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(im, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;font-size:15px;color:#333;background:#fafafa;padding:12px}"
                + "h1{font-size:19px}li{margin:6px 0}.b{color:#e4393c}</style></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
    }

    String page(String m, String a, Map<String, String> q) {
        JsonObject u = find(a(api.db, "users"), "id", q.getOrDefault("uid", ""));
        switch (a) {
            case "app_info":
                return "download".equals(q.get("title")) ? html("下载新版本", "<p>请前往应用市场更新到最新版本。</p>")
                        : html("关于我们", "<p>精灵生活：蛋糕、饮品、鲜花、美业与DNA测试，一站送达。</p><p>客服电话：400-000-0000</p>");
            case "app_schedule":
                return schedule(api.store(q.getOrDefault("store_id", "")));
            case "app_server_time":
            case "app_server_day":
                return service(a, api.goods(q.getOrDefault("id", "")));
            case "my_point":
                if (u == null || !s(u, "token").equals(q.getOrDefault("token", ""))) return html("我的积分", "<p>请先登录</p>");
                StringBuilder b = new StringBuilder("<p>当前积分：<span class=\"b\">" + s(u, "points") + "</span></p><ul>");
                for (JsonObject x : list(a(api.db, "point_log")))
                    if (s(x, "user_id").equals(s(u, "id"))) b.append("<li>").append(esc(s(x, "updatetime") + " " + s(x, "note") + " " + s(x, "scorevalue"))).append("</li>");
                return html("我的积分", b + "</ul>");
            case "shop_perm":
                if (u == null || !s(u, "token").equals(q.getOrDefault("token", ""))) return html("会员推荐", "<p>请先登录</p>");
                int pts = (int) J.d(u, "points");
                return html("会员推荐", "<p>" + esc(s(u, "niname")) + "，您的会员等级：<span class=\"b\">" + (pts >= 500 ? "金卡会员" : pts >= 100 ? "银卡会员" : "普通会员")
                        + "</span></p><ul><li>银卡：100积分，生日蛋糕9折</li><li>金卡：500积分，全场95折，免配送费</li></ul>");
            case "my_coupon":
                if (u == null) return html("抵用券", "<p>请先登录</p>");
                StringBuilder c = new StringBuilder("<ul>");
                for (JsonObject v : list(a(api.db, "vouchers")))
                    c.append("<li>").append(esc(s(v, "name"))).append("：满").append(s(v, "min")).append("元可用，抵<span class=\"b\">").append(s(v, "price")).append("</span>元</li>");
                return html("抵用券", c + "</ul>");
            case "dna_test":
                return pairResult(q);
            case "results":
            case "results_tizhi":
                return dnaResult(a, q, u);
            case "meet_view":
                JsonObject v = find(a(api.db, "venues"), "id", q.getOrDefault("id", ""));
                if (v == null) return html("欢聚场所", "<p>场所不存在</p>");
                return html(s(v, "title"), "<p>" + esc(s(v, "intro")) + "</p><p>营业时间：" + esc(s(v, "open_time")) + "</p><p>人均：￥" + s(v, "cost") + "</p>"
                        + "<p><a href=\"http://api.example/index.php?type=app_tel\">电话：" + esc(s(v, "tel")) + "</a></p>"
                        + "<p><a href=\"http://api.example/index.php?type=app_address\">地址：" + esc(s(v, "address")) + "</a></p>");
            case "style_view":
                JsonObject art = find(a(api.db.getAsJsonObject("style"), "articles"), "id", q.getOrDefault("id", ""));
                return art == null ? html("风格收藏", "<p>内容不存在</p>") : html(s(art, "title"), "<p>" + esc(s(art, "intro")) + "</p><img src=\"" + s(art, "img") + "\" width=\"100%\">");
            case "limit_view":
                JsonObject g = find(a(api.db.getAsJsonObject("limit"), "data"), "id", q.getOrDefault("id", ""));
                return g == null ? html("限时购", "<p>活动已结束</p>") : html(s(g, "title"), "<p>限时价 <span class=\"b\">￥" + s(g, "price") + "</span></p><p>" + esc(s(g, "intro")) + "</p>");
            case "travel_view":
            case "diy":
                JsonObject trip = api.db.getAsJsonObject("trip");
                return html(s(trip, "title"), "<p>" + esc(s(trip, "intro")) + "</p><p>价格：<span class=\"b\">￥" + s(trip, "price") + "</span></p>");
            default:
                return html("精灵生活", "<p>页面不存在：" + esc(m + "/" + a) + "</p>");
        }
    }

    /** Delivery or appointment slots of a store, each a link the app's page intercepts (type=app_time). */
    private String schedule(JsonObject st) {
        if (st == null) return html("选择时间", "<p>店铺不存在</p>");
        String[] t = s(st, "time").split("-");
        int from = Integer.parseInt(t[0].substring(0, 2)), to = Integer.parseInt(t[1].substring(0, 2));
        java.time.LocalDateTime now = java.time.LocalDateTime.now();
        StringBuilder b = new StringBuilder("<p>" + esc(s(st, "store_name")) + " 营业时间 " + s(st, "time") + "</p><ul>");
        for (int day = 0; day < 2; day++)
            for (int h = from; h < to; h++) {
                java.time.LocalDateTime slot = now.toLocalDate().plusDays(day).atTime(h, 0);
                if (slot.isBefore(now.plusHours(1))) continue;
                String v = slot.toLocalDate() + " " + String.format("%02d:00", h);
                b.append("<li><a href=\"http://shop.example/index.php?type=app_time&time=").append(v.replace(" ", "%20").replace(":", "%3A"))
                        .append("\">").append(v).append("</a></li>");
            }
        return html("选择时间", b + "</ul>");
    }

    private String service(String a, JsonObject g) {
        if (g == null) return html("服务时间", "<p>项目不存在</p>");
        JsonObject st = api.store(s(g, "store_id"));
        StringBuilder b = new StringBuilder("<p>" + esc(s(g, "title")) + " · " + esc(s(st, "store_name")) + "</p><ul>");
        java.time.LocalDate d = java.time.LocalDate.now();
        for (int i = 0; i < 7; i++) b.append("<li>").append(d.plusDays(i)).append(a.equals("app_server_day") ? " 可预约" : " " + s(st, "time")).append("</li>");
        return html(a.equals("app_server_day") ? "服务日期" : "服务时间", b + "</ul>");
    }

    /** The pairing result: the descriptions of the picked names, and their match for two people. */
    private String pairResult(Map<String, String> q) {
        String[] names = q.getOrDefault("results", "").split(",");
        StringBuilder b = new StringBuilder();
        int sum = 0;
        for (JsonObject p : list(a(api.db.getAsJsonObject("dna"), "pairs")))
            for (JsonObject x : list(a(p, "list")))
                for (String n : names)
                    if (s(x, "name").equals(n.trim())) {
                        b.append("<h3>").append(esc(n)).append("</h3><p>").append(esc(s(x, "desc"))).append("</p>");
                        sum += (int) J.d(x, "score");
                    }
        if (b.length() == 0) return html("测试结果", "<p>请先选择</p>");
        if (names.length == 2) b.append("<p>你们的契合度：<span class=\"b\">").append(60 + sum % 40).append("%</span></p>");
        return html("测试结果", b.toString());
    }

    /**
     * A DNA test result from the answers in the URL ("a<question>=<answer ids>", "aid" for the last answer of the
     * two-choice tests, "a<step>=<score>" for the constitution test): the result named most often by the answers.
     * The page is remembered as the logged-in user's test, and the colour type as the user's style.
     */
    private String dnaResult(String a, Map<String, String> q, JsonObject u) {
        JsonObject dna = api.db.getAsJsonObject("dna");
        JsonObject result;
        if (a.equals("results_tizhi")) {
            JsonObject best = null;
            for (JsonObject st : list(a(dna, "tizhi")))
                if (best == null || num(q.get("a" + s(st, "id"))) > num(q.get("a" + s(best, "id")))) best = st;
            result = best.getAsJsonObject("result");
        } else {
            JsonObject test = find(a(dna, "tests"), "id", q.getOrDefault("id", ""));
            if (test == null) return html("测试结果", "<p>测试不存在</p>");
            Map<String, Integer> votes = new LinkedHashMap<>();
            for (JsonObject qu : list(a(test, "list"))) {
                String picked = q.getOrDefault("a" + s(qu, "id"), "") + "," + q.getOrDefault("aid", "");
                for (JsonObject ans : list(a(qu, "answerList")))
                    if (List.of(picked.split(",")).contains(s(ans, "id")) && !s(ans, "answers").isEmpty())
                        votes.merge(s(ans, "answers"), 1, Integer::sum);
            }
            String code = votes.isEmpty() ? s(test, "default") : votes.entrySet().stream().max(Map.Entry.comparingByValue()).get().getKey();
            result = test.getAsJsonObject("results").getAsJsonObject(code);
            if (u != null && s(test, "types").equals("color")) u.addProperty("ustyle", s(result, "title"));
        }
        if (u != null) {
            StringBuilder url = new StringBuilder("http://www.shop.example/index.php?g=app&m=test&a=" + a);
            for (Map.Entry<String, String> e : q.entrySet())
                if (!e.getKey().matches("[gma]")) url.append('&').append(e.getKey()).append('=').append(e.getValue());
            u.addProperty("test", url.toString());
        }
        return html("测试结果", "<h2 class=\"b\">" + esc(s(result, "title")) + "</h2><p>" + esc(s(result, "text")) + "</p>");
    }

    private static double num(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
