package unnamed;

/** The options a FeedbackRequestFactory builds a request with. */
public interface RequestOptions {
}
