/*
 * Fills a location row with a logo, name, address, contact number and an available-today label,
 * and routes taps on the row. initViews must run before bindLocation, because bindLocation writes
 * into the views it finds; bindLocation also stores the location that onClick later reads. The
 * label shows when the location is open round the clock. Otherwise it starts hidden, and only
 * today's schedule can show it, through updateOpenStatus comparing the current clock time with
 * each working-hours range. Taps go to the listener on select, to an enlarged image on the logo,
 * and to a detail screen on the name.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.ClinicWorkingSchedule;
import com.pelveren.healthcocoplus.bean.server.Location;
import com.pelveren.healthcocoplus.bean.server.WorkingHours;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.fragments.DentalImagingDashboardFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationViewHolder extends BaseViewHolder implements View.OnClickListener {
    public Location location;
    public ImageView logoImage;
    public TextView nameText;
    public TextView numberText;
    public TextView addressText;
    public TextView availableTodayText;
    public Button selectButton;

    public LocationViewHolder(BaseDoctorActivity activity, View parent, ConsentListCallback listener) {
        super(activity, parent, listener);
    }

    @Override
    public void initViews(View v) {
        logoImage = (ImageView) v.findViewById(R.id.iv_logo_image);
        nameText = (TextView) v.findViewById(R.id.tv_location_name);
        numberText = (TextView) v.findViewById(R.id.tv_location_number);
        addressText = (TextView) v.findViewById(R.id.tv_location_address);
        availableTodayText = (TextView) v.findViewById(R.id.tv_available_today);
        selectButton = (Button) v.findViewById(R.id.bt_select);
        selectButton.setOnClickListener(this);
        logoImage.setOnClickListener(this);
        nameText.setOnClickListener(this);
    }

    public void bindLocation(Object item) {
        // A null item leaves the location field and every view as they were.
        if (item != null) {
            location = (Location) item;
            ImageLoader.displayImage(R.drawable.ic_dental_imagn, logoImage, location.getLogoUrl(), null);
            // Blank fields clear their text. The address and number views are also hidden, but the
            // name view stays visible.
            if (!CommonUtils.isNullOrBlank(location.getLocationName())) {
                nameText.setText(CommonUtils.formatText(location.getLocationName()));
            } else {
                nameText.setText("");
            }
            if (!CommonUtils.isNullOrBlank(location.getClinicAddress())) {
                addressText.setText(CommonUtils.formatText(location.getClinicAddress()));
                addressText.setVisibility(View.VISIBLE);
            } else {
                addressText.setText("");
                addressText.setVisibility(View.GONE);
            }

            if (!CommonUtils.isNullOrBlank(location.getClinicNumber())) {
                // The contact_no string is prefixed directly to the number, so any separator comes
                // from the resource text.
                numberText.setText(activity.getResources().getString(R.string.contact_no) + location.getClinicNumber());
                numberText.setVisibility(View.VISIBLE);
            } else {
                numberText.setText("");
                numberText.setVisibility(View.GONE);
            }

            // A null from the Boolean getter counts as not open round the clock, and this check
            // avoids an unboxing NullPointerException.
            if (location.getTwentyFourSevenOpen() != null && location.getTwentyFourSevenOpen()) {
                availableTodayText.setVisibility(View.VISIBLE);
            } else {
                if (!CommonUtils.isNullOrEmpty(location.getClinicWorkingSchedules())) {
                    // The English day name is upper-cased, so a Wednesday gives WEDNESDAY, which
                    // must equal the working day's enum name. The fixed English locale keeps the
                    // match independent of the device language.
                    String today = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new Date()).toUpperCase(Locale.ENGLISH);
                    // The label is hidden first, so a schedule list with no entry for today leaves
                    // it hidden.
                    availableTodayText.setVisibility(View.GONE);
                    for (ClinicWorkingSchedule schedule : location.getClinicWorkingSchedules()) {
                        if (!schedule.getWorkingDay().name().equals(today)) continue;
                        // All seven cases call updateOpenStatus in the same way with that day's
                        // hours.
                        switch (schedule.getWorkingDay()) {
                            case MONDAY:
                                updateOpenStatus(schedule.getWorkingHours());
                                break;
                            case TUESDAY:
                                updateOpenStatus(schedule.getWorkingHours());
                                break;
                            case WEDNESDAY:
                                updateOpenStatus(schedule.getWorkingHours());
                                break;
                            case THURSDAY:
                                updateOpenStatus(schedule.getWorkingHours());
                                break;
                            case FRIDAY:
                                updateOpenStatus(schedule.getWorkingHours());
                                break;
                            case SATURDAY:
                                updateOpenStatus(schedule.getWorkingHours());
                                break;
                            case SUNDAY:
                                updateOpenStatus(schedule.getWorkingHours());
                                break;
                        }
                    }
                } else {
                    // The label is also hidden when the location has no schedules at all.
                    availableTodayText.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Formats and re-parses the from time, the to time and the current time with one pattern, so
     * only clock times are compared. The label shows when the current time lies strictly between
     * from and to.
     */
    public final void updateOpenStatus(List<WorkingHours> workingHours) {
        for (WorkingHours workingHour : workingHours) {
            // A range missing either time is skipped and does not change visibility.
            if (workingHour.getFromTime() != null && workingHour.getToTime() != null) {
                String workingHourStartTime = DateUtils.formatTime("hh:mm  aaa", 0, Math.round(workingHour.getFromTime().floatValue()));
                String workingHourEndTime = DateUtils.formatTime("hh:mm  aaa", 0, Math.round(workingHour.getToTime().floatValue()));
                String currentTime = DateUtils.getCurrentTime("hh:mm  aaa");
                Date startDate = null, endDate = null, currentDate = null;
                try {
                    // startDate holds the parsed to time and endDate the parsed from time, so the
                    // test below means "to is after now and from is before now". For example, with
                    // 9:00 AM to 5:00 PM, a current time of 11:30 AM shows the label, while
                    // exactly 9:00 AM hides it.
                    startDate = new SimpleDateFormat("hh:mm  aaa").parse(workingHourEndTime);
                    endDate = new SimpleDateFormat("hh:mm  aaa").parse(workingHourStartTime);
                    currentDate = new SimpleDateFormat("hh:mm  aaa").parse(currentTime);
                    if (startDate.after(currentDate) && endDate.before(currentDate)) availableTodayText.setVisibility(View.VISIBLE);
                    else availableTodayText.setVisibility(View.GONE);

                } catch (ParseException e) {
                    // A parse failure only prints the trace and leaves the label as it was.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Select hands the bound location to the listener, which must be a ConsentListCallback.
        if (id == R.id.bt_select) {
            ((ConsentListCallback) listener).onItemSelected(location);
        } else if (id == R.id.iv_logo_image) {
            // Logo taps do nothing until a location with a non-blank logo URL is bound.
            if (location != null && !CommonUtils.isNullOrBlank(location.getLogoUrl())) {
                activity.showEnlargedImage(location.getLogoUrl());
            }
        } else if (id == R.id.tv_location_name) {
            // Opens the detail screen with the bound location passed under the EXTRA_LOCATION key.
            activity.openCommonOpenUpWithExtras(CommonOpenUpFragmentType.IMAGING_CENTER_DETAIL, 0, new String[]{DentalImagingDashboardFragment.EXTRA_LOCATION}, location);
        }
    }
}
