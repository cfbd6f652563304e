package unnamed;

/** The parameters a FeedbackRequestFactory builds a request from. */
public interface RequestParams {
}
