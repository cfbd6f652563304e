package unnamed;

/** A rectangle that a FlexRectCalculator reads and writes; its implementations are handed in. */
public interface FlexRect {
}
