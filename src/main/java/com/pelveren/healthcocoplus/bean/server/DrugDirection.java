package com.pelveren.healthcocoplus.bean.server;

import unnamed.BaseKeyValueDrugResponse;
import unnamed.ColumnPlaceholder;
import unnamed.SqlNaming;
import unnamed.UniqueColumn;

public class DrugDirection extends BaseKeyValueDrugResponse {

    /**
     * The table name is derived from the class's simple name, so renaming the class changes the
     * table it maps to.
     */
    public static String TABLE_NAME = " " + SqlNaming.toSqlName(DrugDirection.class.getSimpleName());

    @ColumnPlaceholder
    public String createdBy;

    @ColumnPlaceholder
    public Long createdTime;

    @ColumnPlaceholder
    public String direction;

    public Boolean discarded;

    @ColumnPlaceholder
    public String doctorId;

    @ColumnPlaceholder
    public String hospitalId;

    @ColumnPlaceholder
    public String locationId;

    /**
     * uniqueId is the only field marked as a unique column.
     */
    @UniqueColumn
    @ColumnPlaceholder
    public String uniqueId;

    @ColumnPlaceholder
    public Long updatedTime;

    public DrugDirection(){
        super();
    }

    public String getCreatedBy() {
        return createdBy;
    }

    /**
     * A null createdTime reads as 0 and a null discarded reads as false, so these two getters
     * never return null. getUpdatedTime does return null when the field is unset.
     */
    public Long getCreatedTime() {
        Long createdTime = this.createdTime;
        return createdTime == null ? Long.valueOf(0L) : createdTime;
    }

    public String getDirection() {
        return direction;
    }

    public Boolean getDiscarded() {
        Boolean discarded = this.discarded;
        return discarded == null ? Boolean.FALSE : discarded;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public Long getUpdatedTime() {
        return updatedTime;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }

    public void setDirection(String direction) {
        this.direction = direction;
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

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUpdatedTime(Long updatedTime) {
        this.updatedTime = updatedTime;
    }
}
