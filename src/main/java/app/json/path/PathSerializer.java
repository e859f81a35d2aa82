/*
 * Jackson serializer for java.nio.file.Path that writes each path as the string form of its URI.
 */
package app.json.path;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;

import h8.t0_2;

import java.io.IOException;
import java.nio.file.Path;

public final class PathSerializer extends t0_2
{
    public PathSerializer() { super(Path.class); }

    @Override
    public final void serialize(Object value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // toUri gives an absolute URI with a scheme, so the written text contains a colon and
        // PathDeserializer reads it back through its URI branch rather than as a plain path.
        gen.y0(((Path) value).toUri().toString());
    }
}
