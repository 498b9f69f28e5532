/*
 * Holds one order's detail as plain mutable values: a top-level int state and String contents, a
 * single LogEntity, a single DataEntity, a list of GoodsEntity lines and the text fields
 * phone_mob, address and consignee. Each setter stores its argument as given and each getter
 * returns the stored value, so nothing is checked, copied or derived. Callers fill the object with
 * setters and read it back with getters in any order. References that were never set read as null,
 * and int fields that were never set read as 0.
 */
package com.torledor.customwizard.wrapper;

import java.util.List;

public class OrderDetailWrapper {

    /**
     * Primitive int, so an object whose setState was never called reports 0, and a caller cannot
     * tell that apart from a real 0.
     */
    private int state;
    private String contents;

    private LogEntity log;
    private String phone_mob;
    private String address;

    /**
     * One object rather than a list, and null until setData is called, so reads through getData()
     * need a null check first.
     */
    private DataEntity data;
    private String status_text;

    /**
     * setGoods keeps the caller's list itself rather than a copy, so later changes to that list
     * show through getGoods, and a null list stays null.
     */
    private List<GoodsEntity> goods;
    private String consignee;

    public void setState(int state) {
        this.state = state;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setLog(LogEntity log) {
        this.log = log;
    }

    public void setPhone_mob(String phone_mob) {
        this.phone_mob = phone_mob;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public void setGoods(List<GoodsEntity> goods) {
        this.goods = goods;
    }

    public int getState() {
        return state;
    }

    public String getContents() {
        return contents;
    }

    public LogEntity getLog() {
        return log;
    }

    public String getPhone_mob() {
        return phone_mob;
    }

    public String getAddress() {
        return address;
    }

    public DataEntity getData() {
        return data;
    }

    public String getStatus_text() {
        return status_text;
    }

    public List<GoodsEntity> getGoods() {
        return goods;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    /**
     * Static nested type, so it can be built with new OrderDetailWrapper.LogEntity() without an
     * outer instance. Its status is an int, unlike the String status in DataEntity below, so code
     * that compares the two must convert one side.
     */
    public static class LogEntity {
        private String operator;
        private String msg;
        private String log_time;
        private int status;

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setLog_time(String log_time) {
            this.log_time = log_time;
        }

        public String getOperator() {
            return operator;
        }

        public String getMsg() {
            return msg;
        }

        public String getLog_time() {
            return log_time;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Every money-like field here (order_amount, discount, goods_amount, ship_fee) is a String.
     * Any arithmetic needs parsing by the caller, and a non-numeric value is accepted when set and
     * only fails where it is parsed.
     */
    public static class DataEntity {
        private String id;
        private String store_name;
        private String order_amount;
        private String status;
        private String refund_status;
        private String discount;
        private String goods_amount;
        private String order_sn;
        /**
         * Kept as raw text with no parsing, so any format is accepted and stored unchanged.
         */
        private String ship_time;
        private String ship_fee;
        private String dis_info;

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOrder_amount(String order_amount) {
            this.order_amount = order_amount;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setRefund_status(String refund_status) {
            this.refund_status = refund_status;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public void setGoods_amount(String goods_amount) {
            this.goods_amount = goods_amount;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public void setShip_time(String ship_time) {
            this.ship_time = ship_time;
        }

        public void setShip_fee(String ship_fee) {
            this.ship_fee = ship_fee;
        }

        public void setDis_info(String dis_info) {
            this.dis_info = dis_info;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getId() {
            return id;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public String getStatus() {
            return status;
        }

        public String getRefund_status() {
            return refund_status;
        }

        public String getDiscount() {
            return discount;
        }

        public String getGoods_amount() {
            return goods_amount;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getShip_time() {
            return ship_time;
        }

        public String getShip_fee() {
            return ship_fee;
        }

        public String getDis_info() {
            return dis_info;
        }
    }

    /**
     * Holds one line of the goods list. price and quantity are both Strings and no method
     * multiplies them, so a line total such as "2.50" times "3" giving 7.50 must be worked out by
     * the caller after parsing both.
     */
    public static class GoodsEntity {
        private String goods_name;
        private String goods_id;
        private String goods_image;
        private String price;
        private String quantity;
        private String extension;
        /**
         * Independent of LogEntity.msg; the two are separate fields on separate objects and
         * setting one never changes the other.
         */
        private String msg;

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public void setGoods_image(String goods_image) {
            this.goods_image = goods_image;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public void setExtension(String extension) {
            this.extension = extension;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public String getPrice() {
            return price;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getExtension() {
            return extension;
        }

        public String getMsg() {
            return msg;
        }
    }
}
