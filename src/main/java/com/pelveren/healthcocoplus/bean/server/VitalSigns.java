/*
 * Holds vital readings as free text; Sugar stores them, except the blood pressure, which lives
 * only in memory and JSON. areAllFieldsNull decides whether anything was entered. The getFormatted
 * methods turn a value into a one-line label through the shared format helper. Each formats the
 * argument passed in rather than the field of the same name.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.content.Context;
import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

/**
 * Vital signs of one clinical note or discharge summary. Values are kept as entered, as text.
 */
public class VitalSigns extends SugarRecord {
    @Expose
    public String pulse;
    @Expose
    public String temperature;
    @Expose
    public String weight;
    @Expose
    public String height;
    @Expose
    public String bmi;
    @Expose
    public String bsa;
    @Expose
    public String breathing;
    @Expose
    public String spo2;
    @Ignore
    @Expose
    public BloodPressure bloodPressure;

    public String getPulse() {
        return pulse;
    }

    public void setPulse(String pulse) {
        this.pulse = pulse;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getBmi() {
        return bmi;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public String getBsa() {
        return bsa;
    }

    public void setBsa(String bsa) {
        this.bsa = bsa;
    }

    public String getBreathing() {
        return breathing;
    }

    public void setBreathing(String breathing) {
        this.breathing = breathing;
    }

    public String getSpo2() {
        return spo2;
    }

    public void setSpo2(String spo2) {
        this.spo2 = spo2;
    }

    public BloodPressure getBloodPressure() {
        return bloodPressure;
    }

    public void setBloodPressure(BloodPressure bloodPressure) {
        this.bloodPressure = bloodPressure;
    }

    /**
     * True when no value is set: blank text counts as unset, and so does a blood pressure without
     * both halves.
     */
    public boolean areAllFieldsNull() {
        // Any non-blank reading ends the check at once with false; for example, pulse " " with the
        // rest null passes this loop.
        for (String value : new String[]{pulse, temperature, weight, height, bmi, bsa, breathing, spo2}) {
            if (!isBlank(value)) {
                return false;
            }
        }
        // With every text reading blank, the result rests on blood pressure: null, or one blank
        // half, counts as empty. For example, systolic "120" with diastolic null gives true.
        return bloodPressure == null || isBlank(bloodPressure.getSystolic()) || isBlank(bloodPressure.getDiastolic());
    }

    /**
     * For example, " 72 " gives "Pulse: 72 bpm"; the value must not be null, since format trims
     * it.
     */
    public String getFormattedPulse(Context context, String pulse) {
        return format("Pulse", pulse, "bpm");
    }

    public String getFormattedTemprature(Context context, String temperature) {
        return format("Temp", temperature, "\u00b0F");
    }

    public String getFormattedWeight(Context context, String weight) {
        return format("Weight", weight, "kg");
    }

    public String getFormattedHeight(Context context, String height) {
        return format("Height", height, "cm");
    }

    public String getFormattedBmi(Context context, String bmi) {
        return format("BMI", bmi, "kg/m\u00b2");
    }

    public String getFormattedBsa(Context context, String bsa) {
        return format("BSA", bsa, "m\u00b2");
    }

    public String getFormattedBreathing(Context context, String breathing) {
        return format("RR", breathing, "breaths/min");
    }

    public String getFormattedSpo2(Context context, String spo2) {
        return format("SpO2", spo2, "%");
    }

    /**
     * Both halves must be non-null and each is trimmed before joining, so systolic "120 " and
     * diastolic " 80" give "BP: 120/80 mmHg".
     */
    public String getFormattedBloodPressureValue(Context context, BloodPressure bloodPressure) {
        return format("BP", bloodPressure.getSystolic().trim() + "/" + bloodPressure.getDiastolic().trim(), "mmHg");
    }

    /**
     * Joins the label, the trimmed value and the unit with ": " and one space; a null value throws
     * NullPointerException at trim.
     */
    private static String format(String label, String value, String unit) {
        return label + ": " + value.trim() + " " + unit;
    }

    /**
     * Whitespace-only text counts as blank, so "  " is treated like null by areAllFieldsNull.
     */
    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
