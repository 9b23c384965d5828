/*
 * A Sugar ORM record for one provisional-diagnosis suggestion: the diagnosis text, the doctor,
 * hospital and location ids, created and updated times, a discarded flag and a unique id. All
 * fields are exposed to Gson, and the generated Parcelable wrapper copies them between processes.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.orm.SugarRecord;
import com.google.gson.annotations.Expose;
import com.orm.dsl.Unique;

/**
 * The Parcelable wrapper reads and writes these fields by their exact names, so renaming one means
 * changing the wrapper to match.
 */
public class ProvisionalDiagnosisSuggestions extends SugarRecord {
	@Unique
	@Expose
    public String uniqueId;
	@Expose
    public Long updatedTime;
	/**
	 * Boxed Boolean, so an unset flag stays null rather than false, both here and across a Parcel.
	 */
	@Expose
    public Boolean discarded;
	@Expose
    public Long createdTime;


	public String getUniqueId() {
		return uniqueId;
	}

	public Long getUpdatedTime() {
		return updatedTime;
	}

	public Boolean getDiscarded() {
		return discarded;
	}

	public Long getCreatedTime() {
		return createdTime;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	public void setUpdatedTime(Long updatedTime) {
		this.updatedTime = updatedTime;
	}

	public void setDiscarded(Boolean discarded) {
		this.discarded = discarded;
	}

	public void setCreatedTime(Long createdTime) {
		this.createdTime = createdTime;
	}

	public String getProvisionalDiagnosis() {
		return provisionalDiagnosis;
	}

	public void setProvisionalDiagnosis(String provisionalDiagnosis) {
		this.provisionalDiagnosis = provisionalDiagnosis;
	}

	@Expose
    public String provisionalDiagnosis;

	@Expose
    public String doctorId;
	@Expose
    public String hospitalId;
	@Expose
    public String locationId;

	public String getDoctorId() {
		return doctorId;
	}

	public String getHospitalId() {
		return hospitalId;
	}

	public String getLocationId() {
		return locationId;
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
}
