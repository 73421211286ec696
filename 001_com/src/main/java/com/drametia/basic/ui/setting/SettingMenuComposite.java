/*
 * Left-hand menu of the settings dialog, with one SettingMenuItem per section title, kept in step
 * with the content pane through PRO_SCROLL events. setContentVerticalBar sends a title out so the
 * content pane scrolls to it. propertyChange checks the item whose text matches an incoming scroll
 * title. createContent must run before setSelection, because menuItems is null until then.
 */
package com.drametia.basic.ui.setting;

import com.drametia.basic.ui.widget.ScrolledCompositeWithListener;
import com.drametia.support.tools.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.widgets.Composite;

/**
 * 设置界面的Menu界面.
 *
 */
public class SettingMenuComposite extends ScrolledCompositeWithListener implements ISettingDialogContant, IPropertyChangeListener {
	private List<SettingMenuItem> menuItems;

	public SettingMenuComposite(Composite parent, int style) {
		super(parent, style);

		Composite content = getContent();
		GridLayoutFactory.fillDefaults().numColumns(1).extendedMargins(10, 10, 10, 2).applyTo(content);

		content.setBackground(colorDialogBG);
		// This overrides the white set just above, so the menu shows COLOR_MENU_BG.
		content.setBackground(COLOR_MENU_BG);
	}

	/**
	 * 根据title列表创建Menu.
	 */
	public void createContent(List<String> listTitle) {
		Composite parent = getContent();
		menuItems = new ArrayList<SettingMenuItem>();

		for (String title : listTitle) {
			SettingMenuItem item = new SettingMenuItem(parent, title, this);
			menuItems.add(item);
			// Each item receives the shared list as it stands when the item is added.
			item.addSelListener(menuItems);
		}

		// The first item starts checked, so listTitle must not be empty.
		menuItems.get(0).setChecked(true);
	}

	/**
	 * 通过Menu点击选中,用于设置右边对应界面的VerticalBar位置.
	 */
	public void setContentVerticalBar(String title) {
		firePropertyChangeListener(new PropertyChangeEvent(this, PRO_SCROLL, "", title));
	}

	/**
	 * 设置menu的选择.
	 */
	public void setSelection(String title) {
		for (SettingMenuItem item : menuItems) {
			// Every item whose text differs from the title is unchecked.
			if (!StringUtil.equalWithoutNULL(title, item.getText())) {
				if (item.isChecked()) {
					item.setChecked(false);
				}
				continue;
			}

			if (item.isChecked()) {
				// A match that is already checked ends the loop, so items after it are not
				// visited.
				return;
			}

			item.setChecked(true);
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {
		String propertyName = event.getProperty();
		if (!PRO_SCROLL.equals(propertyName)) {
			return;
		}

		Object value = event.getNewValue();
		if (!(value instanceof String)) {
			return;
		}

		String oldTitle = (String) value;
		setSelection(oldTitle);
	}
}
