/*
 * Shows a floating tooltip shell beside a grid when several rows are row-selected. The constructor
 * clears the grid's own tooltip text and registers one shared listener for six event types. A
 * Selection event sets the actived flag, and the next MouseUp then calls showTip; any KeyUp also
 * calls it. showTip builds a Shell that holds a ToolTipBody, lets the subclass fill it through
 * createTipArea, and places it near the last selected cell. Mouse down, wheel and deactivation
 * dispose the tip.
 */
package com.drametia.basic.ui.grid.tooltip;

import com.drametia.basic.ui.theme.ThemeManager;

import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * Grid表格的浮动提示控件
 * 
 */
public abstract class GridToolTip {
	protected String title;
	protected Grid grid;
	protected ToolTipBody body;
	/**
	 * Set by a Selection event and cleared whenever a tip is built; MouseUp shows a tip only while
	 * it is set.
	 */
	private boolean actived = false;

	/**
	 * 返回tooltip的主体区域，包括标题工具栏和外框
	 * 
	 * @return
	 */
	public ToolTipBody getBody() {
		return body;
	}

	/**
	 * 需要实现该方法创建实际显示内容对象
	 * 
	 * @param parent
	 */
	public abstract void createTipArea(Composite parent);

	/**
	 * 为Grid对象注册提示所需的事件监听
	 * 
	 * @param title
	 * @param grid
	 */
	public GridToolTip(String title, Grid grid) {
		super();
		this.grid = grid;
		this.title = title;
		grid.setToolTipText("");
		addGridListner(grid);
	}

	/**
	 * Subclasses that override this must still register gridListener, or no tip will ever appear.
	 */
	protected void addGridListner(final Grid grid) {
		grid.addListener(SWT.MouseUp, gridListener);
		grid.addListener(SWT.MouseDown, gridListener);
		grid.addListener(SWT.Deactivate, gridListener);
		grid.addListener(SWT.MouseWheel, gridListener);
		grid.addListener(SWT.KeyUp, gridListener);
		grid.addListener(SWT.Selection, gridListener);

	}

	protected Listener gridListener = new Listener() {
		// The one open tip shell, or null; building a new tip disposes the previous one first.
		private Shell tip;

		@Override
		public void handleEvent(Event event) {
			switch (event.type) {
			case SWT.KeyUp:
			case SWT.Dispose: {
				// 上移、下移、左移、右移 4种箭头按下的时候就不显示了
				if (event.keyCode == SWT.ARROW_UP || event.keyCode == SWT.ARROW_DOWN || event.keyCode == SWT.ARROW_LEFT || event.keyCode == SWT.ARROW_RIGHT) {
					if (tip == null) {
						break;
					} else {
						tip.dispose();
						tip = null;
					}

				}
				if (event.stateMask == SWT.CTRL && event.keyCode == 97) {
				}
				showTip(event);
				break;
			}
			case SWT.MouseDown: {
				if (tip == null)
					break;
				tip.dispose();
				tip = null;
				break;
			}
			case SWT.MouseUp: {
				if (actived) {
					showTip(event);
				}
				break;
			}
			case SWT.Selection: {
				actived = true;

				break;
			}
			case SWT.Deactivate:
			case SWT.MouseWheel: {
				if (tip != null)
					tip.dispose();
				break;
			}
			default:
				break;
			}
		}

		private void showTip(Event event) {
			// The theme's grid UI provider can switch tips off entirely.
			if (!ThemeManager.getGridUIProvider().showToolTip()) {
				return;
			}
			if (tip != null) {
				tip.dispose();
			}
			GridItem[] items = grid.getSelection();
			boolean isRowSelect = false;
			// Only in row multi-selection mode does the cell under the pointer decide isRowSelect;
			// otherwise it stays false and no tip is shown.
			if (grid.isRowMutliSelection()) {
				Point point = new Point(event.x, event.y);
				Point cell = grid.getCell(point);
				if (cell != null)
					isRowSelect = grid.isRowSelect(cell);
			}

			// A tip needs more than one selected item and a row selection at the pointer.
			if (items != null && items.length > 1 && isRowSelect) {
				createToolTip();
				setTooltipPos(event, items);
			}
		}

		private void setTooltipPos(Event event, GridItem[] items) {
			Point[] selectPoints = grid.getCellSelection();
			// The anchor is the bottom-most, then right-most selected cell; its column gives the
			// bounds within the last selected item.
			Point endPoint = getLastSelection(selectPoints);
			Rectangle rectItem = items[items.length - 1].getBounds(endPoint.x);
			int x = 0;
			int y = 0;
			Rectangle rectTip = tip.getBounds();
			Rectangle rectDisplay = Display.getCurrent().getBounds();

			// For a visible cell, the tip sits at the cell's bottom-right corner in display
			// coordinates and is pulled back to end at the screen edge; e.g. with screen width
			// 1920, a tip 300 wide and the cell's right edge at 1800, x = 1620.
			if (rectItem.x > 0 && rectItem.y > 0) {

				Point pt = grid.toDisplay(rectItem.x, rectItem.y);
				x = pt.x + rectItem.width;
				y = pt.y + rectItem.height;
				if (pt.x + rectItem.width + rectTip.width > rectDisplay.width) {
					x = rectDisplay.width - rectTip.width;
				}
				if (pt.y + rectItem.height + rectTip.height > rectDisplay.height) {
					y = rectDisplay.height - rectTip.height;
				}
			} else {
				// Otherwise the focus cell's x and y are passed to toDisplay, the event's x is
				// added, and the same edge clamping follows.
				Point pt = grid.toDisplay(grid.getFocusCell().x, grid.getFocusCell().y);
				x = pt.x + event.x;
				y = pt.y;
				if (x + rectItem.width + rectTip.width > rectDisplay.width) {
					x = rectDisplay.width - rectTip.width;
				}
				if (y + rectItem.height + rectTip.height > rectDisplay.height) {
					y = rectDisplay.height - rectTip.height;
				}
			}
			tip.setBounds(x, y, rectTip.width, rectTip.height);
			tip.setVisible(true);
		}

		private void createToolTip() {

			actived = false;
			// The tool shell is owned by the grid's shell and takes no focus, so keyboard input
			// stays with the grid.
			tip = new Shell(grid.getShell(), SWT.NO_FOCUS | SWT.TOOL);
			tip.setLayout(new FillLayout(SWT.VERTICAL));
			body = new ToolTipBody(tip, grid, 0, title);
			createTipArea(body.getContanier());
			// Packing after createTipArea sizes the shell to its content, and setTooltipPos reads
			// that size.
			body.pack();
			tip.pack();
		}

		/**
		 * 获取Grid中选中项的数组中，选中且最下经且最右边的点。数组的每一个点的x定义为列，y定义为行
		 * 
		 * @param points
		 * @return
		 */
		public Point getLastSelection(Point[] points) {
			// Starts from (0,0), so an empty array yields (0,0); e.g. (2,3), (5,3), (1,1) gives
			// (5,3).
			Point result = new Point(0, 0);
			int x = 0;
			int y = 0;

			if (points.length > 0) {
				// get lowerlist of selection
				for (Point p : points) {
					if (p.y > y) {
						y = p.y;
						x = p.x;
					} else if (p.y == y && x < p.x) {
						x = p.x;
					}
				}
			}
			result.x = x;
			result.y = y;
			return result;
		}

	};
}
