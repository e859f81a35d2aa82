/*
 * JsonSerializer backed by an injected Gson that all four methods delegate to. Kotlin intrinsics
 * check the arguments and the result of toJson for null. fromJson casts through the boxed form of
 * the class, so primitive class tokens work. fromJsonType performs an unchecked cast to the
 * caller's type.
 */
package app.services;

import com.google.gson.internal.Primitives;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Gson-based JSON serializer.
 *
 */
public final class GsonJsonSerializer implements JsonSerializer {
    
    public final Gson gson;
    
    public GsonJsonSerializer(Gson gson) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(gson, "gson");
        this.gson = gson;
    }
    
    @Override
    public Object fromJson(Class clazz, String json) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(json, "json");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(clazz, "clazz");
        Object obj = this.gson.fromJson(json, clazz);
        // Primitives.wrap turns int.class into Integer.class; Class.cast on int.class would reject
        // the Integer that Gson returns.
        return Primitives.wrap(clazz).cast(obj);
    }

    @Override
    public String toJson(Object obj) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(obj, "obj");
        String json = this.gson.toJson(obj);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(json, "gson.toJson(obj)");
        return json;
    }

    @Override
    public <T> T fromJsonType(String json, Type type) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(json, "json");
        Object result = gson.fromJson(json, type);
        // Unchecked cast, so a type mismatch only surfaces where the caller uses the result.
        return (T) result;
    }

    @Override
    public String listToJson(List list, Type type) {
        // The type argument is not passed on, so Gson serializes the list by the runtime classes
        // of its elements.
        String json = this.gson.toJson(list);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(json, "gson.toJson(obj)");
        return json;
    }
}
