/*
 * Holds a richer variant of the record in FoodWrapper. The top-level object adds the title,
 * price_tag, annotation, nearby and tell strings and the FoodIcon, FoodCaption, FoodServe and
 * FoodStoreInfo sections, and gives item_list a typed element, FoodItemList. DataEntity holds
 * lists of FoodAttr (each with FoodValue options), SizeAttrEntity, FoodPriceAdd, FoodDapeiAdd and
 * FoodImgList; FoodIcon holds IconRow entries, FoodCaption holds Row entries and FoodServe holds
 * ServeList entries. Every class is a mutable holder with the implicit no-argument constructor
 * whose accessors store and return references unchanged, so no call order applies and unset fields
 * read as null or 0.
 */
package com.torledor.customwizard.wrapper;

import java.util.List;

public class FoodWrapper1 {

    /**
     * Like the other int fields here, it reads 0 until set, so an explicit 0 and a missing value
     * look the same.
     */
    private int state;
    private String title;
    private String price_tag;
    private String annotation;
    private String nearby;
    private FoodIcon icon;
    private FoodCaption caption;
    private FoodServe serve;
    private DataEntity data;
    private FoodStore store;
    /**
     * Separate from store: store holds the FoodStore id, name and start_text, while store_info
     * holds the FoodStoreInfo block, and either can be null on its own.
     */
    private FoodStoreInfo store_info;
    /**
     * Free text with no format check.
     */
    private String tell;
    private int star;
    private int total;
    private String jump;
    /**
     * Unlike FoodWrapper's Object-typed item_list, the entries here are typed, so reading them
     * needs no cast.
     */
    private List<FoodItemList> item_list;
    private List<FoodComm> comm;

    /**
     * The tell and store_info accessors come before the nested classes; their position does not
     * change behaviour.
     */
    public void setTell(String tell) {
        this.tell = tell;
    }

    public void setStore_info(FoodStoreInfo store_info) {
        this.store_info = store_info;
    }

    public String getTell() {
        return tell;
    }

    public FoodStoreInfo getStore_info() {
        return store_info;
    }

    /**
     * An id/name pair used as one option in FoodAttr.value; its id is an int, while DataEntity.id
     * is a String.
     */
    public static class FoodValue {
        private int id;
        private String name;

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * One attribute group, with attr_name as its label and value as its FoodValue options. item_id
     * is an int and DataEntity.id is a String, so matching the two needs a conversion, e.g.
     * Integer.parseInt("7") == 7.
     */
    public static class FoodAttr {
        private int id;
        private int item_id;
        private String attr_name;
        /**
         * Stored and returned by reference; a null list and an empty list are separate states that
         * callers must handle.
         */
        private List<FoodValue> value;

        public void setId(int id) {
            this.id = id;
        }

        public void setValue(List<FoodValue> value) {
            this.value = value;
        }

        public void setItem_id(int item_id) {
            this.item_id = item_id;
        }

        public void setAttr_name(String attr_name) {
            this.attr_name = attr_name;
        }

        public int getId() {
            return id;
        }

        public int getItem_id() {
            return item_id;
        }

        public String getAttr_name() {
            return attr_name;
        }

        public List<FoodValue> getValue() {
            return value;
        }
    }

    /**
     * price is an int here, while DataEntity.price and SizeAttrEntity.price are Strings, so
     * combining them means parsing on the caller's side. For example, a DataEntity price of "12"
     * plus a FoodPriceAdd price of 3 takes Integer.parseInt("12") + 3, which gives 15.
     */
    public static class FoodPriceAdd {
        private int id;
        private String name;
        private int price;

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getPrice() {
            return price;
        }
    }

    /**
     * One size option. All three fields are Strings, including price and store_id, so no numeric
     * range is enforced.
     */
    public static class SizeAttrEntity {
        private String size_name;
        private String price;
        private String store_id;

        public void setSize_name(String size_name) {
            this.size_name = size_name;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getSize_name() {
            return size_name;
        }

        public String getPrice() {
            return price;
        }

        public String getStore_id() {
            return store_id;
        }
    }

    /**
     * goods_id, price and msg are ints, while goods_image and img are two separate Strings that
     * nothing here keeps in step.
     */
    public static class FoodDapeiAdd {
        private int goods_id;
        private String goods_name;
        private int price;
        /**
         * An int with no range check; it reads 0 when unset.
         */
        private int msg;
        private String goods_image;
        private String img;

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setMsg(int msg) {
            this.msg = msg;
        }

        public void setGoods_image(String goods_image) {
            this.goods_image = goods_image;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public int getPrice() {
            return price;
        }

        public int getMsg() {
            return msg;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public String getImg() {
            return img;
        }
    }

    /**
     * Has the same single-img shape as FoodWrapper.DataEntity.ImgListEntity but is a different
     * type, so a list of one cannot be assigned to a list of the other without copying each
     * element.
     */
    public static class FoodImgList {

        private String img;

        public void setImg(String img) {
            this.img = img;
        }

        public String getImg() {
            return img;
        }
    }

    /**
     * Detail block. Compared with FoodWrapper.DataEntity, attr, size_attr and price_add are typed
     * lists, holding is a String and dapei_add is added, so code moving data between the two
     * classes must convert those fields instead of copying them straight across.
     */
    public static class DataEntity {
        private String id;
        private String title;
        private String img;
        private String price;
        private String contents;
        private String intro;
        private String is_yh;
        private String cate_id;
        private String cate_attr;
        private String consume;
        /**
         * A String here, while FoodWrapper.DataEntity holds an Object in the field of the same
         * name.
         */
        private String holding;
        private String images1;
        /**
         * Each list getter in this class returns the stored list, so changing the returned list
         * changes this object's state too.
         */
        private List<FoodAttr> attr;
        private List<SizeAttrEntity> size_attr;
        private List<FoodPriceAdd> price_add;
        private String goods_image;
        private int quantity;
        private List<FoodDapeiAdd> dapei_add;
        private List<FoodImgList> img_list;
        private int is_cake;
        private String work_time;
        private String send_time;
        private String send_area;
        private String specifications;
        private String suretitle;
        private String righttitle;
        private int sureState;
        private int rightState;
        private String price_text;
        private String num_text;

        /**
         * The size_attr accessors come before the rest; accessor order has no effect.
         */
        public void setSize_attr(List<SizeAttrEntity> size_attr) {
            this.size_attr = size_attr;
        }

        public List<SizeAttrEntity> getSize_attr() {
            return size_attr;
        }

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

        public void setConsume(String consume) {
            this.consume = consume;
        }

        public void setHolding(String holding) {
            this.holding = holding;
        }

        public void setImages1(String images1) {
            this.images1 = images1;
        }

        public void setAttr(List<FoodAttr> attr) {
            this.attr = attr;
        }

        public void setPrice_add(List<FoodPriceAdd> price_add) {
            this.price_add = price_add;
        }

        public void setGoods_image(String goods_image) {
            this.goods_image = goods_image;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public void setDapei_add(List<FoodDapeiAdd> dapei_add) {
            this.dapei_add = dapei_add;
        }

        public void setImg_list(List<FoodImgList> img_list) {
            this.img_list = img_list;
        }

        public void setIs_cake(int is_cake) {
            this.is_cake = is_cake;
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

        public void setPrice_text(String price_text) {
            this.price_text = price_text;
        }

        public void setNum_text(String num_text) {
            this.num_text = num_text;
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

        public String getConsume() {
            return consume;
        }

        public String getHolding() {
            return holding;
        }

        public String getImages1() {
            return images1;
        }

        public List<FoodAttr> getAttr() {
            return attr;
        }

        public List<FoodPriceAdd> getPrice_add() {
            return price_add;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public int getQuantity() {
            return quantity;
        }

        public List<FoodDapeiAdd> getDapei_add() {
            return dapei_add;
        }

        public List<FoodImgList> getImg_list() {
            return img_list;
        }

        public int getIs_cake() {
            return is_cake;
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

        public String getPrice_text() {
            return price_text;
        }

        public String getNum_text() {
            return num_text;
        }
    }

    /**
     * Store identity plus start_text, all Strings. store_id has the same String type as
     * SizeAttrEntity.store_id, so the two can be compared with equals without conversion.
     */
    public static class FoodStore {

        private String store_id;
        private String store_name;
        private String start_text;

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public void setStart_text(String start_text) {
            this.start_text = start_text;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getStart_text() {
            return start_text;
        }
    }

    /**
     * Has the same fields and types as FoodWrapper.CommEntity but is a separate class, so a
     * List<CommEntity> cannot be passed where a List<FoodComm> is expected without copying each
     * entry.
     */
    public static class FoodComm {

        private String comment_time;
        private String comment_star;
        private String comment;
        private String bigimg;
        private String username;
        /**
         * The only int in this entry; it defaults to 0.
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

    /**
     * Each top-level setter replaces its field outright, so setting a section again drops the
     * earlier object rather than merging into it.
     */
    public void setState(int state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPrice_tag(String price_tag) {
        this.price_tag = price_tag;
    }

    public void setAnnotation(String annotation) {
        this.annotation = annotation;
    }

    public void setNearby(String nearby) {
        this.nearby = nearby;
    }

    /**
     * icon, caption and serve each carry their own is_show value, which nothing in this class
     * reads, so a section can be non-null whatever that value holds.
     */
    public void setIcon(FoodIcon icon) {
        this.icon = icon;
    }

    public void setCaption(FoodCaption caption) {
        this.caption = caption;
    }

    public void setServe(FoodServe serve) {
        this.serve = serve;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setStore(FoodStore store) {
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

    /**
     * Holds the caller's list itself; no copy or null check is made.
     */
    public void setItem_list(List<FoodItemList> item_list) {
        this.item_list = item_list;
    }

    public void setComm(List<FoodComm> comm) {
        this.comm = comm;
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice_tag() {
        return price_tag;
    }

    public String getAnnotation() {
        return annotation;
    }

    public String getNearby() {
        return nearby;
    }

    public FoodIcon getIcon() {
        return icon;
    }

    public FoodCaption getCaption() {
        return caption;
    }

    public FoodServe getServe() {
        return serve;
    }

    public DataEntity getData() {
        return data;
    }

    public FoodStore getStore() {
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

    public List<FoodItemList> getItem_list() {
        return item_list;
    }

    public List<FoodComm> getComm() {
        return comm;
    }

    /**
     * Entry for FoodIcon.row; it has Row's title and des plus an img, so the two types cannot be
     * used in place of each other.
     */
    public static class IconRow {

        private String img;
        private String title;
        private String des;

        public void setImg(String img) {
            this.img = img;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getDes() {
            return des;
        }
    }

    /**
     * Two-string entry (title, des) used in FoodCaption.row.
     */
    public static class Row {

        private String title;
        private String des;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getTitle() {
            return title;
        }

        public String getDes() {
            return des;
        }
    }

    /**
     * Its is_show is an int, as in FoodServe and FoodStoreInfo, but unlike FoodCaption.
     */
    public static class FoodIcon {

        private int is_show;
        private List<IconRow> row;

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public void setRow(List<IconRow> row) {
            this.row = row;
        }

        public int getIs_show() {
            return is_show;
        }

        public List<IconRow> getRow() {
            return row;
        }
    }

    public static class FoodCaption {

        /**
         * A String here but an int in FoodIcon, FoodServe and FoodStoreInfo, so code that checks
         * all four the same way must convert this one first, e.g. Integer.parseInt("1") gives 1 to
         * compare with the int values.
         */
        private String is_show;
        private String text;
        /**
         * Kept as raw text; nothing here parses or escapes it.
         */
        private String h5_string;
        private List<Row> row;

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setH5_string(String h5_string) {
            this.h5_string = h5_string;
        }

        public void setRow(List<Row> row) {
            this.row = row;
        }

        public String getIs_show() {
            return is_show;
        }

        public String getText() {
            return text;
        }

        public String getH5_string() {
            return h5_string;
        }

        public List<Row> getRow() {
            return row;
        }
    }

    /**
     * A section made of a text string and a list of ServeList entries, with an int is_show.
     */
    public static class FoodServe {

        private int is_show;
        private String text;
        private List<ServeList> list;

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setList(List<ServeList> list) {
            this.list = list;
        }

        public int getIs_show() {
            return is_show;
        }

        public String getText() {
            return text;
        }

        public List<ServeList> getList() {
            return list;
        }
    }

    public static class ServeList {

        private String title;
        private String des;
        private String img;
        /**
         * The only int in ServeList; it reads 0 when unset.
         */
        private int num;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getTitle() {
            return title;
        }

        public String getDes() {
            return des;
        }

        public String getImg() {
            return img;
        }

        public int getNum() {
            return num;
        }
    }

    /**
     * Labels and values are stored as three numbered pairs (lable1/value1 through lable3/value3)
     * in separate fields rather than a list, so a fourth pair would need new fields and accessors.
     */
    public static class FoodStoreInfo {

        private int is_show;
        private String img;
        private String title;
        /**
         * A String, unlike the top-level int star, so comparing the two needs a conversion.
         */
        private String star_num;
        private String des;
        private String lable1;
        private String lable2;
        private String lable3;
        private String value1;
        private String value2;
        private String value3;

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setStar_num(String star_num) {
            this.star_num = star_num;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public void setLable1(String lable1) {
            this.lable1 = lable1;
        }

        public void setLable2(String lable2) {
            this.lable2 = lable2;
        }

        public void setLable3(String lable3) {
            this.lable3 = lable3;
        }

        public void setValue1(String value1) {
            this.value1 = value1;
        }

        public void setValue2(String value2) {
            this.value2 = value2;
        }

        public void setValue3(String value3) {
            this.value3 = value3;
        }

        public int getIs_show() {
            return is_show;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getStar_num() {
            return star_num;
        }

        public String getDes() {
            return des;
        }

        public String getLable1() {
            return lable1;
        }

        public String getLable2() {
            return lable2;
        }

        public String getLable3() {
            return lable3;
        }

        public String getValue1() {
            return value1;
        }

        public String getValue2() {
            return value2;
        }

        public String getValue3() {
            return value3;
        }
    }

    /**
     * An item entry of five Strings; none of its fields is numeric, so any number in it arrives as
     * text.
     */
    public static class FoodItemList {

        private String un_title;
        private String un_m;
        private String un_img;
        private String brand;
        private String production;

        public void setUn_title(String un_title) {
            this.un_title = un_title;
        }

        public void setUn_m(String un_m) {
            this.un_m = un_m;
        }

        public void setUn_img(String un_img) {
            this.un_img = un_img;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setProduction(String production) {
            this.production = production;
        }

        public String getUn_title() {
            return un_title;
        }

        public String getUn_m() {
            return un_m;
        }

        public String getUn_img() {
            return un_img;
        }

        public String getBrand() {
            return brand;
        }

        public String getProduction() {
            return production;
        }
    }
}
