-- Stand-in for the host platform's data: a small organisation. parentIds holds the ancestors' ids.
insert into sys_department values ('d1', '集团', null, null, null, 1, true);
insert into sys_department values ('d2', '北京公司', 'd1', 'd1,', '集团', 1, true);
insert into sys_department values ('d3', '上海公司', 'd1', 'd1,', '集团', 2, true);
insert into sys_department values ('d4', '研发部', 'd2', 'd1,d2,', '集团,北京公司', 1, false);
insert into sys_department values ('d5', '测试组', 'd4', 'd1,d2,d4,', '集团,北京公司,研发部', 1, false);
insert into sys_department values ('d6', '财务部', 'd3', 'd1,d3,', '集团,上海公司', 1, false);

insert into sys_staff values ('s1', '管理员', 'administrator', 'd1', 0, 1, '{noop}admin');
insert into sys_staff values ('s2', '张三', 'zhangsan', 'd4', 0, 1, '{noop}123456');
insert into sys_staff values ('s3', '李四', 'lisi', 'd4', 0, 2, '{noop}123456');
insert into sys_staff values ('s4', '王五', 'wangwu', 'd5', 0, 1, '{noop}123456');
insert into sys_staff values ('s5', '赵六', 'zhaoliu', 'd6', 0, 1, '{noop}123456');
insert into sys_staff values ('s6', '孙七', 'sunqi', 'd4', 1, 3, '{noop}123456');

insert into sys_role values ('r1', '开发人员', 'd4', 0, 1);
insert into sys_role values ('r2', '财务人员', 'd6', 0, 2);
insert into sys_role values ('r3', '旧用户组', 'd2', 1, 3);

insert into sys_staffrole values ('s2', 'r1');
insert into sys_staffrole values ('s3', 'r1');
insert into sys_staffrole values ('s6', 'r1');
insert into sys_staffrole values ('s2', 'r2');
insert into sys_staffrole values ('s5', 'r2');
