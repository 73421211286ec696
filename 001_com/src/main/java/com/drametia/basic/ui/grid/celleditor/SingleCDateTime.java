/*
 * A CDateTime date picker whose shown text is kept in currentDateStr, so text set through
 * updateCurrentDateStr can stay in the field even when it holds more than the single selected
 * date. getDisplayText reads that string, and replaces it with the formatted selection only when
 * the selection is not already part of it. setSelection(null) empties both the string and the text
 * widget. The picker toolbar is rebuilt with accept, cancel and clear buttons that each close the
 * popup; cancel and clear also change the selection and fire a selection event.
 */
package com.drametia.basic.ui.grid.celleditor;

import com.drametia.support.tools.StringUtil;

import java.util.Date;

import org.eclipse.nebula.cwt.v.VButton;
import org.eclipse.nebula.cwt.v.VGridLayout;
import org.eclipse.nebula.cwt.v.VLabel;
import org.eclipse.nebula.cwt.v.VPanel;
import org.eclipse.nebula.widgets.cdatetime.CDT;
import org.eclipse.nebula.widgets.cdatetime.CDateTime;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * 单个日期选择器
 */
public class SingleCDateTime extends CDateTime{
	/**
	 * Text shown in the field. It may hold more than one formatted date, and it is kept across
	 * non-null selections until getCurrentDisplayMultiDate finds the selection missing from it.
	 */
	private String currentDateStr;
	
	public SingleCDateTime(Composite parent, int style) {
		super(parent, style);
	}
	
	public void updateCurrentDateStr(String currentDateStr){
		this.currentDateStr = currentDateStr;
	}
	
	@Override
	protected String getDisplayText() {
		// With no selection, the stored text is shown as it is, apart from what
		// StringUtil.getStringWhetherNull does to a null.
		if (this.hasSelection()){
			return getCurrentDisplayMultiDate();
		} else{
			return StringUtil.getStringWhetherNull(this.currentDateStr);
		}
	}
	
	/**
	 * Caches the display text in three cases. An empty stored string becomes df.format of the
	 * selection. A string that already contains that formatted selection, such as one listing
	 * several dates, is returned unchanged. Any other string is overwritten by the formatted
	 * selection alone.
	 */
	private String getCurrentDisplayMultiDate(){
		// 如果为空，则重新置
		if(StringUtil.isStringEmptyOrNull(this.currentDateStr)){
			this.currentDateStr = df.format ( this.getSelection ( ) );
			return this.currentDateStr;
		} else {
			// 如果原Date中包含当前选中的日期，则不做任何操作 
			if (this.currentDateStr.contains(df.format ( this.getSelection ( ) ))){
				return this.currentDateStr;
			} else {
				// 如果不包含
				this.currentDateStr = df.format ( this.getSelection ( ) );
				return this.currentDateStr;
			}
		}
	}
	
	@Override
	protected void createPickerToolbar ( final VPanel parent ) {
        VPanel tb = new VPanel (parent, SWT.NULL);
        VGridLayout layout = new VGridLayout ( 3, false );
        layout.marginHeight = 0;
        layout.marginWidth = 0;
        layout.horizontalSpacing = 2;
        tb.setLayout ( layout );
        tb.setLayoutData ( new GridData( SWT.RIGHT, SWT.TOP, false, false ) );
        tb.setData ( "PickerPart", CDT.PickerPart.Toolbar ); //$NON-NLS-1$
        
        VButton b = new VButton (tb, SWT.OK | SWT.NO_FOCUS);
        b.setData ( "PickerPart", CDT.PickerPart.OkButton ); //$NON-NLS-1$
        b.setToolTipText("接受");
        b.setLayoutData ( new GridData( SWT.FILL, SWT.FILL, false, false ) );
        b.addListener ( SWT.Selection, new Listener () {
        	@Override
			public void handleEvent ( Event event ) {
                SingleCDateTime.this.setOpen ( false );
            }
        } );
        
        b = new VButton(tb, SWT.CANCEL | SWT.NO_FOCUS);
        b.setData("PickerPart", CDT.PickerPart.CancelButton);
        b.setToolTipText("取消");
        b.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
        b.addListener(SWT.Selection, new Listener() {
        	@Override
			public void handleEvent(Event event) {
            	// Restores the inherited cancelDate and fires the change before closing, so
            	// listeners see the restored date.
            	SingleCDateTime.this.setSelection(SingleCDateTime.this.cancelDate);
                SingleCDateTime.this.fireSelectionChanged ( );
                SingleCDateTime.this.setOpen(false);
            }
        });
        
        b = new VButton(tb, SWT.NO_FOCUS);
        b.setData("PickerPart", CDT.PickerPart.ClearButton);
        b.setText("清空");
        b.setToolTipText("清空");
        b.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
        b.addListener(SWT.Selection, new Listener() {
        	@Override
			public void handleEvent(Event event) {
            	// Closes first, then clears; setSelection(null) also empties currentDateStr and
            	// the text widget, so the field shows nothing afterwards.
            	SingleCDateTime.this.setOpen ( false );
            	SingleCDateTime.this.setSelection((Date)null);
                SingleCDateTime.this.fireSelectionChanged ( );
            }
        });
        

        // Added to parent rather than tb, so it is laid out as a sibling of the toolbar panel.
        VLabel sep = new VLabel(parent, SWT.SEPARATOR | SWT.HORIZONTAL);
        sep.setLayoutData ( new GridData( SWT.FILL, SWT.FILL, false, false ) );
        
    }
	
	@Override
	public void setSelection(Date selection) {
		super.setSelection(selection);
		//only change str,if date is empty
		if(selection==null){
			this.currentDateStr = "";
			this.getTextWidget().setText("");
		}
	}
	
	public String getCurrentDateStr(){
		return this.currentDateStr;
	}
	
	/**
	 * Public access to the inherited disposePicker, so an owning editor can drop the popup
	 * directly.
	 */
	public void closePicker(){
		this.disposePicker();
	}
}
