package com.drametia.basic.ui.specialchar;

import java.util.List;

import org.eclipse.swt.widgets.Control;

/**
 * 特殊字符观察者<br>
 */

public interface SpecialCharObserver {

    /**
     * 获取被特殊字符监控的控件
     *
     * @return
     */
    public List<Control> getObserverControl();

    /**
     * 被注册监听的控件需要做的事情
     *
     * @param control
     * @param selectionChar
     */
    public void insertSpecialChar(Control control, String selectionChar);


}
