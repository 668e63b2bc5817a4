-- Stand-in for the host platform's database: the tables the plug-in reads.
create table sys_department (
	id varchar(64) primary key,
	name varchar(100) not null,
	parentId varchar(64),
	parentIds varchar(1000),
	parentNames varchar(1000),
	orderCode int,
	organization boolean
);
create table sys_staff (
	id varchar(64) primary key,
	name varchar(100) not null,
	loginName varchar(100) not null unique,
	departmentId varchar(64),
	deleted int default 0 not null,
	orderCode int,
	password varchar(100)
);
create table sys_role (
	id varchar(64) primary key,
	name varchar(100) not null,
	departmentId varchar(64),
	deleted int default 0 not null,
	orderCode int
);
create table sys_staffrole (
	staffId varchar(64) not null,
	roleId varchar(64) not null
);
