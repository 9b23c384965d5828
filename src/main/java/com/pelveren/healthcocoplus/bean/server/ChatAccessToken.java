/*
 * Sugar ORM record holding an access token string with primitive validFor and createdTime values.
 * Since these are primitives, they are 0, never null, when JSON leaves them out.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class ChatAccessToken extends SugarRecord {

    @Expose
    public int validFor;
    @Expose
    public long createdTime;
    @Expose
    public String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public int getValidFor() {
        return validFor;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setValidFor(int validFor) {
        this.validFor = validFor;
    }


}
