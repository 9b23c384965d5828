/*
 * Holds one qualification with its college or university and an optional year of passing. Gson
 * maps all three exposed fields and Sugar ORM stores them as columns. The year is an Integer so it
 * can be null, which the parcel wrapper carries as a separate flag.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class Education extends SugarRecord {

    @Expose
    public String qualification;
    @Expose
    public String collegeUniversity;
    @Expose
    public Integer yearOfPassing;

    public String getCollegeUniversity() {
        return collegeUniversity;
    }

    public String getQualification() {
        return qualification;
    }

    public Integer getYearOfPassing() {
        return yearOfPassing;
    }

    public void setCollegeUniversity(String collegeUniversity) {
        this.collegeUniversity = collegeUniversity;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    public void setYearOfPassing(Integer yearOfPassing) {
        this.yearOfPassing = yearOfPassing;
    }
}
