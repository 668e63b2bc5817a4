// Stand-in for the host platform: the staff-role links of sys_staffrole.
package bap.pp.core.role.service;

import bap.core.service.BaseService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class StaffRoleService extends BaseService {

	public List<String> getStaffIds(String roleId) {
		List<String> staffIds = new ArrayList<String>();
		for (Map<String, Object> row : baseDao.findBySql2Map("select staffId from sys_staffrole where roleId=?", new Object[] { roleId })) {
			staffIds.add((String) row.get("staffId"));
		}
		return staffIds;
	}
}
