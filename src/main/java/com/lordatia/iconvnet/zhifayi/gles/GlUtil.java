/*
 * Static helpers for code that runs on a thread with a current GL context. createProgram compiles
 * both shader stages through loadShader and links them, and it reports failure as 0 instead of
 * throwing. checkGlError is the opposite: it turns a pending GL error into a RuntimeException.
 * createFloatBuffer packs vertex arrays into direct memory that glVertexAttribPointer can read,
 * and createExternalTextureObject makes the texture name that camera frames go into. Nothing is
 * kept between calls.
 */
package com.lordatia.iconvnet.zhifayi.gles;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.util.Log;

import com.lordatia.iconvnet.zhifayi.utils.Constants;
import com.lordatia.iconvnet.zhifayi.utils.LoggerConfig;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * OpenGL ES 2 helpers: shader programs, error checks, vertex buffers and textures.
 */
public class GlUtil {

    private static final String TAG = "GlUtil";

    /** Compiles and links a program; 0 on failure. */
    public static int createProgram(String vertexSource, String fragmentSource) {
        // Both stages are compiled before either result is checked, so a broken fragment shader is
        // still logged when the vertex shader has also failed.
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (vertexShader == 0 || fragmentShader == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] linkStatus = new int[1];
        // Linking can fail even when both shaders compiled, for example when a varying read by the
        // fragment shader is not declared in the vertex shader. The log is read before the program
        // is deleted, because it can no longer be fetched afterwards.
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        if (linkStatus[0] != GLES20.GL_TRUE) {
            Log.e(TAG, "Could not link program: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    /**
     * Returns a compiled shader name of the given stage, or 0 after logging and deleting a shader
     * that did not compile.
     */
    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            Log.e(TAG, "Could not compile shader " + type + ": " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /** Logs (when logging is on) and throws if the last GL call failed. */
    public static void checkGlError(String op) {
        // glGetError returns and clears one pending error flag, so call this right after the GL
        // calls that op names; an error left by earlier calls would be reported under op.
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            // For GL_INVALID_ENUM (0x500) this gives for example "glBindTexture: glError 0x500".
            String msg = op + ": glError 0x" + Integer.toHexString(error);
            if (LoggerConfig.ON) {
                Log.e(TAG, msg);
            }
            // Throws whether or not logging is on, so a failed GL step stops the caller instead of
            // letting it draw with a half-built object.
            throw new RuntimeException(msg);
        }
    }

    public static FloatBuffer createFloatBuffer(float[] coords) {
        // GL reads client-side vertex arrays from a direct buffer, and native byte order lets it
        // read the floats as they are. Four corners of x, y, s, t take 16 floats, so 16 ×
        // BYTES_PER_FLOAT bytes.
        FloatBuffer fb = ByteBuffer.allocateDirect(coords.length * Constants.BYTES_PER_FLOAT)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        // put leaves the position at the end of the data; rewinding to 0 makes readers start at
        // the first float.
        fb.put(coords).position(0);
        return fb;
    }

    /** A texture for a SurfaceTexture (camera frames). */
    public static int createExternalTextureObject() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        // The bind fixes the texture as external-OES, and the parameters below act on the bound
        // texture, so they must come after it.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        // Linear filtering with no mipmap step, since an external texture is a single image. Edge
        // clamping keeps samples at the border from wrapping to the opposite side.
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // One check covers all the setup calls above; any of them failing throws here, labelled
        // with this method's name.
        checkGlError("createExternalTextureObject");
        return textures[0];
    }
}
