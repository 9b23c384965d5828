package com.pelveren.healthcocoplus.bean.server;

import unnamed.NestedParcelAnnotation;
import unnamed.Column;
import unnamed.BaseBean;

/**
 * Text block with its display settings. Every field here is also parceled by
 * RightText$$Parcelable, so adding, removing or reordering a field means changing both its read
 * and its write.
 */
public class RightText extends BaseBean {

    @Column
    public String instructionAlign;
    @Column
    public String fontSize;
    @Column
    public String text;
    @Column
    public Boolean showTreatmentcost;
    /**
     * The array is parceled as a length and then its items. A null array and an empty array stay
     * distinct after a round trip.
     */
    @NestedParcelAnnotation
    @Column
    public String[] fontStyle;
    @Column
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
