// Stand-in for the GPU: under Robolectric there is no EGL surface, so the host hands the renderer
// this GL10/GL11/GL11Ext object instead. It draws nothing; it tells a listener which texture each
// draw call uses, with its crop and place, and calls that return a value get zero.
package host;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

public final class GLStandIn {
	/** What a frame draws. */
	public interface Listener {
		/** A texture was made and bound: the next upload goes into it. */
		void textureMade(int texture);

		/** A cropped image (glDrawTexfOES): crop x, y, w, h in the texture; place x, y, w, h. */
		void drawCropped(int texture, int[] crop, float x, float y, float w, float h);

		/** A vertex draw (text quads, lines, filled rectangles) with the texture bound then. */
		void drawArrays(int texture, int mode);
	}

	private GLStandIn() {
	}

	public static GL10 create(Listener listener) {
		int[] state = {1, 0, 0}; // next texture name, bound texture, made-but-not-bound flag
		int[][] crop = {new int[4]};
		return (GL10) Proxy.newProxyInstance(GLStandIn.class.getClassLoader(),
				new Class<?>[] {GL10.class, GL11.class, GL11Ext.class}, (proxy, method, args) -> {
					switch (method.getName()) {
					case "glGenTextures":
						int[] ids = (int[]) args[1];
						for (int i = 0; i < (Integer) args[0]; i++) {
							ids[(Integer) args[2] + i] = state[0]++;
						}
						state[2] = 1;
						break;
					case "glBindTexture":
						state[1] = (Integer) args[1];
						if (state[2] == 1) {
							state[2] = 0;
							listener.textureMade(state[1]);
						}
						break;
					case "glTexParameteriv":
						if ((Integer) args[1] == GL11Ext.GL_TEXTURE_CROP_RECT_OES) {
							System.arraycopy((int[]) args[2], (Integer) args[3], crop[0], 0, 4);
						}
						break;
					case "glDrawTexfOES":
						listener.drawCropped(state[1], crop[0].clone(), (Float) args[0], (Float) args[1],
								(Float) args[3], (Float) args[4]);
						break;
					case "glDrawArrays":
						listener.drawArrays(state[1], (Integer) args[0]);
						break;
					default:
						break;
					}
					Class<?> type = method.getReturnType();
					if (type == boolean.class) {
						return false;
					}
					if (type == int.class) {
						return 0;
					}
					if (type == float.class) {
						return 0f;
					}
					if (method.getDeclaringClass() == Object.class) {
						return method.getName().equals("hashCode") ? System.identityHashCode(proxy)
								: method.getName().equals("equals") ? proxy == args[0] : "GLStandIn";
					}
					return null;
				});
	}
}
