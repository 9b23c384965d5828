/*
 * Lists the entries of a zip archive whose names match a regular expression, keeping one entry per
 * id and exposing them sorted, each with a stream to read it. ZipEntryList opens the archive when
 * constructed, builds the filtered list lazily in loadEntries and caches it. EntryIterator walks
 * that cached list, opening one stream per entry, and close releases the archive. The expression
 * must match whole names and supply two groups: group 1 the directory name, group 2 the id.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipResourceCache extends tt {
    public final File zipFile;
    public final String entryPattern;

    public ZipResourceCache(Context context, String name, File zipFile, String entryPattern) {
        super(context, name);
        this.zipFile = zipFile;
        this.entryPattern = entryPattern;
    }

    public static final class ZipEntryInfo extends tt.b implements Comparable {
        public final ZipEntry entry;
        public final int version;

        public ZipEntryInfo(String guid, ZipEntry entry, int version) {
            super(guid, hashOf(entry));
            this.entry = entry;
            this.version = version;
        }

        /**
         * Builds a key from name, uncompressed size, compressed size and CRC, so changed content
         * or size yields a different string; ZipEntry reports -1 for unknown sizes or CRC, and
         * that value appears in the key.
         */
        public static String hashOf(ZipEntry entry) {
            return String.format("pseudo-zip-hash-1-%s-%s-%s-%s",
                    entry.getName(), entry.getSize(), entry.getCompressedSize(), entry.getCrc());
        }

        /**
         * Sorting compares the inherited b field; any object other than a ZipEntryInfo fails the
         * cast with ClassCastException.
         */
        @Override
        public int compareTo(Object o) {
            return b.compareTo(((ZipEntryInfo) o).b);
        }
    }

    public class ZipEntryList extends tt.f {
        public final ZipFile zipFile;
        public final tt consumer;
        public ZipEntryInfo[] entries;

        /**
         * Opens the archive immediately, so an IOException reaches the caller, and close must be
         * called to release the file.
         */
        public ZipEntryList(tt consumer) throws IOException {
            this.zipFile = new ZipFile(ZipResourceCache.this.zipFile);
            this.consumer = consumer;
        }

        @Override
        public final tt.c a() {
            return new tt.c(loadEntries());
        }

        @Override
        public final tt.e b() {
            return new EntryIterator();
        }

        @Override
        public void close() throws IOException {
            zipFile.close();
        }

        /**
         * The first call filters, sorts and caches; later calls return the cached array without
         * rereading the archive.
         */
        public final ZipEntryInfo[] loadEntries() {
            if (entries == null) {
                Set dirs = new LinkedHashSet();
                HashMap<String, ZipEntryInfo> accepted = new HashMap<String, ZipEntryInfo>();

                Pattern pattern = Pattern.compile(entryPattern);
                String[] actualMajorVersions = rt.f();
                Enumeration<? extends ZipEntry> entries = zipFile.entries();

                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    Matcher matcher = pattern.matcher(entry.getName());
                    if (matcher.matches()) {
                        String dirName = matcher.group(1);
                        String guid = matcher.group(2);
                        // An entry counts only when rt.d returns a non-negative value for its
                        // directory. Among entries with the same id the smaller value wins:
                        // results 2 and then 0 keep the 0 entry, and ties keep the first seen.
                        int version = rt.d(actualMajorVersions, dirName);
                        if (version >= 0) {
                            dirs.add(dirName);
                            ZipEntryInfo existing = accepted.get(guid);
                            // Keep the entry with the lowest score for each name
                            if (existing == null || version < existing.version) {
                                accepted.put(guid, new ZipEntryInfo(guid, entry, version));
                            }
                        }
                    }
                }

                // consumer.m receives each distinct accepted directory once, in first-seen order,
                // before the accept filter runs.
                consumer.m((String[]) dirs.toArray(new String[dirs.size()]));

                ZipEntryInfo[] rawEntries = new ZipEntryInfo[accepted.size()];
                accepted.values().toArray(rawEntries);
                Arrays.sort(rawEntries);

                // Two passes: rejected slots are set to null while survivors are counted, then
                // survivors are copied into an array of exactly that size, keeping sorted order.
                int count = 0;
                for (int i = 0; i < rawEntries.length; i++) {
                    ZipEntryInfo zipEntryInfo = rawEntries[i];
                    if (accept(zipEntryInfo.entry, zipEntryInfo.b)) {
                        count += 1;
                    } else {
                        rawEntries[i] = null;
                    }
                }
                ZipEntryInfo[] entryList = new ZipEntryInfo[count];
                int index = 0;
                for (int i = 0; i < rawEntries.length; i++) {
                    ZipEntryInfo zipEntryInfo = rawEntries[i];
                    if (zipEntryInfo != null) {
                        entryList[index++] = zipEntryInfo;
                    }
                }
                this.entries = entryList;
            }
            return entries;
        }

        public boolean accept(ZipEntry entry, String guid) {
            throw null;
        }

        public final class EntryIterator extends tt.e {
            public int index;

            public EntryIterator() {
            }

            /**
             * Loads the list if needed and reports whether unread entries remain.
             */
            @Override
            public boolean a() {
                loadEntries();
                return index < entries.length;
            }

            /**
             * Returns the next entry with its open stream and advances the index, closing the
             * stream if wrapping it fails; calling past the end throws
             * ArrayIndexOutOfBoundsException.
             */
            @Override
            public tt.d b() throws IOException {
                loadEntries();
                ZipEntryInfo entryInfo = entries[index++];
                InputStream stream = zipFile.getInputStream(entryInfo.entry);
                try {
                    return new tt.d(entryInfo, stream);
                } catch (Throwable e) {
                    if (stream != null) stream.close();
                    throw e;
                }
            }
        }
    }
}
