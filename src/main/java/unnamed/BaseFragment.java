/*
 * Fragment template: the view is inflated from the subclass's layout, and once it exists the three
 * hooks run in order, so initViews can already look views up. findViewById goes through getView
 * and returns null before the view is created or after it is destroyed.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: inflates {@link #getLayoutId()}, then runs {@link #initViews()},
 * {@link #onViewCreated()} and {@link #initData()}.
 */
public abstract class BaseFragment extends Fragment {

    public abstract int getLayoutId();

    public void initViews() {
    }

    public void onViewCreated() {
    }

    public void initData() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here would add it twice.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        onViewCreated();
        initData();
    }

    @Nullable
    public View findViewById(int id) {
        View root = getView();
        return root == null ? null : root.findViewById(id);
    }

    public void clearViewCache() {
    }
}
