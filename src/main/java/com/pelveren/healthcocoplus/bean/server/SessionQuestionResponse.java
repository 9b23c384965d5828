/*
 * A Sugar ORM record for one question posted in a session, with the questioner, creator, like
 * count, a liked flag and a discarded flag. uniqueId carries the record's only unique constraint.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.orm.dsl.Unique;
import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class SessionQuestionResponse extends SugarRecord {


    @Unique
    @Expose
    public String uniqueId;
    @Expose
    public String questionerId;
    @Expose
    public String createdBy;
    /**
     * Boxed Boolean and Integer fields keep null distinct from false and 0 when a value is
     * omitted.
     */
    @Expose
    public Boolean discarded;
    public Long createdTime;
    @Expose
    public String sessionId;
    @Expose
    public String question;
    @Expose
    public Integer noOfLikes;
    /**
     * getLiked and setLiked read and write this field.
     */
    @Expose
    public Boolean isLiked;
    public Long updatedTime;

    public String getCreatedBy() {
        return createdBy;
    }

    public Long getCreatedTime() {
        return createdTime;
    }

    public Boolean getDiscarded() {
        return discarded;
    }

    public Boolean getLiked() {
        return isLiked;
    }

    public Integer getNoOfLikes() {
        return noOfLikes;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestionerId() {
        return questionerId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public Long getUpdatedTime() {
        return updatedTime;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }

    public void setDiscarded(Boolean discarded) {
        this.discarded = discarded;
    }

    public void setLiked(Boolean liked) {
        isLiked = liked;
    }

    public void setNoOfLikes(Integer noOfLikes) {
        this.noOfLikes = noOfLikes;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionerId(String questionerId) {
        this.questionerId = questionerId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUpdatedTime(Long updatedTime) {
        this.updatedTime = updatedTime;
    }
}
