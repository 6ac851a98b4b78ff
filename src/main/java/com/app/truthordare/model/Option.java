package com.app.truthordare.model;

import java.io.Serializable;

/**
 * One truth and dare pair, read by Gson from the category assets or entered by the players. The
 * name is the player the question is dealt to.
 */
public class Option implements Serializable {

    private String name;
    private String truth;
    private String dare;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTruth() {
        return truth;
    }

    public void setTruth(String truth) {
        this.truth = truth;
    }

    public String getDare() {
        return dare;
    }

    public void setDare(String dare) {
        this.dare = dare;
    }
}
