/*
 * Holds a reply of state and contents, share text, a share link, a share image, a description, one
 * DataEntity and a list of ProductEntity items. The share fields and desc sit on the wrapper
 * itself, not inside data, so code that holds only the DataEntity cannot reach them. Every value
 * is a string or a nested object, set and read with no checks; data and product stay null until
 * set.
 */
package com.torledor.customwizard.wrapper;

import java.util.List;

public class LimitShopDetailWrapper {

    private int state;
    private String contents;
    private String share_title;
    private String share_url;
    private String desc;
    private String share_img;
    /**
     * A single object, not a list like product; it is null until set.
     */
    private DataEntity data;
    private List<ProductEntity> product;

    public void setState(int state) {
        this.state = state;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setProduct(List<ProductEntity> product) {
        this.product = product;
    }

    public int getState() {
        return state;
    }

    public String getContents() {
        return contents;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getDesc() {
        return desc;
    }

    public String getShare_img() {
        return share_img;
    }

    public DataEntity getData() {
        return data;
    }

    public List<ProductEntity> getProduct() {
        return product;
    }

    public static class DataEntity {

        private String img;
        private String title;
        /**
         * Kept as text and returned as given; nothing here checks its form.
         */
        private String tb_id;

        public void setImg(String img) {
            this.img = img;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTb_id(String tb_id) {
            this.tb_id = tb_id;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getTb_id() {
            return tb_id;
        }
    }

    /**
     * Each product has its own id and time_id. Both are strings, so matching them against other
     * ids is a string comparison: "01" does not equal "1".
     */
    public static class ProductEntity {

        private String id;
        private String time_id;
        private String title;
        private String intro;
        private String img;
        /**
         * A string, so totals need parsing first. As text, "9.90" and "9.9" compare unequal even
         * though they are the same amount.
         */
        private String price;

        public void setId(String id) {
            this.id = id;
        }

        public void setTime_id(String time_id) {
            this.time_id = time_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getId() {
            return id;
        }

        public String getTime_id() {
            return time_id;
        }

        public String getTitle() {
            return title;
        }

        public String getIntro() {
            return intro;
        }

        public String getImg() {
            return img;
        }

        public String getPrice() {
            return price;
        }
    }
}
