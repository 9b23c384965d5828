package com.pelveren.healthcocoplus.bean;

import unnamed.Column;

/**
 * Holds a reaction and its text. Both fields are public, unchecked and null until set.
 */
public class DrugInteractions {

    @Column
    public String reaction;
    @Column
    public String text;

    public String getReaction() {
        return reaction;
    }

    public String getText() {
        return text;
    }

    public void setReaction(String reaction) {
        this.reaction = reaction;
    }

    public void setText(String text) {
        this.text = text;
    }
}
