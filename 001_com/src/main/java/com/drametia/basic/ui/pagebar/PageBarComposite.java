/*
 * Builds an SWT pagination bar: a toolbar with first, previous, next and last buttons around a
 * page-number text box, followed by a read-only rows-per-page combo. The widget only displays
 * state held in currentPage, totalPage and rowCount, and updatePageBar redraws the "current/total"
 * text and button enablement from those values. It never changes pages on its own.
 * addPageSelectionListener routes every button click, combo choice and Enter key to one
 * IPageSelectionListener. That listener can read getGotoPage or getRowCount and push new values
 * back through setCurrentPage and setTotalPage, each of which redraws the bar.
 */
package com.drametia.basic.ui.pagebar;

import com.drametia.basic.ui.util.DPIScaleUtils;
import com.drametia.mole.resourcemanager.ResourceManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * 功能描述: 实现分页栏自定义组件
 */
public class PageBarComposite extends Composite {

	/**
	 * Rows-per-page choices shown in the combo, filled by initRowCountItems with "10" to "50" in
	 * steps of 5; rowCount values outside this list cannot be selected in the combo.
	 */
	private List<String> lstCountItems       = new ArrayList<String>();
	/**
	 * Handlers created by addPageSelectionListener are kept in these fields so
	 * removePageSelectionListener can detach exactly those instances.
	 */
	private SelectionListener rowCountListener;
	private SelectionListener firstPageListener;
	private SelectionListener previousPageListener;
	private SelectionListener nextPageListener;
	private SelectionListener lastPageListener;
	private KeyListener gotoPageListener;
	/**
	 * The setters and the four-argument constructor clamp both page values to zero or more; 0
	 * means no pages, which disables all four navigation buttons.
	 */
	private int               currentPage    = 0;
	private int               totalPage      = 0;
	/**
	 * The default of 20 is preselected in the combo, at index 2 of the choice list.
	 */
	private int               rowCount       = 20;
	/**
	 * Only stored; nothing in this class draws it or derives anything from it.
	 */
	private int               totalCount     = 0;
	private Combo             cboRowCount;
	private ToolItem            toolItemFirstPage;
	private ToolItem            toolItemPreviousPage;
	private ToolItem            toolItemNextPage;
	private ToolItem            toolItemLastPage;
	private Text              txtGotoPage;
	private Composite         composite;
	private Composite         cmpRowCount;
	private ToolBar         toolBar;
	private Label lblRowCount;
	private Label lblCount;
	
	/**
	 * 功能描述：分配分页栏组件
	 * @param parent
	 * @param style
	 */
	public PageBarComposite(Composite parent, int style) {
		// Order matters: the choice list must be filled before createControl copies it into the
		// combo, and updatePageBar must run after createControl because it touches the tool items
		// and the text box.
		super(parent, style);
		
		initRowCountItems();
		
		GridLayout glThis = new GridLayout();
		glThis.marginWidth = 0;
		glThis.marginHeight = 0;
		
		this.setLayout(glThis);
		this.createControl(this);
		
		this.updatePageBar();
	}

	
	/**
	 * 功能描述：分配分页栏组件
	 * @param parent
	 * @param style
	 * @param currentPage 初始化当前页码
	 * @param totalPage 初始化总页数
	 */
	public PageBarComposite(Composite parent, int style, int currentPage,
			int totalPage) {
		super(parent, style);
		initRowCountItems();
				
		// Negative arguments become 0, the same rule that setCurrentPage and setTotalPage apply.
		this.currentPage = currentPage > 0 ? currentPage : 0;
		this.totalPage = totalPage > 0 ? totalPage : 0;
		
		GridLayout glThis = new GridLayout();
		glThis.marginWidth = 0;
		glThis.marginHeight = 0;
		
		this.setLayout(glThis);
		this.createControl(this);
		
		this.updatePageBar();
	}
	
	private void initRowCountItems() {
		// Nine entries: i=0 gives "10" and i=8 gives "50".
		for (int i = 0; i < 9; i++) {
			lstCountItems.add(String.valueOf(10 + 5 * i));
		}
	}

	private void createControl(Composite parent) {
		composite = new Composite(parent, SWT.NONE);
		// Two columns keep the toolbar and the rows-per-page group on one line.
		GridLayout glComposite = new GridLayout(2, false);
		glComposite.horizontalSpacing = 2;
		glComposite.marginWidth = 0;
		glComposite.marginHeight = 0;
		composite.setLayout(glComposite);
		
		// 构建工具条
		this.createToolBar(composite);
		// 构建显示行数
		this.createRowCount(composite);
	}

	private void createRowCount(Composite parent) {
		// 显示行数栏
		cmpRowCount = new Composite(parent, SWT.NONE);
		GridLayout glCmpRowCount = new GridLayout(3, false);
		glCmpRowCount.horizontalSpacing = 2;
		glCmpRowCount.marginWidth = 0;
		glCmpRowCount.marginHeight = 0;
		cmpRowCount.setLayout(glCmpRowCount);
		lblRowCount = new Label(cmpRowCount, SWT.NONE);
		lblRowCount.setText("每页");
		cboRowCount = new Combo(cmpRowCount, SWT.READ_ONLY);
		cboRowCount.setItems(lstCountItems.toArray(new String[lstCountItems
				.size()]));
		// indexOf returns -1 if rowCount is not a listed value; with the default of 20 it selects
		// index 2.
		cboRowCount.select(lstCountItems.indexOf(String.valueOf(rowCount)));
		// -1 is SWT.DEFAULT, so only the width is fixed and the height follows the combo's own
		// preferred size.
		cboRowCount.setLayoutData(new GridData(DPIScaleUtils.decideSize(15), -1));
		lblCount = new Label(cmpRowCount, SWT.NONE);
		lblCount.setText("行");
	}

	private void createToolBar(Composite parent) {
		// 分页工具条
		toolBar = new ToolBar(parent, SWT.NONE);
		// 第一页
		
		toolItemFirstPage = new ToolItem(toolBar, SWT.PUSH);
		toolItemFirstPage.setImage(ResourceManager.getImage(PageBarComposite.class, "icons/first.png"));
		toolItemFirstPage.setToolTipText("第一页");
		// 前一页
		toolItemPreviousPage = new ToolItem(toolBar, SWT.PUSH);
		toolItemPreviousPage.setImage(ResourceManager.getImage(PageBarComposite.class, "icons/prior.png"));
		toolItemPreviousPage.setToolTipText("上一页");
		// 当前页
		ToolItem pageItem = new ToolItem(toolBar, SWT.SEPARATOR);
		// A separator item hosts the text box so it can sit inside the toolbar; its width of 80
		// sets the box width.
		pageItem.setWidth(80);
		txtGotoPage = new Text(toolBar, SWT.CENTER | SWT.BORDER);
		txtGotoPage.setToolTipText("输入页码后回车");
		// Cancels any key that is not a digit, Delete, Backspace or a left/right arrow. Enter is
		// cancelled here too, but the go-to handler listens on keyReleased, which still fires.
		txtGotoPage.addKeyListener(new KeyAdapter() {

			public void keyPressed(KeyEvent e) {
				// 只允许输入数字、删除键、退格键和左右方向键
				if (!(e.character >= '0' && e.character <= '9')
						&& e.character != SWT.DEL && e.character != SWT.BS
						&& e.keyCode != SWT.ARROW_LEFT && e.keyCode != SWT.ARROW_RIGHT) {
					e.doit = false;
				}
			}
		});
		txtGotoPage.addFocusListener(new FocusListener() {

			// When focus leaves the box, the "current/total" form is restored, discarding any
			// number that was typed but not submitted with Enter.
			public void focusLost(FocusEvent e) {
				updatePageInfo();
			}

			public void focusGained(FocusEvent e) {
				// While focused, the box shows only the bare page number, selected so that typing
				// replaces it; this bare number is what getGotoPage later parses.
				txtGotoPage.setText(String.valueOf(currentPage));
				txtGotoPage.selectAll();
			}
		});
		// Binds the text box to the separator item so the toolbar lays it out between the previous
		// and next buttons.
		pageItem.setControl(txtGotoPage);

		// 下一页
		toolItemNextPage = new ToolItem(toolBar, SWT.PUSH);
		toolItemNextPage.setImage(ResourceManager.getImage(PageBarComposite.class, "icons/next.png"));
		toolItemNextPage.setToolTipText("下一页");
		// 最后一页
		toolItemLastPage = new ToolItem(toolBar, SWT.PUSH);
		toolItemLastPage.setImage(ResourceManager.getImage(PageBarComposite.class, "icons/last.png"));
		toolItemLastPage.setToolTipText("最后一页");
	}

	private void updatePageInfo() {
		// Shows, for example, "3/10" for page 3 of 10. getGotoPage cannot parse this slash form
		// and falls back to the current page.
		txtGotoPage.setText(new StringBuilder(String.valueOf(currentPage))
				.append("/").append(totalPage).toString());
	}

	private void updatePageBar() {
		updatePageInfo();
		// 下一页和最后一页的按钮可用状态设置
		if (currentPage < totalPage) {
			toolItemNextPage.setEnabled(true);
			toolItemLastPage.setEnabled(true);
		} else {
			toolItemNextPage.setEnabled(false);
			toolItemLastPage.setEnabled(false);
		}
		// 上一页和第一页的按钮可用状态设置
		if (currentPage > 1 && currentPage <= totalPage) {
			toolItemPreviousPage.setEnabled(true);
			toolItemFirstPage.setEnabled(true);
		} else {
			toolItemPreviousPage.setEnabled(false);
			toolItemFirstPage.setEnabled(false);
		}
		// Relayout and pack so the bar resizes to fit the new text and button states.
		this.layout(true);
		this.pack();
	}

	/**
	 * 添加分页监听事件
	 * @param pageSelectionListener 分页事件监听
	 */
	public void addPageSelectionListener(
			final IPageSelectionListener pageSelectionListener) {
		// 覆盖原有事件
		removePageSelectionListener();
		// 为显示行数添加事件监听
		rowCountListener = new SelectionAdapter() {
			// The combo is read-only and holds only numeric items, so the parse succeeds. rowCount
			// is stored before the callback runs, so the listener's getRowCount already returns
			// the new choice.
			public void widgetSelected(SelectionEvent e) {
				// 设置每页显示数的信息
				PageBarComposite.this.setRowCount(Integer.valueOf(cboRowCount
						.getText()));
				pageSelectionListener.rowCountSelection(PageBarComposite.this);
			}
		};
		cboRowCount.addSelectionListener(rowCountListener);
		// 为第一页添加事件监听
		firstPageListener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				pageSelectionListener.firstPageSelection(PageBarComposite.this);
			}
		};
		toolItemFirstPage.addSelectionListener(firstPageListener);
		// 为前一页添加事件监听
		previousPageListener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				pageSelectionListener
						.previousPageSelection(PageBarComposite.this);
			}
		};
		toolItemPreviousPage.addSelectionListener(previousPageListener);
		// 为下一页添加事件监听
		nextPageListener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				pageSelectionListener.nextPageSelection(PageBarComposite.this);
			}
		};
		toolItemNextPage.addSelectionListener(nextPageListener);
		// 为最后一页添加事件监听
		lastPageListener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				pageSelectionListener.lastPageSelection(PageBarComposite.this);
			}
		};
		toolItemLastPage.addSelectionListener(lastPageListener);
		// 当按了回车键后，调用事件响应方法
		gotoPageListener = new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				if (e.keyCode == SWT.CR || e.character == SWT.CR) {
					// The callback runs while the box still holds the typed number that
					// getGotoPage reads. Moving focus to the combo afterwards fires focusLost,
					// which rewrites the box as "current/total" from whatever page the callback
					// set.
					pageSelectionListener.gotoPageSelection(PageBarComposite.this);
					cboRowCount.forceFocus();
				}
			}

		};
		txtGotoPage.addKeyListener(gotoPageListener);
	}

	/**
	 * 移除事件监听
	 */
	public void removePageSelectionListener() {
		// The null checks cover the first call from addPageSelectionListener, made before any
		// handler exists.
		if (rowCountListener != null)
			cboRowCount.removeSelectionListener(rowCountListener);
		if (firstPageListener != null)
			toolItemFirstPage.removeSelectionListener(firstPageListener);
		if (previousPageListener != null)
			toolItemPreviousPage.removeSelectionListener(previousPageListener);
		if (nextPageListener != null)
			toolItemNextPage.removeSelectionListener(nextPageListener);
		if (lastPageListener != null)
			toolItemLastPage.removeSelectionListener(lastPageListener);
		if (gotoPageListener != null)
			txtGotoPage.removeKeyListener(gotoPageListener);
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		// 设置当前页码，重新计算分页栏信息
		this.currentPage = currentPage > 0 ? currentPage : 0;
		updatePageBar();
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		// 设置总共页数，重新计算分页栏信息
		this.totalPage = totalPage > 0 ? totalPage : 0;
		updatePageBar();
	}

	public int getRowCount() {
		return rowCount;
	}

	public void setRowCount(int rowCount) {
		// Stores the value only and leaves the combo selection unchanged; setCboRowCount updates
		// both.
		this.rowCount = rowCount;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		// Negative totals become 0; the value is only stored and never shown.
		this.totalCount = totalCount > 0 ? totalCount : 0;
	}

	public Composite getComposite() {
		return composite;
	}

	public Composite getCmpRowCount() {
		return cmpRowCount;
	}

	public ToolBar getToolBar() {
		return toolBar;
	}

	public Label getLblRowCount() {
		return lblRowCount;
	}

	public Label getLblCount() {
		return lblCount;
	}

	/**
	 * 返回目的页
	 * 
	 * @return
	 */
	public int getGotoPage() {
		// Falls back to the current page when the text is not a plain integer (such as "3/10") or
		// lies outside 1..totalPage. With 10 pages on page 4: "7" gives 7, "15" gives 4 and "0"
		// gives 4.
		int result = this.getCurrentPage();
		int toPage = result;
		try {
			toPage = Integer.parseInt(txtGotoPage.getText());
		} catch (NumberFormatException e) {
			// 忽略异常
		}
		result = toPage > 0 && toPage <= this.getTotalPage() ? toPage : result;
		return result;
	}

	public void setCboRowCount(int rowCount) {
		// Only listed values are applied: 25 selects its item and updates rowCount, while 12
		// changes nothing.
		int index = lstCountItems.indexOf(String.valueOf(rowCount));
		if (index >= 0) {
			cboRowCount.select(index);
			this.setRowCount(rowCount);
		}
	}
}
