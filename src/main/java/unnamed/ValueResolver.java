package unnamed;

import java.io.IOException;

/**
 * Resolves a name to an index.
 */
public abstract class ValueResolver {

    /**
     * Called with the current position. Does nothing by default.
     *
     * @param position the current position
     * @throws IOException allowed to be thrown
     */
    public void onPosition(int position) throws IOException {
    }

    /**
     * Resolves a name to an index.
     *
     * @param name     the name to resolve
     * @param position the position that corresponds with the name
     * @return the index
     */
    public abstract int findIndex(String name, int position);
}
