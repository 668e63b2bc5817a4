// Stand-in for the host platform: the DAO, HQL through JPA/Hibernate and SQL through JdbcTemplate.
package bap.core.dao;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class BaseDao {

	@PersistenceContext
	private EntityManager entityManager;
	@Autowired
	private JdbcTemplate jdbcTemplate;

	public List<?> findByHql(String hql, Object[] params) {
		return createQuery(hql, params).getResultList();
	}

	public int getCountByHql(String hql, Object[] params) {
		return ((Number) createQuery(hql, params).getSingleResult()).intValue();
	}

	/** 无结果时返回 null */
	public Object getUniqueResultByHql(String hql, Object[] params) {
		List<?> list = findByHql(hql, params);
		return list.isEmpty() ? null : list.get(0);
	}

	public <T> T get(Class<T> entityClass, Serializable id) {
		return entityManager.find(entityClass, id);
	}

	/** 每行一个 Map，键为列标签，不区分大小写 */
	public List<Map<String, Object>> findBySql2Map(String sql, Object[] params) {
		return jdbcTemplate.queryForList(sql, params);
	}

	/** 旧式 ? 占位符依次编号为 ?1, ?2, ... */
	private Query createQuery(String hql, Object[] params) {
		StringBuilder numbered = new StringBuilder();
		int index = 0;
		for (char c : hql.toCharArray()) {
			numbered.append(c);
			if (c == '?') {
				numbered.append(++index);
			}
		}
		Query query = entityManager.createQuery(numbered.toString());
		for (int i = 0; i < params.length; i++) {
			query.setParameter(i + 1, params[i]);
		}
		return query;
	}
}
