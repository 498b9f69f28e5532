/*
 * Holds a response with a state code, a contents string and one DataEntity carrying a title, an
 * amount, an order_sn and two lists of numbered text entries. Every member is a plain getter or
 * setter, and none of these classes implements Serializable.
 */
package com.torledor.customwizard.wrapper;

import java.util.List;

public class YueChongzhiWrapper {

    private int state;
    private String contents;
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

    public static class DataEntity {

        private String title;
        /**
         * amount is a String, so it keeps whatever text form it was given and needs parsing before
         * any arithmetic.
         */
        private String amount;
        private String order_sn;
        /**
         * intro and description are stored and returned by reference and stay null until set.
         * Nothing here sorts the entries by num or checks that num values are unique.
         */
        private List<IntroEntity> intro;
        private List<DescriptionEntity> description;

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setIntro(List<IntroEntity> intro) {
            this.intro = intro;
        }

        public void setDescription(List<DescriptionEntity> description) {
            this.description = description;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getAmount() {
            return amount;
        }

        public String getTitle() {
            return title;
        }

        public List<IntroEntity> getIntro() {
            return intro;
        }

        public List<DescriptionEntity> getDescription() {
            return description;
        }

        /**
         * IntroEntity and DescriptionEntity have identical fields but are separate types, so an
         * element of one list cannot be put into the other.
         */
        public static class IntroEntity {

            private int num;
            private String text;

            public void setNum(int num) {
                this.num = num;
            }

            public void setText(String text) {
                this.text = text;
            }

            public int getNum() {
                return num;
            }

            public String getText() {
                return text;
            }
        }

        public static class DescriptionEntity {

            private int num;
            private String text;

            public void setNum(int num) {
                this.num = num;
            }

            public void setText(String text) {
                this.text = text;
            }

            public int getNum() {
                return num;
            }

            public String getText() {
                return text;
            }
        }
    }
}
