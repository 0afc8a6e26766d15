/*
 * Holds one key/value parameter of a system, with a back link to its MdmSystemInfo and an Integer
 * paramEncryption value. The constructor sets the link but does not add this parameter to that
 * system's mdmSystemParams set, so callers must keep both sides in step.
 */
package com.ralvivik;

import java.io.Serializable;

/**
 * SystemParam entity.
 */

public class MdmSystemParam implements Serializable {

	// Fields

	private String paramId;

	private MdmSystemInfo mdmSystemInfo;

	private String paramKey;

	/**
	 * Stored as given; nothing here reads paramEncryption to change or decode it.
	 */
	private String paramValue;

	/**
	 * An Integer that may be null, since the default constructor leaves it unset.
	 */
	private Integer paramEncryption;

	// Constructors

	/** default constructor */
	public MdmSystemParam() {
	}

	/** full constructor */
	public MdmSystemParam(MdmSystemInfo mdmSystemInfo, String paramKey,
			String paramValue, Integer paramEncryption) {
		this.mdmSystemInfo = mdmSystemInfo;
		this.paramKey = paramKey;
		this.paramValue = paramValue;
		this.paramEncryption = paramEncryption;
	}

	// Property accessors

	public String getParamId() {
		return this.paramId;
	}

	public void setParamId(String paramId) {
		this.paramId = paramId;
	}

	public MdmSystemInfo getMdmSystemInfo() {
		return this.mdmSystemInfo;
	}

	public void setMdmSystemInfo(MdmSystemInfo mdmSystemInfo) {
		this.mdmSystemInfo = mdmSystemInfo;
	}

	public String getParamKey() {
		return this.paramKey;
	}

	public void setParamKey(String paramKey) {
		this.paramKey = paramKey;
	}

	public String getParamValue() {
		return this.paramValue;
	}

	public void setParamValue(String paramValue) {
		this.paramValue = paramValue;
	}

	public Integer getParamEncryption() {
		return this.paramEncryption;
	}

	public void setParamEncryption(Integer paramEncryption) {
		this.paramEncryption = paramEncryption;
	}

}
