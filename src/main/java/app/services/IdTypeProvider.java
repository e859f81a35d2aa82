/*
 * Contract supplying a raw list of ID types.
 */
package app.services;

import java.util.List;

public interface IdTypeProvider {

    List getIdTypes();
}
