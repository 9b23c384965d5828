package unnamed;

public class CalendarEventComparators {
}
