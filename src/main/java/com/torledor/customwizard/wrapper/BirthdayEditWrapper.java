/*
 * Holds data through setters and getters: a state code and contents text, next to a DataEntity
 * with one person's name, gender, phone and birthday. The birthday is kept both as text and as
 * numeric year, month and day, together with a calendar flag. Nothing here checks or derives the
 * values, so the birthday text and y, m and d agree only if whoever fills them keeps them in step.
 */
package com.torledor.customwizard.wrapper;

public class BirthdayEditWrapper {

    /**
     * Reads 0 when never set.
     */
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

    /**
     * calendar is 1 for a solar and 2 for a lunar birthday; y, m and d are its parts.
     */
    public static class DataEntity {

        /**
         * Reads 0 when never set, which is neither 1 nor 2.
         */
        private int calendar;
        private String name;
        private String gender;
        private String birthday;
        private String phone;
        /**
         * Unset parts read as 0 rather than null, unlike the String fields, so a missing year
         * can't be told apart from 0.
         */
        private int y;
        private int m;
        private int d;

        public void setCalendar(int calendar) {
            this.calendar = calendar;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setY(int y) {
            this.y = y;
        }

        public void setM(int m) {
            this.m = m;
        }

        public void setD(int d) {
            this.d = d;
        }

        public int getCalendar() {
            return calendar;
        }

        public String getName() {
            return name;
        }

        public String getGender() {
            return gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getPhone() {
            return phone;
        }

        public int getY() {
            return y;
        }

        public int getM() {
            return m;
        }

        public int getD() {
            return d;
        }
    }
}
