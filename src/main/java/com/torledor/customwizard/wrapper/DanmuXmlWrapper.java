/*
 * Holds the header values of a bullet-comment document plus its list of comments; each comment has
 * a time, a type and a text. Every value, maxlimit included, is a string with a bare setter and
 * getter. Nothing here checks the format of any value or the size of data.
 */
package com.torledor.customwizard.wrapper;

import java.util.List;

/**
 * Not a server answer: bullet comments built in code and written to XML by Util.createdXML.
 */
public class DanmuXmlWrapper {

    private String chatserver;
    private String chatid;
    private String mission;
    private String maxlimit;
    private String source;
    /**
     * Null until set. The wrapper keeps the list it was given, so entries added to that list later
     * still appear through getData.
     */
    private List<DataEntity> data;

    public void setChatserver(String chatserver) {
        this.chatserver = chatserver;
    }

    public void setChatid(String chatid) {
        this.chatid = chatid;
    }

    public void setMission(String mission) {
        this.mission = mission;
    }

    public void setMaxlimit(String maxlimit) {
        this.maxlimit = maxlimit;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public String getChatserver() {
        return chatserver;
    }

    public String getChatid() {
        return chatid;
    }

    public String getMission() {
        return mission;
    }

    public String getMaxlimit() {
        return maxlimit;
    }

    public String getSource() {
        return source;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        /**
         * Text rather than a number, so this class does no ordering by time.
         */
        private String time;
        private String type;
        private String text;

        public void setTime(String time) {
            this.time = time;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTime() {
            return time;
        }

        public String getType() {
            return type;
        }

        public String getText() {
            return text;
        }
    }
}
