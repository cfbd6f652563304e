package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The server's answer envelope: a code, a message and the data. */
public class Response<T> {
    private int code;
    @Nullable
    private String msg;
    @Nullable
    private T data;

    @Nullable
    public T getData() {
        return data;
    }

    @NonNull
    @Override
    public String toString() {
        return "Response{code=" + code + ", msg=" + msg + ", data=" + data + "}";
    }
}
