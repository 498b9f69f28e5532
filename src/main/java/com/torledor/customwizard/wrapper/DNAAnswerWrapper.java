/*
 * Holds one answer as six string fields, set and read with no checks. Every value, numbers
 * included, stays text, so arithmetic on scores needs parsing, and newqid must be compared as a
 * string.
 */
package com.torledor.customwizard.wrapper;

/**
 * One answer of a DNAQuestionWrapper question. newqid is the next question id, "0" at the end.
 */
public class DNAAnswerWrapper {

    private String id;
    private String title;
    /**
     * A string, so the end marker must be matched as the text "0". An unset newqid is null, which
     * is neither "0" nor a question id.
     */
    private String newqid;
    private String scores;
    private String answers;
    private String img;

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNewqid(String newqid) {
        this.newqid = newqid;
    }

    public void setScores(String scores) {
        this.scores = scores;
    }

    public void setAnswers(String answers) {
        this.answers = answers;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getNewqid() {
        return newqid;
    }

    public String getScores() {
        return scores;
    }

    public String getAnswers() {
        return answers;
    }

    public String getImg() {
        return img;
    }
}
