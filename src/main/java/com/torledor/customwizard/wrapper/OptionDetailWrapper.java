/*
 * Holds the answer for one goods item: state and contents beside a single ItemEntity, which
 * gathers the title, price, url, a picture list and three lists of nested entries. All data moves
 * only through setters into fields and back out through getters, so whatever was set, including
 * null, is what a reader gets.
 */
package com.torledor.customwizard.wrapper;

import java.util.List;

public class OptionDetailWrapper {

    private int state;
    private String contents;
    /**
     * A single object, not a list; it is null until setItem is called.
     */
    private ItemEntity item;

    public void setState(int state) {
        this.state = state;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setItem(ItemEntity item) {
        this.item = item;
    }

    public int getState() {
        return state;
    }

    public String getContents() {
        return contents;
    }

    public ItemEntity getItem() {
        return item;
    }

    /**
     * tx, xl and mylike are the three lists under the item; none may be null.
     */
    public static class ItemEntity {

        private String title;
        private String price;
        private String url;
        /**
         * Holds plain picture strings, unlike the other three lists, which hold entity objects.
         */
        private List<String> pic_list;
        private List<TxEntity> tx;
        private List<XlEntity> xl;
        /**
         * Typed with MylikeEntity, so code reading it gets the image through the inherited getImg.
         */
        private List<MylikeEntity> mylike;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setPic_list(List<String> pic_list) {
            this.pic_list = pic_list;
        }

        public void setTx(List<TxEntity> tx) {
            this.tx = tx;
        }

        public void setXl(List<XlEntity> xl) {
            this.xl = xl;
        }

        public void setMylike(List<MylikeEntity> mylike) {
            this.mylike = mylike;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getUrl() {
            return url;
        }

        public List<String> getPic_list() {
            return pic_list;
        }

        public List<TxEntity> getTx() {
            return tx;
        }

        public List<XlEntity> getXl() {
            return xl;
        }

        public List<MylikeEntity> getMylike() {
            return mylike;
        }

        /**
         * A tx entry carries a title, an image and a url, the only nested type here with more than
         * one field.
         */
        public static class TxEntity {

            private String title;
            private String img;
            private String url;

            public void setTitle(String title) {
                this.title = title;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getTitle() {
                return title;
            }

            public String getImg() {
                return img;
            }

            public String getUrl() {
                return url;
            }
        }

        public static class XlEntity {

            private String img;

            public void setImg(String img) {
                this.img = img;
            }

            public String getImg() {
                return img;
            }
        }

        /**
         * Adds nothing to XlEntity, so a mylike entry has exactly one field, img, and any change
         * to XlEntity changes it too.
         */
        public static class MylikeEntity extends XlEntity {
        }
    }
}
