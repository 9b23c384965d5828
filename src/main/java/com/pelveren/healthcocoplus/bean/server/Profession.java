package com.pelveren.healthcocoplus.bean.server;

import unnamed.BaseBean;
import unnamed.Column;
import unnamed.PrimaryKey;

public class Profession extends BaseBean {
	@Column
	public String description;
	@Column
	public String profession;
	@PrimaryKey
	@Column
	public String uniqueId;

	public String getUniqueId() {
		return uniqueId;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	public String getDescription() {
		return description;
	}

	public String getProfession() {
		return profession;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}
}
