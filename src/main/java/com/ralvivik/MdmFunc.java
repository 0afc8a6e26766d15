/*
 * Serializable bean tying an MdmMenu and an MdmColumnInfo to an event name, parameter strings,
 * content text and two Integer fields. getContentUse is its only derived value, returning the
 * content with line breaks removed.
 */
package com.ralvivik;

import java.io.Serializable;

public class MdmFunc  implements Serializable {


    // Fields    
	private String funcId;
     private MdmMenu mdmMenu;
     private MdmColumnInfo mdmColumnInfo;
     private String eventName;
     private String paramsId;
     private String content;   
     private String paramsName;
     private Integer funcVersion;
     private Integer readUse;

    // Constructors

    /** default constructor */
    public MdmFunc() {
    }

    /** minimal constructor */
    public MdmFunc(MdmMenu mdmMenu, MdmColumnInfo mdmColumnInfo, String eventName, String paramsId, String content, String paramsName) {
     
    	// funcId, funcVersion and readUse are not parameters here, so they stay null until their
    	// setters run.
    	this.mdmMenu = mdmMenu;
        this.mdmColumnInfo = mdmColumnInfo;
        this.eventName = eventName;
        this.paramsId = paramsId;
        this.content = content;
        this.paramsName = paramsName;
    }
    

   
    // Property accessors

    public String getFuncId() {
        return this.funcId;
    }
    
    public void setFuncId(String funcId) {
        this.funcId = funcId;
    }

    public MdmMenu getMdmMenu() {
        return this.mdmMenu;
    }
    
    public void setMdmMenu(MdmMenu mdmMenu) {
        this.mdmMenu = mdmMenu;
    }

    public MdmColumnInfo getMdmColumnInfo() {
        return this.mdmColumnInfo;
    }
    
    public void setMdmColumnInfo(MdmColumnInfo mdmColumnInfo) {
        this.mdmColumnInfo = mdmColumnInfo;
    }

    public String getEventName() {
        return this.eventName;
    }
    
    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getParamsId() {
        return this.paramsId;
    }
    
    public void setParamsId(String paramsId) {
        this.paramsId = paramsId;
    }

    /**
     * Returns the text exactly as stored, line breaks included; getContentUse gives the
     * single-line form.
     */
    public String getContent() {
        return this.content;
    }
    /**
     * Strips every carriage return, then every line feed, keeping all other characters; "a\r\nb"
     * becomes "ab". The stored content is left unchanged, and a null content makes this call throw
     * NullPointerException.
     */
    public String getContentUse() {
        return this.content.replace("\r", "").replace("\n", "");
    }
    
    public void setContent(String content) {
        this.content = content;
    }

    public String getParamsName() {
        return this.paramsName;
    }
    
    public void setParamsName(String paramsName) {
        this.paramsName = paramsName;
    }

	public Integer getFuncVersion() {
		return funcVersion;
	}

	public void setFuncVersion(Integer funcVersion) {
		this.funcVersion = funcVersion;
	}

	/**
	 * Integer, so null when never set; this class gives it no default.
	 */
	public Integer getReadUse() {
		return readUse;
	}

	public void setReadUse(Integer readUse) {
		this.readUse = readUse;
	}




}
