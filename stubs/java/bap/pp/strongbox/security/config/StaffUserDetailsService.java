// Stand-in for the host platform's sign-in: loads a staff member who is not deleted by loginName.
package bap.pp.strongbox.security.config;

import bap.core.service.BaseService;
import bap.pp.core.staff.domain.Staff;

import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Service;

@Service
public class StaffUserDetailsService extends BaseService implements UserDetailsService {

	@Override
	public UserDetails loadUserByUsername(String loginName) {
		Staff staff = (Staff) baseDao.getUniqueResultByHql("from Staff where loginName=? and deleted=0", new Object[] { loginName });
		if (staff == null) {
			throw new UsernameNotFoundException(loginName);
		}
		return new CustomerSecurityUser(staff);
	}
}
