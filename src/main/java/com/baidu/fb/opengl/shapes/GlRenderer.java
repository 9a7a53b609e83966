/*
 * Base class of OpenGL ES 2.0 draw helpers that share the ShaderManager program. When an instance
 * is created, it looks up the program's attribute and uniform locations, so it must be built where
 * that program and a GL context are available. Flat-colored geometry goes through drawPrimitives,
 * which reads xyz positions and RGBA colors with the shader's color flag set to 1. Text and images
 * go through drawTexturedQuads, which uploads a Bitmap as a texture for a single draw, draws xyz
 * positions with uv coordinates and the flag set to 0, then deletes the texture. Public-facing
 * helpers copy float arrays into direct buffers and choose the primitive mode. Text helpers first
 * paint onto the given Bitmap with a Canvas, upload it, then erase it to a fixed color. Both paths
 * take the vertex count from buffer capacity divided by 3, so buffers must be sized to exactly the
 * data drawn.
 */
package com.baidu.fb.opengl.shapes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.baidu.fb.FbApplication;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.opengl.helper.ChartColors;
import com.baidu.fb.opengl.helper.MatrixHelper;
import com.baidu.fb.opengl.helper.ShaderManager;
import com.baidu.fb.opengl.render.shapes.Scene;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class GlRenderer {

    /**
     * Declared first on purpose: the location fields below are initialized in declaration order
     * and read this program handle.
     */
    private int program = ShaderManager.getInstance().getProgram();

    private int positionLocation = GLES20.glGetAttribLocation(program, "aPosition");

    private int colorLocation = GLES20.glGetAttribLocation(program, "aColor");

    private int mvpMatrixLocation = GLES20.glGetUniformLocation(program, "uMVPMatrix");

    private int colorFragFlagLocation = GLES20.glGetUniformLocation(program, "uIsColorFrag");

    private int texCoordLocation = GLES20.glGetAttribLocation(program, "aTexCoor");

    /**
     * 申请buffer
     *
     * @param numBytes 需要的字节数
     */
    protected static FloatBuffer allocateBuffer(int numBytes) {
        // GLES20 pointer calls read native memory, so the buffer must be direct and in native byte
        // order. numBytes counts bytes, not floats, so callers pass float count times 4. Example:
        // 9 floats need 36 bytes, which gives a FloatBuffer with capacity 9.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(numBytes);
        byteBuffer.order(ByteOrder.nativeOrder());
        FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
        floatBuffer.clear();
        return floatBuffer;
    }

    /**
     * 作图基础方法
     *
     * @param mode OpenGL图形参数(GL_TRIANGLES,
     *            GL_TRIANGLE_STRIP,GL_TRIANGLE_FAN,
     *            GL_LINE_STRIP,GL_LINE_LOOP,GL_LINES,GL_POINTS)
     * @param vertexBuffer 放置OpenGL坐标点的Buffer
     * @param colorBuffer 放置OpenGL的颜色的Buffer
     * @param width 如果大于0设置为画笔的宽度
     */
    private void drawPrimitives(int mode, FloatBuffer vertexBuffer,
            FloatBuffer colorBuffer, int width) {
        // A null buffer only logs an error and skips the draw; no GL state is changed.
        if (vertexBuffer == null || colorBuffer == null) {
            LogUtils.error("buffer is null");
            return;
        }
        // The program is selected on every call, so the draw does not depend on which program was
        // bound before.
        GLES20.glUseProgram(program);

        // 设置投影矩阵
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, MatrixHelper.getMvpMatrix(), 0);

        // 每三个顶点设置一个点
        GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 12,
                vertexBuffer);
        // 每四个个设置一个颜色
        GLES20.glVertexAttribPointer(colorLocation, 4, GLES20.GL_FLOAT, false, 16,
                colorBuffer);

        // Position and color arrays stay enabled only for this draw; both are disabled again after
        // glDrawArrays.
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glEnableVertexAttribArray(colorLocation);

        // 设置线宽
        if (width > 0) {
            // A width of zero or less falls back to 1.0.
            GLES20.glLineWidth(width);
        } else {
            GLES20.glLineWidth(1.0f);
        }

        // 开启片段着色器
        GLES20.glUniform1i(colorFragFlagLocation, 1);

        // 绘制
        GLES20.glDrawArrays(mode, 0, vertexBuffer.capacity() / 3);

        // 禁止顶点数组的句柄
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(colorLocation);
    }

    /**
     * vertices hold 3 floats per vertex and colors hold 4 per vertex. Sizes are floats times 4
     * bytes. Example: 18 vertex floats give 6 vertices and so 2 triangles, which need 24 color
     * floats.
     */
    protected final void drawTriangles(VertexData triangleBars) {
        FloatBuffer vertexBuffer = allocateBuffer(triangleBars.getVertices().length * 4);
        FloatBuffer colourBuffer = allocateBuffer(triangleBars.getColors().length * 4);

        vertexBuffer.put(triangleBars.getVertices());
        colourBuffer.put(triangleBars.getColors());

        // put() leaves the position at the end of the data, so both buffers are rewound to 0 for
        // GL to read from the start.
        vertexBuffer.position(0);
        colourBuffer.position(0);

        // 画三角形
        drawPrimitives(GLES20.GL_TRIANGLES, vertexBuffer, colourBuffer, 1);
    }

    /**
     * GL_LINE_STRIP joins each vertex to the next: n vertices draw n - 1 segments with the given
     * width.
     */
    protected final void drawLineStrip(VertexData triangleBars, int width) {
        FloatBuffer vertexBuffer = allocateBuffer(triangleBars.getVertices().length * 4);
        FloatBuffer colourBuffer = allocateBuffer(triangleBars.getColors().length * 4);

        vertexBuffer.put(triangleBars.getVertices());
        colourBuffer.put(triangleBars.getColors());

        vertexBuffer.position(0);
        colourBuffer.position(0);

        drawPrimitives(GLES20.GL_LINE_STRIP, vertexBuffer, colourBuffer, width);
    }

    /**
     * 在canvas中画出textMesh
     *
     * @param textMesh 文字信息
     * @param bitmap 画布
     */
    protected final void drawTextMesh(TextMesh textMesh, Bitmap bitmap) {
        // ONE / ONE_MINUS_SRC_ALPHA blending suits premultiplied colors such as those uploaded
        // from an Android Bitmap.
        TextStyle style = textMesh.getStyle();
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // 用透明颜色做背景
        bitmap.eraseColor(Color.TRANSPARENT);

        // 画到bitmap上
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();

        FloatBuffer vertexBuffer = allocateBuffer(textMesh.getPositions().length << 2);
        FloatBuffer texBuffer = allocateBuffer(textMesh.getTexCoords().length << 2);

        // 画文字块
        paint.setColor(style.getColor());
        paint.setTextSize(style.getTextSize());
        // The paint's color and text size come from the mesh's style before
        // LoginHelper.drawTextItem paints onto the cleared bitmap.
        LoginHelper.drawTextItem(canvas, paint, style);
        vertexBuffer.put(textMesh.getPositions()).position(0);
        texBuffer.put(textMesh.getTexCoords()).position(0);

        // The upload happens only after the text is on the bitmap, so the texture contains this
        // call's text.
        drawTexturedQuads(vertexBuffer, texBuffer, bitmap);

        // 用白色重置bitmap
        bitmap.eraseColor(Color.WHITE);
    }

    /**
     * 在canvas中画出带背景的textMesh
     *
     * @param textMesh 文字信息
     * @param bitmap 画布
     */
    protected final void drawTextMeshOffset(TextMesh textMesh, Bitmap bitmap, int width) {
        // Works like drawTextMesh, but a background pass with the given width is painted onto the
        // same transparent bitmap before the text.
        TextStyle style = textMesh.getStyle();
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // 画到bitmap上
        Canvas canvas = new Canvas(bitmap);
        // 用透明颜色做背景
        bitmap.eraseColor(Color.TRANSPARENT);

        Paint paint = new Paint();

        // 画背景
        LoginHelper.drawTextBackground(canvas, paint, style,width);

        FloatBuffer vertexBuffer = allocateBuffer(textMesh.getPositions().length << 2);
        FloatBuffer texBuffer = allocateBuffer(textMesh.getTexCoords().length << 2);

        // 画文字块
        paint.setColor(style.getColor());
        // The color and size are set after the background call, so whatever the background step
        // leaves on the shared Paint is replaced before the text is drawn.
        paint.setTextSize(style.getTextSize());
        LoginHelper.drawTextItem(canvas, paint, style);
        vertexBuffer.put(textMesh.getPositions()).position(0);
        texBuffer.put(textMesh.getTexCoords()).position(0);

        drawTexturedQuads(vertexBuffer, texBuffer, bitmap);

        // 用白色重置bitmap
        bitmap.eraseColor(Color.WHITE);
    }


    /**
     * 在canvas中画出textBatch
     * 
     * @param textBatch 文字信息batch
     * @param bitmap 画布
     */
    protected final void drawTextBatch(TextBatch textBatch, Bitmap bitmap) {
        // All styles in the batch are painted into one bitmap, backgrounds first in
        // LABEL_BACKGROUND_COLOR and then text. The result is uploaded once and drawn in a single
        // call covering every quad in positions.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // 画到bitmap上
        Canvas canvas = new Canvas(bitmap);
        // 用透明颜色做背景
        bitmap.eraseColor(Color.TRANSPARENT);

        Paint paint = new Paint();

        // 画背景
        LoginHelper.drawTextBackgrounds(canvas, paint, textBatch.getStyles(), ChartColors.LABEL_BACKGROUND_COLOR);

        // positions hold xyz per vertex and texCoords hold uv per vertex. Each array length is
        // shifted left by 2 to get its size in bytes.
        FloatBuffer vertexBuffer = allocateBuffer(textBatch.getPositions().length << 2);
        FloatBuffer texBuffer = allocateBuffer(textBatch.getTexCoords().length << 2);

        // 画文字块
        LoginHelper.drawTextItems(canvas, paint, textBatch.getStyles());
        vertexBuffer.put(textBatch.getPositions()).position(0);
        texBuffer.put(textBatch.getTexCoords()).position(0);
        drawTexturedQuads(vertexBuffer, texBuffer, bitmap);

        // 用白色重置bitmap
        bitmap.eraseColor(Color.WHITE);
    }

    /**
     * OpenGL画圆方法
     *
     * @param circle 圆结构体
     */
    protected final void drawCircle(CircleData circle) {
        // 分割精度
        int segments = circle.getSegments();
        // 圆的位置
        float[] c = circle.getCenter();
        // 获得颜色
        float[] colors = circle.getColors();
        // 圆的半径
        float r = circle.getRadius();
        // 坐标点数量
        int vertexSize = segments + 2;
        // 起始角度
        float startAngle = 0.0f;
        // 结束角度
        float endAngle = 360.0f;
        // 每两个角之间的夹角
        float divideAngle = (endAngle - startAngle) / segments;
        // 点坐标
        float[] vert = new float[vertexSize * 3];
        // 放入圆心坐标
        vert[0] = c[0];
        vert[1] = c[1];
        vert[2] = c[2];
        // Writing resumes after the three center floats. Example: 4 segments give 6 vertices (18
        // floats) with 90 degrees between rim points at 0, 90, 180, 270 and 360.
        int count = 3;
        // The loop runs by vertex count, so the closing 360-degree point is emitted despite float
        // drift. It emits exactly segments+1 rim points, which fills vert.
        while (count < vert.length) {
            double angle = Math.toRadians(startAngle);
            // At 0 degrees the point is (cx, cy + r), and at 90 degrees it is (cx - r, cy). Rim
            // points run counterclockwise from the top, and the fan with the center draws segments
            // triangles.
            vert[count++] = (float)(c[0] + (-r) * Math.sin(angle));
            vert[count++] = (float)(c[1] + r * Math.cos(angle));
            vert[count++] = c[2];
            startAngle += divideAngle;
        }
        // 创建顶点坐标数据缓冲
        FloatBuffer vertexBuffer = allocateBuffer(vert.length << 2);
        vertexBuffer.put(vert);
        vertexBuffer.position(0);

        // 创建颜色数据缓冲
        float[] colorTem = new float[vertexSize << 2];

        // Every vertex, the center included, gets the same four color floats, so the fill is one
        // solid color; only colors[0..3] are read.
        count = 0;
        for (int i = 0; i < colorTem.length; i += 4) {
            colorTem[count++] = colors[0];
            colorTem[count++] = colors[1];
            colorTem[count++] = colors[2];
            colorTem[count++] = colors[3];
        }

        FloatBuffer colourBuffer = allocateBuffer(colorTem.length << 2);
        colourBuffer.put(colorTem);
        colourBuffer.position(0);

        // 画扇形填充
        drawPrimitives(GLES20.GL_TRIANGLE_FAN, vertexBuffer, colourBuffer, 1);
    }

    /**
     * 画出textLabel
     *
     * @param textLabel 文字对象
     * @param vertexBuffers 顶点数组
     * @param texBuffers 纹理数组
     * @param bitmap 画布
     */
    protected final void drawText(TextStyle textLabel,
            float[] vertexBuffers,
            float[] texBuffers,
            Bitmap bitmap) {
        // 画到bitmap上
        Canvas canvas = new Canvas(bitmap);
        // The bitmap is not cleared and no blend function is set before drawing; drawTexturedQuads
        // enables blending itself. Afterwards the bitmap is erased to BACKGROUND_COLOR.
        Paint paint = new Paint();

        FloatBuffer vertexBuffer = allocateBuffer(vertexBuffers.length << 2);
        FloatBuffer texBuffer = allocateBuffer(texBuffers.length << 2);

        // 画文字块
        paint.setColor(textLabel.getColor());
        paint.setTextSize(textLabel.getTextSize());
        LoginHelper.drawTextItem(canvas, paint, textLabel);
        vertexBuffer.put(vertexBuffers).position(0);
        texBuffer.put(texBuffers).position(0);

        drawTexturedQuads(vertexBuffer, texBuffer, bitmap);

        // 用背景颜色做背景
        bitmap.eraseColor(ChartColors.BACKGROUND_COLOR);
    }

    /**
     * 画出三角形
     */
    protected final void drawLabelTriangles(Scene labelPoints) {
        // Each labels entry is a float[] of vertices and each positions entry is a float[] of
        // colors; the cast throws if an element is not a float[]. The vertex buffer has 18 floats
        // per label, which is six xyz vertices or two triangles. The color buffer has 4 floats per
        // positions entry. Example: 2 labels give 144 bytes and 12 vertices. An array longer than
        // the space left makes put() throw BufferOverflowException.
        FloatBuffer vertexBuffer = allocateBuffer((labelPoints.getLabels().size() * 3) * 6 << 2);
        FloatBuffer colourBuffer = allocateBuffer((labelPoints.getPositions().size() << 2) << 2);

        for (int i = 0; i < labelPoints.getLabels().size(); ++i) {
            vertexBuffer.put((float[]) labelPoints.getLabels().get(i));
        }
        for (int i = 0; i < labelPoints.getPositions().size(); ++i) {
            colourBuffer.put((float[]) labelPoints.getPositions().get(i));
        }
        vertexBuffer.position(0);
        colourBuffer.position(0);
        drawPrimitives(GLES20.GL_TRIANGLES, vertexBuffer, colourBuffer, 1);
    }

    /**
     * 画出标签线
     */
    protected final void drawLabelLineStrip(Scene labelPoints, int width) {
        // The buffers hold one xyz vertex (12 bytes) and one RGBA color (16 bytes) per label. Both
        // lists are read in one loop by the label count, so positions needs at least that many
        // entries. Example: 5 labels draw 5 points joined by 4 segments.
        FloatBuffer vertexBuffer = allocateBuffer((labelPoints.getLabels().size() * 4) * 3);
        FloatBuffer colourBuffer = allocateBuffer((labelPoints.getPositions().size() * 4) << 2);

        for (int i = 0; i < labelPoints.getLabels().size(); ++i) {
            vertexBuffer.put((float[]) labelPoints.getLabels().get(i));
            colourBuffer.put((float[]) labelPoints.getPositions().get(i));
        }
        vertexBuffer.position(0);
        colourBuffer.position(0);
        drawPrimitives(GLES20.GL_LINE_STRIP, vertexBuffer, colourBuffer, width);
    }

    /**
     * 画出texture
     *
     * @param vertexBuffer 顶点数组
     * @param texBuffers 纹理坐标数组
     * @param bitmap 图片
     */
    protected final void drawTexturedQuads(FloatBuffer vertexBuffer,
            FloatBuffer texBuffers,
            Bitmap bitmap) {
        if (vertexBuffer == null || texBuffers == null) {
            LogUtils.error("buffer is null");
            return;
        }
        // This path repeats the program and matrix setup so it can also be called without
        // drawPrimitives running first.
        GLES20.glUseProgram(program);

        // 设置投影矩阵
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, MatrixHelper.getMvpMatrix(), 0);

        // 每三个顶点设置一个点
        GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 12,
                vertexBuffer);
        // 设置纹理
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 8,
                texBuffers);

        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glEnableVertexAttribArray(texCoordLocation);

        // 申请纹理
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        int tex = textures[0];

        // 混合
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);


        // 不启动片段着色器
        GLES20.glUniform1i(colorFragFlagLocation, 0);

        // 设置线宽
        GLES20.glLineWidth(1.0f);

        // 绑定纹理
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex);
        // 设置放大缩小时的插值算法
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // 设置纹理拉伸模式
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        // 传入纹理
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);


        // 绘制
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertexBuffer.capacity() / 3);
        // Zero is never a name that glGenTextures returns, so only a generated texture is deleted.
        if (tex > 0) {
            GLES20.glDeleteTextures(1, textures, 0);
        }
        // 禁止顶点数组的句柄
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
    }

    /**
     * Same as drawLineStrip, but for raw vertex and color arrays without a VertexData wrapper.
     */
    protected final void drawLines(float[] vertices,
            float[] colours, int width) {
        // 创建顶点坐标数据缓冲
        FloatBuffer vertexBuffer = allocateBuffer(vertices.length * 4);
        FloatBuffer colourBuffer = allocateBuffer(colours.length * 4);

        vertexBuffer.put(vertices);
        colourBuffer.put(colours);

        vertexBuffer.position(0);
        colourBuffer.position(0);

        drawPrimitives(GLES20.GL_LINE_STRIP, vertexBuffer, colourBuffer, width);
    }

    /**
     * GL_LINES draws each pair of vertices as its own segment: 4 vertices give 2 segments, where a
     * strip would give 3.
     */
    protected final void drawLineList(VertexData triangleBars, int width) {
        FloatBuffer vertexBuffer = allocateBuffer(triangleBars.getVertices().length * 4);
        FloatBuffer colourBuffer = allocateBuffer(triangleBars.getColors().length * 4);

        vertexBuffer.put(triangleBars.getVertices());
        colourBuffer.put(triangleBars.getColors());

        vertexBuffer.position(0);
        colourBuffer.position(0);

        drawPrimitives(GLES20.GL_LINES, vertexBuffer, colourBuffer, width);
    }

    /**
     * 在canvas中画出textMeshBackground
     *
     * @param textMesh 文字信息
     * @param bitmap 画布
     * @param color 背景颜色
     */
    protected final void drawTextMeshBackground(TextMesh textMesh, Bitmap bitmap, int color) {
        TextStyle style = textMesh.getStyle();

        // 画到bitmap上
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();

        // The whole bitmap is filled with the given color before the text, so the uploaded texture
        // has that background rather than transparency.
        canvas.drawColor(color);

        FloatBuffer vertexBuffer = allocateBuffer(textMesh.getPositions().length << 2);
        FloatBuffer texBuffer = allocateBuffer(textMesh.getTexCoords().length << 2);

        // 画文字块
        paint.setColor(style.getColor());
        paint.setTextSize(style.getTextSize());
        LoginHelper.drawTextItem(canvas, paint, style);
        vertexBuffer.put(textMesh.getPositions()).position(0);
        texBuffer.put(textMesh.getTexCoords()).position(0);

        drawTexturedQuads(vertexBuffer, texBuffer, bitmap);

        // 用背景颜色做背景
        bitmap.eraseColor(ChartColors.BACKGROUND_COLOR);
    }

    /**
     * 在canvas中画出textBatch
     * 
     * @param textBatch 文字信息
     * @param bitmap 画布
     */
    protected final void drawTextBatchPlain(TextBatch textBatch, Bitmap bitmap) {
        // 画到bitmap上
        Canvas canvas = new Canvas(bitmap);
        // Like drawTextBatch, but with no background pass, no blend setup and no pre-erase. The
        // bitmap is erased to BACKGROUND_COLOR afterwards.
        Paint paint = new Paint();

        FloatBuffer vertexBuffer = allocateBuffer(textBatch.getPositions().length << 2);
        FloatBuffer texBuffer = allocateBuffer(textBatch.getTexCoords().length << 2);

        // 画文字块
        LoginHelper.drawTextItems(canvas, paint, textBatch.getStyles());
        vertexBuffer.put(textBatch.getPositions()).position(0);
        texBuffer.put(textBatch.getTexCoords()).position(0);

        drawTexturedQuads(vertexBuffer, texBuffer, bitmap);

        // 用背景颜色做背景
        bitmap.eraseColor(ChartColors.BACKGROUND_COLOR);
    }

    /**
     * 画出线段(线宽0.5dp)
     */
    protected final void drawLabelPoints(Scene labelPoints) {
        // There are 24 bytes per label, which is 6 floats, two xyz vertices or one GL_LINES
        // segment, and 16 bytes (one RGBA) per positions entry.
        FloatBuffer vertexBuffer = allocateBuffer(labelPoints.getLabels().size() * 24);
        FloatBuffer colourBuffer = allocateBuffer(labelPoints.getPositions().size() * 16);

        for (int i = 0; i < labelPoints.getLabels().size(); ++i) {
            vertexBuffer.put((float[]) labelPoints.getLabels().get(i));
        }
        for (int i = 0; i < labelPoints.getPositions().size(); ++i) {
            colourBuffer.put((float[]) labelPoints.getPositions().get(i));
        }
        vertexBuffer.position(0);
        colourBuffer.position(0);
        // If 0.5 dp converts to 0 px or less, drawPrimitives draws with width 1.
        drawPrimitives(GLES20.GL_LINES, vertexBuffer, colourBuffer,
                DisplayUtils.dpToPx(FbApplication.getInstance(), 0.5f));
    }

    /**
     * 画出线段
     */
    protected final void drawLabelPointsWidth(Scene labelPoints, int width) {
        // There are 24 floats per label, which is eight xyz vertices or four GL_LINES segments,
        // and 32 floats (eight RGBA colors) per positions entry. Example: 1 label gives a 96-byte
        // vertex buffer and 8 vertices.
        FloatBuffer vertexBuffer = allocateBuffer(labelPoints.getLabels().size() * 24 * 4);
        FloatBuffer colourBuffer = allocateBuffer(labelPoints.getPositions().size() * 32 * 4);

        for (int i = 0; i < labelPoints.getLabels().size(); ++i) {
            vertexBuffer.put((float[]) labelPoints.getLabels().get(i));
        }
        for (int i = 0; i < labelPoints.getPositions().size(); ++i) {
            colourBuffer.put((float[]) labelPoints.getPositions().get(i));
        }
        vertexBuffer.position(0);
        colourBuffer.position(0);
        drawPrimitives(GLES20.GL_LINES, vertexBuffer, colourBuffer, width);
    }
}
