<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>部门、人员、用户组树</title>
<script src="${rc.contextPath}/orgSelect/orgTree.js"></script>
<style>.tree { display: inline-block; vertical-align: top; width: 30%; }</style>
</head>
<body>
<div class="tree"><h3>部门</h3><div id="dept"></div></div>
<div class="tree"><h3>人员</h3><div id="staff"></div></div>
<div class="tree"><h3>用户组</h3><div id="role"></div></div>
<script>
orgTree(document.getElementById('dept'), '${rc.contextPath}/rest/plugin/orgSelect/dept/orgLazyTree?type=all');
orgTree(document.getElementById('staff'), '${rc.contextPath}/rest/plugin/orgSelect/staff/orgStaffLazyTree?type=all');
orgTree(document.getElementById('role'), '${rc.contextPath}/rest/plugin/orgSelect/staff/roleStaffLazyTree');
</script>
</body>
</html>
