/*
 * Holds one calendar appointment as a Sugar ORM record whose @Expose fields Gson can read and
 * write, plus a few fields that stay on the device only. getSectionedDataAppointment turns an
 * event list into a flat list for a sectioned view, adding a HeaderObject whenever the formatted
 * day of fromDate changes; callers should pass events already ordered by fromDate, or one day can
 * get several headers. getLongDateTime joins a midnight timestamp with the start of a WorkingHours
 * slot to give an absolute time. Several Boolean and Long getters replace a null field with false
 * or 0 and keep that default, so reading them changes the record. CalendarEvents$$Parcelable reads
 * and writes many of these fields by their name as a string, so a rename must be matched there.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.pelveren.healthcocoplus.bean.HeaderObject;
import com.pelveren.healthcocoplus.enums.AppointmentStatusType;
import com.pelveren.healthcocoplus.enums.AppointmentType;
import com.pelveren.healthcocoplus.enums.CalendarStatus;
import com.pelveren.healthcocoplus.enums.DoctorConsultationType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.AppLogger;
import com.orm.SugarRecord;
import com.google.gson.annotations.Expose;
import unnamed.CommonUtils;
import unnamed.CustomListData;
import unnamed.DateUtils;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

public class CalendarEvents extends SugarRecord {

    public static final String TAG = CalendarEvents.class.getSimpleName();
    /**
     * Static, so one map is shared by every instance and lasts as long as the class is loaded.
     */
    public static LinkedHashMap<String, CustomListData> customListDataHashMap = new LinkedHashMap<>();
    @Unique
    @Expose
    public String uniqueId;
    @Expose
    public String appointmentId;
    @Expose
    public String doctorId;
    @Expose
    public String doctorName;
    @Expose
    public String hospitalId;
    @Expose
    public String locationId;
    @Expose
    public String locationName;
    @Expose
    public String patientId;
    @Expose
    public String clinicNumber;
    @Expose
    public String localPatientName;
    @Expose
    public String mobileNumber;
    @Expose
    public String subject;
    @Expose
    public String createdBy;
    @Expose
    public Long fromDate;
    @Expose
    public Long toDate;
    public Boolean isStartDate;
    public Boolean isEndDate;
    @Expose
    public AppointmentType type;
    @Expose
    public AppointmentStatusType state;
    @Expose
    public WorkingHours time;
    @Expose
    public String explanation;
    @Expose
    public Boolean isRescheduled;
    @Expose
    public String problemDetailsId;
    @Expose
    public String branch;
    /**
     * A primitive, so it starts false and the parcel writes it as a plain 0 or 1 with no null
     * marker.
     */
    public boolean isAddedOnSuccess;
    @Expose
    public String cancelledBy;
    @Expose
    public Long consultationStartedOn;
    @Expose
    public DoctorConsultationType consultationType;
    @Expose
    public CalendarStatus status;
    @Expose
    public Boolean isAllDayEvent;
    @Expose
    public Boolean isCalenderBlocked;
    @Expose
    public Boolean notifyPatientBySms;
    @Expose
    public Boolean notifyDoctorBySms;
    @Expose
    public Boolean notifyPatientByEmail;
    @Expose
    public Boolean notifyDoctorByEmail;
    @Expose
    public Boolean isFeedbackAvailable;
    @Ignore
    @Expose
    public PatientCard patient;
    @Expose
    public Boolean isAnonymousAppointment;
    @Expose
    public Boolean isFromCalendarAPI;
    @Expose
    public Double longitude;
    @Expose
    public Double latitude;

    /**
     * Only createdTime is exposed; updatedTime and the two formatted-millis fields below stay
     * local.
     */
    @Expose
    public Long createdTime;
    public Long updatedTime;
    public Long fromDateFormattedMillis;
    public Long toDateFormattedMillis;
    public Boolean isSelected;

    /**
     * Builds the list by walking the events once and comparing each event's formatted day with the
     * last one seen. For events on Monday 10:00, Monday 14:00 and Tuesday 09:00 the result is
     * [header Monday, e1, e2, header Tuesday, e3]. When CommonUtils.isEmpty reports the input as
     * empty, the result is a new empty list.
     */
    public static ArrayList<Object> getSectionedDataAppointment(List<CalendarEvents> appointmentList) {
        ArrayList<Object> arrayList = new ArrayList<>();
        if (!CommonUtils.isEmpty(appointmentList)) {
            String prevDate = "";
            for (CalendarEvents inputObject : appointmentList) {
                // The pattern has no time part, so events on the same calendar day format to the
                // same text and share one header.
                String formattedDate = DateUtils.format("EEEE, MMM dd,yyyy",
                        inputObject.getFromDate());
                // Only a change from the previous event's day starts a new section, so the header
                // order follows the input order and nothing is sorted here.
                if (!prevDate.equalsIgnoreCase(formattedDate)) {
                    HeaderObject headerObject = new HeaderObject();
                    headerObject.setString(formattedDate);
                    arrayList.add(headerObject);
                    prevDate = formattedDate;
                }
                // The event is added after any header, so each header comes right before the
                // events of its day.
                arrayList.add(inputObject);
            }
        }
        return arrayList;
    }

    public Boolean getAnonymousAppointment() {
        return isAnonymousAppointment;
    }

    public void setAnonymousAppointment(Boolean anonymousAppointment) {
        isAnonymousAppointment = anonymousAppointment;
    }

    public String getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getCancelledBy() {
        return cancelledBy;
    }

    public void setCancelledBy(String cancelledBy) {
        this.cancelledBy = cancelledBy;
    }

    public String getClinicNumber() {
        return clinicNumber;
    }

    public void setClinicNumber(String clinicNumber) {
        this.clinicNumber = clinicNumber;
    }

    public Long getConsultationStartedOn() {
        return consultationStartedOn;
    }

    public void setConsultationStartedOn(Long consultationStartedOn) {
        this.consultationStartedOn = consultationStartedOn;
    }

    public DoctorConsultationType getConsultationType() {
        return consultationType;
    }

    public void setConsultationType(DoctorConsultationType consultationType) {
        this.consultationType = consultationType;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public Long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public Long getFromDate() {
        return fromDate;
    }

    public void setFromDate(Long fromDate) {
        this.fromDate = fromDate;
    }

    /**
     * A null value is replaced by 0 and saved in the field, so after this call the field is never
     * null.
     */
    public Long getFromDateFormattedMillis() {
        if (fromDateFormattedMillis == null)
            fromDateFormattedMillis = 0l;
        return fromDateFormattedMillis;
    }

    public void setFromDateFormattedMillis(Long fromDateFormattedMillis) {
        this.fromDateFormattedMillis = fromDateFormattedMillis;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public Boolean getIsAllDayEvent() {
        return isAllDayEvent;
    }

    public void setIsAllDayEvent(Boolean isAllDayEvent) {
        this.isAllDayEvent = isAllDayEvent;
    }

    public Boolean getIsCalenderBlocked() {
        return isCalenderBlocked;
    }

    public void setIsCalenderBlocked(Boolean isCalenderBlocked) {
        this.isCalenderBlocked = isCalenderBlocked;
    }

    /**
     * A null flag is stored as false, so the next parcel write records false where null was
     * before.
     */
    public Boolean getIsEndDate() {
        if (isEndDate == null)
            isEndDate = false;
        return isEndDate;
    }

    public void setIsEndDate(Boolean isEndDate) {
        this.isEndDate = isEndDate;
    }

    public Boolean getIsFeedbackAvailable() {
        return isFeedbackAvailable;
    }

    public void setIsFeedbackAvailable(Boolean isFeedbackAvailable) {
        this.isFeedbackAvailable = isFeedbackAvailable;
    }

    /**
     * Same null-to-false default as getIsEndDate, which changes the stored field on first read.
     */
    public Boolean getIsFromCalendarAPI() {
        if (isFromCalendarAPI == null)
            isFromCalendarAPI = false;
        return isFromCalendarAPI;
    }

    public void setIsFromCalendarAPI(Boolean isFromCalendarAPI) {
        this.isFromCalendarAPI = isFromCalendarAPI;
    }

    public Boolean getIsRescheduled() {
        return isRescheduled;
    }

    public void setIsRescheduled(Boolean isRescheduled) {
        this.isRescheduled = isRescheduled;
    }

    /**
     * Defaults a null selection to false and keeps it, so list code can unbox the result without a
     * null check.
     */
    public Boolean getIsSelected() {
        if (isSelected == null)
            isSelected = false;
        return isSelected;
    }

    public void setIsSelected(Boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Same null-to-false default as the other date flags.
     */
    public Boolean getIsStartDate() {
        if (isStartDate == null)
            isStartDate = false;
        return isStartDate;
    }

    public void setIsStartDate(Boolean isStartDate) {
        this.isStartDate = isStartDate;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public String getLocalPatientName() {
        return localPatientName;
    }

    public void setLocalPatientName(String localPatientName) {
        this.localPatientName = localPatientName;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    /**
     * Uses no state of this event: it keeps the year, month and day of
     * selectedDateMillisAtMidNight in the default time zone and replaces the hour and minute with
     * values from the slot's start. A null workingHours or null fromTime throws
     * NullPointerException.
     */
    public Long getLongDateTime(Long selectedDateMillisAtMidNight, WorkingHours workingHours) {
        Calendar calendarFrom = Calendar.getInstance();
        calendarFrom.setTimeInMillis(selectedDateMillisAtMidNight);
        // The five-argument set leaves seconds and milliseconds untouched, so they come from the
        // input; they are zero only when the input really is at midnight.
        calendarFrom.set(calendarFrom.get(Calendar.YEAR), calendarFrom.get(Calendar.MONTH),
                calendarFrom.get(Calendar.DATE),
                DateUtils.getHour(Math.round(workingHours.getFromTime().floatValue())),
                DateUtils.getMinute(Math.round(workingHours.getFromTime().floatValue())));
        // Logs the computed instant before returning it, so callers can check the result.
        AppLogger.log(TAG, "TimeInMillis " + calendarFrom.getTimeInMillis());
        return calendarFrom.getTimeInMillis();
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public Boolean getNotifyDoctorByEmail() {
        return notifyDoctorByEmail;
    }

    public void setNotifyDoctorByEmail(Boolean notifyDoctorByEmail) {
        this.notifyDoctorByEmail = notifyDoctorByEmail;
    }

    public Boolean getNotifyDoctorBySms() {
        return notifyDoctorBySms;
    }

    public void setNotifyDoctorBySms(Boolean notifyDoctorBySms) {
        this.notifyDoctorBySms = notifyDoctorBySms;
    }

    public Boolean getNotifyPatientByEmail() {
        return notifyPatientByEmail;
    }

    public void setNotifyPatientByEmail(Boolean notifyPatientByEmail) {
        this.notifyPatientByEmail = notifyPatientByEmail;
    }

    public Boolean getNotifyPatientBySms() {
        return notifyPatientBySms;
    }

    public void setNotifyPatientBySms(Boolean notifyPatientBySms) {
        this.notifyPatientBySms = notifyPatientBySms;
    }

    public PatientCard getPatient() {
        return patient;
    }

    public void setPatient(PatientCard patient) {
        this.patient = patient;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getProblemDetailsId() {
        return problemDetailsId;
    }

    public void setProblemDetailsId(String problemDetailsId) {
        this.problemDetailsId = problemDetailsId;
    }

    public AppointmentStatusType getState() {
        return state;
    }

    public void setState(AppointmentStatusType state) {
        this.state = state;
    }

    public CalendarStatus getStatus() {
        return status;
    }

    public void setStatus(CalendarStatus status) {
        this.status = status;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public WorkingHours getTime() {
        return time;
    }

    public void setTime(WorkingHours time) {
        this.time = time;
    }

    public Long getToDate() {
        return toDate;
    }

    public void setToDate(Long toDate) {
        this.toDate = toDate;
    }

    /**
     * Like getFromDateFormattedMillis, a null is stored as 0, so this getter never returns null.
     */
    public Long getToDateFormattedMillis() {
        if (toDateFormattedMillis == null)
            toDateFormattedMillis = 0l;
        return toDateFormattedMillis;
    }

    public void setToDateFormattedMillis(Long toDateFormattedMillis) {
        this.toDateFormattedMillis = toDateFormattedMillis;
    }

    public AppointmentType getType() {
        return type;
    }

    public void setType(AppointmentType type) {
        this.type = type;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public Long getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(Long updatedTime) {
        this.updatedTime = updatedTime;
    }

    /**
     * Reads the primitive flag, which is false until setIsAddedOnSuccess sets it.
     */
    public boolean isAddedOnSuccess() {
        return isAddedOnSuccess;
    }

    public void setIsAddedOnSuccess(boolean isAddedOnSuccess) {
        this.isAddedOnSuccess = isAddedOnSuccess;
    }
}
