/*
 * Adapts a StreamSource to StreamProvider by forwarding the name, the stream and the paths to the
 * wrapped source.
 */
package unnamed;

import java.io.InputStream;

public class StreamSourceAdapter implements StreamProvider {

    public final StreamSource source;

    public StreamSourceAdapter(StreamSource source) {
        this.source = source;
    }

    @Override
    public String getName() {
        return source.getName();
    }

    @Override
    public InputStream openStream() {
        return source.openStream();
    }

    @Override
    public String[] getPaths() {
        return source.getPaths();
    }

    @Override
    public long getLength() {
        // The length is always -1 and is never taken from the source.
        return -1;
    }
}
