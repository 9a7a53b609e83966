package com.baidu.fb.chart.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The <code>ShapeGroup</code> is configured with a number of {@link ChartElement} objects
 * which are rendered all the time indiscriminately. Note that there is
 * no layout management in place, elements are drawn with their
 * configured coordinates as parameters.
 */
public class ShapeGroup extends ChartElement {

    /**
     * The children of this ShapeGroup.
     */
    private List<ChartElement> children;

    /**
     * Constructs a ShapeGroup setting the passed in path elements as children. Defers to {@link Collections#addAll}.
     * 
     * @param elements the elements to add
     */
    public ShapeGroup(ChartElement... elements) {
        super(null);
        children = new ArrayList<ChartElement>();
        // Null elements are allowed; draw and setMatrix skip them.
        Collections.addAll(children, elements);
    }

    /**
     * Constructs a blank ShapeGroup without any children.
     */
    public ShapeGroup() {
        super(null);
        this.children = new ArrayList<ChartElement>();
    }

    /**
     * Constructs a blank ShapeGroup without any children; the argument is not used.
     *
     * @param ignored not used
     */
    public ShapeGroup(byte ignored) {
        super(null);
        this.children = new ArrayList<ChartElement>();
    }

    @Override
    public void draw(Canvas canvas) {
        // Children are drawn in insertion order, so later children draw on top.
        for (ChartElement p : children) {
            if (p != null) {
                p.draw(canvas);
            }
        }
    }

    /**
     * Adds a single ChartElement to the list of children.
     * 
     * @param child the {@link ChartElement} to add to the group
     */
    public final void addChild(ChartElement child) {
        // Null is accepted and skipped when drawing. Duplicates are allowed and drawn twice.
        this.children.add(child);
    }

    /**
     * Removes a ChartElement from the list of children.
     * 
     * @param child the {@link ChartElement} to remove
     */
    public final void removeChild(ChartElement child) {
        this.children.remove(child);
    }

    /**
     * Returns the children belonging to this group.
     * 
     * @return the children
     */
    public final List<ChartElement> getChildren() {
        return children;
    }

    /**
     * Removes all children.
     */
    public final void clearChildren() {
        children.clear();
    }

    @Override
    public final void setMatrix(Matrix matrix) {
        super.setMatrix(matrix);
        for (ChartElement shape : children) {
            if (shape != null) {
                // Every child shares this one Matrix instance, and the matrix reaches nested
                // groups too.
                shape.setMatrix(matrix);
            }
        }
    }
}
