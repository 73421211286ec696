/*
 * An abstract tab strip that pairs each title with a chip in this row and a content composite of
 * type T. The subclass builds each content composite in createContainer, and the caller supplies a
 * container that must use a StackLayout. openChipBtn creates both on first use and otherwise only
 * brings the pair forward, and showContainer selects the chip and makes its content the
 * topControl. containerMap, keyed by title in insertion order, and cpBtnTitles hold the pairs, and
 * close disposes and removes both.
 */
package com.drametia.basic.ui.widget;

import com.drametia.mole.resourcemanager.ResourceManager;
import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tools.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;

public abstract class ChipTabComposite<T extends Composite> extends HComposite {

	/**
	 * Insertion order makes getTexts list titles in opening order. getContainerMap hands out this
	 * same map, so a change made through it does not touch the chip list.
	 */
	private Map<String, T> containerMap = new LinkedHashMap<>();

	private List<ChipsEx> cpBtnTitles = new ArrayList<ChipsEx>();

	public Map<String, T> getContainerMap() {
		return containerMap;
	}

	public ChipTabComposite(Composite parent, int style) {
		super(parent, style);
		RowLayout r = new RowLayout();
		setLayout(r);
	}

	public List<String> getTexts() {
		return CollectionUtil.asList(containerMap.keySet().toArray(new String[] {}));
	}

	public ChipsEx createChipBtn(Composite cmpContainer, String title) {
		ChipsEx cpBtn = new ChipsEx(this, SWT.CLOSE | SWT.PUSH, true, 15);
		cpBtnTitles.add(cpBtn);

		// Chips here are turquoise with white text when pushed, white on hover, and grey
		// otherwise.
		cpBtn.setPushedStateBackground(ResourceManager.getColor(48, 209, 212));
		cpBtn.setPushedStateForeground(ResourceManager.getSystemColor(SWT.COLOR_WHITE));
		cpBtn.setHoverBackground(ResourceManager.getSystemColor(SWT.COLOR_WHITE));
		cpBtn.setHoverForeground(ResourceManager.getSystemColor(SWT.COLOR_BLACK));
		cpBtn.setBackground(ResourceManager.getColor(220, 225, 231));
		cpBtn.setForeground(ResourceManager.getSystemColor(SWT.COLOR_BLACK));

		cpBtn.setText(title);
		cpBtn.addCloseListener(e -> {
			removeSelection();
			// The neighbour index is picked before close, by the same rule as in ChipGroup: for
			// [A,B,C], closing C shows B and closing A also shows B. When the closed chip was the
			// only one, nothing is shown and the row is only relayouted.
			int indexOf = cpBtnTitles.indexOf(cpBtn);
			indexOf = indexOf == cpBtnTitles.size() - 1 ? cpBtnTitles.size() - 2 : indexOf;
			close(cpBtn, title);
			if (indexOf >= 0 && indexOf < cpBtnTitles.size()) {
				ChipsEx preCpSheep = cpBtnTitles.get(indexOf);
				showContainer(cmpContainer, preCpSheep.getText());
			} else {
				reLayout(true);
			}
		});
		cpBtn.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Every chip is cleared first; showContainer then selects the clicked chip and
				// raises its content.
				removeSelection();
				ChipsEx cpSheep = (ChipsEx) e.widget;
				showContainer(cmpContainer, cpSheep.getText());
			}
		});
		return cpBtn;
	}

	public void close(String title) {
		ChipsEx chipsSheet = getChipBtn(title);
		close(chipsSheet, title);
	}

	/**
	 * The map entry and the chip are removed on their own, so a null chip still drops the title's
	 * content. The relayout runs only when a live chip was disposed.
	 */
	public void close(ChipsEx cpSheep, String title) {
		T importExcelGridComposite = containerMap.get(title);
		if (importExcelGridComposite != null && !importExcelGridComposite.isDisposed()) {
			importExcelGridComposite.dispose();
		}
		containerMap.remove(title);
		cpBtnTitles.remove(cpSheep);
		if (cpSheep != null && !cpSheep.isDisposed()) {
			cpSheep.dispose();
			reLayout(true);
		}
	}

	public ChipsEx getChipBtn(String title) {
		for (ChipsEx chip : cpBtnTitles) {
			if (StringUtil.sameStr(title, chip.getText())) {
				return chip;
			}
		}
		return null;
	}

	public void openChipBtn(Composite cmpContainer, String title) {
		// A title already in containerMap is only shown again. A new one gets its chip first, then
		// the subclass content, which is stored before it is shown.
		removeSelection();
		if (containerMap.containsKey(title)) {
			showContainer(cmpContainer, title);
			return;
		}
		createChipBtn(cmpContainer, title);
		T importExcelGridComposite = createContainer(cmpContainer, title);
		containerMap.put(title, importExcelGridComposite);
		showContainer(cmpContainer, title);
		reLayout(true);
	}

	public abstract T createContainer(Composite cmpContainer, String title);

	protected T showContainer(Composite cmpContainer, String title) {
		ChipsEx cpBtn = getChipBtn(title);
		if (cpBtn != null) {
			cpBtn.setSelection(true);
		}
		T control = containerMap.get(title);
		// The cast fails unless cmpContainer uses a StackLayout, and an unknown title sets
		// topControl to null. Both the content container and this chip row are laid out.
		StackLayout layout = (StackLayout) cmpContainer.getLayout();
		layout.topControl = control;
		cmpContainer.layout(true);
		layout(true);
		return control;
	}

	private void removeSelection() {
		for (ChipsEx chip : cpBtnTitles) {
			// Disposed chips are skipped.
			if (chip != null && !chip.isDisposed()) {
				chip.setSelection(false);
			}
		}
	}
}
