/*
 * Declares a single lookup that turns a string error code into an int.
 */
package wellevex.errors;

public interface ErrorCodeMapper {
    int resIdFor(String errorCode);
}
