/*
 * Single-method hook that turns an ApiRequest into an ApiResponse and may throw ImageLoadError.
 */
package unnamed;

public interface Interceptor2 {
    ApiResponse intercept(ApiRequest<?> request) throws ImageLoadError;
}
