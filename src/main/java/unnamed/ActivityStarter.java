package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;

/** Resolves a ViewManager to the group whose children ViewHelpers.invokeOnChild picks from. */
public interface ActivityStarter {
    ViewGroup resolve(ViewManager manager);

    View getChildAt(ViewGroup parent, int index);
}
