/*
 * Gathers the Scene and VertexData pieces of a chart. Seven references (root, backdrop,
 * foreground, grid, axis, label, frame) are final and are set by the constructor together with
 * cursor. Header, footer, two TextMesh values, a LabelMesh, a list of LineSegment items, a
 * ChartConfig and an overlay Scene are attached afterwards through setters. Each field that is set
 * only through a setter reads as null until that setter runs. The getters return the stored
 * references directly, so the objects they reach are shared with whoever built this layout.
 */
package com.baidu.fb.portfolio.graphics.chart2;

import com.baidu.fb.opengl.model.shapes.LineSegment;
import com.baidu.fb.opengl.shapes.LabelMesh;
import com.baidu.fb.opengl.render.shapes.Scene;
import com.baidu.fb.opengl.shapes.TextMesh;
import com.baidu.fb.opengl.shapes.VertexData;

import java.util.List;

public final class ChartLayout {

    private final Scene root;
    private final VertexData backdrop;
    private final VertexData foreground;
    private final Scene grid;
    private final Scene axis;
    private final Scene label;
    private final Scene frame;
    /**
     * Not final, but no method here reassigns it, so it keeps the value given to the constructor.
     */
    private Scene cursor;
    private VertexData header;
    private VertexData footer;
    private TextMesh primaryTexture;
    private TextMesh secondaryTexture;
    /**
     * Starts as true, so a new layout reports itself visible until setVisible(false) is called.
     */
    private boolean visible = true;
    private LabelMesh mesh;
    /**
     * Holds the list reference passed to setItems, not a copy. Adding or removing LineSegment
     * entries through that list, or through getItems, changes what this layout holds.
     */
    private List<LineSegment> items;
    /**
     * Holds a ChartConfig; setLayout writes this field and getLayout reads it.
     */
    private ChartConfig layout;
    private Scene overlay;

    public ChartLayout(Scene root, VertexData backdrop, VertexData foreground, Scene grid, Scene axis, Scene label,
                       Scene frame, Scene cursor) {
        this.root = root;
        this.backdrop = backdrop;
        this.foreground = foreground;
        this.grid = grid;
        this.axis = axis;
        this.label = label;
        this.frame = frame;
        this.cursor = cursor;
    }

    public final void setHeader(final VertexData header) {
        this.header = header;
    }

    public final void setFooter(final VertexData footer) {
        this.footer = footer;
    }

    public final void setPrimaryTexture(final TextMesh primaryTexture) {
        this.primaryTexture = primaryTexture;
    }

    public final void setSecondaryTexture(final TextMesh secondaryTexture) {
        this.secondaryTexture = secondaryTexture;
    }

    public final void setVisible(final boolean visible) {
        this.visible = visible;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final LabelMesh getMesh() {
        return mesh;
    }

    public final void setMesh(final LabelMesh mesh) {
        this.mesh = mesh;
    }

    public final void setItems(final List<LineSegment> items) {
        this.items = items;
    }

    public final void setLayout(final ChartConfig layout) {
        this.layout = layout;
    }

    public final void setOverlay(final Scene overlay) {
        this.overlay = overlay;
    }

    public final TextMesh getPrimaryTexture() {
        return primaryTexture;
    }

    public final TextMesh getSecondaryTexture() {
        return secondaryTexture;
    }

    public final Scene getOverlay() {
        return overlay;
    }

    public final ChartConfig getLayout() {
        return layout;
    }

    public final Scene getRoot() {
        return root;
    }

    public final VertexData getBackdrop() {
        return backdrop;
    }

    public final VertexData getForeground() {
        return foreground;
    }

    public final Scene getGrid() {
        return grid;
    }

    public final Scene getAxis() {
        return axis;
    }

    public final Scene getLabel() {
        return label;
    }

    public final Scene getFrame() {
        return frame;
    }

    public final List<LineSegment> getItems() {
        return items;
    }

    public final VertexData getHeader() {
        return header;
    }

    public final VertexData getFooter() {
        return footer;
    }

    public final Scene getCursor() {
        return cursor;
    }
}
