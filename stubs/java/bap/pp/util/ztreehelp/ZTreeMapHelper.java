// Stand-in for the host platform: turns an entity into a zTree node map.
package bap.pp.util.ztreehelp;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class ZTreeMapHelper<T> {

	/** obj 须实现 ZTreeNode；第二个参数在各调用处均为 null，不使用 */
	public Map<String, Object> parseObjToMap(T obj, Map<String, Object> attributes) {
		ZTreeNode node = (ZTreeNode) obj;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", node.getId());
		map.put("name", node.getName());
		map.put("pid", node.nodePid());
		map.put("isParent", node.parentNode());
		map.put("icon", node.nodeIcon());
		map.put("nodetype", node.nodeType());
		return map;
	}
}
