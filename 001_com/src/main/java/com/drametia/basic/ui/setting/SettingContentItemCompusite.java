/*
 * Builds one titled section of the settings content pane: a coloured title label, then
 * compContent, where subclasses and SettingInterfaceItem children place their controls, with a
 * rounded border painted around the whole. Construction makes the title and compContent first.
 * createContent then calls the createContentArea hook, paints the background, runs initControls on
 * every entry of subItems and adds the border. The remaining helpers create sub-titles, spacers,
 * separators and column grids inside compContent and scale fixed sizes through DPIScaleUtils.
 */
package com.drametia.basic.ui.setting;

import com.drametia.basic.ui.util.ColorUtils;
import com.drametia.basic.ui.util.DPIScaleUtils;
import com.drametia.basic.ui.widget.util.WidgetFactory;
import com.drametia.mole.resourcemanager.ResourceManager;

import java.util.List;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class SettingContentItemCompusite extends Composite implements ISettingDialogContant {
	protected Composite compContent;
	private String title;

	// 设置界面子节点
	protected List<SettingInterfaceItem> subItems;

	public SettingContentItemCompusite(Composite parent, int style, String title) {
		// The style argument is ignored; both constructors pass SWT.None to Composite.
		this(parent, SWT.None, title, true);
	}

	public SettingContentItemCompusite(Composite parent, int style, String title, boolean create) {
		super(parent, SWT.None);
		// The 10-pixel right and 30-pixel bottom margins keep controls clear of the border painted
		// in addBorder.
		GridLayoutFactory.fillDefaults().numColumns(1).extendedMargins(0, 10, 0, 30).applyTo(this);

		createTitleComp(title);

		compContent = WidgetFactory.createComposite(this, SWT.None);
		GridLayoutFactory.fillDefaults().extendedMargins(20, 0, 15, 0).numColumns(1).applyTo(compContent);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(this);
		// The -15 vertical indent moves compContent 15 pixels up toward the title.
		GridDataFactory.fillDefaults().grab(true, true).indent(20, -15).applyTo(compContent);

		// With create=false, a subclass can set its own fields and subItems before calling
		// createContent.
		if (!create) {
			return;
		}
		createContent();
	}

	protected void createContent() {
		createContentArea();

		// Runs after createContentArea, so the controls it made already exist when the colour is
		// applied.
		ColorUtils.setControlBackground(this, colorDialogBG);

		initControls();

		addBorder();
	}

	private void createTitleComp(String title) {
		this.title = title;

		Composite compTitle = WidgetFactory.createComposite(this, SWT.NONE);
		GridLayoutFactory.swtDefaults().margins(5, 5).numColumns(1).applyTo(compTitle);

		// The label shows the title followed by a full-width colon, while getTitle returns the
		// bare title that menu and scroll matching compare against.
		Label lbltitle = WidgetFactory.createLabel(compTitle, title + "：", SWT.NONE);
		lbltitle.setFont(FONT_TITLE);
		lbltitle.setForeground(ResourceManager.getColor(76, 145, 232));
		GridDataFactory.swtDefaults().indent(5, -1).applyTo(lbltitle);

	}

	private void addBorder() {
		addPaintListener(new PaintListener() {

			@Override
			public void paintControl(PaintEvent e) {
				Point rect = getSize();
				// The GC's colour and line width are saved here and restored after drawing, so
				// later painting sees them unchanged.
				Color color = e.gc.getForeground();
				int width = e.gc.getLineWidth();

				e.gc.setForeground(COLOR_CONTENT_ITEM_BORDER);
				e.gc.setLineWidth(BORDER_WIDTH);
				// The border starts 15 pixels in from the top-left and ends 5 short of the right
				// and bottom, e.g. a 600x300 section gets a 580x280 rectangle from (15,15) to
				// (595,295).
				e.gc.drawRoundRectangle(15, 15, rect.x - 20, rect.y - 20, 5, 5);
				e.gc.setForeground(color);
				e.gc.setLineWidth(width);
			}
		});
	}

	protected void createContentArea() {

	}

	protected void initControls() {
		// subItems stays null unless a subclass assigns it, so this returns at once.
		if (subItems == null || subItems.size() == 0) {
			return;
		}

		for (SettingInterfaceItem item : subItems) {
			item.initControls();
		}
	}

	protected Label createSubTitle(String name) {
		Label lblSubTitle = WidgetFactory.createLabel(compContent, name, SWT.None);
		lblSubTitle.setFont(FONT_SUB_TITLE);
		lblSubTitle.setForeground(colorContentItemSubtitle);
		// The -10 indent pulls the label partly back into compContent's 20-pixel left margin.
		GridDataFactory.fillDefaults().indent(-10, 0).applyTo(lblSubTitle);
		return lblSubTitle;
	}

	// 创建一个10高度的水平
	protected Composite createHorizontalSpac() {
		return createHorizontalSpac(compContent, 10);
	}

	/**
	 * 创建指定高度的水平间隔, 宽度占满父布局的列.
	 */
	protected Composite createHorizontalSpac(Composite parent, int height) {
		// The parent must use a GridLayout or the cast fails; the spacer spans all its columns,
		// and -1 leaves the width to the layout.
		GridLayout layout = (GridLayout) parent.getLayout();
		Composite comp = WidgetFactory.createComposite(parent, SWT.NONE);
		GridDataFactory.fillDefaults().hint(-1, height).span(layout.numColumns, 1).applyTo(comp);
		return comp;
	}

	protected Label createHorizontalSeparator() {
		return createHorizontalSeparator(compContent);
	}

	protected Label createHorizontalSeparator(Composite parent) {
		Label lblSeparator = WidgetFactory.createLabel(parent, null, SWT.SEPARATOR | SWT.HORIZONTAL);
		GridLayout layout = (GridLayout) parent.getLayout();
		// Spans every column of the parent's GridLayout and grabs space in both directions.
		GridDataFactory.fillDefaults().indent(-10, -1).grab(true, true).span(layout.numColumns, 1).applyTo(lblSeparator);
		return lblSeparator;
	}

	// 3列的composite
	protected Composite createThreeColumnsComposite() {
		Composite comp = WidgetFactory.createComposite(compContent, SWT.NONE);
		GridLayoutFactory.swtDefaults().numColumns(3).spacing(40, 10).applyTo(comp);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(comp);
		return comp;
	}

	protected int getThreeColumnsWidth() {
		// The 120-pixel base width is scaled for the display's DPI.
		return DPIScaleUtils.decideSize(THREE_COLUMN_WIDTH);
	}

	// 2列以上的composite
	protected Composite createTwoNumColumns(int numColumns) {
		Composite comp = WidgetFactory.createComposite(compContent, SWT.NONE);
		// Unlike the three-column version, the margins are zero apart from 10 on the left and 5 on
		// the top, and the -10 indent offsets that left margin.
		GridLayoutFactory.fillDefaults().extendedMargins(10, 0, 5, 0).spacing(30, 10).numColumns(numColumns).applyTo(comp);
		GridDataFactory.fillDefaults().grab(true, true).indent(-10, -1).applyTo(comp);

		return comp;
	}

	/**
	 * 设置子界面某类选项的子标题.
	 */
	protected Label createSubItemTitle(String title) {
		Label lbl = WidgetFactory.createLabel(compContent, title, SWT.NONE);
		lbl.setForeground(COLOR_CONTENT_SUB_ITEM_TITLE);
		return lbl;
	}

	protected Composite createNumColumnsComposite(int numColumns) {
		return createNumColumnsComposite(numColumns, compContent);
	}

	/**
	 * 创建指定列数的composite.
	 */
	protected Composite createNumColumnsComposite(int numColumns, Composite parent) {
		Composite comp = WidgetFactory.createComposite(parent, SWT.NONE);
		// Only a 10-pixel left margin is added, which the -10 horizontal indent then offsets.
		GridLayoutFactory.fillDefaults().extendedMargins(10, 0, 0, 0).numColumns(numColumns).applyTo(comp);
		GridDataFactory.fillDefaults().grab(true, true).indent(-10, -1).applyTo(comp);

		return comp;
	}

	/**
	 * 获取按钮大小.
	 */
	protected Point getButtonSize() {
		// BUTTON_SIZE (80x26) is scaled for the current DPI.
		return DPIScaleUtils.scaleShellSize(BUTTON_SIZE);
	}

	/**
	 * 获取按钮的边距大小
	 * 
	 * @return Point
	 */
	protected Point getButtonApplyIndent() {
		return DPIScaleUtils.scaleShellSize(BUTTON_APPLY_INDENT);
	}

	/**
	 * 按比例缩放normal设置高度.
	 */
	protected Point scaleShellSize(int oldX, int oldY) {
		return DPIScaleUtils.scaleShellSize(oldX, oldY);
	}

	// ~ Get/Sets..............................................................................
	public String getTitle() {
		return title;
	}

	/**
	 * Only the stored title changes; the label made in createTitleComp keeps its old text.
	 */
	public void setTitle(String title) {
		this.title = title;
	}
}
