/*
 * Holds a reply of state, contents, the test id and a list of questions; each question carries its
 * own list of DNAAnswerWrapper answers. An answer points to the next question by newqid, which is
 * a question id, so the questions are found by id rather than by their place in the list. All
 * fields are bare setters and getters with no checks, and lists stay null until set.
 */
package com.torledor.customwizard.wrapper;

import java.util.List;

/**
 * A DNA test: its id and its questions.
 */
public class DNAQuestionWrapper {

    private int state;
    private String contents;
    private String id;
    private List<ListEntity> list;

    public void setState(int state) {
        this.state = state;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public int getState() {
        return state;
    }

    public String getContents() {
        return contents;
    }

    public String getId() {
        return id;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {

        private String id;
        private String title;
        /**
         * Kept as text; this class declares no set of allowed values for it.
         */
        private String type;
        private List<DNAAnswerWrapper> answerList;

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Each question owns its answer list by reference; the getter returns that same list, not
         * a copy.
         */
        public void setAnswerList(List<DNAAnswerWrapper> answerList) {
            this.answerList = answerList;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public List<DNAAnswerWrapper> getAnswerList() {
            return answerList;
        }
    }
}
