package com.pelveren.healthcocoplus.bean.server;

import unnamed.gy1;
import unnamed.ig1;
import unnamed.zx1;

/**
 * Holds a presentComplaint text together with doctorId, hospitalId and locationId. Every field is
 * a nullable boxed or String type, and the parcel adapter preserves null for each one.
 */
public class PresentComplaintSuggestions extends zx1
{
	@ig1
	public Long createdTime;

	@gy1
	@ig1
	public String uniqueId;

	/**
	 * discarded has three states: true, false and null. Code reading it must handle null instead
	 * of unboxing it directly.
	 */
	@ig1
	public Boolean discarded = null;

	@ig1
	public String doctorId;

	@ig1
	public String hospitalId;

	@ig1
	public String locationId;

	@ig1
    public String presentComplaint;

	@ig1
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
