/*
 * Row of a caption and three radio buttons (add, insert, replace) in a four-column grid without
 * margins. One SelectionAdapter, shared by all three buttons, turns the selected button into an
 * OperateType for the single registered IOperateBarModifyListener. setOperateType selects a button
 * from code.
 */
package com.drametia.basic.ui.widget;

import com.drametia.basic.ui.widget.intf.IOperateBarModifyListener;
import com.drametia.basic.ui.widget.intf.OperateType;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
* 类描述：操作工具条
*/
public class OperateBar extends HComposite {

    private HButton addButton;
    
    private HButton insertButton;
    
    private HButton replaceButton;
    
    private SelectionListener selectionListener;

    public OperateBar(Composite parent, int style) {
        super(parent, style);
        GridLayout glThis = new GridLayout(4, false);
        glThis.marginWidth = 0;
        glThis.marginHeight = 0;
        this.setLayout(glThis);
        createOperateButtons(this);
    }

    /**
     * 创建操作类型按钮
     *
     * @param parent
     */
    private void createOperateButtons(Composite parent) {
        HLabel label = new HLabel(parent, SWT.NONE);
        label.setText("操作类型");

        addButton = new HButton(parent, SWT.RADIO);
        addButton.setText("添加");
        
        insertButton = new HButton(parent, SWT.RADIO);
        insertButton.setText("插入");
        
        replaceButton = new HButton(parent, SWT.RADIO);
        replaceButton.setText("替换");
    }
    
    /**
     * 添加操作类型修改监听
     * @param listener
     */
    public void addModifyListener(final IOperateBarModifyListener listener) {
    	// Removing first keeps at most one listener attached, so a second call swaps the listener
    	// instead of notifying both.
    	removeModifyListener();
    	selectionListener = new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// SWT sends Selection both to the radio button gaining selection and to the one
				// losing it; the checks read current state, so one click can report the same type
				// twice.
				handleSelectionEvent(listener);
			}
		};
    	
    	addButton.addSelectionListener(selectionListener);
    	insertButton.addSelectionListener(selectionListener);
    	replaceButton.addSelectionListener(selectionListener);
    }
    
    public void removeModifyListener() {
    	// Does nothing when no listener has been added yet.
    	if(selectionListener != null) {
    		addButton.removeSelectionListener(selectionListener);
        	insertButton.removeSelectionListener(selectionListener);
        	replaceButton.removeSelectionListener(selectionListener);
    	}
    }
    
    private void handleSelectionEvent(IOperateBarModifyListener listener) {
    	// Checked in add, insert, replace order; when no button is selected, nothing is reported.
    	if(addButton.getSelection()) {
    		listener.modify(OperateType.ADD);
    	}else if(insertButton.getSelection()) {
    		listener.modify(OperateType.INSERT);
    	}else if(replaceButton.getSelection()) {
    		listener.modify(OperateType.REPLACE);
    	}
    }
    
    /**
     * setSelection does not send Selection events in SWT, so the listener is not notified; a null
     * or other type leaves the buttons unchanged.
     */
    public void setOperateType(OperateType operateType) {
    	if(operateType == OperateType.ADD) {
    		addButton.setSelection(true);
    		insertButton.setSelection(false);
    		replaceButton.setSelection(false);
    	}
    	else if(operateType == OperateType.INSERT) {
    		addButton.setSelection(false);
    		insertButton.setSelection(true);
    		replaceButton.setSelection(false);
    	}
    	else if(operateType == OperateType.REPLACE) {
    		addButton.setSelection(false);
    		insertButton.setSelection(false);
    		replaceButton.setSelection(true);
    	}
    }
}
