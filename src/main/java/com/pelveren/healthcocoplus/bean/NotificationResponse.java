/*
 * Carries one notification as mapped by Gson: its content type, text and title, a loosely typed
 * data payload, a creation time and several identifier strings, each with a plain getter and
 * setter over the public field.
 */
package com.pelveren.healthcocoplus.bean;

import com.pelveren.healthcocoplus.enums.NotificationContentType;

import com.google.gson.annotations.Expose;

public class NotificationResponse {
    /**
     * Gson matches enum constants by name, and a value with no matching constant leaves this null.
     */
    @Expose
    public NotificationContentType notificationType;

    @Expose
    public String text;

    @Expose
    public String title;

    /**
     * Typed as Object, so Gson fills it with its generic forms: a map for a JSON object, a list
     * for an array and Double for numbers. Callers must cast or convert it.
     */
    @Expose
    public Object data;

    @Expose
    public String di;

    @Expose
    public String ci;

    /**
     * A primitive long, so a notification whose JSON has no createdTime reads as 0 rather than
     * null.
     */
    @Expose
    public long createdTime;

    @Expose
    public String pi;

    @Expose
    public String ai;

    @Expose
    public String img;

    @Expose
    public String ri;

    @Expose
    public String xi;

    public String getAi() {
        return ai;
    }

    public String getCi() {
        return ci;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public Object getData() {
        return data;
    }

    public String getDi() {
        return di;
    }

    public String getImg() {
        return img;
    }

    public NotificationContentType getNotificationType() {
        return notificationType;
    }

    public String getPi() {
        return pi;
    }

    public String getRi() {
        return ri;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getXi() {
        return xi;
    }

    public void setAi(String ai) {
        this.ai = ai;
    }

    public void setCi(String ci) {
        this.ci = ci;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setDi(String di) {
        this.di = di;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setNotificationType(NotificationContentType notificationType) {
        this.notificationType = notificationType;
    }

    public void setPi(String pi) {
        this.pi = pi;
    }

    public void setRi(String ri) {
        this.ri = ri;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setXi(String xi) {
        this.xi = xi;
    }
}
