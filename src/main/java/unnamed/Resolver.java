package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Turns a request into a response; also a lookup of Result values.
 */
public interface Resolver<T> extends Lookup<Result<T>> {

  /**
   * @param request   Request to resolve
   * @return  Response
   */
  @NotNull
  Response resolve(@NotNull Request request);
}
