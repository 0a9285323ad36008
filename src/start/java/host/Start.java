package host;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start: runs the game in Robolectric through Host with the script named by -Dstart.script
 * and the preferences named by -Dstart.prefs (optional), printing each step's report; the game's
 * server stand-in serves the ad mode -Dstart.admode (default 1).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = Host.NamedResources.class)
public class Start {
	@Test
	public void run() throws Exception {
		String prefs = System.getProperty("start.prefs");
		Host.SERVER.setAdMode(Integer.getInteger("start.admode", 1));
		Host host = new Host(prefs == null ? List.of() : Files.readAllLines(Paths.get(prefs)));
		for (String line : Files.readAllLines(Paths.get(System.getProperty("start.script")))) {
			String report = host.step(line);
			if (!report.isEmpty()) {
				System.out.println(report);
			}
		}
		host.stop();
	}
}
