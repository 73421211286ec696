package com.drametia.basic.ui.workbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.lang.reflect.Method;

import org.eclipse.core.internal.registry.ConfigurationElement;
import org.eclipse.core.internal.registry.ConfigurationElementHandle;
import org.eclipse.e4.ui.model.application.ui.advanced.MPerspective;
import org.eclipse.osgi.internal.framework.BundleContextImpl;
import org.eclipse.osgi.internal.framework.EquinoxBundle;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.internal.Perspective;
import org.eclipse.ui.internal.WorkbenchPage;
import org.junit.Test;

import com.drametia.support.tools.ClassUtil;

/**
 * The workbench package reaches members the served workbench hides; these are the members its
 * calls find by reflection.
 */
public class WorkbenchInternalsTest {

    private static Method method(Class<?> cls, String name, Class<?>... types) {
        Method method = ClassUtil.findMethod(cls, name, types);
        assertNotNull(cls.getSimpleName() + "." + name, method);
        return method;
    }

    @Test
    public void thePageMembersThePerspectiveAndViewHelpersCallExist() {
        assertEquals(Perspective.class, method(WorkbenchPage.class, "getActivePerspective").getReturnType());
        assertEquals(Perspective.class, method(WorkbenchPage.class, "getPerspective", MPerspective.class).getReturnType());
        assertEquals(IViewReference[].class, method(WorkbenchPage.class, "getViewReferences", boolean.class).getReturnType());
    }

    @Test
    public void theRegistryAndBundleFieldsTheActionAndImageHelpersReadExist() {
        method(ConfigurationElementHandle.class, "getConfigurationElement");
        assertEquals(String[].class, ClassUtil.findField(ConfigurationElement.class, "propertiesAndValue").getType());
        assertNotNull(ClassUtil.findField(EquinoxBundle.class, "context"));
        assertNotNull(ClassUtil.findField(BundleContextImpl.class, "activator"));
    }
}
