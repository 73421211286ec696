/*
 * Reads the HGrid annotation on the concrete grid composite's class and builds the grid's
 * pluggable parts from it. It loads a content provider by class name, then data viewers, column
 * label providers and editing supports found by scanning the package paths the annotation names.
 * Each object it creates is injected through InjectorFactory with an HControlObjectSupplier over
 * the same composite and then registered on the composite or its ColumnGenerator. The columns a
 * label provider or editing support covers come from that class's HGridField annotation, so the
 * composite's ColumnGenerator must already exist (and hold its column properties for "*") before
 * loadAnnoConfig runs.
 */
package com.drametia.basic.ui.grid;

import com.drametia.basic.ui.grid.celleditor.DefaultEditingSupport;
import com.drametia.basic.ui.grid.dataviewer.EasyDataViewer;
import com.drametia.basic.ui.grid.dataviewer.IGridDataViewer;
import com.drametia.basic.ui.widget.grid.annotation.HGrid;
import com.drametia.basic.ui.widget.grid.annotation.HGridDataViewer;
import com.drametia.basic.ui.widget.grid.annotation.HGridField;
import com.drametia.basic.ui.widget.inject.HControlObjectSupplier;
import com.drametia.support.tools.ClassUtil;
import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tools.StringUtil;

import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import org.eclipse.e4.core.di.InjectorFactory;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.nebula.jface.gridviewer.GridTreeViewer;

public class BaseGridAnnotationHelper {
	/**
	 * Grid being configured; its runtime class supplies the annotations, the class loader used for
	 * reflective loading and the base class for package scans.
	 */
	private BaseGridComposite baseGridComposite;

	public BaseGridAnnotationHelper(BaseGridComposite baseGridComposite) {
		this.baseGridComposite = baseGridComposite;
	}

	public void loadAnnoConfig() {
		HGrid annoGrid = baseGridComposite.getClass().getAnnotation(HGrid.class);
		// A composite without HGrid keeps whatever providers it already has.
		if (annoGrid == null) {
			return;
		}

		String contentProviderPath = (annoGrid == null) ? "" : annoGrid.contentProvider();
		loadAnnoContentProvider(contentProviderPath);

		String dataviewerPath = (annoGrid == null) ? "" : annoGrid.dataViewerPath();
		// With no data-viewer path, the label-provider path is scanned for data viewers instead,
		// so one package can hold both kinds; the assignability filters below tell them apart.
		if (StringUtil.isStringEmptyOrNull(dataviewerPath)) {
			dataviewerPath = annoGrid.labelProviderPath();
		}
		List<Class<?>> pkgClasses = ClassUtil.scanAnnotationClasses(baseGridComposite.getClass(), dataviewerPath);
		pkgClasses.stream().filter(e -> IGridDataViewer.class.isAssignableFrom(e)).forEach(cls -> loadAnnoDataViewer(cls));

		String labelProviderPath = (annoGrid == null) ? "" : annoGrid.labelProviderPath();
		pkgClasses = ClassUtil.scanAnnotationClasses(baseGridComposite.getClass(), labelProviderPath);
		pkgClasses.stream().filter(e -> DefaultColumnLabelProvider.class.isAssignableFrom(e)).forEach(cls -> loadAnnoLabelprovider(cls));

		String editingsupportPath = (annoGrid == null) ? "" : annoGrid.editingSupportPath();
		pkgClasses = ClassUtil.scanAnnotationClasses(baseGridComposite.getClass(), editingsupportPath);
		pkgClasses.stream().filter(e -> EditingSupport.class.isAssignableFrom(e)).forEach(cls -> loadAnnoEditingSupport(cls));

	}

	private void loadAnnoContentProvider(String cpClsName) {
		if (StringUtil.isStringEmptyOrNull(cpClsName)) {
			return;
		}
		// A null instance leaves the composite's current content provider unchanged.
		IContentProvider cp = ClassUtil.newInstance(baseGridComposite.getClass().getClassLoader(), cpClsName, null, null);
		if (cp != null) {
			InjectorFactory.getDefault().inject(cp, new HControlObjectSupplier(baseGridComposite));
			baseGridComposite.setContentProvider(cp);
		}
	}

	private void loadAnnoDataViewer(Class<?> cls) {

		HGridDataViewer annoDataViewer = cls.getAnnotation(HGridDataViewer.class);
		if (annoDataViewer == null) {
			return;
		}

		String parseClsName = annoDataViewer.parseClsName();
		// A data viewer without element class names is skipped without being instantiated.
		if (StringUtil.isStringEmptyOrNull(parseClsName)) {
			return;
		}

		// Names may be separated by commas or semicolons, e.g. "a.B,a.C;a.D" yields three class
		// names.
		String[] clses = parseClsName.split(",|;");

		// The no-argument constructor is tried first, then one taking the composite.
		EasyDataViewer dataViewer = ClassUtil.newInstance(baseGridComposite.getClass().getClassLoader(), cls.getName(), null, null);
		if (dataViewer == null) {
			dataViewer = ClassUtil.newInstance(baseGridComposite.getClass().getClassLoader(), cls.getName(), new Class[] { BaseGridComposite.class }, new Object[] { baseGridComposite });
		}
		if (dataViewer == null) {
			return;
		}

		// One injected instance is registered for every listed element class.
		InjectorFactory.getDefault().inject(dataViewer, new HControlObjectSupplier(baseGridComposite));

		for (String clsName : clses) {
			try {
				// A name that fails to load or register is skipped, and the remaining names are
				// still registered.
				Class<?> forName = Class.forName(clsName, true, baseGridComposite.getClass().getClassLoader());
				baseGridComposite.registDataViewer(dataViewer, forName);
			} catch (Exception e) {
				continue;
			}
		}


	}

	private void loadAnnoEditingSupport(Class<?> cls) {
		List<String> fieldNames = getAnnoFieldNames(cls);
		// Null means no HGridField or an empty fieldName; one instance is then built, and it must
		// be a DefaultEditingSupport because it supplies its own field name.
		if (fieldNames == null) {
			EditingSupport editingSupport = ClassUtil.newInstance(baseGridComposite.getClass().getClassLoader(), cls.getName(), new Class[] { GridTreeViewer.class, ColumnGenerator.class },
					new Object[] { baseGridComposite.getGridTreeViewer(), baseGridComposite.getColumnGenerator() });
			if (!(editingSupport instanceof DefaultEditingSupport)) {
				return;
			}
			DefaultEditingSupport dEditingSupport = (DefaultEditingSupport) editingSupport;
			InjectorFactory.getDefault().inject(dEditingSupport, new HControlObjectSupplier(baseGridComposite));
			baseGridComposite.getColumnGenerator().reSetEditingSupport(dEditingSupport, dEditingSupport.getFieldName());
		} else {
			// Otherwise one instance is built per field name, each receiving that name through the
			// three-argument constructor.
			fieldNames.forEach(f -> {
				EditingSupport editingSupport = ClassUtil.newInstance(baseGridComposite.getClass().getClassLoader(), cls.getName(), new Class[] { GridTreeViewer.class, String.class, ColumnGenerator.class },
						new Object[] { baseGridComposite.getGridTreeViewer(), f, baseGridComposite.getColumnGenerator() });
				InjectorFactory.getDefault().inject(editingSupport, new HControlObjectSupplier(baseGridComposite));
				baseGridComposite.getColumnGenerator().reSetEditingSupport(editingSupport, f);
			});
		}
	}

	private void loadAnnoLabelprovider(Class<?> cls) {
		List<String> fieldNames = getAnnoFieldNames(cls);
		// Both a missing field list and an empty one lead to a single provider registered without
		// a field name.
		if (CollectionUtil.isEmpty(fieldNames)) {
			DefaultColumnLabelProvider lblInstance = ClassUtil.newInstance(baseGridComposite.getClass().getClassLoader(), cls.getName(), new Class[] { ColumnGenerator.class },
					new Object[] { baseGridComposite.getColumnGenerator() });
			if (lblInstance == null) {
				return;
			}
			InjectorFactory.getDefault().inject(lblInstance, new HControlObjectSupplier(baseGridComposite));
			baseGridComposite.getColumnGenerator().reSetLabelProvider(lblInstance);
		} else {
			fieldNames.forEach(f -> {
				DefaultColumnLabelProvider lblInstance = ClassUtil.newInstance(baseGridComposite.getClass().getClassLoader(), cls.getName(), new Class[] { String.class, ColumnGenerator.class },
						new Object[] { f, baseGridComposite.getColumnGenerator() });
				if (lblInstance == null) {
					// This return leaves only the current lambda call, so the remaining field
					// names are still processed.
					return;
				}
				InjectorFactory.getDefault().inject(lblInstance, new HControlObjectSupplier(baseGridComposite));
				baseGridComposite.getColumnGenerator().reSetLabelProvider(lblInstance);
			});
		}
	}

	private List<String> getAnnoFieldNames(Class<?> cls) {
		HGridField annoGField = cls.getAnnotation(HGridField.class);
		if (annoGField == null) {
			return null;
		}
		String fieldName = annoGField.fieldName();
		if (StringUtil.isStringEmptyOrNull(fieldName)) {
			return null;
		}

		List<String> fieldNames;
		if (StringUtil.sameStr(fieldName, "*")) {
			// "*" expands to every column property key known to the column generator.
			Set<String> fields = baseGridComposite.getColumnGenerator().getColumnPropertys().keySet();
			fieldNames = CollectionUtil.toList(fields);
		} else {
			// e.g. "name;age,code" gives [name, age, code].
			fieldNames = CollectionUtil.createList(fieldName.split(",|;"));
		}

		String eFieldNames = annoGField.excludeFieldName();
		if (StringUtil.isStringEmptyOrNull(eFieldNames)) {
			return fieldNames;
		}

		// Exclusions are removed after expansion, e.g. "*" over columns name, age and code with
		// excludeFieldName "age" gives [name, code].
		Stream.of(eFieldNames.split(",|;")).forEach(f -> fieldNames.remove(f));

		return fieldNames;
	}
}
