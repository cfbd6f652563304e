package unnamed;

/**
 * The annotation below limits this marker to library scope.
 */
@RestrictedScope(RestrictedScope.Scope.LIBRARY)
public interface LibraryMarker {
}
