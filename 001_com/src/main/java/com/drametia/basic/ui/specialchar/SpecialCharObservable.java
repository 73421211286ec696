package com.drametia.basic.ui.specialchar;

/**
 * 特殊字符被观察者<br>
 */

public interface SpecialCharObservable {

    /**
     * 注册观察者
     *
     * @param observer
     */
    public void registerObserver(SpecialCharObserver observer);

    // 当有消息过来时,做的插入处理
    public void notifyFocusObserver();

}
