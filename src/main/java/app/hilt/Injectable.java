/*
 * Lets BaseHiltFragment run injection on its component through a single no-argument call.
 */
package app.hilt;

public interface Injectable {

	void inject();
}
