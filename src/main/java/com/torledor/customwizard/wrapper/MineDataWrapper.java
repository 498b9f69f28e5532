/*
 * Holds a reply of state, contents and one DataEntity of six strings, set and read with no checks;
 * data stays null until set.
 */
package com.torledor.customwizard.wrapper;

public class MineDataWrapper {

    private int state;
    private String contents;
    /**
     * A single object rather than a list, so readers must check it for null before reading any of
     * its fields.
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
     * gender is "1" or "2".
     */
    public static class DataEntity {

        private String username;
        private String niname;
        /**
         * Kept as text beside birthday; nothing here works out one from the other, so the two can
         * disagree.
         */
        private String age;
        /**
         * A string, so "1" and "2" must be matched as text. An unset gender is null and matches
         * neither.
         */
        private String gender;
        private String birthday;
        private String ustyle;

        public void setUsername(String username) {
            this.username = username;
        }

        public void setNiname(String niname) {
            this.niname = niname;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setUstyle(String ustyle) {
            this.ustyle = ustyle;
        }

        public String getUsername() {
            return username;
        }

        public String getNiname() {
            return niname;
        }

        public String getAge() {
            return age;
        }

        public String getGender() {
            return gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getUstyle() {
            return ustyle;
        }
    }
}
