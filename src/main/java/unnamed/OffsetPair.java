/*
 * Reads one table entry of two 8-byte longs into the start and end of a TimeSpan, with the byte
 * order picked by the chunk source's finished flag.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class OffsetPair extends TimeSpan {
     public OffsetPair(RandomAccessSource s, ChunkSource cs, long chunkOffset, int index) throws IOException {
          ByteBuffer bb = ByteBuffer.allocate(8);
          bb.order(cs.finished ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
          // Each entry holds two 8-byte values
          long offsetAddr = chunkOffset + index * 16;

          // For index 2 the start is read at chunkOffset + 32 and the end at chunkOffset + 40.
          start = s.readLong(bb, offsetAddr);
          end = s.readLong(bb, offsetAddr + 8L);
     }
}
