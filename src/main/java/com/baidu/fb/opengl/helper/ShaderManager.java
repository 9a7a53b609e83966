/*
 * Compiles and links one GL ES 2.0 program from the two inline shaders and keeps it on a static
 * instance. init() builds a fresh manager, creates the program on the current GL context and only
 * then swaps it in, so getInstance() returns the new program id from then on. Before the first
 * init() it returns a manager whose program is 0. The vertex shader transforms aPosition by
 * uMVPMatrix and passes the colour and texture coordinates on; the fragment shader outputs vColor
 * or the sTexture sample, as uIsColorFrag selects.
 */
package com.baidu.fb.opengl.helper;

import android.opengl.GLES20;

import com.baidu.fb.adp.lib.util.LogUtils;

/**
 * Builds the one GL program the charts draw with: coloured vertices when uIsColorFrag is 1,
 * the bound texture when it is 0. init() needs a current GL context.
 */
public final class ShaderManager {
    private static final String VERTEX_SHADER = "uniform mat4 uMVPMatrix;\n"
            + "attribute vec3 aPosition;\n"
            + "attribute vec4 aColor;\n"
            + "attribute vec2 aTexCoor;\n"
            + "varying vec4 vColor;\n"
            + "varying vec2 vTexCoor;\n"
            + "void main() {\n"
            + "  gl_Position = uMVPMatrix * vec4(aPosition, 1.0);\n"
            + "  vColor = aColor;\n"
            + "  vTexCoor = aTexCoor;\n"
            + "}\n";
    private static final String FRAGMENT_SHADER = "precision mediump float;\n"
            + "uniform int uIsColorFrag;\n"
            + "uniform sampler2D sTexture;\n"
            + "varying vec4 vColor;\n"
            + "varying vec2 vTexCoor;\n"
            + "void main() {\n"
            + "  if (uIsColorFrag == 1) {\n"
            + "    gl_FragColor = vColor;\n"
            + "  } else {\n"
            + "    gl_FragColor = texture2D(sTexture, vTexCoor);\n"
            + "  }\n"
            + "}\n";

    /**
     * Starts as a manager with program 0, so getInstance() returns a non-null object even before
     * init() runs.
     */
    private static ShaderManager instance = new ShaderManager();

    private int program;

    private ShaderManager() {
    }

    public static ShaderManager getInstance() {
        return instance;
    }

    /** Compiles and links the program again, as a new GL context needs. */
    public static void init() {
        ShaderManager manager = new ShaderManager();
        manager.program = createProgram();
        instance = manager;
    }

    public int getProgram() {
        return program;
    }

    private static int createProgram() {
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        // A failed link is only logged with the driver's info log; the program id is returned
        // either way.
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            LogUtils.error("chart program: " + GLES20.glGetProgramInfoLog(program));
        }
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
