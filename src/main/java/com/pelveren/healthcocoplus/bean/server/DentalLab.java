/*
 * Holds one dental lab record as public fields with plain getters and setters, persisted through
 * Sugar ORM by extending SugarRecord. Every field carries Gson's @Expose, which matters when Gson
 * is built to skip unmarked fields. The Boolean and Integer fields may stay null, while isParent,
 * isClinic and isLab are primitive and default to false. DentalLab$$Parcelable reads and writes
 * these fields by their name strings, so renaming a field here also requires changing the name
 * used there.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.orm.SugarRecord;
import com.google.gson.annotations.Expose;
import com.orm.dsl.Unique;

/**
 * The implicit no-argument constructor is the one DentalLab$$Parcelable calls before filling
 * fields through reflection.
 */
public class DentalLab extends SugarRecord {
	@Expose
	@Unique
	public String uniqueId;
	@Expose
	public String customUniqueId;
	@Expose
	public Boolean isActivate;
	@Expose
	public String invoiceInitial;
	@Expose
	public Boolean isLocationListed;
	@Expose
	public String patientInitial;
	@Expose
	public boolean isParent;
	@Expose
	public Integer patientCounter;
	@Expose
	public Boolean isClinicRecommended;
	@Expose
	public Boolean isHomeServiceAvailable;
	@Expose
	public boolean isClinic;
	@Expose
	public Boolean isOnlineReportsAvailable;
	@Expose
	public Boolean isNABLAccredited;
	@Expose
	public String hospitalId;
	@Expose
	public Integer noOfClinicReview;
	@Expose
	public Integer noOfClinicRecommendations;
	@Expose
	public String receiptInitial;
	@Expose
	public Integer clinicRankingCount;
	@Expose
	public Boolean isFavourite;
	@Expose
	public boolean isLab;
	@Expose
	public Boolean twentyFourSevenOpen;

	public String getUniqueId() {
		return uniqueId;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	public String getCustomUniqueId() {
		return customUniqueId;
	}

	public void setCustomUniqueId(String customUniqueId) {
		this.customUniqueId = customUniqueId;
	}

	/**
	 * Boolean accessors drop the "is" prefix, so getActivate and setActivate reach isActivate, and
	 * the getter may return null.
	 */
	public Boolean getActivate() {
		return isActivate;
	}

	public void setActivate(Boolean activate) {
		isActivate = activate;
	}

	public String getInvoiceInitial() {
		return invoiceInitial;
	}

	public void setInvoiceInitial(String invoiceInitial) {
		this.invoiceInitial = invoiceInitial;
	}

	public Boolean getLocationListed() {
		return isLocationListed;
	}

	public void setLocationListed(Boolean locationListed) {
		isLocationListed = locationListed;
	}

	public String getPatientInitial() {
		return patientInitial;
	}

	public void setPatientInitial(String patientInitial) {
		this.patientInitial = patientInitial;
	}

	/**
	 * Primitive flags use is-style getters that share the field's name, as isParent() does here,
	 * and cannot return null.
	 */
	public boolean isParent() {
		return isParent;
	}

	public void setParent(boolean parent) {
		isParent = parent;
	}

	/**
	 * Integer counters such as patientCounter are null until set, and the parcel wrapper keeps
	 * that null with a -1 marker.
	 */
	public Integer getPatientCounter() {
		return patientCounter;
	}

	public void setPatientCounter(Integer patientCounter) {
		this.patientCounter = patientCounter;
	}

	public Boolean getClinicRecommended() {
		return isClinicRecommended;
	}

	public void setClinicRecommended(Boolean clinicRecommended) {
		isClinicRecommended = clinicRecommended;
	}

	public Boolean getHomeServiceAvailable() {
		return isHomeServiceAvailable;
	}

	public void setHomeServiceAvailable(Boolean homeServiceAvailable) {
		isHomeServiceAvailable = homeServiceAvailable;
	}

	public boolean isClinic() {
		return isClinic;
	}

	public void setClinic(boolean clinic) {
		isClinic = clinic;
	}

	public Boolean getOnlineReportsAvailable() {
		return isOnlineReportsAvailable;
	}

	public void setOnlineReportsAvailable(Boolean onlineReportsAvailable) {
		isOnlineReportsAvailable = onlineReportsAvailable;
	}

	public Boolean getNABLAccredited() {
		return isNABLAccredited;
	}

	public void setNABLAccredited(Boolean NABLAccredited) {
		isNABLAccredited = NABLAccredited;
	}

	public String getHospitalId() {
		return hospitalId;
	}

	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}

	public Integer getNoOfClinicReview() {
		return noOfClinicReview;
	}

	public void setNoOfClinicReview(Integer noOfClinicReview) {
		this.noOfClinicReview = noOfClinicReview;
	}

	public Integer getNoOfClinicRecommendations() {
		return noOfClinicRecommendations;
	}

	public void setNoOfClinicRecommendations(Integer noOfClinicRecommendations) {
		this.noOfClinicRecommendations = noOfClinicRecommendations;
	}

	public String getReceiptInitial() {
		return receiptInitial;
	}

	public void setReceiptInitial(String receiptInitial) {
		this.receiptInitial = receiptInitial;
	}

	public Integer getClinicRankingCount() {
		return clinicRankingCount;
	}

	public void setClinicRankingCount(Integer clinicRankingCount) {
		this.clinicRankingCount = clinicRankingCount;
	}

	public Boolean getFavourite() {
		return isFavourite;
	}

	public void setFavourite(Boolean favourite) {
		isFavourite = favourite;
	}

	public boolean isLab() {
		return isLab;
	}

	public void setLab(boolean lab) {
		isLab = lab;
	}

	public Boolean getTwentyFourSevenOpen() {
		return twentyFourSevenOpen;
	}

	public void setTwentyFourSevenOpen(Boolean twentyFourSevenOpen) {
		this.twentyFourSevenOpen = twentyFourSevenOpen;
	}
}
