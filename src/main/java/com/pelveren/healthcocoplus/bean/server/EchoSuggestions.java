/*
 * Sugar ORM record for one echo suggestion, tied to a doctor, hospital and location, with created
 * and updated times and a discarded flag. Every field carries @Expose for Gson.
 * EchoSuggestions$$Parcelable reads and writes these fields by their names through InjectionUtil,
 * so renaming a field means changing those strings too.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.dsl.Unique;
import com.orm.SugarRecord;

public class EchoSuggestions extends SugarRecord {

	@Unique
	@Expose
	public String uniqueId;
	@Expose
	public String doctorId;
	@Expose
	public String hospitalId;
	@Expose
	public String locationId;
	@Expose
	public String echo;
	/**
	 * The times and the discarded flag use wrapper types, so each can be null; the Parcelable
	 * wrapper keeps null apart from a real value with a marker int.
	 */
	@Expose
	public Long createdTime;
	@Expose
	public Long updatedTime;
	@Expose
	public Boolean discarded;

	public String getUniqueId() {
		return uniqueId;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	public Boolean getDiscarded() {
		return discarded;
	}

	public String getDoctorId() {
		return doctorId;
	}

	public String getHospitalId() {
		return hospitalId;
	}

	public String getLocationId() {
		return locationId;
	}

	public Long getCreatedTime() {
		return createdTime;
	}

	public Long getUpdatedTime() {
		return updatedTime;
	}

	public void setDiscarded(Boolean discarded) {
		this.discarded = discarded;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}

	public void setLocationId(String locationId) {
		this.locationId = locationId;
	}

	public void setCreatedTime(Long createdTime) {
		this.createdTime = createdTime;
	}

	public void setUpdatedTime(Long updatedTime) {
		this.updatedTime = updatedTime;
	}

	public String getEcho() {
		return echo;
	}

	public void setEcho(String echo) {
		this.echo = echo;
	}

}
