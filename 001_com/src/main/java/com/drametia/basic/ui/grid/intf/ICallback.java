/*
 * Single-method hook that hands one value of type E back.
 */
package com.drametia.basic.ui.grid.intf;

public interface ICallback<E> {
	public void callBack(E data);

}
