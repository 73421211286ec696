/*
 * Shows a borderless popup listing color tags in a FilterColorGridComposite, where the user picks
 * which colors to filter by. The constructor stores the tags, and createDialogArea hands them and
 * the preselected RGB strings to the grid. getFilterRGBs reads the selection back from the grid.
 * setSelectRGBs must be called before open, because its value is only passed on while the dialog
 * area is built. The popup closes as soon as its shell is deactivated.
 */
package com.drametia.basic.ui.colortag;

import com.drametia.basic.ui.util.CommonDialog;
import com.drametia.support.tools.CollectionUtil;

import java.util.List;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class FilterColorTagDialog extends CommonDialog {
    private List<ColorTag> cTags;
    protected FilterColorGridComposite grdColor;
    private Set<String> selectRGBs;
    public void setSelectRGBs(Set<String> selectRGBs) {
        this.selectRGBs = selectRGBs;
    }
    @Override
    protected Control createDialogArea(Composite parent) {
        Composite cmpContainer = (Composite) super.createDialogArea(parent);
        cmpContainer.setLayout(new FillLayout());
        grdColor = new FilterColorGridComposite(cmpContainer) {
            @Override
            public Composite createBottomPart(Composite parent) {
                // Subclasses can add a bottom section by overriding createColorTagBottomPart; the
                // default returns null.
                return FilterColorTagDialog.this.createColorTagBottomPart(parent);
            }
        };
       
        // close the popup once it loses focus
        getShell().addListener(SWT.Deactivate, e->{
           this.close();
        });
        grdColor.setInput(cTags);
        grdColor.setSelectRGBs(selectRGBs);
        return cmpContainer;
    }
    
    protected Composite createColorTagBottomPart(Composite parent) {
        return null;
    }
    
    @Override
    protected void paintDialogControl(Composite composite) {

    }

    @Override
    public boolean close() {
        boolean close = super.close();
        return close;
    }
    
    /**
     * grdColor is assigned only in createDialogArea, so this must not be called before the dialog
     * has been opened.
     */
    public Set<String> getFilterRGBs() {
        return grdColor.getSelectRGBs();
    }


    /**
     * No buttons are built; callers get the choice through getFilterRGBs instead.
     */
    protected Control createButtonBar(Composite parent) {
        return null;
    }

    public FilterColorTagDialog(Shell parentShell, Point iniLoc, List<ColorTag> cTags) {
        super(parentShell, null, null, iniLoc);
        
        this.setShellStyle(SWT.BORDER | SWT.NO_TRIM);
        this.cTags=cTags;
    }

    
    @Override
    public int open() {
        int open = super.open();
        return open;
    }

    @Override
    protected Point getInitialSize() {
        // The dialog is 130 wide, with one 26-pixel row per tag plus 26 more, e.g. 3 tags give
        // 104; a null or empty list gives 26.
        return new Point(130, 26 + 26 * (CollectionUtil.isEmpty(cTags) ? 0 : cTags.size()));
    }

}
