package com.ralvivik;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Organize entity.
 */

public class MdmOrganize implements Serializable {

	// Fields

	private String organizeId;

	private MdmUser mdmUser;

	private MdmDepartment mdmDepartment;

	private MdmPosition mdmPosition;
	
	/**
	 * May be null. The comparator below places entries with a null isLeader after entries that
	 * have a value.
	 */
	private Integer isLeader;

	public MdmOrganize() {
	}

	public MdmOrganize(MdmUser mdmUser, MdmDepartment mdmDepartment,
			MdmPosition mdmPosition) {
		this.mdmUser = mdmUser;
		this.mdmDepartment = mdmDepartment;
		this.mdmPosition = mdmPosition;
	}

	public String getOrganizeId() {
		return this.organizeId;
	}

	public void setOrganizeId(String organizeId) {
		this.organizeId = organizeId;
	}

	public MdmUser getMdmUser() {
		return this.mdmUser;
	}

	public void setMdmUser(MdmUser mdmUser) {
		this.mdmUser = mdmUser;
	}

	public MdmDepartment getMdmDepartment() {
		return this.mdmDepartment;
	}

	public void setMdmDepartment(MdmDepartment mdmDepartment) {
		this.mdmDepartment = mdmDepartment;
	}

	public MdmPosition getMdmPosition() {
		return this.mdmPosition;
	}

	public void setMdmPosition(MdmPosition mdmPosition) {
		this.mdmPosition = mdmPosition;
	}

	public Integer getIsLeader() {
		return isLeader;
	}

	public void setIsLeader(Integer isLeader) {
		this.isLeader = isLeader;
	}
	/**
	 * 用户在部门中的排序，按照职务由高到低排列
	 */
	public static class MdmOrganizeComparator implements Comparator<MdmOrganize>{
		
		/**
		 * An entry with a null isLeader sorts after one with a value, and two non-null values sort
		 * in ascending isLeader order. Two entries without a value sort by the depth of their
		 * position, so a position comes before its sub-positions; equal depths compare as 0.
		 */
		@Override
		public int compare(MdmOrganize o1, MdmOrganize o2) {
			if((o1.getIsLeader()==null)&&(o2.getIsLeader()==null)){
				// When both isLeader values are null, both must have a non-null MdmPosition, because
				// they are dereferenced here without a check.
				int depth1 = 0, depth2 = 0;
				for(MdmPosition p = o1.getMdmPosition().getMdmPosition(); p != null; p = p.getMdmPosition()) depth1++;
				for(MdmPosition p = o2.getMdmPosition().getMdmPosition(); p != null; p = p.getMdmPosition()) depth2++;
				return Integer.compare(depth1, depth2);
			}else if(o1.getIsLeader()==null){
				return 1;
			}else if(o2.getIsLeader()==null){
				return -1;
			}else{
				return o1.getIsLeader().compareTo(o2.getIsLeader());
			}
		}
		
	}

}
