/*
 * Holds a reply of state, contents and two lists of titled groups. Tips groups have entries that
 * carry a description and a day count; friend groups have entries that carry a phone and a
 * button_name. TipsEntity and FriendEntity have the same show, title and data shape, but each
 * declares its own nested DataEntity. The two entry types are therefore unrelated, and a list of
 * one cannot stand in for the other. Every member is a bare field with a setter and getter, with
 * no checks; lists stay null until set, and getters return the stored objects.
 */
package com.torledor.customwizard.wrapper;

import java.util.List;

/**
 * Birthday reminders (tips) and friends (friend), each in groups that show when show is 1.
 */
public class BirthdayWrapper {

    /**
     * The same two fields as EntityWrapper, declared again here rather than inherited; state reads
     * 0 and contents null until set.
     */
    private int state;
    private String contents;
    private List<TipsEntity> tips;
    private List<FriendEntity> friend;

    public void setState(int state) {
        this.state = state;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setTips(List<TipsEntity> tips) {
        this.tips = tips;
    }

    public void setFriend(List<FriendEntity> friend) {
        this.friend = friend;
    }

    public int getState() {
        return state;
    }

    public String getContents() {
        return contents;
    }

    public List<TipsEntity> getTips() {
        return tips;
    }

    public List<FriendEntity> getFriend() {
        return friend;
    }

    public static class TipsEntity {

        /**
         * An int that defaults to 0, so a group whose show was never set reads 0, not 1, and does
         * not count as shown under the class rule.
         */
        private int show;
        private String title;
        private List<DataEntity> data;

        public void setShow(int show) {
            this.show = show;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setData(List<DataEntity> data) {
            this.data = data;
        }

        public int getShow() {
            return show;
        }

        public String getTitle() {
            return title;
        }

        public List<DataEntity> getData() {
            return data;
        }

        /**
         * Separate from FriendEntity.DataEntity, although both have id, bigimg, name and birthday;
         * this one adds desc and days and has no phone.
         */
        public static class DataEntity {

            private String id;
            private String bigimg;
            private String name;
            private String birthday;
            private String desc;
            /**
             * The only int in the entry, so an unset days reads 0 rather than null. It is kept
             * apart from the birthday text, and nothing here keeps the two in step.
             */
            private int days;

            public void setId(String id) {
                this.id = id;
            }

            public void setBigimg(String bigimg) {
                this.bigimg = bigimg;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setDays(int days) {
                this.days = days;
            }

            public String getId() {
                return id;
            }

            public String getBigimg() {
                return bigimg;
            }

            public String getName() {
                return name;
            }

            public String getBirthday() {
                return birthday;
            }

            public String getDesc() {
                return desc;
            }

            public int getDays() {
                return days;
            }
        }
    }

    public static class FriendEntity {

        /**
         * Uses the same int default as TipsEntity.show, so an unset value reads 0.
         */
        private int show;
        private String title;
        private List<DataEntity> data;

        public void setShow(int show) {
            this.show = show;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setData(List<DataEntity> data) {
            this.data = data;
        }

        public int getShow() {
            return show;
        }

        public String getTitle() {
            return title;
        }

        public List<DataEntity> getData() {
            return data;
        }

        /**
         * Has phone and button_name where the tips entry has desc and days. Code that copies
         * between the two entry types must map the shared fields by hand.
         */
        public static class DataEntity {

            private String id;
            private String bigimg;
            private String name;
            private String phone;
            private String birthday;
            /**
             * Stored as given with no default text; it is null until set.
             */
            private String button_name;

            public void setId(String id) {
                this.id = id;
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

            public void setButton_name(String button_name) {
                this.button_name = button_name;
            }

            public String getId() {
                return id;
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

            public String getButton_name() {
                return button_name;
            }
        }
    }
}
