/*
 * Holds one response made of a numeric status, message text, a goods total, banner images,
 * time-slot tabs, goods entries, share settings and a page object. It is plain fields with get/set
 * pairs and no logic. A caller would read time_area for the tabs and data for the goods, and each
 * Data carries a time_id that links it to a tab; nothing here checks that link. Lists are stored
 * and returned by reference, not copied, so changes made through a returned list show in this
 * object.
 */
package com.torledor.customwizard.wrapper;

import java.util.List;

public class LimitWrapper {

    /**
     * As a primitive this reads 0 when never set, so a real 0 and a missing value look the same to
     * callers.
     */
    private int state;
    private String contents;
    /**
     * Kept as text, so a caller doing arithmetic must parse it and handle null or non-numeric
     * content itself.
     */
    private String count;     // 商品总数量
    private String tips;
    /**
     * Each list here stays null until its setter runs, so callers must handle both null and an
     * empty list.
     */
    private List<Banner> banner;
    private List<TimeArea> time_area;
    private List<Data> data;
    private Share share;
    /**
     * Int like state, so it defaults to 0 when never set.
     */
    private int wx_share;
    /**
     * The Page type is declared in TrasationWrapper and reused here rather than defined in this
     * class.
     */
    private TrasationWrapper.Page page;

    public TrasationWrapper.Page getPage() {
        return page;
    }

    public void setPage(TrasationWrapper.Page page) {
        this.page = page;
    }

    public Share getShare() {
        return share;
    }

    public void setShare(Share share) {
        this.share = share;
    }

    public int getWx_share() {
        return wx_share;
    }

    public void setWx_share(int wx_share) {
        this.wx_share = wx_share;
    }

    public String getCount() {
        return count;
    }

    public String getTips() {
        return tips;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getState() {
        return state;
    }

    public String getContents() {
        return contents;
    }

    public List<Banner> getBanner() {
        return banner;
    }

    public List<TimeArea> getTime_area() {
        return time_area;
    }

    public List<Data> getData() {
        return data;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setBanner(List<Banner> banner) {
        this.banner = banner;
    }

    public void setTime_area(List<TimeArea> time_area) {
        this.time_area = time_area;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * Unlike Banner, TimeArea and Data, Share is not static, so each instance belongs to an
     * enclosing LimitWrapper and must be created through one, as outer.new Share(); all six of its
     * fields are text.
     */
    public class Share {
        /**
         * Text even though it reads as a number, like count in the outer class, so parse before
         * comparing or adding.
         */
        private String share_num;   // 已有人参加
        private String share_name;
        private String share_url;
        private String share_title;
        private String share_des;
        private String share_img;

        public String getShare_num() {
            return share_num;
        }

        public void setShare_num(String share_num) {
            this.share_num = share_num;
        }

        public String getShare_name() {
            return share_name;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getShare_des() {
            return share_des;
        }

        public String getShare_img() {
            return share_img;
        }

        public void setShare_name(String share_name) {
            this.share_name = share_name;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public void setShare_des(String share_des) {
            this.share_des = share_des;
        }

        public void setShare_img(String share_img) {
            this.share_img = share_img;
        }
    }

    /**
     * One instance per entry in the outer banner list; its single field stays null until setImg is
     * called.
     */
    public static class Banner {

        private String img;            // 轮播图

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }

    /**
     * One time-slot tab. status is an int whose codes are not defined in this class, and countdown
     * is text, so any timer built from it has to parse the string first.
     */
    public static class TimeArea {

        private String id;
        private String name;           // title
        private int status;        // 顶部时间筛选时间段状态
        private String countdown;      // 倒计时
        private String des;            // 时间段状态描述

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }

        public String getCountdown() {
            return countdown;
        }

        public String getDes() {
            return des;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setCountdown(String countdown) {
            this.countdown = countdown;
        }

        public void setDes(String des) {
            this.des = des;
        }
    }

    /**
     * One goods entry. Quantities and prices are text, while stock_bg, status and store_id are
     * ints that read 0 when unset.
     */
    public static class Data {

        private String id;
        private String time_id;        // tab id
        private String img;            // 商品图片
        private String title;          // 商品标题
        /**
         * Text, whereas stock_bg below is an int, so the two must be converted before they can be
         * compared.
         */
        private String stock_quantity; // 库存
        private String price;          // 优惠价格
        private String price_old;      // 原价
        private int stock_bg;          // 剩余存货量
        private int status;            // 商品状态
        /**
         * Nothing here keeps this in step with status; setting one leaves the other unchanged, so
         * callers must update both together.
         */
        private String btn_text;       // 按钮文本与status 对应
        private int store_id;          // 商家id
        private String jump_type;      // 跳转类型
        private String tb_id;          // 跳转id
        /**
         * Separate from jump_type above; this class draws no link between the two, so each must be
         * set on its own.
         */
        private String jump;           // 跳转类型

        public String getTime_id() {
            return time_id;
        }

        public void setTime_id(String time_id) {
            this.time_id = time_id;
        }

        public String getJump() {
            return jump;
        }

        public void setJump(String jump) {
            this.jump = jump;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getId() {
            return id;
        }

        public String getStock_quantity() {
            return stock_quantity;
        }

        public String getPrice() {
            return price;
        }

        public String getPrice_old() {
            return price_old;
        }

        public int getStock_bg() {
            return stock_bg;
        }

        public String getBtn_text() {
            return btn_text;
        }

        public int getStatus() {
            return status;
        }

        public int getStore_id() {
            return store_id;
        }

        public String getJump_type() {
            return jump_type;
        }

        public String getTb_id() {
            return tb_id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setStock_quantity(String stock_quantity) {
            this.stock_quantity = stock_quantity;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPrice_old(String price_old) {
            this.price_old = price_old;
        }

        public void setStock_bg(int stock_bg) {
            this.stock_bg = stock_bg;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setBtn_text(String btn_text) {
            this.btn_text = btn_text;
        }

        public void setStore_id(int store_id) {
            this.store_id = store_id;
        }

        public void setJump_type(String jump_type) {
            this.jump_type = jump_type;
        }

        public void setTb_id(String tb_id) {
            this.tb_id = tb_id;
        }
    }
}
