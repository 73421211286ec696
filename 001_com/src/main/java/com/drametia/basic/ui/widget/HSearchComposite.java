/*
 * Builds a find bar with an input control, a "current/total" label, previous and next buttons, and
 * an optional close button. Enter, or choosing a combo entry, calls doSearchNMove. That records
 * the keyword through doKeyWordChange, which also pushes it into a history list shared by all
 * instances, and then steps to the next match with doMove. The total comes from outside through
 * setTotal or setTotalAndCurrentIndex, for example from an override of doKeyWordChange. doMove
 * then moves current within 1..total, wrapping or clamping, and refreshes the label and buttons.
 */
package com.drametia.basic.ui.widget;

import com.drametia.basic.ui.layout.LayOutUtil;
import com.drametia.basic.ui.widget.util.WidgetFactory;
import com.drametia.mole.resourcemanager.define.ShareIcons;
import com.drametia.support.tools.ClassUtil;
import com.drametia.support.tools.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Widget;

/**
 * 筛选组件
 */
public class HSearchComposite extends HComposite {
	protected Control ctrlInput;
	private Label lblNumInfo;
	private ToolItem tiNext;
	private ToolItem tiPrior;
	protected int total = 0;
	protected int current = 0;
	private boolean wrapSearch = true;
	private boolean remberInput = true;

	protected boolean searched = false;
	protected String searchKey = "";

	private static final int MAX_HIS_COUNT = 10;
	/**
	 * Static, so every search bar in the program shares one history, newest first and capped at
	 * MAX_HIS_COUNT.
	 */
	private static List<String> inputHistory = new ArrayList<String>(
			MAX_HIS_COUNT);

	/**
	 * An empty keyword leaves the history unchanged. Otherwise any earlier copy is removed and the
	 * keyword goes to the front. With 10 distinct entries, a new keyword drops the one at index 9
	 * before insertion, keeping the size at 10. A repeated keyword frees its own slot instead.
	 */
	private String[] addInputHistory(String newKeyWord) {
		if (!remberInput) {
			return new String[0];
		}

		if (StringUtil.isStringEmptyOrNull(newKeyWord)) {
			return inputHistory.toArray(new String[0]);
		} else {
			inputHistory.remove(newKeyWord);

			if (inputHistory.size() >= MAX_HIS_COUNT) {
				inputHistory.remove(MAX_HIS_COUNT - 1);
			}
			inputHistory.add(0, newKeyWord);
		}

		return inputHistory.toArray(new String[0]);
	}

	private void updateInputHis(String[] items) {
		if (ctrlInput instanceof Combo) {
			Combo combo = (Combo) ctrlInput;
			combo.setItems(items);
			// Index 0 is the keyword just searched, so the combo keeps showing it.
			combo.select(0);
		}
	}

	private void doSearchNMove(String key) {
		doKeyWordChange(key);
		doMove(false);
		// Focus returns to the input so that Enter can be pressed again after a toolbar or
		// dropdown action.
		ctrlInput.forceFocus();
	}

	private Control createInputControl(String message) {
		Control c = null;
		if (!remberInput) {
			c = WidgetFactory.createText(this, "", message, SWT.NONE);

			ModifyListener searchModifyListener = buildSearchModifyListener();
			((Text) c).addModifyListener(searchModifyListener);
		} else {
			Combo cmb = WidgetFactory.createCombo(this, addInputHistory(""),
					new SelectionAdapter() {

						@Override
						public void widgetSelected(SelectionEvent e) {
							Combo cmb = (Combo) e.widget;

							// Re-selecting the active keyword does nothing, so it does not advance
							// to another match.
							if (StringUtil.sameStr(searchKey, cmb.getText())) {
								return;
							}

							doSearchNMove(cmb.getText().trim());
						}
					}, SWT.NONE);
			cmb.setVisibleItemCount(10); // 最大显示条目数
			c = cmb;
		}

		addSearchKeyListener(c);
		return c;
	}

	private ModifyListener buildSearchModifyListener() {
		return new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				doSearchNMove(getKeyValue(e.widget));
			}
		};
	}

	private void addSearchKeyListener(final Control c) {
		c.addKeyListener(new KeyAdapter() {

			// KEYPAD_CR enter
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.keyCode == SWT.KEYPAD_CR || e.keyCode == SWT.CR) {
					doSearchNMove(getKeyValue(c));
				} else {
					// Any other key marks the input as changed, so the next previous or next click
					// first treats the text as a new keyword in doMove.
					searched = false;
				}
			}
		});
	}

	public HSearchComposite(Composite parent, String message, boolean createClose) {
		super(parent, SWT.BORDER);
		createContentArea(message, createClose);
	}

	public HSearchComposite(Composite parent, String message,
			boolean createClose, int style) {
		super(parent, style);
		createContentArea(message, createClose);
	}

	private void createContentArea(String message, boolean createClose) {
		// Three columns: input, count label, toolbar.
		GridLayout layout = LayOutUtil.createFillGridLayout(3);
		this.setLayout(layout);

		ctrlInput = this.createInputControl(message);
		GridData grdTxtInput = new GridData(GridData.FILL_HORIZONTAL);
		grdTxtInput.heightHint = 20;
		ctrlInput.setLayoutData(grdTxtInput);

		lblNumInfo = this.createLabel(this, "");
		GridDataFactory.fillDefaults().indent(5, 4).applyTo(lblNumInfo);

		{
			ToolBar tbOp = WidgetFactory.createToolBar(this);
			tbOp.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
			tiPrior = WidgetFactory.createToolItem(tbOp, "", ShareIcons
					.getIcons("上一个.png"), new SelectionAdapter() {

				@Override
				public void widgetSelected(SelectionEvent e) {
					HSearchComposite.this.doMove(true);
				}
			});
			tiNext = WidgetFactory.createToolItem(tbOp, "", ShareIcons
					.getIcons("下一个.png"), new SelectionAdapter() {

				@Override
				public void widgetSelected(SelectionEvent e) {
					HSearchComposite.this.doMove(false);
				}
			});

			if (createClose) {
				WidgetFactory.createToolItem(tbOp, "",
						ShareIcons.getIcons("close_hot.png"),
						new SelectionAdapter() {

							@Override
							public void widgetSelected(SelectionEvent e) {
								doClose();
							}
						});
			}
		}
		// Shows "0/0" and sets the initial button states before any search.
		upateNumInfo();
		refreshEnable();
	}

	/**
	 * 搜索关键字变化发生
	 * 
	 * @param text
	 */
	protected void doKeyWordChange(String text) {
		searched = true;
		searchKey = text;

		updateInputHis(addInputHistory(text));
	}

	public void setTotal(int total) {
		this.total = total;
		// Resetting to 0 makes the next forward move land on 1. The label is not refreshed here;
		// doMove does that.
		this.current = 0;
	}

	public void setTotalAndCurrentIndex(int total, int current) {
		this.total = total;
		this.current = current;
	}

	public void upateNumInfo() {
		lblNumInfo.setText(new StringBuilder(String.valueOf(this.current))
				.append("/").append(this.total).toString());
		layout(true);
	}

	protected void doMove(boolean up) {
		if (!searched) {
			doKeyWordChange(getKeyValue(ctrlInput));
		}

		if (total > 0) {
			if (wrapSearch) {
				if (up) {
					// With wrapping and total 5, moving down from 5 gives 1, and moving up from 1
					// or 0 gives 5.
					this.current = current > 1 ? current - 1 : total;
				} else {
					this.current = current < total ? current + 1 : 1;
				}
			} else {
				if (up) {
					// Without wrapping, moves clamp: up from 1 or 0 stays put, and down from total
					// stays at total. A total of 0 leaves current unchanged in both modes.
					this.current = current > 1 ? current - 1 : current;
				} else {
					this.current = this.current < this.total ? this.current + 1
							: this.total;
				}
			}
		}

		upateNumInfo();
		refreshEnable();
	}

	private void refreshEnable() {
		if (wrapSearch) {
			tiNext.setEnabled(true);
			tiPrior.setEnabled(true);
		} else {
			// Without wrapping, each button is enabled only while a move in its direction would
			// change current.
			tiNext.setEnabled(this.current < this.total);
			tiPrior.setEnabled(this.current > 1);
		}
	}

	@Override
	public boolean forceFocus() {
		// Returns the composite's own result, while the input control actually ends up with focus.
		boolean forceFocus = super.forceFocus();
		ctrlInput.forceFocus();
		return forceFocus;
	}

	/**
	 * Hook for the close button; it does nothing unless a subclass overrides it.
	 */
	protected void doClose() {
	}

	private String getKeyValue(Widget w) {
		// Calling getText by reflection lets one method read either a Text or a Combo. A null
		// result becomes "", and whitespace is trimmed.
		String txtValue = (String) ClassUtil.invokeMethod(w, "getText", new Object[0]);
		txtValue = txtValue == null ? "" : txtValue.trim();
		return txtValue;
	}
}
