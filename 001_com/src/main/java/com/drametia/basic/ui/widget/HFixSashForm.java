/*
 * Lays out a row or column of content controls separated by draggable sashes, each paired with a
 * small collapse button, with sizes given by integer weights. Callers create the content children
 * first, then call setWeights, which checks the weights, disposes any earlier sashes and buttons,
 * and rebuilds every FormData attachment. Each button is pinned at its cumulative weight fraction,
 * and both the sash and the neighbouring content controls attach to that button, so moving a
 * button moves everything around it. Dragging, collapsing and resuming hand the positioning work
 * to a helper taken from the button's current CollapseStyle, and then lay the form out again.
 */
package com.drametia.basic.ui.widget;

import com.drametia.basic.ui.widget.sashform.HSash;
import com.drametia.basic.ui.widget.simplesashform.AbstractSashFormHelper;
import com.drametia.basic.ui.widget.simplesashform.CollapseStyle;
import com.drametia.basic.ui.widget.simplesashform.ISimpleSashButtonListener;
import com.drametia.basic.ui.widget.simplesashform.ISimpleSashConfigProvider;
import com.drametia.basic.ui.widget.simplesashform.SimpleSashButton;
import com.drametia.support.tools.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * 简单的可拖动的窗口组
 *
 */
public class HFixSashForm extends HComposite {
	//窗口组的样式
	private int sashFormStyle;
	//按钮收缩样式
	private CollapseStyle collapseStyle;
	//配置提供器
	public void setConfigProvider(ISimpleSashConfigProvider configProvider) {
		// Sashes and buttons built later receive this provider, and layoutControls reads margins
		// from it on every rebuild; buttons that already exist keep the provider they were created
		// with until setWeights rebuilds them.
		this.configProvider = configProvider;
	}

	//用于提供配置的接口
	private ISimpleSashConfigProvider configProvider = new ISimpleSashConfigProvider() {
	};
	//可拖动的Sash组
	private HSash[] sashes = new HSash[0];
	//简单的收缩按钮组
	private SimpleSashButton[] sashButtons = new SimpleSashButton[0];

	/**
	 * 获得收缩按钮组
	 *
	 * @return
	 */
	public SimpleSashButton[] getSashButtons() {
		// Returns the internal array itself; each rebuild in layoutControls replaces it with a new
		// array rather than updating it.
		return sashButtons;
	}

	//权重
	private int[] weights;
	//总权重
	private int totalWeight;

	/**
	 * 构造函数<br>
	 *
	 * @param parent
	 * @param sashFormStyle
	 */
	public HFixSashForm(Composite parent, int sashFormStyle) {
		super(parent, SWT.NONE);
		// check style
		this.sashFormStyle = checkStyle(sashFormStyle);
		this.collapseStyle = checkCollapseStyle(this.collapseStyle, sashFormStyle);
		// Zero layout margins make the config provider's sash margin the only gap around the
		// content.
		FormLayout flThis = new FormLayout();
		flThis.marginHeight = 0;
		flThis.marginWidth = 0;
		setLayout(flThis);
	}

	/**
	 * With no collapse style, the default is LEFT for horizontal forms and TOP otherwise. A given
	 * style is checked against the orientation: when the style equals exactly SWT.HORIZONTAL, only
	 * LEFT or RIGHT passes, and when it equals exactly SWT.VERTICAL, only TOP or BOTTOM passes. A
	 * style that carries extra bits skips both checks.
	 */
	private CollapseStyle checkCollapseStyle(CollapseStyle collapseStyle, int sashFormStyle) {
		if (collapseStyle == null) {
			if (isHorizontalStyle()) {
				return CollapseStyle.LEFT;
			} else {
				return CollapseStyle.TOP;
			}
		} else {
			if (sashFormStyle == SWT.HORIZONTAL
					&& collapseStyle != CollapseStyle.LEFT
					&& collapseStyle != CollapseStyle.RIGHT) {
				throw new IllegalArgumentException("水平样式下只能设置左侧收缩或者右侧收缩");
			}
			if (sashFormStyle == SWT.VERTICAL
					&& collapseStyle != CollapseStyle.TOP
					&& collapseStyle != CollapseStyle.BOTTOM) {
				throw new IllegalArgumentException("垂直样式下只能设置顶部收缩或者底部收缩");
			}
			return collapseStyle;
		}
	}


	/**
	 * 是否水平
	 *
	 * @return
	 */
	private boolean isHorizontalStyle() {
		// A style with both the HORIZONTAL and VERTICAL bits set counts as horizontal here.
		if ((sashFormStyle & SWT.HORIZONTAL) == SWT.HORIZONTAL)
			return true;
		else
			return false;
	}

	/**
	 * 检查样式<br>
	 */
	private int checkStyle(int style) {
		// Rejects a style that has neither orientation bit. Any other bits are kept in the
		// returned value, and the collapse style field is derived from the same bits as a side
		// effect.
		if ((style & SWT.HORIZONTAL) != SWT.HORIZONTAL
				&& (style & SWT.VERTICAL) != SWT.VERTICAL)
			throw new IllegalArgumentException("HSimpleSashForm的样式只能为：SWT.HORIZONTAL 或 SWT.VERTICAL！");
		collapseStyle = CollapseStyle.getCollapseStyle(style);
		return style;
	}

	/**
	 * 获取非Sash和SimpleSashButton 的控件，即主要区域
	 *
	 * @return
	 */
	private Control[] getControls() {
		// Content controls are all children except the sashes and buttons this class adds, kept in
		// getChildren order; that order is what pairs each control with its weight by index.
		List<Control> lstControls = new ArrayList<Control>();
		Control[] children = getChildren(); //获取包含sash和SimpleSashButton 的控件
		for (int i = 0; i < children.length; i++) {
			if (children[i] instanceof HSash || children[i] instanceof SimpleSashButton)
				continue;
			lstControls.add(children[i]);
		}
		return lstControls.toArray(new Control[lstControls.size()]);
	}

	/**
	 * 设置每部分的权重
	 *
	 * @param weights
	 */
	public void setWeights(int[] weights) {
		// Preconditions: the content controls already exist, there is exactly one non-negative
		// weight per control, and the sum is positive. The array is stored, not copied, and it is
		// the same array later handed to the drag, collapse and resume helpers.
		if (weights == null)
			throw new IllegalArgumentException("权重为null！");
		Control[] controls = getControls();
		if (weights.length != controls.length)
			throw new IllegalArgumentException("权重个数与子控件个数不一致！");
		int totalWeight = 0;
		for (int i = 0; i < weights.length; i++) {
			if (weights[i] < 0)
				throw new IllegalArgumentException("第" + (i + 1) + "个权重小于0！");
			totalWeight += weights[i];
		}
		// A zero total would leave the fractional button positions with no usable denominator, so
		// an all-zero set is refused.
		if (totalWeight == 0)
			throw new IllegalArgumentException("所有权重同时为0！");
		this.weights = weights;
		this.totalWeight = totalWeight;
		// The old sashes and buttons must be disposed before rebuilding; otherwise each call would
		// add another set of children on top of the previous one.
		freeOldSashControl(); //释放原有的Sash
		layoutControls(); //随后进行布局
	}

	/**
	 * 释放原有的Sash控件
	 */
	private void freeOldSashControl() {
		if (!CollectionUtil.isEmpty(sashes)) {
			for (HSash sash : sashes) {
				sash.dispose();
			}
		}
		if (!CollectionUtil.isEmpty(sashButtons)) {
			for (SimpleSashButton btn : sashButtons) {
				btn.dispose();//释放小箭头
			}
		}
	}

	/**
	 * 进行布局<br>
	 * <br>
	 */
	private void layoutControls() {
		Control[] controls = getControls();//获取主要内容控件
		// With no content controls there is nothing to attach, so even the final layout call is
		// skipped.
		if (controls.length == 0) return;
		// This makes controls visible again after setMaximizedControl hid them.
		for (Control control : controls) {//重新设置可见
			if (!control.isVisible()) {
				control.setVisible(true);
			}
		}
		// A single control just fills the form, inset by the sash margin on every side.
		if (controls.length == 1) {
			// 只有一个控件时不产生Sash
			FormData formData = new FormData();
			formData.left = new FormAttachment(0, configProvider.getSashMargin());
			formData.right = new FormAttachment(100, -configProvider.getSashMargin());
			formData.top = new FormAttachment(0, configProvider.getSashMargin());
			formData.bottom = new FormAttachment(100, -configProvider.getSashMargin());
			controls[0].setLayoutData(formData);
		} else {
			// 如果有两个以上原始区域则生成sash和收缩按钮
			sashes = new HSash[controls.length - 1];
			sashButtons = new SimpleSashButton[controls.length - 1];
			if (isHorizontalStyle()) {
				int weightSum = 0;
				for (int i = 0; i < sashButtons.length; i++) {
					// 生成箭头按钮
					weightSum += weights[i];
					sashButtons[i] = createSashButton();
					FormData fdSashBtn = new FormData();
					fdSashBtn.width = configProvider.getSashButtonWidth();
					fdSashBtn.height = configProvider.getSashButtonHeight();
					fdSashBtn.left = new FormAttachment(weightSum, totalWeight, 0);
					// Centres the button vertically by offsetting it up by half its height from
					// the 50% line.
					fdSashBtn.top = new FormAttachment(50, -(configProvider.getSashButtonHeight() / 2));
					sashButtons[i].setLayoutData(fdSashBtn);
					// 生成真实sash
					sashes[i] = createSash();
					FormData fdSash = new FormData();
					// The sash takes the button's horizontal extent and the full height, so the
					// sash and the button always line up.
					fdSash.left = new FormAttachment(sashButtons[i], 0, SWT.LEFT);
					fdSash.right = new FormAttachment(sashButtons[i], 0, SWT.RIGHT);
					fdSash.top = new FormAttachment(0, 0);
					fdSash.bottom = new FormAttachment(100, 0);
					sashes[i].setLayoutData(fdSash);
					// 布局控件
					FormData formData = new FormData();
					// The first control starts at the left edge; each later control starts just
					// after the previous button.
					if (i == 0) {
						formData.left = new FormAttachment(0, configProvider.getSashMargin());
					} else {
						formData.left = new FormAttachment(sashButtons[i - 1], configProvider.getSashMargin());
					}
					formData.right = new FormAttachment(sashButtons[i], -configProvider.getSashMargin());
					formData.top = new FormAttachment(0, configProvider.getSashMargin());
					formData.bottom = new FormAttachment(100, -configProvider.getSashMargin());
					controls[i].setLayoutData(formData);
				}
				// The loop never lays out the last control because no button follows it, so here
				// it runs from the last button to the right edge.
				FormData formData = new FormData();
				formData.left = new FormAttachment(sashButtons[sashButtons.length - 1], configProvider.getSashMargin());
				formData.right = new FormAttachment(100, -configProvider.getSashMargin());
				formData.top = new FormAttachment(0, configProvider.getSashMargin());
				formData.bottom = new FormAttachment(100, -configProvider.getSashMargin());
				controls[controls.length - 1].setLayoutData(formData);
			} else {
				// 垂直布局
				int weightSum = 0;
				for (int i = 0; i < sashButtons.length; i++) {
					// 生成sash上的箭头按钮
					weightSum += weights[i];
					sashButtons[i] = createSashButton();
					FormData fdSashButton = new FormData();
					// Width and height are swapped so the button lies across the vertical axis,
					// and it is centred horizontally using the height value, which is now its
					// width.
					fdSashButton.width = configProvider.getSashButtonHeight();
					fdSashButton.height = configProvider.getSashButtonWidth();
					fdSashButton.left = new FormAttachment(50, -(configProvider.getSashButtonHeight() / 2));
					// The top edge sits at the cumulative weight fraction of the height, which is
					// the vertical counterpart of the left attachment used in horizontal mode.
					fdSashButton.top = new FormAttachment(weightSum, totalWeight, 0);
					sashButtons[i].setLayoutData(fdSashButton);
					// 生成真实sash
					sashes[i] = createSash();
					FormData fdSash = new FormData();
					fdSash.top = new FormAttachment(sashButtons[i], 0, SWT.TOP);
					fdSash.bottom = new FormAttachment(sashButtons[i], 0, SWT.BOTTOM);
					fdSash.left = new FormAttachment(0, 0);
					fdSash.right = new FormAttachment(100, 0);
					sashes[i].setLayoutData(fdSash);
					// 生成控件
					FormData formData = new FormData();
					formData.left = new FormAttachment(0, configProvider.getSashMargin());
					formData.right = new FormAttachment(100, -configProvider.getSashMargin());
					if (i == 0) {
						formData.top = new FormAttachment(0, configProvider.getSashMargin());
					} else {
						formData.top = new FormAttachment(sashButtons[i - 1], configProvider.getSashMargin());
					}
					formData.bottom = new FormAttachment(sashButtons[i], -configProvider.getSashMargin());
					controls[i].setLayoutData(formData);
				}
				// 生成最后控件
				FormData formData = new FormData();
				formData.left = new FormAttachment(0, configProvider.getSashMargin());
				formData.right = new FormAttachment(100, -configProvider.getSashMargin());
				formData.top = new FormAttachment(sashButtons[sashButtons.length - 1], configProvider.getSashMargin());
				formData.bottom = new FormAttachment(100, -configProvider.getSashMargin());
				controls[controls.length - 1].setLayoutData(formData);
			}
		}
		// One layout call on the parent, which is this form, applies all the FormData set above.
		controls[0].getParent().layout();
	}


	//创建sash，水平窗口组使用垂直的sash
	private HSash createSash() {
		// Sash orientation is the opposite of the form's: a horizontal form splits side by side,
		// so its dividers must be vertical.
		int sashStyle;
		if (isHorizontalStyle())
			sashStyle = SWT.VERTICAL;
		else
			sashStyle = SWT.HORIZONTAL;
		HSash sash = new HSash(this, sashStyle);
		// Every sash gets its own listener, and all of them route Selection events, fired while
		// dragging, to doOnDragingSash.
		sash.addListener(SWT.Selection, buildSashSelectionListener());
		return sash;
	}

	//创建箭头
	private SimpleSashButton createSashButton() {
		SimpleSashButton sashButton = new SimpleSashButton(this, collapseStyle, configProvider);
		// The listener captures this particular button, so a press always toggles the button that
		// was clicked.
		sashButton.addSashButtonListener(buildSashButtonListener(sashButton));
		return sashButton;
	}

	/**
	 * 构造Sash选择监听器<br>
	 */
	private Listener buildSashSelectionListener() {
		return new Listener() {
			public void handleEvent(Event e) {
				doOnDragingSash(e);
			}
		};
	}

	/**
	 * 构造SashButton点击事件监听器<br>
	 */
	private ISimpleSashButtonListener buildSashButtonListener(
			final SimpleSashButton sashButton) {
		return new ISimpleSashButtonListener() {
			public void buttonPressed() {
				// A press toggles: a collapsed button resumes its parts, and any other button
				// collapses them.
				if (sashButton.isCollapsed()) {
					doRusume(sashButton);
				} else {
					doCollapsePart(sashButton);
				}
			}
		};
	}

	/**
	 * 拖动Sash时的响应处理
	 */
	private void doOnDragingSash(Event event) {
		// The cast holds because only sashes made by createSash carry this listener.
		HSash sash = (HSash) event.widget;
		int index = getSashIndex(sash);
		// A sash that is no longer in the current array, for example one from before a rebuild, is
		// ignored.
		if (index == -1) return; //未找到对应的Sash
		// 获取箭头按钮的位置
		SimpleSashButton sashButton = sashButtons[index];
		FormData fdSashBtn = (FormData) sashButton.getLayoutData();
		// The form's own bounds give the full span that the helper positions the button against.
		Rectangle rect = sashButtons[index].getParent().getBounds();
		//获取箭头按钮当前所处的收缩样式
		CollapseStyle currentStyle = sashButton.getCurrentStyle();
		//获取和样式绑定的帮助类
		AbstractSashFormHelper sashFormHelper = currentStyle.getSashFormHelper(configProvider);
		// The helper for the button's current collapse style can veto the move; when it does, the
		// button, layout and weights stay unchanged.
		if (!sashFormHelper.canMove(event, sashButtons, rect, index)) return;
		//根据拖动后的偏移量设置箭头按钮的FormData位置
		if (isHorizontalStyle()) {
			// Horizontal forms track event.x against the width, and vertical forms track event.y
			// against the height.
			sashFormHelper.setSashBtnPosition(fdSashBtn, event.x, rect.width);
		} else { //垂直
			sashFormHelper.setSashBtnPosition(fdSashBtn, event.y, rect.height);
		}
		//因为是FormData ，所以要重新布局
		sashButton.getParent().layout();
		//根据变化后的箭头偏移位置反算占比
		sashFormHelper.adjustWeights(sashButtons, weights);
	}

	/**
	 * 点击SashButton时的响应处理
	 */
	public void doCollapsePart(SimpleSashButton sashButton) {
		// Looks up the button's position, ignores buttons outside the current array, and lets the
		// helper for its current style move the button using the bounds, every button and the live
		// weights. The form is then laid out so the change shows.
		int index = getSashButtonIndex(sashButton);
		if (index == -1) return;
		CollapseStyle currentStyle = sashButton.getCurrentStyle();
		Rectangle rectBound = sashButton.getParent().getBounds();
		currentStyle.getSashFormHelper(configProvider).
				collapseSashBtn(rectBound, sashButtons, sashButton, weights, index);
		sashButton.getParent().layout();
	}

	/**
	 * 还原被收缩的组件
	 */
	public void doRusume(SimpleSashButton sashButton) {
		// Mirrors doCollapsePart, with the same lookup and guard, but resumeSashBtn does the
		// repositioning.
		int index = getSashButtonIndex(sashButton);
		if (index == -1) return;
		CollapseStyle currentStyle = sashButton.getCurrentStyle();
		Rectangle rect = sashButton.getParent().getBounds();
		currentStyle.getSashFormHelper(configProvider).
				resumeSashBtn(rect, weights, sashButtons, index);
		sashButton.getParent().layout();
	}

	/**
	 * Linear search by equals that returns -1 when the sash is absent; callers treat -1 as a
	 * reason to ignore the event.
	 */
	private int getSashIndex(HSash sash) {
		int index = -1;
		for (int i = 0; i < sashes.length; i++) {
			if (sashes[i].equals(sash)) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * Linear search by equals that returns -1 when the button is absent; both click handlers then
	 * do nothing.
	 */
	private int getSashButtonIndex(SimpleSashButton sashButton) {
		int index = -1;
		for (int i = 0; i < sashButtons.length; i++) {
			if (sashButtons[i].equals(sashButton)) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * 将此窗口中的某个子控件最大化<br>
	 * <br>
	 * <p>  1、‘所有Sash隐藏’、<br>
	 * <br>
	 * <p>  2、‘所有SimpleSashButton隐藏’、<br>
	 * <br>
	 * <p>  3、除最大化控件外的其余所有真实组件隐藏，并设置最大化控件的宽高：<br>
	 * <br>
	 * <pre>
	 *    FormData fdControl = (FormData)control.getLayoutData();
	 *    fdControl.left = new FormAttachment(0, 0);
	 *    fdControl.right = new FormAttachment(100, 0);
	 *    fdControl.top = new FormAttachment(0, 0);
	 *    fdControl.bottom = new FormAttachment(100, 0);
	 *    control.setLayoutData(fdControl);
	 * </pre>
	 * <br>
	 *
	 * @param maximizedControl
	 */
	public void setMaximizedControl(Control maximizedControl) {
		// The control's existing FormData is reused, so setWeights must have run first; otherwise
		// the cast or the field assignments fail.
		if (maximizedControl == null)
			throw new IllegalArgumentException("最大化子控件为null！");
		// 为方便起见，首先隐藏所有Sash和SimpleSashButton
		for (HSash sash : sashes) {
			sash.setVisible(false);
		}
		for (SimpleSashButton sashButton : sashButtons) {
			sashButton.setVisible(false);
		}
		//其次获取所有的主要内容控件
		Control[] controls = getControls();
		for (Control c : controls) {
			// Controls are matched by equals, so if maximizedControl is not a content child of
			// this form, every content control ends up hidden.
			if (c.equals(maximizedControl)) {
				//再次设置 maximizedControl 为可见
				if (!c.isVisible()) {
					c.setVisible(true);
				}
				//设置最大化控件的宽高
				FormData fdControl = (FormData) c.getLayoutData();
				// The margins here are zero, unlike the sash margin layoutControls uses, and the
				// FormData is edited in place; calling setWeights again restores the normal layout
				// and makes every control visible.
				fdControl.left = new FormAttachment(0, 0);
				fdControl.right = new FormAttachment(100, 0);
				fdControl.top = new FormAttachment(0, 0);
				fdControl.bottom = new FormAttachment(100, 0);
				c.setLayoutData(fdControl);
			} else {//其他的非最大化控件
				//全部强制隐藏
				c.setVisible(false);
			}
		}
		// The maximized control's parent is this form whenever the control is one of its content
		// children.
		maximizedControl.getParent().layout();
	}
}
