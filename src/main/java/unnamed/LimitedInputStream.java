/*
 * Wraps an input stream and passes every operation to it except available(), which keeps returning
 * the number given at construction however much has been read. StreamUtils.copy takes its progress
 * maximum from available(), so wrapping a stream this way fixes that maximum.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

// Delegates to the wrapped stream but reports a fixed available() count
public class LimitedInputStream extends InputStream {

    public final InputStream wrapped;

    public final int available;

    public LimitedInputStream(InputStream wrapped, int available) {
        this.wrapped = wrapped;
        this.available = available;
    }

    @Override
    public int available() {
        // Reads do not lower this count: a stream created with 100 still reports 100 after 40
        // bytes are read.
        return available;
    }

    @Override
    public void close()
            throws IOException {
        wrapped.close();
    }

    @Override
    public void mark(int readlimit) {
        wrapped.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return wrapped.markSupported();
    }

    @Override
    public int read()
            throws IOException {
        return wrapped.read();
    }

    @Override
    public void reset()
            throws IOException {
        wrapped.reset();
    }

    @Override
    public long skip(long n) throws IOException {
        return wrapped.skip(n);
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return wrapped.read(buffer);
    }

    @Override
    public int read(byte[] buffer, int off, int len) throws IOException {
        return wrapped.read(buffer, off, len);
    }
}
