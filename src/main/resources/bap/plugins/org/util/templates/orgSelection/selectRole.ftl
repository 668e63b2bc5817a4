<#include "selector.ftl">
<@selector title="用户组选择" url="/rest/plugin/orgSelect/role/orgRoleLazyTree" nodetype="role" searchUrl="/rest/plugin/orgSelect/role/searchRole?serachStr="/>
