/*
 * Static helpers for SWT keyboard and mouse handling. Predicates test a KeyEvent's keyCode and
 * stateMask for single keys and Ctrl shortcuts. Key filters cancel a keystroke by clearing doit,
 * so a Text accepts only numbers. Other helpers take the first element of a given type out of a
 * JFace selection, and strip, restore or look up a control's listeners. addMoveEvent walks a
 * control tree and attaches mouse adapters that drag a Shell while the left button is held; the
 * only shared state is the key constants and the exclusion list.
 */
package com.drametia.basic.ui.util;

import com.drametia.basic.ui.widget.CComboEx;
import com.drametia.support.tools.CollectionUtil;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.util.List;
import java.util.stream.Stream;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * @Title：EventUtil
 */
public class EventUtil {

	/**
	 * Not final, so an assignment anywhere changes the keypad Enter code seen by every caller.
	 */
	public static  int SMALL_KEY_BOARD_ENTER=SWT.KEYPAD_CR; 

	/**
	 * Shortcut letters are compared with keyCode, which SWT reports as the lowercase character for
	 * letter keys, so 'c' matches Ctrl+C.
	 */
	public final static char COPY_KEY = 'c';

	public final static char CUT_KEY = 'x';
	
	public final static char PASTE_KEY = 'v';
	
	public final static char MoveUpKey = 'u';
	
	public final static char MoveDownKey = 'i';
	
	/**
	 * True only when the key itself is Ctrl, not for another key pressed while Ctrl is held.
	 */
	public static boolean isCtrlKey(KeyEvent e) {
		if(e.keyCode == SWT.CTRL){
			return true;
		}
		return false;
	}
	
	public static boolean isShiftKey(KeyEvent e) {
		if(e.keyCode == SWT.SHIFT){
			return true;
		}
		return false;
	}
	
	/**
	 * 判断是否为ctrl+u的事件
	 * @param e
	 * @return
	 */
	public static boolean isMoveUpKeyEvent(KeyEvent e) {
		// stateMask must equal SWT.CTRL exactly, so Ctrl+Shift+U does not match.
		if(e.stateMask == SWT.CTRL && e.keyCode == MoveUpKey ){
			return true;
		}
		return false;
	}
	
	/**
	 * 判断是否为ctrl+i的事件
	 * @param e
	 * @return
	 */
	public static boolean isMoveDownKeyEvent(KeyEvent e) {
		if(e.stateMask == SWT.CTRL && e.keyCode == MoveDownKey ){
			return true;
		}
		return false;
	}
	
	/**
	 * 判断是否为删除事件
	 * @param e
	 * @return
	 */
	public static boolean isDeleteEvent(KeyEvent e) {
		if(e.keyCode == SWT.DEL ){
			return true;
		}
		return false;
	}
	
	/**
	 * 判断是否为删除事件
	 * @param e
	 * @return
	 */
	public static boolean isDeleteEvent(Event e) {
		// Same test as the KeyEvent overload, for untyped Listener events.
		if(e.keyCode == SWT.DEL ){
			return true;
		}
		return false;
	}
	
	/**
	 * 是否为复制快捷键的事件
	 * @param e
	 * @return
	 */
	public static boolean isCopyKeyEvent(KeyEvent e) {
			if(e.stateMask == SWT.CTRL && e.keyCode ==  COPY_KEY){
				return true;
			}
			return false;
	}
	
	/**
	 * 是否为粘贴快捷键的事件
	 * @param e
	 * @return
	 */
	public static boolean isPasteKeyEvent(KeyEvent e) {
			if(e.stateMask == SWT.CTRL && e.keyCode ==  PASTE_KEY){
				return true;
			}
			return false;
	}
	
	
	/**
	 * 是否为剪切快捷键的事件
	 * @param e
	 * @return
	 */
	public static boolean isCutKeyEvent(KeyEvent e) {
			if(e.stateMask == SWT.CTRL && e.keyCode ==  CUT_KEY){
				return true;
			}
			return false;
	}
	
	/**
	 * 获取某一个对象
	 * @param <T>
	 * @param event
	 * @param type
	 * @return
	 */
	public static <T> T getSelectionElement(SelectionChangedEvent event,
			Class<T> type) {
			// A null event gives null instead of an exception.
			if(event==null){
				return null;
			}
		ISelection selection = event.getSelection();
		return getSelectionObject(type, selection);
	}
	
	/**
	 * 从selection中转化 某个类型的对象
	 * @param <T>
	 * @param type
	 * @param selection
	 * @return
	 */
	public static <T> T  getSelectionObject(Class<T> type, ISelection selection) {
			// Gives null when the selection is empty, is not a StructuredSelection, or its first
			// element is not a type; in a multi-selection only the first element is examined.
			if (!selection.isEmpty()) {
				if (selection instanceof StructuredSelection) {
					StructuredSelection sel = (StructuredSelection) selection;
					Object obj = sel.getFirstElement();
					if (type.isInstance(obj)) {
						return (T) obj;
					}
				}
			}
		return null;
	}
			
	/**
	 * @Description ：数字检查事件
	 * @param e
	 */
	public static void inputDigit(KeyEvent e){	
		char c = e.character;
		// The cast throws ClassCastException unless the listener sits on a Text.
		Text text = (Text)e.widget; 
		// Backspace and Delete characters always pass.
		if(c == '\b' || c == '\u007F'){
			return ;
		}
		//按住Ctrl的组合键不拦截
		if((e.stateMask&SWT.CTRL)==SWT.CTRL){
			return;
		}
		//Home、End及方向键不拦截
		if(e.keyCode == SWT.HOME || e.keyCode == SWT.END){
			return;
		}else if(e.keyCode == SWT.ARROW_UP || e.keyCode == SWT.ARROW_DOWN || e.keyCode == SWT.ARROW_LEFT || e.keyCode == SWT.ARROW_RIGHT){
			return;
		}
		// A non-digit is cancelled unless it is the first dot: typing '.' into "12" is accepted,
		// but into "1.2" it is cancelled. Keys whose character is 0, such as function keys, also
		// fall below '0' and are cancelled.
		if(c<'0' || c>'9'){
			if(c!='.'||text.getText().indexOf(".")>=0){
				e.doit = false;
			}
			return ;
		}
	}
	
	/**
	 *只能输入数字
	 * @param control
	 */
	public static void addDigitKeyListener(Control control){
		// Runs on keyPressed, so clearing doit stops the character before the control inserts it.
		control.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				inputDigit(e);
			}
		});
	}
	
	
	/**
	 * @Description ：数字检查事件
	 * @param e
	 */
	public static void inputIntDigit(KeyEvent e){	
		char c = e.character;
		if(c == '\b' || c == '\u007F'){
			return ;
		}
		//按住Ctrl的组合键不拦截
		if((e.stateMask&SWT.CTRL)==SWT.CTRL){
			return;
		}
		//Home、End及方向键不拦截
		if(e.keyCode == SWT.HOME || e.keyCode == SWT.END){
			return;
		}else if(e.keyCode == SWT.ARROW_UP || e.keyCode == SWT.ARROW_DOWN || e.keyCode == SWT.ARROW_LEFT || e.keyCode == SWT.ARROW_RIGHT){
			return;
		}
		// Same filtering as inputDigit but with no dot allowed and without reading the widget's
		// text.
		if(c<'0' || c>'9'){
			e.doit = false;
			return ;
		}
	}
	
	
	
	/**
	 * 判断事件
	 * @param e
	 * @param maskKey
	 * @param charCode
	 * @return
	 */
	public static boolean checkEventKey(KeyEvent e,int maskKey,int charCode){
		// With a mask, stateMask must equal it exactly; with SWT.NONE only keyCode is compared, so
		// checkEventKey(e, SWT.NONE, SWT.DEL) also matches Shift+Del.
		if(maskKey!=SWT.NONE){
			//组合事件
			if(e.stateMask == maskKey && e.keyCode ==  charCode ){
				return true;
			}
			return false;
		}else{
			if(e.keyCode ==  charCode ){
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * 恢复之前Listener监听
	 * @param control
	 * @param listeners
	 * @param eventType
	 */
	public static void resumeListener(Control control,
			Listener[] listeners,int eventType){
		// Re-adds each listener in array order; it takes the array that reomveListener returns,
		// with the same eventType.
		if (!CollectionUtil.isEmpty(listeners)) {
			for (Listener listener : listeners) {
				control.addListener(eventType, listener);
			}
		} else {
			return;
		}
	}
	
	/**
	 * 移除监听的事件
	 * @param control
	 * @param eventType
	 * @return
	 */
	public static Listener[] reomveListener(Control control,int eventType){
		// The removed listeners are returned in their order so resumeListener can restore them;
		// both branches return the same array.
		Listener[] listeners = control.getListeners(eventType);
		if (!CollectionUtil.isEmpty(listeners)) {
			for (Listener listener : listeners) {
				control.removeListener(eventType, listener);
			}
		} else {
			return listeners;
		}
		return listeners;
	}
	
	
	/**
	 * 判断监听是否存在
	 * @param <T>
	 * @param listeners
	 * @param type
	 * @return
	 */
	public static <T extends Listener> boolean hasListener(Listener[] listeners,
			Class<T> type) {
		// True as soon as any listener is an instance of type, subclasses included.
		if (CollectionUtil.isEmpty(listeners)) {
			return false;
		}
		for (Listener listener : listeners) {
			if (type.isInstance(listener)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 拖动
	 */
	private static MouseAdapter buildMoveMouseAdapter(final Shell shell,
			Control c) {
		// Each call builds its own adapter with its own grab offset and move listener, so several
		// controls can each drag the same shell.
		return new MouseAdapter() {
			
			// The event point is converted to display coordinates and the grab offset is
			// subtracted to give the new shell location; a grab at (10,5) with the pointer at
			// display (300,200) puts the shell at (290,195).
			MouseMoveListener moveListener =  new MouseMoveListener() {
				@Override
				public void mouseMove(MouseEvent e) {
					Point p = shell.toDisplay(e.x, e.y);
					p.x -= startX;
					p.y -= startY;
					shell.setLocation(p);
				}
			};
			
			int startX;
			
			int startY;

			@Override
			public void mouseDown(MouseEvent e) {
				if (e.button == 1) {
					// Removing first keeps the listener from being registered twice if a second
					// left-button press arrives without a release.
					c.removeMouseMoveListener(moveListener);
					c.addMouseMoveListener(moveListener);
					startX = e.x;
					startY = e.y;
				}
			}

			@Override
			public void mouseUp(MouseEvent e) {
				if (e.button == 1) {
					// Releasing the left button ends the drag; later moves no longer relocate the
					// shell.
					c.removeMouseMoveListener(moveListener);
				}
			}

		};
	}
	/**
	 * 添加可以移动的监听
	 * @param shell
	 * @param parent
	 * @param recur
	 */
	private static List<Class<?>> excludeMoveControls = CollectionUtil.createList(CComboEx.class,Text.class);
	
	/**
	 * Skips a control whose exact class is in excludeMoveControls; contains compares Class objects
	 * by equality, so subclasses are not skipped. With recur it visits all descendants depth
	 * first, including children of a skipped Composite. Each call adds fresh adapters, so calling
	 * it twice on one tree registers two per control.
	 */
	public static void addMoveEvent(final Shell shell, Control parent,
			boolean recur) {
		if (!excludeMoveControls.contains(parent.getClass())) {
			parent.addMouseListener(buildMoveMouseAdapter(shell, parent));
		}
		if (recur && parent instanceof Composite) {
			Control[] subControl = ((Composite) parent).getChildren();
			if (!CollectionUtil.isEmpty(subControl)) {
				Stream.of(subControl).forEach(c -> addMoveEvent(shell, c, recur));
			}
		}
	}
	
	/**
	 * 添加复制事件
	 * @param text
	 */
	public static void addContent2SysClipboard(String text) {
		// 获取系统剪切板
		Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();
		// 构建String数据类型
		StringSelection stringSelection = new StringSelection(text);
		// 添加文本到系统剪切板
		clip.setContents(stringSelection, null);
	}
}
