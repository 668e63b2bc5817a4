<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>组织选择器</title>
</head>
<body>
<h3>组织选择器</h3>
<ul>
<li><a href="${rc.contextPath}/plugin/orgSelect/staff?maxCount=2&selectData=${'[{"id":"s2","name":"张三(zhangsan)"}]'?url('UTF-8')}&tagsData=${'张三(zhangsan)'?url('UTF-8')}">人员选择</a></li>
<li><a href="${rc.contextPath}/plugin/orgSelect/dept?maxCount=1">部门选择</a></li>
<li><a href="${rc.contextPath}/plugin/orgSelect/role">用户组选择</a></li>
<li><a href="${rc.contextPath}/test/test">部门、人员、用户组树</a></li>
</ul>
</body>
</html>
