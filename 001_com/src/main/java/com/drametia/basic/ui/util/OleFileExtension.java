/*
 * Holds the file-type filters used by FileDialog: single extensions, labels built from them, and
 * paired arrays. In each pair, the extension pattern and the label shown for it share an index. A
 * combined entry joins patterns with ';', so EXCEL_03N07_EXTENSIONS_FILTER is "*.xls;*.xlsx" and
 * matches both types in one filter. The *_ALL_ arrays and the xls/csv arrays put that combined
 * entry at index 0, ahead of the single-type entries. All values are composed once, at class
 * initialization, in declaration order.
 */
package com.drametia.basic.ui.util;

/**
 * @Title：OleFileExtension
 */
public class OleFileExtension {

	/**
	 * @Fields EXCEL_03EXTENSION
	 */
	public static String EXCEL_03EXTENSION = ".xls";

	/**
	 * @Fields EXCEL_07EXTENSION
	 */
	public static String EXCEL_07EXTENSION = ".xlsx";

	/**
	 * @Fields CSV_EXTENSION
	 */
	public static String CSV_EXTENSION = ".csv";

	/**
	 * Built at class initialization from CSV_EXTENSION, so it must stay declared after it. Because
	 * the fields are not final, reassigning CSV_EXTENSION later changes neither this label nor the
	 * arrays that copied it.
	 */
	public static String CSV_FILTER_NAME = "csv文件(*" + CSV_EXTENSION + ")";
	
	/**
	 * @Fields EXCEL_03EXTENSION_FILTER_NAME
	 */
	public static String EXCEL_03EXTENSION_FILTER_NAME = "Excel 97-2003工作簿"
			+ "(*" + EXCEL_03EXTENSION + ")";

	/**
	 * @Fields EXCEL_07EXTENSION_FILTER_NAME
	 */
	public static String EXCEL_07EXTENSION_FILTER_NAME = "Excel 2007"
			+ "工作簿(*" + EXCEL_07EXTENSION + ")";

	/**
	 * @Fields EXCEL_03N07_EXTENSIONS_FILTER
	 */
	public static String EXCEL_03N07_EXTENSIONS_FILTER = "*" + EXCEL_03EXTENSION
			+ ";" + "*" + EXCEL_07EXTENSION;

	/**
	 * @Fields EXCEL_03N07_EXTENSION_FILTER_NAME
	 */
	public static String EXCEL_03N07_EXTENSION_FILTER_NAME = "Excel 工作簿(*"
			+ EXCEL_03EXTENSION + ",*" + EXCEL_07EXTENSION + ")";

	/**
	 * @Fields EXCEL_FILTER_EXTENSIONS
	 */
	public static String[] EXCEL_FILTER_EXTENSIONS = {
			"*" + EXCEL_03EXTENSION, "*" + EXCEL_07EXTENSION };

	/**
	 * @Fields EXCEL_FILTER_NAMES
	 */
	public static String[] EXCEL_FILTER_NAMES = { EXCEL_03EXTENSION_FILTER_NAME,
			EXCEL_07EXTENSION_FILTER_NAME };

	/**
	 * @Fields EXCEL_ALL_FILTER_EXTENSIONS
	 */
	public static String[] EXCEL_ALL_FILTER_EXTENSIONS = { EXCEL_03N07_EXTENSIONS_FILTER,
		"*" + EXCEL_03EXTENSION, "*" + EXCEL_07EXTENSION };

	/**
	 * @Fields EXCEL_ALL_FILTER_NAMES
	 */
	public static String[] EXCEL_ALL_FILTER_NAMES = {EXCEL_03N07_EXTENSION_FILTER_NAME , EXCEL_03EXTENSION_FILTER_NAME,
		EXCEL_07EXTENSION_FILTER_NAME };
	
	/**
	 * @Fields DOC_03EXTENSION_FILTER
	 */
	public static String DOC_03EXTENSION_FILTER = ".doc";

	/**
	 * @Fields DOC_07EXTENSION_FILTER
	 */
	public static String DOC_07EXTENSION_FILTER = ".docx";

	/**
	 * @Fields DOC_03N07_EXTENSIONS_FILTER
	 */
	public static String DOC_03N07_EXTENSIONS_FILTER = "*" + DOC_03EXTENSION_FILTER
			+ ";" + "*" + DOC_07EXTENSION_FILTER;
	
	/**
	 * @Fields DOC_ALL_FILTER_EXTENSIONS
	 */
	public static String[] DOC_ALL_FILTER_EXTENSIONS = { DOC_03N07_EXTENSIONS_FILTER,
		"*" + DOC_03EXTENSION_FILTER, "*" + DOC_07EXTENSION_FILTER };
	
	/**
	 * @Fields DOC_03EXTENSION_FILTER_EXTENSIONS
	 */
	public static String[] DOC_03EXTENSION_FILTER_EXTENSIONS = { "*" + DOC_03EXTENSION_FILTER};
	
	/**
	 * @Fields DOC_07EXTENSION_FILTER_EXTENSIONS
	 */
	public static String[] DOC_07EXTENSION_FILTER_EXTENSIONS = { "*" + DOC_07EXTENSION_FILTER};
	
	/**
	 * @Fields EXCEL_XLS_CSV_FILTER_EXTENSIONS
	 */
	public static String[] EXCEL_XLS_CSV_FILTER_EXTENSIONS = {"*" + CSV_EXTENSION + ";"+ "*" + EXCEL_03EXTENSION,
		 "*" + CSV_EXTENSION,"*" + EXCEL_03EXTENSION };
	
	/**
	 * @Fields EXCEL_XLS_CSV_FILTER_NAME
	 */
	public static String[] EXCEL_XLS_CSV_FILTER_NAME = { "文件(*"+CSV_EXTENSION+",*" + EXCEL_03EXTENSION+")",
		CSV_FILTER_NAME, EXCEL_03EXTENSION_FILTER_NAME};
	
	
}
