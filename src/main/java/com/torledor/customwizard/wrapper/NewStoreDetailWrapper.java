/*
 * Holds a response with a status code, message text, a single InfoEntity, a list of MagazineEntity
 * images and a list of DataEntity items. info is one object while magazine and data are lists, and
 * all three stay null until their setters run. Fields are plain get/set pairs, and lists are
 * stored and returned by reference, not copied.
 */
package com.torledor.customwizard.wrapper;

import java.util.List;

public class NewStoreDetailWrapper {

    /**
     * Reads 0 when never set, like the other int status fields in this package.
     */
    private int state;
    private String contents;
    /**
     * A single object, not a list; callers must null-check it before reading store_name or any
     * other field.
     */
    private InfoEntity info;
    private List<MagazineEntity> magazine;
    private List<DataEntity> data;

    public void setState(int state) {
        this.state = state;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setInfo(InfoEntity info) {
        this.info = info;
    }

    public void setMagazine(List<MagazineEntity> magazine) {
        this.magazine = magazine;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public int getState() {
        return state;
    }

    public String getContents() {
        return contents;
    }

    public InfoEntity getInfo() {
        return info;
    }

    public List<MagazineEntity> getMagazine() {
        return magazine;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * All nine fields are text, including num, collect and like, so any numeric use needs parsing.
     */
    public static class InfoEntity {

        private String store_name;
        private String notice;
        private String id;
        /**
         * A text field inside the entity, distinct from the outer info field that holds this whole
         * InfoEntity.
         */
        private String info;
        private String intro;
        private String cate_name;
        private String num;
        private String collect;
        private String like;

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setCollect(String collect) {
            this.collect = collect;
        }

        public void setLike(String like) {
            this.like = like;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getNotice() {
            return notice;
        }

        public String getId() {
            return id;
        }

        public String getInfo() {
            return info;
        }

        public String getIntro() {
            return intro;
        }

        public String getCate_name() {
            return cate_name;
        }

        public String getNum() {
            return num;
        }

        public String getCollect() {
            return collect;
        }

        public String getLike() {
            return like;
        }
    }

    /**
     * Single-image holder; one instance per element of the magazine list.
     */
    public static class MagazineEntity {

        private String img;

        public void setImg(String img) {
            this.img = img;
        }

        public String getImg() {
            return img;
        }
    }

    /**
     * One item entry. id, price and sales are all text, so matching items by id needs equals
     * rather than ==, and price math needs parsing.
     */
    public static class DataEntity {

        private String img;
        private String id;
        private String title;
        private String intro;
        private String price;
        private String sales;

        public void setImg(String img) {
            this.img = img;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setSales(String sales) {
            this.sales = sales;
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

        public String getIntro() {
            return intro;
        }

        public String getPrice() {
            return price;
        }

        public String getSales() {
            return sales;
        }
    }
}
