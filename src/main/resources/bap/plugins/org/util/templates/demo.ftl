<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>demo</title>
</head>
<body>
<p>bp: ${bp}</p>
<ul>
<#list param?keys as key>
<li>${key?html} = ${param[key]?join(", ")?html}</li>
</#list>
</ul>
<a href="${bp}/test/selectOrg">组织选择器</a>
</body>
</html>
