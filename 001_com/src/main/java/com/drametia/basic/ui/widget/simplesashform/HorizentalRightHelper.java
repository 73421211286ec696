/*
 * Mirror of the left helper: a button collapses toward the right edge and stacks just left of its
 * right neighbour, and restoring walks rightwards. Collapse positions are in pixels over the
 * container width, and restore positions are in weight over the total weight.
 */
package com.drametia.basic.ui.widget.simplesashform;

import com.drametia.support.tools.CollectionUtil;

import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;

public class HorizentalRightHelper extends HorizontalSashFormHelper{

	public HorizentalRightHelper(ISimpleSashConfigProvider provider) {
		super(provider);
	}
	
	@Override
	public void collapseSashBtn(Rectangle bound,SimpleSashButton[] btns,SimpleSashButton sshBtn,int[] weights,int index) {
		SimpleSashButton nextSashButton = null;
		if(index<btns.length-1) {
			nextSashButton = btns[index+1];
		}
		// The last button is attached at the right edge with an offset of minus one button width,
		// so its x is the width minus one button width. The nominator keeps that x for stacking
		// the buttons before it.
		int nominator = bound.width;

		if(nextSashButton == null) {//没有后置
			FormData fdSash = (FormData)sshBtn.getLayoutData();
			fdSash.left = new FormAttachment(nominator, bound.width, -provider.getSashButtonWidth());
			nominator = nominator - provider.getSashButtonWidth();
		}else {
			FormData fdSash = (FormData)sshBtn.getLayoutData();
			FormData priFdSash = (FormData)nextSashButton.getLayoutData();
			//当前分隔条与后置分隔条中间用一个收缩分隔条
			FormAttachment priAttachment = priFdSash.left;
			int priOri = bound.width * priAttachment.numerator / priAttachment.denominator;
			// The neighbour's x comes from numerator and denominator only, without the attachment
			// offset. When that x equals the full width, the neighbour is the edge button sitting
			// one width in, so this button steps back two widths. With width 400 and button width
			// 5 it lands at 390, next to 395.
			int index2 = 1;
			if(priOri == bound.width) {
				index2 = 2;
			}
			nominator = priOri - provider.getSashButtonWidth() * index2;
			fdSash.left = new FormAttachment(nominator, bound.width, 0);
		}
		// Collapsed buttons to the left follow, each one width further left. The first expanded
		// button stops the walk.
		for(int i=index-1; i>=0; i--) {
			SimpleSashButton priSashBtn = btns[i];
			if(!priSashBtn.isCollapsed()) {
				return;
			}else {
				FormData priFdSash = (FormData)priSashBtn.getLayoutData();
				nominator = nominator - provider.getSashButtonWidth();
				priFdSash.left = new FormAttachment(nominator, bound.width, 0);
			}
		}
	}

	@Override
	public void resumeSashBtn(Rectangle bound,int[] weights,SimpleSashButton[] sashButtons,int sashIndex) {
		if(bound==null || CollectionUtil.isEmpty(sashButtons)
				|| weights==null || sashIndex<0
				|| sashIndex>=weights.length) {
			return;
		}
		int totalWeight = getWeight(weights,weights.length-1);
		boolean[] collapseStatus = getSashButtionStatus(sashButtons);
		if(totalWeight == 0) {
			return;
		}
		SimpleSashButton sashBtn = sashButtons[sashIndex];//当前收缩按钮
		FormData fmData = (FormData)sashBtn.getLayoutData();
		int subweight =  getWeight(weights,sashIndex); //收缩按钮左侧控件权重
		fmData.left = new FormAttachment(subweight, totalWeight, 0);
		//当按钮为末尾位置时，不处理右侧按钮
		if(sashIndex == sashButtons.length-1) {
			return;
		}
		// Each collapsed button lands one width right of its left neighbour, which this loop has
		// already placed.
		for(int i=sashIndex+1;i<sashButtons.length;i++) {
			SimpleSashButton curBtn = sashButtons[i];
			SimpleSashButton nearBtn = sashButtons[i-1];
			boolean isColla = collapseStatus[i];
			FormData curFmData = (FormData)curBtn.getLayoutData();
			if(isColla) {//当前收缩按钮为收缩状态时
				int nearPosition = getSashBtnPosition(bound, nearBtn);
				curFmData.left = new FormAttachment(nearPosition+provider.getSashButtonWidth(), bound.width, 0);
			}else {//非收缩状态，正常处理
				int afterWeight = getWeight(weights,i);
				curFmData.left = new FormAttachment(afterWeight, totalWeight, 0);
			}
		}
		
	}
}
