/*
 * Builds JSON arrays of tree nodes for organization, role and staff pickers. Each node is a map
 * with id, name, icon, isParent and nodetype, and sometimes pid. Data comes from the department,
 * staff and role services and from baseDao HQL/SQL queries. It is turned into maps by the
 * ZTreeMapHelper beans or by hand, then serialized with org.json JSONArray. The lazy methods
 * return a root level when no parent id is given and the children of that id otherwise, so the
 * client calls them again as nodes expand. Staff node ids built here carry a "staff_" prefix that
 * the two lookup methods at the end strip off.
 */
package bap.plugins.org.service;

import bap.core.config.util.web.CurrentInfo;
import bap.core.service.BaseService;
import bap.pp.core.department.domain.Department;
import bap.pp.core.department.service.DepartmentService;
import bap.pp.core.role.domain.Role;
import bap.pp.core.role.service.RoleService;
import bap.pp.core.role.service.StaffRoleService;
import bap.pp.core.staff.domain.Staff;
import bap.pp.core.staff.service.StaffService;
import bap.pp.util.CommonUtil;
import bap.pp.util.DomainUtil;
import bap.pp.util.ztreehelp.ZTreeMapHelper;
import bap.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.json.JSONArray;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * @title OrgSelectService
 * @description 机构树查询服务类
 */
@SuppressWarnings({"rawtypes", "unchecked"})
@Service
public class OrgSelectService extends BaseService {
	
    @Resource
    public ZTreeMapHelper<Department> ztreeDeptHelp;
    @Resource
    public ZTreeMapHelper<Role> ztreeRoleHelp;
    @Resource
    public ZTreeMapHelper<Staff> ztreeStaffHelp;
    @Resource
    private DepartmentService departmentService;
    @Resource
    private StaffService staffService;
    @Resource
    private RoleService roleService;
    @Autowired
    private StaffRoleService staffRoleService;
    
    /** 懒加载动态加载树 组织 */
   	@Transactional(readOnly = true)
   	public String orgLazyTree(String type, String pid, Staff staff, String levelNum) {
   		List<Department> deptList = new ArrayList<Department>();
   		// With an empty pid this builds a single root node: the tree root when type is "all",
   		// otherwise the organization of the given staff's department, so staff is dereferenced
   		// only in that case. With a pid it builds the direct children of that department.
   		if (StringUtil.isEmpty(pid)) {
   			Department org = null;
   			if(StringUtil.isNotEmpty(type) && type.equals("all")){
   				org = departmentService.getRoot();
   			}else{
   				org = departmentService.getOrganization(staff.getDepartmentId());
   			}
   			deptList.add(org);
   		} else {
   			List<Department> childrenDept = departmentService.getChild(pid);
   			deptList.addAll(childrenDept);
   		}

   		List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
   		for (Department dept : deptList) {
   			Department deptTemp = new Department();
   			DomainUtil.setFormObjToEntityObj(deptTemp, dept);
   			// Runs one count query per department so isParent marks only nodes that have children
   			// and can be expanded lazily.
   			int childrenCount = baseDao.getCountByHql("select count(*) from Department where parentId=?",new Object[] { dept.getId() });
   			int currentLevel = 0;
   			// The level is the character length of the parentIds string, not a count of ancestors.
   			// For example, parentIds "abc" gives level 3: with levelNum "3" the node is shown but
   			// forced to a leaf, and with levelNum "2" it is left out.
   			if(StringUtil.isNotEmpty(dept.getParentIds())){
   				currentLevel = dept.getParentIds().length();
   			}
   			if (childrenCount > 0) {
   				dept.setIsParent(true);
   			}
   			// The level limit applies only to nodes with a parentId, so the root is always
   			// included; a levelNum that is not an integer makes Integer.parseInt throw
   			// NumberFormatException.
   			if (!StringUtil.isEmpty(levelNum)&&dept.getParentId() != null) {
   				
   				if(currentLevel<=Integer.parseInt(levelNum)){
   					if(currentLevel==Integer.parseInt(levelNum)){
   						dept.setIsParent(false);
   					}
   					mapList.add(ztreeDeptHelp.parseObjToMap(dept, null));
   				}
   			}else{
   				mapList.add(ztreeDeptHelp.parseObjToMap(dept, null));
   			}
   		}
   		String json = new JSONArray(mapList).toString();
   		return json;
   	}
   	
   	@Transactional(readOnly = true)
   	public String roleTree() {
   		// Returns every non-deleted role as a flat node list in orderCode order, without any
   		// department nesting.
   		List<Role> roleList = (List<Role>) baseDao.findByHql("from Role where deleted = 0 order by orderCode", new Object[0]);
   		List<Map<String, Object>> resultList = putRoleListToMapList(roleList);
   		String json = new JSONArray(resultList).toString();
   		return json;
   	}
   	
   	@Transactional(readOnly = true)
   	public String searchRole(String name) {
   		// The three patterns are ORed in one WHERE clause, so a role that matches several of them
   		// is still returned once.
   		List<Role> roleList = (List<Role>) baseDao.findByHql("from Role where deleted = 0 and ( name like ? or name like ? or name like ? ) order by orderCode",new Object[]{"%"+name+"%","%"+name,name+"%"});
   		List<Map<String, Object>> resultList = putRoleListToMapList(roleList);
   		String json = new JSONArray(resultList).toString();
   		return json;
   	}
   	
   	@Transactional(readOnly = true)
   	public List<Map<String, Object>> putRoleListToMapList(List<Role> roleList) {
   		List<Map<String, Object>> resultList = new ArrayList<Map<String, Object>>();
   		if (roleList != null && roleList.size() > 0) {
   			for (Role role : roleList) {
   				Map<String, Object> map = new HashMap<String, Object>();
   				// The "role_" prefix keeps role ids distinct from department and staff ids in a
   				// shared tree; getDept must not return null, or dept.getName throws
   				// NullPointerException.
   				map.put("id", "role_" + role.getId());
   				map.put("name", role.getName());
   				map.put("icon", role.nodeIcon());
   				Department dept = role.getDept();
   				map.put("dept", dept.getName() + "->" + dept.getParentNames());
   				map.put("isParent", role.parentNode());
   				map.put("nodetype", "role");
   				resultList.add(map);
   			}
   		}
   		return resultList;
   	}
   	
   	@Transactional(readOnly = true)
   	public String getRolesByDeptId(String deptId) {
   		// Collects the department and all its descendants, then binds them to the IN placeholders
   		// built by CommonUtil.getSqlStr for the list size. This needs getAllChildIds to return a
   		// modifiable list.
   		List<String> deptList = departmentService.getAllChildIds(deptId);
   		Department selfDept = departmentService.get(deptId);
   		deptList.add(selfDept.getId());
   		List<Role> roleList = (List<Role>) baseDao.findByHql("from Role where departmentId in("+CommonUtil.getSqlStr(deptList.size())+") and deleted=0",deptList.toArray());
   		JSONArray json=new JSONArray(putRoleListToMapList(roleList));
   		return json.toString();
   	}
   	
   	@Transactional(readOnly = true)
   	public String roleStaffLazyTree(String roleId) {
   		List<Map<String, Object>> resultList = new ArrayList<Map<String, Object>>();
   		// Two levels only: an empty roleId yields all role nodes with unprefixed ids, and a roleId
   		// yields that role's staff as leaves.
   		if (StringUtil.isEmpty(roleId)) {
   			List<Role> roleList = (List<Role>) baseDao.findByHql("from Role where deleted = 0 order by orderCode", new Object[0]);
   			if (roleList != null && roleList.size() > 0) {
   				for (Role role : roleList) {
   					Map<String, Object> map = new HashMap<String, Object>();
   					Map<String, Object> addNameMap = new HashMap<String, Object>();
   					map.put("id", role.getId());
   					map.put("name", role.getName());
   					map.put("icon", role.nodeIcon());
   					Department dept = role.getDept();
   					map.put("dept", dept.getName() + "->" + dept.getParentNames());
   					// Runs one lookup per role so a role is expandable only when it has at least
   					// one staff assignment.
   					List<String> staffIds = staffRoleService.getStaffIds(role.getId());
   					if(staffIds != null && staffIds.size() > 0){
   						map.put("isParent", true);
   					}else{
   						map.put("isParent", false);
   					}
   					map.put("nodetype", "role");
   					resultList.add(map);
   				}
   			}
   		} else {
   			List<Staff> staffList = roleService.getStaffList(roleId);
   			if (staffList != null) {
   				for (Staff staff : staffList) {
   					Map<String, Object> staffMap = new HashMap<String, Object>();
   					staffMap.put("id", staff.getId());
   					staffMap.put("icon", staff.nodeIcon());
   					staffMap.put("name", staff.getName()+"("+staff.getLoginName()+")");
   					staffMap.put("isParent", false);
   					staffMap.put("nodetype", "staff");
   					resultList.add(staffMap);
   				}
   			}
   		}
   		String json = new JSONArray(resultList).toString();
   		return json;
   	}
   	
    @Transactional(readOnly = true)
	public String searchStaffRoleTree(String name) {
		List<String> roleList = new ArrayList<String>();
		List<String> staffList = new ArrayList<String>();
		List<Map<String, Object>> returnList = new ArrayList<Map<String, Object>>();
		// Each row is one staff-role pair for a non-deleted, non-administrator staff whose name
		// contains the search text.
		List<Map<String, Object>> resultList = baseDao.findBySql2Map("SELECT staff.id as staffid,staff.name as staffname,staff.loginName as loginName, role.id as roleid,role.name as rolename from sys_staffrole sr  LEFT JOIN sys_staff staff on staff.id=sr.staffId  LEFT JOIN sys_role role on role.id=sr.roleId where staff.name like ? and staff.deleted=0 and staff.loginName!='administrator'",new Object[]{"%" + name + "%"});
		if (!CollectionUtils.isEmpty(resultList)) {
			// Emits a role node the first time a role id is seen and a staff node the first time a
			// staff id is seen. The staff node takes that row's role as pid. For example, staff A
			// in roles R1 and R2 yields R1, A (pid R1), R2, so A appears only under R1.
			for (Map<String,Object> map:resultList) {
				if(!roleList.contains(map.get("roleid"))){
					Map<String,Object> roleMap = new HashMap<String,Object>();
					roleList.add(map.get("roleid").toString());
					roleMap.put("id", map.get("roleid"));
					roleMap.put("icon", "base/plugins/zTree_v3/metroStyle/img/group.png");
					roleMap.put("name", map.get("rolename"));
					roleMap.put("isParent", true);
					roleMap.put("nodetype", "role");
					roleMap.put("pid", "");
					returnList.add(roleMap);
				}
				if(!staffList.contains(map.get("staffid"))){
					Map<String,Object> staffMap = new HashMap<String,Object>();
					staffList.add(map.get("staffid").toString());
					staffMap.put("id", map.get("staffid"));
					staffMap.put("icon", "base/plugins/zTree_v3/metroStyle/img/user.png");
					staffMap.put("name", map.get("staffname")+ "("+ map.get("loginName")+ ")");
					staffMap.put("isParent", false);
					staffMap.put("nodetype", "staff");
					staffMap.put("pid", map.get("roleid"));
					returnList.add(staffMap);
				}
				
			} 
		} 
		JSONArray arr = new JSONArray(returnList);
		return arr.toString();
	}

    
    /** 懒加载动态加载树 组织及人员 */
	@Transactional(readOnly = true)
	public String orgStaffLazyTree(String type, String deptId, Staff staff, String levelNum) {
		List<Department> depts = new ArrayList<Department>();
		// Only a null deptId selects the root level; an empty string goes to the child branch and
		// is passed to getChild.
		if (deptId == null) {
			Department org = new Department();
			if(type!=null&&type.equals("all")){
				org = departmentService.getRoot();
			}else{
				org = departmentService.getOrganization(staff.getDepartmentId());
			}
			depts.add(org);
		} else {
			List<Department> deptListTemp = departmentService.getChild(deptId);
			depts.addAll(deptListTemp);
		}
		List<Map> mapList = new ArrayList<Map>();
		List<Map> staffMapList = new ArrayList<Map>();
		// Staff of the expanded department are listed before its child departments, skipping the
		// administrator login and deleted staff.
		if (deptId != null) {
			List<Staff> staffs=staffService.getStaffsByDeptId(deptId);
			if (staffs != null && staffs.size() > 0) {
				for (Staff staffTree : staffs) {
					if("administrator".equals(staffTree.getLoginName())){
						continue;
					}
					if(staffTree.getDeleted()==0){
						String staffName = staffTree.getName();
						String tempStaffName = staffTree.getName() + "("+ staffTree.getLoginName() + ")";
						// The name is swapped to "name(loginName)" only while the helper builds
						// the map, then restored, so the Staff object keeps its own name after the
						// call.
						staffTree.setName(tempStaffName);
						staffMapList.add(ztreeStaffHelp.parseObjToMap(staffTree, null));
						staffTree.setName(staffName);
					}
				}
			}
			mapList.addAll(staffMapList);
		}
		for (Department dept1 : depts) {
			Department dept = new Department();
			DomainUtil.setFormObjToEntityObj(dept1, dept);
			String id = dept.getId();
			int curDeptLevel = 0;
			if(dept.getParentIds()!=null){
				curDeptLevel = dept.getParentIds().length();
			}
			// The staff count has no deleted or login-name filter, unlike the listing above. A
			// department counts as expandable when it has staff or child departments.
			int staffCount = baseDao.getCountByHql("select count(*) from Staff where departmentId=?", new Object[] {id});
			int childrenDeptCount = baseDao.getCountByHql("select count(*) from Department where parentId=?", new Object[] {id});
			dept.setIsParent(false);
			if (childrenDeptCount > 0 || staffCount > 0) {
				dept.setIsParent(true);
			}
			// Applies the same parentIds-length level rule as orgLazyTree.
			if (!StringUtil.isEmpty(levelNum)&&dept.getParentId() != null) {
				if(curDeptLevel<=Integer.parseInt(levelNum)){
					if(curDeptLevel==Integer.parseInt(levelNum)){
						dept.setIsParent(false);
					}
					mapList.add(ztreeDeptHelp.parseObjToMap(dept, null));
				}
			}else{
				mapList.add(ztreeDeptHelp.parseObjToMap(dept, null));
			}
		}
		String json = new JSONArray(mapList).toString();
		return json;
	}

	/**
	 * 
	 * @param deptId 部门id
	 */
	@Transactional(readOnly = true)
	public String getStaffByDeptId(String deptId) {
		// The servlet context path is prefixed to icon paths; CurrentInfo.getSession must supply a
		// session here. Staff of all descendant departments are included.
		String bp = CurrentInfo.getSession().getServletContext().getContextPath();
		List<Staff> staffList = getStaffByDeptId(deptId, true);
		List<Map<String, Object>> staffJson = new ArrayList<Map<String, Object>>();
		for (Staff staff : staffList) {
			if("administrator".equals(staff.getLoginName())){
				continue;
			}
			Map<String, Object> tempJson = new HashMap<String, Object>();
			// Node ids use the "staff_" prefix that getDirectDeptIdByStaffId and
			// getParentsByStaffId remove, and pid links each staff to its own department.
			tempJson.put("id", "staff_" + staff.getId());
			tempJson.put("name", staff.getName() + "("+ staff.getLoginName() + ")");
			tempJson.put("isParent", false);
			tempJson.put("icon", bp + "/" + staff.nodeIcon());
			tempJson.put("nodetype", staff.nodeType());
			tempJson.put("pid", staff.getDepartmentId());
			staffJson.add(tempJson);
		}
		String json = new JSONArray(staffJson).toString();
		return json;
	}
	
	@Transactional(readOnly = true)
	public String getStaffsByRoleId(String roleId) {
		// Same node shape as getStaffByDeptId, except that pid is the role id and the
		// administrator login is not skipped; a null or empty staff list yields "[]".
		String bp = CurrentInfo.getSession().getServletContext().getContextPath();
		List<Staff> staffList = roleService.getStaffList(roleId);
		List<Map<String, Object>> staffJson = new ArrayList<Map<String, Object>>();
		if(!CollectionUtils.isEmpty(staffList)){
			for (Staff staff : staffList) {
				Map<String, Object> tempJson = new HashMap<String, Object>();
				tempJson.put("id", "staff_" + staff.getId());
				tempJson.put("name", staff.getName() + "("+ staff.getLoginName() + ")");
				tempJson.put("isParent", false);
				tempJson.put("icon", bp + "/" + staff.nodeIcon());
				tempJson.put("nodetype", staff.nodeType());
				tempJson.put("pid", roleId);
				staffJson.add(tempJson);
			}
		}
		return new JSONArray(staffJson).toString();
	}

	/**
	 * 
	 * @param deptId 部门id
	 * @param isRecursion 是否包含子孙部门的员工
	 */
	@Transactional(readOnly = true)
	public List<Staff> getStaffByDeptId(String deptId, boolean isRecursion) {
		List<Staff> staffs = new ArrayList<Staff>();
			// Recursive mode queries the department and all descendants with one IN clause;
			// otherwise only the direct department is queried. Both branches exclude the
			// administrator login and deleted staff and sort by orderCode.
			if (isRecursion) { //子孙节点员工
				List<String> deptList = departmentService.getAllChildIds(deptId);
				Department selfDept = departmentService.get(deptId);
				deptList.add(selfDept.getId());
				List<Staff> staffAll = (List<Staff>) baseDao.findByHql("from Staff where loginName!='administrator' and deleted = 0 and departmentId in("+ CommonUtil.getSqlStr(deptList.size())+") order by orderCode",deptList.toArray());
				if (!CollectionUtils.isEmpty(staffAll)){
					staffs.addAll(staffAll);
				}
			} else {
				staffs = (List<Staff>) baseDao.findByHql("from Staff where loginName!='administrator' and departmentId=? and deleted = 0 order by orderCode",new Object[] { deptId });
			}
		return staffs;
	}
	
	@Transactional(readOnly = true)
	public String getDirectDeptIdByStaffId(String id) {
		String deptId = "";
		// An id containing "staff_" is cut after that six-character marker and looked up as a
		// staff, returning its department or "" if no staff is found. Any other id is read as a
		// department id, and its parentId column is returned.
		if(id.indexOf("staff_")>=0){
			id = id.substring(id.indexOf("staff_")+6, id.length());
			Staff staff = (Staff) baseDao.get(Staff.class, id);
			if(staff!=null){
				deptId = staff.getDepartmentId();
			}
		}else{
			deptId = (String)baseDao.getUniqueResultByHql("select parentId from Department where id=?", new Object[]{id});
		}
		return deptId;
	}
	
	@Transactional(readOnly = true)
	public String getParentsByStaffId(String id) {
		// An empty id returns "" rather than an empty JSON array.
		if(StringUtil.isNotEmpty(id)){
			// 去掉 "staff_" 前缀
			if(id.indexOf("staff_")>=0){
				id = id.substring(id.indexOf("staff_")+6, id.length());
			}
			// Each department returned by getParentByStaff becomes a flat node with id, name and
			// pid, so the client can rebuild the path from the pid links.
			List<Department> parents = departmentService.getParentByStaff(id, true);
			List<Map<String, Object>> staffJson = new ArrayList<Map<String, Object>>();
			for (Department dept : parents) {
				Map<String, Object> tempJson = new HashMap<String, Object>();
				tempJson.put("id", dept.getId()) ;
				tempJson.put("name", dept.getName());
				tempJson.put("pid", dept.getParentId());
				staffJson.add(tempJson);
			}
			String json = new JSONArray(staffJson).toString();
			return json;
		}
		return "";
	}
   	
}
