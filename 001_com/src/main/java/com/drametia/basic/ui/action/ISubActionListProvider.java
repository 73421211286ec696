/*
 * Supplies a list of HAction objects through its single method, getSubActions.
 */
package com.drametia.basic.ui.action;

import java.util.List;

public interface ISubActionListProvider {
    List<HAction> getSubActions();
}
