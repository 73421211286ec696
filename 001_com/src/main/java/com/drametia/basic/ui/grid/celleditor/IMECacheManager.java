package com.drametia.basic.ui.grid.celleditor;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationEvent;

/**
 * 缓存输入法的值
 */
public class IMECacheManager {
	//缓存的输入法的输入时间
	public static int lastEventTime=0;
	//缓存的输入法的输入文本
	public static String input="";
	private IMECacheManager(){};
	/**
	 * 给单元格编辑器设置缓存值
	 * @param editor
	 * @param activationEvent
	 */
	public static void setValue(CellEditor editor,ColumnViewerEditorActivationEvent activationEvent){
		// Cached text is applied on mouse-click activation and on the key press that typing posts,
		// and the cache is cleared in every case, so it is used at most once.
		if(activationEvent.eventType == ColumnViewerEditorActivationEvent.MOUSE_CLICK_SELECTION || activationEvent.eventType == ColumnViewerEditorActivationEvent.KEY_PRESSED){
			if(input != null && !"".equals(input))
				editor.setValue(IMECacheManager.input);
		}
		clearCache();
	}
	/***清理已经完成的缓存*/
	public static void clearCache(){
		// Reset to "", not null, the value callers test against.
		input="";
	}
}
