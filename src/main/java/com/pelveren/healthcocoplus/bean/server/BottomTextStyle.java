/*
 * Holds the styling of a bottom text block, meaning its alignment, font size, color and styles,
 * its text, and whether treatment cost is shown, as a SugarRecord whose fields Gson exposes.
 * BottomTextStyle$$Parcelable copies these fields, including fontStyle, in a fixed order.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.orm.dsl.Ignore;
import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class BottomTextStyle extends SugarRecord {
    @Expose
    public String instructionAlign;
    @Expose
    public String fontSize;
    @Expose
    public String fontColor;
    @Ignore
    @Expose
    public String[] fontStyle;
    @Expose
    public String text;
    /**
     * A Boolean rather than a boolean, so null is kept apart from false, and the parcel keeps that
     * third state too.
     */
    @Expose
    public Boolean showTreatmentcost;

    public String getFontColor() {
        return fontColor;
    }

    public String getFontSize() {
        return fontSize;
    }

    public String[] getFontStyle() {
        return fontStyle;
    }

    public String getInstructionAlign() {
        return instructionAlign;
    }

    public Boolean getShowTreatmentcost() {
        return showTreatmentcost;
    }

    public String getText() {
        return text;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }

    public void setFontStyle(String[] fontStyle) {
        this.fontStyle = fontStyle;
    }

    public void setInstructionAlign(String instructionAlign) {
        this.instructionAlign = instructionAlign;
    }

    public void setShowTreatmentcost(Boolean showTreatmentcost) {
        this.showTreatmentcost = showTreatmentcost;
    }

    public void setText(String text) {
        this.text = text;
    }
}
