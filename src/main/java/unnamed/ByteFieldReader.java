/*
 * Reads one 8-byte field from a random-access source into the inherited timestamp, with the byte
 * order chosen by the chunk source.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteFieldReader extends BaseEntity {
    public ByteFieldReader(RandomAccessSource reader, ChunkSource c, int chunkSize) throws IOException {
        ByteBuffer data = ByteBuffer.allocate(8);
        // A finished source is read big-endian and any other source little-endian, so the same
        // bytes decode differently by state.
        data.order(c.finished ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // the value sits 44 bytes into the indexed entry
        timestamp = reader.readValue(data, c.size + chunkSize * c.flags + 44L);
    }

}
