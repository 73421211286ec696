/*
 * Orders grid rows by their displayed text, taken from the column named in the SorterInfo or else
 * from the viewer's label provider. Text is compared with a pinyin comparator, or as numbers when
 * the info marks the field type as a Number. The info's sort type then decides the sign. Without a
 * field name, the plain pinyin comparison is returned with no direction applied.
 */
package com.drametia.basic.ui.grid.sorter;

import com.drametia.support.pinyin.PinyinComparator;
import com.drametia.support.tools.NumberUtil;
import com.drametia.support.tools.StringUtil;

import java.text.Collator;
import java.util.Comparator;

import org.eclipse.jface.viewers.ContentViewer;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.nebula.jface.gridviewer.GridTreeViewer;
import org.eclipse.nebula.jface.gridviewer.GridViewerColumn;
import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.swt.SWT;

/**
 * 表格排序器，按排序信息指定的列及类型进行排序
 */
public class BaseGridViewerSorter extends ViewerSorter {

	private SorterInfo sortInfo;

	public BaseGridViewerSorter(SorterInfo sortInfo) {
		super();
		this.sortInfo = sortInfo;
	}

	public BaseGridViewerSorter(Collator collator) {
		super(collator);
	}

	public void setSortInfo(SorterInfo sortInfo) {
		this.sortInfo = sortInfo;
	}

	public SorterInfo getSortInfo() {
		return sortInfo;
	}

	@Override
	public int compare(Viewer viewer, Object e1, Object e2) {
		String name1;
		String name2;

		if (viewer == null || !(viewer instanceof ContentViewer)) {

			name1 = e1.toString();
			name2 = e2.toString();

		} else {
			Object labelProvider = ((ContentViewer) viewer).getLabelProvider();
			if (sortInfo != null && !StringUtil.isStringEmptyOrNull(sortInfo.getFieldName())) {
				// The cast and the column lookup expect a GridTreeViewer that has a column with
				// this field name.
				GridTreeViewer gridTreeViewer = (GridTreeViewer) viewer;
				GridColumn gridColumn = gridTreeViewer.getGrid().getColumnByFieldName(sortInfo.getFieldName());
				Object viewerData = gridColumn.getData("org.eclipse.jface.columnViewer");
				if (viewerData instanceof GridViewerColumn) {
					labelProvider = ((GridViewerColumn) viewerData).getLabelProvider();
				}
			}
			if (labelProvider instanceof ILabelProvider) {
				ILabelProvider lprov = (ILabelProvider) labelProvider;
				name1 = lprov.getText(e1);
				name2 = lprov.getText(e2);
			} else {
				name1 = e1.toString();
				name2 = e2.toString();
			}
		}

		if (name1 == null) {
			name1 = "";//$NON-NLS-1$
		}
		if (name2 == null) {
			name2 = "";//$NON-NLS-1$
		}
		if (sortInfo != null && !StringUtil.isStringEmptyOrNull(sortInfo.getFieldName())) {
			Class<?> filedType = sortInfo.getFiledType();
			if (filedType == null) {
				filedType = String.class;
			}
			int result = 0;
			// Numeric fields compare as doubles, with empty text counted as 0; e.g. "" against
			// "2.5" becomes 0.0 against 2.5 and gives -1.
			if (Number.class.isAssignableFrom(filedType)) {
				if (StringUtil.isStringEmptyOrNull(name1)) {
					name1 = "0";
				}
				if (StringUtil.isStringEmptyOrNull(name2)) {
					name2 = "0";
				}
				Double value1 = Double.valueOf(name1);
				Double value2 = Double.valueOf(name2);
				// Values that NumberUtil treats as equal return 0 before any direction is applied.
				if (NumberUtil.sameDouble(value1, value2)) {
					return 0;
				}
				result = (value1 > value2) ? 1 : -1;
			} else {
				result = getComparator().compare(name1, name2);
			}

			String sortType = this.sortInfo.getSortType();
			// With no sort type, every pair counts as equal, so the sort asks for no reordering.
			if (StringUtil.isStringEmptyOrNull(sortType)) {
				return 0;
			}
			// SWT.DOWN keeps the natural order; any other value, such as SWT.UP, reverses it.
			if (Integer.valueOf(sortType).intValue() == SWT.DOWN) {
				return result;
			} else {
				return -result;
			}
		} else {
			return getComparator().compare(name1, name2);
		}
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected Comparator getComparator() {
		return new PinyinComparator();
	}
}
