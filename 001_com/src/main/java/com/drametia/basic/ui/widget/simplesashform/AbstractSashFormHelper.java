/*
 * Base for helpers that place sash buttons by each button's left FormAttachment, using button
 * width and margin from the shared config provider. Subclasses set drag limits, read and write
 * positions, turn attachments back into pane weights, and collapse or restore a button. The static
 * prefix sum turns weights into the numerator over total weight that restored attachments use.
 */
package com.drametia.basic.ui.widget.simplesashform;

import com.drametia.support.tools.CollectionUtil;

import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Event;

public abstract class AbstractSashFormHelper {
	
	protected ISimpleSashConfigProvider provider; 
	
	public AbstractSashFormHelper(ISimpleSashConfigProvider provider) {
		this.provider = provider;
	}
	
	public abstract boolean canMove(Event e,SimpleSashButton[] btns,Rectangle rect,int sashIndex);
	
	public abstract int getSashBtnPosition(Rectangle bound,SimpleSashButton sshBtn);

	public abstract void setSashBtnPosition(FormData data,int nominator,int denominator);
	
	public abstract void adjustWeights(SimpleSashButton[] btns,int[] weights);
	
	
	public abstract void collapseSashBtn(Rectangle bound,SimpleSashButton[] btns,SimpleSashButton sshBtn,int[] weights,int index);
	
	public abstract void resumeSashBtn(Rectangle bound,int[] weights,SimpleSashButton[] sashButtons,int sashIndex);
	
	/**
	 * Sums weights[0] through weights[index] inclusive, so {2,3,5} with index 1 gives 5. A null
	 * array gives 0, index -1 gives 0, and an index past the end throws.
	 */
	public static int getWeight(int[] weights,int index) {
		if(weights==null) {
			return 0;
		}
		int weight = 0;
		for(int i=0;i<=index;i++) {
			weight += weights[i];
		}
		return weight;
	}
	
	/**
	 * 判断收缩按钮是否收缩
	 * @param currBtn
	 * @param nearBtn
	 * @param totalWeight
	 * @param nextBtn
	 * @return
	 */
	protected boolean isCollapsed(SimpleSashButton currBtn,SimpleSashButton nearBtn,int totalWeight,boolean nextBtn){
		FormData formData = (FormData)currBtn.getLayoutData();
		FormData preFormData = (FormData)nearBtn.getLayoutData();
		FormAttachment preAttachment = preFormData.left;
		FormAttachment nextAttachment = formData.left;
		// Both positions are scaled by totalWeight with integer division. For a following button
		// one button width is added before comparing, so the pair counts as collapsed only when
		// the two buttons sit exactly one width apart.
		int nextPosition = preAttachment.numerator * totalWeight / preAttachment.denominator;
		int curPosition = nextAttachment.numerator * totalWeight / nextAttachment.denominator;
		if(nextBtn){
			curPosition += provider.getSashButtonWidth();
		}
		if(nextPosition == curPosition){
			return true;
		}
		return false;
	}
	
	/**
	 * 获得收缩按钮收缩状态
	 * @param btn
	 * @return
	 */
	protected boolean[] getSashButtionStatus(SimpleSashButton[] btn) {
		if(CollectionUtil.isEmpty(btn)) {
			return null;
		}
		boolean[] result = new boolean[btn.length];
		for(int i=0;i<btn.length;i++) {
			result[i] = btn[i].isCollapsed();
		}
		return result;
	}
}
