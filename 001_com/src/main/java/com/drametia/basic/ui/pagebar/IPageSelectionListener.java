/*
 * Callback contract for PageBarComposite: it passes itself to one method per control (first,
 * previous, next, last, go-to-page and rows-per-page), so the handler can read and update its page
 * state.
 */
package com.drametia.basic.ui.pagebar;

/**
 * @文件名称: IPageSelectionListener.java
 * @功能描述: 该接口主要是用于该类的后继类实现后，作为PageBarComposite的方法参数，以提供PageBar内部一些子功能的
 *          实现，如：下一页、上一页、第一页和最后一页。 
 */
public interface IPageSelectionListener {

	public void firstPageSelection(PageBarComposite pageBar);

	public void previousPageSelection(PageBarComposite pageBar);

	public void nextPageSelection(PageBarComposite pageBar);

	public void lastPageSelection(PageBarComposite pageBar);

	public void gotoPageSelection(PageBarComposite pageBar);

	public void rowCountSelection(PageBarComposite pageBar);
}
