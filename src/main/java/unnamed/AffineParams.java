/*
 * Holds the six immutable float coefficients of a 2D affine transform, all set once by the
 * constructor.
 */
package unnamed;

import androidx.annotation.RequiresApi;

/**
 * 仿射变换参数
 */
@RequiresApi(21)
public class AffineParams {

    public final float scaleX;
    public final float skewX;
    public final float translateX;
    public final float skewY;
    public final float scaleY;
    public final float translateY;

    /**
     * The second argument is stored as skewY and the third as skewX.
     */
    public AffineParams(float a, float b, float c, float d, float tx, float ty) {

        this.scaleX = a;
        this.skewY = b;
        this.skewX = c;
        this.scaleY = d;
        this.translateX = tx;
        this.translateY = ty;
    }
}
