package host;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start: runs the game in Robolectric through Host with the script named by -Dstart.script
 * and the preferences named by -Dstart.prefs (optional), printing each step's report.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = Host.NamedResources.class)
public class Start {
	@Test
	public void run() throws Exception {
		Host host = new Host(System.getProperty("start.prefs"));
		for (String line : Files.readAllLines(Paths.get(System.getProperty("start.script")))) {
			String report = host.step(line);
			if (!report.isEmpty()) {
				System.out.println(report);
			}
		}
		host.stop();
	}
}
