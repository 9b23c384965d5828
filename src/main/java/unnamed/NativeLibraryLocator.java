/*
 * Looks for a named native library in one fixed directory. When the file is present, it loads the
 * library's relative dependencies first and then records the absolute path in
 * NativeLoader.loadedLibraries.
 */
package unnamed;

import java.io.File;

public class NativeLibraryLocator extends ValueResolver {
    public final File directory;
    public final int loadFlags;

    public NativeLibraryLocator(File directory, int loadFlags) {
        this.directory = directory;
        this.loadFlags = loadFlags;
    }

    /**
     * The trace section closes in finally, so it ends even when ElfParser throws.
     */
    public static String[] getElfDependencies(File file) {
        if (NativeLoader.TRACE_ENABLED) {
            TraceSection.beginSection("SoLoader.getElfDependencies[" + file.getName() + "]");
        }
        try {
            String[] readDependencies = ElfParser.readDependencies(file);
            return readDependencies;
        } finally {
            if (NativeLoader.TRACE_ENABLED) {
                TraceSection.endSection();
            }
        }
    }

    @Override
    public int findIndex(String libraryName, int flags) {
        return findInDirectory(libraryName, flags, this.directory);
    }

    /**
     * Returns 0 for a missing file. It returns 2 without loading when (flags & 1) and (loadFlags &
     * 2) are both set, and otherwise 1 after recording. Dependencies are read only when (loadFlags
     * & 1) is set; names starting with '/' are skipped, and the rest are loaded with bit 1 added.
     */
    public int findInDirectory(String libraryName, int flags, File dir) {
        File libraryFile = new File(dir, libraryName);
        if (!libraryFile.exists()) {
            return 0;
        }
        if ((flags & 1) != 0 && (this.loadFlags & 2) != 0) {
            return 2;
        }
        if ((this.loadFlags & 1) != 0) {
            String[] elfDependencies = getElfDependencies(libraryFile);
            for (String dependency : elfDependencies) {
                if (!dependency.startsWith("/")) {
                    NativeLoader.loadLibrary(dependency, flags | 1);
                }
            }
        }
        NativeLoader.loadedLibraries.add(libraryFile.getAbsolutePath(), flags);
        return 1;
    }
}
