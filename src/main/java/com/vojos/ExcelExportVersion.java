/*
 * Year constants that callers pass to ExcelExportTool.export to choose the workbook format.
 */
package com.vojos;

/**
 * Excel版本：2003及以下为.xls，以上为.xlsx
 */
public class ExcelExportVersion {

	public static final int version2003 = 2003;

	public static final int version2007 = 2007;

}
