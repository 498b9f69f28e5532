/*
 * Holds a reply of state, contents and a list of steps, each with an id, a name and a score, all
 * kept as strings with no checks.
 */
package com.torledor.customwizard.wrapper;

import java.util.List;

/**
 * The constitution test steps. score is "0" while a step is not done.
 */
public class DNATiZhiWrapper {

    private int state;
    private String contents;
    private List<StepEntity> step;

    public void setState(int state) {
        this.state = state;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setStep(List<StepEntity> step) {
        this.step = step;
    }

    public int getState() {
        return state;
    }

    public String getContents() {
        return contents;
    }

    public List<StepEntity> getStep() {
        return step;
    }

    public static class StepEntity {

        private String id;
        private String name;
        /**
         * A string, so the not-done marker must be matched as the text "0". An unset score is
         * null, which is not "0".
         */
        private String score;

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getScore() {
            return score;
        }
    }
}
