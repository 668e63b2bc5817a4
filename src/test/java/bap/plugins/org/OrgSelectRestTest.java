/*
 * Drives the JSON endpoints under /rest/plugin/orgSelect against the seed data, signed in as
 * zhangsan, and calls OrgSelectService directly for two results. The assertions show the seed
 * tree: d1 at the root, d2 and d3 below it, d4 under d2 and d5 under d4, with zhangsan as staff s2
 * in d4. Tree endpoints load lazily: without id they return the top level, and with id they return
 * that node's children with bare ids. Flat list endpoints include descendants and prefix ids with
 * role_ or staff_.
 */
package bap.plugins.org;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.not;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import bap.plugins.org.service.OrgSelectService;
import bap.pp.core.staff.domain.Staff;

import java.util.List;
import java.util.stream.Collectors;

import com.jayway.jsonpath.JsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.security.test.context.support.WithUserDetails;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/** 选择器 REST 接口与服务调用，以种子数据中的 zhangsan（研发部，属北京公司）登录 */
@SpringBootTest
@AutoConfigureMockMvc
@WithUserDetails("zhangsan")
class OrgSelectRestTest {

	@Autowired
	private MockMvc mvc;
	/**
	 * Injected so the last two tests can check service results without going through HTTP.
	 */
	@Autowired
	private OrgSelectService orgSelectService;

	/**
	 * Puts the REST base path before path and asserts 200, so tests pass only the part after the
	 * base.
	 */
	private ResultActions call(String path) throws Exception {
		return mvc.perform(get("/rest/plugin/orgSelect/" + path)).andExpect(status().isOk());
	}

	@Test
	void deptTreeStartsAtOwnOrganizationOrRootAndLoadsChildren() throws Exception {
		// Without type the tree starts at the user's own organization, d2, which holds zhangsan's
		// department. type=all starts at the root d1 instead.
		call("dept/orgLazyTree").andExpect(jsonPath("$[*].id", contains("d2")));
		call("dept/orgLazyTree?type=all").andExpect(jsonPath("$[*].id", contains("d1")));
		// Children come in orderCode order. d2 has departments below it, so it is flagged isParent
		// for the tree to offer expansion.
		call("dept/orgLazyTree?id=d1").andExpect(jsonPath("$[*].id", contains("d2", "d3")))
				.andExpect(jsonPath("$[0].isParent").value(true));
	}

	@Test
	void levelNumCutsTheDepth() throws Exception {
		// d4 的 parentIds "d1,d2," 长 6：在界限上成为叶子，更深的 d5 不返回
		call("dept/orgLazyTree?id=d2&levelNum=6").andExpect(jsonPath("$[0].isParent").value(false));
		// d5's parentIds would be "d1,d2,d4,", 9 characters, which is past the limit of 6, so
		// nothing comes back.
		call("dept/orgLazyTree?id=d4&levelNum=6").andExpect(content().string("[]"));
		// The staff tree applies the same cut: d4, the first child of d2 because d2 has no direct
		// staff, is returned as a leaf.
		call("staff/orgStaffLazyTree?type=all&id=d2&levelNum=6").andExpect(jsonPath("$[0].isParent").value(false));
	}

	@Test
	void roleTreeAndSearchLeaveOutDeletedRoles() throws Exception {
		// Role nodes carry the role_ prefix, and dept is the department name, then "->", then its
		// parentNames.
		call("role/orgRoleLazyTree").andExpect(jsonPath("$[*].id", contains("role_r1", "role_r2")))
				.andExpect(jsonPath("$[0].dept").value("研发部->集团,北京公司"));
		// Searching by the name fragment 财务 matches only r2.
		mvc.perform(get("/rest/plugin/orgSelect/role/searchRole").param("serachStr", "财务"))
				.andExpect(jsonPath("$[*].id", contains("role_r2")));
	}

	@Test
	void rolesOfDepartmentIncludeDescendants() throws Exception {
		// r1 belongs to a department below d1, yet it is listed for d1, so descendant departments
		// count.
		call("role/getRoleByDeptId?id=d1").andExpect(jsonPath("$[*].id", contains("role_r1", "role_r2")));
	}

	@Test
	void staffTreeListsActiveStaffBeforeChildDepartments() throws Exception {
		// With no id, the staff tree with type=all starts at the root department.
		call("staff/orgStaffLazyTree?type=all").andExpect(jsonPath("$[*].id", contains("d1")));
		// 已删除的 s6 不列出
		call("staff/orgStaffLazyTree?type=all&id=d4").andExpect(jsonPath("$[*].id", contains("s2", "s3", "d5")))
				.andExpect(jsonPath("$[0].name").value("张三(zhangsan)"));
		// administrator（s1）不列出
		call("staff/orgStaffLazyTree?type=all&id=d1").andExpect(jsonPath("$[*].id", contains("d2", "d3")));
		// type is required for the staff tree, and leaving it out answers 400. The department tree
		// instead falls back to the own organization.
		mvc.perform(get("/rest/plugin/orgSelect/staff/orgStaffLazyTree")).andExpect(status().isBadRequest());
	}

	@Test
	void staffOfDepartmentIncludeDescendants() throws Exception {
		// Staff from d4 and from d5 are both listed for d2. Each pid is the member's own
		// department, for example d5 for s4.
		call("staff/getStaffsByDeptId?id=d2").andExpect(jsonPath("$[*].id", contains("staff_s2", "staff_s4", "staff_s3")))
				.andExpect(jsonPath("$[1].pid").value("d5"));
		// administrator s1 is left out even when the whole tree from the root is asked for.
		call("staff/getStaffsByDeptId?id=d1").andExpect(content().string(not(containsString("staff_s1"))));
	}

	@Test
	void deptIdByStaffOrParentDepartment() throws Exception {
		// A staff_ id gives the member's department as plain text, while a department id gives its
		// parent, so d4 gives d2.
		call("staff/getDeptIdByStaff?id=staff_s4").andExpect(content().string("d5"));
		call("staff/getDeptIdByStaff?id=d4").andExpect(content().string("d2"));
	}

	@Test
	void roleStaffTreeLoadsRolesThenTheirActiveStaff() throws Exception {
		// Roles form the top level and are flagged as parents so they can be expanded into staff.
		call("staff/roleStaffLazyTree").andExpect(jsonPath("$[*].id", contains("r1", "r2")))
				.andExpect(jsonPath("$[0].isParent").value(true));
		// Expanding role r1 gives its active staff with bare ids.
		call("staff/roleStaffLazyTree?id=r1").andExpect(jsonPath("$[*].id", contains("s2", "s3")));
	}

	@Test
	void searchRoleStaffTreeShowsStaffUnderTheirRoles() throws Exception {
		// The answer is flat: a role node comes before the matching staff nodes, whose pid points
		// back to that role.
		mvc.perform(get("/rest/plugin/orgSelect/staff/searchRoleStaffTree").param("serachStr", "张"))
				.andExpect(jsonPath("$[*].id", contains("r1", "s2", "r2")))
				.andExpect(jsonPath("$[1].pid").value("r1"))
				.andExpect(jsonPath("$[1].name").value("张三(zhangsan)"));
	}

	@Test
	void staffOfRole() throws Exception {
		// Staff of a role get the staff_ prefix and take the role id as pid.
		call("staff/getStaffsByRoleId?id=r2").andExpect(jsonPath("$[*].id", contains("staff_s2", "staff_s5")))
				.andExpect(jsonPath("$[0].pid").value("r2"));
	}

	@Test
	void failureAnswers500WithJsonBody() throws Exception {
		// Without id the lookup fails with a NullPointerException, which comes back as 500 with a
		// JSON body holding statusCode and the exception text.
		mvc.perform(get("/rest/plugin/orgSelect/staff/getDeptIdByStaff")).andExpect(status().isInternalServerError())
				.andExpect(jsonPath("$.statusCode").value("INTERNAL_SERVER_ERROR"))
				.andExpect(jsonPath("$.errorMessage", containsString("NullPointerException")));
	}

	@Test
	void parentsOfStaffRootFirst() {
		// The service returns a JSON string whose ids run from the root d1 down to the member's
		// own department d5.
		assertEquals(List.of("d1", "d2", "d4", "d5"), JsonPath.read(orgSelectService.getParentsByStaffId("staff_s4"), "$[*].id"));
	}

	@Test
	void staffOfDepartmentAlone() {
		// With false, only d4's direct staff s2 and s3 are returned. s4 in d5 is left out, unlike
		// the endpoint at the top of this class that includes descendants.
		assertEquals("s2,s3", orgSelectService.getStaffByDeptId("d4", false).stream()
				.map(Staff::getId).collect(Collectors.joining(",")));
	}
}
