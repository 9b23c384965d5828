/*
 * Abstract source that exposes public position, limit, size, finished, count and flags state and
 * leaves opening blocks, segments and channels by index to subclasses.
 */
package unnamed;

import java.io.IOException;

public abstract class ChunkSource {
    public long position;
    public int limit;
    public long size;
    public boolean finished;
    public int count;
    public int flags;

    public abstract BaseRecord openBlock(long index) throws IOException;
    public abstract BaseEntity openSegment(int index) throws IOException;
    public abstract TimeSpan openChannel(long index, int limit) throws IOException;
}
