/*
 * Builds a JFace message dialog with button labels chosen from the dialog kind, the shared
 * background, and centred placement. It replaces the image and message labels with HLabel widgets
 * and gives the image an accessible name. It also offers the same left/right custom button bar as
 * CommonDialog, spanning two columns of its parent grid. The default button is always the first
 * label.
 */
package com.drametia.basic.ui.util;

import com.drametia.basic.ui.widget.HLabel;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * 该对话框有用户选择“是”，“否”，“取消”操作
 */
public class CommonMessageDialog extends MessageDialog{
	/**  
	 * 对话框居中显示
	 */
	protected Point getInitialLocation(Point initialSize) {
		// This override ignores any preferred location and always centres the dialog for its
		// initial size.
		return DialogUtil.getCenterInitialLocation(initialSize);
	}
	
    public CommonMessageDialog(Shell parent, String title, int kind,
            String message){
    	// The labels are computed before the superclass constructor runs, so an unsupported kind
    	// throws before any dialog state exists. The null argument is the title image, and 0 makes
    	// the first label the default button.
    	super(parent,title,null,message,kind,getButtonLabels(kind),0);
    }
    @Override
    protected Control createContents(Composite parent){
    	Composite composite = (Composite)super.createContents(parent);
    	// The background is applied to the whole built tree after the superclass has created the
    	// image, message and button areas.
    	ColorUtils.setControlBackground(composite);
    	return composite;
    }

    private static String[] getButtonLabels(int kind){
	    String[] dialogButtonLabels;
	    // Example: QUESTION gives Yes/No, so the open index 0 means Yes and 1 means No.
	    // QUESTION_WITH_CANCEL appends Cancel at index 2.
	    switch(kind)	{
	    	case ERROR:
		    case INFORMATION:
		    case WARNING:    
			    dialogButtonLabels = new String[] { IDialogConstants.OK_LABEL };
			    break;
		    case QUESTION:
					dialogButtonLabels = new String[] {IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL };
					break;
			case CONFIRM:
						dialogButtonLabels = new String[] { IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL };
						break;
				case QUESTION_WITH_CANCEL:
						dialogButtonLabels = new String[] { IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL,
								IDialogConstants.CANCEL_LABEL };
						break;
			default:
				// Any kind not listed here, such as NONE, is rejected.
				throw new IllegalArgumentException("Illegal value for kind in MessageDialog.open()");
	    }
		return dialogButtonLabels;
	}
    
    protected Composite createCustomButtonBar(Composite parent){
    	//分隔线
		Label lblSeparator = new Label(parent,SWT.HORIZONTAL|SWT.SEPARATOR);
		// The separator and the button bar each span two columns with horizontal fill, so they
		// stretch across both the image and message columns of the parent grid.
		lblSeparator.setLayoutData(new GridData(SWT.FILL,SWT.NONE,true,false,2,1));
		//创建comp
		Composite composite = new Composite(parent,SWT.NONE);
		GridLayout gridLayout = new GridLayout(2,false);
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 0;
		composite.setLayout(gridLayout);
		//创建左侧区域
		Composite cmpLeft = createLeftCustomButtonBar(composite);
		// The left area grabs the spare width, so the right area with the standard buttons sits at
		// the trailing edge.
		cmpLeft.setLayoutData(new GridData(SWT.LEFT,SWT.CENTER,true,false));
		//创建右侧区域
		Composite cmpRight = createRightCustomButtonBar(composite);
		cmpRight.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		
		GridData layoutData = new GridData(GridData.FILL_HORIZONTAL);
		layoutData.horizontalSpan = 2;
		composite.setLayoutData(layoutData);
		
		return composite;
    }
    
  	/**
  	 * 创建图片和消息区域
  	 * @param composite
  	 */
  	protected Control createMessageArea(Composite composite) {	
  		
        // create image
        createImageLabel(composite);
        // create message
        createMessageLabel(composite);
        
        // The image is created before the message, so in a two-column parent grid the image takes
        // the first cell and the text takes the second.
        return composite;
  	}
  	
  	protected void createMessageLabel(Composite composite){
  		// With a null message no label is created and messageLabel stays unset.
  		if (message != null) {
            messageLabel = new HLabel(composite, getMessageLabelStyle());
            messageLabel.setText(message);
            // The width hint converts the JFace minimum message width from dialog units to pixels.
            // The label fills horizontally and grabs extra width but not extra height.
            GridDataFactory.fillDefaults().align(SWT.FILL, SWT.BEGINNING).grab(true, false)
                    .hint(convertHorizontalDLUsToPixels(IDialogConstants.MINIMUM_MESSAGE_AREA_WIDTH), SWT.DEFAULT)
                    .applyTo(messageLabel);
            GridData gridData = (GridData) messageLabel.getLayoutData();
            // The 8-pixel indent moves the text down relative to the top-aligned image.
            gridData.verticalIndent = 8;
        }
  	}
  	
  	protected void createImageLabel(Composite composite){
  		Image image = getImage();
        if (image != null) {
            imageLabel = new HLabel(composite, SWT.NONE);
            // The image background is set to the label's background so that transparent pixels
            // blend with the painted dialog colour.
            image.setBackground(imageLabel.getBackground());
            imageLabel.setImage(image);
            addAccessibleListeners(imageLabel, image);
            GridDataFactory.fillDefaults().align(SWT.CENTER, SWT.BEGINNING).applyTo(imageLabel);
        }
  	}
  	
  	/**
     * Add accessible listeners to the given label for the image.
     *
     * @param label
     *            Label
     * @param image
     *            Image
     */
    private void addAccessibleListeners(Label label, final Image image) {
        label.getAccessible().addAccessibleListener(new AccessibleAdapter() {
            public void getName(AccessibleEvent event) {
                // The name is worked out each time an accessibility client asks for it.
                String accessibleMessage = getAccessibleMessageFor(image);
                if (accessibleMessage == null) {
                    // For an unrecognised image event.result stays untouched, so the platform
                    // default name is kept.
                    return;
                }
                event.result = accessibleMessage;
            }
        });
    }

    private String getAccessibleMessageFor(Image image) {
        // Images are compared against the four standard JFace message images; any other image
        // gives null.
        if (image.equals(getErrorImage())) {
            return JFaceResources.getString("error");//$NON-NLS-1$
        }
        if (image.equals(getWarningImage())) {
            return JFaceResources.getString("warning");//$NON-NLS-1$
        }
        if (image.equals(getInfoImage())) {
            return JFaceResources.getString("info");//$NON-NLS-1$
        }
        if (image.equals(getQuestionImage())) {
            return JFaceResources.getString("question");//$NON-NLS-1$
        }
        return null;
    }
    
    protected Composite createLeftCustomButtonBar(Composite parent){
		
		Composite composite = new Composite(parent,SWT.NONE);
		
		// Each call builds a new layout that starts at zero columns, so the left and right areas
		// count their buttons separately.
		GridLayout layout = createButtonBarLayout();
		composite.setLayout(layout);
		composite.setFont(parent.getFont());
		
		createCustomButtonForButtonBar(composite);
		
		return composite;
	}
	
    private GridLayout createButtonBarLayout() {
		GridLayout layout = new GridLayout();
		// Margins and spacing are converted from dialog units with this dialog's font metrics.
		layout.numColumns = 0; // this is incremented by createButton
		layout.makeColumnsEqualWidth = true;
		layout.marginWidth = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_MARGIN);
		layout.marginHeight = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_MARGIN);
		layout.horizontalSpacing = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_SPACING);
		layout.verticalSpacing = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_SPACING);
		return layout;
	}
	
	protected Composite createRightCustomButtonBar(Composite parent){
		Composite composite = new Composite(parent,SWT.NONE);
		
		GridLayout layout = createButtonBarLayout();
		composite.setLayout(layout);
		composite.setFont(parent.getFont());
		
		// The inherited createButtonsForButtonBar adds one button per label computed in
		// getButtonLabels, in order.
		createButtonsForButtonBar(composite);
		
		return composite;
	}
	
	/**
	 * 创建用户自定义的按钮
	 * @param parent
	 */
	protected void createCustomButtonForButtonBar(Composite parent){
			
	}
	
	
}
