/*
 * Holds a status code, a text value and one nested record of contact and location strings, each in
 * a plain mutable field with a matching getter and setter and no checks. Nothing is derived: each
 * getter returns exactly what the last setter stored, so an unset int reads 0 and an unset
 * reference reads null. Neither class implements Serializable, unlike the address list holder
 * beside it.
 */
package com.torledor.customwizard.wrapper;

public class AddAddressWrapper {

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

        private String area;
        private String phone_mob;
        /**
         * address and s_address are separate fields with no link between them, so setting one
         * leaves the other unchanged. The same holds for area against the s_province, s_city and
         * s_county trio.
         */
        private String address;
        private String consignee;
        private String s_province;
        private String s_county;
        private String s_city;
        private String s_address;
        private String uid;
        /**
         * is_ustyle is an int and ustyle a String, and nothing here keeps them in step, so a
         * caller must set both itself.
         */
        private int is_ustyle;
        private String ustyle;
        /**
         * gender is an int here, while the address list record keeps gender as a String, so
         * copying between the two records needs a conversion.
         */
        private int gender;

        public String getS_address() {
            return s_address;
        }

        public void setS_address(String s_address) {
            this.s_address = s_address;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setPhone_mob(String phone_mob) {
            this.phone_mob = phone_mob;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public void setS_province(String s_province) {
            this.s_province = s_province;
        }

        public void setS_county(String s_county) {
            this.s_county = s_county;
        }

        public void setS_city(String s_city) {
            this.s_city = s_city;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setIs_ustyle(int is_ustyle) {
            this.is_ustyle = is_ustyle;
        }

        public void setUstyle(String ustyle) {
            this.ustyle = ustyle;
        }

        public int getGender() {
            return gender;
        }

        public String getArea() {
            return area;
        }

        public String getPhone_mob() {
            return phone_mob;
        }

        public String getAddress() {
            return address;
        }

        public String getConsignee() {
            return consignee;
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

        public String getUid() {
            return uid;
        }

        public int getIs_ustyle() {
            return is_ustyle;
        }

        public String getUstyle() {
            return ustyle;
        }
    }
}
