/*
 * Holds a named template of DrugItem entries for a doctor, hospital and location as a Sugar ORM
 * record; its fields are marked @Expose for Gson and have plain accessors. items is carried in
 * JSON and by TempTemplate$$Parcelable, but Sugar ORM neither stores it in the table nor loads it
 * back.
 */
package com.pelveren.healthcocoplus.bean.server;

import java.util.List;

import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;
import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class TempTemplate extends SugarRecord {

	@Expose
	@Unique
	public String uniqueId;
	@Expose
	public Long updatedTime;
	@Expose
	public Boolean discarded;
	@Expose
	public Boolean isDefault;
	@Expose
	public String hospitalId;
	@Expose
	public String doctorId;
	@Expose
	public String locationId;
	@Expose
	public String name;
	@Expose
	public Long createdTime;
	@Ignore
	@Expose
	public List<DrugItem> items;

	public Long getCreatedTime() {
		return createdTime;
	}

	/**
	 * getDefault and setDefault read and write the isDefault field, whose value may be null as
	 * well as true or false.
	 */
	public Boolean getDefault() {
		return isDefault;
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

	public List<DrugItem> getItems() {
		return items;
	}

	public String getLocationId() {
		return locationId;
	}

	public String getName() {
		return name;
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

	public void setDefault(Boolean isDefault) {
		this.isDefault = isDefault;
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

	public void setItems(List<DrugItem> items) {
		this.items = items;
	}

	public void setLocationId(String locationId) {
		this.locationId = locationId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	public void setUpdatedTime(Long updatedTime) {
		this.updatedTime = updatedTime;
	}

}
