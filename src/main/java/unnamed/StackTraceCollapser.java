/*
 * Shortens a stack trace by collapsing back-to-back repeats of the same run of frames.
 * collapseRepeats remembers where each frame was last seen, and copies or skips a whole window
 * once isRepeatedSequence confirms that the window repeats. filter uses the result only when it is
 * shorter.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class StackTraceCollapser implements StackTraceFilter {

    public final int limit;

    public StackTraceCollapser(int limit) {
        this.limit = limit;
    }

    @Override
    public StackTraceElement[] filter(StackTraceElement[] elements) {
        StackTraceElement[] compressed = collapseRepeats(elements, limit);
        if (compressed.length < elements.length) {
            return compressed;
        }
        return elements;
    }

    public static StackTraceElement[] collapseRepeats(StackTraceElement[] lines, int limit) {
        Map<StackTraceElement, Integer> existingAt = new HashMap<>();
        StackTraceElement[] out = new StackTraceElement[lines.length];

        int written = 0;
        int repeats = 1;

        int next;
        for (int i = 0; i < lines.length; i = next + 1) {
            StackTraceElement e = lines[i];

            Integer prevIndex = existingAt.get(e);
            if (prevIndex != null && isRepeatedSequence(lines, prevIndex, i)) {
                int windowSize = i - prevIndex;
                // repeats counts the copies kept, including the first. With limit 2, A B A B A B C
                // becomes A B A B C; a limit of 1 or less keeps only the first copy.
                if (repeats < limit) {
                    System.arraycopy(lines, i, out, written, windowSize);
                    written += windowSize;
                    repeats++;
                }
                // Skip the rest of the repeated window
                next = i + windowSize - 1;
            } else {
                out[written] = lines[i];
                written++;
                next = i;
                repeats = 1;
            }

            // Only the window's first frame is re-recorded, so the next repeat is measured from
            // this copy.
            existingAt.put(e, i);
        }

        StackTraceElement[] result = new StackTraceElement[written];
        System.arraycopy(out, 0, result, 0, written);

        return result;
    }

    public static boolean isRepeatedSequence(StackTraceElement[] elements, int left, int right) {
        int width = right - left;

        // The second window must fit in the array; a repeat cut off at the end is kept frame by
        // frame.
        if (right + width > elements.length) {
            return false;
        }

        for (int i = 0; i < width; i++) {
            if (!elements[left + i].equals(elements[right + i])) {
                return false;
            }
        }

        return true;
    }

}
