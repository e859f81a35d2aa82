package app.json3;

import java.io.Serializable;

/**
 * Stateless serializable settings holder.
 */
public final class EmptyMarker
    implements Serializable
{
}
