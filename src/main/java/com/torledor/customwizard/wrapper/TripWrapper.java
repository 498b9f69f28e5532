/*
 * Holds a response made of a state code, a contents string, one DataEntity with item details and
 * two link strings, and one ButtonEntity with a name, text and int price. All members are bare
 * getters and setters, and data and button stay null until their setters run.
 */
package com.torledor.customwizard.wrapper;

/**
 * Unlike SubmitOrderWrapper, neither this class nor its nested classes implement Serializable, so
 * writing an instance with ObjectOutputStream throws NotSerializableException.
 */
public class TripWrapper {

    private int state;
    private String contents;
    private DataEntity data;
    private ButtonEntity button;

    public void setState(int state) {
        this.state = state;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setButton(ButtonEntity button) {
        this.button = button;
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

    public ButtonEntity getButton() {
        return button;
    }

    public static class DataEntity {

        private String id;
        private String title;
        private String price;
        private String goods_image;
        /**
         * web_url and return_url are stored as given, with no validation or parsing into a URI.
         */
        private String web_url;
        private String return_url;
        private String top_title;
        /**
         * store_id is an int here, so it reads as 0 when never set, whereas the String store_id in
         * SubmitOrderWrapper.StoreEntity reads as null.
         */
        private int store_id;

        public void setStore_id(int store_id) {
            this.store_id = store_id;
        }

        public void setTop_title(String top_title) {
            this.top_title = top_title;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setGoods_image(String goods_image) {
            this.goods_image = goods_image;
        }

        public void setWeb_url(String web_url) {
            this.web_url = web_url;
        }

        public void setReturn_url(String return_url) {
            this.return_url = return_url;
        }

        public int getStore_id() {
            return store_id;
        }

        public String getTop_title() {
            return top_title;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public String getWeb_url() {
            return web_url;
        }

        public String getReturn_url() {
            return return_url;
        }
    }

    public static class ButtonEntity {

        private String name;
        private String text;
        /**
         * ButtonEntity.price is an int while DataEntity.price is a String, so the two prices
         * cannot be compared without converting one of them.
         */
        private int price;

        public void setName(String name) {
            this.name = name;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getName() {
            return name;
        }

        public String getText() {
            return text;
        }

        public int getPrice() {
            return price;
        }
    }
}
