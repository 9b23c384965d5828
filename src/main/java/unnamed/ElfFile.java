/*
 * Reads the fixed fields of a 32-bit ELF file header through an ElfReader and acts as the 32-bit
 * factory for sections, program headers and symbol tables. The constructor records the byte order
 * and fills the inherited table offsets and entry sizes. The ElfSection32, ElfProgramHeader32 and
 * ElfSymbolTable32 readers receive these values through this header.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfFile extends ElfHeader {
   public final ElfReader reader;

   public ElfFile(boolean bigEndian, ElfReader reader) throws IOException {
      this.bigEndian = bigEndian;
      this.reader = reader;
      // Four bytes hold the widest field read here, a 32-bit ELF word.
      ByteBuffer buffer = ByteBuffer.allocate(4);
      // Byte order follows the caller's bigEndian flag, which must match the file's data encoding
      // for multi-byte fields to decode correctly.
      buffer.order(bigEndian?ByteOrder.BIG_ENDIAN:ByteOrder.LITTLE_ENDIAN);
      // Header fields are read at their fixed offsets in the 32-bit ELF header.
      reader.readHalf(buffer, 16L);
      // Offsets 28 and 32 are e_phoff and e_shoff, the file offsets of the program and section
      // header tables; 42, 44 and 46 are e_phentsize, e_phnum and e_shentsize.
      this.programHeaderOffset = reader.readWord(buffer, 28L);
      this.sectionHeaderOffset = reader.readWord(buffer, 32L);
      this.programHeaderEntrySize = reader.readHalf(buffer, 42L);
      this.programHeaderCount = reader.readHalf(buffer, 44L);
      this.sectionHeaderEntrySize = reader.readHalf(buffer, 46L);
      reader.readHalf(buffer, 48L);
      reader.readHalf(buffer, 50L);
   }

    @Override
   public ElfSection readSection(long offset, int length) throws IOException {
      return new ElfSection32(this.reader, this, offset, length);
   }

    @Override
   public ElfProgramHeader readProgramHeader(long offset) throws IOException {
      return new ElfProgramHeader32(this.reader, this, offset);
   }

    @Override
   public ElfSymbolTable readSymbolTable(int length) throws IOException {
      return new ElfSymbolTable32(this.reader, this, length);
   }
}
