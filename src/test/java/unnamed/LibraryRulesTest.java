package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.os.ParcelableCompatCreatorCallbacks;

import com.dalvarix.ticket.pwkyc.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ViewHelpers' arithmetic, CreatorFactory passing calls through, StringResourceItem showing its text on bind. */
@RunWith(RobolectricTestRunner.class)
public class LibraryRulesTest {

    @Test
    public void viewHelperArithmeticKeepsItsOrderAndWrapsAsInt() {
        assertEquals(200, ViewHelpers.hashMix("a", 3, 2));
        assertEquals(13f, ViewHelpers.scaleAndOffset(10f, 4f, 2f, 1f), 0f);
        // 3 * 0x40000000 wraps to 0xC0000000; rotated left by 4 its top bits come back at the bottom
        assertEquals(0xC, ViewHelpers.rotateLeftSum(0x40000000, 0x40000000, 0x40000000, 4));

        Cell source = new Cell(), target = new Cell();
        Cell.set(source, Integer.MAX_VALUE);
        assertEquals(Integer.MIN_VALUE, ViewHelpers.shiftValue(source, 1, target));
        assertEquals(Integer.MIN_VALUE, Cell.get(target));
        assertEquals(Integer.MAX_VALUE, Cell.get(source));
    }

    @Test
    @SuppressWarnings({"deprecation", "unchecked"})
    public void creatorPassesCallsThroughAndItemShowsItsString() {
        List<ClassLoader> loaders = new ArrayList<>();
        Parcelable.Creator<String> creator = CreatorFactory.createCreator(new ParcelableCompatCreatorCallbacks<String>() {
            @Override public String createFromParcel(Parcel in, ClassLoader loader) { loaders.add(loader); return in.readString(); }
            @Override public String[] newArray(int size) { return new String[size]; }
        });
        Parcel parcel = Parcel.obtain();
        parcel.writeString("x");
        parcel.writeString("y");
        parcel.setDataPosition(0);
        ClassLoader own = getClass().getClassLoader();
        assertEquals("x", creator.createFromParcel(parcel));
        assertEquals("y", ((Parcelable.ClassLoaderCreator<String>) creator).createFromParcel(parcel, own));
        assertEquals(Arrays.asList(null, own), loaders);
        assertEquals(3, creator.newArray(3).length);
        parcel.recycle();

        Context context = RuntimeEnvironment.getApplication();
        TextView view = new TextView(context);
        new StringResourceItem(context, R.string.app_name).bindView(view, new ItemViewHolder(view));
        assertEquals("火车票", view.getText().toString());
        assertEquals(Gravity.CENTER_VERTICAL, view.getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
    }
}
