/*
 * Marks an EasyDataViewer for the Person row class, with a second listed name that matches no
 * class.
 */
package com.drametia.basic.ui.grid.annotated.provider;

import com.drametia.basic.ui.grid.dataviewer.EasyDataViewer;
import com.drametia.basic.ui.widget.grid.annotation.HGridDataViewer;

@HGridDataViewer(parseClsName = "com.drametia.basic.ui.grid.GridTestSupport$Person;no.such.Row")
public class PersonViewer extends EasyDataViewer {
}
