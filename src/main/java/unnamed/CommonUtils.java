/*
 * Static helpers shared by the screens, where many methods are aliases that delegate to one core
 * method per task: isEmpty for emptiness, getText for view text, emptyIfNull and trimText for
 * display text, formatNumber and formatAmount for numbers, showToast and showAlertMessage for
 * messages, sendBroadcast for local intents. Changing a core method therefore changes all its
 * aliases at once. Shared state is static: checkAppState writes the network flags in AppConstants,
 * two session flags live here and visit ids are kept per kind in memory. Persistent settings go to
 * one private SharedPreferences file.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VideoCallInvite;
import com.pelveren.healthcocoplus.bean.server.AppointmentSlot;
import com.pelveren.healthcocoplus.bean.server.CalendarEvents;
import com.pelveren.healthcocoplus.bean.server.ConsultationFee;
import com.pelveren.healthcocoplus.bean.server.DOB;
import com.pelveren.healthcocoplus.bean.server.DoctorExperience;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsNew;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.PelveRenFileType;
import com.pelveren.healthcocoplus.enums.VisitIdType;

import org.parceler.Parcels;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * General helpers: network state, empty checks, view text, display formatting, toasts and alerts,
 * keyboard, local broadcasts, files and a few stored settings.
 */
public class CommonUtils {
    /** Extra under which the broadcast helpers put their payload. */
    public static final String BROADCAST_EXTRA = "broadcastExtra";
    /**
     * Name of the private preferences file behind the stored version, the caller id setting and
     * the restore id.
     */
    private static final String PREFS = "common_utils";
    /**
     * Process-wide flags shared with other classes; resetSessionState clears isSyncInProgress and
     * nothing here sets either flag.
     */
    public static boolean isSyncInProgress, patientCountRefreshPending;
    /**
     * Kept only in memory, so saved visit ids are lost when the process ends; the EnumMap holds
     * one id per VisitIdType, a later save replacing the earlier one.
     */
    private static final Map<VisitIdType, String> visitIds = new EnumMap<>(VisitIdType.class);

    // ---------------------------------------------------------------- network state

    /** Reads the connectivity service and stores the result in every network flag. */
    public static boolean checkAppState(Context context) {
        // getSystemService can return null, so a missing manager counts as offline.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when no network is active, which also counts as offline.
        boolean online = info != null && info.isConnected();
        // All five AppConstants flags get the same value, so readers of any of them see the latest
        // check.
        AppConstants.isNetworkAvailable = AppConstants.isOnline = AppConstants.isNetworkConnected = online;
        AppConstants.isNetworkOnline = AppConstants.isInternetAvailable = online;
        return online;
    }

    /**
     * These wrappers all rerun the same check; checkNetworkStatus and prepareForEmail drop the
     * result and only refresh the flags.
     */
    public static void checkNetworkStatus(Context context) {
        checkAppState(context);
    }

    public static void prepareForEmail(Context context) {
        checkAppState(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return checkAppState(context);
    }

    public static boolean isNetworkOnline(Context context) {
        return checkAppState(context);
    }

    /** Screen set-up: keyboard hidden on start, network flags refreshed. */
    public static void setupActivity(Activity activity) {
        // SOFT_INPUT_STATE_HIDDEN keeps the keyboard down when the window first gets focus.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        checkAppState(activity);
    }

    /** Forgets the patient selection of a previous session. */
    public static void resetSessionState(Context context) {
        // The chained assignment sets each listed AppConstants selection field to null.
        AppConstants.selectedPatientId = AppConstants.selectedUserId = AppConstants.SELECTED_PATIENTS_USER_ID = null;
        AppConstants.selectedPatientPatientMobileNumber = AppConstants.currentPatientId = null;
        isSyncInProgress = false;
    }

    // ---------------------------------------------------------------- empty checks

    /** True for null, blank text, an empty collection, map or view text, and the number zero. */
    public static boolean isEmpty(Object o) {
        // A TextView is replaced by its text first, so the checks below judge a field by the text
        // it holds.
        if (o instanceof TextView) o = ((TextView) o).getText();
        // Whitespace-only text counts as empty, e.g. "  " is empty but " a " is not.
        if (o instanceof CharSequence) return o.toString().trim().isEmpty();
        if (o instanceof Collection) return ((Collection<?>) o).isEmpty();
        if (o instanceof Map) return ((Map<?, ?>) o).isEmpty();
        // Zero in any numeric type is empty, since 0, 0L, 0.0 and -0.0 all equal 0 as doubles; NaN
        // is not empty.
        if (o instanceof Number) return ((Number) o).doubleValue() == 0;
        // Any other non-null object, such as an array or a date, is never empty.
        return o == null;
    }

    /**
     * Every alias from here to isStringNullOrEmpty runs the full isEmpty test, so names about
     * lists or numbers still accept any type, e.g. isNullOrZero("") is true.
     */
    public static boolean isNullOrBlank(Object o) { return isEmpty(o); }
    public static boolean isNullOrEmpty(Object o) { return isEmpty(o); }
    public static boolean isNullOrEmptyList(Object o) { return isEmpty(o); }
    public static boolean isEmptyList(Object o) { return isEmpty(o); }
    public static boolean isEmptyString(Object o) { return isEmpty(o); }
    public static boolean isListEmpty(Object o) { return isEmpty(o); }
    public static boolean isNullOrZero(Object o) { return isEmpty(o); }
    public static boolean isNullOrEmptyMap(Object o) { return isEmpty(o); }
    public static boolean isStringEmpty(Object o) { return isEmpty(o); }
    public static boolean isNullOrZeroNumber(Object o) { return isEmpty(o); }
    public static boolean isEmptyText(Object o) { return isEmpty(o); }
    public static boolean isBlank(Object o) { return isEmpty(o); }
    public static boolean isZero(Object o) { return isEmpty(o); }
    public static boolean isNullOrEmptyText(Object o) { return isEmpty(o); }
    public static boolean isNullOrEmptyString(Object o) { return isEmpty(o); }
    public static boolean isListNullOrEmpty(Object o) { return isEmpty(o); }
    public static boolean isMapNullOrEmpty(Object o) { return isEmpty(o); }
    public static boolean isEmptyMap(Object o) { return isEmpty(o); }
    public static boolean isEmptyNumber(Object o) { return isEmpty(o); }
    public static boolean isNullOrZeroLong(Object o) { return isEmpty(o); }
    public static boolean isMapEmpty(Object o) { return isEmpty(o); }
    public static boolean isNullOrEmptyCollection(Object o) { return isEmpty(o); }
    public static boolean isStringNullOrEmpty(Object o) { return isEmpty(o); }
    /**
     * The exact negation of isEmpty, so it returns false for zero and for blank text as well as
     * for an empty list.
     */
    public static boolean isNotEmptyList(Object o) { return !isEmpty(o); }

    /** True when the map holds nothing; both callers act on an empty drug map. */
    public static boolean isNotEmptyMap(Object o) { return isEmpty(o); }

    /** A time in millis that was never set (zero or negative). */
    public static boolean isInvalidTime(long millis) { return millis <= 0; }

    // ---------------------------------------------------------------- view text

    /** The view's text, trimmed; "" for a null view. */
    public static String getText(TextView view) {
        // Trimming means spaces typed before or after the value never reach the callers.
        return view == null ? "" : String.valueOf(view.getText()).trim();
    }

    /**
     * Each alias below returns the same trimmed text.
     */
    public static String getEditTextValue(TextView v) { return getText(v); }
    public static String getTextFromEditText(TextView v) { return getText(v); }
    public static String getTrimmedText(TextView v) { return getText(v); }
    public static String getTextViewValue(TextView v) { return getText(v); }
    public static String getTextFromView(TextView v) { return getText(v); }
    public static String getTextViewText(TextView v) { return getText(v); }
    public static String getViewText(TextView v) { return getText(v); }
    public static String getTextValue(TextView v) { return getText(v); }
    public static String getViewString(TextView v) { return getText(v); }
    public static String getTextFromTextView(TextView v) { return getText(v); }
    public static String getEditTextText(TextView v) { return getText(v); }
    public static String getTextString(TextView v) { return getText(v); }
    public static String getTextViewString(TextView v) { return getText(v); }
    public static String getAutoCompleteText(TextView v) { return getText(v); }
    public static String getValidatedText(TextView v) { return getText(v); }

    /** The digits of the view's text. */
    public static String getNumericText(TextView v) { return getText(v).replaceAll("[^0-9]", ""); }

    /** The view's whole number, or null when it holds none. */
    public static Integer getIntegerValue(TextView v) {
        try {
            // Integer.valueOf rejects decimals and values past the int range, so "12.5" and
            // "3000000000" both give null, while "-7" gives -7.
            return Integer.valueOf(getText(v));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Integer getIntegerFromEditText(TextView v) { return getIntegerValue(v); }
    public static Integer getIntegerFromView(TextView v) { return getIntegerValue(v); }
    public static Integer getNumber(TextView v) { return getIntegerValue(v); }

    /**
     * Null from getIntegerValue becomes 0, so an empty field and a typed 0 look the same.
     */
    public static int getIntValue(TextView v) {
        Integer i = getIntegerValue(v);
        return i == null ? 0 : i;
    }

    public static Double getDoubleFromEditText(TextView v) {
        try {
            // Double.valueOf accepts forms such as "1e3" and "NaN" besides plain decimals;
            // anything unparsable, empty text included, gives null.
            return Double.valueOf(getText(v));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- text for display

    /** The value as text; "" for null. */
    public static String emptyIfNull(Object o) { return o == null ? "" : String.valueOf(o); }

    /**
     * Each alias gives the same text as emptyIfNull, with no formatting beyond String.valueOf.
     */
    public static String nullToEmpty(Object o) { return emptyIfNull(o); }
    public static String formatText(Object o) { return emptyIfNull(o); }
    public static String getValidString(Object o) { return emptyIfNull(o); }
    public static String getValidatedValue(Object o) { return emptyIfNull(o); }
    public static String getNonNullString(Object o) { return emptyIfNull(o); }
    public static String getValidData(Object o) { return emptyIfNull(o); }
    public static String toDisplayText(Object o) { return emptyIfNull(o); }
    public static String nullSafe(Object o) { return emptyIfNull(o); }
    public static String safeString(Object o) { return emptyIfNull(o); }
    public static String validateString(Object o) { return emptyIfNull(o); }
    public static String validateValue(Object o) { return emptyIfNull(o); }
    public static String getValidValue(Object o) { return emptyIfNull(o); }
    public static String getFormattedText(Object o) { return emptyIfNull(o); }
    public static String getDisplayText(Object o) { return emptyIfNull(o); }
    public static String getNonNull(Object o) { return emptyIfNull(o); }
    public static String getNonNullText(Object o) { return emptyIfNull(o); }
    public static String getNonNullValue(Object o) { return emptyIfNull(o); }
    public static String nonNullText(Object o) { return emptyIfNull(o); }
    public static String getValidParam(Object o) { return emptyIfNull(o); }
    public static String getValidText(Object o) { return emptyIfNull(o); }
    public static String formatString(Object o) { return emptyIfNull(o); }
    public static String formatTitle(Object o) { return emptyIfNull(o); }
    public static String getFormattedString(Object o) { return emptyIfNull(o); }
    public static String formatDisplayText(Object o) { return emptyIfNull(o); }
    /**
     * The phone formatters only trim; digits are not regrouped.
     */
    public static String formatPhone(Object o) { return trimText(o); }
    public static String formatPhoneNumber(Object o) { return trimText(o); }
    public static String formatMobileNumber(Object o) { return trimText(o); }

    /**
     * Trims after the null check, so null gives "" rather than throwing.
     */
    public static String trimText(Object o) { return emptyIfNull(o).trim(); }
    public static String trimString(Object o) { return trimText(o); }
    public static String getValidatedValueTrimmed(Object o) { return trimText(o); }
    public static String normalizeText(Object o) { return trimText(o); }

    /** Trimmed text with runs of white space made single spaces. */
    public static String sanitize(Object o) { return trimText(o).replaceAll("\\s+", " "); }

    public static String capitalize(String s) {
        // Going through trimText makes null and blank input return an empty string.
        s = trimText(s);
        // Only the first character changes case, in the device locale, and the rest stays as
        // typed, e.g. "aNNa" becomes "ANNa".
        return s.isEmpty() ? s : s.substring(0, 1).toUpperCase(Locale.getDefault()) + s.substring(1);
    }

    /** Each word with a capital first letter. */
    public static String formatName(String s) {
        StringBuilder sb = new StringBuilder();
        // Splits on runs of white space, so "  blue   river " gives "Blue River"; empty input
        // splits into one empty word and gives "".
        for (String word : trimText(s).split("\\s+")) sb.append(sb.length() > 0 ? " " : "").append(capitalize(word));
        return sb.toString();
    }

    public static String getFormattedName(String s) { return formatName(s); }

    /** The value, or the dash resource when there is none. */
    public static String getValidText(Context context, Object o) {
        // Numbers are kept out of the dash case, so 0 prints as "0" while null, blank text and an
        // empty list print the dash resource.
        return isEmpty(o) && !(o instanceof Number) ? context.getString(R.string.no_text_dash) : emptyIfNull(o);
    }

    public static String getDisplayText(Context context, Object o) { return getValidText(context, o); }
    public static String getDisplayString(Context context, Object o) { return getValidText(context, o); }
    public static String formatValue(Context context, Object o) { return getValidText(context, o); }

    /** The items joined with ", ". */
    public static String joinList(List<?> list) {
        StringBuilder sb = new StringBuilder();
        // Items go through StringBuilder.append, so a null item shows as "null"; a null list gives
        // "".
        if (list != null) for (Object o : list) sb.append(sb.length() > 0 ? ", " : "").append(o);
        return sb.toString();
    }

    public static String getCommaSeparatedText(List<?> list) { return joinList(list); }
    public static String formatToothNumber(List<?> list) { return joinList(list); }

    // ---------------------------------------------------------------- numbers

    /** A whole number without decimals, any other number with up to two; other values as text, "" for null. */
    public static String formatNumber(Object n) {
        // Non-numbers, numeric text included, come back as given, so "2.50" stays "2.50".
        if (!(n instanceof Number)) return emptyIfNull(n);
        double d = ((Number) n).doubleValue();
        // rint detects whole values, so 15.0 gives "15", while 2.5 gives "2.5" and 1.256 gives
        // "1.26" through the 0.## pattern, which uses the default locale's decimal separator.
        return d == Math.rint(d) ? String.valueOf((long) d) : new DecimalFormat("0.##").format(d);
    }

    public static String formatDecimal(Object n) { return formatNumber(n); }
    public static String formatDouble(Object n) { return formatNumber(n); }
    public static String formatInteger(Object n) { return formatNumber(n); }
    public static String formatCount(Object n) { return formatNumber(n); }
    public static String getFormattedNumber(Object n) { return formatNumber(n); }
    public static String getFormattedInteger(Object n) { return formatNumber(n); }
    public static String numberToDisplayText(Object n) { return formatNumber(n); }
    public static String numberToText(Object n) { return formatNumber(n); }
    public static String toText(Object n) { return formatNumber(n); }
    public static String formatIntegerValue(Object n) { return formatNumber(n); }

    /** An amount with two decimals, e.g. 1250.5 -> "1250.50"; null counts as zero. */
    public static String formatAmount(Number n) {
        // Locale.US fixes the dot as separator whatever the device language; String.format rounds
        // half up.
        return String.format(Locale.US, "%.2f", n == null ? 0d : n.doubleValue());
    }

    public static String getFormattedPrice(Number n) { return formatAmount(n); }
    public static String getFormattedDoubleString(Number n) { return formatAmount(n); }
    public static String formatPrice(Number n) { return formatAmount(n); }
    public static String formatDoubleValue(Number n) { return formatAmount(n); }
    public static String formatFloat(Number n) { return formatAmount(n); }

    public static double roundOff(Number n) {
        // Rounds to two decimals through Math.round, e.g. 10.126 -> 1012.6 -> 1013 -> 10.13; null
        // gives 0.
        return n == null ? 0 : Math.round(n.doubleValue() * 100) / 100d;
    }

    /** Consultation fee with its currency, e.g. "INR 500". */
    public static String formatNumber(ConsultationFee fee) {
        // A fee without an amount shows nothing, even when a currency is set.
        if (fee == null || fee.getAmount() == null) return "";
        // The amount goes through formatNumber, so 500.0 shows as "500" and 499.5 as "499.5".
        return (fee.getCurrency() == null ? "" : fee.getCurrency() + " ") + formatNumber(fee.getAmount());
    }

    /** Slot length with its unit, e.g. "15 Mins"; "" when no slot is set. */
    public static String formatInteger(AppointmentSlot slot) {
        if (slot == null || slot.getTime() == null) return "";
        // The unit text comes from getValueToDisplay; without a unit the bare number is shown.
        return formatNumber(slot.getTime()) + (slot.getTimeUnit() == null ? "" : " " + slot.getTimeUnit().getValueToDisplay());
    }

    public static String formatAppointmentSlot(AppointmentSlot slot) { return formatInteger(slot); }
    public static String getFormattedAppointmentSlot(AppointmentSlot slot) { return formatInteger(slot); }

    /** Body mass index from weight in kilograms and height in metres. */
    public static float calculateBmi(float weightKg, float heightM) {
        // Zero height gives 0 instead of dividing by zero; e.g. 70 kg at 1.75 m gives 70 / 3.0625
        // ≈ 22.86.
        return heightM == 0 ? 0 : weightKg / (heightM * heightM);
    }

    /** Body mass index from weight in kilograms and height in centimetres. */
    public static float computeBmi(float weightKg, float heightCm) {
        // Centimetres become metres first, so 175 cm is 1.75 m.
        return calculateBmi(weightKg, heightCm / 100);
    }

    /** Body surface area in square metres (Mosteller) from kilograms and centimetres. */
    public static float calculateBsa(float weightKg, float heightCm) {
        // sqrt(weight × height / 3600), e.g. 64 kg and 225 cm give sqrt(4) = 2 m²; a zero product
        // gives 0 and a negative one NaN.
        return (float) Math.sqrt(weightKg * heightCm / 3600);
    }

    // ---------------------------------------------------------------- dates of birth, gender, age

    /** Date of birth as dd/MM/yyyy; "" when no year is known. */
    public static String formatDob(DOB dob) {
        return formatDate("dd/MM/yyyy", dob);
    }

    public static String getFormattedDob(DOB dob) { return formatDob(dob); }
    public static String formatDate(DOB dob) { return formatDob(dob); }

    public static String formatDate(String pattern, DOB dob) {
        // Year zero is read as an unknown date of birth.
        if (dob == null || dob.getYears() == 0) return "";
        Calendar c = Calendar.getInstance();
        // clear drops the time of day and every other field of the current moment, so the result
        // is midnight of that date in the default zone.
        c.clear();
        // Months are one-based and days may be missing, so 0 clamps to January and day 1; e.g.
        // year 1990, month 0, day 0 formats as 01/01/1990.
        c.set(dob.getYears(), Math.max(dob.getMonths() - 1, 0), Math.max(dob.getDays(), 1));
        return DateUtils.formatMillis(pattern, c.getTimeInMillis());
    }

    /** Age from a date of birth: "N yrs", or "N months" under one year; "" when unknown. */
    public static String getFormattedAge(DOB dob) {
        if (dob == null || dob.getYears() == 0) return "";
        Calendar now = Calendar.getInstance();
        // Whole months from the birth month to now, with Calendar.MONTH zero-based: born in May
        // 2020, now August 2023, gives (2023 - 2020) × 12 + 7 + 1 - 5 = 39; a missing month counts
        // as January.
        int months = (now.get(Calendar.YEAR) - dob.getYears()) * 12 + now.get(Calendar.MONTH) + 1 - Math.max(dob.getMonths(), 1);
        // A birth day later in the month than today means the current month is not complete, so
        // day 20 against today's 10 turns 39 into 38.
        if (dob.getDays() > now.get(Calendar.DAY_OF_MONTH)) months--;
        months = Math.max(months, 0);
        // Under twelve months shows months, otherwise whole years by integer division, so 38
        // months reads "3 yrs"; a date in the future clamps to "0 months".
        return months < 12 ? months + " months" : months / 12 + " yrs";
    }

    private static String genderAge(String gender, DOB dob) {
        // Gender is lower-cased and then its first letter raised, so "FEMALE" becomes "Female".
        String g = capitalize(gender == null ? null : gender.toLowerCase(Locale.getDefault()));
        String age = getFormattedAge(dob);
        // The comma goes in only when both parts exist, so a missing age leaves "Female" and a
        // missing gender leaves "32 yrs".
        return g.isEmpty() || age.isEmpty() ? g + age : g + ", " + age;
    }

    public static String getFormattedGenderAge(RegisteredPatientDetailsUpdated patient, User user, Context app) {
        return patient == null ? "" : genderAge(patient.getGender(), patient.getDob());
    }

    public static String getFormattedGenderAgeForNewPatient(RegisteredPatientDetailsNew patient) {
        return patient == null ? "" : genderAge(patient.getGender(), patient.getDob());
    }

    public static String getGenderText(RegisteredPatientDetailsNew patient) {
        // Passing no date of birth leaves only the gender, e.g. "Male".
        return patient == null ? "" : genderAge(patient.getGender(), null);
    }

    /** The tag of the gender radio button (the upper-case gender). */
    public static String getGenderTag(String gender) {
        // Locale.US keeps the upper-casing the same on any device language, e.g. " male" ->
        // "MALE".
        return trimText(gender).toUpperCase(Locale.US);
    }

    /** Years of experience offered in the profile forms: 0 to 50. */
    public static List<DoctorExperience> getExperienceList() {
        List<DoctorExperience> list = new ArrayList<>();
        // The inclusive bound gives 51 entries, 0 through 50.
        for (int i = 0; i <= 50; i++) {
            DoctorExperience experience = new DoctorExperience();
            experience.setExperience(i);
            list.add(experience);
        }
        return list;
    }

    public static String getFormattedDate(Long millis) {
        // A null time shows nothing; zero is still formatted as a real date.
        return millis == null ? "" : DateUtils.formatMillis("dd/MM/yyyy", millis);
    }

    // ---------------------------------------------------------------- validation

    public static boolean isValidEmail(String s) {
        // Trimmed before matching, so surrounding spaces pass, though the caller keeps its
        // untrimmed text.
        return !isEmpty(s) && Patterns.EMAIL_ADDRESS.matcher(s.trim()).matches();
    }

    /** A ten digit mobile number. */
    public static boolean isValidMobileNumber(String s) {
        // Exactly ten ASCII digits after trimming, with no plus sign, country code or separators,
        // so "12345 67890" fails.
        return s != null && s.trim().matches("[0-9]{10}");
    }

    public static boolean isValidMobileNo(String s) { return isValidMobileNumber(s); }
    public static boolean isValidMobile(String s) { return isValidMobileNumber(s); }
    public static boolean isValidNumber(String s) { return isValidMobileNumber(s); }

    /** A phone number of 6 to 15 digits, optionally with a leading + and separators. */
    public static boolean isValidPhoneNumber(String s) {
        // The pattern allows 6 to 20 characters of digits, spaces and hyphens after an optional +,
        // starting and ending with a digit, and the second test caps the digits at 15; e.g. "+1
        // 234-567-8901" passes with 11 digits.
        return s != null && s.trim().matches("\\+?[0-9][0-9 -]{4,18}[0-9]") && s.replaceAll("[^0-9]", "").length() <= 15;
    }

    public static boolean isValidPhone(String s) { return isValidPhoneNumber(s); }

    public static boolean isValidUrl(String s) {
        // WEB_URL also accepts host names given without a scheme.
        return !isEmpty(s) && Patterns.WEB_URL.matcher(s.trim()).matches();
    }

    public static boolean isValidWebsite(String s) { return isValidUrl(s); }

    // ---------------------------------------------------------------- toasts and alerts

    private static String message(Context context, Object msg) {
        // An Integer is taken as a string resource id, so a number meant to be shown must be
        // passed as text, e.g. String.valueOf(5).
        return msg instanceof Integer ? context.getString((Integer) msg) : emptyIfNull(msg);
    }

    /** Shows a short toast; the message is text or a string resource id. */
    public static void showToast(Context context, Object msg) {
        // A null context shows nothing instead of throwing.
        if (context != null) Toast.makeText(context, message(context, msg), Toast.LENGTH_SHORT).show();
    }

    /**
     * Each alias shows the same short toast.
     */
    public static void showToastMessage(Context c, Object msg) { showToast(c, msg); }
    public static void showErrorToast(Context c, Object msg) { showToast(c, msg); }
    public static void showToastResource(Context c, Object msg) { showToast(c, msg); }
    public static void showToastRes(Context c, Object msg) { showToast(c, msg); }
    public static void showToastFromResource(Context c, Object msg) { showToast(c, msg); }
    public static void showToastById(Context c, Object msg) { showToast(c, msg); }
    public static void showToastForResource(Context c, Object msg) { showToast(c, msg); }
    public static void showToastFromRes(Context c, Object msg) { showToast(c, msg); }
    public static void showToastFromResId(Context c, Object msg) { showToast(c, msg); }
    public static void showMessage(Context c, Object msg) { showToast(c, msg); }
    public static void showMessageToast(Context c, Object msg) { showToast(c, msg); }
    public static void showMessageResource(Context c, Object msg) { showToast(c, msg); }
    public static void showErrorMessage(Context c, Object msg) { showToast(c, msg); }

    /** An alert with a title (may be null), a message and an OK button. */
    public static AlertDialog showAlertMessage(Context context, Object title, Object msg) {
        // The OK button has no listener, so it only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message(context, msg))
                .setPositiveButton(android.R.string.ok, null);
        if (title != null) builder.setTitle(message(context, title));
        // show both displays and returns the dialog, so callers can dismiss it later.
        return builder.show();
    }

    /**
     * These aliases show no title.
     */
    public static void showAlertMessage(Context c, Object msg) { showAlertMessage(c, null, msg); }
    public static void showAlert(Context c, Object msg) { showAlertMessage(c, null, msg); }
    public static void showErrorDialog(Context c, Object msg) { showAlertMessage(c, null, msg); }
    public static void showMessageDialog(Context c, Object msg) { showAlertMessage(c, null, msg); }
    public static void showInfoDialog(Context c, Object title, Object msg) { showAlertMessage(c, title, msg); }

    /** An alert whose OK button calls the listener's onPositiveClick. */
    public static void showAlertDialog(Context context, Object title, Object msg, final DialogListener listener) {
        // The title is always set, so a null title becomes empty text; setCancelable(false) keeps
        // back presses and outside taps from closing it, leaving OK as the way out.
        new AlertDialog.Builder(context).setTitle(message(context, title)).setMessage(message(context, msg))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // A null listener turns OK into a plain close.
                    if (listener != null) listener.onPositiveClick();
                }).show();
    }

    // ---------------------------------------------------------------- keyboard and views

    public static void hideKeyboard(Activity activity) {
        // Prefers the focused view's window token; with nothing focused the decor view of the same
        // window supplies it.
        View focus = activity == null ? null : activity.getCurrentFocus();
        // A null activity passes null on, which the two-argument version ignores.
        hideKeyboard(activity, focus != null ? focus : activity == null ? null : activity.getWindow().getDecorView());
    }

    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 hides the keyboard whether it was opened implicitly or explicitly.
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftKeyboard(Activity activity) { hideKeyboard(activity); }
    public static void hideSoftKeyboard(Context context, View view) { hideKeyboard(context, view); }

    /** Called while a scroll view scrolls: the keyboard goes away. */
    public static void updateScrollState(Context context, View view) { hideKeyboard(context, view); }

    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is only a request and the system may decline it for a view without focus,
        // which is why requestFocus(context, view) focuses first.
        if (imm != null && view != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void requestFocus(View view) {
        if (view != null) view.requestFocus();
    }

    public static void requestFocus(Context context, View view) {
        requestFocus(view);
        showKeyboard(context, view);
    }

    public static void setErrorFocus(View view) { requestFocus(view); }

    public static void clearEditTextFocus(View view) {
        if (view != null) view.clearFocus();
    }

    public static void setViewVisibility(View view, boolean visible) {
        // Hidden views use GONE, so they give up their layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setViewSelected(View view, boolean selected) {
        view.setSelected(selected);
    }

    /** The splash screen is drawn full screen. */
    public static void configureWindow(Activity activity) {
        // FLAG_FULLSCREEN hides the status bar for this window.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** The icon size of a dimension resource, in pixels. */
    public static int setIconSize(Context context, int dimenId) {
        return context.getResources().getDimensionPixelSize(dimenId);
    }

    /** Suggestions show from the first typed letter. */
    public static void setupAutoCompleteTextView(Context context, AutoCompleteTextView view) {
        view.setThreshold(1);
    }

    /** A random opaque colour as #RRGGBB, used for avatar backgrounds. */
    public static String getColorCode() {
        // nextInt(0x1000000) gives 0 to 0xFFFFFF, padded to six hex digits, e.g. 255 becomes
        // "#0000FF"; a new Random is made on each call.
        return String.format("#%06X", new Random().nextInt(0x1000000));
    }

    // ---------------------------------------------------------------- local broadcasts

    public static void sendBroadcast(Context context, String action) {
        // Local broadcasts stay inside this app's process and reach only receivers registered with
        // the same LocalBroadcastManager.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
    }

    /** A text extra goes as a string, anything else wrapped with Parcels. */
    public static void sendBroadcast(Context context, String action, Object extra) {
        Intent intent = new Intent(action);
        // Receivers read a String extra with getStringExtra but a wrapped one with
        // getParcelableExtra and Parcels.unwrap, so they must know which form was sent; a null
        // extra adds nothing.
        if (extra instanceof String) intent.putExtra(BROADCAST_EXTRA, (String) extra);
        else if (extra != null) intent.putExtra(BROADCAST_EXTRA, Parcels.wrap(extra));
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /** The extra always goes wrapped with Parcels. */
    public static void sendBroadcastWithData(Context context, String action, Object extra) {
        Intent intent = new Intent(action);
        // Unlike sendBroadcast, a String extra is wrapped too.
        if (extra != null) intent.putExtra(BROADCAST_EXTRA, Parcels.wrap(extra));
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendBroadcastWithExtra(Context c, String action, Object extra) { sendBroadcastWithData(c, action, extra); }

    public static void sendBroadcast(Context context, Collection<String> actions) {
        // Overloaded on Collection, so passing a list sends one broadcast per action.
        sendBroadcasts(context, actions);
    }

    public static void sendBroadcasts(Context context, Collection<String> actions) {
        // Actions go out in the collection's iteration order; a null collection sends nothing.
        if (actions != null) for (String action : actions) sendBroadcast(context, action);
    }

    public static void sendRefreshBroadcast(Context c, String action) { sendBroadcast(c, action); }
    public static void sendLocalBroadcast(Context c, String action) { sendBroadcast(c, action); }
    public static void sendBroadcastAction(Context c, String action) { sendBroadcast(c, action); }
    public static void sendLocalBroadcasts(Context c, Collection<String> actions) { sendBroadcasts(c, actions); }
    public static void sendBroadcastActions(Context c, Collection<String> actions) { sendBroadcasts(c, actions); }

    // ---------------------------------------------------------------- files

    /** The last path segment of a url or path, without a query. */
    public static String getFileName(String path) {
        String s = emptyIfNull(path);
        // The query is cut first so slashes inside it are not taken as path, e.g.
        // "a/b/report.pdf?x=1/2" gives "report.pdf".
        int q = s.indexOf('?');
        if (q >= 0) s = s.substring(0, q);
        // lastIndexOf gives -1 without a slash, so + 1 keeps the whole string; a trailing slash
        // gives "".
        return s.substring(s.lastIndexOf('/') + 1);
    }

    public static String getFileNameFromUrl(String url) { return getFileName(url); }

    /** The extension with its dot, e.g. ".pdf"; "" when there is none. */
    public static String getFileExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        // The last dot decides, so "scan.final.PDF" gives ".PDF" with its case kept; a name
        // starting with its only dot counts whole as the extension.
        return dot < 0 ? "" : name.substring(dot);
    }

    /** The extension without its dot, e.g. "jpg". */
    public static String getFileExtensionFromUrl(String url) {
        String ext = getFileExtension(url);
        return ext.isEmpty() ? ext : ext.substring(1);
    }

    public static String getFileNameWithoutExtension(String path) {
        String name = getFileName(path);
        // Cuts as many characters as the extension is long, e.g. "report.pdf" minus ".pdf" gives
        // "report".
        return name.substring(0, name.length() - getFileExtension(name).length());
    }

    public static String getMimeType(String path) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileExtensionFromUrl(path).toLowerCase(Locale.US));
        return type == null ? "*/*" : type;
    }

    /** The extension (without dot) of the content a uri points to. */
    public static String getFileExtension(Context context, Uri uri) {
        String type = context.getContentResolver().getType(uri);
        String ext = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        // The content resolver's type wins; when it gives none, or no extension is known for it,
        // the extension comes from the uri's path.
        return ext != null ? ext : getFileExtensionFromUrl(uri.getPath());
    }

    /** The kind of a chat attachment from its mime type. */
    public static PelveRenFileType getFileType(String mimeType) {
        String t = emptyIfNull(mimeType);
        // Only the type prefix counts, so "image/png" and "image/jpeg" both give IMAGES; null or
        // empty gives OTHER and any other type DOCUMENT.
        if (t.startsWith("image/")) return PelveRenFileType.IMAGES;
        if (t.startsWith("video/")) return PelveRenFileType.DOCTOR_VIDEO;
        return t.isEmpty() ? PelveRenFileType.OTHER : PelveRenFileType.DOCUMENT;
    }

    /**
     * All three names return the path ContentUriResolver finds for the uri, getFileNameFromUri
     * included.
     */
    public static String getPath(Context context, Uri uri) { return ContentUriResolver.getPath(context, uri); }
    public static String getPathFromUri(Context context, Uri uri) { return ContentUriResolver.getPath(context, uri); }
    public static String getFileNameFromUri(Context context, Uri uri) { return ContentUriResolver.getPath(context, uri); }

    /** The content of a uri as Base64 text, or null when it cannot be read. */
    public static String getEncodedFile(Context context, Uri uri) {
        // try-with-resources closes the stream; a null stream from the resolver, or any read
        // failure, ends in the catch and returns null.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Reads 8 KB at a time until read returns -1, holding every byte in memory before
            // encoding.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            // NO_WRAP keeps the Base64 text on one line.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** Opens a local file in another app that can show it. */
    public static void openFile(Context context, String path) {
        try {
            // The authority is the package name plus ".provider" and must match the app's declared
            // FileProvider; a path outside the provider's configured roots throws
            // IllegalArgumentException, caught below.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
            // The read grant lets the receiving app open the content uri; NEW_TASK allows starting
            // it from a context that is not an activity.
            Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, getMimeType(path))
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            // No app for the type and a file the provider cannot share both end in this toast.
            showToast(context, R.string.unable_to_load_file);
        }
    }

    public static void openFileExternally(Context context, String path) { openFile(context, path); }

    // ---------------------------------------------------------------- stored settings and ids

    private static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE keeps the file readable by this app alone.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Stores the version code and the version name of the running app. */
    public static void storeAppVersion(Context context, int versionCode) {
        String name = "";
        try {
            // A failed lookup leaves the name empty, and the version code is stored anyway.
            name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            AppLogger.log("CommonUtils", "no package info: " + e);
        }
        // apply saves both keys together and writes them to disk in the background.
        prefs(context).edit().putInt("versionCode", versionCode).putString("appVersion", name).apply();
    }

    public static int getStoredVersionCode(Context context) {
        // 0 means no version has been stored yet.
        return prefs(context).getInt("versionCode", 0);
    }

    public static String getStoredAppVersion(Context context) {
        return prefs(context).getString("appVersion", "");
    }

    public static boolean isCallerIdEnabled(Context context) {
        // Off until setCallerIdEnabled stores true.
        return prefs(context).getBoolean("callerId", false);
    }

    public static void setCallerIdEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean("callerId", enabled).apply();
    }

    public static void saveFreshchatRestoreId(Context context, String restoreId) {
        // Kept in the same preferences file as the version values.
        prefs(context).edit().putString("freshchatRestoreId", restoreId).apply();
    }

    /** The visit a new record of this kind joins: the one the server returned for the last add. */
    public static String getVisitId(VisitIdType type) {
        // Null until saveVisitId has run for that type in this process.
        return visitIds.get(type);
    }

    public static void saveVisitId(VisitIdType type, String visitId) {
        visitIds.put(type, visitId);
    }

    public static String getDeviceId(Context context) {
        // ANDROID_ID as hex text from the secure settings; it can change after a factory reset.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceIdentifier(Context context) { return getDeviceId(context); }

    /** Maker, model and Android version, e.g. "Google Pixel 7, Android 14 (API 34)". */
    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }

    /** The video call invite carried as JSON in a chat message body, or null. */
    public static VideoCallInvite parseVideoCallInvite(String json) {
        try {
            // A body that does not parse into the invite, such as plain chat text, gives null, as
            // does empty input.
            return new Gson().fromJson(json, VideoCallInvite.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The version flag of the version check reply (a number, possibly as text). */
    public static Integer parseVersionFlag(Object data) {
        // Any Number is truncated to int; text goes through parseDouble, so "2", "2.0" and "2.9"
        // all give 2.
        if (data instanceof Number) return ((Number) data).intValue();
        try {
            // Null data becomes the text "null", which fails to parse and gives null.
            return (int) Double.parseDouble(String.valueOf(data));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Name of the chat channel of an appointment: the patient's name, else the appointment id. */
    public static String getChannelFriendlyName(CalendarEvents appointment) {
        // The appointment must not be null; the isEmpty test means a blank patient name also falls
        // back to the appointment id.
        return isEmpty(appointment.getLocalPatientName()) ? appointment.getAppointmentId() : appointment.getLocalPatientName();
    }
}
