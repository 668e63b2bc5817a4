<#include "selector.ftl">
<@selector title="人员选择" url="/rest/plugin/orgSelect/staff/orgStaffLazyTree?type=all" nodetype="staff"/>
