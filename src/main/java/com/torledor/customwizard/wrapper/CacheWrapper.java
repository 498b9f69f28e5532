/*
 * Keeps goods entries keyed by string, together with a total quantity, a total price and two
 * identifying strings, and is Serializable along with its entries. setData stores the map and then
 * recomputes num and price from each entry's quantity and unit price. The full constructor, setNum
 * and setPrice assign the totals directly, so the totals match the map only when setData ran last.
 */
package com.torledor.customwizard.wrapper;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

public class CacheWrapper implements Serializable {
    private int num = 0;
    private float price = 0;
    private String store_id;
    private String cate_attr;
    private Map<String, GoodsEntity> data;

    /**
     * Assigns num and price as passed without summing the map, so a caller wanting totals derived
     * from data should call setData afterwards.
     */
    public CacheWrapper(int num, float price, String store_id, String cate_attr, Map<String, GoodsEntity> data) {
        this.num = num;
        this.store_id = store_id;
        this.cate_attr = cate_attr;
        this.price = price;
        this.data = data;

    }

    public CacheWrapper() {
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getCate_attr() {
        return cate_attr;
    }

    public void setCate_attr(String cate_attr) {
        this.cate_attr = cate_attr;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public Map<String, GoodsEntity> getData() {
        return data;
    }

    // Also recomputes the total quantity and total price from the goods.
    public void setData(Map<String, GoodsEntity> data) {
        this.data = data;
        // A null map makes entrySet() throw a NullPointerException, which the catch prints. data
        // is then null while num and price keep their earlier values.
        try {
            Set<Map.Entry<String, GoodsEntity>> entryset = getData().entrySet();

            float totalPrice = 0;
            // Sums quantity times unit price as float; quantities 2 and 1 at prices 3.5 and 10
            // give 2*3.5 + 1*10 = 17.0.
            for (Map.Entry<String, GoodsEntity> entry : entryset) {
                float price = entry.getValue().getPrice();
                totalPrice += entry.getValue().getQuantity() * price;
            }

            int totalNum = 0;
            // A second pass over the same entries; with the example above it yields 2 + 1 = 3.
            for (Map.Entry<String, GoodsEntity> entry : entryset) {
                totalNum += entry.getValue().getQuantity();
            }

            // Both totals are written only after both loops finish, so a null entry that throws
            // midway leaves num and price unchanged rather than half updated.
            setNum(totalNum);
            setPrice(totalPrice);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * As an inner class it must be created through an enclosing instance (outer.new
     * GoodsEntity(...)), and serializing an entry also serializes that enclosing CacheWrapper.
     */
    public class GoodsEntity implements Serializable {
        private String goods_id;
        private String store_id;
        private int quantity;
        private String goods_name;
        private String goods_image;
        private String show_image;
        private float price;
        private float old_price;
        private String msg;
        private int is_special;

        /**
         * The last parameter, product_price_old, goes into old_price, and it comes after
         * is_special in the argument order.
         */
        public GoodsEntity(String goods_id, String store_id, int quantity, String goods_name, String goods_image, String show_image, float price, String msg, int is_special, float product_price_old) {
            this.goods_id = goods_id;
            this.store_id = store_id;
            this.quantity = quantity;
            this.goods_name = goods_name;
            this.goods_image = goods_image;
            this.show_image = show_image;
            this.price = price;
            this.msg = msg;
            this.is_special = is_special;
            this.old_price = product_price_old;
        }

        public float getOld_price() {
            return old_price;
        }

        public void setOld_price(float old_price) {
            this.old_price = old_price;
        }

        public int getIs_special() {
            return is_special;
        }

        public void setIs_special(int is_special) {
            this.is_special = is_special;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public void setGoods_image(String goods_image) {
            this.goods_image = goods_image;
        }

        public String getShow_image() {
            return show_image;
        }

        public void setShow_image(String show_image) {
            this.show_image = show_image;
        }

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        /**
         * Returns the fixed fallback text "默认" when msg is null or empty, so this getter never
         * returns null even when the field is.
         */
        public String getMsg() {
            return TextUtils.isEmpty(msg) ? "默认" : msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
