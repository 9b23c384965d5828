/*
 * Pairs each empty-state case with a message string resource and an illustration drawable, so a
 * screen with no data can show both from one constant. Both ids are final and fixed at
 * declaration. Several cases reuse the same drawable, so the drawable alone does not identify the
 * case.
 */
package com.pelveren.healthcocoplus.enums;

import com.pelveren.healthcocoplus.R;

public enum NoDataFoundType {
    /**
     * The lab request, lab report, finished-work and in-progress-work cases all share the
     * lab-reports drawable.
     */
    NO_LAB_REQUEST(R.string.no_lab_request, R.drawable.ic_no_lab_reports), NO_LAB_REPORTS(R.string.no_lab_reports, R.drawable.ic_no_lab_reports),
    NO_FINISHED_WORKS(R.string.no_finished_works, R.drawable.ic_no_lab_reports), NO_IN_PROGRESS_WORKS(R.string.no_in_progress_works, R.drawable.ic_no_lab_reports),
    NO_NEW_WORKS(R.string.no_new_works, R.drawable.ic_no_data_dental_work), NO_NUTRITION_REQUEST(R.string.no_nutrition, R.drawable.ic_no_nutrition),
    NO_DENTAL_IMAGING_REQUESTS(R.string.no_dental_imaging, R.drawable.ic_no_data_dental_work), NO_DENTAL_IMAGING_REPORT(R.string.no_dental_imaging_report, R.drawable.ic_no_data_dental_work),
    NO_VACCINE(R.string.no_vaccination,R.drawable.ic_no_vaccination),NO_GROWTH_CHART(R.string.no_growth_chart,R.drawable.ic_no_growth_chart),NO_REGISTER(R.string.no_register,R.drawable.ic_no_register),
    NO_BABY_ACHIEVEMENTS(R.string.no_baby_achievements,R.drawable.ic_no_baby_achievement);


    public final int noDataTextId;
    public final int noDataDrawableId;

    private NoDataFoundType(int noDataTextId, int noDataDrawableId) {
        this.noDataTextId = noDataTextId;
        this.noDataDrawableId = noDataDrawableId;
    }

    public int getNoDataDrawableId() {
        return noDataDrawableId;
    }

    public int getNoDataTextId() {
        return noDataTextId;
    }
}
