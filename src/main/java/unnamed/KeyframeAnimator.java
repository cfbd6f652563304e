package unnamed;

import java.util.List;

/** Built by a KeyframedValue over its keyframes; keeps the list it was built over. */
public abstract class KeyframeAnimator<K, A> {
    public final List<Keyframe<K>> keyframes;

    public KeyframeAnimator(List<Keyframe<K>> keyframes) {
        this.keyframes = keyframes;
    }
}
