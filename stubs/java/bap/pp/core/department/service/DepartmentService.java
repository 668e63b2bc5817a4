// Stand-in for the host platform: department lookups.
package bap.pp.core.department.service;

import bap.core.service.BaseService;
import bap.pp.core.department.domain.Department;
import bap.pp.core.staff.domain.Staff;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;

@SuppressWarnings("unchecked")
@Service
public class DepartmentService extends BaseService {

	public Department getRoot() {
		return (Department) baseDao.getUniqueResultByHql("from Department where parentId is null", new Object[0]);
	}

	public Department get(String id) {
		return baseDao.get(Department.class, id);
	}

	/** 该部门或其上级中最近的机构 */
	public Department getOrganization(String deptId) {
		Department dept = get(deptId);
		while (!Boolean.TRUE.equals(dept.getOrganization()) && dept.getParentId() != null) {
			dept = get(dept.getParentId());
		}
		return dept;
	}

	/** 直属下级部门 */
	public List<Department> getChild(String pid) {
		return (List<Department>) baseDao.findByHql("from Department where parentId=? order by orderCode", new Object[] { pid });
	}

	/** 全部子孙部门的 id */
	public List<String> getAllChildIds(String deptId) {
		List<String> ids = new ArrayList<String>();
		for (Department child : getChild(deptId)) {
			ids.add(child.getId());
			ids.addAll(getAllChildIds(child.getId()));
		}
		return ids;
	}

	/** 人员所在部门及其全部上级，根在前；includeSelf 为 false 时不含所在部门 */
	public List<Department> getParentByStaff(String staffId, boolean includeSelf) {
		List<Department> parents = new ArrayList<Department>();
		Staff staff = baseDao.get(Staff.class, staffId);
		for (Department dept = get(staff.getDepartmentId()); dept != null; dept = dept.getParentId() == null ? null : get(dept.getParentId())) {
			parents.add(0, dept);
		}
		if (!includeSelf) {
			parents.remove(parents.size() - 1);
		}
		return parents;
	}
}
