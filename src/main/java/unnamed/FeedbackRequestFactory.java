/*
 * Declares one annotated factory method that builds a NamedItem from request parameters and
 * request options.
 */
package unnamed;

public interface FeedbackRequestFactory {

    @HttpMethod
    NamedItem createRequest(RequestParams params, RequestOptions options);
}
