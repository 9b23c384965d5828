package unnamed;

import java.lang.reflect.Method;
import java.util.Comparator;

/**
 * The list orders the screens sort by. Each compares the first property the items have of the
 * names given (read through their getters), so one order serves several kinds of item; items
 * without the property go last. Record lists show the newest first, calendar events and chat
 * messages go oldest first, names go alphabetically.
 */
public class CalendarEventComparators {

    /** Orders by the first of the getters that the item has and that gives a value. */
    public static Comparator<Object> by(final boolean newestFirst, final String... getters) {
        return (a, b) -> {
            Comparable<Object> x = value(a, getters), y = value(b, getters);
            if (x == null || y == null) return x == null ? (y == null ? 0 : 1) : -1;
            Object p = x, q = y;
            int order = p instanceof String && q instanceof String ? ((String) p).compareToIgnoreCase((String) q) : x.compareTo(y);
            return newestFirst ? -order : order;
        };
    }

    @SuppressWarnings("unchecked")
    private static Comparable<Object> value(Object item, String[] getters) {
        for (String getter : getters) {
            try {
                Method method = item.getClass().getMethod(getter);
                Object value = method.invoke(item);
                if (value instanceof java.util.Date) value = ((java.util.Date) value).getTime();
                if (value instanceof com.pelveren.healthcocoplus.bean.server.WorkingHours) value = ((com.pelveren.healthcocoplus.bean.server.WorkingHours) value).getFromTime();
                if (value instanceof Comparable) return (Comparable<Object>) value;
            } catch (ReflectiveOperationException | RuntimeException e) {
                // the item has no such property; try the next one
            }
        }
        return null;
    }

    /** Same-day calendar events then go by their start time. */
    public static final Comparator<Object> BY_DATE = by(false, "getFromDate", "getCreatedTime", "getUpdatedTime").thenComparing(by(false, "getTime"));
    public static final Comparator<Object> calendarEventsComparator = by(false, "getFromDate", "getCreatedTime");
    public static final Comparator<Object> UPDATED_TIME = by(true, "getUpdatedTime", "getCreatedTime");
    public static final Comparator<Object> dentalImagingReportsComparator = UPDATED_TIME;
    public static final Comparator<Object> BY_CREATED_TIME = by(true, "getCreatedTime", "getUpdatedTime");
    public static final Comparator<Object> byCreatedTime = BY_CREATED_TIME;
    public static final Comparator<Object> LIST_COMPARATOR = BY_CREATED_TIME;
    public static final Comparator<Object> CLINICAL_NOTES = BY_CREATED_TIME;
    public static final Comparator<Object> RECEIPT_COMPARATOR = BY_CREATED_TIME;
    public static final Comparator<Object> INVOICE_ORDER = BY_CREATED_TIME;
    public static final Comparator<Object> treatmentComparator = BY_CREATED_TIME;
    public static final Comparator<Object> SESSION_QUESTION_COMPARATOR = BY_CREATED_TIME;
    public static final Comparator<Object> DISCHARGE_SUMMARY_COMPARATOR = BY_CREATED_TIME;
    public static final Comparator<Object> RECORDS_COMPARATOR = BY_CREATED_TIME;
    public static final Comparator<Object> NUTRITION_RESPONSE_COMPARATOR = BY_CREATED_TIME;
    public static final Comparator<Object> LAB_REPORTS_COMPARATOR = BY_CREATED_TIME;
    /** Chat messages newest first: the chat list is laid out in reverse, so the newest is at the bottom. */
    public static final Comparator<Object> MESSAGE_COMPARATOR = by(true, "getMessageIndex", "getDateCreatedAsDate");
    /** Chat channels with the latest activity first. */
    public static final Comparator<Object> CHANNEL_COMPARATOR = by(true, "getLastMessageDate", "getDateUpdatedAsDate", "getDateCreatedAsDate");
    public static final Comparator<Object> doctorProfileComparator = by(false, "getFirstName");
    public static final Comparator<Object> byGroupName = by(false, "getName");
    public static final Comparator<Object> speciality = by(false, "getSuperSpeciality", "getSpeciality");
    public static final Comparator<Object> reference = by(false, "getReference");
    public static final Comparator<Object> city = by(false, "getCity");
    /** Recently prescribed drugs by name. */
    public static final Comparator<Object> INSTANCE = by(false, "getDrugName");
}
