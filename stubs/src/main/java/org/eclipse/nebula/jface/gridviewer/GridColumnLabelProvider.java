/*
 * Stand-in for Nebula's GridColumnLabelProvider (Nebula is not served here): a column label
 * provider for grid columns.
 */
package org.eclipse.nebula.jface.gridviewer;

import org.eclipse.jface.viewers.ColumnLabelProvider;

/**
 * Lacks Nebula's getRowHeaderText.
 */
public class GridColumnLabelProvider extends ColumnLabelProvider {
}
