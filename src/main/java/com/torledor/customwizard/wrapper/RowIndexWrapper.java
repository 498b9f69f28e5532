/*
 * Carries one answer shape for several requests: status fields, three DataEntity lists plus a
 * banner list, a list of goods categories with sub items, a PrettyEntity and one store entry typed
 * from QmiWrapper. Each answer fills only the parts it sends, so any field it lacks stays at its
 * default: 0 for state and null for the rest. Readers must check each list for null before use;
 * nothing here supplies defaults or copies lists.
 */
package com.torledor.customwizard.wrapper;

import java.util.List;

/**
 * Answer of row/index, index/store_index, item/barrage and item/barrage_add. One DataEntity type
 * serves the data, data1, data2 and banner lists. The store entry comes under the key "store",
 * as in QmiWrapper, and is read with getData3().
 */
public class RowIndexWrapper {

    /**
     * The only primitive field; when no value is set it reads 0, never null.
     */
    private int state;
    private String contents;
    private String msg;
    private String title;
    private String city_status;
    /**
     * data, data1 and data2 share DataEntity and differ only by key, so nothing in the type tells
     * which list a reader wants.
     */
    private List<DataEntity> data;
    private List<DataEntity> data1;
    private List<DataEntity> data2;
    /**
     * The one list with its own element type, two levels deep through sub_item.
     */
    private List<GoodsCateEntity> goods_cate;
    private List<DataEntity> banner;
    private PrettyEntity pretty;
    /**
     * Named store but reached only through setData3 and getData3; no accessor is named after the
     * field.
     */
    private QmiWrapper.Data3Entity store;

    public void setState(int state) {
        this.state = state;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCity_status(String city_status) {
        this.city_status = city_status;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setData1(List<DataEntity> data1) {
        this.data1 = data1;
    }

    public void setData2(List<DataEntity> data2) {
        this.data2 = data2;
    }

    public void setGoods_cate(List<GoodsCateEntity> goods_cate) {
        this.goods_cate = goods_cate;
    }

    public void setBanner(List<DataEntity> banner) {
        this.banner = banner;
    }

    public void setPretty(PrettyEntity pretty) {
        this.pretty = pretty;
    }

    public void setData3(QmiWrapper.Data3Entity data3) {
        this.store = data3;
    }

    public int getState() {
        return state;
    }

    public String getContents() {
        return contents;
    }

    public String getMsg() {
        return msg;
    }

    public String getTitle() {
        return title;
    }

    public String getCity_status() {
        return city_status;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public List<DataEntity> getData1() {
        return data1;
    }

    public List<DataEntity> getData2() {
        return data2;
    }

    public List<GoodsCateEntity> getGoods_cate() {
        return goods_cate;
    }

    public List<DataEntity> getBanner() {
        return banner;
    }

    public PrettyEntity getPretty() {
        return pretty;
    }

    public QmiWrapper.Data3Entity getData3() {
        return store;
    }

    /**
     * One entry shape for four lists, so each entry has fourteen text fields and a given list
     * fills only those its answer carries, leaving the rest null. price, rmb, sales, like and
     * number are text, not numbers, so callers parse them.
     */
    public static class DataEntity {

        private String id;
        private String img;
        private String name;
        private String jump;
        private String title;
        private String sales;
        private String like;
        private String price;
        private String rmb;
        private String number;
        /**
         * One string, not a list, holding whatever single text was set.
         */
        private String images;
        private String desc;
        private String store_id;
        /**
         * The entry's own msg, separate from the wrapper's msg field.
         */
        private String msg;

        public void setId(String id) {
            this.id = id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setJump(String jump) {
            this.jump = jump;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSales(String sales) {
            this.sales = sales;
        }

        public void setLike(String like) {
            this.like = like;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setRmb(String rmb) {
            this.rmb = rmb;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getJump() {
            return jump;
        }

        public String getTitle() {
            return title;
        }

        public String getSales() {
            return sales;
        }

        public String getLike() {
            return like;
        }

        public String getPrice() {
            return price;
        }

        public String getRmb() {
            return rmb;
        }

        public String getNumber() {
            return number;
        }

        public String getImages() {
            return images;
        }

        public String getDesc() {
            return desc;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getMsg() {
            return msg;
        }
    }

    /**
     * A goods category with a name, id and image; its sub_item list holds the next level down,
     * typed as a subclass of OptionWrapper's sub item.
     */
    public static class GoodsCateEntity {

        private String name;
        private String id;
        private String img;
        /**
         * Null until set; a category without sub items may read either null or an empty list,
         * depending on what was set.
         */
        private List<SubItemEntity> sub_item;

        public void setName(String name) {
            this.name = name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setSub_item(List<SubItemEntity> sub_item) {
            this.sub_item = sub_item;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public List<SubItemEntity> getSub_item() {
            return sub_item;
        }

        /**
         * name, id, where_text and is_yes, as in OptionWrapper.
         */
        public static class SubItemEntity extends OptionWrapper.GoodsCateEntity.SubItemEntity {
        }
    }

    /**
     * text is read as a public field (PrettyAdapter).
     */
    public static class PrettyEntity {

        /**
         * Has no getter or setter, so renaming it changes every place that touches it directly.
         */
        public String text;
    }
}
