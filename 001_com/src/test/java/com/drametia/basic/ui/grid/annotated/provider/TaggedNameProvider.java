/*
 * Label provider that shows a field's default text wrapped in square brackets.
 */
package com.drametia.basic.ui.grid.annotated.provider;

import com.drametia.basic.ui.grid.ColumnGenerator;
import com.drametia.basic.ui.grid.DefaultColumnLabelProvider;
import com.drametia.basic.ui.widget.grid.annotation.HGridField;

/**
 * Lists name and note, then excludes note, so the provider serves only the name column.
 */
@HGridField(fieldName = "name;note", excludeFieldName = "note")
public class TaggedNameProvider extends DefaultColumnLabelProvider {

    public TaggedNameProvider(String fieldName, ColumnGenerator generator) {
        super(fieldName, generator.getDataViewers());
    }

    @Override
    public String getText(Object element) {
        return "[" + super.getText(element) + "]";
    }
}
