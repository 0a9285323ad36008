package jp.dorravan.Agepan_RPG1;

import static org.junit.Assert.assertEquals;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import host.GLStandIn;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void activityStartsAndRendererDrawsAFrame() {
		Agepan_RPG1 game = Robolectric.buildActivity(Agepan_RPG1.class).create().resume().get();
		GameRenderer renderer = ReflectionHelpers.getField(game, "renderer");
		GL10 gl = GLStandIn.create();
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, Agepan_RPG1.screenWidth, Agepan_RPG1.screenHeight);
		renderer.onDrawFrame(gl);
		assertEquals(20, game.screenState);
	}
}
