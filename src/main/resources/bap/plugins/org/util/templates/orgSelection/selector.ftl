<#-- 三个选择器共用的页面：url 为根节点的 REST 地址，nodetype 为可勾选的节点类型，searchUrl 给出时显示搜索框 -->
<#macro selector title url nodetype searchUrl="">
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>${title}</title>
<script src="${rc.contextPath}/orgSelect/orgTree.js"></script>
</head>
<body>
<h3>${title}</h3>
<#if searchUrl?has_content>
<input id="search"> <button id="go">搜索</button>
</#if>
<div id="tree"></div>
<p>已选：<span id="shown">${(tagsData!)?html}</span></p>
<script>
var url = '${rc.contextPath}${url}';
var tree = orgTree(document.getElementById('tree'), url, {
	nodetype: '${nodetype}',
	maxCount: '${(maxCount!)?js_string}',
	selectData: JSON.parse('${(selectData!"[]")?js_string}'),
	shown: document.getElementById('shown')
});
<#if searchUrl?has_content>
document.getElementById('go').onclick = function () {
	var text = document.getElementById('search').value;
	tree.reload(text ? '${rc.contextPath}${searchUrl}' + encodeURIComponent(text) : url);
};
</#if>
</script>
</body>
</html>
</#macro>
