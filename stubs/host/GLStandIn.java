// Stand-in for the GPU: under Robolectric there is no EGL surface, so the host hands the renderer
// this GL10/GL11/GL11Ext object instead. It draws nothing; calls that return a value get zero.
package host;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

public final class GLStandIn {
	private GLStandIn() {
	}

	public static GL10 create() {
		int[] nextId = {1};
		return (GL10) Proxy.newProxyInstance(GLStandIn.class.getClassLoader(),
				new Class<?>[] {GL10.class, GL11.class, GL11Ext.class}, (proxy, method, args) -> {
					if (method.getName().equals("glGenTextures")) {
						int[] ids = (int[]) args[1];
						for (int i = 0; i < (Integer) args[0]; i++) {
							ids[(Integer) args[2] + i] = nextId[0]++;
						}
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
