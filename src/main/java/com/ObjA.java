/*
 * A plain bean with two string properties, used as export rows in ExcelExportToolTest.
 */
package com;

/**
 * Test2的示例数据行
 */
public class ObjA {

	private String a;

	private String b;

	public String getA() {
		return a;
	}

	public void setA(String a) {
		this.a = a;
	}

	public String getB() {
		return b;
	}

	public void setB(String b) {
		this.b = b;
	}

}
