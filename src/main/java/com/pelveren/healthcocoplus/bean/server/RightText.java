/*
 * Holds a text string with alignment, font size, style and colour settings, plus a nullable
 * treatment-cost flag, as a Sugar ORM record. Gson reads and writes these fields when it is set to
 * honour @Expose, and RightText$$Parcelable sets and reads the same fields by name, so renaming
 * one breaks parceling.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.orm.dsl.Ignore;
import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class RightText extends SugarRecord {

    @Expose
    public String instructionAlign;
    @Expose
    public String fontSize;
    @Expose
    public String text;
    /**
     * Boxed, so null (unset) stays distinct from false, and the parcel code keeps that difference.
     */
    @Expose
    public Boolean showTreatmentcost;
    @Ignore
    @Expose
    public String[] fontStyle;
    @Expose
    public String fontColor;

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
