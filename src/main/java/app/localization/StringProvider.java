/*
 * Looks up the text for a string resource id.
 */
package app.localization;

public interface StringProvider {
	String getString(int stringResourceId);
}
