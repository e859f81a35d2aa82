package app.json.path;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.c0_2;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Reads a Path only from a JSON string token.
 */
public final class PathDeserializer extends c0_2
{
    public PathDeserializer() { super(Path.class); }

    @Override
    public final Object deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        if (!p.hasToken(JsonToken.VALUE_STRING)) {
            // reports the unexpected token; does not return
            ctxt.E(p, Path.class);
            throw null;
        }
        final String str = p.k0();
        // Without a colon, treat the text as a plain path
        if (str.indexOf(':') < 0) {
            return Paths.get(str);
        }
        // Otherwise, use URI syntax
        try {
            return Paths.get(new URI(str));
        } catch (URISyntaxException e) {
            // reports the failure; does not return
            ctxt.x(handledType(), e);
            throw null;
        }
    }
}
