/*
 * Enumerates two error-handling choices: OnErrorDiscard and OnErrorRecover.
 */
package unnamed;

public enum ErrorStrategy {
    OnErrorDiscard,
    OnErrorRecover
}
