/*
 * Horizontal geometry shared by both collapse helpers. A button's place is container width times
 * its left attachment's numerator over denominator. canMove keeps a drag between the neighbouring
 * buttons. adjustWeights turns the current attachments, which may mix pixel and weight
 * denominators, back into pane weights over their least common multiple.
 */
package com.drametia.basic.ui.widget.simplesashform;

import com.drametia.support.tools.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Event;

public abstract class HorizontalSashFormHelper extends AbstractSashFormHelper{
	
	public HorizontalSashFormHelper(ISimpleSashConfigProvider provider) {
		super(provider);
	}

	@Override
	public int getSashBtnPosition(Rectangle bound,SimpleSashButton sshBtn) {
		if(sshBtn==null) {
			return 0;
		}
		FormData fdSash = (FormData)sshBtn.getLayoutData();
		FormAttachment topAttach = fdSash.left;
		if(topAttach==null) {
			return 0;
		}
		// The attachment offset is ignored, so width 600 with 1/3 gives 200. A null button or a
		// missing left attachment gives 0.
		return bound.width * topAttach.numerator / topAttach.denominator;
	}

	@Override
	public void setSashBtnPosition(FormData data, int nominator, int denominator) {
		data.left = new FormAttachment(nominator,denominator,0);
	}

	/**
	 * 判断按钮是否可以移动
	 */
	@Override
	public boolean canMove(Event event,SimpleSashButton[] btns,Rectangle bound,int sashIndex) {
		if(CollectionUtil.isEmpty(btns)
				|| sashIndex<0 ||sashIndex>btns.length-1
				|| bound==null) {
			return false;
		}
		SimpleSashButton targetSashBtn = btns[sashIndex];
		int curPosition = getSashBtnPosition(bound, targetSashBtn);
		// A drag may reach from the margin, or the previous button's x plus one width, up to the
		// width minus the margin, or the next button's x minus one width. Both ends are included
		// and the current x is excluded. With width 400, margin 1 and one button at 200, x from 1
		// to 399 passes, except 200.
		int preWindowPosition = provider.getSashMargin();
		if(sashIndex>0) {
			preWindowPosition = getSashBtnPosition(bound, btns[sashIndex-1]) + provider.getSashButtonWidth();
		}
		int preNexPosition =  bound.width - provider.getSashMargin();
		if(sashIndex != btns.length-1) {
			preNexPosition = getSashBtnPosition(bound, btns[sashIndex+1]) - provider.getSashButtonWidth();
		}
		if(event.x != curPosition && event.x >= preWindowPosition && event.x <= preNexPosition) {
			return true;
		}else {
			return false;
		}
	}
	
	/**
	 * 计算权重
	 * @param btns
	 * @param oldWeights
	 */
	@Override
	public void adjustWeights(SimpleSashButton[] btns,int[] oldWeights) {
		List<Integer> denominators = new ArrayList<Integer>();//存储分母的集合
		for (SimpleSashButton btn : btns) {
			FormData fmData = (FormData) btn.getLayoutData();
			int denominator = fmData.left.denominator;//分母
			if(denominator<=0) {
				return;
			}
			denominators.add(denominator);
		}
		MinCommonMultiple commonMultiple = new MinCommonMultiple(denominators);  
		int commonMultiNum = commonMultiple.getMinCommonMultiple();//最小公倍数
		if(commonMultiNum == 0) {
			return;
		}
		for(int i=0;i<btns.length;i++) {
			SimpleSashButton btn = btns[i];
			FormData fmData = (FormData)btn.getLayoutData();
			int denominator = fmData.left.denominator; //分母
			if(denominator==0) {
				return;
			}
			//前置收缩按钮左侧控件权重和
			int preWeight=0;
			if(i>0) {
				// The prefix sum reads entries already rewritten in this loop, so each new entry
				// is the size of the pane just before button i.
				preWeight = getWeight(oldWeights,i-1);
			}
			int multyCnt = commonMultiNum / denominator; //当前收缩按钮的权重倍数
			int numerator = fmData.left.numerator; //分子
			if(numerator==0) {
				return;
			}
			if(numerator>denominator) {
				numerator = numerator%commonMultiNum;
			}
			oldWeights[i] = multyCnt*numerator-preWeight;
		}
		// The last pane gets what the multiple leaves. For attachments 1/4 and 300/400 the
		// multiple is 400, and the weights become 100, 200 and 100.
		oldWeights[oldWeights.length-1] = commonMultiNum - getWeight(oldWeights, oldWeights.length-2);
	}
}
