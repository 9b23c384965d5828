package com.pelveren.healthcocoplus.bean.server;

import unnamed.PrimaryKey;
import unnamed.Column;
import unnamed.BaseBean;

/**
 * The address itself is the primary key, so each address is stored once with one patientId.
 */
public class EmailAddress extends BaseBean {

	@PrimaryKey
	@Column
	public String emailAddress;
	@Column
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
