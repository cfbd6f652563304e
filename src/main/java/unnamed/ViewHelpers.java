/*
 * Static helpers that each do one small step: set FrameLayout params on a view, build strings, put
 * new lists into maps, pass one element to a Kotlin function, or run a call between Tracer begin
 * and end markers. They share no state, and their Intrinsics null checks throw on null with the
 * given name in the message.
 */
package unnamed;

import android.graphics.Canvas;
import android.util.Log;
import android.view.View;
import android.view.ViewManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.baidubce.auth.NTLMEngineImpl;
import com.umeng.commonsdk.debug.UMLogUtils;

import kotlin.TuplesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ViewHelpers {

    /**
     * The init function gets the new params before they are set on the view, so its changes take
     * effect; a null view or init throws before any params are built.
     */
    public static void setLayoutSize(View view, String viewName, Function1 init, String initName, int width, int height) {
        Intrinsics.checkNotNull(view, viewName);
        Intrinsics.checkNotNull(init, initName);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        init.invoke(params);
        view.setLayoutParams(params);
    }


    /**
     * Sets width, height and gravity only, and no init callback runs, unlike setLayoutSizeGravity.
     */
    public static void setLayoutMargin(View view, String viewName, int width, int height, int gravity) {
        Intrinsics.checkNotNull(view, viewName);
        view.setLayoutParams(new FrameLayout.LayoutParams(width, height, gravity));
    }

    /**
     * Same order as setLayoutSize, except that gravity is already in the params when init runs and
     * can be changed by it.
     */
    public static void setLayoutSizeGravity(View view, String viewName, Function1 init, String initName, int width, int height, int gravity) {
        Intrinsics.checkNotNull(view, viewName);
        Intrinsics.checkNotNull(init, initName);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, gravity);
        init.invoke(params);
        view.setLayoutParams(params);
    }

    public static void setFixedSize(View view, String viewName, int width, int height) {
        Intrinsics.checkNotNull(view, viewName);
        view.setLayoutParams(new FrameLayout.LayoutParams(width, height));
    }

    /**
     * String concatenation renders a null text as "null", so (null, 5) gives "null5".
     */
    public static String concatLong(String text, long value) {
        return text + value;
    }

    public static String concatInt(String text, int value) {
        return text + value;
    }

    /**
     * Replaces any list already stored under key; the returned list is the new empty one, not the
     * previous value.
     */
    public static ArrayList putNewArrayListInLinkedMap(LinkedHashMap map, Object key) {
        ArrayList list = new ArrayList();
        map.put(key, list);
        return list;
    }

    /**
     * Both arguments must be non-null; the result is the sequence length alone, for example 3 for
     * "abc".
     */
    public static int requireLength(CharSequence sequence, String sequenceName, Function1 function, String functionName) {
        Intrinsics.checkNotNullParameter(sequence, sequenceName);
        Intrinsics.checkNotNullParameter(function, functionName);
        return sequence.length();
    }

    public static String joinWithInt(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concatPair(String first, String second) {
        return first + second;
    }

    public static ArrayList putNewArrayList(Map map, Object key) {
        ArrayList list = new ArrayList();
        map.put(key, list);
        return list;
    }

    /**
     * Changes the caller's builder and returns its whole content, so earlier text is kept: a
     * builder holding "x" with 7 and ':' returns "x7:".
     */
    public static String appendIntChar(StringBuilder builder, int value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * The manager is first resolved through the starter, the child at index is taken from that
     * result, and the function's return value for that child is passed back.
     */
    public static Object invokeOnChild(ActivityStarter starter, ViewManager manager, int index, Function1 function) {
        return function.invoke(starter.getChildAt(starter.resolve(manager), index));
    }

    /**
     * If report throws, endSection is not reached.
     */
    public static void logError(int startMarker, ErrorSink sink, Throwable error, int endMarker) {
        Tracer.beginSection(startMarker);
        Errors.report(sink, error);
        Tracer.endSection(endMarker);
    }

    /**
     * Reads source, adds delta with int wraparound, stores the sum in target and returns whatever
     * Cell.set returns.
     */
    public static int shiftValue(Cell source, int delta, Cell target) {
        return Cell.set(target, Cell.get(source) + delta);
    }

    /**
     * Maps value relative to origin: value 5, origin 1, scale 2 and offset 3 give (5 - 1) * 2 + 3
     * = 11.
     */
    public static float scaleAndOffset(float value, float origin, float scale, float offset) {
        return (value - origin) * scale + offset;
    }

    /**
     * restoreToCount runs between the markers; if it throws, endSection is skipped.
     */
    public static void restoreCanvas(int startMarker, Canvas canvas, int saveCount, int endMarker) {
        Tracer.beginSection(startMarker);
        canvas.restoreToCount(saveCount);
        Tracer.endSection(endMarker);
    }

    public static StringBuilder concatBuilder3(String first, String second, String third) {
        return (new StringBuilder()).append(first).append(second).append(third);
    }

    /**
     * The char is boxed to Character before the call; an index outside the sequence throws before
     * the function runs.
     */
    public static Object invokeCharAt(CharSequence sequence, int index, Function1 function) {
        return function.invoke(sequence.charAt(index));
    }

    /**
     * The sum of the three ints wraps on overflow before it is passed, with shift, to
     * NTLMEngineImpl.rotintlft.
     */
    public static int rotateLeftSum(int first, int second, int third, int shift) {
        return NTLMEngineImpl.rotintlft(first + second + third, shift);
    }

    /**
     * Adds a Kotlin Pair, key first and the boxed value second, to the end of the list.
     */
    public static void addDoubleEntry(double value, String key, ArrayList list) {
        list.add(TuplesKt.to(key, Double.valueOf(value)));
    }

    public static StringBuilder concatBuilder(String first, String second) {
        return (new StringBuilder()).append(first).append(second);
    }

    /**
     * Int arithmetic wraps, so a large hashCode plus offset, times factor, can come out negative;
     * a null text throws.
     */
    public static int hashMix(String text, int offset, int factor) {
        return (text.hashCode() + offset) * factor;
    }

    /**
     * The element is boxed to Long; an out-of-range index throws ArrayIndexOutOfBoundsException
     * before the function is called.
     */
    public static Object invokeLongArrayElement(long[] array, int index, Function1 function) {
        return function.invoke(Long.valueOf(array[index]));
    }

    /**
     * Logs at verbose level under tag, with the fragment's string form placed right after the
     * message and no separator.
     */
    public static void logFragment(String message, Fragment fragment, String tag) {
        Log.v(tag, message + fragment);
    }

    public static StringBuilder concatIntBuilder(String prefix, int value, String suffix) {
        return (new StringBuilder()).append(prefix).append(value).append(suffix);
    }

    public static int wrapIntValue(Integer box, int delta) {
        // Int addition wraps on overflow.
        return box.intValue() + delta;
    }

    public static String appendIntString(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String concatObject(String text, Object value) {
        return text + value;
    }

    public static String appendPair(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    /**
     * Both null checks run before iterator() is called, so a null function throws even for an
     * empty source.
     */
    public static Iterator iteratorChecked(IteratorSource source, String sourceName, Function1 function, String functionName) {
        Intrinsics.checkNotNullParameter(source, sourceName);
        Intrinsics.checkNotNullParameter(function, functionName);
        return source.iterator();
    }

    public static Iterator iterableChecked(Iterable iterable, String iterableName, Function1 function, String functionName) {
        Intrinsics.checkNotNullParameter(iterable, iterableName);
        Intrinsics.checkNotNullParameter(function, functionName);
        return iterable.iterator();
    }

    public static Object invokeShortArrayElement(short[] array, int index, Function1 function) {
        return function.invoke(Short.valueOf(array[index]));
    }

    public static Object invokeByteArrayElement(byte[] array, int index, Function1 function) {
        return function.invoke(Byte.valueOf(array[index]));
    }

    public static StringBuilder newBuilder(String text) {
        return (new StringBuilder()).append(text);
    }

    public static Object invokeIntArrayElement(int[] array, int index, Function1 function) {
        return function.invoke(Integer.valueOf(array[index]));
    }

    /**
     * The builder is changed in place; a builder already holding "msg" returns "msg " followed by
     * the view details.
     */
    public static String appendRecyclerTag(RecyclerView recyclerView, StringBuilder builder) {
        // Appends what RecyclerView's package-private exceptionLabel() returns, then returns the whole builder content.
        builder.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return builder.toString();
    }

    public static String concatTriple(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * Appends whatever UMLogUtils.makeUrl returns for url, then returns the builder's full
     * content, including any text it held before the call.
     */
    public static String appendUrl(String url, StringBuilder builder) {
        builder.append(UMLogUtils.makeUrl(url));
        return builder.toString();
    }
}
