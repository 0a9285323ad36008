package host;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.b_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

import jp.dorravan.Agepan_RPG1.Agepan_RPG1;
import jp.ads.mediation.core.AdManager;
import server.GameServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The host's part of running the real game in Robolectric: the GL thread's calls on a GL
 * stand-in, the touch screen, the keys, the dialog buttons and media for MediaPlayer. A step is
 * one script line: tap X Y, hold X Y FRAMES, wait FRAMES, key back|volume_up|volume_down, dialog
 * positive|negative, pause, resume, destroy, restart, set FIELD VALUE (an int field of the
 * activity, e.g. the scene step to start a scene from). Preferences come as lines of file.key=value
 * ("quoted" values are strings), put in place before the activity starts. A step's report gives
 * the dialogs, started activities, sounds and changes of the ads, music and volume that happened,
 * then the scene, the player's tile and facing, the message on screen, and the images and
 * strings the last frame drew. Run it with the annotations of Start.
 */
public class Host {
	/** The game's server stand-in on this machine; the game's site host setting points at it. */
	public static final GameServer SERVER = startServer();
	static String lastOpened;

	/** Remembers the name of the last raw resource the game opened (the image being loaded). */
	@Implements(Resources.class)
	public static class NamedResources extends ShadowResources {
		@RealObject
		Resources real;

		@Implementation
		protected InputStream openRawResource(int id) {
			lastOpened = real.getResourceEntryName(id);
			return reflector(ResourcesDirect.class, real).openRawResource(id);
		}
	}

	@ForType(Resources.class)
	interface ResourcesDirect {
		@Direct
		InputStream openRawResource(int id);
	}

	private final Map<Integer, String> textures = new HashMap<>();
	private final Set<String> drawn = new LinkedHashSet<>();
	private final List<String> events = new ArrayList<>();
	private final List<Intent> started = new ArrayList<>();
	private Agepan_RPG1 game;
	private GLSurfaceView.Renderer renderer;
	private GL10 gl;
	private AlertDialog lastDialog;
	private final Map<String, Object> seen = new HashMap<>();
	private boolean paused;

	private ActivityController<Agepan_RPG1> controller;

	private static GameServer startServer() {
		try {
			GameServer server = new GameServer();
			// A run may name its own site host, e.g. a closed loopback port to play without it.
			if (System.getProperty("site.host") == null) {
				System.setProperty("site.host", server.host());
			}
			return server;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Puts the preferences (file.key=value lines) in place, starts the activity and the GL surface. */
	public Host(List<String> prefs) {
		loadPreferences(prefs);
		ShadowMediaPlayer.setMediaInfoProvider(this::media);
		launch();
	}

	private void launch() {
		controller = Robolectric.buildActivity(Agepan_RPG1.class);
		game = controller.create().start().resume().visible().get();
		paused = false;
		renderer = ReflectionHelpers.getField(game, "renderer");
		gl = GLStandIn.create(new Recorder());
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, Agepan_RPG1.screenWidth, Agepan_RPG1.screenHeight);
	}

	public Agepan_RPG1 game() {
		return game;
	}

	/** The activities the game started, oldest first. */
	public List<Intent> started() {
		return started;
	}

	/** The images and strings the last frame drew. */
	public Set<String> drawn() {
		return drawn;
	}

	/** Runs one script step and gives back its report: the events, then the state line. */
	public String step(String line) {
		String[] w = line.trim().split("\\s+");
		if (w[0].isEmpty() || w[0].startsWith("#")) {
			return "";
		}
		switch (w[0]) {
		case "tap":
			touch(MotionEvent.ACTION_DOWN, w);
			frames(1);
			touch(MotionEvent.ACTION_UP, w);
			frames(1);
			break;
		case "hold":
			touch(MotionEvent.ACTION_DOWN, w);
			for (int i = 0; i < Integer.parseInt(w[3]); i++) {
				frames(1);
				touch(MotionEvent.ACTION_MOVE, w);
			}
			touch(MotionEvent.ACTION_UP, w);
			frames(1);
			break;
		case "wait":
			frames(Integer.parseInt(w[1]));
			break;
		case "key":
			int code = KeyEvent.keyCodeFromString("KEYCODE_" + w[1].toUpperCase());
			game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
			if (code == KeyEvent.KEYCODE_VOLUME_UP || code == KeyEvent.KEYCODE_VOLUME_DOWN) {
				// The system's part: the volume keys change the music stream's volume.
				AudioManager audio = (AudioManager) game.getSystemService(Context.AUDIO_SERVICE);
				audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamVolume(AudioManager.STREAM_MUSIC)
						+ (code == KeyEvent.KEYCODE_VOLUME_UP ? 1 : -1), 0);
			}
			game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
			frames(1);
			break;
		case "pause":
			controller.pause();
			paused = true;
			watch();
			break;
		case "resume":
			controller.resume();
			paused = false;
			frames(1);
			break;
		case "destroy":
			stop();
			watch();
			break;
		case "restart":
			stop();
			launch();
			frames(1);
			break;
		case "set":
			ReflectionHelpers.setField(game, w[1], Integer.parseInt(w[2]));
			break;
		case "dialog":
			lastDialog.getButton(w[1].equals("positive") ? DialogInterface.BUTTON_POSITIVE
					: DialogInterface.BUTTON_NEGATIVE).performClick();
			frames(1);
			break;
		default:
			throw new IllegalArgumentException("unknown step: " + line);
		}
		return report(line.trim());
	}

	public void stop() {
		if (!game.isDestroyed()) {
			if (!paused) {
				controller.pause();
			}
			controller.stop().destroy();
		}
	}

	private void loadPreferences(List<String> prefs) {
		Context context = org.robolectric.RuntimeEnvironment.getApplication();
		for (String line : prefs) {
			int dot = line.indexOf('.');
			int eq = line.indexOf('=');
			if (line.isBlank() || line.startsWith("#") || dot < 0 || eq < dot) {
				continue;
			}
			SharedPreferences.Editor editor = context.getSharedPreferences(line.substring(0, dot),
					Context.MODE_PRIVATE).edit();
			String key = line.substring(dot + 1, eq).trim();
			String value = line.substring(eq + 1).trim();
			if (value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) {
				editor.putString(key, value.substring(1, value.length() - 1));
			} else if (value.equals("true") || value.equals("false")) {
				editor.putBoolean(key, Boolean.parseBoolean(value));
			} else if (value.matches("-?\\d+")) {
				editor.putInt(key, Integer.parseInt(value));
			} else {
				editor.putString(key, value);
			}
			editor.commit();
		}
	}

	private ShadowMediaPlayer.MediaInfo media(DataSource source) {
		// MediaPlayer.create(context, id) names its source android.resource://package/id.
		String uri = ReflectionHelpers.getField(source, "dataSource");
		String id = uri.substring(uri.lastIndexOf('/') + 1);
		events.add("sound " + (id.matches("\\d+") ? game.getResources().getResourceEntryName(Integer.parseInt(id)) : uri));
		return new ShadowMediaPlayer.MediaInfo(100, 0);
	}

	private void touch(int action, String[] w) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, Float.parseFloat(w[1]), Float.parseFloat(w[2]), 0);
		game.dispatchTouchEvent(event);
		event.recycle();
	}

	private void frames(int count) {
		for (int i = 0; i < count; i++) {
			drawn.clear();
			renderer.onDrawFrame(gl);
			shadowOf(Looper.getMainLooper()).idle();
			watch();
		}
	}

	/** Notes a newly shown dialog and a newly started activity. */
	private void watch() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
			lastDialog = dialog;
			ShadowAlertDialog shadow = shadowOf(dialog);
			events.add("dialog \"" + shadow.getTitle() + "\" \"" + shadow.getMessage() + "\" ["
					+ dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "] ["
					+ dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");
		}
		Intent intent;
		while ((intent = shadowOf(game).getNextStartedActivity()) != null) {
			started.add(intent);
			events.add("activity " + intent.getAction() + " " + intent.getDataString());
		}
		if (game.isFinishing()) {
			events.add("activity finishing");
		}
		AdView banner = ReflectionHelpers.getStaticField(Agepan_RPG1.class, "adView");
		note("ads mode ", Agepan_RPG1.adMode);
		note("ads banner ", (banner.getVisibility() == View.VISIBLE ? "visible" : "hidden") + " bannerShown="
				+ ReflectionHelpers.getStaticField(Agepan_RPG1.class, "bannerShown"));
		note("ads banner view ", banner.state);
		note("ads interstitial shown ", b_2.shown);
		note("ads offer wall opened ", AdManager.offerWalls);
		note("ads released ", AdManager.released);
		note("music ", ReflectionHelpers.getField(game, "bgmPlayer") == null ? "stopped" : "playing");
		note("volume ", ReflectionHelpers.getField(game, "currentVolume"));
	}

	/** Reports a value of the game's ads and sound the first time and whenever it changes. */
	private void note(String what, Object value) {
		if (!value.equals(seen.put(what, value))) {
			events.add(what + value);
		}
	}

	private String report(String step) {
		StringBuilder out = new StringBuilder();
		for (String event : events) {
			out.append("  ").append(event).append('\n');
		}
		events.clear();
		int messageWindow = ReflectionHelpers.getField(game, "messageWindow");
		String[] lines = ReflectionHelpers.getField(game, "messageLines");
		String message = messageWindow > 0 ? " message=\"" + lines[0] + lines[1] + lines[2] + "\"" : "";
		return out + "[" + step + "] scene=" + ReflectionHelpers.getField(game, "screenState")
				+ " tile=" + ReflectionHelpers.getField(game, "playerX") + "," + ReflectionHelpers.getField(game, "playerY")
				+ " facing=" + ReflectionHelpers.getField(game, "playerDir") + people() + message + " drew=" + drawn;
	}

	/** On the field: the shown people near the player, as index:column,row. */
	private String people() {
		if ((int) ReflectionHelpers.getField(game, "screenState") != 10) {
			return "";
		}
		int count = ReflectionHelpers.getField(game, "npcCount");
		int[] x = ReflectionHelpers.getField(game, "npcX");
		int[] y = ReflectionHelpers.getField(game, "npcY");
		int[] shown = ReflectionHelpers.getField(game, "npcVisible");
		int playerX = ReflectionHelpers.getField(game, "playerX");
		int playerY = ReflectionHelpers.getField(game, "playerY");
		StringBuilder out = new StringBuilder(" people=[");
		String gap = "";
		for (int i = 0; i < count; i++) {
			if (shown[i] > 0 && Math.abs(x[i] - playerX) <= 6 && Math.abs(y[i] - playerY) <= 8) {
				out.append(gap).append(i).append(':').append(x[i]).append(',').append(y[i]);
				gap = " ";
			}
		}
		return out.append(']').toString();
	}

	/** Turns the GL stand-in's calls into image names and strings. */
	private class Recorder implements GLStandIn.Listener {
		@Override
		public void textureMade(int texture) {
			textures.put(texture, lastOpened);
			lastOpened = null;
		}

		@Override
		public void drawCropped(int texture, int[] crop, float x, float y, float w, float h) {
			drawn.add(String.valueOf(textures.get(texture)));
		}

		@Override
		public void drawArrays(int texture, int mode) {
			if (mode == GL10.GL_TRIANGLE_STRIP && texture == Agepan_RPG1.textTextureId && Agepan_RPG1.textBuffer.length() > 0) {
				drawn.add("\"" + Agepan_RPG1.textBuffer + "\"");
			}
		}
	}
}
