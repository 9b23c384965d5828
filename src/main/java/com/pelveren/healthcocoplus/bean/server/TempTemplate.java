package com.pelveren.healthcocoplus.bean.server;

import java.util.List;

import unnamed.NestedParcelArray;
import unnamed.PrimaryKey;
import unnamed.Column;
import unnamed.BaseBean;

/**
 * A saved template holding a name and a list of DrugItem entries. A null items list stays null
 * through a parcel, and an empty list comes back empty.
 */
public class TempTemplate extends BaseBean {

	@Column
	@PrimaryKey
	public String uniqueId;
	@Column
	public Long updatedTime;
	@Column
	public Boolean discarded;
	@Column
	public Boolean isDefault;
	@Column
	public String hospitalId;
	@Column
	public String doctorId;
	@Column
	public String locationId;
	@Column
	public String name;
	@Column
	public Long createdTime;
	/**
	 * Each DrugItem is parcelled through DrugItem$$Parcelable with the template's reference map,
	 * so an item that appears twice stays one instance.
	 */
	@NestedParcelArray
	@Column
	public List<DrugItem> items;

	public Long getCreatedTime() {
		return createdTime;
	}

	/**
	 * The getter and setter for isDefault are named getDefault and setDefault.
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
