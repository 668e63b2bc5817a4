// Stand-in for the host platform: role lookups.
package bap.pp.core.role.service;

import bap.core.service.BaseService;
import bap.pp.core.staff.domain.Staff;
import bap.pp.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@SuppressWarnings("unchecked")
@Service
public class RoleService extends BaseService {

	@Resource
	private StaffRoleService staffRoleService;

	/** 用户组中未删除的人员 */
	public List<Staff> getStaffList(String roleId) {
		List<String> staffIds = staffRoleService.getStaffIds(roleId);
		if (staffIds.isEmpty()) {
			return new ArrayList<Staff>();
		}
		return (List<Staff>) baseDao.findByHql("from Staff where deleted=0 and id in(" + CommonUtil.getSqlStr(staffIds.size()) + ") order by orderCode", staffIds.toArray());
	}
}
