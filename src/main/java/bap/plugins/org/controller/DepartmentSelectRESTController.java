/*
 * Serves the lazily loaded organisation and department tree. The GET handler reads the signed-in
 * Staff from the Spring Security context. It passes that Staff, with the optional type, id and
 * levelNum parameters, to OrgSelectService.orgLazyTree and returns the result as the body with
 * HTTP 200. On any exception it prints the stack trace, records the failure through LoggerBox, and
 * returns a JSON body with statusCode and errorMessage under HTTP 500.
 */
package bap.plugins.org.controller;

import bap.core.logger.LoggerBox;
import bap.plugins.org.service.OrgSelectService;
import bap.pp.core.staff.domain.Staff;
import bap.pp.strongbox.security.config.CustomerSecurityUser;

import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * @description: 懒加载的机构部门请求类
 **/
@Controller
@RequestMapping("rest/plugin/orgSelect/dept")
public class DepartmentSelectRESTController {


    @Autowired
    private OrgSelectService orgService;

    /**
     * @description: 获取机构部门树的懒加载
     * @param: id 机构ID
     */
    @RequestMapping(value = "orgLazyTree", method = RequestMethod.GET)
    public ResponseEntity<String> orgLazyTree(
            @RequestParam(value = "type",required = false) String type,
            @RequestParam(value = "id",required = false) String id,
            @RequestParam(value = "levelNum",required = false) String levelNum) {
        try {
            // The user is looked up on every call rather than passed in by the client, so the tree
            // is built for whoever holds the current session.
            Authentication auth = SecurityContextHolder.getContext()
                    .getAuthentication();
            // The cast requires the principal to be a CustomerSecurityUser; a null authentication
            // or a different principal type throws here, inside the try, and ends in the 500
            // response.
            Staff staff = ((CustomerSecurityUser) auth
                    .getPrincipal()).getStaff();
            return new ResponseEntity(orgService.orgLazyTree(type, id, staff, levelNum),
                    HttpStatus.OK);
        } catch (Exception e) {
            e.printStackTrace();
            JSONObject jsonObject = new JSONObject();
            // statusCode holds the HttpStatus value itself rather than the number 500, and
            // errorMessage is the exception's toString, with its class name and message.
            jsonObject.put("statusCode", HttpStatus.INTERNAL_SERVER_ERROR)
                    .put("errorMessage", e.toString());
            LoggerBox.EXCEPTION_LOGGER
                    .record("获取机构部门树异常", e);
            return new ResponseEntity(jsonObject.toString(),
                    HttpStatus.INTERNAL_SERVER_ERROR);
        }
    }

}
