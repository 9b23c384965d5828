/*
 * Holds two InstanceSchema singletons created when the class loads. The lite one is always
 * constructed directly.
 */
package unnamed;

public final class ProtoSchemas {
    public static final InstanceSchema fullSchema = createFullSchema();
    public static final InstanceSchema liteSchema = new LiteInstanceSchema();

    public static InstanceSchema getFullSchema() {
        return fullSchema;
    }

    public static InstanceSchema getLiteSchema() {
        return liteSchema;
    }

    public static InstanceSchema createFullSchema() {
        try {
            // Loads the full schema by class name through reflection. Any failure, such as the
            // class being absent, yields null, so getFullSchema can return null.
            return (InstanceSchema)
                    Class.forName("com.google.protobuf.NewInstanceSchemaFull")
                            .getDeclaredConstructor()
                            .newInstance();
        } catch (Exception ignored) {
            return null;
        }
    }
}
