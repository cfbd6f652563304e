package unnamed;

/** The state an OperationCallback is told about in onStateChanged. */
public interface StateInfo {
}
