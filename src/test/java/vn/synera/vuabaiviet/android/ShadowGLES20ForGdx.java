package vn.synera.vuabaiviet.android;

import android.opengl.GLES20;
import java.nio.IntBuffer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

/**
 * Robolectric's ShadowGLES20 only fakes the int[] variants of glGetShaderiv/glGetProgramiv;
 * libGDX's AndroidGL20 calls the IntBuffer variants, which are no-ops leaving 0, so every
 * ShaderProgram (SpriteBatch's default shader) "fails to compile". Report success for
 * COMPILE/LINK status and 0 for everything else (0 active attributes/uniforms).
 * glGetString is a no-op returning null, but libGDX calls .contains() on GL_EXTENSIONS.
 */
@Implements(GLES20.class)
public class ShadowGLES20ForGdx extends ShadowGLES20 {
    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? GLES20.GL_TRUE : 0);
    }

    @Implementation
    protected static String glGetString(int name) {
        switch (name) {
            case GLES20.GL_VERSION: return "OpenGL ES 2.0 (robolectric)";
            case GLES20.GL_SHADING_LANGUAGE_VERSION: return "OpenGL ES GLSL ES 1.00";
            case GLES20.GL_EXTENSIONS: return "";
            default: return "robolectric";
        }
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? GLES20.GL_TRUE : 0);
    }
}
