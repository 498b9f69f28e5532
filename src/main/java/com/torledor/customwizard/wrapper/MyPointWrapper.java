/*
 * Holds a response with two lists, data1 of Data1Entity and data2 of Data2Entity, each with its
 * own int count, plus a status code, message text and sum_sco as text. The counts are set apart
 * from the lists, so nothing makes records1 equal data1.size() or records2 equal data2.size().
 * Only get/set pairs, no logic.
 */
package com.torledor.customwizard.wrapper;

import java.util.List;

public class MyPointWrapper {

    private int state;
    private String contents;
    private List<Data1Entity> data1;
    private List<Data2Entity> data2;
    /**
     * Paired with data1 as records2 is with data2; both read 0 when never set.
     */
    private int records1;
    private int records2;
    /**
     * Text, so totalling it against scorevalue entries needs parsing both sides first.
     */
    private String sum_sco;

    public void setState(int state) {
        this.state = state;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setRecords1(int records1) {
        this.records1 = records1;
    }

    public void setRecords2(int records2) {
        this.records2 = records2;
    }

    public void setSum_sco(String sum_sco) {
        this.sum_sco = sum_sco;
    }

    public void setData1(List<Data1Entity> data1) {
        this.data1 = data1;
    }

    public void setData2(List<Data2Entity> data2) {
        this.data2 = data2;
    }

    public int getState() {
        return state;
    }

    public String getContents() {
        return contents;
    }

    public int getRecords1() {
        return records1;
    }

    public int getRecords2() {
        return records2;
    }

    public String getSum_sco() {
        return sum_sco;
    }

    public List<Data1Entity> getData1() {
        return data1;
    }

    public List<Data2Entity> getData2() {
        return data2;
    }

    /**
     * Two text fields per entry, both null until set.
     */
    public static class Data2Entity {

        private String title;
        private String intro;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getTitle() {
            return title;
        }

        public String getIntro() {
            return intro;
        }
    }

    /**
     * note, scorevalue and updatetime are all text, so ordering by updatetime or summing
     * scorevalue needs parsing.
     */
    public static class Data1Entity {

        private String note;
        private String scorevalue;
        private String updatetime;

        public void setNote(String note) {
            this.note = note;
        }

        public void setScorevalue(String scorevalue) {
            this.scorevalue = scorevalue;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public String getNote() {
            return note;
        }

        public String getScorevalue() {
            return scorevalue;
        }

        public String getUpdatetime() {
            return updatetime;
        }
    }
}
