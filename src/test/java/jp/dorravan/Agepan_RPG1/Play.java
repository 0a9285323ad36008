package jp.dorravan.Agepan_RPG1;

import static org.junit.Assert.assertEquals;

import java.util.List;

import host.Host;

/** The way onto the field that the tests share. */
final class Play {
	private Play() {
	}

	/** Starts with the preferences, taps through the logo and continues the save onto the field. */
	static Host continued(List<String> prefs) {
		Host host = new Host(prefs);
		host.step("tap 360 640");
		host.step("wait 30");
		host.step("tap 360 790");
		host.step("wait 60");
		assertEquals(10, host.game().screenState);
		return host;
	}

	/** Starts with the preferences, taps through the logo and continues the extra mode's save onto the field. */
	static Host extraContinued(List<String> prefs) {
		Host host = new Host(prefs);
		host.step("tap 360 640");
		host.step("wait 30");
		host.step("tap 180 1090");
		host.step("wait 60");
		host.step("dialog negative");
		host.step("wait 60");
		assertEquals(10, host.game().screenState);
		return host;
	}
}
