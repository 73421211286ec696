/*
 * Hierarchical variant of the base grid. After the base constructor has built the grid, columns
 * and default content provider, it swaps in a LevelContentProvider and draws row headers with
 * LevelRowHeaderRender.
 */
package com.drametia.basic.ui.grid;

import com.drametia.basic.ui.grid.cellrender.LevelRowHeaderRender;
import com.drametia.basic.ui.grid.contentprovider.LevelContentProvider;

import org.eclipse.swt.widgets.Composite;

/**
 * 主要用于展示分层级的数据集合
 * <p>
 * 使用 {@link LevelContentProvider} 提供内容，并以 {@link LevelRowHeaderRender} 绘制行头
 */
@SuppressWarnings("rawtypes")
public class BaseLevelGridComposite extends BaseGridComposite {

	public BaseLevelGridComposite(Composite parent, Class<?> configInCls, String schemeName) {
		this(parent, configInCls, schemeName, DEF_GRID_STYLE);
	}

	public BaseLevelGridComposite(Composite parent, String schemeName, int style) {
		// Style 0 maps to the default style; with no config class, the scheme is read by name.
		this(parent, null, schemeName, style == 0 ? DEF_GRID_STYLE : style);
	}

	public BaseLevelGridComposite(Composite parent, Class<?> configInCls, String schemeName, int style) {
		super(parent, configInCls, schemeName, style);
		setContentProvider(new LevelContentProvider());
		grid.setRowHeaderRenderer(new LevelRowHeaderRender());
	}
}
