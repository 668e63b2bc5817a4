// Stand-in for the host platform: the staff entity on sys_staff.
package bap.pp.core.staff.domain;

import bap.pp.util.ztreehelp.ZTreeNode;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "sys_staff")
public class Staff implements ZTreeNode {

	@Id
	private String id;
	private String name;
	private String loginName;
	private String departmentId;
	/** 0 为正常 */
	private int deleted;
	private Integer orderCode;
	private String password;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getDepartmentId() {
		return departmentId;
	}

	public int getDeleted() {
		return deleted;
	}

	public String getPassword() {
		return password;
	}

	public String nodePid() {
		return departmentId;
	}

	public boolean parentNode() {
		return false;
	}

	public String nodeIcon() {
		return "base/plugins/zTree_v3/metroStyle/img/user.png";
	}

	public String nodeType() {
		return "staff";
	}
}
