/*
 * Shared vertical logic for sash buttons positioned by the top attachment of their FormData. It
 * converts an attachment to a pixel offset, checks whether a drag may move a button, and turns the
 * buttons' current attachments back into pane weights. The top- and bottom-gathering subclasses
 * build their collapse and restore behaviour on getSashBtnPosition.
 */
package com.drametia.basic.ui.widget.simplesashform;

import com.drametia.support.tools.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Event;

public abstract class VerticalSashFormHelper extends AbstractSashFormHelper {
	public VerticalSashFormHelper(ISimpleSashConfigProvider provider) {
		super(provider);
	}

	@Override
	public int getSashBtnPosition(Rectangle bound, SimpleSashButton sshBtn) {
		// A null button, or one without a top attachment, reads as position 0.
		if (sshBtn == null) {
			return 0;
		}
		FormData fdSash = (FormData) sshBtn.getLayoutData();
		FormAttachment topAttach = fdSash.top;
		if (topAttach == null) {
			return 0;
		}

		// Multiplies before dividing so integer division loses less and ignores the attachment
		// offset; for example, 100/400 on a 300-pixel height gives 75.
		return bound.height * topAttach.numerator / topAttach.denominator;
	}

	@Override
	public void setSashBtnPosition(FormData data, int numerator, int denominator) {
		data.top = new FormAttachment(numerator, denominator, 0);
	}

	/**
	 * 拖动时拖动按钮是否能被移动<br>
	 */
	@Override
	public boolean canMove(Event event, SimpleSashButton[] btns, Rectangle rect, int index) {
		// 如果按钮为空或索引越界
		if (CollectionUtil.isEmpty(btns) || index < 0 || index > btns.length - 1) {
			return false;
		}

		if (rect == null) {
			return false;
		}

		// 按钮当前位置
		SimpleSashButton sashButton = btns[index];
		int top = getSashBtnPosition(rect, sashButton);

		// 拖动上限位置
		int priTop = provider.getSashMargin();
		if (index > 0) {
			priTop = getSashBtnPosition(rect, btns[index - 1]) + provider.getSashButtonWidth();
		}

		// 拖动下限位置
		int nextTop = rect.height - provider.getSashMargin();
		if (index != (btns.length - 1)) {
			nextTop = getSashBtnPosition(rect, btns[index + 1]) - provider.getSashButtonWidth();
		}
		// The drag is accepted only when it changes the position and stays within both bounds; for
		// example, neighbours at 100 and 300 with width 10 allow y from 110 to 290.
		return event.y != top && event.y >= priTop && event.y <= nextTop;
	}

	/**
	 * 根据sash拖动的新位置调整不同界面进行的权重<br>
	 * 
	 * @param btns
	 */
	@Override
	public void adjustWeights(SimpleSashButton[] btns, int[] oldWeights) {
		// Any top denominator that is not positive stops the method before any weight is changed.
		List<Integer> denominators = new ArrayList<Integer>();

		for (SimpleSashButton btn : btns) {
			FormData fmData = (FormData) btn.getLayoutData();
			int denominator = fmData.top.denominator;
			if (denominator <= 0) {
				return;
			}
			denominators.add(denominator);
		}

		// 取得最小公倍数
		MinCommonMultiple commonMultiple = new MinCommonMultiple(denominators);
		// Every denominator is rescaled to the common multiple returned here, so all weights share
		// one scale; a zero result stops without changes.
		int commonMultiNum = commonMultiple.getMinCommonMultiple();
		if (commonMultiNum == 0) {
			return;
		}

		// 重新分配权重
		for (int i = 0; i < btns.length; i++) {
			SimpleSashButton btn = btns[i];
			FormData fmData = (FormData) btn.getLayoutData();
			int denominator = fmData.top.denominator;
			if (denominator == 0) {
				return;
			}

			int preWeight = 0;
			if (i > 0) {
				// Entries before i were already rewritten in this loop, so getWeight sees the new
				// values.
				preWeight = AbstractSashFormHelper.getWeight(oldWeights, i - 1);
			}

			// Scales the top to the common denominator; for example, 150/200 with a common
			// multiple of 400 gives 2 * 150 = 300 before the preceding weight is subtracted.
			int multyCnt = commonMultiNum / denominator;
			int numerator = fmData.top.numerator;
			if (numerator == 0) {
				return;
			}

			// A numerator equal to the common multiple reduces to 0 here.
			numerator = numerator % commonMultiNum;
			oldWeights[i] = multyCnt * numerator - preWeight;
		}

		// The last weight takes whatever remains of the common multiple after the preceding
		// entries.
		oldWeights[oldWeights.length - 1] = commonMultiNum - getWeight(oldWeights, oldWeights.length - 2);
	}
}
