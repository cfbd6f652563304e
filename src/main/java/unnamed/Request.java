package unnamed;

/** What a Resolver resolves into a Response. */
public interface Request {
}
