// Stand-in for the host platform: the base of services, holding the DAO.
package bap.core.service;

import bap.core.dao.BaseDao;

import javax.annotation.Resource;

public class BaseService {

	@Resource
	protected BaseDao baseDao;
}
