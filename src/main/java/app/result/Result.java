/*
 * Models the outcome of a call as a sealed tree. Error holds a throwable, and NullBodyError and
 * ApiError are its only cases. Success holds a value plus the okhttp response, and Ok, OkNoContent
 * and OkStrictHttp200 are its only cases. Leaves re-declare fields under the parent's names and
 * set them from the same constructor arguments they pass to super, so the parent field and the
 * leaf field hold the same reference. The overridden getters read the leaf copies, and callers
 * tell the cases apart by the leaf type.
 */
package app.result;

import kotlin.Unit;

import errors.ApiErrorException;

import okhttp3.Response;

public abstract sealed class Result<T> permits Result.Error, Result.Success {

    public static abstract sealed class Error<T> extends Result<T> permits Error.NullBodyError, Error.ApiError {
        public final Throwable throwable;

        public static final class NullBodyError<T> extends Result.Error<T> {
            /**
             * Hides the parent field of the same name. Code that reads the field through an Error
             * reference gets the parent copy, which the constructor sets to the same throwable.
             */
            public final Throwable throwable;

            public NullBodyError(Throwable th) {
                super(th);
                this.throwable = th;
            }

            @Override // app.result.Result.Error
            public final Throwable getThrowable() {
                return this.throwable;
            }

            public final String toString() {
                return "Result.NullBodyError{throwable=" + this.throwable + "}";
            }
        }

        public static final class ApiError<T> extends Error<T> {
            /**
             * Has a narrower type than the parent field, so code holding an ApiError gets the
             * ApiErrorException without a cast.
             */
            public final ApiErrorException throwable;

            public ApiError(ApiErrorException apiErrorException) {
                super(apiErrorException);
                this.throwable = apiErrorException;
            }

            @Override // app.result.Result.Error
            public final Throwable getThrowable() {
                return this.throwable;
            }

            public final String toString() {
                return "Result.ApiError{throwable=" + this.throwable + "}";
            }
        }

        public Error(Throwable th) {
            super();
            this.throwable = th;
        }

        public Throwable getThrowable() {
            return this.throwable;
        }
    }

    public static abstract sealed class Success<T> extends Result<T> permits Success.Ok, Success.OkNoContent, Success.OkStrictHttp200 {
        public final Response response;
        public final T value;

        public static final class Ok<T> extends Success<T> {
            public final T value;
            public final Response response;

            public Ok(T t, Response httpResponse) {
                super(t, httpResponse);
                this.value = t;
                this.response = httpResponse;
            }

            @Override // app.result.Result.Success
            public final Response getResponse() {
                return this.response;
            }

            @Override // app.result.Result.Success
            public final T getValue() {
                return this.value;
            }

            public final String toString() {
                return "Result.Ok{value=" + this.value + ", response=" + this.response + "}";
            }
        }

        public static final class OkNoContent<T> extends Success<T> {
            public final Response response;

            public OkNoContent(Response httpResponse) {
                // Passes Unit.INSTANCE as the value, so the inherited getValue, which this class
                // does not override, returns Unit.
                super((T) Unit.INSTANCE, httpResponse);
                this.response = httpResponse;
            }

            @Override // app.result.Result.Success
            public final Response getResponse() {
                return this.response;
            }

            public final String toString() {
                return "Result.OkNoContent{response=" + this.response + "}";
            }
        }

        public static final class OkStrictHttp200<T> extends Success<T> {
            public final T value;
            public final Response response;

            public OkStrictHttp200(T t, Response httpResponse) {
                super(t, httpResponse);
                this.value = t;
                this.response = httpResponse;
            }

            @Override // app.result.Result.Success
            public final Response getResponse() {
                return this.response;
            }

            @Override // app.result.Result.Success
            public final T getValue() {
                return this.value;
            }

            public final String toString() {
                return "Result.OkStrictHttp200{value=" + this.value + ", response=" + this.response + "}";
            }
        }

        /**
         * Fills the fields that the Success getters read. OkNoContent relies on this constructor
         * alone for its value.
         */
        public Success(T t, Response httpResponse) {
            this.value = t;
            this.response = httpResponse;
        }

        public Response getResponse() {
            return this.response;
        }

        public T getValue() {
            return this.value;
        }
    }
}
