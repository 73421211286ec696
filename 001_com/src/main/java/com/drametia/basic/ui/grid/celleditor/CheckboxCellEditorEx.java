/*
 * Cell editor that shows one checkbox on a white background and keeps editing open when the space
 * key toggles it. The traverse listener stops Escape, Return and Tab from moving focus away, so
 * the key listener receives them: Enter or Tab applies the value through focusLost, and Escape
 * cancels editing. Activation reads and always clears the shared IMECacheManager.input.
 */
package com.drametia.basic.ui.grid.celleditor;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;

public class CheckboxCellEditorEx extends CellEditor{

	private Button checkBox;
    public CheckboxCellEditorEx(){

    }

    public CheckboxCellEditorEx(Composite parent, int style) {
        super(parent, style);
    }

    public CheckboxCellEditorEx(Composite parent) {
        super(parent);
    }

    @Override
	protected Control createControl(Composite parent) {
        Composite container = new Composite(parent, SWT.NONE);
        FormLayout cFLayout = new FormLayout();
        container.setLayout(cFLayout);

        checkBox = new Button(container, SWT.CHECK);
        FormData fd = new FormData();
        fd.left = new FormAttachment(48);
        fd.top = new FormAttachment(0,0);
        fd.bottom = new FormAttachment(100, 0);
        checkBox.setLayoutData(fd);

        container.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
        checkBox.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
        checkBox.addTraverseListener(new TraverseListener(){
            @Override
			public void keyTraversed(TraverseEvent e) {
                // Cancelling traversal keeps focus on the checkbox so the key listener below
                // handles these keys itself.
                if(e.detail == SWT.TRAVERSE_ESCAPE  || e.detail == SWT.TRAVERSE_RETURN
                        || e.detail == SWT.TRAVERSE_TAB_NEXT || e.detail == SWT.TRAVERSE_TAB_PREVIOUS){
                    e.doit = false;
                }
            }
        });
        checkBox.addFocusListener(new FocusAdapter(){
            @Override
			public void focusLost(FocusEvent e) {
                CheckboxCellEditorEx.this.focusLost();
            }
        });
        checkBox.addKeyListener(new KeyAdapter(){
            @Override
			public void keyPressed(KeyEvent e) {
                if(e.character == SWT.CR || e.character == SWT.TAB || e.character == '\t'){
                    CheckboxCellEditorEx.this.focusLost();
                }else if(e.character == SWT.ESC){
                    //退出
                    fireCancelEditor();
                }
            }
        });
        return container;
    }

    @Override
	protected Object doGetValue() {
        return checkBox.getSelection();
    }

    @Override
	protected void doSetFocus() {
        checkBox.setFocus();
    }

    @Override
	protected void doSetValue(Object value) {
        Assert.isTrue(value instanceof Boolean);
        Boolean obj = (Boolean)value;
        checkBox.setSelection(obj);
    }

    @Override
	public void activate(ColumnViewerEditorActivationEvent activationEvent) {
        if(activationEvent.eventType == ColumnViewerEditorActivationEvent.MOUSE_CLICK_SELECTION ){
            if(IMECacheManager.input != null && " ".equals(IMECacheManager.input)){
                //空格键改变checkbox状态，不取消cell编辑状态
                setValue(!((Boolean)getValue()));
                IMECacheManager.input = "";
            }else{
                IMECacheManager.input = "";
            }
        }else{
            IMECacheManager.input = "";
        }
    }
}
