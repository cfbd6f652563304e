package unnamed;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** JSON to and from objects, over Gson. */
public class JsonSerializer {
    private final Gson gson;

    public JsonSerializer() {
        this(new Gson());
    }

    public JsonSerializer(Gson gson) {
        this.gson = gson;
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }
}
