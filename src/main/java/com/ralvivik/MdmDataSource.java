/*
 * An entity bean that describes a data source by IP, port, database name and type, together with a
 * raw set of related table infos. Neither constructor sets sourceId. The full constructor keeps
 * the empty default set when it is given a null set, while setMdmTableInfos stores whatever it
 * receives, null included.
 */
package com.ralvivik;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * DataSource entity.
 */
public class MdmDataSource implements Serializable {

	// Fields

	private String sourceId;

	private String sourceIp;

	private String sourcePort;

	private String sourceDbname;

	private String sourceDbtype;

	/**
	 * Starts as an empty set, so a new instance can be added to without a null check.
	 */
	private Set mdmTableInfos = new HashSet(0);

	// Constructors

	/** default constructor */
	public MdmDataSource() {
	}

	/** full constructor */
	public MdmDataSource(String sourceIp, String sourcePort, String sourceDbname, String sourceDbtype,
			Set mdmTableInfos) {
		this.sourceIp = sourceIp;
		this.sourcePort = sourcePort;
		this.sourceDbname = sourceDbname;
		this.sourceDbtype = sourceDbtype;
		// With this guard, getMdmTableInfos never returns null right after the full constructor
		// runs.
		if (mdmTableInfos != null) {
			this.mdmTableInfos = mdmTableInfos;
		}
	}

	// Property accessors

	public String getSourceId() {
		return this.sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public String getSourceIp() {
		return this.sourceIp;
	}

	public void setSourceIp(String sourceIp) {
		this.sourceIp = sourceIp;
	}

	public String getSourcePort() {
		return this.sourcePort;
	}

	public void setSourcePort(String sourcePort) {
		this.sourcePort = sourcePort;
	}

	public String getSourceDbname() {
		return this.sourceDbname;
	}

	public void setSourceDbname(String sourceDbname) {
		this.sourceDbname = sourceDbname;
	}

	public String getSourceDbtype() {
		return this.sourceDbtype;
	}

	public void setSourceDbtype(String sourceDbtype) {
		this.sourceDbtype = sourceDbtype;
	}

	public Set getMdmTableInfos() {
		return this.mdmTableInfos;
	}

	public void setMdmTableInfos(Set mdmTableInfos) {
		this.mdmTableInfos = mdmTableInfos;
	}

}
