/*
 * Exposes three GET endpoints behind the role picker: the role tree, a text search, and the roles
 * of one department. Each delegates to OrgSelectService and returns its result as the body with
 * HTTP 200. Any exception is printed, recorded through LoggerBox with a message naming the
 * operation, and answered with HTTP 500 and a JSON body holding statusCode and errorMessage. None
 * of these handlers reads the signed-in user.
 */
package bap.plugins.org.controller;

import bap.core.logger.LoggerBox;
import bap.plugins.org.service.OrgSelectService;

import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * @description: 用户组选择器懒加载类
 **/
@Controller
@RequestMapping("rest/plugin/orgSelect/role")
public class RoleSelectRESTController {


    @Autowired
    private OrgSelectService orgService;

    /**
     * @description: 获取用户组树
     */
    @RequestMapping(value = "orgRoleLazyTree", method = RequestMethod.GET)
    public ResponseEntity<String> orgRoleLazyTree() {
        try {
            // The request carries no parameters; whatever roleTree builds is returned unchanged as
            // the response body.
            return new ResponseEntity(orgService.roleTree(),
                    HttpStatus.OK);
        } catch (Exception e) {
            e.printStackTrace();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("statusCode", HttpStatus.INTERNAL_SERVER_ERROR)
                    .put("errorMessage", e.toString());
            LoggerBox.EXCEPTION_LOGGER
                    .record("获取用户组树异常", e);
            return new ResponseEntity(jsonObject.toString(),
                    HttpStatus.INTERNAL_SERVER_ERROR);
        }
    }

    /**
     * @description: 搜索用户组
     * @param: serachStr 搜索条件
     */
    @RequestMapping(value = "searchRole", method = RequestMethod.GET)
    public ResponseEntity<String> searchRole(@RequestParam(value = "serachStr",required = false) String serachStr) {
        try {
            // The query key must be sent spelled exactly serachStr; because it is optional, a
            // request without it hands null to searchRole.
            return new ResponseEntity(orgService.searchRole(serachStr),
                    HttpStatus.OK);
        } catch (Exception e) {
            e.printStackTrace();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("statusCode", HttpStatus.INTERNAL_SERVER_ERROR)
                    .put("errorMessage", e.toString());
            LoggerBox.EXCEPTION_LOGGER
                    .record("用户组树查询异常", e);
            return new ResponseEntity(jsonObject.toString(),
                    HttpStatus.INTERNAL_SERVER_ERROR);
        }
    }


    /**
     * @description: 获取部门下所有用户组
     * @param: id 部门id
     */
    @RequestMapping(value = "getRoleByDeptId", method = RequestMethod.GET)
    public ResponseEntity<String> getRoleByDeptId(@RequestParam(value = "id",required = false) String id) {
        try {
            // id is optional and forwarded as is, so a request without it passes null to
            // getRolesByDeptId, and any exception from there becomes the 500 response.
            return new ResponseEntity(orgService.getRolesByDeptId(id), HttpStatus.OK);
        } catch (Exception e) {
            e.printStackTrace();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("statusCode", HttpStatus.INTERNAL_SERVER_ERROR).put("errorMessage", e.toString());
            // The logged message is the only part of this catch block that differs from the
            // others, and it is what tells failures of this endpoint apart in the exception log.
            LoggerBox.EXCEPTION_LOGGER.record("根据部门获取部门下所有用户组异常", e);
            return new ResponseEntity(jsonObject.toString(), HttpStatus.INTERNAL_SERVER_ERROR);
        }
    }

}
