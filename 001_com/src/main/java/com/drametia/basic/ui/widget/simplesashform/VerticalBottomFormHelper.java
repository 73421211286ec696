/*
 * Places collapsed and restored sash buttons for a vertical form whose buttons gather toward the
 * bottom edge. Collapsing pins a button one button width above the next button, or flush to the
 * bottom edge if it is the last button. It then stacks any collapsed buttons just before it
 * upward. Restoring puts a button back at its weight-based fraction and re-places the buttons
 * after it. All positions are written as the top attachment of each button's FormData.
 */
package com.drametia.basic.ui.widget.simplesashform;

import com.drametia.support.tools.CollectionUtil;

import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;

/**
 * Top为底部按钮区域<br>
 *
 */
public class VerticalBottomFormHelper extends VerticalSashFormHelper {

    public VerticalBottomFormHelper(ISimpleSashConfigProvider provider) {
        super(provider);
    }

    /**
     * 收缩Sash按钮<br>
     */
    @Override
    public void collapseSashBtn(Rectangle rect, SimpleSashButton[] btns, SimpleSashButton sashButton, int[] weights,
            int curIndex) {
        SimpleSashButton nextSashButton = null;
        if (curIndex < btns.length - 1) {
            nextSashButton = btns[curIndex + 1];
        }
        // Tracks the top, in pixels of rect.height, of the most recently placed button; the loop
        // below stacks earlier buttons upward from it.
        int numerator = rect.height;

        // 最后一个sash按钮
        if (nextSashButton == null) {
            FormData sashData = (FormData) sashButton.getLayoutData();
            // Attaches at 100% of the height minus one button width, so with height 400 and width
            // 10 the button's top lands at 390.
            sashData.top = new FormAttachment(numerator, rect.height, -provider.getSashButtonWidth());
            numerator -= provider.getSashButtonWidth();
        } else {
            FormData sashData = (FormData) sashButton.getLayoutData();
            FormData nextSashData = (FormData) nextSashButton.getLayoutData();
            FormAttachment nextTopAttachment = nextSashData.top;
            // Converts the next button's top attachment to pixels; the attachment offset is not
            // included in this value.
            int nextSashBtnTop = rect.height * nextTopAttachment.numerator / nextTopAttachment.denominator;

            int boundCnt = 1;
            // 后一个为最后一个Sash按钮
            if (nextSashBtnTop == rect.height) {
                boundCnt = 2;
            }

            numerator = nextSashBtnTop - provider.getSashButtonWidth() * boundCnt;
            sashData.top = new FormAttachment(numerator, rect.height, 0);
        }

        // Walks back through earlier buttons, giving each collapsed one a top one button width
        // above the last placed button; the first expanded button ends the walk, so only the
        // adjacent run of collapsed buttons moves.
        for (int priIndex = curIndex - 1; priIndex >= 0; priIndex--) {
            SimpleSashButton priBtn = btns[priIndex];
            if (!priBtn.isCollapsed()) {
                return;
            }

            FormData priSashData = (FormData) priBtn.getLayoutData();
            numerator -= provider.getSashButtonWidth();
            priSashData.top = new FormAttachment(numerator, rect.height, 0);
        }
    }

    /**
     * 恢复Sash按钮位置<br>
     */
    @Override
    public void resumeSashBtn(Rectangle rect, int[] weights, SimpleSashButton[] sashButtons, int index) {
        // Sash按钮为空
        if (rect == null || CollectionUtil.isEmpty(sashButtons)) {
            return;
        }

        // 权重为空或索引越界
        if (weights == null || index < 0 || index >= weights.length) {
            return;
        }

        // The value getWeight yields for the last index becomes every denominator below; zero
        // returns early because FormAttachment rejects a zero denominator.
        int totalWeight = getWeight(weights, weights.length - 1);
        if (totalWeight == 0) {
            return;
        }

        boolean[] collapseStatus = getSashButtionStatus(sashButtons);
        FormData fmData = (FormData) sashButtons[index].getLayoutData();
        int subweight = AbstractSashFormHelper.getWeight(weights, index);
        // Restores this button to its weight fraction; when it is the last button, nothing after
        // it needs moving.
        fmData.top = new FormAttachment(subweight, totalWeight, 0);
        if (index == sashButtons.length - 1) {
            return;
        }

        // Buttons are processed forward so that nearBtn already has its new attachment when a
        // collapsed button is placed one button width below it; expanded buttons go back to their
        // own weight fraction.
        for (int after = index + 1; after < sashButtons.length; after++) {
            SimpleSashButton btn = sashButtons[after];
            SimpleSashButton nearBtn = sashButtons[after - 1];

            boolean isColla = collapseStatus[after];
            FormData curFmData = (FormData) btn.getLayoutData();
            if (isColla) {
                int position = getSashBtnPosition(rect, nearBtn);
                curFmData.top = new FormAttachment(position + provider.getSashButtonWidth(), rect.height, 0);
            } else {
                int afterWeight = AbstractSashFormHelper.getWeight(weights, after);
                curFmData.top = new FormAttachment(afterWeight, totalWeight, 0);
            }
        }
    }


}
