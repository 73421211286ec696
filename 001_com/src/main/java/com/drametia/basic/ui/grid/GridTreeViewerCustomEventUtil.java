/*
 * Installs SWT and JFace listeners on a Nebula GridTreeViewer's grid to customise cell editing,
 * keyboard navigation, mouse-wheel movement and tree expansion. The edit support stores the most
 * recently targeted ViewerCell under the viewer's "currentCell" data key, and its activation
 * strategy compares each new event against that cell so that a second left click on the same cell
 * opens the editor. Typed characters are buffered in IMECacheManager and answered with a synthetic
 * Enter key event posted later, which then opens the editor; the editor-activation listener clears
 * that buffer after the editor closes. Callers install all six handlers at once or pick them
 * through GridEventType, while registTreeEventSupport belongs to neither path and must be called
 * on its own.
 */
package com.drametia.basic.ui.grid;

import com.drametia.basic.ui.grid.celleditor.IMECacheManager;
import com.drametia.basic.ui.theme.ThemeManager;
import com.drametia.basic.ui.treenode.TreeNode;

import java.util.EventObject;

import org.eclipse.jface.viewers.ColumnViewerEditor;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationEvent;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationListener;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationStrategy;
import org.eclipse.jface.viewers.ColumnViewerEditorDeactivationEvent;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.nebula.jface.gridviewer.GridTreeViewer;
import org.eclipse.nebula.jface.gridviewer.GridViewerEditor;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.events.TreeEvent;
import org.eclipse.swt.events.TreeListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class GridTreeViewerCustomEventUtil {

    /**
     * Key for the viewer data slot that holds the last targeted ViewerCell; the activation
     * strategy reads and writes it, and the tree listener resets it to null on expand and
     * collapse.
     */
    public static final String CURRENT_CELL = "currentCell";

    /**
     * Each constant forwards to the static installer of the same purpose, so a caller can install
     * a subset; no constant installs the tree listener.
     */
    public static enum GridEventType {
        MOUSE_WHEEL {
            @Override
            public void addGridListenner(GridTreeViewer gridTreeViewer) {
                GridTreeViewerCustomEventUtil.mouseWheelEventHandle(gridTreeViewer);
            }
        },
        EDIT {
            @Override
            public void addGridListenner(GridTreeViewer gridTreeViewer) {
                GridTreeViewerCustomEventUtil.registEditEventSupport(gridTreeViewer);
            }
        },
        KEY_PRESS {
            @Override
            public void addGridListenner(GridTreeViewer gridTreeViewer) {
                GridTreeViewerCustomEventUtil.addKeyPressEvent(gridTreeViewer);
            }
        },
        TRAVERSE {
            @Override
            public void addGridListenner(GridTreeViewer gridTreeViewer) {
                GridTreeViewerCustomEventUtil.addTraverseEvent(gridTreeViewer);
            }
        },
        FOCUS {
            @Override
            public void addGridListenner(GridTreeViewer gridTreeViewer) {
                GridTreeViewerCustomEventUtil.addFousListener(gridTreeViewer);
            }
        },
        EDITOR_ACTIVATION {
            @Override
            public void addGridListenner(GridTreeViewer gridTreeViewer) {
                GridTreeViewerCustomEventUtil.addEditorActivationListener(gridTreeViewer);
            }
        };

        public abstract void addGridListenner(GridTreeViewer gridTreeViewer);

    }

    /**
     * registEditEventSupport runs before addEditorActivationListener so that the activation
     * listener attaches to the editor that GridViewerEditor.create installs.
     */
    public static void gridTreeViewerEventRegist(GridTreeViewer gridTreeViewer) {
        mouseWheelEventHandle(gridTreeViewer);
        registEditEventSupport(gridTreeViewer);
        addKeyPressEvent(gridTreeViewer);
        addTraverseEvent(gridTreeViewer);
        addFousListener(gridTreeViewer);
        addEditorActivationListener(gridTreeViewer);
    }

    public static void addEditorActivationListener(GridTreeViewer gridTreeViewer) {
        // The listener is added to whatever editor the viewer holds at call time, so this needs
        // the edit support to be installed first.
        gridTreeViewer.getColumnViewerEditor().addEditorActivationListener(new ColumnViewerEditorActivationListener() {

            @Override
            public void beforeEditorDeactivated(ColumnViewerEditorDeactivationEvent event) {
            }

            @Override
            public void beforeEditorActivated(ColumnViewerEditorActivationEvent event) {
            }

            @Override
            public void afterEditorDeactivated(ColumnViewerEditorDeactivationEvent event) {
                // Dropping the buffered characters once an editor closes means the next typed key
                // starts a new buffer instead of appending to the old text.
                IMECacheManager.clearCache();
            }

            @Override
            public void afterEditorActivated(ColumnViewerEditorActivationEvent event) {
            }
        });

    }

    /**
     * A null array does nothing and null entries are skipped; installers run in array order, so
     * EDIT should come before EDITOR_ACTIVATION, and a repeated constant installs its listener
     * again.
     */
    public static void gridTreeViewerEventRegist(GridTreeViewer gridTreeViewer, GridEventType... eventTypes) {
        if (eventTypes == null) {
            return;
        }
        for (GridEventType gridEventType : eventTypes) {
            if (gridEventType != null) {
                gridEventType.addGridListenner(gridTreeViewer);
            }
        }
    }

    public static void registEditEventSupport(final GridTreeViewer gridTreeViewer) {
        final Grid grid = gridTreeViewer.getGrid();

        grid.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseUp(MouseEvent e) {
                // Records the cell under the pointer on every mouse-up, so the strategy below can
                // tell whether a later click hits the same cell.
                Point p = new Point(e.x, e.y);
                gridTreeViewer.setData(CURRENT_CELL, gridTreeViewer.getCell(p));
            }

        });

        // Decides which events open a cell editor; returning false leaves the event to normal
        // selection handling.
        ColumnViewerEditorActivationStrategy actSupport = new ColumnViewerEditorActivationStrategy(gridTreeViewer) {

            @Override
            protected boolean isEditorActivationEvent(ColumnViewerEditorActivationEvent event) {
                EventObject sourceEvent = event.sourceEvent;
                if (sourceEvent instanceof MouseEvent) {
                    MouseEvent mEvent = (MouseEvent) sourceEvent;
                    // Clicks with Ctrl or Shift held never open an editor and also leave the
                    // stored cell unchanged.
                    if (((mEvent.stateMask & SWT.CONTROL) == SWT.CONTROL) || ((mEvent.stateMask & SWT.SHIFT) == SWT.SHIFT)) {
                        return false;
                    }
                }
                ViewerCell target = (ViewerCell) event.getSource();
                boolean isFocus = false;
                // A first left click on cell A finds another cell stored, stores A and does not
                // edit; a later left click on A finds A stored, sets isFocus and opens the editor.
                if (target != null && target.equals(gridTreeViewer.getData(CURRENT_CELL))) {
                    isFocus = true;
                } else {
                    gridTreeViewer.setData(CURRENT_CELL, target);
                }

                // The cast to MouseEvent is reached only when the event type is
                // MOUSE_CLICK_SELECTION, because && stops at a false left side.
                boolean isLeftMouseSelect = (event.eventType == ColumnViewerEditorActivationEvent.MOUSE_CLICK_SELECTION) && (((MouseEvent) event.sourceEvent).button == 1);
                if (event.eventType == ColumnViewerEditorActivationEvent.KEY_PRESSED) {
                    // typed character: cache it and open the editor with a synthetic CR
                    if (isEffectiveKeyPress(event.character) && ((event.stateMask & SWT.CONTROL) != SWT.CONTROL)) {
                        // Characters that share one event time are treated as one burst and
                        // appended, so only the first character of a burst posts an Enter event.
                        if (IMECacheManager.lastEventTime == event.time) {
                            // Same event
                            IMECacheManager.input = IMECacheManager.input + event.character;
                        } else {
                            // distinguish the event
                            final Event tranEvent = new Event();
                            // The synthetic event is an Enter key-down that keeps the original
                            // modifiers, so the strategy later sees KEY_PRESSED with character CR
                            // and returns true.
                            tranEvent.type = SWT.KeyDown;
                            tranEvent.character = SWT.CR;
                            tranEvent.keyCode = SWT.CR;
                            tranEvent.stateMask = event.stateMask;

                            // set cache
                            IMECacheManager.lastEventTime = event.time;
                            IMECacheManager.input = event.character + "";
                            tranEvent.time = event.time + 1;

                            // Posting through asyncExec delivers the Enter after the current key
                            // event has been handled, so this call can return false now and the
                            // editor opens on the later event.
                            Display.getDefault().asyncExec(new Runnable() {

                                @Override
                                public void run() {
                                    grid.notifyListeners(SWT.KeyDown, tranEvent);
                                }
                            });

                        }
                        // Every accepted typed character returns false here, whether it started a
                        // burst or was appended to one.
                        return false;
                    }
                }

                // The editor opens on a double click, an Enter key, a programmatic request, or a
                // left click on the already stored cell; since && binds tighter than ||, isFocus
                // && isLeftMouseSelect is one alternative.
                if (event.eventType == ColumnViewerEditorActivationEvent.MOUSE_DOUBLE_CLICK_SELECTION || (event.eventType == ColumnViewerEditorActivationEvent.KEY_PRESSED && event.character == SWT.CR) || event.eventType == ColumnViewerEditorActivationEvent.PROGRAMMATIC || isFocus && isLeftMouseSelect) {
                    return true;
                } else {
                    return false;
                }

            }

        };

        // Tab moves the editor across columns and wraps to neighbouring rows, keyboard activation
        // lets the Enter events above open editors, and a double click does not close an open
        // editor.
        GridViewerEditor.create(gridTreeViewer, actSupport, ColumnViewerEditor.TABBING_HORIZONTAL | ColumnViewerEditor.TABBING_MOVE_TO_ROW_NEIGHBOR | ColumnViewerEditor.TABBING_VERTICAL
                | ColumnViewerEditor.KEYBOARD_ACTIVATION | ColumnViewerEditor.KEEP_EDITOR_ON_DOUBLE_CLICK);
    }

    /**
     * Returns true for codes 97 to 122, 65 to 90, 48 to 57, the single codes 32, 37, 40, 41, 45,
     * 46, 91, 93, 123 and 125, and every code of 128 or above; control codes such as SWT.CR fall
     * outside, so the synthetic Enter is never buffered.
     */
    static boolean isEffectiveKeyPress(char input) {
        if (input >= 97 && input <= 122 || input >= 65 && input <= 90 || input >= 48 && input <= 57 || input == 32 || input == 37 || input == 40 || input == 41 || input == 91 || input == 93 || input == 123 || input == 125 || input == 45 || input == 46 || input >= 128) {
            return true;
        } else {
            return false;
        }
    }

    public static void mouseWheelEventHandle(final GridTreeViewer gridTreeViewer) {
        final Grid table = gridTreeViewer.getGrid();
        table.addListener(SWT.MouseWheel, new Listener() {
            @Override
            public void handleEvent(Event event) {
                int selectionIndex = table.getSelectionIndex();
                // With no selected row the wheel event is left alone and the grid scrolls
                // normally.
                if (selectionIndex == -1) {
                    return;
                }
                // Otherwise normal scrolling is cancelled, any open editor is closed, and the
                // wheel is turned into arrow-key presses that move the selection.
                event.doit = false;
                gridTreeViewer.cancelEditing();

                Event newEvent = new Event();
                newEvent.type = SWT.KeyDown;
                // A positive count means the wheel turned up and maps to ARROW_UP; zero or
                // negative maps to ARROW_DOWN.
                if (event.count > 0) {
                    newEvent.keyCode = SWT.ARROW_UP;
                } else {
                    newEvent.keyCode = SWT.ARROW_DOWN;
                }
                int cnt = ThemeManager.getGridUIProvider().getScrollCount(event);
                // A provider result of 0 still moves one row; a result of 3 sends the same
                // ARROW_UP or ARROW_DOWN event three times.
                cnt = cnt == 0 ? 1 : cnt;
                for (int i = 0; i < cnt; i++) {
                    table.notifyListeners(SWT.KeyDown, newEvent);
                }

            }
        });
    }

    public static void addKeyPressEvent(final GridTreeViewer viewer) {
        viewer.getGrid().addKeyListener(new KeyListener() {

            @Override
            public void keyReleased(KeyEvent e) {
                // Releasing the space key on a check column whose checkbox can be toggled flips
                // that cell's check state and fires the check event for it.
                if (e.keyCode == ' ') {
                    Point currentPoint = viewer.getGrid().getFocusCell();
                    if (currentPoint == null) {
                        return;
                    }
                    // The focus column index is range-checked before getColumn, so a focus cell
                    // outside the columns does nothing.
                    if (currentPoint.x >= 0 && currentPoint.x < viewer.getGrid().getColumnCount()) {
                        GridColumn column = viewer.getGrid().getColumn(currentPoint.x);
                        if ((column.getStyle() & SWT.CHECK) == SWT.CHECK) {
                            if (column.getCheckable()) {
                                GridItem item = viewer.getGrid().getFocusItem();
                                item.setChecked(currentPoint.x, !item.getChecked(currentPoint.x));
                                item.fireCheckEvent(currentPoint.x);
                            }
                        }
                    }
                }
            }

            @Override
            public void keyPressed(KeyEvent e) {
                // The stateMask is compared exactly, so Shift+Tab and plain Tab act only with no
                // other modifier held; each closes the editor and moves focus one cell left or
                // right through a synthetic arrow key.
                if (e.stateMask == SWT.SHIFT && e.keyCode == SWT.TAB) {
                    viewer.cancelEditing();
                    Event newEvent = new Event();
                    newEvent.type = SWT.KeyDown;
                    newEvent.item = viewer.getGrid().getFocusItem();
                    newEvent.keyCode = SWT.ARROW_LEFT;
                    viewer.getGrid().notifyListeners(SWT.KeyDown, newEvent);
                } else if (e.stateMask == 0 && e.keyCode == SWT.TAB) {
                    viewer.cancelEditing();
                    Event newEvent = new Event();
                    newEvent.type = SWT.KeyDown;
                    newEvent.item = viewer.getGrid().getFocusItem();
                    newEvent.keyCode = SWT.ARROW_RIGHT;
                    viewer.getGrid().notifyListeners(SWT.KeyDown, newEvent);
                } else if (e.stateMask == SWT.CTRL && e.keyCode == SWT.HOME) {
                    viewer.cancelEditing();
                    viewer.getGrid().deselectAll();
                    Point firstCell = GridUtil.getFirstVisbleCell(viewer.getGrid());
                    if (firstCell != null) {
                        GridItem firstItem = viewer.getGrid().getItem(firstCell.y);
                        GridColumn firstColumn = viewer.getGrid().getColumn(firstCell.x);
                        viewer.getGrid().setFocusItem(firstItem);
                        viewer.getGrid().setFocusColumn(firstColumn);
                        viewer.getGrid().selectCell(firstCell);
                        viewer.getGrid().showItem(firstItem);
                        viewer.getGrid().showColumn(firstColumn);
                    }
                } else if (e.stateMask == SWT.CTRL && e.keyCode == SWT.END) {
                    viewer.cancelEditing();
                    viewer.getGrid().deselectAll();
                    Point lastCell = GridUtil.getLasetVisbleCell(viewer.getGrid());
                    if (lastCell != null) {
                        GridItem lastItem = viewer.getGrid().getItem(lastCell.y);
                        GridColumn lastColumn = viewer.getGrid().getColumn(lastCell.x);
                        viewer.getGrid().setFocusItem(lastItem);
                        viewer.getGrid().setFocusColumn(lastColumn);
                        viewer.getGrid().selectCell(lastCell);
                        viewer.getGrid().showItem(lastItem);
                        viewer.getGrid().showColumn(lastColumn);
                    }
                }
            }
        });
    }

    public static void addTraverseEvent(final GridTreeViewer viewer) {
        viewer.getGrid().addTraverseListener(new TraverseListener() {

            @Override
            public void keyTraversed(TraverseEvent e) {
                // Cancelling Tab traversal keeps focus inside the grid, so the key handler above
                // can turn Tab into a cell move.
                if (e.detail == SWT.TRAVERSE_TAB_NEXT || e.detail == SWT.TRAVERSE_TAB_PREVIOUS) {
                    e.doit = false;
                }
            }
        });
    }

    public static void addFousListener(final GridTreeViewer viewer) {
        viewer.getGrid().addFocusListener(new FocusListener() {

            @Override
            public void focusLost(FocusEvent e) {
            }

            @Override
            public void focusGained(FocusEvent e) {
                // When the grid regains focus, the focus cell is selected again if it is not
                // selected already, so the focused cell is shown as selected.
                Point focusPoint = viewer.getGrid().getFocusCell();
                if (focusPoint != null && !viewer.getGrid().isCellSelected(focusPoint)) {
                    viewer.getGrid().selectCell(focusPoint);
                }
            }
        });
    }

    /**
     * On expand or collapse the selection and stored cell are cleared, the theme's grid UI
     * provider is told the new expansion state of the row's data, and the toggled row's cell in
     * the first visible tree column is selected.
     */
    public static void registTreeEventSupport(final GridTreeViewer gridTreeViewer) {
        gridTreeViewer.getGrid().addTreeListener(new TreeListener() {

            @Override
            public void treeCollapsed(TreeEvent e) {
                Grid grid = gridTreeViewer.getGrid();
                grid.deselectAll();
                gridTreeViewer.setData("currentCell", null);

                GridItem gridItem = (GridItem) e.item;
                int index = gridTreeViewer.getGrid().indexOf(gridItem);
                if (gridItem.hasChildren()) {
                    // Deselects the rows just after the collapsed item, as many as its direct
                    // children; an item at index 4 with 3 children deselects rows 5 to 7.
                    gridTreeViewer.getGrid().deselect(index + 1, index + gridItem.getItemCount());
                }
                // Row data wrapped in a TreeNode is unwrapped, so the provider receives the node's
                // own data object.
                Object data = gridItem.getData();
                if (data instanceof TreeNode) {
                    TreeNode node = (TreeNode) data;
                    data = node.getData();
                }
                ThemeManager.getGridUIProvider().doSetGridItemExpand(data, false);
                selectExpandItem(grid, gridItem, e);

            }

            @Override
            public void treeExpanded(TreeEvent e) {
                Grid grid = gridTreeViewer.getGrid();
                grid.deselectAll();
                gridTreeViewer.setData(CURRENT_CELL, null);

                GridItem gridItem = (GridItem) e.item;
                Object data = gridItem.getData();
                if (data instanceof TreeNode) {
                    TreeNode node = (TreeNode) data;
                    data = node.getData();
                }
                ThemeManager.getGridUIProvider().doSetGridItemExpand(data, true);
                selectExpandItem(grid, gridItem, e);

            }

            private void selectExpandItem(Grid grid, GridItem gridItem, TreeEvent e) {
                // set focus and selection on the first visible tree column
                for (GridColumn gridColumn : grid.getColumns()) {
                    // Only the first column that is both a tree column and visible is used; if
                    // none qualifies, the item stays unfocused and nothing is selected.
                    if (gridColumn.isTree() && gridColumn.isVisible()) {
                        grid.setFocusItem(gridItem);
                        grid.setFocusColumn(gridColumn);
                        // A cell Point holds the column index as x and the row index as y.
                        grid.selectCell(new Point(grid.indexOf(gridColumn), grid.indexOf(gridItem)));
                        break;
                    }
                }
            }
        });
    }

}
