package unnamed;

import com.google.gson.GsonBuilder;

/** Builds a {@link JsonSerializer} with the app's Gson settings. */
public class JsonSerializerBuilder {
    private final GsonBuilder builder = new GsonBuilder();

    /** Keeps non-ASCII and HTML characters as they are and writes null fields. */
    public JsonSerializerBuilder setFlags() {
        builder.disableHtmlEscaping().serializeNulls();
        return this;
    }

    /** Accepts the lenient JSON that servers send. */
    public JsonSerializerBuilder setAdapters() {
        builder.setLenient();
        return this;
    }

    public JsonSerializer create() {
        return new JsonSerializer(builder.create());
    }
}
