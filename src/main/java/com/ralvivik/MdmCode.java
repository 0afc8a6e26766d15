/*
 * Holds one entry of a table's code set: its content, format, enable flag and ordering position. A
 * nested comparator sorts entries by codeOrder in ascending order.
 */
package com.ralvivik;

import java.io.Serializable;
import java.util.Comparator;

public class MdmCode implements Serializable {

	// fields
	private String codeId;//代码ID 
	private MdmTableInfo mdmTableInfo;//表 
	private String codeContent;//代码内容 
	private Integer codeOrder;//排列顺序 
	private String codeFmt;//代码格式 
	/**
	 * Stored as a Byte with no check on its value.
	 */
	private Byte codeEnable;//失效标志 

	/**
	 * 创建比较器用于代码集顺序排序
	 */
	public static class MdmCodeComparator implements Comparator<MdmCode> {
		/**
		 * Returns 1, 0 or -1 from codeOrder. For orders 3 and 5, compareTo is negative and the
		 * values differ, giving -1. A null codeOrder on either side throws NullPointerException.
		 */
		public int compare(MdmCode o1, MdmCode o2) {
			if (o1.getCodeOrder().compareTo(o2.getCodeOrder()) > 0) {
				return 1;
			}
			return o1.getCodeOrder().equals(o2.getCodeOrder()) ? 0 : -1;
		}

	}

	// constructors
	public MdmCode() {
	}

	/**
	 * full constructor
	 */
	public MdmCode(MdmTableInfo mdmTableInfo, String codeContent,
			Integer codeOrder, String codeFmt, Byte codeEnable) {
		// codeId is not a parameter and stays null until setCodeId is called.
		this.mdmTableInfo = mdmTableInfo;
		this.codeContent = codeContent;
		this.codeOrder = codeOrder;
		this.codeFmt = codeFmt;
		this.codeEnable = codeEnable;
	}

	// property accessors

	public String getCodeId() {
		return codeId;
	}

	public void setCodeId(String codeId) {
		this.codeId = codeId;
	}

	public MdmTableInfo getMdmTableInfo() {
		return mdmTableInfo;
	}

	public void setMdmTableInfo(MdmTableInfo mdmTableInfo) {
		this.mdmTableInfo = mdmTableInfo;
	}

	public String getCodeContent() {
		return codeContent;
	}

	public void setCodeContent(String codeContent) {
		this.codeContent = codeContent;
	}

	public Integer getCodeOrder() {
		return codeOrder;
	}

	public void setCodeOrder(Integer codeOrder) {
		this.codeOrder = codeOrder;
	}

	public String getCodeFmt() {
		return codeFmt;
	}

	public void setCodeFmt(String codeFmt) {
		this.codeFmt = codeFmt;
	}

	public Byte getCodeEnable() {
		return codeEnable;
	}

	public void setCodeEnable(Byte codeEnable) {
		this.codeEnable = codeEnable;
	}

}
