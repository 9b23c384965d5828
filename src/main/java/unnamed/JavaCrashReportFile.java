/*
 * Treats one file as a Java crash report: it copies the given attributes, exposes them read-only,
 * names the report after the file and deletes the file on remove.
 */
package unnamed;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class JavaCrashReportFile implements CrashReport {
    public final File file;
    public final Map<String, String> customAttributes;
    public final File[] files;

    public JavaCrashReportFile(File file) {
        this(file, Collections.emptyMap());
    }

    public JavaCrashReportFile(File file, Map<String, String> customAttributes) {
        this.file = file;
        this.files = new File[]{file};
        this.customAttributes = new HashMap<>(customAttributes);
        // File.length returns 0 both for an empty file and for a missing one. In either case the
        // defaults are added and replace any caller value under the same key.
        if (this.file.length() == 0) {
            this.customAttributes.putAll(ReportDefaults.DEFAULT_ATTRIBUTES);
        }
    }

    @Override
    public Type getType() {
        return Type.JAVA;
    }

    @Override
    public Map<String, String> getCustomAttributes() {
        return Collections.unmodifiableMap(this.customAttributes);
    }

    @Override
    public File[] getFiles() {
        return this.files;
    }

    @Override
    public String getIdentifier() {
        return getFile().getName();
    }

    @Override
    public String getIdentifierWithoutExtension() {
        String identifier = getIdentifier();
        // Cuts at the last '.', character code 46, so a.b.txt gives a.b. For a name without a '.',
        // lastIndexOf returns -1 and substring throws.
        return identifier.substring(0, identifier.lastIndexOf(46));
    }

    @Override
    public File getFile() {
        return this.file;
    }

    @Override
    public void remove() {
        Logging.getLogger().log("CrashlyticsCore", "Removing report at " + this.file.getPath());
        this.file.delete();
    }
}
