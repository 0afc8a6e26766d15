/*
 * Models a position in a tree: each position may point to a parent through mdmPosition and holds a
 * set of mdmPositions and a set of organize records. MdmOrganizeComparator counts parents by
 * following getMdmPosition until it reaches null, so the parent chain must end rather than loop
 * back.
 */
package com.ralvivik;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Position entity.
 */

public class MdmPosition implements Serializable {

	// Fields

	private String posId;

	/**
	 * Parent link, with null marking a root; counting from this link, MdmOrganizeComparator gives
	 * a root depth 0, its child depth 1 and a grandchild depth 2.
	 */
	private MdmPosition mdmPosition;

	private String posNameZh;

	private String posNameEn;

	private Set mdmPositions = new HashSet(0);

	private Set mdmOrganizes = new HashSet(0);

	// Constructors

	/** default constructor */
	public MdmPosition() {
	}

	/** full constructor */
	public MdmPosition(MdmPosition mdmPosition, String posNameZh,
			String posNameEn, Set mdmPositions, Set mdmOrganizes) {
		this.mdmPosition = mdmPosition;
		this.posNameZh = posNameZh;
		this.posNameEn = posNameEn;
		// Both sets are kept by reference, so a null argument replaces the empty default set.
		this.mdmPositions = mdmPositions;
		this.mdmOrganizes = mdmOrganizes;
	}

	// Property accessors

	public String getPosId() {
		return this.posId;
	}

	public void setPosId(String posId) {
		this.posId = posId;
	}

	public MdmPosition getMdmPosition() {
		return this.mdmPosition;
	}

	public void setMdmPosition(MdmPosition mdmPosition) {
		this.mdmPosition = mdmPosition;
	}

	public String getPosNameZh() {
		return this.posNameZh;
	}

	public void setPosNameZh(String posNameZh) {
		this.posNameZh = posNameZh;
	}

	public String getPosNameEn() {
		return this.posNameEn;
	}

	public void setPosNameEn(String posNameEn) {
		this.posNameEn = posNameEn;
	}

	public Set getMdmPositions() {
		return this.mdmPositions;
	}

	public void setMdmPositions(Set mdmPositions) {
		this.mdmPositions = mdmPositions;
	}

	public Set getMdmOrganizes() {
		return this.mdmOrganizes;
	}

	public void setMdmOrganizes(Set mdmOrganizes) {
		this.mdmOrganizes = mdmOrganizes;
	}

}
