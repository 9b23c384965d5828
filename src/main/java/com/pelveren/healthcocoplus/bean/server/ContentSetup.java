/*
 * Holds text formatting settings as a Sugar ORM record whose fields are marked for Gson. These
 * cover alignment, font size, colour and styles, the text itself and a flag for showing treatment
 * cost. ContentSetup$$Parcelable carries every field, including fontStyle, through a Parcel by
 * field name.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.orm.dsl.Ignore;
import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class ContentSetup extends SugarRecord {
    @Expose
    public String fontColor;
    @Expose
    public String fontSize;
    @Expose
    @Ignore
    public String[] fontStyle;
    @Expose
    public String instructionAlign;
    @Expose
    public Boolean showTreatmentcost;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Declared after its accessors. It is parceled as a plain string between fontSize and
     * showTreatmentcost.
     */
    @Expose
    public String text;

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getFontSize() {
        return fontSize;
    }

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }

    public String[] getFontStyle() {
        return fontStyle;
    }

    public void setFontStyle(String[] fontStyle) {
        this.fontStyle = fontStyle;
    }

    public String getInstructionAlign() {
        return instructionAlign;
    }

    public void setInstructionAlign(String instructionAlign) {
        this.instructionAlign = instructionAlign;
    }

    public Boolean getShowTreatmentcost() {
        return showTreatmentcost;
    }

    public void setShowTreatmentcost(Boolean showTreatmentcost) {
        this.showTreatmentcost = showTreatmentcost;
    }
}
