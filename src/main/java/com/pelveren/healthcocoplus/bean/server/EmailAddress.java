/*
 * Sugar ORM record that links an email address, kept unique by @Unique, to a patient id, with both
 * fields exposed to Gson.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.orm.dsl.Unique;
import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class EmailAddress extends SugarRecord {

	@Unique
	@Expose
	public String emailAddress;
	@Expose
	public String patientId;

	public String getEmailAddress() {
		return emailAddress;
	}

	public String getPatientId() {
		return patientId;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}

}
