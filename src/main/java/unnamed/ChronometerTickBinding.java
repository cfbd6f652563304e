/*
 * Lets data binding layouts set android:onChronometerTick on a Chronometer by mapping that
 * attribute to the Chronometer's setOnChronometerTickListener setter; the class body itself is
 * empty.
 */
package unnamed;

import android.widget.Chronometer;

import androidx.annotation.RestrictTo;
import androidx.databinding.BindingMethod;
import androidx.databinding.BindingMethods;

@RestrictTo(RestrictTo.Scope.LIBRARY)
@BindingMethods({
        @BindingMethod(
                type = Chronometer.class,
                attribute = "android:onChronometerTick",
                method = "setOnChronometerTickListener"),
})
public class ChronometerTickBinding {
}
