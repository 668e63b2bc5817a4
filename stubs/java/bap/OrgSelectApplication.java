// Stand-in for the host platform's start: scans bap (plug-in, host stand-ins, entities).
package bap;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class OrgSelectApplication {

	public static void main(String[] args) {
		SpringApplication.run(OrgSelectApplication.class, args);
	}
}
