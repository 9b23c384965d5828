/*
 * Each constant holds two string resource ids and a flag. SPECIALITY alone has its own
 * empty-result text, and the others share no_result_found. Only the last four allow adding typed
 * text.
 */
package com.pelveren.healthcocoplus.enums;

import com.pelveren.healthcocoplus.R;

/**
 * The list a CommonListDialogFragment picks from: its search hint, its empty-result text, and
 * whether typed text can be added as a new entry.
 */
public enum CommonListDialogType {
    /**
     * The one list with its own empty-result message.
     */
    SPECIALITY(R.string.search_speciality, R.string.no_specialisations_found, false),
    CITY(R.string.search_city, R.string.no_result_found, false),
    DIRECTION(R.string.search_direction, R.string.no_result_found, false),
    DURATION(R.string.search_duration, R.string.no_result_found, false),
    FREQUENCY(R.string.search_frequency, R.string.no_result_found, false),
    BLOOD_GROUP(R.string.search_blood_group, R.string.no_result_found, false),
    PROFESSION(R.string.search_profession, R.string.no_result_found, false),
    YEAR(R.string.search_year, R.string.no_result_found, false),
    FILE_TYPES(R.string.search_file_type, R.string.no_result_found, false),
    DIAGNOSTIC_TESTS(R.string.search_lab_test, R.string.no_result_found, false),
    /**
     * The flag is true from here to the end, so these four lists let typed text become a new
     * entry.
     */
    REFERRED_BY(R.string.search_referred_by, R.string.no_result_found, true),
    QUALIFICATION(R.string.search_qualification, R.string.no_result_found, true),
    COLLEGE_UNIVERSITY_INSTITUTE(R.string.search_institute, R.string.no_result_found, true),
    MEDICAL_COUNCIL(R.string.search_medical_council, R.string.no_result_found, true);
    public int hint;
    public int noResultFoundTextId;
    public boolean isAddCustomAllowed;

    CommonListDialogType(int hint, int noResultFoundTextId, boolean isAddCustomAllowed) {
        this.hint = hint;
        this.noResultFoundTextId = noResultFoundTextId;
        this.isAddCustomAllowed = isAddCustomAllowed;
    }

    public int getHint() {
        return hint;
    }

    public int getNoResultFoundTextId() {
        return noResultFoundTextId;
    }

    public boolean isAddCustomAllowed() {
        return isAddCustomAllowed;
    }
}
