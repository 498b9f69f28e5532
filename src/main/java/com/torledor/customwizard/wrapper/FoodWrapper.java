/*
 * Holds a nested record: a top-level object with a status int, text fields, a DataEntity, a
 * StoreEntity, a list of CommEntity entries and a loosely typed item_list. DataEntity in turn
 * holds a list of ImgListEntity. Each class is a mutable holder with the implicit no-argument
 * constructor and one getter and setter per field. No accessor validates, converts or copies its
 * value, so callers get back exactly what was stored and lists are shared by reference. No call
 * order is required; an unset reference reads as null and an unset int as 0, and the static nested
 * types can be created without an outer FoodWrapper.
 */
package com.torledor.customwizard.wrapper;

import java.util.List;

public class FoodWrapper {

    /**
     * An int field cannot tell "never set" from an explicit 0, because both read back as 0 from
     * getState.
     */
    private int state;
    private String contents;
    private DataEntity data;
    /**
     * Typed as Object, so any value can be stored here and readers must check its runtime type
     * before casting; FoodWrapper1 declares a field of the same name as List<FoodItemList>
     * instead.
     */
    private Object item_list;
    private StoreEntity store;
    /**
     * star and total are plain ints with no range check, and nothing here ties one to the other or
     * to the size of comm.
     */
    private int star;
    private int total;
    private String jump;
    /**
     * The setter keeps the caller's list itself, so later changes made through that list also show
     * through getComm, and the reverse.
     */
    private List<CommEntity> comm;

    public void setState(int state) {
        this.state = state;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setItem_list(Object item_list) {
        this.item_list = item_list;
    }

    public void setStore(StoreEntity store) {
        this.store = store;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setJump(String jump) {
        this.jump = jump;
    }

    public void setComm(List<CommEntity> comm) {
        this.comm = comm;
    }

    public int getState() {
        return state;
    }

    public String getContents() {
        return contents;
    }

    public DataEntity getData() {
        return data;
    }

    public Object getItem_list() {
        return item_list;
    }

    public StoreEntity getStore() {
        return store;
    }

    public int getStar() {
        return star;
    }

    public int getTotal() {
        return total;
    }

    public String getJump() {
        return jump;
    }

    public List<CommEntity> getComm() {
        return comm;
    }

    /**
     * Detail block of the record. Prices and most other values are Strings, so arithmetic needs
     * parsing by the caller, while quantity, is_cake, sureState and rightState are ints that
     * default to 0. This is a different class from FoodWrapper1.DataEntity, whose attr, size_attr
     * and price_add are typed lists rather than strings, so imports must name the intended one.
     */
    public static class DataEntity {

        private String id;
        private String title;
        private String img;
        /**
         * price, price_add and price_text are all free text; no number format is enforced, so
         * parsing them can fail on input that is not numeric.
         */
        private String price;
        private String contents;
        private String intro;
        private String is_yh;
        private String cate_id;
        private String cate_attr;
        private String attr;
        private String price_add;
        private String goods_image;
        private int quantity;
        private int is_cake;
        private String size_attr;
        private String work_time;
        private String send_time;
        private String send_area;
        private String specifications;
        private String suretitle;
        private String righttitle;
        private int sureState;
        private int rightState;
        private String consume;
        /**
         * Object-typed like the outer item_list, whereas FoodWrapper1.DataEntity declares holding
         * as a String.
         */
        private Object holding;
        private String price_text;
        private String num_text;
        private String images1;

        /**
         * The images1 accessors sit among the field declarations; Java field order has no effect
         * on how they behave.
         */
        public void setImages1(String images1) {
            this.images1 = images1;
        }

        public String getImages1() {
            return images1;
        }

        /**
         * getImg_list returns this stored reference, so it is null rather than an empty list until
         * a list is set.
         */
        private List<ImgListEntity> img_list;

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setContents(String contents) {
            this.contents = contents;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setIs_yh(String is_yh) {
            this.is_yh = is_yh;
        }

        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }

        public void setCate_attr(String cate_attr) {
            this.cate_attr = cate_attr;
        }

        public void setAttr(String attr) {
            this.attr = attr;
        }

        public void setPrice_add(String price_add) {
            this.price_add = price_add;
        }

        public void setGoods_image(String goods_image) {
            this.goods_image = goods_image;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public void setIs_cake(int is_cake) {
            this.is_cake = is_cake;
        }

        public void setSize_attr(String size_attr) {
            this.size_attr = size_attr;
        }

        public void setWork_time(String work_time) {
            this.work_time = work_time;
        }

        public void setSend_time(String send_time) {
            this.send_time = send_time;
        }

        public void setSend_area(String send_area) {
            this.send_area = send_area;
        }

        public void setSpecifications(String specifications) {
            this.specifications = specifications;
        }

        public void setSuretitle(String suretitle) {
            this.suretitle = suretitle;
        }

        public void setRighttitle(String righttitle) {
            this.righttitle = righttitle;
        }

        public void setSureState(int sureState) {
            this.sureState = sureState;
        }

        public void setRightState(int rightState) {
            this.rightState = rightState;
        }

        public void setConsume(String consume) {
            this.consume = consume;
        }

        public void setHolding(Object holding) {
            this.holding = holding;
        }

        public void setPrice_text(String price_text) {
            this.price_text = price_text;
        }

        public void setNum_text(String num_text) {
            this.num_text = num_text;
        }

        public void setImg_list(List<ImgListEntity> img_list) {
            this.img_list = img_list;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getPrice() {
            return price;
        }

        public String getContents() {
            return contents;
        }

        public String getIntro() {
            return intro;
        }

        public String getIs_yh() {
            return is_yh;
        }

        public String getCate_id() {
            return cate_id;
        }

        public String getCate_attr() {
            return cate_attr;
        }

        public String getAttr() {
            return attr;
        }

        public String getPrice_add() {
            return price_add;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public int getQuantity() {
            return quantity;
        }

        public int getIs_cake() {
            return is_cake;
        }

        public String getSize_attr() {
            return size_attr;
        }

        public String getWork_time() {
            return work_time;
        }

        public String getSend_time() {
            return send_time;
        }

        public String getSend_area() {
            return send_area;
        }

        public String getSpecifications() {
            return specifications;
        }

        public String getSuretitle() {
            return suretitle;
        }

        public String getRighttitle() {
            return righttitle;
        }

        public int getSureState() {
            return sureState;
        }

        public int getRightState() {
            return rightState;
        }

        public String getConsume() {
            return consume;
        }

        public Object getHolding() {
            return holding;
        }

        public String getPrice_text() {
            return price_text;
        }

        public String getNum_text() {
            return num_text;
        }

        public List<ImgListEntity> getImg_list() {
            return img_list;
        }

        /**
         * Wraps a single img string so that each img_list element is an object, not a bare string.
         */
        public static class ImgListEntity {

            private String img;

            public void setImg(String img) {
                this.img = img;
            }

            public String getImg() {
                return img;
            }
        }
    }

    /**
     * Only an id and a name, both Strings; FoodWrapper1.FoodStore holds these two plus start_text.
     */
    public static class StoreEntity {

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
     * One element of comm. comment_star is a String while the outer star is an int, so comparing
     * the two needs a conversion such as Integer.parseInt.
     */
    public static class CommEntity {

        private String comment_time;
        private String comment_star;
        private String comment;
        private String bigimg;
        private String username;
        /**
         * The only int field in this entry; it reads 0 when never set.
         */
        private int sc_time;

        public void setComment_time(String comment_time) {
            this.comment_time = comment_time;
        }

        public void setComment_star(String comment_star) {
            this.comment_star = comment_star;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setBigimg(String bigimg) {
            this.bigimg = bigimg;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setSc_time(int sc_time) {
            this.sc_time = sc_time;
        }

        public String getComment_time() {
            return comment_time;
        }

        public String getComment_star() {
            return comment_star;
        }

        public String getComment() {
            return comment;
        }

        public String getBigimg() {
            return bigimg;
        }

        public String getUsername() {
            return username;
        }

        public int getSc_time() {
            return sc_time;
        }
    }
}
