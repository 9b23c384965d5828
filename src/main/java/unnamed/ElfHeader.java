/*
 * Reads a set of header fields from a RandomAccessSource at fixed offsets into the inherited
 * ChunkSource fields, then hands the same reader and itself to the objects it opens. The elf32
 * flag is stored in finished and picks the byte order for every read: big-endian when true,
 * little-endian otherwise. One 8-byte buffer is reused for all the reads.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfHeader extends ChunkSource {
    public final RandomAccessSource reader;

    public ElfHeader(boolean elf32, RandomAccessSource reader) throws IOException {
        this.finished = elf32;
        this.reader = reader;
        final ByteBuffer ehdr = ByteBuffer.allocate(8);
        // The order is set once, before any read, so every later read on this buffer uses it.
        ehdr.order(finished == true ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // header fields are read at fixed offsets
        reader.readShort(ehdr, 16L);
        position = reader.readLong(ehdr, 32L);
        size = reader.readLong(ehdr, 40L);
        limit = reader.readShort(ehdr, 54L);
        count = reader.readShort(ehdr, 56L);
        flags = reader.readShort(ehdr, 58L);
        reader.readShort(ehdr, 60L);
        reader.readShort(ehdr, 62L);
    }

    @Override
    public TimeSpan openChannel(long index, int length) throws IOException {
        // Each open method passes this header along with the reader, so the opened object can use
        // the values read in the constructor.
        return new OffsetPair(reader, this, index, length);
    }

    @Override
    public BaseRecord openBlock(long appreciationFlag) throws IOException {
        return new BlockRecord(reader, this, appreciationFlag);
    }

    @Override
    public BaseEntity openSegment(int appreciationFlag) throws IOException {
        return new ByteFieldReader(reader, this, appreciationFlag);
    }
}
