/*
 * Names POI IndexedColors palette entries as public instance fields. Each field is named exactly
 * like its IndexedColors constant, so a colour name given in an export header, such as "RED" or
 * "YELLOW", finds the field of the same name and its index. ExcelExportToolTest shows both paths:
 * fontColor 'RED' gives IndexedColors.RED's index, and a numeric string such as '12' is used as
 * the index directly. Because the fields are not static, reading them needs an instance.
 */
package com.vojos;

import org.apache.poi.ss.usermodel.IndexedColors;

/**
 * Excel颜色：按名称取POI的颜色索引（ExcelExportTool通过反射按名称读取）
 */
public class ExcelColor {

	/**
	 * Each value is read from POI when an instance is constructed. The fields are not final, so
	 * changing a value on one instance leaves other instances as they were.
	 */
	public short BLACK = IndexedColors.BLACK.getIndex();
	public short WHITE = IndexedColors.WHITE.getIndex();
	public short RED = IndexedColors.RED.getIndex();
	public short BRIGHT_GREEN = IndexedColors.BRIGHT_GREEN.getIndex();
	public short BLUE = IndexedColors.BLUE.getIndex();
	public short YELLOW = IndexedColors.YELLOW.getIndex();
	public short PINK = IndexedColors.PINK.getIndex();
	public short TURQUOISE = IndexedColors.TURQUOISE.getIndex();
	public short DARK_RED = IndexedColors.DARK_RED.getIndex();
	public short GREEN = IndexedColors.GREEN.getIndex();
	public short DARK_BLUE = IndexedColors.DARK_BLUE.getIndex();
	public short DARK_YELLOW = IndexedColors.DARK_YELLOW.getIndex();
	public short VIOLET = IndexedColors.VIOLET.getIndex();
	public short TEAL = IndexedColors.TEAL.getIndex();
	public short GREY_25_PERCENT = IndexedColors.GREY_25_PERCENT.getIndex();
	public short GREY_50_PERCENT = IndexedColors.GREY_50_PERCENT.getIndex();
	public short CORNFLOWER_BLUE = IndexedColors.CORNFLOWER_BLUE.getIndex();
	public short MAROON = IndexedColors.MAROON.getIndex();
	public short LEMON_CHIFFON = IndexedColors.LEMON_CHIFFON.getIndex();
	public short ORCHID = IndexedColors.ORCHID.getIndex();
	public short CORAL = IndexedColors.CORAL.getIndex();
	public short ROYAL_BLUE = IndexedColors.ROYAL_BLUE.getIndex();
	public short LIGHT_CORNFLOWER_BLUE = IndexedColors.LIGHT_CORNFLOWER_BLUE.getIndex();
	public short SKY_BLUE = IndexedColors.SKY_BLUE.getIndex();
	public short LIGHT_TURQUOISE = IndexedColors.LIGHT_TURQUOISE.getIndex();
	public short LIGHT_GREEN = IndexedColors.LIGHT_GREEN.getIndex();
	public short LIGHT_YELLOW = IndexedColors.LIGHT_YELLOW.getIndex();
	public short PALE_BLUE = IndexedColors.PALE_BLUE.getIndex();
	public short ROSE = IndexedColors.ROSE.getIndex();
	public short LAVENDER = IndexedColors.LAVENDER.getIndex();
	public short TAN = IndexedColors.TAN.getIndex();
	public short LIGHT_BLUE = IndexedColors.LIGHT_BLUE.getIndex();
	public short AQUA = IndexedColors.AQUA.getIndex();
	public short LIME = IndexedColors.LIME.getIndex();
	public short GOLD = IndexedColors.GOLD.getIndex();
	public short LIGHT_ORANGE = IndexedColors.LIGHT_ORANGE.getIndex();
	public short ORANGE = IndexedColors.ORANGE.getIndex();
	public short BLUE_GREY = IndexedColors.BLUE_GREY.getIndex();
	public short GREY_40_PERCENT = IndexedColors.GREY_40_PERCENT.getIndex();
	public short DARK_TEAL = IndexedColors.DARK_TEAL.getIndex();
	public short SEA_GREEN = IndexedColors.SEA_GREEN.getIndex();
	public short DARK_GREEN = IndexedColors.DARK_GREEN.getIndex();
	public short OLIVE_GREEN = IndexedColors.OLIVE_GREEN.getIndex();
	public short BROWN = IndexedColors.BROWN.getIndex();
	public short PLUM = IndexedColors.PLUM.getIndex();
	public short INDIGO = IndexedColors.INDIGO.getIndex();
	public short GREY_80_PERCENT = IndexedColors.GREY_80_PERCENT.getIndex();
	/**
	 * AUTOMATIC is POI's automatic colour entry rather than a fixed palette colour.
	 */
	public short AUTOMATIC = IndexedColors.AUTOMATIC.getIndex();

}
