/*
 * Adapts a ColorGridCombo to the JFace table viewer API, so content and label providers can fill
 * the combo's dropdown grid. Item operations are forwarded to the Grid returned by getTable().
 * Selection goes through the combo's select method with a single index, so at most the first
 * requested item becomes selected. Rows are wrapped in one reused GridViewerRow, and no cell
 * editor is created.
 */
package com.drametia.basic.ui.widget;

import org.eclipse.jface.viewers.AbstractTableViewer;
import org.eclipse.jface.viewers.ColumnViewerEditor;
import org.eclipse.jface.viewers.LabelProviderChangedEvent;
import org.eclipse.jface.viewers.ViewerRow;
import org.eclipse.nebula.jface.gridviewer.GridViewerRow;
import org.eclipse.nebula.jface.gridviewer.cellrenderer.DefaultCellRenderer;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Widget;

public class ColorGridComboViewer extends AbstractTableViewer {
    /**
     * The wrapped combo; each item operation reaches the grid through its getTable().
     */
    private ColorGridCombo tableCombo;
    /**
     * A single row wrapper that is re-pointed at whichever item is requested. A row obtained
     * earlier refers to the latest item after any further call.
     */
    private GridViewerRow cachedRow;


    public ColorGridComboViewer(Composite parent, DefaultCellRenderer render, int itemHegith) {
        // Default style used when the caller gives none.
        this(parent, render, itemHegith, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
    }

    public ColorGridComboViewer(Composite parent, DefaultCellRenderer render, int itemHegith, int style) {
        this(new ColorGridCombo(parent, render, itemHegith, style));
    }

    public ColorGridComboViewer(ColorGridCombo tableCombo) {
        super();
        this.tableCombo = tableCombo;
        // hookControl attaches the viewer's listeners to the combo control.
        this.hookControl(tableCombo);

    }

    @Override
    protected void doClear(int index) {
        this.tableCombo.getTable().clear(index, false);
    }

    @Override
    protected void doClearAll() {
        this.tableCombo.getTable().clearAll(false);
    }

    @Override
    protected void doDeselectAll() {
        this.tableCombo.getTable().deselectAll();
    }

    @Override
    protected Widget doGetColumn(int index) {
        return this.tableCombo.getTable().getColumn(index);
    }

    @Override
    protected Item doGetItem(int index) {
        return this.tableCombo.getTable().getItem(index);
    }

    @Override
    protected int doGetItemCount() {
        return this.tableCombo.getTable().getItemCount();
    }

    @Override
    protected Item[] doGetItems() {
        return this.tableCombo.getTable().getItems();
    }

    @Override
    protected Item[] doGetSelection() {
        return this.tableCombo.getTable().getSelection();
    }

    @Override
    protected int[] doGetSelectionIndices() {
        return this.tableCombo.getTable().getSelectionIndices();
    }

    @Override
    protected int doIndexOf(Item item) {
        // Items passed in must be GridItems; any other Item type fails the cast.
        return this.tableCombo.getTable().indexOf((GridItem) item);
    }

    @Override
    protected void doRemove(int[] indices) {
        this.tableCombo.getTable().remove(indices);
    }

    @Override
    protected void doRemove(int start, int end) {
        this.tableCombo.getTable().remove(start, end);
    }

    @Override
    protected void doRemoveAll() {
        this.tableCombo.getTable().removeAll();
    }

    @Override
    protected void doResetItem(Item item) {
        GridItem tableItem = (GridItem) item;
        // At least one column is reset, so a grid without columns still has its column-0 text and
        // image cleared.
        int columnCount = Math.max(1, this.tableCombo.getTable().getColumnCount());

        for (int i = 0; i < columnCount; ++i) {
            tableItem.setText(i, "");
            // An image is cleared only when one is present.
            if (tableItem.getImage(i) != null) {
                tableItem.setImage(i, null);
            }
        }

    }

    @Override
    protected void doSelect(int[] indices) {
        // Only the first index is used; for example, indices {3, 5} selects row 3 alone. A null or
        // empty array clears the selection by passing -1.
        this.tableCombo.select(indices != null && indices.length > 0 ? indices[0] : -1);
    }

    @Override
    protected void doSetItemCount(int count) {
        this.tableCombo.getTable().setItemCount(count);
    }

    @Override
    protected void doSetSelection(Item[] items) {
        if (items != null && items.length > 0) {
            // Translates the first item to its grid index; any further items are dropped.
            GridItem item = (GridItem) items[0];
            this.tableCombo.select(this.tableCombo.getTable().indexOf(item));
        } else {
            this.tableCombo.select(-1);
        }

    }

    @Override
    protected void doSetSelection(int[] indices) {
        this.tableCombo.select(indices != null && indices.length > 0 ? indices[0] : -1);
    }

    @Override
    protected void doShowItem(Item item) {
        this.tableCombo.getTable().showItem((GridItem) item);
    }

    @Override
    protected void doShowSelection() {
        this.tableCombo.getTable().showSelection();
    }

    @Override
    protected ViewerRow internalCreateNewRowPart(int style, int rowIndex) {
        GridItem item;
        if (rowIndex >= 0) {
            // A negative rowIndex appends the item at the end; otherwise the item is inserted at
            // that position.
            item = new GridItem(this.tableCombo.getTable(), style, rowIndex);
        } else {
            item = new GridItem(this.tableCombo.getTable(), style);
        }


        return getViewerRowFromItem(item);
    }

    @Override
    protected ColumnViewerEditor createViewerEditor() {
        // Returning null means the viewer has no cell editing support.
        return null;
    }

    @Override
    protected int doGetColumnCount() {
        return this.tableCombo.getTable().getColumnCount();
    }

    @Override
    protected Item getItemAt(Point point) {
        return this.tableCombo.getTable().getItem(point);
    }

    @Override
    protected ViewerRow getViewerRowFromItem(Widget item) {
        // The wrapper is created on first use and afterwards only re-targeted.
        if (this.cachedRow == null) {
            this.cachedRow = new GridViewerRow((GridItem) item);
        } else {
            this.cachedRow.setItem((GridItem) item);
        }
        return this.cachedRow;
    }

    public Control getControl() {
        return this.tableCombo;
    }

    public ColorGridCombo getTableCombo() {
        return this.tableCombo;
    }

    @Override
    protected void handleLabelProviderChanged(LabelProviderChangedEvent event) {
        super.handleLabelProviderChanged(event);
        // Re-applying the current selection runs the combo's select again for the same element
        // once the labels have been refreshed.
        this.setSelection(this.getSelection());
    }
}
