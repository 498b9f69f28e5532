/*
 * Carries the result of a successful order call: an OrderOkResult payload, a return_url string and
 * an int records count, added to whatever EntityWrapper provides. The wrapper and its payload both
 * implement Serializable. The payload is an inner, non-static class, so each OrderOkResult is
 * bound to the wrapper instance that created it. All accessors store and return values unchanged.
 */
package com.torledor.customwizard.wrapper;

import java.io.Serializable;

public class OrderOkResultWrapper extends EntityWrapper implements Serializable {

    private OrderOkResult data;
    private String return_url;
    /**
     * Defaults to 0 when never set and is not derived from data.
     */
    private int records;

    public int getRecords() {
        return records;
    }

    public void setRecords(int records) {
        this.records = records;
    }

    public OrderOkResult getData() {
        return data;
    }

    public void setData(OrderOkResult data) {
        this.data = data;
    }

    public String getReturn_url() {
        return return_url;
    }

    public void setReturn_url(String return_url) {
        this.return_url = return_url;
    }

    /**
     * Not static, so constructing one needs an enclosing instance, as in wrapper.new
     * OrderOkResult(). The hidden reference to that wrapper is an implicit field, so serializing
     * the payload also writes the wrapper's fields.
     */
    public class OrderOkResult implements Serializable {

        private String id;
        private String store_name;
        private String add_time;
        private String order_sn;
        private String order_amount;
        /**
         * is_hd and is_ye are ints that default to 0, while hd_post_url and ye_post_url are
         * Strings that default to null. Nothing here ties a flag to its matching string, so
         * callers must check each pair themselves.
         */
        private int is_hd;
        private String store_id;
        private String hd_post_url;
        private int is_ye;
        private String ye_post_url;
        private String yu_e;


        public int getIs_hd() {
            return is_hd;
        }

        public void setIs_hd(int is_hd) {
            this.is_hd = is_hd;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public void setOrder_amount(String order_amount) {
            this.order_amount = order_amount;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getHd_post_url() {
            return hd_post_url;
        }

        public void setHd_post_url(String hd_post_url) {
            this.hd_post_url = hd_post_url;
        }

        public int getIs_ye() {
            return is_ye;
        }

        public void setIs_ye(int is_ye) {
            this.is_ye = is_ye;
        }

        public String getYe_post_url() {
            return ye_post_url;
        }

        public void setYe_post_url(String ye_post_url) {
            this.ye_post_url = ye_post_url;
        }

        public String getYu_e() {
            return yu_e;
        }

        public void setYu_e(String yu_e) {
            this.yu_e = yu_e;
        }
    }
}
