package com.pelveren.healthcocoplus.bean.server;

import java.util.ArrayList;

import unnamed.BaseRecord;
import unnamed.Exposed;
import unnamed.Ignored;
import unnamed.UniqueKey;

/**
 * Record of dental work sample permissions, keyed by customDentalLabId. The list and its String
 * form are written to the parcel independently, and neither is derived from the other here.
 */
public class DentalLabDynamicField extends BaseRecord {
	@Ignored
	@Exposed
	public ArrayList<String> dentalWorkSamplePermission;
	@Exposed
	@UniqueKey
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
