/*
 * Holds a reaction and a text string as a Gson data object; both public @Expose fields are read
 * and written unchanged by the accessors.
 */
package com.pelveren.healthcocoplus.bean;

import com.google.gson.annotations.Expose;

public class DrugInteractions {

    @Expose
    public String reaction;
    @Expose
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
