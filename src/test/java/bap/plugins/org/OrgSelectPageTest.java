/*
 * Boots the whole Spring application with MockMvc and a signed-in user loaded for the login name
 * zhangsan, then requests the selector pages under /plugin/orgSelect and the /test demo pages.
 * Most checks start from the page helper, which asserts 200, and then inspect the chosen view, a
 * model attribute or the rendered HTML for the passed parameters and the REST URLs the pages load.
 * The last test skips HTTP and renders a template straight into a file.
 */
package bap.plugins.org;

import static org.hamcrest.Matchers.containsString;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import bap.plugins.org.util.FreeMarkerUtil;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.security.test.context.support.WithUserDetails;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/** 选择器页面与 FreeMarker 模板 */
@SpringBootTest
@AutoConfigureMockMvc
@WithUserDetails("zhangsan")
class OrgSelectPageTest {

	@Autowired
	private MockMvc mvc;

	/**
	 * Sends a GET, asserts 200 and returns the ResultActions, so each test only chains its own
	 * view, model or content checks.
	 */
	private ResultActions page(String url) throws Exception {
		return mvc.perform(get(url)).andExpect(status().isOk());
	}

	@Test
	void staffSelectorUnescapesSelectDataAndDefaultsToEmptyArray() throws Exception {
		// selectData arrives HTML-escaped with &quot; entities, and the model must hold it with
		// plain quotes. maxCount is expected inside the page script as the quoted string '2', and
		// the tagsData text is expected in the HTML unchanged.
		mvc.perform(get("/plugin/orgSelect/staff").param("maxCount", "2").param("tagsData", "张三")
				.param("selectData", "[{&quot;id&quot;:&quot;s2&quot;}]"))
				.andExpect(status().isOk()).andExpect(view().name("/orgSelection/selectStaff"))
				.andExpect(model().attribute("selectData", "[{\"id\":\"s2\"}]"))
				.andExpect(content().string(containsString("maxCount: '2'")))
				.andExpect(content().string(containsString("张三")))
				.andExpect(content().string(containsString("orgStaffLazyTree?type=all")));
		// Without selectData the model still gets the string "[]", so the page script always
		// receives a JSON array.
		page("/plugin/orgSelect/staff").andExpect(model().attribute("selectData", "[]"));
	}

	@Test
	void deptSelectorOpensWithoutValues() throws Exception {
		// The dept selector is expected to load the department tree with type=all, which the REST
		// tests show starts at the root rather than at the user's own organization.
		page("/plugin/orgSelect/dept").andExpect(view().name("/orgSelection/selectDept"))
				.andExpect(content().string(containsString("dept/orgLazyTree?type=all")));
	}

	@Test
	void roleSelectorOpensWithSearch() throws Exception {
		// The maxCount taken from the query string is expected in the page as maxCount: '1', and
		// the page must point at the role search endpoint.
		page("/plugin/orgSelect/role?maxCount=1").andExpect(view().name("/orgSelection/selectRole"))
				.andExpect(content().string(containsString("maxCount: '1'")))
				.andExpect(content().string(containsString("role/searchRole?serachStr=")));
	}

	@Test
	void demoPagesLinkTheSelectors() throws Exception {
		// The demo page and the /test/selectOrg page must each link to a selector.
		page("/plugin/orgSelect/demo").andExpect(content().string(containsString("/plugin/orgSelect/role")));
		page("/test/selectOrg").andExpect(content().string(containsString("/plugin/orgSelect/dept")));
	}

	@Test
	void treePageDrawsThreeTrees() throws Exception {
		page("/test/test").andExpect(content().string(containsString("staff/roleStaffLazyTree")));
	}

	@Test
	void demoTemplateIsWrittenIntoTheResponse() throws Exception {
		// a is sent twice, and both values are expected joined as "a = 1, 2".
		page("/test/demo?a=1&a=2").andExpect(content().string(containsString("a = 1, 2")))
				.andExpect(content().string(containsString("/test/selectOrg")));
	}

	@Test
	void processWritesIntoNewFolder(@TempDir Path dir) throws Exception {
		Map<String, Object> model = new HashMap<String, Object>();
		// bp is the base path put before links: "/app" plus "/test/selectOrg" gives the
		// "/app/test/selectOrg" checked at the end.
		model.put("bp", "/app");
		// Supplies the request-parameter map for the template, here with no entries.
		model.put("param", new HashMap<String, Object>());
		// Neither new nor folder exists yet, so process has to create the parent folders before it
		// writes.
		Path out = dir.resolve("new/folder/demo.html");
		// process reports success as a boolean, and true is required here.
		assertTrue(FreeMarkerUtil.getInstance().process("demo.ftl", model, out.toString()));
		assertTrue(Files.readString(out).contains("/app/test/selectOrg"));
	}
}
