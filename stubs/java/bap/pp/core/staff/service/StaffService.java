// Stand-in for the host platform: staff lookups.
package bap.pp.core.staff.service;

import bap.core.service.BaseService;
import bap.pp.core.staff.domain.Staff;

import java.util.List;

import org.springframework.stereotype.Service;

@SuppressWarnings("unchecked")
@Service
public class StaffService extends BaseService {

	/** 部门的全部人员（含已删除），按 orderCode 排序 */
	public List<Staff> getStaffsByDeptId(String deptId) {
		return (List<Staff>) baseDao.findByHql("from Staff where departmentId=? order by orderCode", new Object[] { deptId });
	}
}
