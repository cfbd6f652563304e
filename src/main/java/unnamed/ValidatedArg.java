package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks an argument that the callee checks itself. */
@Retention(RetentionPolicy.CLASS)
public @interface ValidatedArg {
}
