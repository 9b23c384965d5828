/*
 * Holds a video call invite's four strings in public fields with matching getters and setters.
 * Unlike the other beans it has no @Expose marks, and its parcel wrapper reaches the fields by
 * name.
 */
package com.pelveren.healthcocoplus.bean;

public class VideoCallInvite {

    public String type;
    public String roomName;
    public String patientName;
    public String message;

    public String getMessage() {
        return message;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getType() {
        return type;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setType(String type) {
        this.type = type;
    }
}
