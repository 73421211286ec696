/*
 * Provides a base JFace dialog that paints its contents with the shared background and positions
 * itself at a given location or centred. It rescales its size for high-DPI screens using
 * DPIScaleUtils. It can build a two-part button bar with subclass-defined buttons on the left and
 * the standard buttons on the right. When its shell style lacks any of the standard modal, border,
 * title or close flags, it closes itself when a workbench perspective is activated. Command
 * execution and message prompts are passed on to CommandHistoryManager and DialogAssistant.
 */
package com.drametia.basic.ui.util;

import com.drametia.basic.ui.command.CommandHistoryManager;
import com.drametia.basic.ui.command.ICommand;
import com.drametia.basic.ui.command.Result;
import com.drametia.basic.ui.command.UndoableCommand;
import com.drametia.basic.ui.workbench.PerspectiveInternalUtil;
import com.drametia.mole.resourcemanager.ResourceManager;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IPerspectiveListener;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * 用于统一OPAL视景的弹出对话框样式的类
 *
 */
public class CommonDialog extends Dialog {
	protected final int SAVE_AS_DEFAULT_ID = 256;
	
	protected final int RESET_ID = 257;
	
	/**
	 * 是否覆盖设置尺寸
	 */
	protected boolean overrideSize = true;
	/**
	 * 标题
	 */
	private String title = null;
	
	/**
	 * 初始化大小
	 */
	private Point iniSize = null;
	
	/**
	 * 初始化位置
	 */
	private Point iniLoc = null;

	/**
	 * 构造函数
	 * @param parentShell
	 * @param title 标题
	 * @param iniSize 初始化大小
	 * @param iniLoc 初始化位置
	 */
	public CommonDialog(Shell parentShell,String title,Point iniSize,Point iniLoc) {
		// A null title keeps the shell's default text. A null iniSize falls back to the
		// JFace-computed size and turns off the DPI rescale in initializeBounds. A null iniLoc
		// centres the dialog.
		this(parentShell);
		this.title = title;
		this.iniSize = iniSize;
		this.iniLoc = iniLoc;
	}
	/**
	 * 构造函数
	 * @param parentShell
	 */
	public CommonDialog(Shell parentShell) {
		super(parentShell);
	}
	/**
	 * 构造面板控件
	 * @param parent
	 * @return
	 */
	@Override
	protected Control createContents(Composite parent) {
		// JFace Dialog.createContents builds a Composite, so the cast holds; paintDialogControl
		// runs after the dialog and button areas exist, so it can reach every child.
		Control control = super.createContents(parent);
		Composite composite = (Composite)control;
		
		paintDialogControl(composite);
		
		return composite;
	}
	/**
	 * 绘制对话框上的控件
	 * @param composite
	 */
	protected void paintDialogControl(Composite composite){
		// Subclasses can override this hook to restyle the built controls; the default only
		// applies the shared background.
		ColorUtils.setControlBackground(composite);
	}
	/**
	 * 打开对话框，非标准模态样式时注册透视图监听
	 */
	@Override
	public int open(){
		//自定义对话框
		if((this.getShellStyle() & (SWT.APPLICATION_MODAL|SWT.BORDER|SWT.TITLE|SWT.CLOSE))!= (SWT.APPLICATION_MODAL|SWT.BORDER|SWT.TITLE|SWT.CLOSE)){
			// The dialog is registered only when at least one of the four flags is missing.
			// Dialogs with the full standard modal style are not closed on perspective activation.
			registerEvent();
		}
		
		// If open throws, the stack trace is printed and Window.CANCEL is returned.
		int reVal = CANCEL;
		try{
			reVal = super.open();
		}catch(Exception e){
			e.printStackTrace();
		}
		return reVal;
	}
	
	@Override
	public boolean close(){
		// This runs on every close, whether or not registerEvent added the listener.
		PerspectiveInternalUtil.removeListener(listener);
		return super.close();
	}
	
	/**	
	 * 重写getInitialLocation函数，使其显示在指定的位置，未指定时居中显示
	 * @param initialSize
	 * @return
	 */
	@Override
	protected Point getInitialLocation(Point initialSize){
		if(iniLoc != null) 
			return iniLoc;
		else{
			return DialogUtil.getCenterInitialLocation(initialSize);
		}
	}
	
	/**
	 * 创建带图片的按钮
	 * @param plugin 图片所在插件
	 * @param imgName 图片名称
	 */
	protected Button createButton(Composite parent, int id, String label,
			boolean defaultButton, Class<?> plugin, String imgName) {
		// increment the number of columns in the button bar
		Button createButton = super.createButton(parent, id, label, defaultButton);
		// super.createButton has already set the label and layout; only the image loaded by
		// ResourceManager from the given plugin is added.
		Image image = ResourceManager.getImage(plugin, imgName);
		createButton.setImage(image);
		return createButton;
	}

	/**
	 * 设置按钮的样式
	 * @param button
	 * @param plugin 为空表示当前插件，否则为其它的插件
	 * @param imgPath
	 */	
	protected void setButtonImage(Button button,Class<?> plugin,String imgPath){
		// With a null plugin the image is looked up by path alone; otherwise it is resolved
		// against the given plugin class.
		Image image = null;
		if(plugin == null)
			image = ResourceManager.getImage(imgPath);
		else
			image = ResourceManager.getImage(plugin, imgPath);
		button.setImage(image);
	}
	protected Composite createCustomButtonBar(Composite parent){
		// The separator and the bar both fill horizontally, so the separator spans the full dialog
		// width above the buttons.
		Label lblSeparator = new Label(parent,SWT.HORIZONTAL|SWT.SEPARATOR);
		lblSeparator.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		//创建comp
		Composite composite = new Composite(parent,SWT.NONE);
		GridLayout gridLayout = new GridLayout(2,false);
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 0;
		composite.setLayout(gridLayout);
		//创建左侧区域
		Composite cmpLeft = createLeftCustomButtonBar(composite);
		// The left area grabs the extra horizontal space, which pushes the right area and its
		// standard buttons to the trailing edge.
		cmpLeft.setLayoutData(new GridData(SWT.LEFT,SWT.CENTER,true,false));
		//创建右侧区域
		Composite cmpRight = createRightCustomButtonBar(composite);
		cmpRight.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		
		
		composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		return composite;
	}
	
	protected Composite createLeftCustomButtonBar(Composite parent){
		
		Composite composite = new Composite(parent,SWT.NONE);
		
		GridLayout layout = createButtonBarLayout();
		composite.setLayout(layout);
		composite.setFont(parent.getFont());
		
		// The grid starts with zero columns, so an empty hook leaves an empty left area.
		createCustomButtonForButtonBar(composite);
		return composite;
	}
	
	/**
	 * 创建用户自定义的按钮
	 * @param parent
	 */
	protected void createCustomButtonForButtonBar(Composite parent){
			
	}
	
	protected Composite createRightCustomButtonBar(Composite parent){
		Composite composite = new Composite(parent,SWT.NONE);
		
		GridLayout layout = createButtonBarLayout();
		composite.setLayout(layout);
		composite.setFont(parent.getFont());
		
		// JFace's createButtonsForButtonBar adds the standard buttons here, and each createButton
		// call adds one column to this grid.
		createButtonsForButtonBar(composite);
		
		return composite;
	}
	/**
	 * 设置comp的面板样式
	 * @return
	 */
	private GridLayout createButtonBarLayout() {
		// Margins and spacing are given in dialog units and converted with the dialog font's
		// metrics, so the bar scales with the font.
		GridLayout layout = new GridLayout();
		layout.numColumns = 0; // this is incremented by createButton
		layout.makeColumnsEqualWidth = true;
		layout.marginWidth = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_MARGIN);
		layout.marginHeight = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_MARGIN);
		layout.horizontalSpacing = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_SPACING);
		layout.verticalSpacing = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_SPACING);
		return layout;
	}
	/**
	 * 执行命令
	 * @param command
	 * @return 命令执行返回结果
	 */
	public Result execute(ICommand command) {
		// The command runs through the shared singleton history manager, so it shares its history
		// with commands run elsewhere.
		CommandHistoryManager commandHistoryManager = CommandHistoryManager.getInstance();
		return commandHistoryManager.execute(command);
	}

	/**
	 * 执行宏命令
	 * @param description
	 * @param commands
	 * @return 命令执行返回结果
	 */
	public Result executeAsMacro(String description, UndoableCommand... commands) {
		// All the given commands are handed to the history manager as one macro under the
		// description.
		CommandHistoryManager commandHistoryManager = CommandHistoryManager.getInstance();
		return commandHistoryManager.executeAsMacro(description, commands);
	}
	/**
	 * 打开确认对话框
	 * @param message 输出信息
	 * @return true: 确认  false: 取消
	 */
	protected boolean openConfirm(String message) {
		return DialogAssistant.openConfirm(message);
	}
	/**
	 * 对话弹出对话框
	 * @param message 提示信息
	 * @return 是否选择了第一个按钮
	 */
	protected boolean openQuestion(String message){
		// DialogAssistant.openQuestion returns the pressed button's index among the Yes/No labels;
		// index 0 is the first button, so any other result, including a dismissal, gives false.
		if(DialogAssistant.openQuestion(message) == 0){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * 打开信息提示对话框
	 * @param message 提示信息
	 */
	protected void openInformation(String message) {
		DialogAssistant.openInfomation(message);
	}
	
	/**
	 * The listener is held in a field so that close can remove the same instance that
	 * registerEvent added.
	 */
	private IPerspectiveListener listener = new IPerspectiveListener(){
		public void perspectiveChanged(IWorkbenchPage page,
				IPerspectiveDescriptor perspective, String changeId) {
			doPerspectiveChanged(page, perspective, changeId);
			
		}

		public void perspectiveActivated(IWorkbenchPage page,
				IPerspectiveDescriptor perspective) {
			// Activating any perspective closes the dialog.
			close();
			
		}
	};
	
	protected void registerEvent() {
		// Only the active window gets the listener; without a workbench or an active window
		// nothing is registered and the dialog will not auto-close.
		IWorkbench workbench = PlatformUI.getWorkbench();
		if(workbench==null)
			return;
		IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
		if(window==null)
			return;
		window.addPerspectiveListener(listener);
	}
	
	/**
	 * This is an empty hook for subclasses that need to react to perspective changes without
	 * closing.
	 */
	public void doPerspectiveChanged(IWorkbenchPage page,
			IPerspectiveDescriptor perspective, String changeId){
	}
	
	/**
	 * 设置好大小和位置后，再重新调整大小
	 */
	@Override
	protected void initializeBounds() {
		// super.initializeBounds calls getInitialSize, so by the time of the check below
		// overrideSize is already false when no iniSize was given.
		super.initializeBounds();
		//使用默认的高DPI处理方式时，不需重新计算对话框尺寸、位置
		if(!overrideSize || !DPIScaleUtils.NEED_SCALE) return;
		//重新获取位置、大小，并在此基础上进行高DPI缩放
		Shell shell = getShell();
		if(shell!=null){
			// Example: iniSize 400x300 with SCALE 1.5 becomes 600x450, each side capped at the
			// screen size. The location is then computed from the scaled size, so centring uses
			// the final dimensions.
			Point size = getInitialSize();
			size = DPIScaleUtils.scaleShellSize(size);
			Point location = getInitialLocation(size);
			// getConstrainedShellBounds moves or shrinks the rectangle so that it fits on a
			// monitor.
			shell.setBounds(getConstrainedShellBounds(new Rectangle(location.x,
					location.y, size.x, size.y)));
		}
	}
	@Override
	protected Point getInitialSize() {
		// As a side effect, the fallback branch turns off the DPI rescale. The JFace-computed size
		// is used as is, while an explicit iniSize is treated as 96-dpi units and scaled later.
		if(iniSize != null)return iniSize;
		else {
			overrideSize = false;
			return super.getInitialSize();
		}
	}
	
	/**
	 * 设置窗口的标题
	 */
	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		// A null title leaves whatever text super.configureShell set.
		if(title!=null) newShell.setText(title);
	}
	
	/**
	 * 创建Check按钮
	 * @param parent
	 * @param label
	 * @return
	 */
	protected Button createCheckButton(Composite parent, String label) {
		// The parent must use a GridLayout. Its column count is raised by one so that the checkbox
		// takes its own column next to the buttons, in the same way createButton does.
		GridLayout grid = ((GridLayout)parent.getLayout());
		grid.numColumns++;
		Button button = new Button(parent, SWT.CHECK);
		button.setText(label);
		button.setFont(JFaceResources.getDialogFont());
		setButtonLayoutData(button);
		
		return button;
	}
}
