/*
 * Collapses a sash button toward the left by stacking it just right of its left neighbour, and
 * restores buttons from the pane weights. Collapse writes positions over the container width in
 * pixels, while restore writes them over the total weight. Code that reads positions must
 * therefore convert through numerator over denominator.
 */
package com.drametia.basic.ui.widget.simplesashform;

import com.drametia.support.tools.CollectionUtil;

import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;

public class HorizentalLeftHelper extends HorizontalSashFormHelper{

	public HorizentalLeftHelper(ISimpleSashConfigProvider provider) {
		super(provider);
	}
	
	@Override
	public void collapseSashBtn(Rectangle bound,SimpleSashButton[] btns,SimpleSashButton sshBtn,int[] weights,int index) {
		SimpleSashButton priSashButton = null;
		if(index>0) {
			priSashButton = btns[index-1];
		}
		int nominator = 0;

		// With no left neighbour the button goes to x 0. Otherwise it goes one button width right
		// of the neighbour's pixel x: width 400, neighbour at 1/4 and button width 5 give 105/400.
		if(priSashButton == null) {//没有前置
			FormData fdSash = (FormData)sshBtn.getLayoutData();
			fdSash.left = new FormAttachment(nominator, bound.width, 0);
		}else {
			FormData fdSash = (FormData)sshBtn.getLayoutData();
			FormData priFdSash = (FormData)priSashButton.getLayoutData();
			//当前分隔条与前置分隔条中间用一个收缩分隔条
			FormAttachment priAttachment = priFdSash.left;
			int priOri = bound.width * priAttachment.numerator / priAttachment.denominator;
			nominator = priOri + provider.getSashButtonWidth();
			fdSash.left = new FormAttachment(nominator, bound.width, 0);
		}
		// Buttons to the right that are already collapsed keep stacking one width further right
		// (110, 115 and so on). The first expanded button ends the walk.
		for(int i=index+1; i<=btns.length-1; i++) {
			SimpleSashButton nextSashBtn = btns[i];
			if(!nextSashBtn.isCollapsed()) {
				return;
			}else {
				FormData nextFdSash = (FormData)nextSashBtn.getLayoutData();
				nominator += provider.getSashButtonWidth();
				nextFdSash.left = new FormAttachment(nominator, bound.width, 0);
			}
		}
	}

	/**
	 * 恢复收缩按钮
	 */
	@Override
	public void resumeSashBtn(Rectangle bound,int[] weights,SimpleSashButton[] sashButtons,int sashIndex) {
		if(bound==null || CollectionUtil.isEmpty(sashButtons)
				|| weights==null || sashIndex<0
				|| sashIndex>=weights.length) {
			return;
		}
		int totalWeight = getWeight(weights,weights.length-1);
		//所有收缩按钮是否收缩
		boolean[] collapseStatus = getSashButtionStatus(sashButtons);
		if(totalWeight == 0) {
			return;
		}
		SimpleSashButton sashBtn = sashButtons[sashIndex];//当前收缩按钮
		FormData fmData = (FormData)sashBtn.getLayoutData();
		int subweight =  getWeight(weights,sashIndex); //收缩按钮左侧控件权重
		// The restored button returns to the weight sum up to its index over the total, so weights
		// {1,1,2} with index 1 give 2/4.
		fmData.left = new FormAttachment(subweight, totalWeight, 0);
		//当按钮为起始位置时，不处理左侧按钮
		if(sashIndex == 0) {
			return;
		}
		// The walk goes leftwards, so each right neighbour is placed before the button next to it.
		// Collapsed buttons sit one width left of that neighbour, and the others return to their
		// own weight position.
		for(int i=sashIndex-1;i>=0;i--) {
			SimpleSashButton curBtn = sashButtons[i];
			SimpleSashButton nearBtn = sashButtons[i+1];
			boolean isColla = collapseStatus[i];
			FormData curFmData = (FormData)curBtn.getLayoutData();
			if(isColla) {//当前收缩按钮为收缩状态时
				int nearPosition = getSashBtnPosition(bound, nearBtn);
				curFmData.left = new FormAttachment(nearPosition-provider.getSashButtonWidth(), bound.width, 0);
			}else {//非收缩状态，正常处理
				int afterWeight = getWeight(weights,i);
				curFmData.left = new FormAttachment(afterWeight, totalWeight, 0);
			}
		}
	}
}
