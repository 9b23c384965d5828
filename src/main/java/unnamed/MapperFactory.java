/*
 * Builds a TypeRegistry that pairs six model classes with their encoders.
 */
package unnamed;

public class MapperFactory {

    public static TypeRegistry createRegistry() {
        // Each register call pairs one model class with a new encoder instance, and build() runs
        // only after all six are added.
        TypeRegistryBuilder builder = new TypeRegistryBuilder();
        builder.register(BatchedLogModel.class, new BatchedLogModelEncoder());
        builder.register(LogRequestModel.class, new LogRequestModelEncoder());
        builder.register(ClientInfoModel.class, new ClientInfoModelEncoder());
        builder.register(LogEventModel.class, new LogEventModelEncoder());
        builder.register(AndroidInfoModel.class, new AndroidInfoModelEncoder());
        builder.register(NetworkInfoModel.class, new NetworkInfoModelEncoder());
        return builder.build();
    }
}
