/*
 * Reads four ints from one fixed-size record of a random-access source into the base record's
 * fields, using the byte order the IFD declares.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TiffEntryReader extends BaseRecord
{
    public TiffEntryReader(final RandomAccessSource source, final ChunkSource ifd, final long nTiffEntryIndex) throws IOException {
        super();
        final ByteBuffer allocate = ByteBuffer.allocate(4);
        ByteOrder byteOrder;
        if (ifd.bigEndian) {
            byteOrder = ByteOrder.BIG_ENDIAN;
        }
        else {
            byteOrder = ByteOrder.LITTLE_ENDIAN;
        }
        allocate.order(byteOrder);
        // Start of the record: for example, rvaStart 8, recordSize 24 and index 2 give 56, so the
        // ints are read at 56, 60, 64 and 76.
        final long n = ifd.rvaStart + nTiffEntryIndex * ifd.recordSize;
        this.primaryValue = source.readInt(allocate, n);
        this.secondaryValue = source.readInt(allocate, 4L + n);
        this.tertiaryValue = source.readInt(allocate, 8L + n);
        this.quaternaryValue = source.readInt(allocate, 20L + n);
    }
}
