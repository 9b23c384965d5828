/*
 * Sends payloads through a scheduler. Each send wraps the payload in one built event with this
 * transport's fixed source, name, encoder and priority, and schedules that event with a callback.
 */
package unnamed;

public final class SimpleTransport<T> implements Transport<T> {

  public final String name;
  public final Encoder<T, byte[]> encoder;
  public final EventSource transport;
  public final Priority priority;
  public final Scheduler scheduler;

  public SimpleTransport(EventSource transport, String name, Priority priority, Encoder<T, byte[]> encoder, Scheduler scheduler) {
    this.transport = transport;
    this.name = name;
    this.priority = priority;
    this.encoder = encoder;
    this.scheduler = scheduler;
  }

  @Override
  public void send(final EventPayload<T> data) {
    // send uses onError as the callback, while sendEvent lets a caller pass its own.
    sendEvent(data, SimpleTransport::onError);
  }

  public void sendEvent(EventPayload<T> data, Callback callback) {
    EventBuilder.Builder builder = EventBuilder.builder();
    builder.setTransport(transport);
    builder.setEvent(data);
    builder.setName(name);
    builder.setEncoder(encoder);
    builder.setPriority(priority);
    scheduler.schedule(builder.build(), callback);
  }

  // Scheduling errors are ignored
  public static void onError(Exception ex) {}
}
