/*
 * Holds a reply of state, contents and three contact lists, each a bare setter and getter pair
 * with no checks. A list stays null until set, and its getter returns the same list object that
 * was stored. Data2Entity and Data3Entity take every Data1Entity field through inheritance, and
 * only Data3Entity adds a field, so code that reads the shared fields can treat the three kinds
 * alike.
 */
package com.torledor.customwizard.wrapper;

import java.util.List;

/**
 * Three lists of contacts. uid is not 0 when the contact has an account.
 */
public class BirthdayImportWrapper {

    /**
     * Repeats EntityWrapper's state and contents instead of extending it, so this class is not an
     * EntityWrapper; state reads 0 and contents null until set.
     */
    private int state;
    private String contents;
    private List<Data1Entity> data1;
    private List<Data2Entity> data2;
    private List<Data3Entity> data3;

    public void setState(int state) {
        this.state = state;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setData1(List<Data1Entity> data1) {
        this.data1 = data1;
    }

    public void setData2(List<Data2Entity> data2) {
        this.data2 = data2;
    }

    public void setData3(List<Data3Entity> data3) {
        this.data3 = data3;
    }

    public int getState() {
        return state;
    }

    public String getContents() {
        return contents;
    }

    public List<Data1Entity> getData1() {
        return data1;
    }

    public List<Data2Entity> getData2() {
        return data2;
    }

    public List<Data3Entity> getData3() {
        return data3;
    }

    public static class Data1Entity {

        private String id;
        /**
         * An int, so a uid that was never set stays 0, and under the class rule that contact reads
         * as having no account.
         */
        private int uid;
        private String bigimg;
        private String name;
        private String phone;
        private String birthday;

        public void setId(String id) {
            this.id = id;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setBigimg(String bigimg) {
            this.bigimg = bigimg;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getId() {
            return id;
        }

        public int getUid() {
            return uid;
        }

        public String getBigimg() {
            return bigimg;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getBirthday() {
            return birthday;
        }
    }

    /**
     * Declares nothing, so it has exactly the Data1Entity fields but is its own type; a
     * List<Data1Entity> cannot be passed to setData2, because generic lists are invariant.
     */
    public static class Data2Entity extends Data1Entity {
    }

    public static class Data3Entity extends Data1Entity {

        /**
         * The only field Data3Entity adds; it is text, is not checked here, and stays null until
         * set.
         */
        private String add_status;

        public void setAdd_status(String add_status) {
            this.add_status = add_status;
        }

        public String getAdd_status() {
            return add_status;
        }
    }
}
