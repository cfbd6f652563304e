/*
 * Defines how a FlexRect is computed from a ratio and coordinates, how a source RectF is laid into
 * a destination FlexRect, and how containment is tested.
 */
package unnamed;

import android.graphics.RectF;

public interface FlexRectCalculator {
    FlexRect computeRect(float ratio, float x0, float y0, float x, float y, float z, float w);

    void layoutRect(RectF srcRect, float ratio, FlexRect destRect);

    boolean isInside(FlexRect targetRect);
}
