// Stand-in for the host platform's sign-in: the signed-in principal, holding its staff member.
package bap.pp.strongbox.security.config;

import bap.pp.core.staff.domain.Staff;

import org.springframework.security.core.authority.AuthorityUtils;
import org.springframework.security.core.userdetails.User;

public class CustomerSecurityUser extends User {

	private final Staff staff;

	public CustomerSecurityUser(Staff staff) {
		super(staff.getLoginName(), staff.getPassword(), AuthorityUtils.NO_AUTHORITIES);
		this.staff = staff;
	}

	public Staff getStaff() {
		return staff;
	}
}
