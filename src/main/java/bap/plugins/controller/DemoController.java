/*
 * Maps three routes under "test": demo passes the name "demo" to FreeMarkerUtil.processWeb and
 * returns nothing, while selectOrg and test return view paths for the org-selection pages.
 */
package bap.plugins.controller;

import bap.plugins.org.util.FreeMarkerUtil;

import java.io.PrintWriter;
import java.util.Map;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("test")
public class DemoController {


    @RequestMapping("demo")
    public void demo(PrintWriter writer) {
        FreeMarkerUtil.processWeb("demo");
    }

    @GetMapping("/selectOrg")
    public String selectOrg(Map<String,Object> map) {
        // The returned string is a view name for the configured resolver to find; neither handler
        // puts anything into the model map.
        return "/orgSelection/selectOrg";
    }
    @GetMapping("/test")
    public String test(Map<String,Object> map) {
        return "/orgSelection/staff_dept_role_tree";
    }
}
