package unnamed;

import androidx.annotation.Nullable;

/** Base presenter: holds the view between {@link #attachView} and {@link #detachView}. */
public class BasePresenterImpl<V> {
    @Nullable
    public V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }
}
