/*
 * Holds customDentalLabId, stored by Sugar ORM as a unique column, together with a list of strings
 * and a separate string field, all persisted through SugarRecord.
 */
package com.pelveren.healthcocoplus.bean.server;

import java.util.ArrayList;

import com.orm.SugarRecord;
import com.google.gson.annotations.Expose;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

public class DentalLabDynamicField extends SugarRecord {
	@Ignore
	@Expose
	public ArrayList<String> dentalWorkSamplePermission;
	@Expose
	@Unique
	public String customDentalLabId;
	public String dentalWorkSamplePermissionString;


	public ArrayList<String> getDentalWorkSamplePermission() {
		return dentalWorkSamplePermission;
	}

	public void setDentalWorkSamplePermission(ArrayList<String> dentalWorkSamplePermission) {
		this.dentalWorkSamplePermission = dentalWorkSamplePermission;
	}

	public String getCustomDentalLabId() {
		return customDentalLabId;
	}

	public void setCustomDentalLabId(String customDentalLabId) {
		this.customDentalLabId = customDentalLabId;
	}

	public String getDentalWorkSamplePermissionString() {
		return dentalWorkSamplePermissionString;
	}

	public void setDentalWorkSamplePermissionString(String dentalWorkSamplePermissionString) {
		this.dentalWorkSamplePermissionString = dentalWorkSamplePermissionString;
	}
}
