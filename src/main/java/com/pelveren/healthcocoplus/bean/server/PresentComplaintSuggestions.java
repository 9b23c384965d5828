/*
 * Stores one present-complaint suggestion as a SugarRecord. It holds the complaint text, doctor,
 * hospital and location ids, created and updated times, a uniqueId and a discarded flag, each
 * behind a plain getter and setter. All fields carry Gson's @Expose.
 * PresentComplaintSuggestions$$Parcelable reads and writes them by name in its own order, so a
 * rename here must be matched by the strings there.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.orm.dsl.Unique;
import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class PresentComplaintSuggestions extends SugarRecord
{
	@Expose
	public Long createdTime;

	@Unique
	@Expose
	public String uniqueId;

	/**
	 * A boxed Boolean, so its starting null stays distinct from false. The parcel wrapper keeps
	 * that distinction with its -1 marker.
	 */
	@Expose
	public Boolean discarded = null;

	@Expose
	public String doctorId;

	@Expose
	public String hospitalId;

	@Expose
	public String locationId;

	@Expose
    public String presentComplaint;

	/**
	 * Like createdTime, this is a nullable Long, so an unset time is null rather than zero.
	 */
	@Expose
    public Long updatedTime;
	
    public Long getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(Long createdTime) {
		this.createdTime = createdTime;
	}

	public String getUniqueId() {
		return uniqueId;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	public Boolean getDiscarded() {
		return discarded;
	}

	public void setDiscarded(Boolean discarded) {
		this.discarded = discarded;
	}

	public String getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public String getHospitalId() {
		return hospitalId;
	}

	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}

	public String getLocationId() {
		return locationId;
	}

	public void setLocationId(String locationId) {
		this.locationId = locationId;
	}

	public String getPresentComplaint() {
		return presentComplaint;
	}

	public void setPresentComplaint(String presentComplaint) {
		this.presentComplaint = presentComplaint;
	}

	public Long getUpdatedTime() {
		return updatedTime;
	}

	public void setUpdatedTime(Long updatedTime) {
		this.updatedTime = updatedTime;
	}
      
}
