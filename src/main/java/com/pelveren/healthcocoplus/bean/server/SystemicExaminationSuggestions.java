/*
 * Stores one systemic examination suggestion as a Sugar ORM record; each field is marked @Expose
 * so Gson includes it in JSON, and plain getters and setters sit over public fields. The row id
 * comes from SugarRecord rather than from this class, and
 * SystemicExaminationSuggestions$$Parcelable reads and writes it separately.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.dsl.Unique;
import com.orm.SugarRecord;

public class SystemicExaminationSuggestions extends SugarRecord {

	@Unique
	@Expose
	public String uniqueId;
	@Expose
	public Long updatedTime;
	@Expose
	public Boolean discarded;
	@Expose
	public String systemExam;
	@Expose
	public String doctorId;
	@Expose
	public String hospitalId;
	@Expose
	public String locationId;
	@Expose
	public Long createdTime;

	public Long getCreatedTime() {
		return createdTime;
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

	public String getSystemExam() {
		return systemExam;
	}

	public String getUniqueId() {
		return uniqueId;
	}

	public Long getUpdatedTime() {
		return updatedTime;
	}

	public void setCreatedTime(Long createdTime) {
		this.createdTime = createdTime;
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

	public void setSystemExam(String systemExam) {
		this.systemExam = systemExam;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	public void setUpdatedTime(Long updatedTime) {
		this.updatedTime = updatedTime;
	}

}
