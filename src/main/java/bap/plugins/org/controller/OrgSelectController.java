/*
 * Renders the staff, department and role picker pages. Each has a GET handler that takes optional
 * maxCount, selectData and tagsData parameters and rebuilds each present value from its UTF-8
 * bytes. The handler then HTML-unescapes the two data values, puts all three into the model map
 * and returns a view name under jspPath. A fourth handler returns the organisation picker view
 * without touching any model.
 */
package bap.plugins.org.controller;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.util.HtmlUtils;

@Controller
@RequestMapping("plugin/orgSelect")
public class OrgSelectController {

    /**
     * Prefix joined to every view name, so jspPath + "selectDept" gives
     * "/orgSelection/selectDept"; changing it moves all four pages this controller returns.
     */
    private String jspPath="/orgSelection/";

    /**
     * 进入到用户选择器
     * @param map
     * @return
     */
    @RequestMapping(value = "staff", method = RequestMethod.GET)
    public String selectStaff(Map<String, Object> map,@RequestParam(value = "maxCount", required = false) String maxCount,@RequestParam(value = "selectData", required = false) String selectData,@RequestParam(value = "tagsData", required = false) String tagsData) {

        // Each present value is rebuilt from its UTF-8 bytes. HTML entities in tagsData and
        // selectData are then unescaped, so &quot; or &lt; sent by the page reach the view as
        // literal characters. maxCount is not unescaped.
        try {
            if (tagsData!=null){
                tagsData = new String(tagsData.getBytes("utf-8"), "utf-8");
                tagsData = HtmlUtils.htmlUnescape(tagsData);
            }
            if (selectData!=null){
                selectData = new String(selectData.getBytes("utf-8"),"utf-8");
                selectData = HtmlUtils.htmlUnescape(selectData);
            }
            if (maxCount!=null){
                maxCount = new String(maxCount.getBytes("utf-8"), "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java runtime must support, so this branch is not reached in
            // practice; if it were, values already converted would keep their new form and the
            // rest would stay as received.
            e.printStackTrace();
        }
        if (selectData!=null){
            map.put("selectData",selectData);
        }else{
            // A missing selectData becomes the literal empty JSON array "[]" for the staff page,
            // whereas the department and role handlers store null instead.
            map.put("selectData","[]");
        }
        if (tagsData!=null){
            map.put("tagsData",tagsData);
        }else{
            // tagsData is put as null rather than left out, so the key is always present in the
            // model whether or not the request sent it.
            map.put("tagsData",null);
        }
        // maxCount is passed on as text and may be null; no number parsing or range check is done
        // here.
        map.put("maxCount",maxCount);
        return jspPath+"selectStaff";
    }


    /**
     * 进入到部门选择器
     * @param maxCount
     * @param selectData
     * @param tagsData
     * @param map
     * @return
     */
    @RequestMapping(value = "dept", method = RequestMethod.GET)
    public String selectDept(@RequestParam(value = "maxCount", required = false) String maxCount,@RequestParam(value = "selectData", required = false) String selectData,@RequestParam(value = "tagsData", required = false) String tagsData,Map<String, Object> map) {
        // Same conversion as selectStaff, with unescaping folded into one expression: a selectData
        // of [{&quot;id&quot;:&quot;1&quot;}] reaches the view as [{"id":"1"}].
        try {
            if (tagsData!=null){
                tagsData = HtmlUtils.htmlUnescape(new String(tagsData.getBytes("utf-8"), "utf-8"));
            }
            if (selectData!=null){
                selectData = HtmlUtils.htmlUnescape(new String(selectData.getBytes("utf-8"),"utf-8"));
            }
            if (maxCount!=null){
                maxCount = new String(maxCount.getBytes("utf-8"), "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Unlike selectStaff, a missing selectData is stored as null, so this page's view has to
        // cope with an absent value itself.
        if (selectData!=null){
            map.put("selectData",selectData);
        }else{
            map.put("selectData",null);
        }
        if (tagsData!=null){
            map.put("tagsData",tagsData);
        }else{
            map.put("tagsData",null);
        }
        map.put("maxCount",maxCount);
        return jspPath+"selectDept"; 
    }

    /**
     * 进入到用户组选择器
     * @param maxCount
     * @param selectData
     * @param tagsData
     * @param map
     * @return
     */
    @RequestMapping(value = "role", method = RequestMethod.GET)
    public String selectRole(@RequestParam(value = "maxCount", required = false) String maxCount,@RequestParam(value = "selectData", required = false) String selectData,@RequestParam(value = "tagsData", required = false) String tagsData,Map<String, Object> map) {
        // Identical to selectDept except for the view it returns; a change to parameter handling
        // has to be made in all three pickers to keep them consistent.
        try {
            if (tagsData!=null){
                tagsData = HtmlUtils.htmlUnescape(new String(tagsData.getBytes("utf-8"), "utf-8"));
            }
            if (selectData!=null){
                selectData = HtmlUtils.htmlUnescape(new String(selectData.getBytes("utf-8"),"utf-8"));
            }
            if (maxCount!=null){
                maxCount = new String(maxCount.getBytes("utf-8"), "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (selectData!=null){
            map.put("selectData",selectData);
        }else{
            map.put("selectData",null);
        }
        if (tagsData!=null){
            map.put("tagsData",tagsData);
        }else{
            map.put("tagsData",null);
        }
        map.put("maxCount",maxCount);
        return jspPath+"selectRole";
    }

    /**
     * Takes no parameters and no model, and simply returns the combined organisation selection
     * page.
     */
    @RequestMapping(value = "demo", method = RequestMethod.GET)
    public String demo() {
        return jspPath+"selectOrg";
    }

}
