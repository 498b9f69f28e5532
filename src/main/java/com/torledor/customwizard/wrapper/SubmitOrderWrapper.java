/*
 * Holds an order-submission response as plain mutable fields: a top-level state and contents pair,
 * order, price, address and discount values, one StoreEntity, and three lists of nested
 * CartEntity, DiscountListEntity and VListEntity records. Every member is a bare getter or setter
 * with no checks or conversion, so whoever fills the object fixes the values and readers get them
 * back unchanged. The outer class and all four nested classes implement Serializable, so the whole
 * object graph can pass through Java object serialization together.
 */
package com.torledor.customwizard.wrapper;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization walks into store, cart, discount_list and v_list, so each nested type must stay
 * Serializable. The lists serialize only if the List implementation placed in them is itself
 * serializable, because List does not extend Serializable.
 */
public class SubmitOrderWrapper implements Serializable {

    /**
     * Unset int and float fields read as 0, and unset String, entity and list fields read as null,
     * so each getter returns 0 or null until the matching setter has run.
     */
    private int is_send;
    private String ship_text;

    /**
     * state and contents have the same names and types as the top-level fields of TripWrapper and
     * YueChongzhiWrapper in this package.
     */
    private int state;
    private String contents;
    private int oid;
    /**
     * yu_e is kept as a String even though ship_fee and sum_price beside it are floats, so it
     * needs parsing before any arithmetic with them.
     */
    private String yu_e;
    /**
     * ship_fee and sum_price hold binary float approximations, so a decimal such as 0.1 is not
     * stored exactly, and float keeps only about seven significant digits. The cart price and
     * quantity are Strings, so combining them with these totals needs parsing first.
     */
    private float ship_fee;
    private float sum_price;
    private String dis_id;
    private String dis_title;
    private String dis_info;
    /**
     * discount and address_add are plain ints with no range check, and any meaning given to
     * particular values belongs to the code that sets and reads them.
     */
    private int discount;
    private int address_add;
    private String address_id;
    private String address_text;
    private StoreEntity store;
    private String goods_type;
    private String extension;
    /**
     * The three lists are stored and returned by reference without copying. A caller that changes
     * the list returned by getCart changes the list this wrapper holds, and a list that was never
     * set stays null.
     */
    private List<CartEntity> cart;
    private List<DiscountListEntity> discount_list;
    private List<VListEntity> v_list;


    private String lable_to;
    private String lable_time;

    public String getShip_text() {
        return ship_text;
    }

    public void setShip_text(String ship_text) {
        this.ship_text = ship_text;
    }

    public void setIs_send(int is_send) {
        this.is_send = is_send;
    }

    public int getIs_send() {
        return is_send;
    }

    public String getLable_to() {
        return lable_to;
    }

    public void setLable_to(String lable_to) {
        this.lable_to = lable_to;
    }

    public String getLable_time() {
        return lable_time;
    }

    public void setLable_time(String lable_time) {
        this.lable_time = lable_time;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setOid(int oid) {
        this.oid = oid;
    }

    public void setDis_id(String dis_id) {
        this.dis_id = dis_id;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setStore(StoreEntity store) {
        this.store = store;
    }

    public void setShip_fee(float ship_fee) {
        this.ship_fee = ship_fee;
    }

    public void setAddress_text(String address_text) {
        this.address_text = address_text;
    }

    public void setAddress_add(int address_add) {
        this.address_add = address_add;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public void setYu_e(String yu_e) {
        this.yu_e = yu_e;
    }

    public void setDis_title(String dis_title) {
        this.dis_title = dis_title;
    }

    public void setDis_info(String dis_info) {
        this.dis_info = dis_info;
    }

    public void setSum_price(float sum_price) {
        this.sum_price = sum_price;
    }

    public void setCart(List<CartEntity> cart) {
        this.cart = cart;
    }

    public void setDiscount_list(List<DiscountListEntity> discount_list) {
        this.discount_list = discount_list;
    }

    public void setV_list(List<VListEntity> v_list) {
        this.v_list = v_list;
    }

    public int getState() {
        return state;
    }

    public String getContents() {
        return contents;
    }

    public int getOid() {
        return oid;
    }

    public String getDis_id() {
        return dis_id;
    }

    public int getDiscount() {
        return discount;
    }

    public StoreEntity getStore() {
        return store;
    }

    public float getShip_fee() {
        return ship_fee;
    }

    public String getAddress_text() {
        return address_text;
    }

    public int getAddress_add() {
        return address_add;
    }

    public String getAddress_id() {
        return address_id;
    }

    public String getYu_e() {
        return yu_e;
    }

    public String getDis_title() {
        return dis_title;
    }

    public String getDis_info() {
        return dis_info;
    }

    public float getSum_price() {
        return sum_price;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public List<CartEntity> getCart() {
        return cart;
    }

    public List<DiscountListEntity> getDiscount_list() {
        return discount_list;
    }

    public List<VListEntity> getV_list() {
        return v_list;
    }

    /**
     * StoreEntity keeps store_id as a String, while TripWrapper.DataEntity keeps its store_id as
     * an int, so comparing the two needs a conversion.
     */
    public static class StoreEntity implements Serializable {

        private String store_id;
        private String store_name;

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }
    }

    /**
     * Each CartEntity is one element of cart. price and quantity are Strings and hj is a float,
     * and nothing here computes hj from the other two, so they agree only if the caller of the
     * setters keeps them so.
     */
    public static class CartEntity implements Serializable {

        private String msg;
        private String img;
        /**
         * goods_id and store_id are Strings, so an id that arrives as a number must be turned into
         * text before it is set.
         */
        private String goods_id;
        private String store_id;
        private String goods_name;
        private String goods_image;
        private String price;
        private String quantity;
        private float hj;

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public void setGoods_image(String goods_image) {
            this.goods_image = goods_image;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public void setHj(float hj) {
            this.hj = hj;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public String getPrice() {
            return price;
        }

        public String getMsg() {
            return msg;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public float getHj() {
            return hj;
        }

        public String getImg() {
            return img;
        }
    }

    /**
     * DiscountListEntity carries only Strings, dis_n included, so any numeric use of dis_n needs
     * parsing where it is read.
     */
    public static class DiscountListEntity implements Serializable {

        private String title;
        private String content;
        private String dis_n;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDis_n(String dis_n) {
            this.dis_n = dis_n;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getDis_n() {
            return dis_n;
        }
    }

    /**
     * VListEntity keeps price as a String, unlike the float ship_fee and sum_price of the outer
     * class, and it has no link back to a cart entry.
     */
    public static class VListEntity implements Serializable {

        private String name;
        private String id;
        private String price;
        private String img;

        public void setName(String name) {
            this.name = name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public String getPrice() {
            return price;
        }

        public String getImg() {
            return img;
        }
    }
}
