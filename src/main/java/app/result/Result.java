package app.result;

import kotlin.Unit;

import errors.ApiErrorException;

import network.HttpResponse;

/**
 * A result is either an Error holding a throwable or a Success holding a value and its HTTP
 * response.
 */
public abstract class Result<T> {

    public static abstract class Error extends Result {
        public final Throwable throwable;

        public static final class NullBodyError extends Result.Error {
            /**
             * This repeats the parent's field with the same value. getThrowable returns this copy.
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

        public static final class ApiError extends Error {
            /**
             * Narrows the stored throwable to ApiErrorException. The parent field holds the same
             * object.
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

    /**
     * Subclasses store the value and response again in their own fields, and their getters return
     * those copies.
     */
    public static abstract class Success<T> extends Result<T> {
        public final HttpResponse response;
        public final T value;

        public static final class Ok<T> extends Success<T> {
            public final T value;
            public final HttpResponse response;

            public Ok(T t, HttpResponse httpResponse) {
                super(t, httpResponse);
                this.value = t;
                this.response = httpResponse;
            }

            @Override // app.result.Result.Success
            public final HttpResponse getResponse() {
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

        /**
         * The value is always Unit.INSTANCE, so only the response carries information.
         */
        public static final class OkNoContent extends Success<Unit> {
            public final HttpResponse response;

            public OkNoContent(HttpResponse httpResponse) {
                super(Unit.INSTANCE, httpResponse);
                this.response = httpResponse;
            }

            @Override // app.result.Result.Success
            public final HttpResponse getResponse() {
                return this.response;
            }

            public final String toString() {
                return "Result.OkNoContent{response=" + this.response + "}";
            }
        }

        /**
         * Stores and reports value and response exactly as Ok does.
         */
        public static final class OkStrictHttp200<T> extends Success<T> {
            public final T value;
            public final HttpResponse response;

            public OkStrictHttp200(T t, HttpResponse httpResponse) {
                super(t, httpResponse);
                this.value = t;
                this.response = httpResponse;
            }

            @Override // app.result.Result.Success
            public final HttpResponse getResponse() {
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

        public Success(T t, HttpResponse httpResponse) {
            this.value = t;
            this.response = httpResponse;
        }

        public HttpResponse getResponse() {
            return this.response;
        }

        public T getValue() {
            return this.value;
        }
    }
}
