/*
 * Lays out child controls side by side (SWT.HORIZONTAL) or stacked (SWT.VERTICAL) on a FormLayout,
 * with a draggable HSash and a SimpleSashButton between each neighbouring pair. Callers first move
 * controls in with addControls, then call setWeights, which checks the weights, disposes any
 * earlier sashes and buttons and rebuilds every attachment. Each button sits at the fraction of
 * the width or height given by the running weight sum, each sash copies its button's edges, and
 * each control is attached between the buttons on either side of it. Dragging, collapsing and
 * resuming go to the AbstractSashFormHelper of the button's current CollapseStyle, which receives
 * the shared sashButtons and weights arrays.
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
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * 包含了差分线的SashForm，可以设置单个差分线收缩方向
 * 
 * <p>
 * 用法：<br>
 * 1.new HSimpleSashForm(parent,SWT.HORIZONTAL)或者HSimpleSashForm(parent,SWT.VERTICAL)
 * 创建水平或者垂直的分割
 * </p>
 * <p>
 * 2.
 * addControls(comLeft,comRight);//添加内部控件，注意添加子控件的个数要与setWeights时的个数一致！
 * </p>
 * <p>
 * 3.setWeights(new int[]{1,2});//设置权重数组，个数必须要与子控件个数一致，否则会报错！
 * </p>
 * <p>
 * 4.setConfigProvider(configProvider);//具体效果配置
 * </p>
 * 
 * <p>
 * 一些注意的地方：<br>
 *  1.HSimpleSashForm的layout类型为FormLayout<br>
 *  2.左右结构时，可以能CollapseStyle.LEFT,CollapseStyle.RIGHT。<br>
 *  3.左右结构时，差分线按钮的位置可以是上、中、下的。<br>
 *  4.上下布局时，只能是CollapseStyle.TOP、CollapseStyle.BOTTOM<br>
 *  5.上下布局时，差分线按钮的位置可以是左、中、右的
 * </p>
 */
public class HSimpleSashForm extends HComposite
{
	/** 拖动条数组 */
	private HSash[] sashes = new HSash[0];
	/** 拖动条按钮配置，默认为一个接口的实现类：默认的配置 */
	private ISimpleSashConfigProvider configProvider = new ISimpleSashConfigProvider()
	{
	};
	/** 拖动条上面的按钮 */
	private SimpleSashButton[] sashButtons = new SimpleSashButton[0];
	/** 分割样式：SWT.HORIZONTAL 或 SWT.VERTICAL */
	private int sashFormStyle;
	/** 默认的收缩样式 */
	private CollapseStyle collapseStyle;
	/** 每个子控件一个权重 */
	private int[]         weights;
	/** 所有权重之和，在创建分割线位置时需要权重之和 */
	private int           totalWeight;

	/** 获取所有拖动条按钮 */
	public SimpleSashButton[] getSashButtons()
	{
		// Returns the internal array itself; setWeights replaces it with a new array each time, so
		// a caller holding an older array sees disposed buttons.
		return sashButtons;
	}

	/**
	 * Read by layoutControls and createSashButton, so it must be set before setWeights for
	 * margins, button size and button position to take effect; drag, collapse and resume read
	 * whichever provider is current when they run.
	 */
	public void setConfigProvider(ISimpleSashConfigProvider configProvider)
	{
		this.configProvider = configProvider;
	}

	/**
	 * 
	 * @param parent
	 * @param sashFormStyle
	 *            水平样式：SWT.HORIZONTAL|垂直样式：SWT.VERTICAL
	 */
	public HSimpleSashForm(Composite parent,int sashFormStyle)
	{
		super(parent,SWT.NONE);
		this.sashFormStyle = checkStyle(sashFormStyle);
		collapseStyle = checkCollapseStyle(collapseStyle,sashFormStyle);
		// Zero margins, so the only gaps between controls and the form edge come from
		// configProvider.getSashMargin() in layoutControls.
		FormLayout flThis = new FormLayout();
		flThis.marginHeight = 0;
		flThis.marginWidth = 0;
		setLayout(flThis);
	}

	/**
	 * With no style given, returns LEFT for a horizontal form and TOP otherwise; a non-null style
	 * must match the orientation, so for example TOP on an SWT.HORIZONTAL form throws
	 * IllegalArgumentException.
	 */
	private CollapseStyle checkCollapseStyle(CollapseStyle collapseStyle,int sashFormStyle)
	{
		if(collapseStyle == null)
		{
			if(this.isHorizontalStyle())
			{
				return CollapseStyle.LEFT;
			}else
			{
				return CollapseStyle.TOP;
			}
		}
		//水平左右时间只能设置成左侧收缩 或者 右侧收缩
		if(sashFormStyle == SWT.HORIZONTAL && collapseStyle != CollapseStyle.LEFT
				&& collapseStyle != CollapseStyle.RIGHT)
		{
			throw new IllegalArgumentException("水平样式下只能设置左侧收缩或者右侧收缩");
		}
		//垂直上下时间只能设置成顶部收缩 或者 底部收缩
		if(sashFormStyle == SWT.VERTICAL && collapseStyle != CollapseStyle.TOP
				&& collapseStyle != CollapseStyle.BOTTOM)
		{
			throw new IllegalArgumentException("垂直样式下只能设置顶部收缩或者底部收缩");
		}
		return collapseStyle;
	}

	/**
	 * Tested by bit mask, so a style carrying both the HORIZONTAL and VERTICAL bits counts as
	 * horizontal.
	 */
	private boolean isHorizontalStyle()
	{
		if((sashFormStyle & SWT.HORIZONTAL) == SWT.HORIZONTAL)
		{
			return true;
		}
		return false;
	}

	/**
	 * Accepts any value with the HORIZONTAL or the VERTICAL bit set and returns it unchanged; as a
	 * side effect it sets collapseStyle from that value.
	 */
	private int checkStyle(int sashFormStyle)
	{
		if(((sashFormStyle & SWT.HORIZONTAL) != SWT.HORIZONTAL)
				&& ((sashFormStyle & SWT.VERTICAL) != SWT.VERTICAL))
		{
			throw new IllegalArgumentException("HSimpleSashForm的样式只能为：SWT.HORIZONTAL 或 SWT.VERTICAL！");
		}
		collapseStyle = CollapseStyle.getCollapseStyle(sashFormStyle);
		return sashFormStyle;
	}

	/**
	 * Every child except the sashes and buttons this form creates, in the order getChildren
	 * returns them; that order decides which weight and which gap belongs to which control.
	 */
	private Control[] getControls()
	{
		List<Control> lstControls = new ArrayList<>();
		Control[] children = getChildren();
		for(int i=0;i < children.length;i++ )
		{
			//所有sashes都是HSash类型的
			//拖动条按钮是SimpleSashButton类型的
			if(!(children[i] instanceof HSash) && !(children[i] instanceof SimpleSashButton))
			{
				lstControls.add(children[i]);
			}
		}
		return lstControls.toArray(new Control[lstControls.size()+0]);
	}

	/**
	 * 设置每个子控件的权重：个数与子控件一致
	 */
	public HSimpleSashForm setWeights(int[] weights)
	{
		// Weights must be non-null, one per control from getControls, none negative and not all
		// zero, so addControls has to come first; for {1,2} totalWeight becomes 3.
		if(weights == null)
		{
			throw new IllegalArgumentException("权重为null！");
		}
		// 得到下面所有的子控件，不含拖动条及其按钮
		Control[] controls = getControls();
		if(weights.length != controls.length)
		{
			throw new IllegalArgumentException("权重个数与子控件个数不一致！");
		}
		int totalWeight = 0;
		for(int i=0;i < weights.length;i++ )
		{
			if(weights[i] < 0)
			{
				throw new IllegalArgumentException("第" + (i + 1) + "个权重小于0！");
			}
			totalWeight += weights[i];
		}
		if(totalWeight == 0)
		{
			throw new IllegalArgumentException("所有权重同时为0！");
		}
		// The caller's array is kept as is, not copied; drag, collapse and resume pass this same
		// array to the helpers.
		this.weights = weights;
		this.totalWeight = totalWeight;
		// layoutControls creates a fresh set of sashes and buttons on every call, so the earlier
		// set is disposed first; otherwise the old ones would stay as children on top of the new
		// layout.
		freeOldSashControl();
		layoutControls();
		return this;
	}

	/**
	 * 将一系列控件的父容器设置为当前控件
	 * 
	 * @param controls
	 *            待插入的控件数组
	 */
	public HSimpleSashForm addControls(Composite... controls)
	{
		// Null or empty input does nothing; each control is moved under this form with setParent,
		// and setWeights must follow so the moved controls get layout data.
		if(CollectionUtil.isEmpty(controls))
		{
			return this;
		}
		for(Composite composite : controls)
		{
			composite.setParent(this);
		}
		return this;
	}

	private void freeOldSashControl()
	{
		if(!CollectionUtil.isEmpty(sashes))
		{
			for(HSash sash : sashes)
			{
				sash.dispose();
			}
		}
		if(!CollectionUtil.isEmpty(sashButtons))
		{
			for(SimpleSashButton btn : sashButtons)
			{
				btn.dispose();
			}
		}
		sashes = new HSash[0];
		sashButtons = new SimpleSashButton[0];
	}

	/**
	 * Builds the FormData of every child from weights and totalWeight, so setWeights must have
	 * stored them first. One control fills the form inside the margin and gets no sash or button;
	 * n controls get n-1 sashes and n-1 buttons.
	 */
	private void layoutControls()
	{
		Control[] controls = getControls();
		if(controls.length == 0)
		{
			return;
		}
		//确保控件是可视的（在一开始最大化时，会隐藏一部分控件，在切换的时候，还原回去）
		for(Control control : controls)
		{
			if(!control.isVisible())
			{
				control.setVisible(true);
			}
		}
		if(controls.length == 1)
		{
			FormData formData = new FormData();
			formData.left = new FormAttachment(0,configProvider.getSashMargin());
			formData.right = new FormAttachment(100,-configProvider.getSashMargin());
			formData.top = new FormAttachment(0,configProvider.getSashMargin());
			formData.bottom = new FormAttachment(100,-configProvider.getSashMargin());
			controls[0].setLayoutData(formData);
		}else
		{
			sashes = new HSash[controls.length - 1];
			sashButtons = new SimpleSashButton[controls.length - 1];
			// 工作区域的虚线拖拽区
			if(isHorizontalStyle())
			{
				int weightSum = 0;
				for(int i=0;i < sashButtons.length;i++ )
				{
					// weightSum is the sum of weights 0..i, so button i starts at
					// weightSum/totalWeight of the width; for {1,1,2} buttons 0 and 1 start at 1/4
					// and 2/4.
					weightSum += weights[i];

					sashButtons[i] = createSashButton();
					FormData fdSashBtn = new FormData();
					fdSashBtn.width = configProvider.getSashButtonWidth();
					fdSashBtn.height = configProvider.getSashButtonHeight();
					// 左右格式下，顶部、底部、中间的设置
					fdSashBtn.left = new FormAttachment(weightSum,totalWeight,0);
					// By default the button is centred vertically by pulling it up half its
					// height; a TOP or BOTTOM position from the provider replaces this with the
					// top edge, or with the bottom edge minus the height.
					fdSashBtn.top = new FormAttachment(50,-(configProvider.getSashButtonHeight() / 2));
					if(configProvider.getSashButtonPosition() == SWT.TOP)
					{
						fdSashBtn.top = new FormAttachment(0);
					}else if(configProvider.getSashButtonPosition() == SWT.BOTTOM)
					{
						fdSashBtn.top = new FormAttachment(100,-configProvider.getSashButtonHeight());
					}
					sashButtons[i].setLayoutData(fdSashBtn);

					sashes[i] = createSash();
					FormData fdSash = new FormData();
					// The sash copies the button's left and right edges and spans the full height,
					// so it moves whenever a helper changes the button's FormData.
					fdSash.left = new FormAttachment(sashButtons[i],0,SWT.LEFT);
					fdSash.right = new FormAttachment(sashButtons[i],0,SWT.RIGHT);
					fdSash.top = new FormAttachment(0,0);
					fdSash.bottom = new FormAttachment(100,0);
					sashes[i].setLayoutData(fdSash);

					// Control i runs from the previous button, or from the form's left edge when i
					// == 0, up to button i, with the sash margin on each side.
					FormData formData = new FormData();
					if(i == 0)// 第一个
					{
						formData.left = new FormAttachment(0,configProvider.getSashMargin());
					}else
					{
						formData.left = new FormAttachment(sashButtons[i - 1],configProvider.getSashMargin());
					}
					formData.right = new FormAttachment(sashButtons[i],-configProvider.getSashMargin());
					formData.top = new FormAttachment(0,configProvider.getSashMargin());
					formData.bottom = new FormAttachment(100,-configProvider.getSashMargin());
					controls[i].setLayoutData(formData);
				}
				// The last control has no button to its right, so it runs from the last button to
				// the form's right edge.
				FormData formData = new FormData();
				formData.left = new FormAttachment(sashButtons[sashButtons.length - 1],
						configProvider.getSashMargin());
				formData.right = new FormAttachment(100,-configProvider.getSashMargin());
				formData.top = new FormAttachment(0,configProvider.getSashMargin());
				formData.bottom = new FormAttachment(100,-configProvider.getSashMargin());
				controls[controls.length - 1].setLayoutData(formData);
			}else// 处理上下布局的情况
			{
				int weightSum = 0;
				for(int i=0;i < sashButtons.length;i++ )
				{
					// Same running-sum fraction as the horizontal branch, used below for the
					// button's top edge.
					weightSum += weights[i];

					sashButtons[i] = createSashButton();

					FormData fdSashButton = new FormData();
					// Width and height are swapped so the button lies across a horizontal sash;
					// centring therefore uses half of getSashButtonHeight, and a LEFT or RIGHT
					// position from the provider replaces it.
					fdSashButton.width = configProvider.getSashButtonHeight();
					fdSashButton.height = configProvider.getSashButtonWidth();
					fdSashButton.left = new FormAttachment(50,-(configProvider.getSashButtonHeight() / 2));
					if(configProvider.getSashButtonPosition() == SWT.LEFT)
					{
						fdSashButton.left = new FormAttachment(0);
					}else if(configProvider.getSashButtonPosition() == SWT.RIGHT)
					{
						fdSashButton.left = new FormAttachment(100,-configProvider.getSashButtonHeight());
					}
					fdSashButton.top = new FormAttachment(weightSum,totalWeight,0);
					sashButtons[i].setLayoutData(fdSashButton);

					sashes[i] = createSash();
					FormData fdSash = new FormData();
					// The sash follows the button's top and bottom and spans the full width.
					fdSash.top = new FormAttachment(sashButtons[i],0,SWT.TOP);
					fdSash.bottom = new FormAttachment(sashButtons[i],0,SWT.BOTTOM);
					fdSash.left = new FormAttachment(0,0);
					fdSash.right = new FormAttachment(100,0);
					sashes[i].setLayoutData(fdSash);

					FormData formData = new FormData();
					formData.left = new FormAttachment(0,configProvider.getSashMargin());
					formData.right = new FormAttachment(100,-configProvider.getSashMargin());
					if(i == 0)
					{
						formData.top = new FormAttachment(0,configProvider.getSashMargin());
					}else
					{
						formData.top = new FormAttachment(sashButtons[i - 1],configProvider.getSashMargin());
					}
					formData.bottom = new FormAttachment(sashButtons[i],-configProvider.getSashMargin());
					controls[i].setLayoutData(formData);
				}
				// The last control fills from the last button down to the bottom edge.
				FormData formData = new FormData();
				formData.left = new FormAttachment(0,configProvider.getSashMargin());
				formData.right = new FormAttachment(100,-configProvider.getSashMargin());
				formData.top = new FormAttachment(sashButtons[sashButtons.length - 1],
						configProvider.getSashMargin());
				formData.bottom = new FormAttachment(100,-configProvider.getSashMargin());
				controls[controls.length - 1].setLayoutData(formData);
			}
		}
		// The controls come from this form's children, so their parent is this form; laying it out
		// applies every attachment built above.
		controls[0].getParent().layout();
	}

	/**
	 * 创建拖动条
	 */
	private HSash createSash()
	{
		// The sash bar runs across the split direction: a horizontal form gets vertical sashes, a
		// vertical form horizontal ones.
		int sashStyle = isHorizontalStyle() ? SWT.VERTICAL : SWT.HORIZONTAL;
		HSash sash = new HSash(this,sashStyle);
		// Each new sash gets its own listener that routes drag events to doOnDragingSash.
		sash.addListener(SWT.Selection,buildSashSelectionListener());// 添加选择事件
		return sash;
	}

	/**
	 * 创建差分线上的按钮
	 */
	private SimpleSashButton createSashButton()
	{
		SimpleSashButton sashButton = new SimpleSashButton(this,collapseStyle,
				configProvider);
		// The listener keeps a reference to this button, so a press toggles only this button.
		sashButton.addSashButtonListener(buildSashButtonListener(sashButton));
		return sashButton;
	}

	private Listener buildSashSelectionListener()
	{
		return new Listener()
		{
			@Override
			public void handleEvent(Event e)
			{
				doOnDragingSash(e);
			}
		};
	}

	private ISimpleSashButtonListener buildSashButtonListener(SimpleSashButton sashButton)
	{
		return new ISimpleSashButtonListener()
		{
			@Override
			public void buttonPressed()
			{
				// isCollapsed picks the direction: a collapsed button is resumed, any other is
				// collapsed.
				if(sashButton.isCollapsed())
				{
					doRusume(sashButton);
				}else
				{
					doCollapsePart(sashButton);
				}
			}
		};
	}

	/**
	 * Finds the button with the same index as the dragged sash, lets the helper of that button's
	 * current CollapseStyle veto the move, sets the button's FormData from the pointer x
	 * (horizontal) or y (vertical) against the form's width or height, lays out again, then passes
	 * the buttons and weights to adjustWeights.
	 */
	private void doOnDragingSash(Event event)
	{
		HSash sash = (HSash)event.widget;
		// 得到拖动条的索引
		int index = getSashIndex(sash);
		// -1 means the sash is not in the current sashes array; the event is then ignored.
		if(index == -1)
		{
			return;
		}
		SimpleSashButton sashButton = sashButtons[index];
		FormData fdSashBtn = (FormData)sashButton.getLayoutData();
		// 使用按钮所在的组件的bounds来进行计算
		Rectangle rect = sashButtons[index].getParent().getBounds();
		// 当前收缩样式
		CollapseStyle currentStyle = sashButton.getCurrentStyle();
		AbstractSashFormHelper sashFormHelper = currentStyle.getSashFormHelper(configProvider);
		if(!sashFormHelper.canMove(event,sashButtons,rect,index))
		{
			return;
		}
		if(isHorizontalStyle())
		{
			sashFormHelper.setSashBtnPosition(fdSashBtn,event.x,rect.width);
		}else
		{
			sashFormHelper.setSashBtnPosition(fdSashBtn,event.y,rect.height);
		}
		// 重新布局
		sashButton.getParent().layout();
		// Reached only when canMove allowed the move and the form was laid out again.
		sashFormHelper.adjustWeights(sashButtons,weights);
	}

	/**
	 * 收缩拖动条，保留指定宽度
	 */
	public void doCollapsePart(SimpleSashButton sashButton)
	{
		// -1 for a button that is not in the current sashButtons array, such as one from an
		// earlier setWeights; nothing happens then.
		int index = getSashButtonIndex(sashButton);
		if(index == -1)
		{
			return;
		}
		CollapseStyle currentStyle = sashButton.getCurrentStyle();
		// 这里得先得到Bounds，而不是直接得的宽高与收缩保留宽度大小比较（可能存在未布局，而产生为空）
		// 注意，Bounds是父容器的实际宽高
		Rectangle rectBound = sashButton.getParent().getBounds();
		// 父容器宽和高均为0时（例如尚未布局），改用当前活动窗口的bounds（无活动窗口时用所在窗口）
		if(rectBound.width == 0 && rectBound.height == 0)
		{
			Shell activeShell = Display.getDefault().getActiveShell();
			rectBound = (activeShell != null ? activeShell : sashButton.getShell()).getBounds();
		}
		// The helper gets the bounds, all buttons, this button, the shared weights and the index;
		// the layout that follows applies any FormData the helper changed.
		currentStyle.getSashFormHelper(configProvider).collapseSashBtn(rectBound,sashButtons,sashButton,
				weights,index);
		sashButton.getParent().layout();
	}

	/**
	 * 恢复拖动条
	 */
	public void doRusume(SimpleSashButton sashButton)
	{
		int index = getSashButtonIndex(sashButton);
		if(index == -1)
		{
			return;
		}
		CollapseStyle currentStyle = sashButton.getCurrentStyle();
		// 注意，bounds是父组件的实际宽高
		Rectangle rect = sashButton.getParent().getBounds();
		// 父容器宽和高均为0时（例如尚未布局），改用当前活动窗口的bounds（无活动窗口时用所在窗口）
		if(rect.width == 0 && rect.height == 0)
		{
			Shell activeShell = Display.getDefault().getActiveShell();
			rect = (activeShell != null ? activeShell : sashButton.getShell()).getBounds();
		}
		// Mirrors doCollapsePart: the same bounds fallback, then resumeSashBtn on the helper and a
		// layout.
		currentStyle.getSashFormHelper(configProvider).resumeSashBtn(rect,weights,sashButtons,index);
		sashButton.getParent().layout();
	}

	/**
	 * 获取拖动条的索引值，找不到时返回-1
	 */
	private int getSashIndex(HSash sash)
	{
		// Linear search with equals that stops at the first match; returns -1 if nothing matches,
		// for example with the empty array from before setWeights.
		int index = -1;
		for(int i=0;i < sashes.length;i++ )
		{
			if(sashes[i].equals(sash))
			{
				index = i;
				break;
			}
		}
		return index;
	}

	private int getSashButtonIndex(SimpleSashButton sashButton)
	{
		int index = -1;
		for(int i=0;i < sashButtons.length;i++ )
		{
			if(sashButtons[i].equals(sashButton))
			{
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * 设置当前最大化控件，其它所有隐藏
	 */
	public void setMaximizedControl(Control maximizedControl)
	{
		// Null throws; a control that is not among getControls leaves every control hidden.
		if(maximizedControl == null)
		{
			throw new IllegalArgumentException("最大化子控件为null！");
		}
		// Sashes and buttons are only hidden, so setWeights can still dispose and replace them,
		// and its layoutControls makes every control visible again.
		for(HSash sash : sashes)
		{
			sash.setVisible(false);
		}
		for(SimpleSashButton sashButton : sashButtons)
		{
			// 按钮也不显示，此时已经是最大化状态
			sashButton.setVisible(false);
		}
		for(Control control : getControls())
		{
			if(control.equals(maximizedControl))
			{
				if(!control.isVisible())
				{
					control.setVisible(true);
				}
				// Reuses the FormData that layoutControls attached, so setWeights must have run;
				// its four edges are replaced so the control fills the form with no margin.
				FormData fdControl = (FormData)control.getLayoutData();
				fdControl.left = new FormAttachment(0,0);
				fdControl.right = new FormAttachment(100,0);
				fdControl.top = new FormAttachment(0,0);
				fdControl.bottom = new FormAttachment(100,0);
				control.setLayoutData(fdControl);
			}else
			{
				control.setVisible(false);
			}
		}
		maximizedControl.getParent().layout();
	}

	/**
	 * 隐藏工程树控件：实际是收缩第一个拖动按钮
	 */
	public void hideProjectTree()
	{
		// Needs at least one button, meaning two or more controls laid out by setWeights, or
		// indexing [0] throws ArrayIndexOutOfBoundsException; it acts only when the first button
		// is not yet collapsed.
		SimpleSashButton[] sashButtons = this.getSashButtons();
		SimpleSashButton simpleSashButton = sashButtons[0];
		if(!simpleSashButton.isCollapsed())
		{
			this.doCollapsePart(simpleSashButton);
			// 伪造事件
			simpleSashButton.doSashButtonClick();
		}
	}

	/**
	 * 恢复工程树控件：实际是恢复第一个拖动按钮
	 */
	public void resumeProjectTree()
	{
		SimpleSashButton[] sashButtons = this.getSashButtons();
		SimpleSashButton simpleSashButton = sashButtons[0];
		// Acts only when the first button is collapsed, and likewise needs at least one button.
		if(simpleSashButton.isCollapsed())
		{
			this.doRusume(simpleSashButton);
			// 伪造事件
			simpleSashButton.doSashButtonClick();
		}
	}
}
