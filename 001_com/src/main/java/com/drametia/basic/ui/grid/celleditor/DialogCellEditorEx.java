/*
 * Dialog cell editor made of an editable Text and a "…" button, with typing carried into the
 * editor through the static IMECacheManager cache. activate opens the dialog when the cached input
 * is a single space; otherwise it applies the cached text and flags it so doSetFocus puts the
 * caret at the end. Key listeners on the text commit on Enter, apply and close on Tab, cancel on
 * Esc, and on Up or Down commit, close and resend the key to the Grid. A space key press is
 * swallowed, and its release opens the dialog. openDialogBox shows an InputDialog seeded with the
 * current value, with the text's focus listener detached while it is open.
 */
package com.drametia.basic.ui.grid.celleditor;

import com.drametia.basic.ui.theme.ThemeManager;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationEvent;
import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;

public class DialogCellEditorEx extends DialogCellEditor {	
	//输入法输入状态
	private boolean IMEInput = false;
	protected Text defaultText;
	protected Button defaultButton;
	private FocusListener textFocusListener;
	public DialogCellEditorEx(Composite parent) {
		this(parent, SWT.NONE);
	}
	public DialogCellEditorEx(Composite parent, int style) {
		super(parent, style);
		// getControl is available here because the superclass constructor has already created the
		// control.
		getControl().setFont(ThemeManager.getGridUIProvider().getGridFont());
	}
	protected Control createContents(final Composite cell) {
		defaultText = new Text(cell, SWT.LEFT);
		defaultText.setFont(ThemeManager.getGridUIProvider().getGridFont());
		defaultText.setBackground(cell.getBackground());
		addListener2Text(cell);
		return defaultText;
	}
	/**文本框ESC SWT.FocusOut触发事件重写复写*/
	protected void defaultTextFocusLost() {
			// Trims the typed text and stores it, then ends editing through the standard
			// focus-lost path.
			doSetValue(defaultText.getText().trim());
			focusLost();
	}
	/**给缺省控件文本框添加事件*/
	protected void addListener2Text(final Composite cell){
		defaultText.addFocusListener(textFocusListener = new FocusListener() {
			
			@Override
			public void focusLost(FocusEvent e) {
				defaultTextFocusLost();
			}
			
			@Override
			public void focusGained(FocusEvent e) {
				try{
					// Refills the text from the current value on focus; any exception from this is
					// ignored.
					defaultText.setText(String.valueOf(doGetValue()));
				}catch (Exception e1) { 	}
				
			}
		});
		defaultText.addTraverseListener(new TraverseListener() {
			@Override
			public void keyTraversed(TraverseEvent e) {
				if(e.keyCode==SWT.TAB){//tab跳出触发编辑完成时间和触发退出事件
					fireApplyEditorValue();
					// Apply commits the value and cancel then closes the editor, so Tab leaves the
					// cell with the edit kept.
					fireCancelEditor();
				}
			}
		});
		defaultText.addKeyListener(new KeyListener() {
			@Override
			public void keyPressed(KeyEvent e) {
				if(e.character==SWT.CR){//enter
					doSetValue(defaultText.getText().trim());
					focusLost();
					ThemeManager.getGridUIProvider().doCellKeyPress(cell, DialogCellEditorEx.this, e);
				}if(e.keyCode==SWT.SPACE){//空格
					// The space is swallowed so it is not typed; the matching key release opens
					// the dialog instead.
					e.doit= false;
				}
				if(e.character==SWT.ESC){//esc
					fireCancelEditor();
				}
				//上下方向键
				if(e.keyCode==SWT.ARROW_DOWN || e.keyCode==SWT.ARROW_UP){
					String text = defaultText.getText();
					if(text!=null){
						doSetValue(text.trim());
					}
					// Order matters: the text is stored, applied and the editor closed before the
					// key is replayed, so the Grid moves to the next row with the edit committed.
					fireApplyEditorValue();
					fireCancelEditor();
					// The key is replayed only when the cell's parent is a Grid.
					if(cell.getParent() instanceof  Grid){
						Grid grid=(Grid)cell.getParent();
						Event newEvent=new Event();
						newEvent.type=SWT.KeyDown;
						newEvent.keyCode=e.keyCode;
						grid.notifyListeners(SWT.KeyDown, newEvent);
					}
				}
			}
			@Override
			public void keyReleased(KeyEvent e) {
				if(e.keyCode==SWT.SPACE){//空格
					// The cache is cleared before the dialog opens so stale typed text is not
					// applied later.
					IMECacheManager.clearCache();
					buttonSelection();
					fireCancelEditor();
				}
			}
		});
	}
	
	protected void buttonSelection(){
		Event event =new Event();
		event.type=SWT.Selection;
		// A synthetic Selection event on the button runs the dialog-opening handler; defaultButton
		// must already exist from createButton.
		defaultButton.notifyListeners(SWT.Selection, event);
	}

	protected Object openDialogBox(Control cellEditorWindow) {
		Object value = getValue();
		InputDialog dialog = null;
		// A null value opens the dialog with empty text.
		if(null != value){
			dialog = new InputDialog(cellEditorWindow.getShell(), "输入框", "序号",value.toString(), null);
		} 
		else{
			dialog = new InputDialog(cellEditorWindow.getShell(), "输入框", "序号",null, null);
		}
		// The text loses focus to the dialog; its listener would commit the old text and close the
		// editor before the dialog's value comes back.
		defaultText.removeFocusListener(textFocusListener);
		dialog.open();
		defaultText.addFocusListener(textFocusListener);
		// InputDialog returns null when cancelled, and DialogCellEditor leaves the value unchanged
		// in that case.
		return dialog.getValue();
	}
	protected Button createButton(Composite parent) {
		defaultButton = new Button(parent, SWT.DOWN);
		defaultButton.setText("…");
		return defaultButton;
	}
	
	protected void doSetFocus() {
		if (defaultText != null && !defaultText.isDisposed()) {
			defaultText.setFocus();
			if(IMEInput){
				defaultText.setSelection(defaultText.getText().length());
			}else{
				defaultText.selectAll();
			}
			IMEInput = false;
		}
		
	}
	/**激活的时候，如果有输入法输入了（文本内容录入），就直接将文本内容赋予文本框。
	 * 即实现了在选择态输入字符后，自动进入编辑态，并将所输入字符设置到编辑器中
	 */
	@Override
	public void activate(final ColumnViewerEditorActivationEvent activationEvent) {
		// A single cached space means the space key started the edit, so the dialog opens directly
		// and the cache is cleared.
		if(" ".equals(IMECacheManager.input)){
			buttonSelection();
			IMECacheManager.clearCache();
		}else{
			if(IMECacheManager.input != null && !"".equals(IMECacheManager.input)){
				IMEInput = true;
			}
			// IMECacheManager applies the cached text only on mouse-click or key-press activation
			// and clears the cache in every case.
			IMECacheManager.setValue(this, activationEvent);
		}
	}
	

}
