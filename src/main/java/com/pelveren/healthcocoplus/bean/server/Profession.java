/*
 * A Sugar ORM record for one profession: a description, a profession string and a uniqueId, each
 * with Gson's @Expose so Gson includes it when set to skip unexposed fields.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.orm.SugarRecord;
import com.google.gson.annotations.Expose;
import com.orm.dsl.Unique;

public class Profession extends SugarRecord {
	@Expose
	public String description;
	@Expose
	public String profession;
	@Unique
	@Expose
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
