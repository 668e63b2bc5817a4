<#include "selector.ftl">
<@selector title="部门选择" url="/rest/plugin/orgSelect/dept/orgLazyTree?type=all" nodetype="dept"/>
