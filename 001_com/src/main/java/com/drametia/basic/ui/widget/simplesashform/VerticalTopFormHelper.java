/*
 * Places collapsed and restored sash buttons for a vertical form whose buttons gather toward the
 * top edge, mirroring the bottom-gathering helper. Collapsing puts a button one button width below
 * the previous button, or at the top edge if it is first. It then stacks any collapsed buttons
 * just after it downward. Restoring returns a button to its weight fraction and re-places the
 * buttons before it, walking backward.
 */
package com.drametia.basic.ui.widget.simplesashform;

import com.drametia.support.tools.CollectionUtil;

import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;

/**
 * TOP为顶部按钮区域<br>
 *
 */
public class VerticalTopFormHelper extends VerticalSashFormHelper {
    public VerticalTopFormHelper(ISimpleSashConfigProvider provider) {
        super(provider);
    }

    /**
     * 收缩Sash按钮<br>
     */
    @Override
    public void collapseSashBtn(Rectangle rect, SimpleSashButton[] btns, SimpleSashButton sashButton, int[] weights,
            int curIndex) {
        SimpleSashButton priSashButton = null;
        if (curIndex > 0) {
            priSashButton = btns[curIndex - 1];
        }
        // Holds the pixel top of the most recently placed button; the loop below stacks later
        // buttons from it.
        int numerator = 0;

        // 第一个Sash按钮
        if (priSashButton == null) {
            FormData sashData = (FormData) sashButton.getLayoutData();
            // The first button goes to 0/100, the top edge; numerator stays 0, so following
            // collapsed buttons start one width below it.
            sashData.top = new FormAttachment(numerator, 100, 0);
        } else {
            FormData sashData = (FormData) sashButton.getLayoutData();
            FormData priSashData = (FormData) priSashButton.getLayoutData();
            FormAttachment priTopAttachment = priSashData.top;
            // Reads the previous button's top in pixels with the offset ignored; for example,
            // 100/400 on a 400-pixel height with width 10 places this button at 110/400.
            int priSashBtnTop = rect.height * priTopAttachment.numerator / priTopAttachment.denominator;
            numerator = priSashBtnTop + provider.getSashButtonWidth();
            sashData.top = new FormAttachment(numerator, rect.height, 0);
        }

        // Only the contiguous run of collapsed buttons after this one is pushed down, each one
        // button width further; the first expanded button stops the walk.
        for (int nextIndex = curIndex + 1; nextIndex <= btns.length - 1; nextIndex++) {
            SimpleSashButton nextBtn = btns[nextIndex];
            if (!nextBtn.isCollapsed()) {
                return;
            }

            FormData priSashData = (FormData) nextBtn.getLayoutData();
            numerator += provider.getSashButtonWidth();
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

        // Used as the denominator for every weight-based attachment; zero returns early because
        // FormAttachment rejects a zero denominator.
        int totalWeight = getWeight(weights, weights.length - 1);
        if (totalWeight == 0) {
            return;
        }

        boolean[] collapseStatus = getSashButtionStatus(sashButtons);
        FormData fmData = (FormData) sashButtons[index].getLayoutData();
        int sumWeight = AbstractSashFormHelper.getWeight(weights, index);
        fmData.top = new FormAttachment(sumWeight, totalWeight, 0);
        // The first button has nothing before it to re-place.
        if (index == 0) {
            return;
        }

        // Walks backward so nearBtn already holds its new attachment; a collapsed button sits one
        // button width above it, and an expanded one returns to its own weight fraction.
        for (int before = index - 1; before >= 0; before--) {
            SimpleSashButton btn = sashButtons[before];
            SimpleSashButton nearBtn = sashButtons[before + 1];

            boolean isColla = collapseStatus[before];
            FormData curFmData = (FormData) btn.getLayoutData();
            if (isColla) {
                int position = getSashBtnPosition(rect, nearBtn);
                curFmData.top = new FormAttachment(position - provider.getSashButtonWidth(), rect.height, 0);
            } else {
                int afterWeight = AbstractSashFormHelper.getWeight(weights, before);
                curFmData.top = new FormAttachment(afterWeight, totalWeight, 0);
            }
        }
    }
}
