/*
 * Builds a paging bar with first, previous, next and last buttons, a go-to-page field, a page-size
 * combo and a summary label. The fields currentPage, totalPage and totalCount drive the display.
 * Each of their setters clamps the value at zero and calls updatePageBarComposite, which rewrites
 * the label and the go-to field and sets which buttons are enabled. addPageBarListener connects
 * the combo, the four buttons and the go-to field to one IPageBarListener, whose queryByPageNo
 * receives the requested page number. The handlers never change currentPage themselves, so the
 * display moves only when the owner calls the setters afterwards.
 */
package com.drametia.basic.ui.widget;

import com.drametia.basic.ui.widget.intf.IPageBarListener;

import org.eclipse.swt.SWT;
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
import org.eclipse.swt.widgets.ToolItem;

/**
 * 页面导航条
 */
public class HPageBar extends HComposite {
	/**
	 * Entries of the read-only page-size combo. setPageSize selects the first entry when the
	 * requested size is not in this list.
	 */
	private static final String[] pageSizes = new String[] { "10", "15", "20",
			"25", "30", "35", "40", "45", "50" };

	/**
	 * currentPage is 1-based, and 0 means no page is shown. Together with totalPage and totalCount
	 * it is kept at zero or above by its setter, and it feeds every enable decision in
	 * updatePageBarComposite.
	 */
	private int totalPage = 0;
	private int currentPage = 0;
	private int pageSize = 20;
	private int totalCount = 0;

	private SelectionListener pageSizeListener;
	private SelectionListener firstPageListener;
	private SelectionListener previousPageListener;
	private SelectionListener nextPageListener;
	private SelectionListener lastPageListener;
	private KeyListener gotoPageListener;

	private Combo cboPageSize;
	private HLabel lblPageInfo;
	private ToolItem toolItemFirstPage;
	private ToolItem toolItemPreviousPage;
	private ToolItem toolItemNextPage;
	private ToolItem toolItemLastPage;
	private HText txtGotoPage;

	/**
	 * The controls must exist before updatePageBarComposite runs, because it writes to the label,
	 * the tool items and the go-to field.
	 */
	public HPageBar(Composite parent, int style) {
		super(parent, style);
		final GridLayout glThis = new GridLayout();
		glThis.marginWidth = 0;
		glThis.marginHeight = 0;
		this.setLayout(glThis);

		this.createPageBarComposite(this);
		this.updatePageBarComposite();
	}

	private void createPageBarComposite(Composite parent) {
		final HComposite composite = new HComposite(parent, SWT.NONE);
		// Four columns hold the four child groups side by side, in creation order: toolbar, go-to
		// field, page size, then the info label.
		final GridLayout glComposite = new GridLayout(4, false);
		glComposite.horizontalSpacing = 5;
		glComposite.marginWidth = 0;
		glComposite.marginHeight = 0;
		composite.setLayout(glComposite);

		this.createToolBar(composite);
		this.createGotoPageText(composite);
		this.createPageSize(composite);
		this.createPageInfo(composite);
	}

	private void createToolBar(Composite parent) {
		final HToolBar toolBar = new HToolBar(parent, SWT.NONE);

		this.toolItemFirstPage = new ToolItem(toolBar, SWT.PUSH);
		this.toolItemFirstPage.setText("|<<");
		this.toolItemFirstPage.setToolTipText("第一页");

		this.toolItemPreviousPage = new ToolItem(toolBar, SWT.PUSH);
		this.toolItemPreviousPage.setText("<<");
		this.toolItemPreviousPage.setToolTipText("上一页");

		this.toolItemNextPage = new ToolItem(toolBar, SWT.PUSH);
		this.toolItemNextPage.setText(">>");
		this.toolItemNextPage.setToolTipText("下一页");

		this.toolItemLastPage = new ToolItem(toolBar, SWT.PUSH);
		this.toolItemLastPage.setText(">>|");
		this.toolItemLastPage.setToolTipText("最后一页");
	}

	private void createGotoPageText(Composite parent) {
		final HComposite composite = new HComposite(parent, SWT.NONE);
		final GridLayout glComposite = new GridLayout(3, false);
		glComposite.horizontalSpacing = 0;
		glComposite.marginWidth = 0;
		glComposite.marginHeight = 0;
		composite.setLayout(glComposite);

		final HLabel lblGotoPage = new HLabel(composite, SWT.NONE);
		lblGotoPage.setText("转到第");

		this.txtGotoPage = new HText(composite, SWT.BORDER);
		this.txtGotoPage.setToolTipText("输入页码后回车");
		// Width hint of 25 pixels; -1 leaves the height at its default.
		this.txtGotoPage.setLayoutData(new GridData(25, -1));
		this.txtGotoPage.addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e) {
				// Cancels every keystroke except digits, backspace, delete and the left or right
				// arrow. Enter is cancelled as text input too, but it still reaches the branch
				// below.
				if ((e.character < '0' || e.character > '9')
						&& (e.character != SWT.BS) && (e.character != SWT.DEL)
						&& (e.keyCode != SWT.ARROW_LEFT)
						&& (e.keyCode != SWT.ARROW_RIGHT)) {
					e.doit = false;
				}

				// On Enter the text is normalised through getGotoPage before the keyReleased
				// handler reads it. With totalPage 5 and currentPage 2, typing 9 turns the text
				// back into "2", so the handler sees the current page and sends no query. Typing 4
				// keeps "4", and page 4 is queried.
				if (e.character == SWT.CR) {
					HPageBar.this.txtGotoPage
							.setText("" + HPageBar.this.getGotoPage());
					HPageBar.this.txtGotoPage.selectAll();
				}
			}
		});

		final HLabel lblPage = new HLabel(composite, SWT.NONE);
		lblPage.setText("页");
	}

	private void createPageSize(Composite parent) {
		final HComposite composite = new HComposite(parent, SWT.NONE);
		final GridLayout glComposite = new GridLayout(3, false);
		glComposite.horizontalSpacing = 0;
		glComposite.marginWidth = 0;
		glComposite.marginHeight = 0;
		composite.setLayout(glComposite);

		final HLabel lblPageSize = new HLabel(composite, SWT.NONE); //$NON-NLS-1$
		lblPageSize.setText("每页");

		this.cboPageSize = new Combo(composite, SWT.READ_ONLY);
		this.cboPageSize.setItems(HPageBar.pageSizes);
		this.cboPageSize.setText("" + this.pageSize);
		this.cboPageSize.setLayoutData(new GridData(15, -1));

		final HLabel lblCount = new HLabel(composite, SWT.NONE); //$NON-NLS-1$
		lblCount.setText("条");
	}

	private void createPageInfo(Composite parent) {
		final HComposite composite = new HComposite(parent, SWT.NONE);
		final GridLayout glComposite = new GridLayout();
		glComposite.marginWidth = 0;
		glComposite.marginHeight = 0;
		composite.setLayout(glComposite);

		this.lblPageInfo = new HLabel(composite, SWT.NONE); //$NON-NLS-1$
		// Placeholder only; the constructor's call to updatePageBarComposite replaces it straight
		// away.
		this.lblPageInfo.setText("第0页/共0页/共0条");
	}

	private void updatePageBarComposite() {
		this.lblPageInfo.setText(new StringBuilder("第")// $NON-NLS-1$
				.append(this.currentPage).append("页/共") //$NON-NLS-1$
				.append(this.totalPage).append("页/共")//$NON-NLS-1$
				.append(this.totalCount).append("条") //$NON-NLS-1$
				.toString());

		// Next and last are enabled only while a later page exists. With 3 pages they are enabled
		// on page 0 or 2 and disabled on page 3.
		if (this.currentPage < this.totalPage) {
			this.toolItemNextPage.setEnabled(true);
			this.toolItemLastPage.setEnabled(true);
		} else {
			this.toolItemNextPage.setEnabled(false);
			this.toolItemLastPage.setEnabled(false);
		}

		// First and previous are enabled only for pages 2 through totalPage. Page 1, page 0, or a
		// current page above the total (such as 4 of 3) disables them.
		if (this.currentPage < 2 || this.currentPage > this.totalPage) {
			this.toolItemFirstPage.setEnabled(false);
			this.toolItemPreviousPage.setEnabled(false);
		} else {
			this.toolItemFirstPage.setEnabled(true);
			this.toolItemPreviousPage.setEnabled(true);
		}

		// Resetting the field to the current page and selecting it lets the next typed number
		// replace it. pack() resizes the bar to fit the new label text.
		this.txtGotoPage.setText("" + getCurrentPage());//$NON-NLS-1$
		this.txtGotoPage.selectAll();
		pack();
	}

	/**
	 * Removing first means a second call replaces the earlier listener instead of adding to it.
	 */
	public void addPageBarListener(final IPageBarListener pageBarListener) {
		removePageBarListener();

		this.pageSizeListener = new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Parsing is safe here because the read-only combo can only hold one of the
				// numeric entries. Page boundaries move with the size, so the query restarts at
				// page 1.
				setPageSize(Integer.valueOf(HPageBar.this.cboPageSize
						.getText()));

				pageBarListener.queryByPageNo(1);
			}
		};
		this.cboPageSize.addSelectionListener(pageSizeListener);

		this.firstPageListener = new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				pageBarListener.queryByPageNo(1);
			}
		};
		this.toolItemFirstPage.addSelectionListener(firstPageListener);

		this.previousPageListener = new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Guards against asking for page 0 when the bar is on page 0 or 1.
				if (HPageBar.this.currentPage >= 2) {
					pageBarListener
							.queryByPageNo(HPageBar.this.currentPage - 1);
				}
			}
		};
		this.toolItemPreviousPage.addSelectionListener(previousPageListener);

		this.nextPageListener = new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Equivalent to currentPage < totalPage, which matches the enable rule in
				// updatePageBarComposite.
				if (HPageBar.this.currentPage <= (HPageBar.this.totalPage - 1)) {
					pageBarListener
							.queryByPageNo(HPageBar.this.currentPage + 1);
				}
			}
		};
		this.toolItemNextPage.addSelectionListener(nextPageListener);

		this.lastPageListener = new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				if (HPageBar.this.totalPage > 0) {
					pageBarListener.queryByPageNo(HPageBar.this.totalPage);
				}
			}
		};
		this.toolItemLastPage.addSelectionListener(lastPageListener);

		this.gotoPageListener = new KeyAdapter() {

			@Override
			public void keyReleased(KeyEvent e) {
				if (e.character == SWT.CR) {
					final int gotoPage = getGotoPage();
					// getGotoPage returns 0 only when no page is current and the input is invalid.
					// Either that case or the page already shown ends without a query.
					if (gotoPage == 0 || gotoPage == currentPage) {
						return;
					}
					pageBarListener.queryByPageNo(gotoPage);
				}
			}
		};
		this.txtGotoPage.addKeyListener(gotoPageListener);
	}

	/**
	 * The null checks let this run before any listener has been added, as happens on the first
	 * addPageBarListener call.
	 */
	public void removePageBarListener() {
		if (this.pageSizeListener != null) {
			this.cboPageSize.removeSelectionListener(this.pageSizeListener);
		}

		if (this.firstPageListener != null) {
			this.toolItemFirstPage.removeSelectionListener(this.firstPageListener);
		}

		if (this.previousPageListener != null) {
			this.toolItemPreviousPage
					.removeSelectionListener(this.previousPageListener);
		}

		if (this.nextPageListener != null) {
			this.toolItemNextPage.removeSelectionListener(this.nextPageListener);
		}

		if (this.lastPageListener != null) {
			this.toolItemLastPage.removeSelectionListener(this.lastPageListener);
		}
		
		if (this.gotoPageListener != null) {
			this.txtGotoPage.removeKeyListener(this.gotoPageListener);
		}
	}

	public int getCurrentPage() {
		return this.currentPage;
	}

	/**
	 * The setters each refresh the whole display from all the fields, so after setting both
	 * current and total pages the result does not depend on the order of the calls.
	 */
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage > 0 ? currentPage : 0;
		updatePageBarComposite();
	}

	public int getTotalPage() {
		return this.totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage > 0 ? totalPage : 0;
		updatePageBarComposite();
	}

	public int getPageSize() {
		return this.pageSize;
	}

	/**
	 * Unlike the other setters, this one does not call updatePageBarComposite.
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;

		final int index = this.cboPageSize.indexOf(String.valueOf(pageSize));
		this.cboPageSize.select(index < 0 ? 0 : index);
	}

	public int getTotalCount() {
		return this.totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount > 0 ? totalCount : 0;
		updatePageBarComposite();
	}

	/**
	 * Returns the typed page if it lies within 1..totalPage, and the current page otherwise. Text
	 * that Integer.parseInt rejects (empty, or too large for an int) is cleared first. With 5
	 * pages, "7" or "" both yield currentPage.
	 */
	public int getGotoPage() {
		int gotoPage = 0;

		try {
			gotoPage = Integer.parseInt(this.txtGotoPage.getText());
		} catch (final NumberFormatException e) {
			this.txtGotoPage.setText("");//$NON-NLS-1$
		}

		if (gotoPage >= 1 && gotoPage <= getTotalPage()) {
			return gotoPage;
		} else {
			return getCurrentPage();
		}
	}
}
