/*
 * Supplies values for Eclipse e4 field injection into controls built under one SWT parent. Each
 * request first goes to the registered IHInjectProvider instances in order, and the first non-null
 * answer wins. Failing that, it falls back by field type. An HComAction-annotated type resolves to
 * the left part of the matching HAction's run methods. A Composite subtype is searched below the
 * parent and then above it. Any other type is built through its no-argument constructor.
 */
package com.drametia.basic.ui.widget.inject;

import com.drametia.basic.ui.action.HAction;
import com.drametia.basic.ui.action.HActionGrp;
import com.drametia.basic.ui.widget.HComposite;
import com.drametia.basic.ui.widget.annotation.HComAction;
import com.drametia.support.tools.CollectionUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.e4.core.di.suppliers.IObjectDescriptor;
import org.eclipse.e4.core.di.suppliers.IRequestor;
import org.eclipse.e4.core.di.suppliers.PrimaryObjectSupplier;
import org.eclipse.e4.core.internal.di.FieldRequestor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class HControlObjectSupplier extends PrimaryObjectSupplier{
	/**
	 * Static, so every supplier shares it. Registration order decides which provider answers
	 * first.
	 */
	private static List<IHInjectProvider> providers = new ArrayList<>();
	
	public static void addInjectProvider(IHInjectProvider ...addProviders) {
		for (IHInjectProvider provider : addProviders) {
			providers.add(provider);
		}
	}
	
	private Composite parent;

	public HControlObjectSupplier(Composite parent) {
		this.parent = parent;
	}

	@Override
	public void get(IObjectDescriptor[] descriptors, Object[] actualValues, IRequestor requestor, boolean initial,
			boolean track, boolean group) {
		// Only field injection is handled. For any other requestor, actualValues is left
		// untouched.
		if (!(requestor instanceof FieldRequestor)) {
			return;
		}

		FieldRequestor fieldRequestor = (FieldRequestor) requestor;
		Object argValue = null;
		Field location = fieldRequestor.getLocation();
		Class<?> fieldCls = location.getType();
		if (!CollectionUtil.isEmpty(providers)) {
			for (IHInjectProvider provider : providers) {
				argValue = provider.getValue(location);
				if(argValue != null) {
					break;
				}
			}
		}
		
		if(argValue == null) {
			// If the type carries HComAction but the parent is not an HComposite, control falls
			// through to the Composite check below.
			if (fieldCls.getAnnotation(HComAction.class) != null && parent instanceof HComposite) {
				HComposite hParent = (HComposite) parent;
				HActionGrp actGrp = hParent.getActGrp();
				HAction hAction = actGrp.getHAction(fieldCls);
				if (hAction != null && hAction.getRunMethods() != null)
					argValue = hAction.getRunMethods().left();
			} else if (Composite.class.isAssignableFrom(fieldCls)) {
				argValue = lookupDown(parent, fieldCls);
				if (argValue == null) {
					// The upward search starts at the grandparent because lookupDown has already
					// tested parent itself.
					argValue = lookupUp(parent.getParent(), fieldCls);
				}
			} else {
				try {
					// This needs an accessible no-argument constructor. On failure the trace is
					// printed and the field receives null.
					argValue = fieldCls.newInstance();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		
		for (int i = 0; i < descriptors.length; i++) {
			actualValues[i] = argValue;
		}
	}

	/**
	 * 向下寻找
	 */
	private Composite lookupDown(Composite parent, Class<?> findCls) {
		// Depth-first and pre-order: parent is tested before its children, and the first match in
		// child order wins. With two matching children, the earlier one is returned.
		if (findCls.isAssignableFrom(parent.getClass())) {
			return parent;
		}
		Control[] children = parent.getChildren();
		if(CollectionUtil.isEmpty(children)) {
			return null;
		}
		for (Control control : children) {
			if (control instanceof Composite) {
				Composite lookup = lookupDown((Composite) control, findCls);
				if (lookup != null)
					return lookup;
			}
		}
		return null;
	}

	/**
	 * 向上寻找
	 */
	private Composite lookupUp(Composite parent, Class<?> findCls) {
		if (parent == null) {
			return null;
		}
		if (findCls.isAssignableFrom(parent.getClass())) {
			return parent;
		}
		Composite preParent = parent.getParent();
		if (!(preParent instanceof Composite))
			return null;
		return lookupUp(preParent, findCls);
	}

	@Override
	public void pauseRecording() {
	}

	@Override
	public void resumeRecording() {
	}

}
