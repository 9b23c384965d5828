/*
 * A process-wide cache holding one Schema per message class, created by a DefaultSchemaFactory the
 * first time that class is requested.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzie;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class SchemaRegistry {
    public final ConcurrentMap<Class<?>, Schema<?>> schemaCache = new ConcurrentHashMap();
    public final SchemaFactory schemaFactory = new DefaultSchemaFactory();
    public static final SchemaRegistry INSTANCE = new SchemaRegistry();

    public static SchemaRegistry getInstance() {
        return INSTANCE;
    }

    public final <T> Schema<T> schemaForClass(Class<T> cls) {
        zzie.f(cls, "messageType");
        Schema<T> schema = (Schema) this.schemaCache.get(cls);
        if (schema != null) {
            return schema;
        }
        Schema newSchema = this.schemaFactory.createSchema(cls);
        zzie.f(cls, "messageType");
        zzie.f(newSchema, "schema");
        // putIfAbsent keeps whichever schema was stored first. When two threads race, both return
        // that same instance and the other new schema is dropped.
        schema = (Schema) this.schemaCache.putIfAbsent(cls, newSchema);
        return schema != null ? schema : newSchema;
    }

    public final <T> Schema<T> schemaForMessage(T message) {
        // Looks up by the runtime class, so a subclass instance gets its subclass's schema.
        return schemaForClass((Class<T>) message.getClass());
    }
}
