package app.services;

import androidx.biometric.h0_2;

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
        ih.i_2.f("gson", gson);
        this.gson = gson;
    }
    
    @Override
    public Object fromJson(Class clazz, String json) {
        ih.i_2.f("json", json);
        ih.i_2.f("clazz", clazz);
        // Gson returns null for empty JSON input, and that null is passed on to the cast.
        Object obj = this.gson.fromJson(json, clazz);
        return h0_2.s0(clazz).cast(obj);
    }

    @Override
    public String toJson(Object obj) {
        ih.i_2.f("obj", obj);
        String json = this.gson.toJson(obj);
        ih.i_2.e("gson.toJson(obj)", json);
        return json;
    }

    @Override
    public <T> T fromJsonType(String json, Type type) {
        ih.i_2.f("json", json);
        // Unchecked cast: a mismatch with T surfaces where the caller uses the result, not here.
        Object result = gson.fromJson(json, type);
        return (T) result;
    }

    @Override
    public String listToJson(List list, Type type) {
        // Serialized from the list's runtime contents; the type argument is not passed to Gson.
        String json = this.gson.toJson(list);
        ih.i_2.e("gson.toJson(obj)", json);
        return json;
    }
}
