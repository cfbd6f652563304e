/*
 * A keyframed PointF value; each createAnimator call hands the inherited keyframe list to a new
 * PointAnimator.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

public class KeyframedPointValue extends KeyframedValue<PointF, PointF> {
    public KeyframedPointValue(List<Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public KeyframeAnimator<PointF, PointF> createAnimator() {
        return new PointAnimator(this.keyframes);
    }
}
