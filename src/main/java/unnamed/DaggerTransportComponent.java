/*
 * Builds a dependency graph from a single Context. The nested Builder collects and checks the
 * context, and the constructor passes it to initialize, which creates every provider field. The
 * two getters then pull the transport runtime and the scheduling config out of that graph.
 * Providers are connected by handing earlier provider fields into later factory calls, so the
 * fields act as shared state set in a fixed order.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class DaggerTransportComponent extends TransportComponent {
    public ValueProvider<Context> contextProvider;
    public ValueProvider<CreationInfo> creationProvider;
    public ValueProvider<Dispatcher> dispatcherProvider;
    public ValueProvider eventStoreFactoryProvider;
    public ValueProvider<EventStorage> eventStoreProvider;
    public ValueProvider<Executor> executorProvider;
    public ValueProvider backendFactoryProvider;
    public ValueProvider<SchedulingConfig> schedulingConfigProvider;
    public ValueProvider sqliteEventStoreProvider;
    public ValueProvider<SchemaHelper> schemaProvider;
    public ValueProvider<EventUploader> uploaderProvider;
    public ValueProvider<TransportRuntimeImpl> transportRuntimeProvider;

    /**
     * Builder whose build needs withContext or setContext to have been called first; build checks
     * the stored context through BuilderChecks.requireSet before it constructs the component.
     */
    public static final class Builder implements TransportComponent.Builder {
        public Context context;

        @Override
        public TransportComponent build() {
            BuilderChecks.requireSet(this.context, Context.class);
            return new DaggerTransportComponent(this.context);
        }

        @Override
        public TransportComponent.Builder withContext(Context context) {
            setContext(context);
            return this;
        }

        /**
         * Passes the context to BuilderChecks.checkNotNull before storing it, and returns this so
         * the calls can be chained.
         */
        public Builder setContext(Context context) {
            BuilderChecks.checkNotNull(context);
            this.context = (Context) context;
            return this;
        }

        public Builder() {
        }
    }

    public static TransportComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Assignment order follows the dependencies: each factory call reads provider fields set on
     * earlier lines. Moving a line above the line that sets a field it reads would pass null into
     * that factory. Some providers are wrapped in MemoizedProvider.of, while
     * eventStoreFactoryProvider, backendFactoryProvider, creationProvider, schemaProvider,
     * eventStoreProvider, dispatcherProvider and uploaderProvider are stored without that wrapper.
     */
    public final void initialize(Context separatedContext) {
        this.executorProvider = MemoizedProvider.of(ExecutorFactory.create());
        this.contextProvider = ConstantProvider.of(separatedContext);
        EventStoreFactory eventStoreFactory = EventStoreFactory.create(this.contextProvider, EventClockFactory.create(), UptimeClockFactory.create());
        // The local eventStoreFactory is stored in its field and is also passed directly into the
        // factory on the next line.
        this.eventStoreFactoryProvider = eventStoreFactory;
        this.sqliteEventStoreProvider = MemoizedProvider.of(BackendRegistryFactory.create(this.contextProvider, eventStoreFactory));
        this.backendFactoryProvider = DatabaseHelperFactory.create(this.contextProvider, DatabaseNameFactory.create());
        // transportRuntimeProvider is later passed twice to each of the event store, dispatcher
        // and uploader factories, filling two separate parameters each time.
        this.transportRuntimeProvider = MemoizedProvider.of(TransportRuntimeImplFactory.create(EventClockFactory.create(), UptimeClockFactory.create(), StoreConfigFactory.create(), this.backendFactoryProvider));
        this.creationProvider = CreationInfoFactory.create(EventClockFactory.create());
        this.schemaProvider = SchemaManagerFactory.create(this.contextProvider, this.transportRuntimeProvider, this.creationProvider, UptimeClockFactory.create());
        this.eventStoreProvider = EventStorageFactory.create(this.executorProvider, this.sqliteEventStoreProvider, this.schemaProvider, this.transportRuntimeProvider, this.transportRuntimeProvider);
        this.dispatcherProvider = DispatcherFactory.create(this.contextProvider, this.sqliteEventStoreProvider, this.transportRuntimeProvider, this.schemaProvider, this.executorProvider, this.transportRuntimeProvider, EventClockFactory.create());
        this.uploaderProvider = EventUploaderFactory.create(this.executorProvider, this.transportRuntimeProvider, this.schemaProvider, this.transportRuntimeProvider);
        // Wired last because it takes the event store, dispatcher and uploader providers created
        // just above.
        this.schedulingConfigProvider = MemoizedProvider.of(SchedulingConfigFactory.create(EventClockFactory.create(), UptimeClockFactory.create(), this.eventStoreProvider, this.dispatcherProvider, this.uploaderProvider));
    }

    @Override
    public RuntimeService getTransportRuntime() {
        // Returns whatever transportRuntimeProvider yields; the constructor has always run
        // initialize first, so the field is set.
        return this.transportRuntimeProvider.get();
    }

    @Override
    public SchedulingConfig getSchedulingConfig() {
        return this.schedulingConfigProvider.get();
    }

    /**
     * Calls initialize at once, so both getters can be used on any instance created through this
     * constructor.
     */
    public DaggerTransportComponent(Context separatedContext) {
        initialize(separatedContext);
    }
}
