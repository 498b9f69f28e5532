/*
 * Holds a status code, a text value and one nested record of pricing values, with plain getters
 * and setters and no derived values or checks.
 */
package com.torledor.customwizard.wrapper;

public class DiscountWrapper {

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

        /**
         * sum_price and dis_price are ints, so they cannot hold a fractional amount, while
         * ship_fee is a float. Nothing here computes one value from another.
         */
        private int sum_price;
        private int dis_price;
        /**
         * dis_id and vouchers_id read 0 until set, so a caller cannot tell an unset id from an id
         * of 0 without other state.
         */
        private int dis_id;
        private String dis_info;
        private int vouchers_id;
        private float ship_fee;

        public float getShip_fee() {
            return ship_fee;
        }

        public void setShip_fee(float ship_fee) {
            this.ship_fee = ship_fee;
        }

        public void setSum_price(int sum_price) {
            this.sum_price = sum_price;
        }

        public void setDis_price(int dis_price) {
            this.dis_price = dis_price;
        }

        public void setDis_id(int dis_id) {
            this.dis_id = dis_id;
        }

        public void setDis_info(String dis_info) {
            this.dis_info = dis_info;
        }

        public void setVouchers_id(int vouchers_id) {
            this.vouchers_id = vouchers_id;
        }

        public int getSum_price() {
            return sum_price;
        }

        public int getDis_price() {
            return dis_price;
        }

        public int getDis_id() {
            return dis_id;
        }

        public String getDis_info() {
            return dis_info;
        }

        public int getVouchers_id() {
            return vouchers_id;
        }
    }
}
