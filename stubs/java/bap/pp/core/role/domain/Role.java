// Stand-in for the host platform: the role entity on sys_role.
package bap.pp.core.role.domain;

import bap.pp.core.department.domain.Department;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "sys_role")
public class Role {

	@Id
	private String id;
	private String name;
	private String departmentId;
	private int deleted;
	private Integer orderCode;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "departmentId", insertable = false, updatable = false)
	private Department dept;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Department getDept() {
		return dept;
	}

	public String nodeIcon() {
		return "base/plugins/zTree_v3/metroStyle/img/group.png";
	}

	/** 用户组在树上是叶子节点 */
	public boolean parentNode() {
		return false;
	}
}
