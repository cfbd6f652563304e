package unnamed;

/** The error an OperationCallback is told about in onError. */
public interface ErrorInfo {
}
