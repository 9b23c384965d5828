/*
 * Holds one payment record as a Gson bean: a title, doctor name and mode of payment as text, a
 * Long date, and card, cash, online and wallet amounts beside a total. Every field is public,
 * carries @Expose, and has a getter and setter that pass values through unchanged.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;

public class AnalyticsPaymentData {
    @Expose
    public Double card;
    @Expose
    public Double cash;
    /**
     * The date is a bare Long, and no unit or time zone is fixed here, so any conversion must
     * follow whatever the server sends.
     */
    @Expose
    public Long date;
    @Expose
    public String doctorName;
    /**
     * Nothing here checks modeOfPayment against the amount fields, nor that total equals card plus
     * cash plus online plus wallet, so each value is stored exactly as received.
     */
    @Expose
    public String modeOfPayment;
    @Expose
    public Double online;
    @Expose
    public String title;
    @Expose
    public Double total;
    @Expose
    public Double wallet;

    public Double getCard() {
        return card;
    }

    public Double getCash() {
        return cash;
    }

    public Long getDate() {
        return date;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getModeOfPayment() {
        return modeOfPayment;
    }

    public Double getOnline() {
        return online;
    }

    public String getTitle() {
        return title;
    }

    public Double getTotal() {
        return total;
    }

    public Double getWallet() {
        return wallet;
    }

    public void setCard(Double card) {
        this.card = card;
    }

    public void setCash(Double cash) {
        this.cash = cash;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setModeOfPayment(String modeOfPayment) {
        this.modeOfPayment = modeOfPayment;
    }

    public void setOnline(Double online) {
        this.online = online;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public void setWallet(Double wallet) {
        this.wallet = wallet;
    }
}
