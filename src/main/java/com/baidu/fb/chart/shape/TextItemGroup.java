package com.baidu.fb.chart.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A simple container for a group of TextItems.
 */
public final class TextItemGroup extends ChartElement {

    /**
     * The list of items in the group.
     */
    private ArrayList<TextItem> items;

    /**
     * Creates a group holding the given items.
     * Adds the passed in items by using the {@link Collections#addAll} method.
     *
     * @param items the items to add
     */
    public TextItemGroup(TextItem... items) {
        // Null entries are kept; draw and setMatrix skip them.
        super(null);
        this.items = new ArrayList<TextItem>();
        Collections.addAll(this.items, items);
    }

    /**
     * Creates an empty group.
     */
    public TextItemGroup() {
        super(null);
        this.items = new ArrayList<TextItem>();
    }

    /**
     * Adds a TextItem to the container.
     * @param item the item to add
     */
    public final void addItem(TextItem item) {
        if (item != null) {
            this.items.add(item);
        }
    }

    /**
     * Returns the list of TextItems.
     * @return the list of text items
     */
    public final List<TextItem> getItems() {
        return items;
    }

    @Override
    public final void draw(Canvas canvas) {
        for (TextItem ti : items) {
            if (ti != null) {
                ti.draw(canvas);
            }
        }
    }

    @Override
    public final void setMatrix(Matrix matrix) {
        // The same Matrix instance is shared by every item, so later edits to it move all of them.
        super.setMatrix(matrix);
        for (TextItem ti : items) {
            if (ti != null) {
                ti.setMatrix(matrix);
            }
        }
    }

}
