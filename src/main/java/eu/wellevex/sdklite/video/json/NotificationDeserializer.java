/*
 * Gson deserializer for ProtocolEvent that reads the id, name, time and ack header fields, then
 * converts the data payload. The payload class is found by event name, first in the classes map
 * and then in the types map. A primitive payload with no mapping is kept as a string. The payload
 * is parsed with a private Gson that reads Date values from numbers.
 */
package eu.wellevex.sdklite.video.json;

import com.google.gson.internal.Primitives;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.internal.bind.JsonTreeReader;

import eu.wellevex.sdklite.video.contract.dto.stomp.event.ProtocolEvent;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.Map;

public class NotificationDeserializer implements JsonDeserializer<ProtocolEvent> {
    /**
     * A separate Gson instance, not the passed context, so that the Date adapter registered below
     * applies to payloads.
     */
    private final Gson gsonToObject;
    private final Map<String, Class<?>> classes;
    private final Map<String, Type> types;

    public NotificationDeserializer(Map<String, Class<?>> classes, Map<String, Type> types) {
        this.classes = classes;
        this.types = types;

        GsonBuilder gsonBuilder = new GsonBuilder();
        // Dates arrive as epoch milliseconds: 0 becomes the start of the epoch.
        gsonBuilder.registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, typeOfT, context) -> new Date(json.getAsLong()));
        gsonToObject = gsonBuilder.create();
    }

    @Override
    public ProtocolEvent deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject jsonObj = json.getAsJsonObject();

        JsonElement name = jsonObj.get("name");

        // An object without a name yields a null event.
        if (name == null) return null;

        JsonElement id = jsonObj.get("id");
        JsonElement time = jsonObj.get("time");
        JsonElement ack = jsonObj.get("ack");

        // The id, time and ack fields are read without a presence check, so they are expected in
        // every event that has a name.
        ProtocolEvent notification = new ProtocolEvent(id.getAsInt(), name.getAsString(), time.getAsLong(), ack.getAsBoolean(), null);

        JsonElement dataElement = jsonObj.get("data");

        if (dataElement != null && !(dataElement instanceof JsonNull)) {

            Class<?> classType = classes.get(notification.getName());
            if (classType != null) {
                Object notificationData = gsonToObject.fromJson(new JsonTreeReader(dataElement), classType);

                // Primitives.wrap lets a primitive class such as int.class cast through Integer.
                notification.setData(Primitives.wrap(classType).cast(notificationData));

            } else {
                Type typeType = types.get(notification.getName());

                // The types map covers generic payload types. An object or array payload with no
                // mapping leaves data null.
                if (typeType != null) notification.setData(gsonToObject.fromJson(new JsonTreeReader(dataElement), typeType));
                else if (dataElement instanceof JsonPrimitive) notification.setData(dataElement.getAsString());
            }
        }

        return notification;
    }
}
