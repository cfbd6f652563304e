package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a method that builds an HTTP request. */
@Retention(RetentionPolicy.CLASS)
public @interface HttpMethod {
}
