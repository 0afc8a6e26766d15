/*
 * Describes one header cell of an export: which data field it heads, its title, the rows and
 * columns it spans, and optional font and fill styling. The four-argument constructor sets only
 * field, title and spans. Style values come only through setters. Getters for height, font size
 * and font name return null for unset values, so callers test only for null.
 */
package com.vojos;

/**
 * Excel表头单元格：字段、标题、跨行、跨列和样式。高度或字号为0、字体名为空时视为未设置。
 */
public class ExcelColumnVojo {

	/**
	 * This key selects the value shown under the column. It names a JSON data key, or a bean
	 * property as with ObjA's "a" and "b" in the tests.
	 */
	private String field;

	private String title;

	/**
	 * rowspan and colspan stay null unless they are set. The tests build single cells with 1 and
	 * 1.
	 */
	private Integer rowspan;

	private Integer colspan;

	private Short height;

	private Short fontSize;

	private String fontName;

	/**
	 * Colours hold POI palette indices and are returned as stored. Unlike height and font size, a
	 * colour of 0 is passed on rather than treated as unset.
	 */
	private Short fontColor;

	private Short backgroundColor;

	public ExcelColumnVojo() {
	}

	public ExcelColumnVojo(String field, String title, Integer rowspan, Integer colspan) {
		this.field = field;
		this.title = title;
		this.rowspan = rowspan;
		this.colspan = colspan;
	}

	public String getField() {
		return this.field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Integer getRowspan() {
		return this.rowspan;
	}

	public void setRowspan(Integer rowspan) {
		this.rowspan = rowspan;
	}

	public Integer getColspan() {
		return this.colspan;
	}

	public void setColspan(Integer colspan) {
		this.colspan = colspan;
	}

	public Short getHeight() {
		// For example, a height of 0 or null comes back as null, while 500 comes back as 500.
		return this.height == null || this.height == 0 ? null : this.height;
	}

	public void setHeight(Short height) {
		this.height = height;
	}

	public Short getFontSize() {
		return this.fontSize == null || this.fontSize == 0 ? null : this.fontSize;
	}

	public void setFontSize(Short fontSize) {
		this.fontSize = fontSize;
	}

	public String getFontName() {
		return this.fontName == null || this.fontName.length() == 0 ? null : this.fontName;
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	public Short getFontColor() {
		return this.fontColor;
	}

	public void setFontColor(Short fontColor) {
		this.fontColor = fontColor;
	}

	public Short getBackgroundColor() {
		return this.backgroundColor;
	}

	public void setBackgroundColor(Short backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

}
