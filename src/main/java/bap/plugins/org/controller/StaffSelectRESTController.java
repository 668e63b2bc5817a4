/*
 * Backs the staff picker with six GET endpoints. Each passes its parameters to one
 * OrgSelectService method and returns the result as the body with HTTP 200. On any exception it
 * prints it, records it through LoggerBox and returns HTTP 500 with a JSON statusCode and
 * errorMessage. Only orgStaffLazyTree reads the signed-in Staff from the security context; the
 * others act on the given id or search text alone. Plain String parameters without @RequestParam
 * are treated as optional request parameters.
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
 * @description: 用户选择器懒加载类
 **/
@Controller
@RequestMapping("rest/plugin/orgSelect/staff")
public class StaffSelectRESTController {

    @Autowired
    private OrgSelectService orgSelectService;

    /**
     * @description: 获取人员机构部门树的懒加载
     * @param: id 机构ID
     */
    @RequestMapping(value = "orgStaffLazyTree", method = RequestMethod.GET)
    public ResponseEntity<String> orgStaffLazyTree(String id,@RequestParam(value = "levelNum",required = false)String levelNum,@RequestParam(value = "type",required = true)String type) {
        // type is required, so Spring rejects a request without it before this body runs; id and
        // levelNum may be absent and then reach the service as null.
        try {
            Authentication auth = SecurityContextHolder.getContext().getAuthentication();
            // Same cast as the department tree: a null authentication or a principal that is not a
            // CustomerSecurityUser throws inside the try and yields HTTP 500.
            Staff staff = ((CustomerSecurityUser) auth.getPrincipal()).getStaff();
            return new ResponseEntity(orgSelectService.orgStaffLazyTree(type,id,staff,levelNum), HttpStatus.OK);
        } catch (Exception e) {
            e.printStackTrace();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("statusCode", HttpStatus.INTERNAL_SERVER_ERROR).put("errorMessage", e.toString());
            LoggerBox.EXCEPTION_LOGGER
                    .record("获取人员机构树异常", e);
            return new ResponseEntity(jsonObject.toString(), HttpStatus.INTERNAL_SERVER_ERROR);
        }
    }

    /**
     * @description: 递归读取部门下所有人员
     * @param: id 部门id
     */
    @RequestMapping(value = "getStaffsByDeptId", method = RequestMethod.GET)
    public ResponseEntity<String> getStaffsByDeptId(String id) {
        try {
            // id is not checked here, so a request that omits it passes null to getStaffByDeptId
            // and the service decides the result.
            return new ResponseEntity(orgSelectService.getStaffByDeptId(id), HttpStatus.OK);
        } catch (Exception e) {
            e.printStackTrace();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("statusCode", HttpStatus.INTERNAL_SERVER_ERROR).put("errorMessage", e.toString());
            LoggerBox.EXCEPTION_LOGGER.record("递归读取部门下所有人员异常", e);
            return new ResponseEntity(jsonObject.toString(), HttpStatus.INTERNAL_SERVER_ERROR);
        }
    }

    /**
     * @description: 通过用户直接获取其部门
     * @param: id 人员Id
     */
    @RequestMapping(value = "getDeptIdByStaff", method = RequestMethod.GET)
    public ResponseEntity<String> getDeptIdByStaff(String id) {
        try {
            // The body is whatever getDirectDeptIdByStaffId returns for the given staff id, sent
            // with HTTP 200 even if that value is empty.
            return new ResponseEntity(orgSelectService.getDirectDeptIdByStaffId(id), HttpStatus.OK);
        } catch (Exception e) {
            e.printStackTrace();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("statusCode", HttpStatus.INTERNAL_SERVER_ERROR).put("errorMessage", e.toString());
            LoggerBox.EXCEPTION_LOGGER.record("根据用户获取其直属部门异常", e);
            return new ResponseEntity(jsonObject.toString(), HttpStatus.INTERNAL_SERVER_ERROR);
        }
    }

    /**
     * @description: 用户组用户选择默认加载树
     */
    @RequestMapping(value = "roleStaffLazyTree", method = RequestMethod.GET)
    public ResponseEntity<String> roleStaffLazyTree(String id) {
        try {
            // The id goes to roleStaffLazyTree unchanged, so a first load sent without id passes
            // null.
            return new ResponseEntity(orgSelectService.roleStaffLazyTree(id), HttpStatus.OK);
        } catch (Exception e) {
            e.printStackTrace();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("statusCode", HttpStatus.INTERNAL_SERVER_ERROR).put("errorMessage", e.toString());
            LoggerBox.EXCEPTION_LOGGER.record("用户用户组树加载异常", e);
            return new ResponseEntity(jsonObject.toString(), HttpStatus.INTERNAL_SERVER_ERROR);
        }
    }

    /**
     * @description: 在用户组、用户树上，查询用户
     * @param: serachStr 模糊查询条件
     */
    @RequestMapping(value = "searchRoleStaffTree", method = RequestMethod.GET)
    public ResponseEntity<String> searchRoleStaffTree(String serachStr) {
        try {
            // The search text is forwarded without trimming or length checks under the key
            // serachStr, so an empty string reaches searchStaffRoleTree as an empty string.
            return new ResponseEntity(orgSelectService.searchStaffRoleTree(serachStr), HttpStatus.OK);
        } catch (Exception e) {
            e.printStackTrace();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("statusCode", HttpStatus.INTERNAL_SERVER_ERROR).put("errorMessage", e.toString());
            LoggerBox.EXCEPTION_LOGGER.record("在用户组、用户树上，查询用户异常", e);
            return new ResponseEntity(jsonObject.toString(), HttpStatus.INTERNAL_SERVER_ERROR);
        }
    }


    /**
     * @description: 根据用户组id读取用户组下的所有用户
     * @param: id 用户组id
     */
    @RequestMapping(value = "getStaffsByRoleId", method = RequestMethod.GET)
    public ResponseEntity<String> getStaffsByRoleId(String id) {
        try {
            // As with the other handlers, the only part of the catch block that changes is the
            // logged message, which tells this endpoint's failures apart from the rest.
            return new ResponseEntity(orgSelectService.getStaffsByRoleId(id), HttpStatus.OK);
        } catch (Exception e) {
            e.printStackTrace();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("statusCode", HttpStatus.INTERNAL_SERVER_ERROR).put("errorMessage", e.toString());
            LoggerBox.EXCEPTION_LOGGER.record("根据用户组id读取用户组下的所有用户异常", e);
            return new ResponseEntity(jsonObject.toString(), HttpStatus.INTERNAL_SERVER_ERROR);
        }
    }

}
