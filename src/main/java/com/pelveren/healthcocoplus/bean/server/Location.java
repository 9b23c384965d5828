/*
 * Describes one clinic location both as a Sugar ORM row and as a Gson-mapped JSON object, and
 * prepares its address for display. Plain fields become columns, while the @Ignore lists of phone
 * numbers, schedules and images live only in memory and JSON. The boxed Double and Boolean fields
 * keep null apart from 0 or false, and Location$$Parcelable carries that difference with marker
 * ints. getFormattedClinicAddress prefers the server's ready-made address and builds one from the
 * parts when that is missing.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.content.Context;
import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

import java.util.List;

/**
 * A clinic, lab or imaging centre with its address, contacts and opening hours.
 */
public class Location extends SugarRecord {
    @Unique
    @Expose
    public String uniqueId;
    @Expose
    public String hospitalId;
    @Expose
    public String locationName;
    @Expose
    public String streetAddress;
    @Expose
    public String landmarkDetails;
    @Expose
    public String locality;
    @Expose
    public String city;
    @Expose
    public String state;
    @Expose
    public String country;
    @Expose
    public String postalCode;
    /**
     * Boxed, so a location without coordinates stays null rather than 0.0, which would be a real
     * point on the map.
     */
    @Expose
    public Double latitude;
    @Expose
    public Double longitude;
    @Expose
    public String clinicNumber;
    @Ignore
    @Expose
    public List<String> alternateClinicNumbers;
    @Expose
    public String locationEmailAddress;
    @Expose
    public String websiteUrl;
    @Ignore
    @Expose
    public List<ClinicWorkingSchedule> clinicWorkingSchedules;
    /**
     * Has three states: true, false, or null when unset.
     */
    @Expose
    public Boolean twentyFourSevenOpen;
    @Expose
    public String logoUrl;
    @Expose
    public String clinicAddress;
    @Expose
    public String googleMapShortUrl;
    @Expose
    public String ratelistId;

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }

    public String getLandmarkDetails() {
        return landmarkDetails;
    }

    public void setLandmarkDetails(String landmarkDetails) {
        this.landmarkDetails = landmarkDetails;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getClinicNumber() {
        return clinicNumber;
    }

    public void setClinicNumber(String clinicNumber) {
        this.clinicNumber = clinicNumber;
    }

    public List<String> getAlternateClinicNumbers() {
        return alternateClinicNumbers;
    }

    public void setAlternateClinicNumbers(List<String> alternateClinicNumbers) {
        this.alternateClinicNumbers = alternateClinicNumbers;
    }

    public String getLocationEmailAddress() {
        return locationEmailAddress;
    }

    public void setLocationEmailAddress(String locationEmailAddress) {
        this.locationEmailAddress = locationEmailAddress;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }

    public List<ClinicWorkingSchedule> getClinicWorkingSchedules() {
        return clinicWorkingSchedules;
    }

    public Boolean getTwentyFourSevenOpen() {
        return twentyFourSevenOpen;
    }

    public void setTwentyFourSevenOpen(Boolean twentyFourSevenOpen) {
        this.twentyFourSevenOpen = twentyFourSevenOpen;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getClinicAddress() {
        return clinicAddress;
    }

    public String getGoogleMapShortUrl() {
        return googleMapShortUrl;
    }

    public String getRatelistId() {
        return ratelistId;
    }

    /**
     * The clinic hours screens send WorkingSchedule lists they build themselves, so any schedule list
     * is taken; the server answers with ClinicWorkingSchedule entries.
     */
    @SuppressWarnings("unchecked")
    public void setClinicWorkingSchedules(List<?> clinicWorkingSchedules) {
        // Only the erased list is cast, so the list is stored exactly as given. An element's type
        // is checked only when some code reads that element as a ClinicWorkingSchedule.
        this.clinicWorkingSchedules = (List<ClinicWorkingSchedule>) clinicWorkingSchedules;
    }

    /**
     * clinicAddress when the server sent one, else the address parts joined with ", ".
     */
    public String getFormattedClinicAddress(Context context) {
        // A blank value such as "  " counts as absent here, so the address parts are used instead.
        if (clinicAddress != null && !clinicAddress.trim().isEmpty()) {
            return clinicAddress;
        }
        StringBuilder address = new StringBuilder();
        // Parts go in this fixed order; null or blank parts are skipped and the rest are trimmed.
        // Example: streetAddress " S ", city "C" and every other part null give "S, C".
        for (String part : new String[]{streetAddress, landmarkDetails, locality, city, state, country, postalCode}) {
            if (part != null && !part.trim().isEmpty()) {
                // The separator goes only before the second and later parts, so there is never a
                // leading comma. When every part is blank the result is an empty string, never
                // null.
                address.append(address.length() > 0 ? ", " : "").append(part.trim());
            }
        }
        return address.toString();
    }

    /** The clinic's photos, numbered by counter. */
    @Ignore
    @Expose
    public List<ClinicImage> images;

    public List<ClinicImage> getImages() {
        return images;
    }
}
