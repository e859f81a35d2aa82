/*
 * Retrofit HttpException that also carries the parsed API error body, so callers get both the HTTP
 * details and the server's error model.
 */
package errors;

import androidx.annotation.NonNull;
import com.belnera.certme.data.models.remote.ApiError;
import retrofit2.Response;
import retrofit2.HttpException;

public final class ApiErrorException extends HttpException {

    public static final int DEFAULT_CODE = 0;

    public final ApiError apiError;

    public ApiErrorException(@NonNull ApiError apiError, @NonNull Response<?> response) {
        // The superclass takes its status code and message from the given response.
        super(response);
        this.apiError = apiError;
    }
}
