/*
 * Builds a locked, flat cool bar holding one tool bar, whose items a subclass supplies through
 * createToolItem, followed by an empty second group. refreshToolbar recomputes that group's
 * preferred size after items change. A resize listener narrows the group so that only items
 * fitting within the composite width, minus a reserved margin, stay visible. Clicking the group's
 * drop-down arrow gathers the items past that limit that carry a control and shows them in a
 * MoreToolBarDialog at the cursor.
 */
package com.drametia.basic.ui.widget;

import com.drametia.basic.ui.dilaog.MoreToolBarDialog;
import com.drametia.basic.ui.widget.util.WidgetFactory;
import com.drametia.support.tools.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.CoolBar;
import org.eclipse.swt.widgets.CoolItem;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public abstract class HToolBarExComposite extends HComposite {

	/**
	 * Pixels reserved at the right edge; both the resize code and the drop-down popup cut off
	 * visible items at totalWidth minus this value.
	 */
	private int toolBarSpaceWidth = 20; //右侧预留的宽度，超出部分的Toolitem通过弹出框显示
	
	private ToolBar tbLeft;
	private HCoolBar coolBarMain;
	private CoolItem ciLeft;

	public HToolBarExComposite(Composite parent, int style) {
		super(parent, style);
		this.setLayout(new FillLayout());
		this.coolBarMain = new HCoolBar(this, SWT.FLAT);
		tbLeft = new ToolBar(this.coolBarMain, SWT.FLAT);
		// createToolItem is called while this constructor is still running, so a subclass's own
		// fields are not yet initialized when it fills tb.
		createToolItem(tbLeft);
		
		//在左侧的Toolbar，最右边增加一个空格
		WidgetFactory.createToolItem(tbLeft, " ").setEnabled(false);
		// The bar is packed before createCoolItem, because that method takes the cool item's
		// preferred size from toolBar.getSize().
		tbLeft.pack();
		ciLeft=createCoolItem(coolBarMain,tbLeft);
		
		//在左侧分组之后再增加一个空的分组
		ToolBar dummyToolbar = new ToolBar(coolBarMain, SWT.NONE);
		// Only the first cool item is kept in a field; this one is never resized afterwards.
		createCoolItem(coolBarMain,dummyToolbar);
		
		//锁定CoolBar，分组不能被拖动
		coolBarMain.setLocked(true);
		coolBarMain.pack();
		// Must follow the assignment of ciLeft, since addControlListener attaches the drop-down
		// listener to ciLeft.
		addControlListener(this);
		removeCoolBarSeparator();
	}
	
	/**
	 * 删除CoolBar左Toolbar上不必要的第一个Separator.
	 */
	private void removeCoolBarSeparator() {
		// A temporary bordered composite is added as a control item and the bar is refreshed, then
		// removed and refreshed again; the tool item is disposed before the composite, so no item
		// is left holding a disposed control.
		Composite cmp = new Composite(tbLeft,SWT.BORDER);
		WidgetFactory.createToolItem(tbLeft, cmp);
		refreshToolbar();
		removeControlFromToolBar(cmp);
		refreshToolbar();
		cmp.dispose();
	}
	
	public void removeControlFromToolBar(Control control){
		// Disposes only the first item whose control is the given one, compared by identity; the
		// control itself is left for the caller to dispose, as removeCoolBarSeparator does.
		ToolItem[]toolitems=tbLeft.getItems();
		for(ToolItem toolItem:toolitems){
			if(toolItem.getControl()==control){
				toolItem.dispose();
				break;
			}
		}
	}
	/**
	 * No spacer is added and refreshToolbar is not called here, so callers refresh the bar
	 * afterwards.
	 */
	public void addControl2ToolBar(Control cmp,int index) {
		WidgetFactory.createToolItem(tbLeft, index, cmp);
	}
	
	/**
	 * True only when every given control is hosted by some item of the left bar; an argument list
	 * that CollectionUtil reports as empty gives false.
	 */
	public boolean containControl(Control ...controls){
		if(CollectionUtil.isEmpty(controls)){
			return false;
		}
		for(Control control:controls){
			if(!haveFindControl(tbLeft,control))
				return false;
		}
		return true;
	}
	private boolean haveFindControl(ToolBar tb,Control control){
		for(ToolItem ti:tb.getItems()){
			if(  ti.getControl()==control)
				return true;
		}
		return false;
	}
	
	/**
	 * With createSpace, a blank label item follows the control; that spacer has a control, so it
	 * is measured by refreshToolbar and can appear in the overflow popup.
	 */
	public void addControl2ToolBar(Control cmp,boolean createSpace) {
		WidgetFactory.createToolItem(tbLeft, cmp);
		
		//创建一个分隔View
		if(createSpace){
			WidgetFactory.createToolItem(tbLeft, createLabel(tbLeft," "));
		}
	}
	
	/**
	 * 创建CoolItem，并按ToolBar的大小设置首选大小
	 * @param coolBar
	 * @param toolBar
	 * @return CoolItem
	 */
	protected CoolItem createCoolItem(CoolBar coolBar,ToolBar toolBar) {
		Point size = toolBar.getSize();

		// SWT.DROP_DOWN gives the item the chevron whose clicks arrive as the Selection events
		// handled in addControlListener.
		CoolItem coolItem = new CoolItem(coolBar, SWT.DROP_DOWN);
		coolItem.setControl(toolBar);
		Point preferred = coolItem.computeSize(size.x, size.y);
		coolItem.setPreferredSize(preferred);
		
		return coolItem;
	}

	/**
	 * 刷新CoolBar，否则按钮变化了，还一直用以前的大小。
	 */
	public void refreshToolbar() {
		// Nothing is recomputed for an empty bar, and getItem below needs at least one item.
		if(tbLeft.getItemCount()==0)return;
		tbLeft.pack();
		Point size = tbLeft.getSize();
		int spaceWidth=0;
		// A trailing item without a control, such as the blank one the constructor adds, is left
		// out: a 240 px bar ending in a 10 px blank item is sized for 230.
		ToolItem ti = tbLeft.getItem(tbLeft.getItemCount()-1);
		if(ti.getControl() == null)//最后一个不是控件时，不计算它的宽度
			spaceWidth = ti.getBounds().width;
		Point preferred = ciLeft.computeSize(size.x-spaceWidth, size.y);
		ciLeft.setPreferredSize(preferred);
		coolBarMain.pack();
	}
	
	/**
	 * 根据父控件的大小改变CoolBar中的Item的大小
	 * @param composite
	 */
	private void redrawLeftCoolItem(final Composite composite) {
		if(tbLeft.getItemCount()==0)return;
		Rectangle rect = composite.getBounds();
		//获得父控件的总宽度
		int totalWidth = rect.width;
		ToolItem tItem = null;
		int showWidth=0;
		// Adds item widths from the left and stops at the first item whose right edge would reach
		// totalWidth minus the margin: at width 300 with 100 px items, the third item (edge 300 ≥
		// 280) stops it and showWidth is 200.
		for(ToolItem item:tbLeft.getItems()){
			tItem=item;
			if(totalWidth-toolBarSpaceWidth<=showWidth+tItem.getBounds().width)//大于当前宽度的时候
				break;
			showWidth += tItem.getBounds().width;
		}
		// Hidden items stay on the bar and are reached through the drop-down.
		ciLeft.setSize(showWidth+20, coolBarMain.getSize().y);
	}

	protected abstract void createToolItem(ToolBar tb);
	
	/**
	 * 添加事件
	 * @param composite
	 */
	protected void addControlListener(final Composite composite) {
		composite.addControlListener(new ControlAdapter(){
			public void controlResized(ControlEvent e) {
				redrawLeftCoolItem(composite);
				super.controlResized(e);
			}
		});


		// An item counts as hidden once its running right edge reaches totalWidth-20, the limit the
		// resize code uses. With width 300 and 100 px items, the third item (edge 300) is hidden. Items without a control never
		// appear in the popup.
		ciLeft.addListener(SWT.Selection, new Listener() {
			
			@Override
			public void handleEvent(Event event) {
				
				Rectangle rect = composite.getBounds();
				//获得父控件的总宽度
				int totalWidth = rect.width;
				int showWidth=0;
				
				// ciLeft's control is tbLeft, set in the constructor.
				ToolBar tb = (ToolBar)ciLeft.getControl();
				List<ToolItem> tItems = new ArrayList<ToolItem>();
				for(ToolItem tItem : tb.getItems()){
					showWidth += tItem.getBounds().width;
					//超出可见宽度的Toolitem，放到弹出框中显示
					if(totalWidth-toolBarSpaceWidth<=showWidth){
						//如果为空的时候，忽略该Toolitem
						Control control = tItem.getControl();
						if(control!=null)
							tItems.add(tItem);
					}
				}
				// No popup when nothing overflows, or when only items without a control do.
				if(CollectionUtil.isEmpty(tItems)){
					return;
				}
				Point point = getDisplay().getCursorLocation();
				MoreToolBarDialog mtd = new MoreToolBarDialog(tb.getShell(), tb, tItems, point);
				mtd.open();
			}
		});
	}

}
