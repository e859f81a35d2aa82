package errors;

import androidx.annotation.NonNull;
import com.belnera.certme.data.models.remote.ApiError;
import yo.a0_2;
import yo.i_2;

public final class ApiErrorException extends i_2 {

    public static final int DEFAULT_CODE = 0;

    public final ApiError apiError;

    /**
     * Keeps the parsed ApiError next to the response, which goes to the superclass.
     */
    public ApiErrorException(@NonNull ApiError apiError, @NonNull a0_2<?> response) {
        super(response);
        this.apiError = apiError;
    }
}
