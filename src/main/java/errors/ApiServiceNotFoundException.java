/*
 * NullPointerException thrown when no API service instance was created through Retrofit.
 */
package errors;

public final class ApiServiceNotFoundException extends NullPointerException {

    public ApiServiceNotFoundException() {
        super("ApiService not found. Did you call retrofit.create(ApiService::class.java)?");
    }
}
