package unnamed;

/** A rectangle a FlexRectCalculator reads (isInside) and writes into (layoutRect). */
public interface FlexRect {
    float getLeft();

    float getTop();

    float getRight();

    float getBottom();

    void set(float left, float top, float right, float bottom);
}
