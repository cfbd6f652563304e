package unnamed;

import java.util.List;

/** A value given by keyframes of K; builds animators over them. */
public abstract class KeyframedValue<K, A> {
    public final List<Keyframe<K>> keyframes;

    public KeyframedValue(List<Keyframe<K>> keyframes) {
        this.keyframes = keyframes;
    }

    public abstract KeyframeAnimator<K, A> createAnimator();
}
