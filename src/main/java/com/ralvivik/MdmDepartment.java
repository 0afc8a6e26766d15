/*
 * Serializable bean for one department: string id, code and names, an Integer order, a reference
 * to another MdmDepartment, and two raw sets, all accessed through plain getters and setters.
 * Because the mdmDepartment field has this same class as its type, instances can point at one
 * another. Nothing here keeps that reference and the sets consistent with each other.
 */
package com.ralvivik;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class MdmDepartment  implements Serializable {


    // Fields    

	private String depId;
     private String depCode;
     private MdmDepartment mdmDepartment;
     private String depNameZh;
     private String depSimpleNameZh;
     private String depNameEn;
     private Integer depOrder;
     /**
      * Both sets start empty so a default-constructed bean returns non-null sets; the minimal
      * constructor replaces them with its arguments, which may be null.
      */
     private Set mdmOrganizes = new HashSet(0);
     private Set mdmDepartments = new HashSet(0);


    // Constructors

    /** default constructor */
    public MdmDepartment() {
    }

	/** minimal constructor */
    public MdmDepartment(MdmDepartment mdmDepartment, String depNameZh, String depNameEn, Set mdmOrganizes, Set mdmDepartments) {
        // depId, depCode, depSimpleNameZh and depOrder are not parameters here, so they stay null
        // until their setters run.
        this.mdmDepartment = mdmDepartment;
        this.depNameZh = depNameZh;
        this.depNameEn = depNameEn;
        this.mdmOrganizes = mdmOrganizes;
        this.mdmDepartments = mdmDepartments;
    }
    
   
    // Property accessors

    public String getDepId() {
        return this.depId;
    }
    
    public void setDepId(String depId) {
        this.depId = depId;
    }

    /**
     * Returns the stored reference; null when no other department was given.
     */
    public MdmDepartment getMdmDepartment() {
        return this.mdmDepartment;
    }
    
    public void setMdmDepartment(MdmDepartment mdmDepartment) {
        this.mdmDepartment = mdmDepartment;
    }

    public String getDepNameZh() {
        return this.depNameZh;
    }
    
    public void setDepNameZh(String depNameZh) {
        this.depNameZh = depNameZh;
    }

    public String getDepNameEn() {
        return this.depNameEn;
    }
    
    public void setDepNameEn(String depNameEn) {
        this.depNameEn = depNameEn;
    }

    /**
     * Returns the stored set itself, so changes the caller makes show up in this bean;
     * getMdmDepartments behaves the same way.
     */
    public Set getMdmOrganizes() {
        return this.mdmOrganizes;
    }
    
    public void setMdmOrganizes(Set mdmOrganizes) {
        this.mdmOrganizes = mdmOrganizes;
    }

    public Set getMdmDepartments() {
        return this.mdmDepartments;
    }
    
    public void setMdmDepartments(Set mdmDepartments) {
        this.mdmDepartments = mdmDepartments;
    }

	/**
	 * @return the depCode
	 */
	public String getDepCode() {
		return depCode;
	}

	/**
	 * @param depCode the depCode to set
	 */
	public void setDepCode(String depCode) {
		this.depCode = depCode;
	}

	public String getDepSimpleNameZh() {
		return depSimpleNameZh;
	}

	public void setDepSimpleNameZh(String depSimpleNameZh) {
		this.depSimpleNameZh = depSimpleNameZh;
	}

	/**
	 * May return null, since depOrder has no initial value and no constructor assigns it.
	 */
	public Integer getDepOrder() {
		return depOrder;
	}

	public void setDepOrder(Integer depOrder) {
		this.depOrder = depOrder;
	}
   



}
