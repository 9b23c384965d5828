/*
 * Interceptor that obtains a connection for the current request and hands the request onward
 * through the chain, asking for extensive health checks on every method other than GET.
 */
package unnamed;

public final class RequestInterceptor implements Interceptor {

    public final HttpClient client;

    public RequestInterceptor(HttpClient client) {
        this.client = client;
    }
    @Override
    public Response intercept(Interceptor.Chain chain){
        RealChain realChain = (RealChain) chain;
        Request request = realChain.request();
        StreamAllocator exchange = realChain.exchange();
        boolean doExtensiveHealthChecks = !request.method().equals("GET");
        // Arguments are evaluated left to right, so the connection is found before finishRequest
        // runs.
        return realChain.proceed(request, exchange, exchange.findConnection(client, chain, doExtensiveHealthChecks), exchange.finishRequest());
    }
}
