/*
 * Holds one response whose payload is a single detail record, not a list: a status code, message
 * text and a DataEntity holding text fields and an image list. Only storage happens here; each
 * getter returns exactly what the matching setter stored, and the image list is kept by reference.
 */
package com.torledor.customwizard.wrapper;

import java.util.List;

public class MeetWrapper {

    /**
     * Reads 0 when never set, so an unset status cannot be told from a 0 status.
     */
    private int state;
    private String contents;
    /**
     * A single object rather than a list, and null until setData runs, so readers must check it
     * before reading its fields.
     */
    private DataEntity data;

    public void setState(int state) {
        this.state = state;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setData(DataEntity data) {
        this.data = data;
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

    /**
     * Every field except img_list is text, including num, collect, like and cost, so any numeric
     * use needs parsing by the caller.
     */
    public static class DataEntity {

        private String title;
        private String id;
        private String material;
        private String intro;
        private String url;
        private String address;
        private String open_time;
        private String cost;
        private String tel;
        private String num;
        private String collect;
        private String like;
        /**
         * Null until set; each element wraps one image string in an ImgListEntity.
         */
        private List<ImgListEntity> img_list;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMaterial(String material) {
            this.material = material;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setOpen_time(String open_time) {
            this.open_time = open_time;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public void setTel(String tel) {
            this.tel = tel;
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

        public void setImg_list(List<ImgListEntity> img_list) {
            this.img_list = img_list;
        }

        public String getTitle() {
            return title;
        }

        public String getId() {
            return id;
        }

        public String getMaterial() {
            return material;
        }

        public String getIntro() {
            return intro;
        }

        public String getUrl() {
            return url;
        }

        public String getAddress() {
            return address;
        }

        public String getOpen_time() {
            return open_time;
        }

        public String getCost() {
            return cost;
        }

        public String getTel() {
            return tel;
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

        public List<ImgListEntity> getImg_list() {
            return img_list;
        }

        /**
         * Wraps one img string so the image list holds objects rather than plain strings.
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
}
