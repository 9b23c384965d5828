/*
 * Holds one dental lab work item as a Sugar ORM record that Gson also maps to and from JSON. Every
 * field carries @Expose, so each takes part in JSON however Gson is set up. The @Ignore fields are
 * left out of the table, so only the scalar fields survive a save and reload. The lists and the
 * rate card association exist only on objects built from JSON or filled in code. The accessors
 * read and write the public fields directly, with no checks and no copies.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.util.List;

/**
 * One piece of work in a dental lab request: the rate card work, the teeth and how it is to be made.
 */
public class DentalWorksSamples extends SugarRecord {

    @Expose
    public String uniqueWorkId;
    @Expose
    @Ignore
    public RateCardDentalWorkAssociation rateCardDentalWorkAssociation;
    @Expose
    @Ignore
    public List<DentalToothNumbers> dentalToothNumbers;
    @Expose
    @Ignore
    public List<DentalWorkCardValues> dentalWorkCardValues;
    @Expose
    @Ignore
    public List<DentalStage> dentalStagesForDoctor;
    @Expose
    @Ignore
    public List<MultipartImages> dentalImages;
    @Expose
    @Ignore
    public List<String> material;
    @Expose
    public String shade;
    @Expose
    public String instructions;
    @Expose
    public String occlusalStaining;
    @Expose
    public String ponticDesign;
    @Expose
    public String collarAndMetalDesign;
    /**
     * Primitive long, so it reads 0 when JSON omits it or nothing sets it; a stored 0 cannot be
     * told apart from an unset value.
     */
    @Expose
    public long etaInDate;
    /**
     * Boxed Boolean that stays null when not given; a caller that unboxes getUrgent() directly
     * gets a NullPointerException in that case.
     */
    @Expose
    public Boolean isUrgent;

    public String getCollarAndMetalDesign() {
        return collarAndMetalDesign;
    }

    public List<MultipartImages> getDentalImages() {
        return dentalImages;
    }

    public List<DentalStage> getDentalStagesForDoctor() {
        return dentalStagesForDoctor;
    }

    public List<DentalToothNumbers> getDentalToothNumbers() {
        return dentalToothNumbers;
    }

    public List<DentalWorkCardValues> getDentalWorkCardValues() {
        return dentalWorkCardValues;
    }

    public long getEtaInDate() {
        return etaInDate;
    }

    public String getInstructions() {
        return instructions;
    }

    public List<String> getMaterial() {
        return material;
    }

    public String getOcclusalStaining() {
        return occlusalStaining;
    }

    public String getPonticDesign() {
        return ponticDesign;
    }

    public RateCardDentalWorkAssociation getRateCardDentalWorkAssociation() {
        return rateCardDentalWorkAssociation;
    }

    public String getShade() {
        return shade;
    }

    public String getUniqueWorkId() {
        return uniqueWorkId;
    }

    /**
     * The accessor pair is named Urgent, while the JSON key follows the field name isUrgent.
     */
    public Boolean getUrgent() {
        return isUrgent;
    }

    public void setCollarAndMetalDesign(String collarAndMetalDesign) {
        this.collarAndMetalDesign = collarAndMetalDesign;
    }

    public void setDentalImages(List<MultipartImages> dentalImages) {
        this.dentalImages = dentalImages;
    }

    public void setDentalStagesForDoctor(List<DentalStage> dentalStagesForDoctor) {
        this.dentalStagesForDoctor = dentalStagesForDoctor;
    }

    public void setDentalToothNumbers(List<DentalToothNumbers> dentalToothNumbers) {
        this.dentalToothNumbers = dentalToothNumbers;
    }

    public void setDentalWorkCardValues(List<DentalWorkCardValues> dentalWorkCardValues) {
        this.dentalWorkCardValues = dentalWorkCardValues;
    }

    public void setEtaInDate(long etaInDate) {
        this.etaInDate = etaInDate;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public void setMaterial(List<String> material) {
        this.material = material;
    }

    public void setOcclusalStaining(String occlusalStaining) {
        this.occlusalStaining = occlusalStaining;
    }

    public void setPonticDesign(String ponticDesign) {
        this.ponticDesign = ponticDesign;
    }

    public void setRateCardDentalWorkAssociation(RateCardDentalWorkAssociation rateCardDentalWorkAssociation) {
        this.rateCardDentalWorkAssociation = rateCardDentalWorkAssociation;
    }

    public void setShade(String shade) {
        this.shade = shade;
    }

    public void setUrgent(Boolean isUrgent) {
        this.isUrgent = isUrgent;
    }
}
