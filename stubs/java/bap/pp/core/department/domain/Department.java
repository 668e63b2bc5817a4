// Stand-in for the host platform: the department entity on sys_department.
package bap.pp.core.department.domain;

import bap.pp.util.ztreehelp.ZTreeNode;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "sys_department")
public class Department implements ZTreeNode {

	@Id
	private String id;
	private String name;
	/** 根部门为 null */
	private String parentId;
	/** 祖先 id 串，其字符长度即层级 */
	private String parentIds;
	private String parentNames;
	private Integer orderCode;
	/** 是否为机构 */
	private Boolean organization;
	@Transient
	private boolean isParent;

	public Department() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getParentIds() {
		return parentIds;
	}

	public void setParentIds(String parentIds) {
		this.parentIds = parentIds;
	}

	public String getParentNames() {
		return parentNames;
	}

	public Boolean getOrganization() {
		return organization;
	}

	public void setIsParent(boolean isParent) {
		this.isParent = isParent;
	}

	public String nodePid() {
		return parentId;
	}

	public boolean parentNode() {
		return isParent;
	}

	/** 部门使用树的默认图标 */
	public String nodeIcon() {
		return null;
	}

	public String nodeType() {
		return "dept";
	}
}
