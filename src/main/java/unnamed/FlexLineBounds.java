/*
 * Holds the size, padding, margins and weight total of one line of child views, plus a bounding
 * box that grows one child at a time. updateBounds widens minLeft, minTop, maxRight and maxBottom
 * to cover each child's outer edge, so the box means something only after at least one call.
 * Before the first call the minimums sit at Integer.MAX_VALUE and the maximums at
 * Integer.MIN_VALUE.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

//描述一行的尺寸，以及行内子视图的边界
public class FlexLineBounds {
    public int width;
    public int height;
    public float crossSize;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    public int marginLeft;
    public int marginTop;
    public int marginBottom;
    public int minLeft = Integer.MAX_VALUE;
    public int minTop = Integer.MAX_VALUE;
    public float weightSum;
    public List<Integer> items = new ArrayList<>();

    public float getWeightSum() {
        return weightSum;
    }

    /**
     * Returns crossSize, not the int height field.
     */
    public float getHeight() {
        return crossSize;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public int getWidth() {
        return width;
    }

    public int getMinLeft() {
        return minLeft;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    /**
     * Example: a width of 300 with paddingRight 16 gives 284.
     */
    public int getInnerWidth() {
        return width - paddingRight;
    }

    public int maxRight = Integer.MIN_VALUE;
    public int maxBottom = Integer.MIN_VALUE;

    //根据子视图位置、外边距及额外偏移扩展边界
    public void updateBounds(View child, int leftOffset, int topOffset, int rightOffset,
                      int bottomOffset) {
        FlexItem layoutParams = FlexItem.of(child.getLayoutParams());
        // Each edge adds the child's margin and the caller's extra offset; for example, left 40,
        // marginLeft 8 and leftOffset 4 give 28, which replaces minLeft only if it is smaller.
        minLeft = Math.min(minLeft,
                child.getLeft() - layoutParams.getMarginLeft() - leftOffset);
        minTop = Math.min(minTop, child.getTop() - layoutParams.getMarginTop() - topOffset);
        maxRight = Math.max(maxRight,
                child.getRight() + layoutParams.getMarginRight() + rightOffset);
        maxBottom = Math.max(maxBottom,
                child.getBottom() + layoutParams.getMarginBottom() + bottomOffset);
    }
}
