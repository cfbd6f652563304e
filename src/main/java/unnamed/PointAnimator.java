package unnamed;

import android.graphics.PointF;

import java.util.List;

/** The animator KeyframedPointValue builds over its PointF keyframes. */
public class PointAnimator extends KeyframeAnimator<PointF, PointF> {
    public PointAnimator(List<Keyframe<PointF>> keyframes) {
        super(keyframes);
    }
}
