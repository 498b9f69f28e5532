/*
 * Holds one detail record as a tree of mutable beans. The outer object keeps a few loose values
 * (contents, state, total and several strings) and references to one DataEntity, one StoreEntity,
 * lists of CommEntity and ItemListEntity entries, and the Serve, Icon, Caption and Store_info
 * blocks, each of which nests its own list of row objects. Every method only stores or returns a
 * field, so no value is checked, converted or defaulted beyond Java's own 0 for int and null for
 * references. Setters keep the object they are given, so a list passed in stays shared with the
 * caller. All classes implement Serializable, and no call order is needed between setters.
 */
package com.torledor.customwizard.wrapper;

import java.io.Serializable;
import java.util.List;

/**
 * Root of the tree. Any reference field stays null until its setter runs, so readers must check
 * first, for example getStore() before calling getStore().getTel(). No serialVersionUID is
 * declared, so the JVM derives one from the class shape. Adding, removing or retyping a field here
 * makes instances serialized before the change fail to load with InvalidClassException.
 */
public class DetailWrapper implements Serializable{

    /**
     * contents has no link to the fields below or to DataEntity's own contents field. Setting one
     * leaves the other unchanged, so code that reads both must set both.
     */
    private String contents;
    /**
     * state keeps Java's default of 0 until setState runs. The class accepts any int without a
     * range check, so the meaning of each value lives entirely with the callers.
     */
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    /**
     * data and store are single objects, not lists, so one wrapper carries at most one DataEntity
     * and one StoreEntity. Calling either setter again drops the previous object from this
     * wrapper.
     */
    private DataEntity data;
    private StoreEntity store;
    /**
     * total is a plain counter kept apart from comm, and setComm never updates it. A wrapper can
     * hold a comm list of 3 entries while getTotal still returns 0, unless setTotal is also
     * called.
     */
    private int total;
    private String jump;
    /**
     * comm and item_list are declared as the List interface. Serializing the wrapper succeeds only
     * if the actual list object is Serializable, as ArrayList is; otherwise writeObject throws
     * NotSerializableException.
     */
    private List<CommEntity> comm;
    /**
     * star, like the other numeric-looking strings in these classes, is kept as text, so anything
     * doing arithmetic must parse it. Integer.parseInt on null, or on text such as "4.5", throws
     * NumberFormatException.
     */
    private String star;
    private String annotation;
    private List<ItemListEntity> item_list;
    /**
     * serve, icon, caption and store_info each hold one block with its own is_show flag. is_show
     * is an int in Serve, Icon and Store_info but a String in Caption, so checks on it differ by
     * block.
     */
    private Serve serve;
    private String title;
    /**
     * price_tag here is separate from DataEntity.price_tag, and this class never copies one into
     * the other, so the two can hold different values.
     */
    private String price_tag;
    private String nearby;
    private Icon icon;
    private Caption caption;
    private Store_info store_info;
    private String tell;

    public void setTell(String tell) {
        this.tell = tell;
    }

    public void setStore_info(Store_info store_info) {
        this.store_info = store_info;
    }

    public String getTell() {
        return tell;
    }

    public Store_info getStore_info() {
        return store_info;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public Icon getIcon() {
        return icon;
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

    public void setCaption(Caption caption) {
        this.caption = caption;
    }

    public Caption getCaption() {
        return caption;
    }


    public void setServe(Serve serve) {
        this.serve = serve;
    }

    public Serve getServe() {
        return serve;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Returns the very list passed to setItem_list, not a copy, so adding or removing through the
     * result changes what this wrapper holds. Returns null if the setter was never called.
     */
    public List<ItemListEntity> getItem_list() {
        return item_list;
    }

    public void setItem_list(List<ItemListEntity> item_list) {
        this.item_list = item_list;
    }

    /**
     * Returns the stored StoreEntity itself, so setters called on the result change this wrapper's
     * store directly.
     */
    public StoreEntity getStore() {
        return store;
    }

    public void setStore(StoreEntity store) {
        this.store = store;
    }

    public List<CommEntity> getComm() {
        return comm;
    }

    /**
     * Stores the given list by reference, so a later change to that list by the caller shows up in
     * getComm. Passing null clears the field.
     */
    public void setComm(List<CommEntity> comm) {
        this.comm = comm;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Accepts any int, negatives included; no bound is applied and comm is not consulted.
     */
    public void setTotal(int total) {
        this.total = total;
    }

    public String getJump() {
        return jump;
    }

    public void setJump(String jump) {
        this.jump = jump;
    }

    /**
     * Holds the main data block: plain strings and ints, plus lists of the ImgListEntity,
     * ImgItemEntity, SizeAttrEntity, AttrEntity, PriceAddEntity and Dapei_addBean types declared
     * inside it. As a static nested class it needs no DetailWrapper instance and is created with
     * new DetailWrapper.DataEntity().
     */
    public static class DataEntity implements Serializable {

        private String id;
        private String title;
        private String img;
        /**
         * price is a String, not a number, so any total must parse it; for example,
         * Double.parseDouble("12.50") gives 12.5. A null or empty price makes that call throw at
         * the caller, not here.
         */
        private String price;
        private String intro;
        private String is_yh;
        private String contents;
        private String cate_id;
        private String cate_attr;
        private String goods_image;
        /**
         * quantity is an int, while number below is a String. The two are independent fields, so
         * updating one leaves the other as it was.
         */
        private int quantity;
        /**
         * is_cake is an int here but a String in StoreEntity. A test written for one, such as
         * getIs_cake() == 1, does not compile against the other.
         */
        private int is_cake;
        private String work_time;
        private String send_time;
        private String send_area;
        /**
         * Each of these list fields starts null, not empty. A for-each loop over getImg_list()
         * with no prior setImg_list throws NullPointerException.
         */
        private List<ImgListEntity> img_list;
        private List<ImgItemEntity> img_item;
        private List<SizeAttrEntity> size_attr;
        private List<AttrEntity> attr;
        /**
         * price_add entries carry their own price strings. Nothing here adds them to price, so any
         * combined amount is computed by callers.
         */
        private List<PriceAddEntity> price_add;
        private String consume;

        private String holding;
        private String price_text;
        private String num_text;

        private String specifications;

        /**
         * sureState and rightState are ints that start at 0 and change only through their setters.
         * Nothing ties them to suretitle or righttitle.
         */
        private int sureState;
        private int rightState;

        private String suretitle;
        private String righttitle;

        private String price_tag;
        private String number;
        /**
         * dapei_add holds Dapei_addBean entries, which are inner, non-static objects, so each one
         * also refers to the DataEntity that created it. That DataEntity may differ from the one
         * whose list the entry sits in.
         */
        private List<Dapei_addBean> dapei_add;

        public String getPrice_tag() {
            return price_tag;
        }

        public void setPrice_tag(String price_tag) {
            this.price_tag = price_tag;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public List<Dapei_addBean> getDapei_add() {
            return dapei_add;
        }

        public void setDapei_add(List<Dapei_addBean> dapei_add) {
            this.dapei_add = dapei_add;
        }

        public String getContents() {
            return contents;
        }

        public int getSureState() {
            return sureState;
        }

        public int getRightState() {
            return rightState;
        }

        public void setSureState(int sureState) {
            this.sureState = sureState;
        }

        public void setRightState(int rightState) {
            this.rightState = rightState;
        }

        public void setContents(String contents) {
            this.contents = contents;
        }

        public String getConsume() {
            return consume;
        }

        public void setConsume(String consume) {
            this.consume = consume;
        }

        public String getHolding() {
            return holding;
        }

        public void setHolding(String holding) {
            this.holding = holding;
        }

        public String getPrice_text() {
            return price_text;
        }

        public void setPrice_text(String price_text) {
            this.price_text = price_text;
        }

        public String getNum_text() {
            return num_text;
        }

        public void setNum_text(String num_text) {
            this.num_text = num_text;
        }

        public String getSpecifications() {
            return specifications;
        }

        public void setSpecifications(String specifications) {
            this.specifications = specifications;
        }

        public String getSuretitle() {
            return suretitle;
        }

        public void setSuretitle(String suretitle) {
            this.suretitle = suretitle;
        }

        public String getRighttitle() {
            return righttitle;
        }

        public void setRighttitle(String righttitle) {
            this.righttitle = righttitle;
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

        public void setGoods_image(String goods_image) {
            this.goods_image = goods_image;
        }

        /**
         * Accepts any int, zero and negatives included, and does not compare it with number.
         */
        public void setQuantity(int quantity) {
            this.quantity = quantity;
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

        public void setImg_list(List<ImgListEntity> img_list) {
            this.img_list = img_list;
        }

        public void setImg_item(List<ImgItemEntity> img_item) {
            this.img_item = img_item;
        }

        public void setSize_attr(List<SizeAttrEntity> size_attr) {
            this.size_attr = size_attr;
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

        public String getGoods_image() {
            return goods_image;
        }

        public int getQuantity() {
            return quantity;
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

        public List<ImgListEntity> getImg_list() {
            return img_list;
        }

        public List<ImgItemEntity> getImg_item() {
            return img_item;
        }

        public List<SizeAttrEntity> getSize_attr() {
            return size_attr;
        }

        public void setAttr(List<AttrEntity> attr) {
            this.attr = attr;
        }

        public List<AttrEntity> getAttr() {
            return attr;
        }

        public void setPrice_add(List<PriceAddEntity> price_add) {
            this.price_add = price_add;
        }

        public List<PriceAddEntity> getPrice_add() {
            return price_add;
        }

        /**
         * ImgListEntity holds a single image string; ImgItemEntity below adds a text field to the
         * same shape.
         */
        public static class ImgListEntity implements Serializable {

            private String img;

            public void setImg(String img) {
                this.img = img;
            }

            public String getImg() {
                return img;
            }
        }

        public static class ImgItemEntity implements Serializable {

            private String img;
            private String text;

            public void setImg(String img) {
                this.img = img;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getImg() {
                return img;
            }

            public String getText() {
                return text;
            }
        }

        /**
         * Each SizeAttrEntity keeps its own price and store_id as strings. Nothing here copies an
         * entry's price into DataEntity.price, so callers that need that must do it themselves.
         */
        public static class SizeAttrEntity implements Serializable {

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
         * AttrEntity pairs an attribute name with a list of ValuaBean values. item_id is only
         * stored, so nothing checks that it matches the parent DataEntity's id.
         */
        public static class AttrEntity implements Serializable {

            private String id;
            private String item_id;
            private String attr_name;
            /**
             * value starts null. Its elements are inner ValuaBean objects, each bound to the
             * AttrEntity instance used to create it.
             */
            private List<ValuaBean> value;

            public void setValue(List<ValuaBean> value) {
                this.value = value;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setItem_id(String item_id) {
                this.item_id = item_id;
            }

            public void setAttr_name(String attr_name) {
                this.attr_name = attr_name;
            }

            public String getId() {
                return id;
            }

            public String getItem_id() {
                return item_id;
            }

            public String getAttr_name() {
                return attr_name;
            }

            public List<ValuaBean> getValue() {
                return value;
            }

            /**
             * ValuaBean is not static, so it cannot be created without an AttrEntity; outside this
             * class the form is attr.new ValuaBean(). Its hidden reference to that AttrEntity is
             * written along with it during serialization, which works because AttrEntity is
             * Serializable too.
             */
            public class ValuaBean implements Serializable {//布局属性value

                private String id;
                private String name;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }

        /**
         * PriceAddEntity uses an int id, unlike the String ids of AttrEntity and ValuaBean, so ids
         * from these types need conversion before comparison. id reads 0 until set.
         */
        public static class PriceAddEntity implements Serializable {

            private int id;
            private String name;
            private String price;

            public void setId(int id) {
                this.id = id;
            }

            public int getId() {
                return id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }
        }

        /**
         * Dapei_addBean is an inner class of DataEntity, so it is built with data.new
         * Dapei_addBean(). It keeps a reference to that DataEntity, which is serialized with it.
         */
        public class Dapei_addBean implements Serializable {

            private String goods_id;
            private String goods_name;
            private String price;
            private String msg;
            private String goods_image;
            private String img;
            /**
             * number is a String, like DataEntity.number, so adding counts across entries means
             * parsing each one first.
             */
            private String number;

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public String getGoods_image() {
                return goods_image;
            }

            public void setGoods_image(String goods_image) {
                this.goods_image = goods_image;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }
        }
    }

    /**
     * StoreEntity is a flat set of String fields, even for values that look numeric or like flags,
     * such as start_price, is_pc or comment_star, so every comparison or sum starts with parsing.
     * store_id and store_name are declared near the end but behave like the rest.
     */
    public static class StoreEntity implements Serializable {

        private String id;
        private String uid;
        private String username;
        private String password;
        private String store_logo;
        private String intro;
        /**
         * addtime, start_time, end_time and shiptime are plain strings with no format enforced
         * here. Any ordering between them is text ordering unless a caller parses them first.
         */
        private String addtime;
        private String info;
        private String contact;
        private String phone;
        private String ordid;
        private String status;
        private String company;
        private String contacts;
        private String qq;
        private String main_items;
        private String store_type;
        private String tel;
        private String s_province;
        private String s_city;
        private String s_county;
        private String address;
        private String location;
        private String store_moban;
        private String start_price;
        private String start_time;
        private String end_time;
        private String notice;
        private String shipment;
        private String max_shipment;
        private String shiptime;
        private String page_view;
        private String user_view;
        private String main_cate;
        private String happy_cate;
        private String main_name;
        private String happy_name;
        /**
         * The is_ fields here are Strings, so a test must use equals, for example
         * "1".equals(getIs_pc()), which also returns false on null without throwing. Using == on
         * strings compares object identity, not text.
         */
        private String is_pc;
        private String is_location;
        private String is_happy;
        private String alipay_email;
        private String alipay_partner;
        private String alipay_key;
        private String store_pic;
        private String feature;
        private String is_hd;
        private String is_ck;
        private String comment_star;
        private String star_sc;
        private String star_cp;
        private String my_account;
        private String app_dine_start_price;
        private String is_cake;
        private String place_fee;
        private String party_fee;
        private String cake_ship;
        private String cake_area;
        private String ready_time;

        public void setId(String id) {
            this.id = id;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setStore_logo(String store_logo) {
            this.store_logo = store_logo;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setOrdid(String ordid) {
            this.ordid = ordid;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setContacts(String contacts) {
            this.contacts = contacts;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public void setMain_items(String main_items) {
            this.main_items = main_items;
        }

        public void setStore_type(String store_type) {
            this.store_type = store_type;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public void setS_province(String s_province) {
            this.s_province = s_province;
        }

        public void setS_city(String s_city) {
            this.s_city = s_city;
        }

        public void setS_county(String s_county) {
            this.s_county = s_county;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setStore_moban(String store_moban) {
            this.store_moban = store_moban;
        }

        public void setStart_price(String start_price) {
            this.start_price = start_price;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public void setShipment(String shipment) {
            this.shipment = shipment;
        }

        public void setMax_shipment(String max_shipment) {
            this.max_shipment = max_shipment;
        }

        public void setShiptime(String shiptime) {
            this.shiptime = shiptime;
        }

        public void setPage_view(String page_view) {
            this.page_view = page_view;
        }

        public void setUser_view(String user_view) {
            this.user_view = user_view;
        }

        public void setMain_cate(String main_cate) {
            this.main_cate = main_cate;
        }

        public void setHappy_cate(String happy_cate) {
            this.happy_cate = happy_cate;
        }

        public void setMain_name(String main_name) {
            this.main_name = main_name;
        }

        public void setHappy_name(String happy_name) {
            this.happy_name = happy_name;
        }

        public void setIs_pc(String is_pc) {
            this.is_pc = is_pc;
        }

        public void setIs_location(String is_location) {
            this.is_location = is_location;
        }

        public void setIs_happy(String is_happy) {
            this.is_happy = is_happy;
        }

        public void setAlipay_email(String alipay_email) {
            this.alipay_email = alipay_email;
        }

        public void setAlipay_partner(String alipay_partner) {
            this.alipay_partner = alipay_partner;
        }

        public void setAlipay_key(String alipay_key) {
            this.alipay_key = alipay_key;
        }

        public void setStore_pic(String store_pic) {
            this.store_pic = store_pic;
        }

        public void setFeature(String feature) {
            this.feature = feature;
        }

        public void setIs_hd(String is_hd) {
            this.is_hd = is_hd;
        }

        public void setIs_ck(String is_ck) {
            this.is_ck = is_ck;
        }

        public void setComment_star(String comment_star) {
            this.comment_star = comment_star;
        }

        public void setStar_sc(String star_sc) {
            this.star_sc = star_sc;
        }

        public void setStar_cp(String star_cp) {
            this.star_cp = star_cp;
        }

        public void setMy_account(String my_account) {
            this.my_account = my_account;
        }

        public void setApp_dine_start_price(String app_dine_start_price) {
            this.app_dine_start_price = app_dine_start_price;
        }

        public void setIs_cake(String is_cake) {
            this.is_cake = is_cake;
        }

        public void setPlace_fee(String place_fee) {
            this.place_fee = place_fee;
        }

        public void setParty_fee(String party_fee) {
            this.party_fee = party_fee;
        }

        public void setCake_ship(String cake_ship) {
            this.cake_ship = cake_ship;
        }

        public void setCake_area(String cake_area) {
            this.cake_area = cake_area;
        }

        public void setReady_time(String ready_time) {
            this.ready_time = ready_time;
        }

        public String getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }

        public String getStore_logo() {
            return store_logo;
        }

        public String getIntro() {
            return intro;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getInfo() {
            return info;
        }

        public String getContact() {
            return contact;
        }

        public String getPhone() {
            return phone;
        }

        public String getOrdid() {
            return ordid;
        }

        public String getStatus() {
            return status;
        }

        public String getCompany() {
            return company;
        }

        public String getContacts() {
            return contacts;
        }

        public String getQq() {
            return qq;
        }

        public String getMain_items() {
            return main_items;
        }

        public String getStore_type() {
            return store_type;
        }

        public String getTel() {
            return tel;
        }

        public String getS_province() {
            return s_province;
        }

        public String getS_city() {
            return s_city;
        }

        public String getS_county() {
            return s_county;
        }

        public String getAddress() {
            return address;
        }

        public String getLocation() {
            return location;
        }

        public String getStore_moban() {
            return store_moban;
        }

        public String getStart_price() {
            return start_price;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getNotice() {
            return notice;
        }

        public String getShipment() {
            return shipment;
        }

        public String getMax_shipment() {
            return max_shipment;
        }

        public String getShiptime() {
            return shiptime;
        }

        public String getPage_view() {
            return page_view;
        }

        public String getUser_view() {
            return user_view;
        }

        public String getMain_cate() {
            return main_cate;
        }

        public String getHappy_cate() {
            return happy_cate;
        }

        public String getMain_name() {
            return main_name;
        }

        public String getHappy_name() {
            return happy_name;
        }

        public String getIs_pc() {
            return is_pc;
        }

        public String getIs_location() {
            return is_location;
        }

        public String getIs_happy() {
            return is_happy;
        }

        public String getAlipay_email() {
            return alipay_email;
        }

        public String getAlipay_partner() {
            return alipay_partner;
        }

        public String getAlipay_key() {
            return alipay_key;
        }

        public String getStore_pic() {
            return store_pic;
        }

        public String getFeature() {
            return feature;
        }

        public String getIs_hd() {
            return is_hd;
        }

        public String getIs_ck() {
            return is_ck;
        }

        public String getComment_star() {
            return comment_star;
        }

        public String getStar_sc() {
            return star_sc;
        }

        public String getStar_cp() {
            return star_cp;
        }

        public String getMy_account() {
            return my_account;
        }

        public String getApp_dine_start_price() {
            return app_dine_start_price;
        }

        public String getIs_cake() {
            return is_cake;
        }

        public String getPlace_fee() {
            return place_fee;
        }

        public String getParty_fee() {
            return party_fee;
        }

        public String getCake_ship() {
            return cake_ship;
        }

        public String getCake_area() {
            return cake_area;
        }

        public String getReady_time() {
            return ready_time;
        }

        /**
         * These two setters appear before the fields they assign. Java resolves members regardless
         * of declaration order, so moving the fields does not change behaviour.
         */
        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        private String store_id;
        private String store_name;

        public String getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }
    }

    /**
     * CommEntity and the other classes here override neither equals nor hashCode, so two entries
     * with identical fields are still different objects. List.contains or remove on comm matches
     * only the same instance, and duplicates are never merged.
     */
    public static class CommEntity implements Serializable {

        private String comment_time;
        private String comment_star;
        private String comment;
        private String bigimg;
        private String username;
        /**
         * sc_time is an int, whereas comment_time is a String. They are set independently, and
         * nothing keeps them consistent with each other.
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
     * ItemListEntity declares un_title first and its other four fields after the accessors. Field
     * order does not affect the getters, and Java serialization matches fields by name, not
     * position.
     */
    public static class ItemListEntity implements Serializable {
        private String un_title;

        public String getUn_title() {
            return un_title;
        }

        public void setUn_title(String un_title) {
            this.un_title = un_title;
        }

        public String getUn_m() {
            return un_m;
        }

        public void setUn_m(String un_m) {
            this.un_m = un_m;
        }

        public String getUn_img() {
            return un_img;
        }

        public void setUn_img(String un_img) {
            this.un_img = un_img;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getProduction() {
            return production;
        }

        public void setProduction(String production) {
            this.production = production;
        }

        private String un_m;
        private String un_img;
        private String brand;
        private String production;
    }

    /**
     * Serve pairs an int is_show with a text and a list of DetailList rows. is_show defaults to 0
     * and is not consulted by getList, which returns the list whatever the flag holds.
     */
    public static class Serve implements Serializable {
        private int is_show;
        private String text;
        private List<DetailList> list;

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setList(List<DetailList> list) {
            this.list = list;
        }

        public int getIs_show() {
            return is_show;
        }

        public String getText() {
            return text;
        }

        public List<DetailList> getList() {
            return list;
        }


    }

    /**
     * DetailList is nested directly in DetailWrapper rather than in Serve, so new
     * DetailWrapper.DetailList() works without any Serve. Serve.list is the only field in these
     * classes that holds it.
     */
    public static class DetailList implements Serializable {
        private String title;
        /**
         * num defaults to 0, so a row that never had setNum called reads as 0 rather than as
         * missing.
         */
        private int num;
        private String des;
        private String img;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setImg(String img) {
            this.img = img;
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


        public String getImg() {
            return img;
        }

        public int getNum() {
            return num;
        }


    }

    /**
     * Caption keeps is_show as a String, unlike the int is_show in Serve, Icon and Store_info.
     * Code copying a flag between blocks must convert; for example,
     * String.valueOf(icon.getIs_show()) turns 1 into "1".
     */
    public static class Caption implements Serializable {
        private String is_show;
        private String text;
        /**
         * h5_string is stored verbatim alongside text and row, and none of the three is derived
         * from the others.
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
     * Row is the element type of Caption.row and holds only a title and des. It is distinct from
     * IconRow, which adds an img field, so a List<Row> cannot be passed where a List<IconRow> is
     * expected.
     */
    public static class Row implements Serializable {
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
     * Icon has an int is_show and a list of IconRow entries. row stays null until setRow runs, so
     * an Icon with only setIs_show called has no list to iterate.
     */
    public static class Icon implements Serializable {
        private int is_show;
        private List<IconRow> row;

        public void setRow(List<IconRow> row) {
            this.row = row;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public int getIs_show() {
            return is_show;
        }

        public List<IconRow> getRow() {
            return row;
        }

    }

    /**
     * IconRow stores img, title and des exactly as given, with no defaults, so any one left unset
     * reads as null.
     */
    public static class IconRow implements Serializable {
        private String img;
        private String des;
        private String title;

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
     * Store_info is a block separate from StoreEntity. Both sit on DetailWrapper and carry
     * similar-looking fields such as a title or star value, and nothing here copies values between
     * them.
     */
    public static class Store_info implements Serializable {
        private int is_show;
        private String img;
        private String title;
        /**
         * star_num is text, like StoreEntity.comment_star, so a numeric rating needs parsing; a
         * null value makes Float.parseFloat throw.
         */
        private String star_num;
        private String des;
        /**
         * The three lable fields and the three value fields are six independent strings. Nothing
         * in the class ties lable1 to value1, so callers that treat them as pairs must set both
         * members of each pair.
         */
        private String lable1;
        private String lable2;
        private String lable3;


        private String value1;
        private String value2;
        private String value3;

        /**
         * Accepts any int, since the class defines no allowed values; a freshly built Store_info
         * reports 0.
         */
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
}
