/*
 * Pairs a name with a CrashReport in two final fields.
 */
package unnamed;

public class ReportEntry {
    public final String name;
    public final CrashReport report;

    public ReportEntry(String name, CrashReport crashReport) {
        this.name = name;
        this.report = crashReport;
    }
}
