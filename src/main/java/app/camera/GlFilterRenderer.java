/*
 * Runs an OpenGL ES 3.1 shader pipeline that turns frames from an external camera texture into
 * processed on-screen images, a full-size output image and a small analysis readback. The
 * constructor compiles every shader variant and records their locations in programRegistry;
 * initGlObjects then creates the textures, framebuffers, pixel-pack buffers and uniform buffers
 * that the draw methods share. A frame goes from the external texture into textureIds[1] through a
 * program picked by selectProgram, optionally through a sharpen pass into textureIds[4], then
 * through a LUT or monitoring program picked by selectPreviewProgram, and last through a
 * passthrough draw. Settings and tables come from CameraController static fields, whose update
 * flags are cleared once uploaded.
 */
package app.camera;

import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.util.Pair;
import android.util.Size;

import com.google.android.gms.internal.play_billing.v3_2;
import helpers.FlagChecker;
import text.KeyBuilder;

import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Keeps every GL object name, location and per-frame size record in public mutable fields that its
 * methods read and write without synchronization. All calls must happen on the thread where the GL
 * context used by the constructor is current, because every method issues GL commands.
 */
public final class GlFilterRenderer {
    /**
     * Four clip-space corners in the order bottom-left, bottom-right, top-left, top-right. Drawn
     * with DRAW_INDICES as mode 5 (GL_TRIANGLE_STRIP), they form two triangles that cover the
     * whole viewport. Every pass hands it to GL with two floats per vertex and an 8-byte stride,
     * and resets its position to 0 first, because GL reads client arrays from the buffer's current
     * position.
     */
    public static final FloatBuffer VERTEX_QUAD;
    /**
     * Texture-coordinate tables hold one (s, t) pair per VERTEX_QUAD corner, in the same corner
     * order. Below, (x, y) is the screen position running 0..1 from the bottom-left corner; this
     * table samples s = x, t = y. Each draw method maps rotation codes to tables on its own, so
     * one code can pick different tables in different methods: code 0 gives TEXCOORDS_ROT0_FLIP in
     * drawToPreview but this table in drawRecordingTexture.
     */
    public static final FloatBuffer TEXCOORDS_IDENTITY;
    /**
     * Samples s = y, t = 1 - x: bottom-left reads (0,1), bottom-right (0,0), top-left (1,1) and
     * top-right (1,0).
     */
    public static final FloatBuffer TEXCOORDS_ROT90;
    /**
     * Samples s = 1 - x, t = 1 - y, inverting both axes: bottom-left reads (1,1) and top-right
     * (0,0).
     */
    public static final FloatBuffer TEXCOORDS_ROT180;
    /**
     * Samples s = 1 - y, t = x: bottom-left reads (1,0), bottom-right (1,1), top-left (0,0) and
     * top-right (0,1).
     */
    public static final FloatBuffer TEXCOORDS_FLIP_H;
    /**
     * Samples s = x, t = 1 - y, inverting only the vertical axis. drawToVideo always uses it for
     * its external-texture pass, and drawToPreview and drawRawFrame use it for rotation code 0.
     */
    public static final FloatBuffer TEXCOORDS_ROT0_FLIP;
    /**
     * Samples s = y, t = x, swapping the axes: bottom-right reads (0,1) and top-left (1,0).
     */
    public static final FloatBuffer TEXCOORDS_ROT270;
    /**
     * Samples s = 1 - x, t = y, inverting only the horizontal axis: bottom-left reads (1,0) and
     * bottom-right (0,0).
     */
    public static final FloatBuffer TEXCOORDS_MIRROR_ROT90;
    /**
     * Samples s = 1 - y, t = 1 - x: bottom-left reads (1,1), bottom-right (1,0), top-left (0,1)
     * and top-right (0,0).
     */
    public static final FloatBuffer TEXCOORDS_MIRROR_ROT270;
    /**
     * Indices 0..3 into VERTEX_QUAD for the triangle strip, read as type 5123 (GL_UNSIGNED_SHORT)
     * from client memory by every glDrawElements call in this class.
     */
    public static final ShortBuffer DRAW_INDICES;
    /**
     * Fixed 192x108 size of the analysis texture textureIds[3] and of each pixel-pack buffer; one
     * RGBA8 frame at this size is 192 * 108 * 4 = 82,944 bytes.
     */
    public static final Size PREVIEW_SIZE;
    /**
     * Green channel for glClearColor(0, CLEAR_GREEN, 0, 1), so the draw methods that set it clear
     * to opaque green. clearScreen sets black instead, and whichever clear colour was set last
     * stays in GL state for later glClear calls.
     */
    public static final Float CLEAR_GREEN;
    /**
     * Program used for the external-texture and sharpen passes, with its attribute, uniform and
     * block locations in the fields that follow. selectProgram and selectDenoiseProgram copy them
     * from programRegistry, and the draw methods read the fields directly, so switching programs
     * any other way leaves locations that belong to a different program.
     */
    public int currentProgram;
    public int previewProgram;
    public int mvpLoc;
    public int texMatrixLoc;
    public int positionLoc;
    public int texCoordLoc;
    /**
     * Uniform block indices in currentProgram. For an external variant without the matching block
     * they hold 0, as buildExternalProgram registers it, and the draw methods bind them only when
     * the matching CameraController feature is on, which is also when selectProgram picked a
     * variant that declares the block.
     */
    public int logBlockIndex;
    public int floatBlockIndex;
    public int intBlockIndex;
    public int nrBlockIndex;
    /**
     * Indices of lutBlock0..lutBlock11 in previewProgram; entry k is bound to
     * blockBindingPoints[k]. Programs built without LUT or monitor features keep all twelve at 0,
     * and the packed layout fills only entries 0 and 6.
     */
    public Integer[] previewBlockIndices;
    /**
     * Locations in previewProgram, copied from programRegistry by selectPreviewProgram before each
     * preview-program pass.
     */
    public int previewMvpLoc;
    public int previewTexMatrixLoc;
    public int previewPositionLoc;
    public int previewTexCoordLoc;
    /**
     * Camera frame size set by setSourceSize. drawToVideo sends it as uTextureSize, so
     * setSourceSize must run before the first drawToVideo, or the getWidth call there throws a
     * NullPointerException.
     */
    public Size sourceSize;
    /**
     * Binding points 6..17 for lutBlock0..lutBlock11, kept above points 2..5 that the log, float,
     * int and nr blocks use, so no two block kinds share a buffer. initGlObjects attaches
     * uboIds[3..8] to entries 0..5 and uboIds[10..15] to entries 6..11. buildLutProgram stores
     * this same array object as every preview row's lutBindings entry.
     */
    public final Integer[] blockBindingPoints;
    /**
     * Parallel lists describing each registered program: 8 external rows and 1 denoise row added
     * through addRow, and 24 preview rows appended by buildLutProgram, 33 in all. The passthrough
     * and copy programs are not registered; their locations live in their own fields. The select
     * methods find a program's row through indexOf.
     */
    public final ProgramRegistry programRegistry;
    /**
     * Column-major 4x4 model-view-projection matrix, set to identity at the end of the
     * constructor. Every pass uploads it, so the quad keeps filling the viewport unless this array
     * is changed.
     */
    public final float[] mvpMatrix;
    /**
     * Texture names: [0] the external camera texture (target 36197), [1] first-pass output, [2]
     * renderRecPreview output, [3] the 192x108 analysis image, [4] sharpen output and [5]
     * drawToPreview's final image. glGenTextures in initGlObjects overwrites all six entries.
     */
    public final int[] textureIds;
    /**
     * Framebuffers paired with textures: [0] writes textureIds[1], [1] textureIds[2], [2]
     * textureIds[3], [3] textureIds[4] and [4] textureIds[5]. The draw methods reattach the
     * texture when they reallocate its storage.
     */
    public final int[] framebufferIds;
    /**
     * Two pixel-pack buffers used alternately, so one receives this frame's glReadPixels while the
     * other, filled one call earlier, is mapped for analysis.
     */
    public final int[] readPboIds;
    public final int[] spareBufferIds;
    /**
     * Uniform buffers by slot: [0] log table at binding 2, [1] float extras at 3, [2] int extras
     * at 4, [3..8] lutBlock0..5, [9] nr parameters at 5, [10..15] lutBlock6..11. The packed LUT
     * layout gives storage only to slots 3 and 10.
     */
    public final int[] uboIds;
    /**
     * Start at 0 and 1 and both flip on every readAnalysisFrame call, so they always name
     * different pixel-pack buffers.
     */
    public int readIndex;
    public int writeIndex;
    /**
     * True until the first readAnalysisFrame call, which has no earlier readback to map and so
     * only starts one.
     */
    public boolean firstFrame;
    /**
     * Read by readAnalysisFrame; with all three false it maps no buffer and starts no analysis
     * task, though it still draws and reads back the analysis image.
     */
    public boolean histogramEnabled;
    public boolean waveformEnabled;
    public boolean vectorscopeEnabled;
    /**
     * Both matrices start as the 4x4 identity. flippedTexMatrix is the texture matrix only for the
     * external-texture pass of drawToPreview and drawRawFrame; drawToVideo's external pass and
     * every other pass use texMatrix, so editing one array leaves the other paths unchanged.
     */
    public final float[] texMatrix;
    public final float[] flippedTexMatrix;
    /**
     * Aspect crop state written by setSourceSize. drawToVideo uses cropOffsetX and cropOffsetY as
     * viewport offsets only while fixedAspect is true; the 16:9 and zero defaults stand until
     * setSourceSize runs.
     */
    public boolean fixedAspect;
    public Integer aspectWidth;
    public Integer aspectHeight;
    public Integer cropOffsetX;
    public Integer cropOffsetY;
    /**
     * Size at which textureIds[1] was last allocated. It is read and updated by drawToPreview and
     * drawRawFrame; each reallocates the texture only when the size differs from these values.
     * recWidth and recHeight track textureIds[2] the same way for renderRecPreview.
     */
    public int lastWidth;
    public int lastHeight;
    private int recWidth;
    private int recHeight;
    /**
     * Set by drawToPreview or drawRawFrame in the call that reallocates textureIds[1];
     * drawToPreview reads it later in the same call to give textureIds[4] and textureIds[5]
     * storage of the same size.
     */
    public boolean textureResized;
    /**
     * drawToVideo's own record of the textureIds[1] size, compared instead of lastWidth and
     * lastHeight; sizeChanged, set when drawToVideo reallocates, tells its sharpen pass to
     * reallocate textureIds[4].
     */
    public int cachedWidth;
    public int cachedHeight;
    public boolean sizeChanged;
    /**
     * Weak references handed unchanged to every HistogramTask, so this class keeps no strong
     * reference to the objects they point to.
     */
    public final WeakReference histogramSinkRef;
    public final WeakReference waveformSinkRef;
    public final WeakReference vectorscopeSinkRef;
    /**
     * Program that copies a sampler2D through the shared vertex shader; its four locations are
     * looked up once in the constructor. It performs the last draw of every on-screen or output
     * path and is not in programRegistry.
     */
    public int passthroughProgram;
    public final int passthroughMvpLoc;
    public final int passthroughTexMatrixLoc;
    public final int passthroughPositionLoc;
    public final int passthroughTexCoordLoc;
    /**
     * Copy program whose fragment shader only samples sTexture; readAnalysisFrame uses it to
     * shrink the processed frame into the 192x108 analysis texture. Its locations are fixed in the
     * constructor and it is not registered.
     */
    public int sharpenProgram;
    public final int sharpenMvpLoc;
    public final int sharpenTexMatrixLoc;
    public final int sharpenPositionLoc;
    public final int sharpenTexCoordLoc;
    /**
     * Eight external-texture programs, one for each on/off combination of noise reduction, log and
     * extras; selectProgram chooses among them from CameraController flags.
     */
    public int externalNrLogExtrasProgram;
    public int externalPlainProgram;
    public int externalNrProgram;
    public int externalLogProgram;
    public int externalExtrasProgram;
    public int externalNrLogProgram;
    public final int externalNrExtrasProgram;
    public int externalLogExtrasProgram;
    /**
     * Registered sampler2D program that clamps each channel to 0.001..0.999 and sharpens with four
     * neighbour taps configured by nrBlock; selectDenoiseProgram makes it currentProgram for the
     * second pass when sharpening is on.
     */
    public int denoiseProgram;
    /**
     * Twenty-four preview programs covering every combination of LUT on or off, focus peaking on
     * or off, and one of no overlay, zebra, false colour, saturation, skin tone or alternate skin
     * tone; selectPreviewProgram chooses among them.
     */
    public int baseProgram;
    public int lutProgram;
    public int focusProgram;
    public int zebraProgram;
    public int falseColorProgram;
    public int saturationProgram;
    public int skinToneProgram;
    public int skinToneAltProgram;
    public int lutFocusProgram;
    public int lutZebraProgram;
    public int lutFalseColorProgram;
    public int lutSaturationProgram;
    public final int lutSkinToneProgram;
    public int lutSkinToneAltProgram;
    public int lutFocusZebraProgram;
    public int lutFocusFalseColorProgram;
    public int lutFocusSaturationProgram;
    public int lutFocusSkinToneProgram;
    public int lutFocusSkinToneAltProgram;
    public int focusZebraProgram;
    public int focusFalseColorProgram;
    public int focusSaturationProgram;
    public int focusSkinToneProgram;
    public int focusSkinToneAltProgram;

    static {
        // Each table becomes a FloatBuffer through ViewUtils.toFloatBuffer; the rest of the class
        // resets a table's position to 0 each time before handing it to GL.
        VERTEX_QUAD = ViewUtils.toFloatBuffer(new float[]{-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f});
        TEXCOORDS_IDENTITY = ViewUtils.toFloatBuffer(new float[]{0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f});
        TEXCOORDS_ROT90 = ViewUtils.toFloatBuffer(new float[]{0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f});
        TEXCOORDS_ROT180 = ViewUtils.toFloatBuffer(new float[]{1.0f, 1.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f, 0.0f});
        TEXCOORDS_FLIP_H = ViewUtils.toFloatBuffer(new float[]{1.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f});
        TEXCOORDS_ROT0_FLIP = ViewUtils.toFloatBuffer(new float[]{0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        TEXCOORDS_ROT270 = ViewUtils.toFloatBuffer(new float[]{0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f});
        TEXCOORDS_MIRROR_ROT90 = ViewUtils.toFloatBuffer(new float[]{1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f});
        TEXCOORDS_MIRROR_ROT270 = ViewUtils.toFloatBuffer(new float[]{1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f});
        // Eight bytes hold the four 2-byte indices, and native byte order is what GL expects for
        // client-side index data. put advances the position to 4, so it is set back to 0 so that
        // glDrawElements reads from the first index.
        ShortBuffer asShortBuffer = ByteBuffer.allocateDirect(8).order(ByteOrder.nativeOrder()).asShortBuffer();
        ((Buffer) asShortBuffer.put(new short[]{0, 1, 2, 3})).position(0);
        DRAW_INDICES = asShortBuffer;
        PREVIEW_SIZE = new Size(192, 108);
        CLEAR_GREEN = 1.0f;
    }

    /**
     * Compiles all 35 programs, so an OpenGL ES 3.1 context must be current on this thread: two
     * unregistered copy programs, 8 external variants, one denoise program and 24 preview
     * variants. The registry lists are created first because buildExternalProgram and
     * buildLutProgram append to them, and selectProgram(true) runs last because it looks rows up.
     * A failed compile or link ends construction with a RuntimeException.
     */
    public GlFilterRenderer(WeakReference histogramSinkRef, WeakReference waveformSinkRef, WeakReference vectorscopeSinkRef) {
        this.blockBindingPoints = new Integer[]{6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17};
        ProgramRegistry registry = new ProgramRegistry();
        registry.programs = new ArrayList<>();
        registry.mvpLocations = new ArrayList<>();
        registry.texMatrixLocations = new ArrayList<>();
        registry.positionLocations = new ArrayList<>();
        registry.texCoordLocations = new ArrayList<>();
        registry.logBlockIndices = new ArrayList<>();
        registry.logBindings = new ArrayList<>();
        registry.lutBlockIndices = new ArrayList<>();
        registry.lutBindings = new ArrayList<>();
        registry.floatBlockIndices = new ArrayList<>();
        registry.floatBindings = new ArrayList<>();
        registry.intBlockIndices = new ArrayList<>();
        registry.intBindings = new ArrayList<>();
        registry.nrBlockIndices = new ArrayList<>();
        registry.nrBindings = new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        this.programRegistry = registry;
        this.mvpMatrix = new float[16];
        this.textureIds = new int[]{0, 1, 2, 3, 4, 5};
        Integer zero = 0;
        this.framebufferIds = new int[]{0, 1, 2, 3, 4};
        this.readPboIds = new int[]{0, 1};
        this.spareBufferIds = new int[]{0, 1};
        this.uboIds = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};
        this.readIndex = 0;
        this.writeIndex = 1;
        this.firstFrame = true;
        this.histogramEnabled = false;
        this.waveformEnabled = false;
        this.vectorscopeEnabled = false;
        this.texMatrix = new float[]{1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f};
        this.flippedTexMatrix = new float[]{1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f};
        this.fixedAspect = false;
        this.aspectWidth = 16;
        this.aspectHeight = 9;
        this.cropOffsetX = zero;
        this.cropOffsetY = zero;
        this.lastWidth = 0;
        this.lastHeight = 0;
        this.textureResized = false;
        this.cachedWidth = 0;
        this.cachedHeight = 0;
        this.sizeChanged = false;
        this.histogramSinkRef = histogramSinkRef;
        this.waveformSinkRef = waveformSinkRef;
        this.vectorscopeSinkRef = vectorscopeSinkRef;
        // Passthrough copy program. compileProgram returns 0 on any compile or link failure, and
        // the location checks that follow then throw, because program 0 has no uniforms or
        // attributes to find.
        int compileProgram = compileProgram("#version 310 es\nuniform mat4 uMVPMatrix;\nuniform mat4 uTexMatrix;\nin vec4 aPosition;\nin vec4 aTextureCoord;\nout vec2 vTextureCoord;\nvoid main() {\n    gl_Position = uMVPMatrix * aPosition;\n    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n}\n", "#version 310 es\nprecision mediump float;\nin vec2 vTextureCoord;\nout vec4 outColor;\nuniform sampler2D sTexture;\nvoid main() {\n    outColor = texture(sTexture,vTextureCoord);\n}\n");
        this.passthroughProgram = compileProgram;
        this.passthroughMvpLoc = GLES20.glGetUniformLocation(compileProgram, "uMVPMatrix");
        checkLocationFound(this.passthroughMvpLoc, "uMVPMatrix");
        this.passthroughTexMatrixLoc = GLES20.glGetUniformLocation(this.passthroughProgram, "uTexMatrix");
        checkLocationFound(this.passthroughTexMatrixLoc, "uTexMatrix");
        this.passthroughPositionLoc = GLES20.glGetAttribLocation(this.passthroughProgram, "aPosition");
        checkLocationFound(this.passthroughPositionLoc, "aPosition");
        this.passthroughTexCoordLoc = GLES20.glGetAttribLocation(this.passthroughProgram, "aTextureCoord");
        checkLocationFound(this.passthroughTexCoordLoc, "aTextureCoord");
        // Second copy program with the same sampling as the passthrough one plus an uTextureSize
        // declaration; its locations are kept in the sharpen* fields and readAnalysisFrame draws
        // with it.
        int copyProgram = compileProgram("#version 310 es\nuniform mat4 uMVPMatrix;\nuniform mat4 uTexMatrix;\nin vec4 aPosition;\nin vec4 aTextureCoord;\nout vec2 vTextureCoord;\nvoid main() {\n   gl_Position = uMVPMatrix * aPosition;\n   vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n}\n", "#version 310 es\nprecision mediump float;\nprecision lowp int;\nuniform sampler2D sTexture;\nuniform vec2 uTextureSize;\nin vec2 vTextureCoord;\nout vec4 outColor;\nvoid main() {\n    outColor = texture(sTexture, vTextureCoord);\n}\n");
        this.sharpenProgram = copyProgram;
        this.sharpenMvpLoc = GLES20.glGetUniformLocation(copyProgram, "uMVPMatrix");
        checkLocationFound(this.sharpenMvpLoc, "uMVPMatrix");
        this.sharpenTexMatrixLoc = GLES20.glGetUniformLocation(this.sharpenProgram, "uTexMatrix");
        checkLocationFound(this.sharpenTexMatrixLoc, "uTexMatrix");
        this.sharpenPositionLoc = GLES20.glGetAttribLocation(this.sharpenProgram, "aPosition");
        checkLocationFound(this.sharpenPositionLoc, "aPosition");
        this.sharpenTexCoordLoc = GLES20.glGetAttribLocation(this.sharpenProgram, "aTextureCoord");
        checkLocationFound(this.sharpenTexCoordLoc, "aTextureCoord");
        // Arguments are noise reduction, log, extras, then the binding points for the log, float,
        // int and nr blocks. Points 2, 3, 4 and 5 match the buffer bases set in initGlObjects. A 0
        // passed for an absent block is only stored in the registry row, since
        // buildExternalProgram binds a block only when its flag is set.
        this.externalNrLogExtrasProgram = buildExternalProgram(true, true, true, 2, 3, 4, 5);
        // The variant with no blocks; selectProgram falls back to it when all three features are
        // off or filtering is disabled, and drawRawFrame always draws with it.
        this.externalPlainProgram = buildExternalProgram(false, false, false, 0, 0, 0, 0);
        this.externalNrProgram = buildExternalProgram(true, false, false, 0, 0, 0, 5);
        this.externalLogProgram = buildExternalProgram(false, true, false, 2, 0, 0, 0);
        this.externalExtrasProgram = buildExternalProgram(false, false, true, 0, 3, 4, 0);
        this.externalNrLogProgram = buildExternalProgram(true, true, false, 2, 0, 0, 5);
        this.externalNrExtrasProgram = buildExternalProgram(true, false, true, 0, 3, 4, 5);
        this.externalLogExtrasProgram = buildExternalProgram(false, true, true, 2, 3, 4, 0);
        // Denoise program. Its sharpen step samples four neighbours fSharpRadius texels away
        // (offset divided by uTextureSize), forms 5 * pixel minus the four, and mixes toward that
        // by fSharpStrength. Example: pixel 0.6 with neighbours 0.5 gives 3.0 - 2.0 = 1.0, and
        // strength 0.5 yields 0.8; in a flat area the result equals the input. The initial clamp
        // keeps inputs inside 0.001..0.999.
        int sharpenPass = compileProgram("#version 310 es\nuniform mat4 uMVPMatrix;\nuniform mat4 uTexMatrix;\nin vec4 aPosition;\nin vec4 aTextureCoord;\nout vec2 vTextureCoord;\nvoid main() {\n   gl_Position = uMVPMatrix * aPosition;\n   vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n}\n", "#version 310 es\nprecision mediump float;\nprecision lowp int;\nuniform sampler2D sTexture;\nuniform vec2 uTextureSize;\nuniform nrBlock {\n    float fNRRadius;\n    float fNRStrength;\n    float fSharpRadius;\n    float fSharpStrength;\n};\nin vec2 vTextureCoord;\nout vec4 outColor;\nvec4 tl;\nvec4 tr;\nvec4 bl;\nvec4 br;\nvec4 tm;\nvec4 rm;\nvec4 bm;\nvec4 lm;\nvec4 yuv;\nfloat y;\nfloat u;\nfloat v;\nconst vec3 luminance = vec3(0.2126, 0.7152, 0.0722);\n#define getlum(p)(dot(p,luminance))\nconst mediump mat4 rgbToYuv = mat4( 0.257,  0.439,  -0.148, 0.06,\n                                    0.504, -0.368,  -0.291, 0.5,\n                                    0.098, -0.071,   0.439, 0.5,\n                                     0.0,     0.0,     0.0, 1.0);\nconst mediump mat4 yuvToRgb = mat4( 1.164,  1.164,  1.164,  -0.07884,\n                                    2.018, -0.391,    0.0,  1.153216,\n                                      0.0, -0.813,  1.596,  0.53866,\n                                      0.0,    0.0,    0.0,  1.0);\nvec4 sharpen(vec4 pixel){\n    float stepf = fSharpRadius;\n    tm = texture(sTexture, (vTextureCoord + vec2(-stepf, 0)/uTextureSize));\n    rm = texture(sTexture, (vTextureCoord + vec2(0, stepf)/uTextureSize));\n    bm = texture(sTexture, (vTextureCoord + vec2(stepf, 0)/uTextureSize));\n    lm = texture(sTexture, (vTextureCoord + vec2(0, -stepf)/uTextureSize));\n    vec4 np = 5.0*pixel - tm - rm - bm - lm;\n    vec4 res = mix(pixel,np,fSharpStrength);\n    return res;\n}\nvoid main() {\n    vec4 color = clamp(texture(sTexture, vTextureCoord),0.001,0.999);\n    color = sharpen(color);\n    outColor = color;\n}\n");
        int glGetUniformLocation = GLES20.glGetUniformLocation(sharpenPass, "uMVPMatrix");
        checkLocationFound(glGetUniformLocation, "uMVPMatrix");
        int glGetUniformLocation2 = GLES20.glGetUniformLocation(sharpenPass, "uTexMatrix");
        checkLocationFound(glGetUniformLocation2, "uTexMatrix");
        int glGetAttribLocation = GLES20.glGetAttribLocation(sharpenPass, "aPosition");
        checkLocationFound(glGetAttribLocation, "aPosition");
        int glGetAttribLocation2 = GLES20.glGetAttribLocation(sharpenPass, "aTextureCoord");
        checkLocationFound(glGetAttribLocation2, "aTextureCoord");
        // nrBlock goes to binding point 5, where initGlObjects attaches the 16-byte uboIds[9]
        // holding the four radius and strength floats; drawToPreview and drawToVideo bind it to 5
        // again before each sharpen draw.
        int glGetUniformBlockIndex = GLES30.glGetUniformBlockIndex(sharpenPass, "nrBlock");
        GLES30.glUniformBlockBinding(sharpenPass, glGetUniformBlockIndex, 5);
        // Registered like an external program, with 0 for the log, float and int block index and
        // binding, so selectDenoiseProgram can read its locations and nrBlock index from the
        // registry.
        this.programRegistry.addRow(sharpenPass, glGetUniformLocation, glGetUniformLocation2, glGetAttribLocation, glGetAttribLocation2, zero, zero, zero, zero, zero, zero, glGetUniformBlockIndex, 5);
        this.denoiseProgram = sharpenPass;
        // Arguments are lut, focus, zebra, falseColor, saturation, skinTone and skinToneAlt. Each
        // call passes at most one overlay flag, which buildLutProgram needs, since its overlay
        // code is an if-else chain that keeps only the first flag set.
        this.baseProgram = buildLutProgram(false, false, false, false, false, false, false);
        this.lutProgram = buildLutProgram(true, false, false, false, false, false, false);
        this.focusProgram = buildLutProgram(false, true, false, false, false, false, false);
        this.zebraProgram = buildLutProgram(false, false, true, false, false, false, false);
        this.falseColorProgram = buildLutProgram(false, false, false, true, false, false, false);
        this.saturationProgram = buildLutProgram(false, false, false, false, true, false, false);
        this.skinToneProgram = buildLutProgram(false, false, false, false, false, true, false);
        this.skinToneAltProgram = buildLutProgram(false, false, false, false, false, false, true);
        this.lutFocusProgram = buildLutProgram(true, true, false, false, false, false, false);
        this.lutZebraProgram = buildLutProgram(true, false, true, false, false, false, false);
        this.lutFalseColorProgram = buildLutProgram(true, false, false, true, false, false, false);
        this.lutSaturationProgram = buildLutProgram(true, false, false, false, true, false, false);
        this.lutSkinToneProgram = buildLutProgram(true, false, false, false, false, true, false);
        this.lutSkinToneAltProgram = buildLutProgram(true, false, false, false, false, false, true);
        this.lutFocusZebraProgram = buildLutProgram(true, true, true, false, false, false, false);
        this.lutFocusFalseColorProgram = buildLutProgram(true, true, false, true, false, false, false);
        this.lutFocusSaturationProgram = buildLutProgram(true, true, false, false, true, false, false);
        this.lutFocusSkinToneProgram = buildLutProgram(true, true, false, false, false, true, false);
        this.lutFocusSkinToneAltProgram = buildLutProgram(true, true, false, false, false, false, true);
        this.focusZebraProgram = buildLutProgram(false, true, true, false, false, false, false);
        this.focusFalseColorProgram = buildLutProgram(false, true, false, true, false, false, false);
        this.focusSaturationProgram = buildLutProgram(false, true, false, false, true, false, false);
        this.focusSkinToneProgram = buildLutProgram(false, true, false, false, false, true, false);
        this.focusSkinToneAltProgram = buildLutProgram(false, true, false, false, false, false, true);
        // Selects an external program up front so the location fields hold valid values before any
        // draw; the choice follows CameraController flags as they stand at construction and is
        // made again on every frame.
        Matrix.setIdentityM(this.mvpMatrix, 0);
        selectProgram(true);
    }

    /**
     * GL reports -1 for a uniform or attribute that is absent, that the linker dropped because the
     * shader never reads it, or that is asked of program 0. Any negative location ends
     * construction with a RuntimeException naming the variable.
     */
    public static void checkLocationFound(int i4, String str) {
        if (i4 >= 0) {
            return;
        }
        throw new RuntimeException(v3_2.g("Unable to locate '", str, "' in program"));
    }

    /**
     * glGetError returns one pending error per call, so only one is reported and any others stay
     * queued for the next check. A non-zero code is sent to CameraController.Log2.recordException
     * with str as its description and then thrown, aborting the calling draw with its framebuffer,
     * texture and attribute state left as they were.
     */
    public static void checkGlError(String str) {
        int glGetError = GLES20.glGetError();
        if (glGetError == 0) {
            return;
        }
        String str2 = "glError: " + GLUtils.getEGLErrorString(glGetError) + " (" + Integer.toHexString(glGetError) + ")";
        RuntimeException exception = new RuntimeException(str2);
        Pair[] pairArr = {new Pair<>("description", str)};
        CameraController.Log2.recordException(exception, pairArr);
        throw new RuntimeException(str2, new Throwable(str));
    }

    /**
     * Clears the colour buffer (16384, GL_COLOR_BUFFER_BIT) of whatever framebuffer is bound to
     * opaque black; the black clear colour stays in GL state until another glClearColor call.
     */
    public static void clearScreen() {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(16384);
    }

    /**
     * Scales each side by f4 and rounds up to a multiple of 4. Example: 1920x1080 at 0.35 gives
     * 672 and 378; 378 / 4 = 94.5 rounds up to 95, so the result is 672x380.
     */
    public static Size scaleSizeAligned(Size size, float f4) {
        int width = size.getWidth();
        return new Size(((int) Math.ceil((width * f4) / 4.0f)) * 4, ((int) Math.ceil((size.getHeight() * f4) / 4.0f)) * 4);
    }

    /**
     * Compiles a vertex shader (35633) and a fragment shader (35632), checks each compile status
     * (35713), then links them and checks the link status (35714) against 1. Any failure returns
     * 0, which callers do not test; their location checks throw instead. After a link attempt both
     * shaders are deleted; GL keeps attached shaders alive until their program is deleted.
     */
    public static int compileProgram(String str, String str2) {
        int glCreateShader = GLES20.glCreateShader(35633);
        GLES20.glShaderSource(glCreateShader, str);
        GLES20.glCompileShader(glCreateShader);
        int[] iArr = new int[1];
        GLES20.glGetShaderiv(glCreateShader, 35713, iArr, 0);
        // A failed vertex compile deletes that shader and returns 0 without compiling the fragment
        // source.
        if (iArr[0] == 0) {
            GLES20.glDeleteShader(glCreateShader);
            glCreateShader = 0;
        }
        if (glCreateShader != 0) {
            int glCreateShader2 = GLES20.glCreateShader(35632);
            GLES20.glShaderSource(glCreateShader2, str2);
            GLES20.glCompileShader(glCreateShader2);
            int[] iArr2 = new int[1];
            GLES20.glGetShaderiv(glCreateShader2, 35713, iArr2, 0);
            if (iArr2[0] == 0) {
                GLES20.glDeleteShader(glCreateShader2);
                glCreateShader2 = 0;
            }
            if (glCreateShader2 != 0) {
                int glCreateProgram = GLES20.glCreateProgram();
                GLES20.glAttachShader(glCreateProgram, glCreateShader);
                checkGlError("glAttachShader vertexShader");
                GLES20.glAttachShader(glCreateProgram, glCreateShader2);
                // The error description carries the whole fragment source, so a reported attach
                // failure shows which shader variant was involved.
                checkGlError("glAttachShader: " + str2);
                GLES20.glLinkProgram(glCreateProgram);
                int[] iArr3 = new int[1];
                GLES20.glGetProgramiv(glCreateProgram, 35714, iArr3, 0);
                if (iArr3[0] != 1) {
                    GLES20.glDeleteProgram(glCreateProgram);
                    glCreateProgram = 0;
                }
                GLES20.glDeleteShader(glCreateShader);
                GLES20.glDeleteShader(glCreateShader2);
                return glCreateProgram;
            }
        }
        return 0;
    }

    /**
     * Builds one preview fragment shader from seven flags, links it with the shared vertex shader,
     * binds its LUT blocks to blockBindingPoints and appends one entry to each of the fifteen
     * programRegistry lists. The source is assembled in order: header with uniform blocks, LUT
     * grading functions, rec-table functions for overlays, one overlay function, focus functions,
     * then main. The overlay chain keeps only the first of zebra, falseColor, saturation, skinTone
     * and skinToneAlt.
     */
    public final int buildLutProgram(boolean lut, boolean focus, boolean zebra, boolean falseColor, boolean saturation, boolean skinTone, boolean skinToneAlt) {
        Integer zero = 0;
        String header;
        // With no LUT and no overlay, the header declares no uniform blocks; the base and
        // focus-only programs use it, and their registry rows get twelve zero block indices.
        if (!lut && !falseColor && !zebra && !saturation && !skinTone && !skinToneAlt) {
            header = "#version 310 es\nprecision mediump float;\nprecision lowp int;\nuniform sampler2D sTexture;\nuniform vec2 uTextureSize;\n";
        } else if (CameraController.useVecLuts) {
            header = v3_2.f(v3_2.i(FlagChecker.builderOf(v3_2.f(v3_2.f(v3_2.i(FlagChecker.builderOf(v3_2.i(FlagChecker.builderOf(v3_2.f(v3_2.i(FlagChecker.builderOf(v3_2.f(v3_2.f(v3_2.i(FlagChecker.builderOf(v3_2.i(new StringBuilder("#version 310 es\nprecision mediump float;\nprecision lowp int;\nuniform sampler2D sTexture;\nuniform vec2 uTextureSize;\nuniform lutBlock0 {\n    float lutlinear["),
                    CameraController.lutPointCount, "];\n};\n"), "uniform lutBlock1 {\n    float lutpoints["), CameraController.lutPointCount, "];\n};\n"),
                    "uniform lutBlock2 {\n    float lutcolor0;\n    float lutcolor1;\n    float lutcolor2;\n    float lutcolor3;\n    float lutcolor4;\n    float lutcolor5;\n    float lutcolor6;\n    float lutcolor7;\n    float lutcolor8;\n};\n"),
                    "uniform lutBlock3 {\n    float lutmode0;\n    float lutmode1;\n};\n"),
                    "uniform lutBlock4 {\n    float recpoints["), CameraController.lutPointCount, "];\n};\n"),
                    "uniform lutBlock5 {\n    float reccolor0;\n    float reccolor1;\n    float reccolor2;\n    float reccolor3;\n    float reccolor4;\n    float reccolor5;\n    float reccolor6;\n    float reccolor7;\n    float reccolor8;\n};\n"),
                    "uniform lutBlock6 {\n    float linlutlinear["), CameraController.lutPointCount, "];\n};\n"),
                    "uniform lutBlock7 {\n    float linlutpoints["), CameraController.lutPointCount, "];\n};\n"),
                    "uniform lutBlock8 {\n    float linlutcolor0;\n    float linlutcolor1;\n    float linlutcolor2;\n    float linlutcolor3;\n    float linlutcolor4;\n    float linlutcolor5;\n    float linlutcolor6;\n    float linlutcolor7;\n    float linlutcolor8;\n};\n"),
                    "uniform lutBlock9 {\n    float linlutmode0;\n    float linlutmode1;\n};\n"),
                    "uniform lutBlock10 {\n    float linrecpoints["), CameraController.lutPointCount, "];\n};\n"),
                    "uniform lutBlock11 {\n    float linreccolor0;\n    float linreccolor1;\n    float linreccolor2;\n    float linreccolor3;\n    float linreccolor4;\n    float linreccolor5;\n    float linreccolor6;\n    float linreccolor7;\n    float linreccolor8;\n};\n");
        } else {
            // Packed layout: lutBlock0 holds lutlinear, lutpoints, lutcolor[9], lutmode[2],
            // recpoints and reccolor[9] in that order, and lutBlock6 holds the lin counterparts.
            // The same order gives the float offsets the vector-layout uploads use inside
            // lutPointsBuffer and linearPointsBuffer: 0, N, 2N, 2N + 9, 2N + 11 and 3N + 11.
            header = v3_2.i(FlagChecker.builderOf(v3_2.i(new StringBuilder("#version 310 es\nprecision mediump float;\nprecision lowp int;\nuniform sampler2D sTexture;\nuniform vec2 uTextureSize;\nuniform lutBlock0 {\n    float lutlinear[").append(CameraController.lutPointCount).append("];\n    float lutpoints[").append(CameraController.lutPointCount).append("];\n    float lutcolor[9];\n    float lutmode[2];\n    float recpoints["), CameraController.lutPointCount, "];\n    float reccolor[9];\n};\n"), "uniform lutBlock6 {\n    float linlutlinear[").append(CameraController.lutPointCount).append("];\n    float linlutpoints[").append(CameraController.lutPointCount).append("];\n    float linlutcolor[9];\n    float linlutmode[2];\n    float linrecpoints["), CameraController.lutPointCount, "];\n    float linreccolor[9];\n};\n");
        }
        // Zebra reads mBottomLimit and mTopLimit, false colour reads mBottom and mTop; the draw
        // methods set these by name for monitor modes 1 and 2.
        if (zebra) {
            header = v3_2.f(v3_2.f(header, "uniform float mBottomLimit;\n"), "uniform float mTopLimit;\n");
        } else if (falseColor) {
            header = v3_2.f(v3_2.f(header, "uniform float mBottom;\n"), "uniform float mTop;\n");
        }
        // Focus peaking adds mStrength, which scales each sample's RGB length in intensity(). The
        // focus function compares the four diagonal neighbours one texel away, and an edge value r
        // becomes fp = 0.6 * step(0.25, r) + 0.4 * r, so r = 0.3 gives 0.72 and r = 0.2 gives
        // 0.08. The luminance weights are the Rec. 709 luma coefficients.
        String source = v3_2.f(v3_2.f(focus ? v3_2.f(header, "uniform float mStrength;\n") : header, "in vec2 vTextureCoord;\nout vec4 outColor;\nvec2 topLeftCoord;\nvec2 topRightCoord;\nvec2 bottomLeftCoord;\nvec2 bottomRightCoord;\n\n"), "const vec3 luminance = vec3(0.2126, 0.7152, 0.0722);\n");
        // LUT grading functions: getLutLinear and getLinLutLinear clamp the pixel to 0..1 and
        // getLutValue takes it as it is. Each rounds every channel to an integer table index and
        // adds the table entry found there, so the tables hold offsets rather than output values:
        // a red channel of 0.40 whose entry is -0.05 becomes 0.35. softClipColor then compresses
        // the channels around a grey of 0.2 through softSaturate.
        if (lut) {
            StringBuilder linearBuilder = FlagChecker.builderOf(v3_2.f(v3_2.f(v3_2.f(source, "const float softness_scale = 0.1;\n"), "vec3 softSaturate(vec3 x, vec3 a)\n{\n    a = clamp(a, 0.0,softness_scale);\n    a = 1.0+a;\n    x = min(x, a);\n    vec3 b = (a-1.0)*sqrt(a/(2.0-a));\n    return 1.0 - (sqrt((x-a)*(x-a) + b*b) - b)/(sqrt(a*a+b*b)-b);\n}\n"), "vec4 softClipColor(vec4 pixel)\n{\n    vec3 color = pixel.xyz;\n    float grey = 0.2;\n    vec3 x = color-grey;\n    vec3 xsgn = sign(x);\n    vec3 xscale = 0.5 + xsgn*(0.5-grey);\n    x /= xscale;\n    float maxRGB = max(color.x, max(color.y, color.z));\n    float minRGB = min(color.x, min(color.y, color.z));\n    float softness_0 = maxRGB/(1.0+softness_scale)*softness_scale;\n    float softness_1 = (1.0-minRGB)/(1.0+softness_scale)*softness_scale;\n    vec3 softness = vec3(0.5)*(softness_0+softness_1 + xsgn*(softness_1 - softness_0));\n    return vec4(grey + xscale*xsgn*softSaturate(abs(x), softness),1.0);\n}\n"), "vec3 getLutLinear(vec3 pixel){\n    vec3 xyz = clamp(pixel.xyz,0.0,1.0);\n    int xi = int(round(clamp(xyz.x*");
            KeyBuilder.appendNumber(CameraController.lutPointCount, 1, ".0,0.0,", linearBuilder);
            KeyBuilder.appendNumber(CameraController.lutPointCount, 1, ".0)));\n    int yi = int(round(clamp(xyz.y*", linearBuilder);
            KeyBuilder.appendNumber(CameraController.lutPointCount, 1, ".0,0.0,", linearBuilder);
            KeyBuilder.appendNumber(CameraController.lutPointCount, 1, ".0)));\n    int zi = int(round(clamp(xyz.z*", linearBuilder);
            KeyBuilder.appendNumber(CameraController.lutPointCount, 1, ".0,0.0,", linearBuilder);
            // The last index bound appended in each function is lutPointCount - 1, the highest
            // valid table index; with 33 points, zi can never exceed 32.
            StringBuilder valueBuilder = FlagChecker.builderOf(linearBuilder.append(CameraController.lutPointCount - 1).append(".0)));\n    return pixel.xyz+vec3(lutlinear[xi],lutlinear[yi],lutlinear[zi]);\n}\n").toString(), "vec4 getLutValue(vec3 pixel){\n    vec3 xyz = pixel;\n    int xi = int(round(clamp(xyz.x*");
            KeyBuilder.appendNumber(CameraController.lutPointCount, 1, ".0,0.0,", valueBuilder);
            KeyBuilder.appendNumber(CameraController.lutPointCount, 1, ".0)));\n    int yi = int(round(clamp(xyz.y*", valueBuilder);
            KeyBuilder.appendNumber(CameraController.lutPointCount, 1, ".0,0.0,", valueBuilder);
            KeyBuilder.appendNumber(CameraController.lutPointCount, 1, ".0)));\n    int zi = int(round(clamp(xyz.z*", valueBuilder);
            KeyBuilder.appendNumber(CameraController.lutPointCount, 1, ".0,0.0,", valueBuilder);
            StringBuilder linLinearBuilder = FlagChecker.builderOf(valueBuilder.append(CameraController.lutPointCount - 1).append(".0)));\n    return vec4(pixel.xyz+vec3(lutpoints[xi],lutpoints[yi],lutpoints[zi]),1.0);\n}\n").toString(), "vec3 getLinLutLinear(vec3 pixel){\n    vec3 xyz = clamp(pixel.xyz,0.0,1.0);\n    int xi = int(round(clamp(xyz.x*");
            KeyBuilder.appendNumber(CameraController.lutPointCount, 1, ".0,0.0,", linLinearBuilder);
            KeyBuilder.appendNumber(CameraController.lutPointCount, 1, ".0)));\n    int yi = int(round(clamp(xyz.y*", linLinearBuilder);
            KeyBuilder.appendNumber(CameraController.lutPointCount, 1, ".0,0.0,", linLinearBuilder);
            KeyBuilder.appendNumber(CameraController.lutPointCount, 1, ".0)));\n    int zi = int(round(clamp(xyz.z*", linLinearBuilder);
            KeyBuilder.appendNumber(CameraController.lutPointCount, 1, ".0,0.0,", linLinearBuilder);
            String lutFunctions = linLinearBuilder.append(CameraController.lutPointCount - 1).append(".0)));\n    return pixel.xyz+vec3(linlutlinear[xi],linlutlinear[yi],linlutlinear[zi]);\n}\n").toString();
            // getLutColor and getLinLutColor apply a 3x3 matrix row by row: output red is c0 * r +
            // c1 * g + c2 * b, green uses c3..c5 and blue c6..c8. The vector layout reads separate
            // lutcolor0..8 scalars, the packed one lutcolor[0..8]. The desature defined here
            // returns its input unchanged.
            source = v3_2.f(CameraController.useVecLuts
                    ? v3_2.f(v3_2.f(lutFunctions, "vec3 getLutColor(vec3 pixel){\n    vec3 xyz = pixel;\n    xyz.x = lutcolor0*pixel.x + lutcolor1*pixel.y + lutcolor2*pixel.z;\n    xyz.y = lutcolor3*pixel.x + lutcolor4*pixel.y + lutcolor5*pixel.z;\n    xyz.z = lutcolor6*pixel.x + lutcolor7*pixel.y + lutcolor8*pixel.z;\n  return xyz;\n}\n"), "vec3 getLinLutColor(vec3 pixel){\n    vec3 xyz = pixel;\n    xyz.x = linlutcolor0*pixel.x + linlutcolor1*pixel.y + linlutcolor2*pixel.z;\n    xyz.y = linlutcolor3*pixel.x + linlutcolor4*pixel.y + linlutcolor5*pixel.z;\n    xyz.z = linlutcolor6*pixel.x + linlutcolor7*pixel.y + linlutcolor8*pixel.z;\n  return xyz;\n}\n")
                    : v3_2.f(v3_2.f(lutFunctions, "vec3 getLutColor(vec3 pixel){\n    vec3 xyz = pixel;\n    xyz.x = lutcolor[0]*pixel.x + lutcolor[1]*pixel.y + lutcolor[2]*pixel.z;\n    xyz.y = lutcolor[3]*pixel.x + lutcolor[4]*pixel.y + lutcolor[5]*pixel.z;\n    xyz.z = lutcolor[6]*pixel.x + lutcolor[7]*pixel.y + lutcolor[8]*pixel.z;\n  return xyz;\n}\n"), "vec3 getLinLutColor(vec3 pixel){\n    vec3 xyz = pixel;\n    xyz.x = linlutcolor[0]*pixel.x + linlutcolor[1]*pixel.y + linlutcolor[2]*pixel.z;\n    xyz.y = linlutcolor[3]*pixel.x + linlutcolor[4]*pixel.y + linlutcolor[5]*pixel.z;\n    xyz.z = linlutcolor[6]*pixel.x + linlutcolor[7]*pixel.y + linlutcolor[8]*pixel.z;\n  return xyz;\n}\n"),
                    "vec3 desature(vec4 pixel) {\n    return pixel.xyz;\n}\n");
        }
        // Overlays measure brightness through the rec tables, which sit in the LUT blocks, so
        // every overlay program needs those blocks even without the lut flag; this is why the
        // header adds them for any overlay and why the draws bind them for monitor modes 1..5.
        // getRecLinear reads lutlinear, getRecValue reads recpoints and getLinRecLinear reads
        // linlutlinear.
        if (falseColor || zebra || saturation || skinTone || skinToneAlt) {
            StringBuilder recLinearBuilder = FlagChecker.builderOf(source, "vec3 getRecLinear(vec3 pixel){\n    vec3 xyz = clamp(pixel.xyz,0.0,1.0);\n    int xi = int(round(clamp(xyz.x*");
            KeyBuilder.appendNumber(CameraController.lutPointCount, 1, ".0,0.0,", recLinearBuilder);
            KeyBuilder.appendNumber(CameraController.lutPointCount, 1, ".0)));\n    int yi = int(round(clamp(xyz.y*", recLinearBuilder);
            KeyBuilder.appendNumber(CameraController.lutPointCount, 1, ".0,0.0,", recLinearBuilder);
            KeyBuilder.appendNumber(CameraController.lutPointCount, 1, ".0)));\n    int zi = int(round(clamp(xyz.z*", recLinearBuilder);
            KeyBuilder.appendNumber(CameraController.lutPointCount, 1, ".0,0.0,", recLinearBuilder);
            StringBuilder recValueBuilder = FlagChecker.builderOf(recLinearBuilder.append(CameraController.lutPointCount - 1).append(".0)));\n    return pixel.xyz+vec3(lutlinear[xi],lutlinear[yi],lutlinear[zi]);\n}\n").toString(), "vec3 getRecValue(vec3 pixel){\n    vec3 xyz = pixel;\n    int xi = int(round(clamp(xyz.x*");
            KeyBuilder.appendNumber(CameraController.lutPointCount, 1, ".0,0.0,", recValueBuilder);
            KeyBuilder.appendNumber(CameraController.lutPointCount, 1, ".0)));\n    int yi = int(round(clamp(xyz.y*", recValueBuilder);
            KeyBuilder.appendNumber(CameraController.lutPointCount, 1, ".0,0.0,", recValueBuilder);
            KeyBuilder.appendNumber(CameraController.lutPointCount, 1, ".0)));\n    int zi = int(round(clamp(xyz.z*", recValueBuilder);
            KeyBuilder.appendNumber(CameraController.lutPointCount, 1, ".0,0.0,", recValueBuilder);
            StringBuilder linRecLinearBuilder = FlagChecker.builderOf(recValueBuilder.append(CameraController.lutPointCount - 1).append(".0)));\n    return pixel.xyz+vec3(recpoints[xi],recpoints[yi],recpoints[zi]);\n}\n").toString(), "vec3 getLinRecLinear(vec3 pixel){\n    vec3 xyz = clamp(pixel.xyz,0.0,1.0);\n    int xi = int(round(clamp(xyz.x*");
            KeyBuilder.appendNumber(CameraController.lutPointCount, 1, ".0,0.0,", linRecLinearBuilder);
            KeyBuilder.appendNumber(CameraController.lutPointCount, 1, ".0)));\n    int yi = int(round(clamp(xyz.y*", linRecLinearBuilder);
            KeyBuilder.appendNumber(CameraController.lutPointCount, 1, ".0,0.0,", linRecLinearBuilder);
            KeyBuilder.appendNumber(CameraController.lutPointCount, 1, ".0)));\n    int zi = int(round(clamp(xyz.z*", linRecLinearBuilder);
            KeyBuilder.appendNumber(CameraController.lutPointCount, 1, ".0,0.0,", linRecLinearBuilder);
            String recFunctions = linRecLinearBuilder.append(CameraController.lutPointCount - 1).append(".0)));\n    return pixel.xyz+vec3(linlutlinear[xi],linlutlinear[yi],linlutlinear[zi]);\n}\n").toString();
            // getRecColor and getLinRecColor use the same 3x3 matrix form over reccolor and
            // linreccolor. Zebra and false colour measure through getLinRecLinear, getLinRecColor
            // and getRecValue; saturation and skin tone go through getRecLinear, getRecColor and
            // getRecValue.
            if (CameraController.useVecLuts) {
                source = v3_2.f(v3_2.f(recFunctions, "vec3 getRecColor(vec3 pixel){\n    vec3 xyz = pixel;\n    xyz.x = reccolor0*pixel.x + reccolor1*pixel.y + reccolor2*pixel.z;\n    xyz.y = reccolor3*pixel.x + reccolor4*pixel.y + reccolor5*pixel.z;\n    xyz.z = reccolor6*pixel.x + reccolor7*pixel.y + reccolor8*pixel.z;\n  return xyz;\n}\n"), "vec3 getLinRecColor(vec3 pixel){\n    vec3 xyz = pixel;\n    xyz.x = linreccolor0*pixel.x + linreccolor1*pixel.y + linreccolor2*pixel.z;\n    xyz.y = linreccolor3*pixel.x + linreccolor4*pixel.y + linreccolor5*pixel.z;\n    xyz.z = linreccolor6*pixel.x + linreccolor7*pixel.y + linreccolor8*pixel.z;\n  return xyz;\n}\n");
            } else {
                source = v3_2.f(v3_2.f(recFunctions, "vec3 getRecColor(vec3 pixel){\n    vec3 xyz = pixel;\n    xyz.x = reccolor[0]*pixel.x + reccolor[1]*pixel.y + reccolor[2]*pixel.z;\n    xyz.y = reccolor[3]*pixel.x + reccolor[4]*pixel.y + reccolor[5]*pixel.z;\n    xyz.z = reccolor[6]*pixel.x + reccolor[7]*pixel.y + reccolor[8]*pixel.z;\n  return xyz;\n}\n"), "vec3 getLinRecColor(vec3 pixel){\n    vec3 xyz = pixel;\n    xyz.x = linreccolor[0]*pixel.x + linreccolor[1]*pixel.y + linreccolor[2]*pixel.z;\n    xyz.y = linreccolor[3]*pixel.x + linreccolor[4]*pixel.y + linreccolor[5]*pixel.z;\n    xyz.z = linreccolor[6]*pixel.x + linreccolor[7]*pixel.y + linreccolor[8]*pixel.z;\n  return xyz;\n}\n");
            }
        }
        // Zebra: measured luma at or above mTopLimit * 0.934579 gets red fill broken by thin
        // diagonal bands, blended by the luma itself; luma below mBottomLimit gets blue fill
        // blended by (1 - luma) * 0.8. The pattern repeats every 0.018 in texture coordinates
        // along x - y and x + y. Example: mTopLimit 1.0 puts the threshold near 0.935, so luma
        // 0.95 is mixed 95% toward the red pattern.
        if (zebra) {
            source = v3_2.f(source, "#define blueColor  vec4(0.9, 0.9, 1.0, 1.0)\n#define redColor   vec4(0.4, 0.0, 0.0, 1.0)\n\nvec4 zebraStripes(vec4 pixel) {\n\n    float lumin = dot(getRecValue(getLinRecColor(getLinRecLinear(pixel.xyz))),luminance);"
                    + "    float lumtop = mTopLimit * 0.934579;    float lumbottom = mBottomLimit;"
                    + "    float over = mod(vTextureCoord.x-vTextureCoord.y,0.018);\n"
                    + "    float line = mod(vTextureCoord.x+vTextureCoord.y,0.018);\n\n"
                    + "    vec4 overPixel = mix(pixel, redColor, step(0.0025, over));\n"
                    + "    vec4 underPixel = mix(pixel, blueColor, step(0.0070, line));\n\n"
                    + "    overPixel = mix(pixel, overPixel, lumin);\n"
                    + "    underPixel = mix(pixel, underPixel, (1.0-lumin)*0.8);\n\n"
                    + "    vec4 overColor = mix(pixel, overPixel, step(lumtop, lumin));\n"
                    + "    vec4 underColor = mix(underPixel, overColor, step(lumbottom, lumin));\n\n"
                    + "    return underColor;\n}\n");
        } else if (falseColor) {
            // False colour replaces the pixel with a flat colour chosen by normalised luma (L -
            // mBottom) / (mTop - 0.015 - mBottom). With mBottom 0 and mTop 1.015 the divisor is 1,
            // so luma 0.50 falls between the 0.48 and 0.52 steps and shows mid grey, while 0.95
            // passes 0.94 and shows orange. Each later mix overrides the earlier ones, so the
            // highest step reached wins.
            source = v3_2.f(source, "#define dPurpleC   vec4(0.0, 0.0, 0.5, 1.0)\n#define blueC      vec4(0.0, 0.0, 1.0, 1.0)\n#define lBlueC     vec4(0.0, 1.0, 1.0, 1.0)\n#define dGrayC     vec4(0.2, 0.2, 0.2, 1.0)\n#define bPurpleC   vec4(0.674, 0.309, 0.776, 1.0)\n#define mGrayC     vec4(0.5, 0.5, 0.5, 1.0)\n#define greenC     vec4(0.0, 1.0, 0.0, 1.0)\n#define lGreyC     vec4(0.75, 0.75, 0.75, 1.0)\n#define dYellowC   vec4(0.921, 0.921, 0.0, 1.0)\n#define yellowC    vec4(1.0, 1.0, 0.0, 1.0)\n#define orangeC    vec4(1.0, 0.549, 0.0, 1.0)\n#define redC       vec4(1.0, 0.0, 0.0, 1.0)\n\nvec4 falseColor(vec4 pixel) {\n\n    float lumin = (dot(getRecValue(getLinRecColor(getLinRecLinear(pixel.xyz))),luminance) - mBottom)*(1.0/(mTop-0.015-mBottom));"
                    + "    vec4 grade = mix(dPurpleC, blueC, step(0.02,lumin));\n"
                    + "    grade = mix(grade, lBlueC, step(0.1,lumin));\n    grade = mix(grade, dGrayC, step(0.2,lumin));"
                    + "\n    grade = mix(grade, bPurpleC, step(0.42,lumin));\n    grade = mix(grade, mGrayC, step(0.48,lumin));"
                    + "\n    grade = mix(grade, greenC, step(0.52,lumin));\n    grade = mix(grade, lGreyC, step(0.58,lumin));"
                    + "\n    grade = mix(grade, dYellowC, step(0.78,lumin));\n    grade = mix(grade, yellowC, step(0.84,lumin));"
                    + "\n    grade = mix(grade, orangeC, step(0.94,lumin));\n    grade = mix(grade, redC, step(0.999,lumin));\n\n"
                    + "    return grade;\n}\n");
        } else if (saturation) {
            // Saturation check: d is the distance of the pixel from the grey of its own luma, and
            // diff is 0.014 * (1 - |0.5 - luma|) + 0.001, which is 0.015 at luma 0.5. A pixel with
            // d = 0 turns fully yellow (bcolor), one with d at or above diff keeps its colour, and
            // values between blend the two.
            source = v3_2.f(source, "#define acolor       vec3(0.0, 0.0, 1.0)\n#define bcolor       vec3(1.0, 1.0, 0.0)\n\nvec4 saturationControl(vec4 pixel) {\n    float lumin = dot(getRecValue(getRecColor(getRecLinear(pixel.xyz))),luminance);\n    int po = int(lumin*256.0);\n\n    vec3 s = pixel.xyz;\n    float a = dot(s,luminance);\n    float diff = 0.014*(1.0-abs(0.5-a))+0.001;\n    float d = length(vec3(s.x-a,s.y-a,s.z-a));\n    vec3 r = (1.0-smoothstep(0.0,diff,d))*bcolor + smoothstep(1.0-diff,1.0,1.0-diff+d)*pixel.xyz;\n\n    return vec4(r,1.0);\n}\n");
        } else if (skinTone) {
            // Skin tone: a pixel qualifies when the hue of its rec-converted colour lies in
            // 0..0.1256, its saturation in 0.23..0.68, and its raw red, green and blue pass the
            // fixed floors and ordering tests. The yellow blend weight is exp(-dist^2 * 50) with
            // dist = |hue - 0.05| / 0.1: hue 0.05 gives full yellow, while hue 0.10 gives dist 0.5
            // and weight exp(-12.5), about 0.000004.
            source = v3_2.f(source, "#define ycolor       vec4(1.0, 1.0, 0.0, 1.0)\n\nvec3 rgb2hsv(vec3 c){\n   vec4 K = vec4(0.0, -1.0 / 3.0, 2.0 / 3.0, -1.0);\n   vec4 p = mix(vec4(c.bg, K.wz), vec4(c.gb, K.xy), step(c.b, c.g));\n   vec4 q = mix(vec4(p.xyw, c.r), vec4(c.r, p.yzx), step(p.x, c.r));\n   float d = q.x - min(q.w, q.y);\n   return vec3(abs(q.z + (q.w - q.y) / (6.0 * d + 1.0e-10)), d / (q.x + 1.0e-10), q.x);\n}\nvec4 skintoneControl(vec4 pixel) {\n   vec3 hsv = rgb2hsv(getRecValue(getRecColor(getRecLinear(pixel.rgb))));\n   float skin = step(0.0,hsv.x);\n   skin *= step(hsv.x, 0.1256410256410256);\n   skin *= step(0.23,hsv.y);\n   skin *= step(hsv.y,0.68);\n   skin *= step(0.3725490196078431,pixel.r);\n   skin *= step(0.1568627450980392,pixel.g);\n   skin *= step(0.0784313725490196,pixel.b);\n   skin *= step(pixel.g,pixel.r);\n   skin *= step(pixel.b,pixel.r);\n   skin *= step(0.0588235294117647,abs(pixel.r-pixel.g));\n   float dist = hsv.x - 0.05;\n   dist += step(0.1,dist)*-1.0;\n   dist += step(dist,-0.1)*1.0;\n   dist = abs(dist)/0.1;\n   return mix(pixel,ycolor,clamp(exp(-dist*dist*50.0), 0.0, 1.0)*skin);\n}\n");
        } else if (skinToneAlt) {
            // The alternate skin tone drops the RGB floors and widens the window to 0.5. Inside
            // the allowed hue range dist is at most 0.0756 / 0.5 = 0.151, so the weight stays
            // above exp(-1.15), about 0.32, and the step against 1e-9 turns every qualifying pixel
            // fully yellow.
            source = v3_2.f(source, "#define ycolor       vec4(1.0, 1.0, 0.0, 1.0)\n\nvec3 rgb2hsv(vec3 c){\n   vec4 K = vec4(0.0, -1.0 / 3.0, 2.0 / 3.0, -1.0);\n   vec4 p = mix(vec4(c.bg, K.wz), vec4(c.gb, K.xy), step(c.b, c.g));\n   vec4 q = mix(vec4(p.xyw, c.r), vec4(c.r, p.yzx), step(p.x, c.r));\n   float d = q.x - min(q.w, q.y);\n   return vec3(abs(q.z + (q.w - q.y) / (6.0 * d + 1.0e-10)), d / (q.x + 1.0e-10), q.x);\n}\nvec4 skintoneControl(vec4 pixel) {\n   vec3 hsv = rgb2hsv(getRecValue(getRecColor(getRecLinear(pixel.rgb))));\n   float skin = step(0.0,hsv.x);\n   skin *= step(hsv.x, 0.1256410256410256);\n   skin *= step(0.23,hsv.y);\n   skin *= step(hsv.y,0.68);\n   skin *= step(pixel.g,pixel.r);\n   skin *= step(pixel.b,pixel.r);\n   float dist = hsv.x - 0.05;\n   dist += step(0.5,dist)*-1.0;\n   dist += step(dist,-0.5)*1.0;\n   dist = abs(dist)/0.5;\n   return mix(pixel,ycolor,step(0.000000001,exp(-dist*dist*50.0))*skin);\n}\n");
        }
        // main measures focus on the unmodified source, then applies the single overlay, then the
        // LUT blend unless false colour is on, and the focus tint last so it is not graded; the
        // tint mixes toward yellow for dark and blue for bright pixels by fp. The LUT weight is
        // step(x * lutmode[0] + 0.5 / lutmode[1], x * lutmode[1] + 0.5 / lutmode[0]) with x the
        // texture s coordinate; with both modes 1 the sides are equal and the step gives 1, fully
        // graded. linlutmode[0] mixes the LUT and lin paths.
        int compileProgram = compileProgram("#version 310 es\nuniform mat4 uMVPMatrix;\nuniform mat4 uTexMatrix;\nin vec4 aPosition;\nin vec4 aTextureCoord;\nout vec2 vTextureCoord;\nvoid main() {\n   gl_Position = uMVPMatrix * aPosition;\n   vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n}\n",
                FlagChecker.builderOf(focus
                        ? v3_2.f(source, "float intensity(vec4 color){\n   return mStrength*sqrt((color.x*color.x)+(color.y*color.y)+(color.z*color.z));\n}\n#define black vec4(0.0, 0.0, 0.0, 1.0)\n#define blue vec4(0.0, 0.0, 1.0, 1.0)\n#define white vec4(1.0, 1.0, 1.0, 1.0)\n#define green vec4(0.0, 1.0, 0.0, 1.0)\n#define yellow vec4(1.0, 1.0, 0.0, 1.0)\nfloat focus(vec4 color) {\n\ntopLeftCoord = (vTextureCoord + vec2(-1.0, -1.0)/uTextureSize);\ntopRightCoord = (vTextureCoord + vec2(-1.0, 1.0)/uTextureSize);\nbottomLeftCoord = (vTextureCoord + vec2(1.0, -1.0)/uTextureSize);\nbottomRightCoord = (vTextureCoord + vec2(1.0, 1.0)/uTextureSize);    lowp float tleft = intensity(texture(sTexture, topLeftCoord));\n    lowp float tright = intensity(texture(sTexture, topRightCoord));\n    lowp float bleft = intensity(texture(sTexture, bottomLeftCoord));\n    lowp float bright = intensity(texture(sTexture, bottomRightCoord));\n\n    lowp float x = tleft + bleft - tright - bright;\n    lowp float y = -tleft - tright + bleft + bright;\n    lowp float result = sqrt((x*x) + (y*y));\n\n    return mix(step(0.25,result),result,0.4);\n}\n")
                        : source, "void main() {\n    vec4 color = texture(sTexture, vTextureCoord);\n")
                        .append(focus ? " float fp = focus(color);\n" : "")
                        .append(zebra ? " color = zebraStripes(color);\n" : "")
                        .append(falseColor ? " color = falseColor(color);\n" : "")
                        .append(saturation ? " color = saturationControl(color);\n" : "")
                        .append(!skinTone && !skinToneAlt ? "" : " color = skintoneControl(color);\n")
                        .append(lut && !falseColor
                                ? new StringBuilder(" color = mix(   color,    mix(       softClipColor(           getLutValue(               getLutColor(                   getLutLinear(                      desature(color)                   )               )           )       ),       softClipColor(           getLutValue(               getLinLutColor(                   getLinLutLinear(                      desature(color)                   )               )           )       ),")
                                .append(CameraController.useVecLuts ? "       linlutmode0" : "       linlutmode[0]").append("   )")
                                .append(CameraController.useVecLuts
                                        ? ", step(vTextureCoord.x*round(lutmode0) + 0.5/lutmode1, vTextureCoord.x*lutmode1 + 0.5/round(lutmode0)));\n"
                                        : ", step(vTextureCoord.x*lutmode[0] + 0.5/lutmode[1],vTextureCoord.x*lutmode[1] + 0.5/lutmode[0]));\n")
                                .toString() : "")
                        .append(focus ? " float l = dot(color.xyz,luminance); color = mix(color, mix(yellow,blue,l), fp);\n" : "")
                        .append("   outColor = color;\n}").toString());
        // These names come from the shared vertex shader, so every variant must keep reading
        // uMVPMatrix, uTexMatrix, aPosition and aTextureCoord or the checks throw.
        int glGetUniformLocation = GLES20.glGetUniformLocation(compileProgram, "uMVPMatrix");
        checkLocationFound(glGetUniformLocation, "uMVPMatrix");
        int glGetUniformLocation2 = GLES20.glGetUniformLocation(compileProgram, "uTexMatrix");
        checkLocationFound(glGetUniformLocation2, "uTexMatrix");
        int glGetAttribLocation = GLES20.glGetAttribLocation(compileProgram, "aPosition");
        checkLocationFound(glGetAttribLocation, "aPosition");
        int glGetAttribLocation2 = GLES20.glGetAttribLocation(compileProgram, "aTextureCoord");
        checkLocationFound(glGetAttribLocation2, "aTextureCoord");
        // One block index per lutBlock number; entries for blocks the program lacks stay 0, as do
        // all entries other than 0 and 6 in the packed layout.
        Integer[] numArr = {zero, zero, zero, zero, zero, zero, zero, zero, zero, zero, zero, zero};
        Integer[] bindings = this.blockBindingPoints;
        // Blocks are tied to their binding points at link time here, and drawToPreview and
        // renderRecPreview repeat the same pairs before each draw. Any program with LUT or overlay
        // code declares lutBlock0 and lutBlock6 in both layouts, so those two are always looked
        // up.
        if (lut || falseColor || zebra || saturation || skinTone || skinToneAlt) {
            int lutBlock0 = GLES30.glGetUniformBlockIndex(compileProgram, "lutBlock0");
            numArr[0] = lutBlock0;
            GLES30.glUniformBlockBinding(compileProgram, lutBlock0, bindings[0]);
            int lutBlock6 = GLES30.glGetUniformBlockIndex(compileProgram, "lutBlock6");
            numArr[6] = lutBlock6;
            GLES30.glUniformBlockBinding(compileProgram, lutBlock6, bindings[6]);
            if (CameraController.useVecLuts) {
                int lutBlock1 = GLES30.glGetUniformBlockIndex(compileProgram, "lutBlock1");
                numArr[1] = lutBlock1;
                GLES30.glUniformBlockBinding(compileProgram, lutBlock1, bindings[1]);
                int lutBlock2 = GLES30.glGetUniformBlockIndex(compileProgram, "lutBlock2");
                numArr[2] = lutBlock2;
                GLES30.glUniformBlockBinding(compileProgram, lutBlock2, bindings[2]);
                int lutBlock3 = GLES30.glGetUniformBlockIndex(compileProgram, "lutBlock3");
                numArr[3] = lutBlock3;
                GLES30.glUniformBlockBinding(compileProgram, lutBlock3, bindings[3]);
                int lutBlock4 = GLES30.glGetUniformBlockIndex(compileProgram, "lutBlock4");
                numArr[4] = lutBlock4;
                GLES30.glUniformBlockBinding(compileProgram, lutBlock4, bindings[4]);
                int lutBlock5 = GLES30.glGetUniformBlockIndex(compileProgram, "lutBlock5");
                numArr[5] = lutBlock5;
                GLES30.glUniformBlockBinding(compileProgram, lutBlock5, bindings[5]);
                int lutBlock7 = GLES30.glGetUniformBlockIndex(compileProgram, "lutBlock7");
                numArr[7] = lutBlock7;
                GLES30.glUniformBlockBinding(compileProgram, lutBlock7, bindings[7]);
                int lutBlock8 = GLES30.glGetUniformBlockIndex(compileProgram, "lutBlock8");
                numArr[8] = lutBlock8;
                GLES30.glUniformBlockBinding(compileProgram, lutBlock8, bindings[8]);
                int lutBlock9 = GLES30.glGetUniformBlockIndex(compileProgram, "lutBlock9");
                numArr[9] = lutBlock9;
                GLES30.glUniformBlockBinding(compileProgram, lutBlock9, bindings[9]);
                int lutBlock10 = GLES30.glGetUniformBlockIndex(compileProgram, "lutBlock10");
                numArr[10] = lutBlock10;
                GLES30.glUniformBlockBinding(compileProgram, lutBlock10, bindings[10]);
                int lutBlock11 = GLES30.glGetUniformBlockIndex(compileProgram, "lutBlock11");
                numArr[11] = lutBlock11;
                GLES30.glUniformBlockBinding(compileProgram, lutBlock11, bindings[11]);
            }
        }
        Integer programId = compileProgram;
        Integer mvpLocation = glGetUniformLocation;
        Integer texMatrixLocation = glGetUniformLocation2;
        Integer positionLocation = glGetAttribLocation;
        Integer texCoordLocation = glGetAttribLocation2;
        // Appends one entry to every one of the fifteen lists, so this program's row sits at the
        // same position in each of them.
        ProgramRegistry registry = this.programRegistry;
        registry.programs.add(programId);
        registry.mvpLocations.add(mvpLocation);
        registry.texMatrixLocations.add(texMatrixLocation);
        registry.positionLocations.add(positionLocation);
        registry.texCoordLocations.add(texCoordLocation);
        // The preview programs carry no log, extras or noise reduction blocks.
        Integer unused = -1;
        registry.logBlockIndices.add(unused);
        registry.logBindings.add(unused);
        registry.floatBlockIndices.add(unused);
        registry.floatBindings.add(unused);
        registry.intBlockIndices.add(unused);
        registry.intBindings.add(unused);
        registry.nrBlockIndices.add(unused);
        registry.nrBindings.add(unused);
        // The index array is stored by reference and blockBindingPoints is shared by every preview
        // row, so editing either array afterwards changes what the registry hands back.
        registry.lutBlockIndices.add(numArr);
        registry.lutBindings.add(bindings);
        return compileProgram;
    }

    /**
     * Creates the GL objects the draw methods rely on and must run once after the constructor, on
     * the same context, before any draw; it returns the external texture name, textureIds[0].
     * Every texture uses clamp-to-edge wrapping (10242 and 10243 set to 33071), so off-edge taps
     * of the sharpen, noise-reduction and focus shaders repeat border texels instead of wrapping
     * to the opposite edge.
     */
    public final int initGlObjects() {
        int[] textureIds = this.textureIds;
        GLES20.glGenTextures(6, textureIds, 0);
        // The camera texture uses target 36197 (GL_TEXTURE_EXTERNAL_OES) with linear filtering
        // (9729); only samplerExternalOES programs can sample it.
        GLES20.glBindTexture(36197, textureIds[0]);
        GLES20.glTexParameteri(36197, 10241, 9729);
        GLES20.glTexParameteri(36197, 10240, 9729);
        GLES20.glTexParameteri(36197, 10242, 33071);
        GLES20.glTexParameteri(36197, 10243, 33071);
        GLES20.glBindTexture(36197, 0);
        // textureIds[1], [2], [4] and [5] get parameters but no storage here; the draw methods
        // allocate them with glTexImage2D the first time they see a size.
        GLES20.glBindTexture(3553, textureIds[1]);
        GLES20.glTexParameteri(3553, 10241, 9729);
        GLES20.glTexParameteri(3553, 10240, 9729);
        GLES20.glTexParameteri(3553, 10242, 33071);
        GLES20.glTexParameteri(3553, 10243, 33071);
        GLES20.glBindTexture(3553, textureIds[2]);
        GLES20.glTexParameteri(3553, 10241, 9729);
        GLES20.glTexParameteri(3553, 10240, 9729);
        GLES20.glTexParameteri(3553, 10242, 33071);
        GLES20.glTexParameteri(3553, 10243, 33071);
        // The analysis texture gets its fixed 192x108 RGBA8 storage now, with nearest filtering
        // (9728).
        GLES20.glBindTexture(3553, textureIds[3]);
        Size size = PREVIEW_SIZE;
        GLES20.glTexImage2D(3553, 0, 6408, size.getWidth(), size.getHeight(), 0, 6408, 5121, null);
        GLES20.glTexParameteri(3553, 10241, 9728);
        GLES20.glTexParameteri(3553, 10240, 9728);
        GLES20.glTexParameteri(3553, 10242, 33071);
        GLES20.glTexParameteri(3553, 10243, 33071);
        GLES20.glBindTexture(3553, textureIds[4]);
        GLES20.glTexParameteri(3553, 10241, 9729);
        GLES20.glTexParameteri(3553, 10240, 9729);
        GLES20.glTexParameteri(3553, 10242, 33071);
        GLES20.glTexParameteri(3553, 10243, 33071);
        GLES20.glBindTexture(3553, textureIds[5]);
        GLES20.glTexParameteri(3553, 10241, 9729);
        GLES20.glTexParameteri(3553, 10240, 9729);
        GLES20.glTexParameteri(3553, 10242, 33071);
        GLES20.glTexParameteri(3553, 10243, 33071);
        // Attachments made here for textures that still lack storage are repeated by the draw
        // methods after allocation; framebuffer 0 is rebound at the end so later commands start on
        // the default target.
        int[] framebufferIds = this.framebufferIds;
        GLES20.glGenFramebuffers(5, framebufferIds, 0);
        GLES20.glBindFramebuffer(36160, framebufferIds[0]);
        GLES20.glFramebufferTexture2D(36160, 36064, 3553, textureIds[1], 0);
        GLES20.glBindFramebuffer(36160, framebufferIds[1]);
        GLES20.glFramebufferTexture2D(36160, 36064, 3553, textureIds[2], 0);
        GLES20.glBindFramebuffer(36160, framebufferIds[2]);
        GLES20.glFramebufferTexture2D(36160, 36064, 3553, textureIds[3], 0);
        GLES20.glBindFramebuffer(36160, framebufferIds[3]);
        GLES20.glFramebufferTexture2D(36160, 36064, 3553, textureIds[4], 0);
        GLES20.glBindFramebuffer(36160, framebufferIds[4]);
        GLES20.glFramebufferTexture2D(36160, 36064, 3553, textureIds[5], 0);
        GLES20.glBindFramebuffer(36160, 0);
        // Both pixel-pack buffers (35051) get 82,944 bytes, one 192x108 RGBA8 frame each, with
        // usage hint 35045 (GL_STATIC_READ).
        GLES20.glGenBuffers(2, readPboIds, 0);
        GLES20.glBindBuffer(35051, readPboIds[0]);
        int width = size.getWidth();
        GLES20.glBufferData(35051, size.getHeight() * width * 4, null, 35045);
        GLES20.glBindBuffer(35051, readPboIds[1]);
        int width1 = size.getWidth();
        GLES20.glBufferData(35051, size.getHeight() * width1 * 4, null, 35045);
        GLES20.glBindBuffer(35051, 0);
        // glBindBufferBase ties each buffer to its binding point until something rebinds it, and
        // glBufferData then allocates storage without data. The log buffer is logPointCount * 16
        // bytes because each entry is a vec4; the float and int extras buffers are 80 bytes,
        // twenty 4-byte values each: 12 named floats plus fempty[8], and 9 named ints plus
        // iempty[11].
        int[] uboIds = this.uboIds;
        GLES20.glGenBuffers(16, uboIds, 0);
        GLES20.glBindBuffer(35345, uboIds[0]);
        GLES30.glBindBufferBase(35345, 2, uboIds[0]);
        GLES20.glBufferData(35345, CameraController.logPointCount * 16, null, 35044);
        GLES20.glBindBuffer(35345, uboIds[1]);
        GLES30.glBindBufferBase(35345, 3, uboIds[1]);
        GLES20.glBufferData(35345, 80, null, 35044);
        GLES20.glBindBuffer(35345, uboIds[2]);
        GLES30.glBindBufferBase(35345, 4, uboIds[2]);
        GLES20.glBufferData(35345, 80, null, 35044);
        // Vector layout: each table block gets lutPointCount * 4 bytes, each colour-matrix block
        // 36 bytes for nine floats and each mode block 8 bytes for two. Slot 9 is skipped in this
        // sequence because it carries the nr block.
        boolean useVecLuts = CameraController.useVecLuts;
        Integer[] bindings = blockBindingPoints;
        if (useVecLuts) {
            GLES20.glBindBuffer(35345, uboIds[3]);
            GLES30.glBindBufferBase(35345, bindings[0], uboIds[3]);
            GLES20.glBufferData(35345, CameraController.lutPointCount * 4, null, 35044);
            GLES20.glBindBuffer(35345, uboIds[4]);
            GLES30.glBindBufferBase(35345, bindings[1], uboIds[4]);
            GLES20.glBufferData(35345, CameraController.lutPointCount * 4, null, 35044);
            GLES20.glBindBuffer(35345, uboIds[5]);
            GLES30.glBindBufferBase(35345, bindings[2], uboIds[5]);
            GLES20.glBufferData(35345, 36, null, 35044);
            GLES20.glBindBuffer(35345, uboIds[6]);
            GLES30.glBindBufferBase(35345, bindings[3], uboIds[6]);
            GLES20.glBufferData(35345, 8, null, 35044);
            GLES20.glBindBuffer(35345, uboIds[7]);
            GLES30.glBindBufferBase(35345, bindings[4], uboIds[7]);
            GLES20.glBufferData(35345, CameraController.lutPointCount * 4, null, 35044);
            GLES20.glBindBuffer(35345, uboIds[8]);
            GLES30.glBindBufferBase(35345, bindings[5], uboIds[8]);
            GLES20.glBufferData(35345, 36, null, 35044);
            GLES20.glBindBuffer(35345, uboIds[10]);
            GLES30.glBindBufferBase(35345, bindings[6], uboIds[10]);
            GLES20.glBufferData(35345, CameraController.lutPointCount * 4, null, 35044);
            GLES20.glBindBuffer(35345, uboIds[11]);
            GLES30.glBindBufferBase(35345, bindings[7], uboIds[11]);
            GLES20.glBufferData(35345, CameraController.lutPointCount * 4, null, 35044);
            GLES20.glBindBuffer(35345, uboIds[12]);
            GLES30.glBindBufferBase(35345, bindings[8], uboIds[12]);
            GLES20.glBufferData(35345, 36, null, 35044);
            GLES20.glBindBuffer(35345, uboIds[13]);
            GLES30.glBindBufferBase(35345, bindings[9], uboIds[13]);
            GLES20.glBufferData(35345, 8, null, 35044);
            GLES20.glBindBuffer(35345, uboIds[14]);
            GLES30.glBindBufferBase(35345, bindings[10], uboIds[14]);
            GLES20.glBufferData(35345, CameraController.lutPointCount * 4, null, 35044);
            GLES20.glBindBuffer(35345, uboIds[15]);
            GLES30.glBindBufferBase(35345, bindings[11], uboIds[15]);
            GLES20.glBufferData(35345, 36, null, 35044);
        } else {
            GLES20.glBindBuffer(35345, uboIds[3]);
            GLES30.glBindBufferBase(35345, bindings[0], uboIds[3]);
            int lutBufferLength = CameraController.lutBufferLength;
            GLES20.glBufferData(35345, lutBufferLength * 4, null, 35044);
            GLES20.glBindBuffer(35345, uboIds[10]);
            GLES30.glBindBufferBase(35345, bindings[6], uboIds[10]);
            GLES20.glBufferData(35345, lutBufferLength * 4, null, 35044);
        }
        // The 16-byte nr buffer of four floats is created in both layouts, because the denoise
        // program and every noise-reduction variant read binding point 5.
        GLES20.glBindBuffer(35345, uboIds[9]);
        GLES30.glBindBufferBase(35345, 5, uboIds[9]);
        GLES20.glBufferData(35345, 16, null, 35044);
        GLES20.glBindBuffer(35345, 0);
        return textureIds[0];
    }

    /**
     * Builds one external-texture program from three flags, binds each block it declares to the
     * given binding point and registers a row through addRow. The fragment main applies noise
     * reduction, then the log offset, then the extras chain, in that order. The source requires
     * GL_OES_EGL_image_external_essl3, so a device without it fails the compile.
     */
    public final int buildExternalProgram(boolean noiseReduction, boolean log, boolean extras, int logBinding, int floatBinding, int intBinding, int nrBinding) {
        String header;
        // The log block is an array of logPointCount vec4 values, matching the logPointCount *
        // 16-byte buffer at binding point 2.
        if (log) {
            header = v3_2.i(new StringBuilder("#version 310 es\n#extension GL_OES_EGL_image_external_essl3 : require\nprecision mediump float;\nprecision lowp int;\nuniform samplerExternalOES sTexture;\nuniform vec2 uTextureSize;\nuniform logBlock {\n    vec4 logpoints["),
                    CameraController.logPointCount, "];\n};\n");
        } else {
            header = "#version 310 es\n#extension GL_OES_EGL_image_external_essl3 : require\nprecision mediump float;\nprecision lowp int;\nuniform samplerExternalOES sTexture;\nuniform vec2 uTextureSize;\n";
        }
        // Noise reduction adds nrBlock and the sort macros used by denoisev3. main calls
        // denoisev2, a 3x3 average blended by fNRStrength * (1 - 0.8 * luma), so darker pixels are
        // smoothed more: luma 0.25 gives weight 0.8 * fNRStrength and luma 1.0 gives 0.2 *
        // fNRStrength.
        if (noiseReduction) {
            header = v3_2.f(v3_2.f(header,
                    "uniform nrBlock {\n    float fNRRadius;\n    float fNRStrength;\n    float fSharpRadius;\n    float fSharpStrength;\n};\n"),
                    "#define vec vec3\n#define toVec(x) x.rgb\n#define s2(a, b)               temp = a; a = min(a, b); b = max(temp, b);\n#define mn3(a, b, c)           s2(a, b); s2(a, c);\n#define mx3(a, b, c)           s2(b, c); s2(a, c);\n#define mnmx3(a, b, c)         mx3(a, b, c); s2(a, b);                                   // 3 exchanges\n#define mnmx4(a, b, c, d)      s2(a, b); s2(c, d); s2(a, c); s2(b, d);                   // 4 exchanges\n#define mnmx5(a, b, c, d, e)   s2(a, b); s2(c, d); mn3(a, c, e); mx3(b, d, e);           // 6 exchanges\n#define mnmx6(a, b, c, d, e, f) s2(a, d); s2(b, e); s2(c, f); mn3(a, b, c); mx3(d, e, f); // 7 exchanges\n");
        }
        // floatBlock and intBlock mirror the 80-byte buffers at binding points 3 and 4, so their
        // field order must match how CameraController fills extrasFloatBuffer and extrasIntBuffer.
        String source = v3_2.f(extras
                ? v3_2.f(v3_2.f(header,
                "uniform floatBlock {\n    float fNR;\n    float fSharp;\n    float fSaturation;\n    float fVibrance;\n    float fContrast;\n    float fShadows;\n    float fHighlights;\n    float fRed;\n    float fGreen;\n    float fBlue;\n    float fAces;\n    float fDesature;\n    float fempty[8];\n};\n"),
                "uniform intBlock {\n    int iNoiseReduction;\n    int iSharpen;\n    int iSaturation;\n    int iVibrance;\n    int iContrast;\n    int iShadowsAndHiglights;\n    int iRGB;\n    int iAces;\n    int iDesature;\n    int iempty[11];\n};\n")
                : header,
                "in vec2 vTextureCoord;\nout vec4 outColor;\nvec4 tl;\nvec4 tr;\nvec4 bl;\nvec4 br;\nvec4 tm;\nvec4 rm;\nvec4 bm;\nvec4 lm;\nconst float M_PI = 3.1415926535897932384626433832795;\nconst vec3 luminance = vec3(0.2126, 0.7152, 0.0722);\n#define getlum(p)(dot(p,luminance))\n");
        // getImageExtras applies each step whose int flag equals exactly 1, in the order
        // saturation, vibrance, contrast, shadows and highlights, RGB gains, ACES-style curve and
        // desaturation, then clamps to 0..1. Contrast scales around 0.5 by max(fContrast + 0.5,
        // 0): fContrast 0.5 leaves pixels unchanged, while 1.0 turns 0.7 into 0.8. fSaturation 1
        // keeps the colour and 0 gives grey.
        if (extras) {
            source = v3_2.f(source,
                    "vec3 saturation(vec3 pixel){\n    return mix(vec3(getlum(pixel)), pixel, fSaturation);\n}\nvec3 acesTonemapping(vec3 pixel) {\n    float g = 0.985;\n    float a = 0.065;\n    float b = 0.0001;\n    float c = 0.433;\n    float d = 0.238;\n    vec3 col = (pixel * (pixel + a) - b) / (pixel * (g * pixel + c) + d);\n    return mix(pixel, col, fAces);\n}\nvec3 vibrance(vec3 pixel) {\n    float average = (pixel.x + pixel.y + pixel.z) / 3.0;\n    float mx = max(pixel.x, max(pixel.y, pixel.z));\n    float amt = (mx - average) * (1.0-fVibrance)*3.0;\n    return mix(pixel.rgb, vec3(mx), amt);\n}\nvec3 shadowsAndHighlights(vec3 pixel) {\n    float l = clamp(getlum(pixel),0.0,1.0);\n    vec3 h = pixel*fHighlights;\n    vec3 s = pixel*fShadows;\n    vec3 splush = mix(s, h, l);\n    float midtones = sqrt(abs(l-0.5));\n    return mix(pixel, splush, midtones);\n}vec3 rgbValues(vec3 pixel) {\n    return vec3(pixel.x * fRed, pixel.y * fGreen, pixel.z * fBlue);\n}vec3 logContrast(vec3 pixel) {\n        return ((pixel - 0.5) * max((fContrast+0.5), 0.0)) + 0.5;\n}\nvec3 desature(vec3 pixel) {\n    pixel = clamp(pixel,0.0,1.0);\n    float l = getlum(pixel);\n    float midtones = 4.0*pow(l-0.5,2.0);\n    vec3 desaturation = mix(pixel, vec3(l), midtones);\n    return mix(desaturation, pixel, fDesature);\n}\nvec4 getImageExtras(vec4 pixel){\n    vec3 outval = pixel.xyz;\n    if(iSaturation == 1) outval = saturation(outval);\n    if(iVibrance == 1) outval = vibrance(outval);\n    if(iContrast == 1) outval = logContrast(outval);\n    if(iShadowsAndHiglights == 1) outval = shadowsAndHighlights(outval);\n    if(iRGB == 1) outval = rgbValues(outval);\n    if(iAces == 1) outval = acesTonemapping(outval);\n    if(iDesature == 1) outval = desature(outval);\n    return clamp(vec4(outval,1.0),0.0,1.0);\n}\n");
        }
        // getLogValue indexes the log table by the average of red, green and blue, clamped to at
        // most logPointCount - 1, and adds the whole vec4 entry to the pixel, alpha included.
        if (log) {
            StringBuilder builder = FlagChecker.builderOf(source,
                    "vec4 getLogValue(vec4 pixel){\n    float startlum = (pixel.x+pixel.y+pixel.z)/3.0;\n    int index = int(clamp((startlum*");
            KeyBuilder.appendNumber(CameraController.logPointCount, 1, ".0),0.0,", builder);
            source = builder.append(CameraController.logPointCount - 1).append(".0));\n    return pixel+logpoints[index];\n}\n").toString();
        }
        int program = compileProgram("#version 310 es\nuniform mat4 uMVPMatrix;\nuniform mat4 uTexMatrix;\nin vec4 aPosition;\nin vec4 aTextureCoord;\nout vec2 vTextureCoord;\nvoid main() {\n   gl_Position = uMVPMatrix * aPosition;\n   vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n}\n",
                FlagChecker.builderOf(noiseReduction
                        ? v3_2.f(v3_2.f(source,
                        "vec4 denoisev3(vec4 pixel) {    float stepf = fNRRadius;\n    vec v[6];\n    v[0] = toVec(texture(sTexture, vTextureCoord + vec2(-stepf, -stepf)/uTextureSize));\n    v[1] = toVec(texture(sTexture, vTextureCoord + vec2( 0.0, -stepf)/uTextureSize));\n    v[2] = toVec(texture(sTexture, vTextureCoord + vec2(stepf, -stepf)/uTextureSize));\n    v[3] = toVec(texture(sTexture, vTextureCoord + vec2(-stepf,  0.0)/uTextureSize));\n    v[4] = toVec(pixel);\n    v[5] = toVec(texture(sTexture, vTextureCoord + vec2(stepf,  0.0)/uTextureSize));\n    vec temp;\n    mnmx6(v[0], v[1], v[2], v[3], v[4], v[5]);\n    v[5] = toVec(texture(sTexture, vTextureCoord + vec2(-stepf, stepf)/uTextureSize));\n    mnmx5(v[1], v[2], v[3], v[4], v[5]);\n    v[5] = toVec(texture(sTexture, vTextureCoord + vec2( 0.0, stepf)/uTextureSize));\n    mnmx4(v[2], v[3], v[4], v[5]);\n    v[5] = toVec(texture(sTexture, vTextureCoord + vec2(stepf, stepf)/uTextureSize));\n    mnmx3(v[3], v[4], v[5]);\n    vec4 res = vec4(mix(pixel.xyz,v[4],fNRStrength),1.0);\n    return res;\n}"),
                        "vec4 denoisev2(vec4 pixel) {\n\n    float l = getlum(pixel.xyz)*0.8;\n    float stepf = fNRRadius;\n    tl = texture(sTexture, (vTextureCoord + vec2(-stepf, -stepf)/uTextureSize));\n    tm = texture(sTexture, (vTextureCoord + vec2(-stepf, 0)/uTextureSize));\n    tr = texture(sTexture, (vTextureCoord + vec2(-stepf, stepf)/uTextureSize));\n    rm = texture(sTexture, (vTextureCoord + vec2(0, stepf)/uTextureSize));\n    br = texture(sTexture, (vTextureCoord + vec2(stepf, stepf)/uTextureSize));    bm = texture(sTexture, (vTextureCoord + vec2(stepf, 0)/uTextureSize));\n    bl = texture(sTexture, (vTextureCoord + vec2(stepf, -stepf)/uTextureSize));\n    lm = texture(sTexture, (vTextureCoord + vec2(0, -stepf)/uTextureSize));\n    vec4 tmp = (pixel + tl + tm + tr + rm + br + bm + bl + lm)/9.0;\n    vec4 res = mix(pixel,tmp,fNRStrength*(1.0-l));\n    return res;\n}\n")
                        : source, "void main() {\n    vec4 color = texture(sTexture, vTextureCoord);\n")
                        .append(noiseReduction ? "    color = denoisev2(color);\n" : "")
                        .append(log ? "    color = getLogValue(color);\n" : "")
                        .append(extras ? "    color = getImageExtras(color);\n" : "").append("    outColor = color;\n}\n")
                        .toString());
        int glGetUniformLocation = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        checkLocationFound(glGetUniformLocation, "uMVPMatrix");
        int glGetUniformLocation2 = GLES20.glGetUniformLocation(program, "uTexMatrix");
        checkLocationFound(glGetUniformLocation2, "uTexMatrix");
        int glGetAttribLocation = GLES20.glGetAttribLocation(program, "aPosition");
        checkLocationFound(glGetAttribLocation, "aPosition");
        int glGetAttribLocation2 = GLES20.glGetAttribLocation(program, "aTextureCoord");
        checkLocationFound(glGetAttribLocation2, "aTextureCoord");
        // Block indices stay 0 for blocks the program lacks; only declared blocks are queried and
        // bound.
        int nrIndex = 0;
        int logIndex;
        if (log) {
            logIndex = GLES30.glGetUniformBlockIndex(program, "logBlock");
            GLES30.glUniformBlockBinding(program, logIndex, logBinding);
        } else {
            logIndex = 0;
        }
        int floatIndex;
        int intIndex;
        if (extras) {
            floatIndex = GLES30.glGetUniformBlockIndex(program, "floatBlock");
            GLES30.glUniformBlockBinding(program, floatIndex, floatBinding);
            intIndex = GLES30.glGetUniformBlockIndex(program, "intBlock");
            GLES30.glUniformBlockBinding(program, intIndex, intBinding);
        } else {
            floatIndex = 0;
            intIndex = 0;
        }
        if (noiseReduction) {
            nrIndex = GLES30.glGetUniformBlockIndex(program, "nrBlock");
            GLES30.glUniformBlockBinding(program, nrIndex, nrBinding);
        }
        programRegistry.addRow(program, glGetUniformLocation, glGetUniformLocation2, glGetAttribLocation, glGetAttribLocation2, logIndex, logBinding, floatIndex, floatBinding, intIndex,
                intBinding, nrIndex, nrBinding);
        return program;
    }

    /**
     * Redraws textureIds[5], the last drawToPreview result, into the bound framebuffer at width x
     * height through the passthrough program on texture unit 5 (33989), without reprocessing the
     * camera frame. textureIds[5] has no storage until drawToPreview first allocates it.
     */
    public final void drawLastPreview(int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        checkGlError("renderRecPreview: glViewport)");
        GLES20.glClearColor(0.0f, CLEAR_GREEN, 0.0f, 1.0f);
        checkGlError("drawToVideo: GLES30.glClearColor");
        GLES20.glUseProgram(passthroughProgram);
        FloatBuffer vertices = VERTEX_QUAD;
        ((Buffer) vertices).position(0);
        GLES20.glVertexAttribPointer(passthroughPositionLoc, 2, 5126, false, 8, vertices);
        checkGlError("drawToPreview: glVertexAttribPointer 1");
        GLES20.glEnableVertexAttribArray(passthroughPositionLoc);
        checkGlError("drawToPreview: glEnableVertexAttribArray 1");
        FloatBuffer identityCoords = TEXCOORDS_IDENTITY;
        ((Buffer) identityCoords).position(0);
        GLES20.glVertexAttribPointer(passthroughTexCoordLoc, 2, 5126, false, 8, identityCoords);
        checkGlError("drawToPreview: glVertexAttribPointer 2");
        GLES20.glEnableVertexAttribArray(passthroughTexCoordLoc);
        checkGlError("drawToPreview: glEnableVertexAttribArray 2");
        float[] texMatrix = this.texMatrix;
        GLES20.glUniformMatrix4fv(passthroughTexMatrixLoc, 1, false, texMatrix, 0);
        checkGlError("drawToPreview: glUniformMatrix4fv 1");
        GLES20.glUniformMatrix4fv(passthroughMvpLoc, 1, false, mvpMatrix, 0);
        checkGlError("drawToPreview: glUniformMatrix4fv 2");
        GLES20.glActiveTexture(33989);
        checkGlError("drawToPreview: glActiveTexture");
        GLES20.glBindTexture(3553, textureIds[5]);
        checkGlError("drawToPreview: glBindTexture");
        GLES20.glUniform1i(GLES20.glGetUniformLocation(passthroughProgram, "sTexture"), 5);
        checkGlError("drawToPreview: glUniform1i 2");
        GLES20.glClear(16384);
        checkGlError("drawToVideo: GLES30.glClear1");
        GLES20.glDrawElements(5, 4, 5123, DRAW_INDICES);
        checkGlError("drawToPreview: glDrawArrays");
        GLES20.glDisableVertexAttribArray(passthroughPositionLoc);
        checkGlError("drawToPreview: glDisableVertexAttribArray 1");
        GLES20.glDisableVertexAttribArray(passthroughTexCoordLoc);
        checkGlError("drawToPreview: glDisableVertexAttribArray 2");
        GLES20.glBindTexture(3553, 0);
        checkGlError("drawToPreview: glBindTexture 0");
    }

    /**
     * Renders one on-screen frame in four passes: the external texture into textureIds[1] through
     * currentProgram, an optional sharpen into textureIds[4], the preview program into
     * textureIds[5], and a passthrough of textureIds[5] into framebuffer 0. width and height size
     * the offscreen textures and uTextureSize; viewWidth and viewHeight set the single viewport
     * all four passes use; rotation picks the texture coordinates of the external pass.
     */
    public final void drawToPreview(int width, int height, int rotation, int viewWidth, int viewHeight) {
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        checkGlError("drawToVideo: glUsGLES30.glViewport");
        // Pending uniform data goes up first. The log table is uploaded whenever flagged; extras
        // and noise-reduction data go up only while their feature is on, so a change made while a
        // feature is off keeps its flag set and is uploaded once the feature is enabled.
        boolean logUpdated = CameraController.logPointsUpdated;
        int[] uboIds = this.uboIds;
        if (logUpdated) {
            ((Buffer) CameraController.logPointsBuffer).position(0);
            GLES20.glBindBuffer(35345, uboIds[0]);
            // Uploads logPointCount * 16 bytes starting at position 0, one vec4 per log entry.
            GLES20.glBufferSubData(35345, 0, CameraController.logPointCount * 16, CameraController.logPointsBuffer);
            CameraController.logPointsUpdated = false;
        }
        if (CameraController.imageExtrasEnabled && CameraController.extrasUpdated) {
            FloatBuffer floatParams = CameraController.extrasFloatBuffer;
            ((Buffer) floatParams).position(0);
            GLES20.glBindBuffer(35345, uboIds[1]);
            GLES20.glBufferSubData(35345, 0, 80, floatParams);
            IntBuffer intParams = CameraController.extrasIntBuffer;
            ((Buffer) intParams).position(0);
            GLES20.glBindBuffer(35345, uboIds[2]);
            GLES20.glBufferSubData(35345, 0, 80, intParams);
            CameraController.extrasUpdated = false;
        }
        int mode;
        // LUT tables are needed both for LUT grading and for monitor modes 1..5, whose overlays
        // read the same blocks; the flag is cleared only after an upload, so a change made while
        // neither is active waits.
        if (CameraController.lutPointsUpdated && (CameraController.lutEnabled || (mode = CameraController.monitorMode) == 1 || mode == 2 || mode == 3 || mode == 4 || mode == 5)) {
            // The tables are written for the current preview LUT type just before they go up.
            CameraController.fillLutPoints();
            // Vector layout: slices of lutPointsBuffer go to separate buffers by moving the
            // position. For N = 256 the offsets are 0 and 256 for the two tables, 512 for the nine
            // matrix floats, 521 for the two mode floats, 523 for recpoints and 779 for the nine
            // rec matrix floats; each byte count matches the buffer size set in initGlObjects.
            if (CameraController.useVecLuts) {
                ((Buffer) CameraController.lutPointsBuffer).position(0);
                GLES20.glBindBuffer(35345, uboIds[3]);
                GLES20.glBufferSubData(35345, 0, CameraController.lutPointCount * 4, CameraController.lutPointsBuffer);
                checkGlError("==================== LUT_POINTS_UPDATED: fPboId[3]");
                ((Buffer) CameraController.lutPointsBuffer).position(CameraController.lutPointCount);
                GLES20.glBindBuffer(35345, uboIds[4]);
                GLES20.glBufferSubData(35345, 0, CameraController.lutPointCount * 4, CameraController.lutPointsBuffer);
                checkGlError("==================== LUT_POINTS_UPDATED: fPboId[4]");
                FloatBuffer colorPoints = CameraController.lutPointsBuffer;
                int colorCount = CameraController.lutPointCount;
                ((Buffer) colorPoints).position(colorCount + colorCount);
                GLES20.glBindBuffer(35345, uboIds[5]);
                GLES20.glBufferSubData(35345, 0, 36, CameraController.lutPointsBuffer);
                checkGlError("==================== LUT_POINTS_UPDATED: fPboId[5]");
                FloatBuffer modePoints = CameraController.lutPointsBuffer;
                int modeCount = CameraController.lutPointCount;
                ((Buffer) modePoints).position(modeCount + modeCount + 9);
                GLES20.glBindBuffer(35345, uboIds[6]);
                GLES20.glBufferSubData(35345, 0, 8, CameraController.lutPointsBuffer);
                checkGlError("==================== LUT_POINTS_UPDATED: fPboId[6]");
                FloatBuffer recPoints = CameraController.lutPointsBuffer;
                int recCount = CameraController.lutPointCount;
                ((Buffer) recPoints).position(recCount + recCount + 11);
                GLES20.glBindBuffer(35345, uboIds[7]);
                GLES20.glBufferSubData(35345, 0, CameraController.lutPointCount * 4, CameraController.lutPointsBuffer);
                checkGlError("==================== LUT_POINTS_UPDATED: fPboId[7]");
                FloatBuffer recColorPoints = CameraController.lutPointsBuffer;
                int recColorCount = CameraController.lutPointCount;
                ((Buffer) recColorPoints).position(recColorCount + recColorCount + 11 + recColorCount);
                GLES20.glBindBuffer(35345, uboIds[8]);
                GLES20.glBufferSubData(35345, 0, 36, CameraController.lutPointsBuffer);
                checkGlError("==================== LUT_POINTS_UPDATED: fPboId[8]");
                ((Buffer) CameraController.linearPointsBuffer).position(0);
                GLES20.glBindBuffer(35345, uboIds[10]);
                GLES20.glBufferSubData(35345, 0, CameraController.lutPointCount * 4, CameraController.linearPointsBuffer);
                checkGlError("==================== LINEAR_POINTS_UPDATED: fPboId[10]");
                ((Buffer) CameraController.linearPointsBuffer).position(CameraController.lutPointCount);
                GLES20.glBindBuffer(35345, uboIds[11]);
                GLES20.glBufferSubData(35345, 0, CameraController.lutPointCount * 4, CameraController.linearPointsBuffer);
                checkGlError("==================== LINEAR_POINTS_UPDATED: fPboId[11]");
                FloatBuffer linColorPoints = CameraController.linearPointsBuffer;
                int linColorCount = CameraController.lutPointCount;
                ((Buffer) linColorPoints).position(linColorCount + linColorCount);
                GLES20.glBindBuffer(35345, uboIds[12]);
                GLES20.glBufferSubData(35345, 0, 36, CameraController.linearPointsBuffer);
                checkGlError("==================== LINEAR_POINTS_UPDATED: fPboId[12]");
                FloatBuffer linModePoints = CameraController.linearPointsBuffer;
                int linModeCount = CameraController.lutPointCount;
                ((Buffer) linModePoints).position(linModeCount + linModeCount + 9);
                GLES20.glBindBuffer(35345, uboIds[13]);
                GLES20.glBufferSubData(35345, 0, 8, CameraController.linearPointsBuffer);
                checkGlError("==================== LINEAR_POINTS_UPDATED: fPboId[13]");
                FloatBuffer linRecPoints = CameraController.linearPointsBuffer;
                int linRecCount = CameraController.lutPointCount;
                ((Buffer) linRecPoints).position(linRecCount + linRecCount + 11);
                GLES20.glBindBuffer(35345, uboIds[14]);
                GLES20.glBufferSubData(35345, 0, CameraController.lutPointCount * 4, CameraController.linearPointsBuffer);
                checkGlError("==================== LINEAR_POINTS_UPDATED: fPboId[14]");
                FloatBuffer linRecColorPoints = CameraController.linearPointsBuffer;
                int linRecColorCount = CameraController.lutPointCount;
                ((Buffer) linRecColorPoints).position(linRecColorCount + linRecColorCount + 11 + linRecColorCount);
                GLES20.glBindBuffer(35345, uboIds[15]);
                GLES20.glBufferSubData(35345, 0, 36, CameraController.linearPointsBuffer);
                checkGlError("==================== LINEAR_POINTS_UPDATED: fPboId[15]");
            } else {
                ((Buffer) CameraController.lutPointsBuffer).position(0);
                GLES20.glBindBuffer(35345, uboIds[3]);
                int byteCount = CameraController.lutBufferLength * 4;
                GLES20.glBufferSubData(35345, 0, byteCount, CameraController.lutPointsBuffer);
                checkGlError("==================== LUT_POINTS_UPDATED: fPboId[3]");
                ((Buffer) CameraController.linearPointsBuffer).position(0);
                GLES20.glBindBuffer(35345, uboIds[10]);
                GLES20.glBufferSubData(35345, 0, byteCount, CameraController.linearPointsBuffer);
                checkGlError("==================== LINEAR_POINTS_UPDATED: fPboId[10]");
            }
            CameraController.lutPointsUpdated = false;
        }
        // Noise-reduction parameters serve both the denoise variants and the sharpen pass, so
        // either feature being on allows the upload.
        if ((CameraController.noiseReductionEnabled || CameraController.sharpenEnabled) && CameraController.nrParamsUpdated) {
            FloatBuffer nrParams = CameraController.nrParamsBuffer;
            ((Buffer) nrParams).position(0);
            GLES20.glBindBuffer(35345, uboIds[9]);
            GLES20.glBufferSubData(35345, 0, 16, nrParams);
            CameraController.nrParamsUpdated = false;
        }
        checkGlError("drawToVideo: GLES30.GPU_IMAGE_USED");
        // Unbinding the generic uniform buffer target leaves the indexed binding points intact.
        GLES20.glBindBuffer(35345, 0);
        GLES20.glClearColor(0.0f, CLEAR_GREEN, 0.0f, 1.0f);
        checkGlError("drawToVideo: GLES30.glClearColor");
        int[] framebufferIds = this.framebufferIds;
        GLES20.glBindFramebuffer(36160, framebufferIds[0]);
        checkGlError("drawToVideo: glUsesdfsdfProgram(rProgram)1231");
        // Cleared on every call so it reports only a reallocation made in this call.
        textureResized = false;
        int previousWidth = lastWidth;
        int defaultTextureUnit = 33985;
        int[] textureIds = this.textureIds;
        // textureIds[1] is reallocated only when width or height differ from lastWidth and
        // lastHeight, which drawRawFrame also updates; glTexImage2D with null data allocates
        // storage without initial contents.
        if (previousWidth != width || lastHeight != height) {
            GLES20.glFramebufferTexture2D(36160, 36064, 3553, textureIds[1], 0);
            checkGlError("drawToVideo: glUseProgram(rProsdfsdfgram)");
            GLES20.glActiveTexture(33985);
            checkGlError("drawToVideo: glUsesdfsdfProgram(rProgram)123");
            GLES20.glBindTexture(3553, textureIds[1]);
            checkGlError("drawToVideo: glUsesdfsdfProgram(rProgram32123)");
            GLES20.glTexImage2D(3553, 0, 6408, width, height, 0, 6408, 5121, null);
            checkGlError("drawToVideo: glUsesdfsdfProgram(rProgram)123");
            lastWidth = width;
            lastHeight = height;
            textureResized = true;
        }
        // Selected again every frame so flag changes take effect at once; this also refreshes the
        // location fields the next calls read.
        selectProgram(true);
        GLES20.glUseProgram(currentProgram);
        checkGlError("drawToVideo: glUseProgram(getUsableProgram())");
        FloatBuffer vertices = VERTEX_QUAD;
        ((Buffer) vertices).position(0);
        GLES20.glVertexAttribPointer(positionLoc, 2, 5126, false, 8, vertices);
        checkGlError("drawToVideo: glVertexAttribPointer");
        GLES20.glEnableVertexAttribArray(positionLoc);
        checkGlError("drawToVideo: glEnableVertexAttribArray");
        FloatBuffer identityCoords = TEXCOORDS_IDENTITY;
        // Texture coordinates follow the rotation code; unknown codes leave the attribute pointer unchanged.
        coords: {
            // Code mapping for this pass: 0 ROT0_FLIP, 1 and 90 ROT270, 2 and 180 MIRROR_ROT90, 3
            // and 270 MIRROR_ROT270, 80 and -9 FLIP_H, 170 and -8 ROT180, 260 and -7 ROT90, -10
            // IDENTITY. The negative codes reach their tables through the labelled breaks out of
            // the switch.
            if (rotation != 0) {
                FloatBuffer rot270Coords;
                if (rotation != 1) {
                    FloatBuffer mirror90Coords;
                    if (rotation != 2) {
                        FloatBuffer mirror270Coords;
                        if (rotation != 3) {
                            rotation80: {
                                if (rotation != 80) {
                                    if (rotation != 90) {
                                        rotation170: {
                                            if (rotation != 170) {
                                                if (rotation != 180) {
                                                    if (rotation != 260) {
                                                        if (rotation == 270) {
                                                            mirror270Coords = TEXCOORDS_MIRROR_ROT270;
                                                            ((Buffer) mirror270Coords).position(0);
                                                            GLES20.glVertexAttribPointer(texCoordLoc, 2, 5126, false, 8, mirror270Coords);
                                                            break coords;
                                                        }
                                                        switch (rotation) {
                                                            case -10:
                                                                {
                                                                    ((Buffer) identityCoords).position(0);
                                                                    GLES20.glVertexAttribPointer(texCoordLoc, 2, 5126, false, 8,
                                                                            identityCoords);
                                                                    break coords;
                                                                }
                                                            case -9:
                                                                break rotation80;
                                                            case -8:
                                                                break rotation170;
                                                            case -7:
                                                                break;
                                                            default:
                                                                break coords;
                                                        }
                                                    }
                                                    FloatBuffer rot90Coords = TEXCOORDS_ROT90;
                                                    ((Buffer) rot90Coords).position(0);
                                                    GLES20.glVertexAttribPointer(texCoordLoc, 2, 5126, false, 8, rot90Coords);
                                                    break coords;
                                                }
                                                mirror90Coords = TEXCOORDS_MIRROR_ROT90;
                                                ((Buffer) mirror90Coords).position(0);
                                                GLES20.glVertexAttribPointer(texCoordLoc, 2, 5126, false, 8, mirror90Coords);
                                                break coords;
                                            }
                                        }
                                        FloatBuffer rot180Coords = TEXCOORDS_ROT180;
                                        ((Buffer) rot180Coords).position(0);
                                        GLES20.glVertexAttribPointer(texCoordLoc, 2, 5126, false, 8, rot180Coords);
                                        break coords;
                                    }
                                    rot270Coords = TEXCOORDS_ROT270;
                                    ((Buffer) rot270Coords).position(0);
                                    GLES20.glVertexAttribPointer(texCoordLoc, 2, 5126, false, 8, rot270Coords);
                                    break coords;
                                }
                            }
                            FloatBuffer flipCoords = TEXCOORDS_FLIP_H;
                            ((Buffer) flipCoords).position(0);
                            GLES20.glVertexAttribPointer(texCoordLoc, 2, 5126, false, 8, flipCoords);
                        } else {
                            mirror270Coords = TEXCOORDS_MIRROR_ROT270;
                            ((Buffer) mirror270Coords).position(0);
                            GLES20.glVertexAttribPointer(texCoordLoc, 2, 5126, false, 8, mirror270Coords);
                        }
                    } else {
                        mirror90Coords = TEXCOORDS_MIRROR_ROT90;
                        ((Buffer) mirror90Coords).position(0);
                        GLES20.glVertexAttribPointer(texCoordLoc, 2, 5126, false, 8, mirror90Coords);
                    }
                } else {
                    rot270Coords = TEXCOORDS_ROT270;
                    ((Buffer) rot270Coords).position(0);
                    GLES20.glVertexAttribPointer(texCoordLoc, 2, 5126, false, 8, rot270Coords);
                }
            } else {
                FloatBuffer rot0FlipCoords = TEXCOORDS_ROT0_FLIP;
                ((Buffer) rot0FlipCoords).position(0);
                GLES20.glVertexAttribPointer(texCoordLoc, 2, 5126, false, 8, rot0FlipCoords);
            }
        }
        checkGlError("drawToVideo: glVertexAttribPointer");
        GLES20.glEnableVertexAttribArray(texCoordLoc);
        checkGlError("drawToVideo: glEnableVertexAttribArray");
        // The external texture sits on unit 0 (33984), the value sTexture receives for this pass.
        GLES20.glActiveTexture(33984);
        checkGlError("drawToVideo: glActiveTexture");
        GLES20.glBindTexture(36197, textureIds[0]);
        checkGlError("drawToVideo: glBindTexture");
        // Only this pass and drawRawFrame's external pass use flippedTexMatrix; the later passes
        // use texMatrix.
        GLES20.glUniformMatrix4fv(texMatrixLoc, 1, false, flippedTexMatrix, 0);
        checkGlError("drawToVideo: glUniformMatrix4fv 1");
        int mvpLocation = mvpLoc;
        float[] mvpMatrix = this.mvpMatrix;
        GLES20.glUniformMatrix4fv(mvpLocation, 1, false, mvpMatrix, 0);
        checkGlError("drawToVideo: glUniformMatrix4fv 2");
        // Looked up by name each frame; variants that never read uTextureSize report -1, and
        // glUniform2f on location -1 does nothing.
        int textureSizeLoc = GLES20.glGetUniformLocation(currentProgram, "uTextureSize");
        float widthF = width;
        float heightF = height;
        GLES20.glUniform2f(textureSizeLoc, widthF, heightF);
        checkGlError("uTextureSize: glUniform2f: " + width + "; " + height);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(currentProgram, "sTexture"), 0);
        checkGlError("sTexture: glUniform1i 2");
        // Blocks are rebound from the same flags selectProgram used this frame, so the block index
        // fields name blocks that exist in currentProgram.
        if (CameraController.logEnabled) {
            GLES30.glUniformBlockBinding(currentProgram, logBlockIndex, 2);
        }
        if (CameraController.imageExtrasEnabled) {
            GLES30.glUniformBlockBinding(currentProgram, floatBlockIndex, 3);
            GLES30.glUniformBlockBinding(currentProgram, intBlockIndex, 4);
        }
        if (CameraController.noiseReductionEnabled) {
            GLES30.glUniformBlockBinding(currentProgram, nrBlockIndex, 5);
        }
        GLES20.glClear(16384);
        checkGlError("drawToVideo: GLES30.glClear1");
        ShortBuffer indices = DRAW_INDICES;
        GLES20.glDrawElements(5, 4, 5123, indices);
        checkGlError("drawToVideo: glDrawElements");
        GLES20.glDisableVertexAttribArray(positionLoc);
        checkGlError("drawToVideo: glDisableVertexAttribArray");
        GLES20.glDisableVertexAttribArray(texCoordLoc);
        checkGlError("drawToVideo: glDisableVertexAttribArray");
        GLES20.glBindTexture(36197, 0);
        checkGlError("drawToVideo: glBindTexture 0");
        // Framebuffer 3 and textureIds[4] are resized together with textureIds[1] even when
        // sharpening is off, so a later sharpening frame finds storage of the current size.
        GLES20.glBindFramebuffer(36160, framebufferIds[3]);
        checkGlError("drawToVideo: glUsesdfsdfProgram(rProgram)1231");
        if (textureResized) {
            GLES20.glFramebufferTexture2D(36160, 36064, 3553, textureIds[4], 0);
            checkGlError("drawToVideo: glUseProgram(rProsdfsdfgram)");
            GLES20.glActiveTexture(33988);
            checkGlError("drawToVideo: glUsesdfsdfProgram(rProgram)123");
            GLES20.glBindTexture(3553, textureIds[4]);
            checkGlError("drawToVideo: glUsesdfsdfProgram(rProgram32123)");
            GLES20.glTexImage2D(3553, 0, 6408, width, height, 0, 6408, 5121, null);
            checkGlError("drawToVideo: glUsesdfsdfProgram(rProgram)123");
        }
        boolean sharpen = CameraController.sharpenEnabled;
        float[] texMatrix = this.texMatrix;
        // Sharpen pass: the denoise program reads textureIds[1] on unit 1 with identity
        // coordinates and texMatrix, since the first pass already oriented the image, and writes
        // textureIds[4]. selectDenoiseProgram replaces currentProgram and its locations, and the
        // next frame's selectProgram call restores them.
        if (sharpen) {
            selectDenoiseProgram();
            GLES20.glUseProgram(currentProgram);
            checkGlError("drawToVideo: glUseProgram(getUsableProgram())");
            ((Buffer) vertices).position(0);
            GLES20.glVertexAttribPointer(positionLoc, 2, 5126, false, 8, vertices);
            checkGlError("drawToVideo: glVertexAttribPointer");
            GLES20.glEnableVertexAttribArray(positionLoc);
            checkGlError("drawToVideo: glEnableVertexAttribArray");
            ((Buffer) identityCoords).position(0);
            GLES20.glVertexAttribPointer(texCoordLoc, 2, 5126, false, 8, identityCoords);
            checkGlError("drawToVideo: glVertexAttribPointer");
            GLES20.glEnableVertexAttribArray(texCoordLoc);
            checkGlError("drawToVideo: glEnableVertexAttribArray");
            GLES20.glActiveTexture(33985);
            checkGlError("drawToVideo: glActiveTexture");
            GLES20.glBindTexture(3553, textureIds[1]);
            checkGlError("drawToVideo: glBindTexture");
            GLES20.glUniformMatrix4fv(texMatrixLoc, 1, false, texMatrix, 0);
            checkGlError("drawToVideo: glUniformMatrix4fv 1");
            GLES20.glUniformMatrix4fv(mvpLoc, 1, false, mvpMatrix, 0);
            checkGlError("drawToVideo: glUniformMatrix4fv 2");
            GLES20.glUniform2f(GLES20.glGetUniformLocation(currentProgram, "uTextureSize"), widthF, heightF);
            checkGlError("uTextureSize: glUniform2f: " + width + "; " + height);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(currentProgram, "sTexture"), 1);
            checkGlError("sTexture: glUniform1i 2");
            GLES30.glUniformBlockBinding(currentProgram, nrBlockIndex, 5);
            checkGlError("glUniformBlockBinding(mProgram,floatNRBufLoc,floatNRBufIndex)");
            GLES20.glClear(16384);
            checkGlError("drawToPreview: glClear");
            GLES20.glDrawElements(5, 4, 5123, indices);
            checkGlError("drawToPreview: glDrawArrays");
            GLES20.glDisableVertexAttribArray(positionLoc);
            checkGlError("drawToVideo: glDisableVertexAttribArray");
            GLES20.glDisableVertexAttribArray(texCoordLoc);
            checkGlError("drawToVideo: glDisableVertexAttribArray");
        }
        // Pass 3 writes textureIds[5], resized in the same frames as textureIds[1], like
        // textureIds[4].
        GLES20.glBindFramebuffer(36160, framebufferIds[4]);
        checkGlError("drawToVideo: glUsesdfsdfProgram(rProgram)1231");
        if (textureResized) {
            GLES20.glFramebufferTexture2D(36160, 36064, 3553, textureIds[5], 0);
            checkGlError("drawToVideo: glUseProgram(rProsdfsdfgram)");
            GLES20.glActiveTexture(33989);
            checkGlError("drawToVideo: glUsesdfsdfProgram(rProgram)123");
            GLES20.glBindTexture(3553, textureIds[5]);
            checkGlError("drawToVideo: glUsesdfsdfProgram(rProgram32123)");
            GLES20.glTexImage2D(3553, 0, 6408, width, height, 0, 6408, 5121, null);
            checkGlError("drawToVideo: glUsesdfsdfProgram(rProgram)123");
        }
        // The preview program reads the sharpened textureIds[4] on unit 4 when sharpening is on,
        // else textureIds[1] on unit 1; the active unit, the bound texture and the sampler value
        // all follow the same flag, so they must change together.
        selectPreviewProgram();
        GLES20.glUseProgram(previewProgram);
        checkGlError("drawToPreview: GLES30.glUseProgram(pProgram)");
        ((Buffer) vertices).position(0);
        GLES20.glVertexAttribPointer(previewPositionLoc, 2, 5126, false, 8, vertices);
        checkGlError("drawToPreview: glVertexAttribPointer 1");
        GLES20.glEnableVertexAttribArray(previewPositionLoc);
        checkGlError("drawToPreview: glEnableVertexAttribArray 1");
        ((Buffer) identityCoords).position(0);
        GLES20.glVertexAttribPointer(previewTexCoordLoc, 2, 5126, false, 8, identityCoords);
        checkGlError("drawToPreview: glVertexAttribPointer 2");
        GLES20.glEnableVertexAttribArray(previewTexCoordLoc);
        checkGlError("drawToPreview: glEnableVertexAttribArray 2");
        GLES20.glUniformMatrix4fv(previewTexMatrixLoc, 1, false, texMatrix, 0);
        checkGlError("drawToPreview: glUniformMatrix4fv 1");
        GLES20.glUniformMatrix4fv(previewMvpLoc, 1, false, mvpMatrix, 0);
        checkGlError("drawToPreview: glUniformMatrix4fv 2");
        GLES20.glActiveTexture(CameraController.sharpenEnabled ? 33988 : defaultTextureUnit);
        checkGlError("drawToPreview: glActiveTexture");
        GLES20.glBindTexture(3553, CameraController.sharpenEnabled ? textureIds[4] : textureIds[1]);
        checkGlError("drawToPreview: glBindTexture");
        GLES20.glUniform2f(GLES20.glGetUniformLocation(previewProgram, "uTextureSize"), widthF, heightF);
        checkGlError("drawToPreview: glUniform2f");
        GLES20.glUniform1i(GLES20.glGetUniformLocation(previewProgram, "sTexture"), CameraController.sharpenEnabled ? 4 : 1);
        checkGlError("drawToPreview: glUniform1i 2");
        // Overlay limits are set after glUseProgram because glUniform writes to the program in
        // use. Mode 1 selects zebra and mode 2 false colour; the top value is monitorTop *
        // monitorTopScale. Example: monitorTop 0.9 with scale 1.0 gives mTopLimit 0.9, and the
        // zebra shader starts at 0.9 * 0.934579, about 0.841.
        int monitorMode = CameraController.monitorMode;
        if (monitorMode == 1) {
            GLES20.glUniform1f(GLES20.glGetUniformLocation(previewProgram, "mBottomLimit"), CameraController.monitorBottom + 0.0f);
            checkGlError("drawToPreview: glUniform1i bottom");
            GLES20.glUniform1f(GLES20.glGetUniformLocation(previewProgram, "mTopLimit"), CameraController.monitorTop * CameraController.monitorTopScale + 0.0f);
            checkGlError("drawToPreview: glUniform1i top");
        } else if (monitorMode == 2) {
            GLES20.glUniform1f(GLES20.glGetUniformLocation(previewProgram, "mBottom"), CameraController.monitorBottom + 0.0f);
            checkGlError("drawToPreview: glUniform1i bottom");
            GLES20.glUniform1f(GLES20.glGetUniformLocation(previewProgram, "mTop"), CameraController.monitorTop * CameraController.monitorTopScale + 0.0f);
            checkGlError("drawToPreview: glUniform1i top");
        }
        // Set only while focus peaking is on, which is also exactly when selectPreviewProgram
        // picked a focus variant that declares mStrength.
        if (CameraController.focusPeakingEnabled) {
            GLES20.glUniform1f(GLES20.glGetUniformLocation(previewProgram, "mStrength"), CameraController.focusPeakingStrength);
            checkGlError("drawToPreview: glUniform1i bottom");
        }
        int currentMode;
        // LUT blocks are bound only when the selected preview program declares them, which is when
        // LUT or monitor mode 1..5 is active; the vector layout binds all twelve, the packed one
        // only blocks 0 and 6.
        if (CameraController.lutEnabled || (currentMode = CameraController.monitorMode) == 1 || currentMode == 2 || currentMode == 3 || currentMode == 4 || currentMode == 5) {
            int program = previewProgram;
            int lutBlock0 = previewBlockIndices[0];
            Integer[] bindings = blockBindingPoints;
            GLES30.glUniformBlockBinding(program, lutBlock0, bindings[0]);
            GLES30.glUniformBlockBinding(previewProgram, previewBlockIndices[6], bindings[6]);
            if (CameraController.useVecLuts) {
                GLES30.glUniformBlockBinding(previewProgram, previewBlockIndices[1], bindings[1]);
                GLES30.glUniformBlockBinding(previewProgram, previewBlockIndices[2], bindings[2]);
                GLES30.glUniformBlockBinding(previewProgram, previewBlockIndices[3], bindings[3]);
                GLES30.glUniformBlockBinding(previewProgram, previewBlockIndices[4], bindings[4]);
                GLES30.glUniformBlockBinding(previewProgram, previewBlockIndices[5], bindings[5]);
                GLES30.glUniformBlockBinding(previewProgram, previewBlockIndices[7], bindings[7]);
                GLES30.glUniformBlockBinding(previewProgram, previewBlockIndices[8], bindings[8]);
                GLES30.glUniformBlockBinding(previewProgram, previewBlockIndices[9], bindings[9]);
                GLES30.glUniformBlockBinding(previewProgram, previewBlockIndices[10], bindings[10]);
                GLES30.glUniformBlockBinding(previewProgram, previewBlockIndices[11], bindings[11]);
            }
        }
        GLES20.glClear(16384);
        checkGlError("drawToPreview: glClear");
        GLES20.glDrawElements(5, 4, 5123, indices);
        checkGlError("drawToPreview: glDrawArrays");
        GLES20.glDisableVertexAttribArray(previewPositionLoc);
        checkGlError("drawToPreview: glDisableVertexAttribArray 1");
        GLES20.glDisableVertexAttribArray(previewTexCoordLoc);
        checkGlError("drawToPreview: glDisableVertexAttribArray 2");
        GLES20.glBindTexture(3553, 0);
        checkGlError("drawToPreview: glBindTexture 0");
        // Pass 4: framebuffer 0 is the default target, and textureIds[5] is copied there from unit
        // 5.
        GLES20.glBindFramebuffer(36160, 0);
        checkGlError("drawToPreview: glBindTexture 456");
        GLES20.glUseProgram(passthroughProgram);
        ((Buffer) vertices).position(0);
        GLES20.glVertexAttribPointer(passthroughPositionLoc, 2, 5126, false, 8, vertices);
        checkGlError("drawToPreview: glVertexAttribPointer 1");
        GLES20.glEnableVertexAttribArray(passthroughPositionLoc);
        checkGlError("drawToPreview: glEnableVertexAttribArray 1");
        ((Buffer) identityCoords).position(0);
        GLES20.glVertexAttribPointer(passthroughTexCoordLoc, 2, 5126, false, 8, identityCoords);
        checkGlError("drawToPreview: glVertexAttribPointer 2");
        GLES20.glEnableVertexAttribArray(passthroughTexCoordLoc);
        checkGlError("drawToPreview: glEnableVertexAttribArray 2");
        GLES20.glUniformMatrix4fv(passthroughTexMatrixLoc, 1, false, texMatrix, 0);
        checkGlError("drawToPreview: glUniformMatrix4fv 1");
        GLES20.glUniformMatrix4fv(passthroughMvpLoc, 1, false, mvpMatrix, 0);
        checkGlError("drawToPreview: glUniformMatrix4fv 2");
        GLES20.glActiveTexture(33989);
        checkGlError("drawToPreview: glActiveTexture");
        GLES20.glBindTexture(3553, textureIds[5]);
        checkGlError("drawToPreview: glBindTexture");
        GLES20.glUniform1i(GLES20.glGetUniformLocation(passthroughProgram, "sTexture"), 5);
        checkGlError("drawToPreview: glUniform1i 2");
        GLES20.glClear(16384);
        checkGlError("drawToVideo: GLES30.glClear1");
        GLES20.glDrawElements(5, 4, 5123, indices);
        checkGlError("drawToPreview: glDrawArrays");
        GLES20.glDisableVertexAttribArray(passthroughPositionLoc);
        checkGlError("drawToPreview: glDisableVertexAttribArray 1");
        GLES20.glDisableVertexAttribArray(passthroughTexCoordLoc);
        checkGlError("drawToPreview: glDisableVertexAttribArray 2");
        GLES20.glBindTexture(3553, 0);
        checkGlError("drawToPreview: glBindTexture 0");
    }

    /**
     * Draws the camera frame without filters into textureIds[1] through externalPlainProgram, then
     * clears the default framebuffer to black. It sets CameraController.sharpenEnabled to false,
     * which, until something sets it again, makes readAnalysisFrame, renderRecPreview and
     * drawToPreview read textureIds[1] rather than textureIds[4].
     */
    public final void drawRawFrame(int width, int height, int rotation, int viewWidth, int viewHeight) {
        CameraController.sharpenEnabled = false;
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        checkGlError("drawToVideo: glUsGLES30.glViewport");
        GLES20.glClearColor(0.0f, CLEAR_GREEN, 0.0f, 1.0f);
        checkGlError("drawToVideo: GLES30.glClearColor");
        GLES20.glBindFramebuffer(36160, framebufferIds[0]);
        checkGlError("drawToVideo: glUsesdfsdfProgram(rProgram)1231");
        textureResized = false;
        int previousWidth = lastWidth;
        int[] textureIds = this.textureIds;
        // Shares lastWidth and lastHeight with drawToPreview; textureResized is set here the same
        // way, though only drawToPreview acts on it.
        if (previousWidth != width || lastHeight != height) {
            GLES20.glFramebufferTexture2D(36160, 36064, 3553, textureIds[1], 0);
            checkGlError("drawToVideo: glUseProgram(rProsdfsdfgram)");
            GLES20.glActiveTexture(33985);
            checkGlError("drawToVideo: glUsesdfsdfProgram(rProgram)123");
            GLES20.glBindTexture(3553, textureIds[1]);
            checkGlError("drawToVideo: glUsesdfsdfProgram(rProgram32123)");
            GLES20.glTexImage2D(3553, 0, 6408, width, height, 0, 6408, 5121, null);
            checkGlError("drawToVideo: glUsesdfsdfProgram(rProgram)123");
            lastWidth = width;
            lastHeight = height;
            textureResized = true;
        }
        // Uses externalPlainProgram directly; the attribute and matrix locations in this method
        // are the fields last set by selectProgram or selectDenoiseProgram, not looked up for this
        // program.
        GLES20.glUseProgram(externalPlainProgram);
        checkGlError("drawToVideo: glUseProgram(getUsableProgram())");
        FloatBuffer vertices = VERTEX_QUAD;
        ((Buffer) vertices).position(0);
        GLES20.glVertexAttribPointer(positionLoc, 2, 5126, false, 8, vertices);
        checkGlError("drawToVideo: glVertexAttribPointer");
        GLES20.glEnableVertexAttribArray(positionLoc);
        checkGlError("drawToVideo: glEnableVertexAttribArray");
        // Same code-to-table mapping as the external pass of drawToPreview.
        coords: {
            if (rotation != 0) {
                FloatBuffer rot270Coords;
                if (rotation != 1) {
                    FloatBuffer mirror90Coords;
                    if (rotation != 2) {
                        FloatBuffer mirror270Coords;
                        if (rotation != 3) {
                            rotation80: {
                                if (rotation != 80) {
                                    if (rotation != 90) {
                                        rotation170: {
                                            if (rotation != 170) {
                                                if (rotation != 180) {
                                                    if (rotation != 260) {
                                                        if (rotation == 270) {
                                                            mirror270Coords = TEXCOORDS_MIRROR_ROT270;
                                                            ((Buffer) mirror270Coords).position(0);
                                                            GLES20.glVertexAttribPointer(texCoordLoc, 2, 5126, false, 8, mirror270Coords);
                                                            break coords;
                                                        }
                                                        switch (rotation) {
                                                            case -10:
                                                                {
                                                                    FloatBuffer identityCoords = TEXCOORDS_IDENTITY;
                                                                    ((Buffer) identityCoords).position(0);
                                                                    GLES20.glVertexAttribPointer(texCoordLoc, 2, 5126, false, 8,
                                                                            identityCoords);
                                                                    break coords;
                                                                }
                                                            case -9:
                                                                break rotation80;
                                                            case -8:
                                                                break rotation170;
                                                            case -7:
                                                                break;
                                                            default:
                                                                break coords;
                                                        }
                                                    }
                                                    FloatBuffer rot90Coords = TEXCOORDS_ROT90;
                                                    ((Buffer) rot90Coords).position(0);
                                                    GLES20.glVertexAttribPointer(texCoordLoc, 2, 5126, false, 8, rot90Coords);
                                                    break coords;
                                                }
                                                mirror90Coords = TEXCOORDS_MIRROR_ROT90;
                                                ((Buffer) mirror90Coords).position(0);
                                                GLES20.glVertexAttribPointer(texCoordLoc, 2, 5126, false, 8, mirror90Coords);
                                                break coords;
                                            }
                                        }
                                        FloatBuffer rot180Coords = TEXCOORDS_ROT180;
                                        ((Buffer) rot180Coords).position(0);
                                        GLES20.glVertexAttribPointer(texCoordLoc, 2, 5126, false, 8, rot180Coords);
                                        break coords;
                                    }
                                    rot270Coords = TEXCOORDS_ROT270;
                                    ((Buffer) rot270Coords).position(0);
                                    GLES20.glVertexAttribPointer(texCoordLoc, 2, 5126, false, 8, rot270Coords);
                                    break coords;
                                }
                            }
                            FloatBuffer flipCoords = TEXCOORDS_FLIP_H;
                            ((Buffer) flipCoords).position(0);
                            GLES20.glVertexAttribPointer(texCoordLoc, 2, 5126, false, 8, flipCoords);
                        } else {
                            mirror270Coords = TEXCOORDS_MIRROR_ROT270;
                            ((Buffer) mirror270Coords).position(0);
                            GLES20.glVertexAttribPointer(texCoordLoc, 2, 5126, false, 8, mirror270Coords);
                        }
                    } else {
                        mirror90Coords = TEXCOORDS_MIRROR_ROT90;
                        ((Buffer) mirror90Coords).position(0);
                        GLES20.glVertexAttribPointer(texCoordLoc, 2, 5126, false, 8, mirror90Coords);
                    }
                } else {
                    rot270Coords = TEXCOORDS_ROT270;
                    ((Buffer) rot270Coords).position(0);
                    GLES20.glVertexAttribPointer(texCoordLoc, 2, 5126, false, 8, rot270Coords);
                }
            } else {
                FloatBuffer rot0FlipCoords = TEXCOORDS_ROT0_FLIP;
                ((Buffer) rot0FlipCoords).position(0);
                GLES20.glVertexAttribPointer(texCoordLoc, 2, 5126, false, 8, rot0FlipCoords);
            }
        }
        checkGlError("drawToVideo: glVertexAttribPointer");
        GLES20.glEnableVertexAttribArray(texCoordLoc);
        checkGlError("drawToVideo: glEnableVertexAttribArray");
        GLES20.glActiveTexture(33984);
        checkGlError("drawToVideo: glActiveTexture");
        GLES20.glBindTexture(36197, textureIds[0]);
        checkGlError("drawToVideo: glBindTexture");
        GLES20.glUniformMatrix4fv(texMatrixLoc, 1, false, flippedTexMatrix, 0);
        checkGlError("drawToVideo: glUniformMatrix4fv 1");
        GLES20.glUniformMatrix4fv(mvpLoc, 1, false, mvpMatrix, 0);
        checkGlError("drawToVideo: glUniformMatrix4fv 2");
        GLES20.glUniform2f(GLES20.glGetUniformLocation(externalPlainProgram, "uTextureSize"), width, height);
        checkGlError("uTextureSize: glUniform2f: " + width + "; " + height);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(externalPlainProgram, "sTexture"), 0);
        checkGlError("sTexture: glUniform1i 2");
        GLES20.glClear(16384);
        checkGlError("drawToVideo: GLES30.glClear1");
        GLES20.glDrawElements(5, 4, 5123, DRAW_INDICES);
        checkGlError("drawToVideo: glDrawElements");
        // The framebuffer is unbound before the attributes are disabled, and clearScreen then
        // clears the default framebuffer to black; the unfiltered image stays in textureIds[1].
        GLES20.glBindFramebuffer(36160, 0);
        checkGlError("drawToVideo: glUsesdfsdfProgram(rProgram)1231");
        GLES20.glDisableVertexAttribArray(positionLoc);
        checkGlError("drawToVideo: glDisableVertexAttribArray");
        GLES20.glDisableVertexAttribArray(texCoordLoc);
        checkGlError("drawToVideo: glDisableVertexAttribArray");
        GLES20.glBindTexture(36197, 0);
        checkGlError("drawToVideo: glBindTexture 0");
        clearScreen();
    }

    /**
     * Renders the current processed frame into the 192x108 analysis texture and reads it back
     * through the two pixel-pack buffers, handing the previous call's pixels to a HistogramTask
     * when any scope is enabled. The source is textureIds[4] when sharpening is on, else
     * textureIds[1].
     */
    public final void readAnalysisFrame() {
        // Framebuffer 2 is reattached to textureIds[3] on every call and the viewport set to
        // 192x108, so the quad fills the small texture whatever viewport the previous draw left.
        GLES20.glBindFramebuffer(36160, framebufferIds[2]);
        int[] textureIds = this.textureIds;
        GLES20.glFramebufferTexture2D(36160, 36064, 3553, textureIds[3], 0);
        Size size = PREVIEW_SIZE;
        GLES20.glViewport(0, 0, size.getWidth(), size.getHeight());
        GLES20.glUseProgram(sharpenProgram);
        checkGlError("drawToVideo: glUseProgram(rProgram)");
        FloatBuffer vertices = VERTEX_QUAD;
        ((Buffer) vertices).position(0);
        GLES20.glVertexAttribPointer(sharpenPositionLoc, 2, 5126, false, 8, vertices);
        checkGlError("drawToVideo: glVertexAttribPointer");
        GLES20.glEnableVertexAttribArray(sharpenPositionLoc);
        checkGlError("drawToVideo: glEnableVertexAttribArray");
        FloatBuffer identityCoords = TEXCOORDS_IDENTITY;
        ((Buffer) identityCoords).position(0);
        GLES20.glVertexAttribPointer(sharpenTexCoordLoc, 2, 5126, false, 8, identityCoords);
        checkGlError("drawToVideo: glVertexAttribPointer");
        GLES20.glEnableVertexAttribArray(sharpenTexCoordLoc);
        checkGlError("drawToVideo: glEnableVertexAttribArray");
        float[] texMatrix = this.texMatrix;
        GLES20.glUniformMatrix4fv(sharpenTexMatrixLoc, 1, false, texMatrix, 0);
        checkGlError("drawToPreview: glUniformMatrix4fv 1");
        GLES20.glUniformMatrix4fv(sharpenMvpLoc, 1, false, mvpMatrix, 0);
        checkGlError("drawToPreview: glUniformMatrix4fv 2");
        GLES20.glActiveTexture(CameraController.sharpenEnabled ? 33988 : 33985);
        checkGlError("drawToVideo: glActiveTexture");
        GLES20.glBindTexture(3553, CameraController.sharpenEnabled ? textureIds[4] : textureIds[1]);
        checkGlError("drawToVideo: glBindTexture");
        GLES20.glUniform1i(GLES20.glGetUniformLocation(sharpenProgram, "sTexture"), CameraController.sharpenEnabled ? 4 : 1);
        checkGlError("drawToPreview: glUniform1i 2");
        GLES20.glClear(16384);
        checkGlError("drawToVideo: glClear");
        GLES20.glDrawElements(5, 4, 5123, DRAW_INDICES);
        checkGlError("drawToVideo: glDrawElements");
        // Pixels are read into one PBO while the other, filled on the previous frame, is mapped.
        int readIndex = this.readIndex;
        int[] readPboIds = this.readPboIds;
        GLES20.glBindBuffer(35051, readPboIds[readIndex]);
        // With a pixel-pack buffer bound, the last argument is a byte offset into that buffer, and
        // the call may return before the copy completes. Rows arrive bottom row first, four bytes
        // (RGBA) per pixel.
        GLES30.glReadPixels(0, 0, size.getWidth(), size.getHeight(), 6408, 5121, 0);
        // On the first call nothing was read earlier, so the method releases its bindings, flips
        // both indices and returns without mapping.
        if (firstFrame) {
            GLES20.glDisableVertexAttribArray(sharpenPositionLoc);
            checkGlError("drawToVideo: glDisableVertexAttribArray");
            GLES20.glDisableVertexAttribArray(sharpenTexCoordLoc);
            checkGlError("drawToVideo: glDisableVertexAttribArray");
            GLES20.glBindTexture(3553, 0);
            checkGlError("drawToPreview: glBindTexture 0");
            GLES20.glBindFramebuffer(36160, 0);
            GLES20.glBindBuffer(35051, 0);
            this.readIndex = (this.readIndex + 1) % 2;
            writeIndex = (writeIndex + 1) % 2;
            firstFrame = false;
            return;
        }
        // writeIndex names the buffer that received the previous call's pixels.
        GLES20.glBindBuffer(35051, readPboIds[writeIndex]);
        if (this.histogramEnabled || this.waveformEnabled || this.vectorscopeEnabled) {
            ExecutorService executor = CameraController.analysisExecutor;
            // Nothing is mapped when the executor is missing or shut down; the indices still flip
            // at the end.
            if (executor != null && !executor.isShutdown()) {
                Executor analysisExecutor = CameraController.analysisExecutor;
                int width = size.getWidth();
                // Maps all 82,944 bytes with access 1 (GL_MAP_READ_BIT).
                ByteBuffer pixels = (ByteBuffer) GLES30.glMapBufferRange(35051, 0, size.getHeight() * width * 4, 1);
                boolean histogramEnabled = this.histogramEnabled;
                boolean waveformEnabled = this.waveformEnabled;
                boolean vectorscopeEnabled = this.vectorscopeEnabled;
                WeakReference histogramSinkRef = this.histogramSinkRef;
                WeakReference waveformSinkRef = this.waveformSinkRef;
                WeakReference vectorscopeSinkRef = this.vectorscopeSinkRef;
                // The task receives the mapped ByteBuffer, the three sink references and the three
                // flags as read at this moment; glUnmapBuffer follows as soon as execute returns.
                analysisExecutor.execute(new HistogramTask(pixels, histogramSinkRef, waveformSinkRef, vectorscopeSinkRef, histogramEnabled, waveformEnabled, vectorscopeEnabled));
                GLES30.glUnmapBuffer(35051);
            }
        }
        GLES20.glBindBuffer(35051, 0);
        GLES20.glDisableVertexAttribArray(sharpenPositionLoc);
        checkGlError("drawToVideo: glDisableVertexAttribArray");
        GLES20.glDisableVertexAttribArray(sharpenTexCoordLoc);
        checkGlError("drawToVideo: glDisableVertexAttribArray");
        GLES20.glBindTexture(3553, 0);
        checkGlError("drawToPreview: glBindTexture 0");
        // Example: the first call reads into buffer 0 and leaves indices 1 and 0; the second reads
        // into 1 and maps 0; the third reads into 0 and maps 1.
        this.readIndex = (this.readIndex + 1) % 2;
        writeIndex = (writeIndex + 1) % 2;
    }

    /**
     * Draws textureIds[2], the image renderRecPreview produced, into the bound framebuffer at the
     * view size through the passthrough program on unit 2.
     */
    public final void drawRecordingTexture(int rotation, int viewWidth, int viewHeight) {
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        checkGlError("renderRecPreview: glViewport)");
        GLES20.glClearColor(0.0f, CLEAR_GREEN, 0.0f, 1.0f);
        checkGlError("drawToVideo: GLES30.glClearColor");
        GLES20.glUseProgram(passthroughProgram);
        FloatBuffer vertices = VERTEX_QUAD;
        ((Buffer) vertices).position(0);
        GLES20.glVertexAttribPointer(passthroughPositionLoc, 2, 5126, false, 8, vertices);
        checkGlError("drawToPreview: glVertexAttribPointer 1");
        GLES20.glEnableVertexAttribArray(passthroughPositionLoc);
        checkGlError("drawToPreview: glEnableVertexAttribArray 1");
        // Mapping here: 0 IDENTITY, 1 and 90 ROT90, 2 and 180 ROT180, 3 and 270 FLIP_H, 80 and -9
        // MIRROR_ROT270, 170 and -8 MIRROR_ROT90, 260 and -7 ROT270, -10 ROT0_FLIP; any other code
        // leaves the attribute pointer as it was.
        coords: {
            if (rotation != 0) {
                FloatBuffer rot90Coords;
                if (rotation != 1) {
                    FloatBuffer rot180Coords;
                    if (rotation != 2) {
                        FloatBuffer flipCoords;
                        if (rotation != 3) {
                            rotation80: {
                                if (rotation != 80) {
                                    if (rotation != 90) {
                                        rotation170: {
                                            if (rotation != 170) {
                                                if (rotation != 180) {
                                                    if (rotation != 260) {
                                                        if (rotation == 270) {
                                                            flipCoords = TEXCOORDS_FLIP_H;
                                                            ((Buffer) flipCoords).position(0);
                                                            GLES20.glVertexAttribPointer(passthroughTexCoordLoc, 2, 5126, false, 8, flipCoords);
                                                            break coords;
                                                        }
                                                        switch (rotation) {
                                                            case -10:
                                                                {
                                                                    FloatBuffer rot0FlipCoords = TEXCOORDS_ROT0_FLIP;
                                                                    ((Buffer) rot0FlipCoords).position(0);
                                                                    GLES20.glVertexAttribPointer(passthroughTexCoordLoc, 2, 5126, false, 8,
                                                                            rot0FlipCoords);
                                                                    break coords;
                                                                }
                                                            case -9:
                                                                break rotation80;
                                                            case -8:
                                                                break rotation170;
                                                            case -7:
                                                                break;
                                                            default:
                                                                break coords;
                                                        }
                                                    }
                                                    FloatBuffer rot270Coords = TEXCOORDS_ROT270;
                                                    ((Buffer) rot270Coords).position(0);
                                                    GLES20.glVertexAttribPointer(passthroughTexCoordLoc, 2, 5126, false, 8, rot270Coords);
                                                    break coords;
                                                }
                                                rot180Coords = TEXCOORDS_ROT180;
                                                ((Buffer) rot180Coords).position(0);
                                                GLES20.glVertexAttribPointer(passthroughTexCoordLoc, 2, 5126, false, 8, rot180Coords);
                                                break coords;
                                            }
                                        }
                                        FloatBuffer mirror90Coords = TEXCOORDS_MIRROR_ROT90;
                                        ((Buffer) mirror90Coords).position(0);
                                        GLES20.glVertexAttribPointer(passthroughTexCoordLoc, 2, 5126, false, 8, mirror90Coords);
                                        break coords;
                                    }
                                    rot90Coords = TEXCOORDS_ROT90;
                                    ((Buffer) rot90Coords).position(0);
                                    GLES20.glVertexAttribPointer(passthroughTexCoordLoc, 2, 5126, false, 8, rot90Coords);
                                    break coords;
                                }
                            }
                            FloatBuffer mirror270Coords = TEXCOORDS_MIRROR_ROT270;
                            ((Buffer) mirror270Coords).position(0);
                            GLES20.glVertexAttribPointer(passthroughTexCoordLoc, 2, 5126, false, 8, mirror270Coords);
                        } else {
                            flipCoords = TEXCOORDS_FLIP_H;
                            ((Buffer) flipCoords).position(0);
                            GLES20.glVertexAttribPointer(passthroughTexCoordLoc, 2, 5126, false, 8, flipCoords);
                        }
                    } else {
                        rot180Coords = TEXCOORDS_ROT180;
                        ((Buffer) rot180Coords).position(0);
                        GLES20.glVertexAttribPointer(passthroughTexCoordLoc, 2, 5126, false, 8, rot180Coords);
                    }
                } else {
                    rot90Coords = TEXCOORDS_ROT90;
                    ((Buffer) rot90Coords).position(0);
                    GLES20.glVertexAttribPointer(passthroughTexCoordLoc, 2, 5126, false, 8, rot90Coords);
                }
            } else {
                FloatBuffer identityCoords = TEXCOORDS_IDENTITY;
                ((Buffer) identityCoords).position(0);
                GLES20.glVertexAttribPointer(passthroughTexCoordLoc, 2, 5126, false, 8, identityCoords);
            }
        }
        checkGlError("drawToPreview: glVertexAttribPointer 2");
        GLES20.glEnableVertexAttribArray(passthroughTexCoordLoc);
        checkGlError("drawToPreview: glEnableVertexAttribArray 2");
        GLES20.glUniformMatrix4fv(passthroughTexMatrixLoc, 1, false, texMatrix, 0);
        checkGlError("drawToPreview: glUniformMatrix4fv 1");
        GLES20.glUniformMatrix4fv(passthroughMvpLoc, 1, false, mvpMatrix, 0);
        checkGlError("drawToPreview: glUniformMatrix4fv 2");
        GLES20.glActiveTexture(33986);
        checkGlError("drawToPreview: glActiveTexture");
        GLES20.glBindTexture(3553, textureIds[2]);
        checkGlError("drawToPreview: glBindTexture");
        GLES20.glUniform1i(GLES20.glGetUniformLocation(passthroughProgram, "sTexture"), 2);
        checkGlError("drawToPreview: glUniform1i 2");
        GLES20.glClear(16384);
        checkGlError("drawToVideo: GLES30.glClear1");
        GLES20.glDrawElements(5, 4, 5123, DRAW_INDICES);
        checkGlError("drawToPreview: glDrawArrays");
        GLES20.glDisableVertexAttribArray(passthroughPositionLoc);
        checkGlError("drawToPreview: glDisableVertexAttribArray 1");
        GLES20.glDisableVertexAttribArray(passthroughTexCoordLoc);
        checkGlError("drawToPreview: glDisableVertexAttribArray 2");
        GLES20.glBindTexture(3553, 0);
        checkGlError("drawToPreview: glBindTexture 0");
    }

    /**
     * Renders the preview program over the already processed textureIds[4] or textureIds[1] into
     * textureIds[2] at width x height, then copies textureIds[2] to framebuffer 0 at the view size
     * with rotation-dependent coordinates. It runs no external pass itself, so drawToPreview,
     * drawRawFrame or drawToVideo must have filled the source texture. Only LUT tables are
     * uploaded here; preview programs read no log, extras or nr data.
     */
    public final void renderRecPreview(int width, int height, int rotation, int viewWidth, int viewHeight) {
        int mode;
        // Same LUT upload as in drawToPreview, with the uniform buffer target unbound inside the
        // branch.
        if (CameraController.lutPointsUpdated && (CameraController.lutEnabled || (mode = CameraController.monitorMode) == 1 || mode == 2 || mode == 3 || mode == 4 || mode == 5)) {
            // The tables are written for the current preview LUT type just before they go up.
            CameraController.fillLutPoints();
            boolean useVecLuts = CameraController.useVecLuts;
            int[] uboIds = this.uboIds;
            if (useVecLuts) {
                ((Buffer) CameraController.lutPointsBuffer).position(0);
                GLES20.glBindBuffer(35345, uboIds[3]);
                GLES20.glBufferSubData(35345, 0, CameraController.lutPointCount * 4, CameraController.lutPointsBuffer);
                checkGlError("==================== LUT_POINTS_UPDATED: fPboId[3]");
                ((Buffer) CameraController.lutPointsBuffer).position(CameraController.lutPointCount);
                GLES20.glBindBuffer(35345, uboIds[4]);
                GLES20.glBufferSubData(35345, 0, CameraController.lutPointCount * 4, CameraController.lutPointsBuffer);
                checkGlError("==================== LUT_POINTS_UPDATED: fPboId[4]");
                FloatBuffer colorPoints = CameraController.lutPointsBuffer;
                int colorCount = CameraController.lutPointCount;
                ((Buffer) colorPoints).position(colorCount + colorCount);
                GLES20.glBindBuffer(35345, uboIds[5]);
                GLES20.glBufferSubData(35345, 0, 36, CameraController.lutPointsBuffer);
                checkGlError("==================== LUT_POINTS_UPDATED: fPboId[5]");
                FloatBuffer modePoints = CameraController.lutPointsBuffer;
                int modeCount = CameraController.lutPointCount;
                ((Buffer) modePoints).position(modeCount + modeCount + 9);
                GLES20.glBindBuffer(35345, uboIds[6]);
                GLES20.glBufferSubData(35345, 0, 8, CameraController.lutPointsBuffer);
                checkGlError("==================== LUT_POINTS_UPDATED: fPboId[6]");
                FloatBuffer recPoints = CameraController.lutPointsBuffer;
                int recCount = CameraController.lutPointCount;
                ((Buffer) recPoints).position(recCount + recCount + 11);
                GLES20.glBindBuffer(35345, uboIds[7]);
                GLES20.glBufferSubData(35345, 0, CameraController.lutPointCount * 4, CameraController.lutPointsBuffer);
                checkGlError("==================== LUT_POINTS_UPDATED: fPboId[7]");
                FloatBuffer recColorPoints = CameraController.lutPointsBuffer;
                int recColorCount = CameraController.lutPointCount;
                ((Buffer) recColorPoints).position(recColorCount + recColorCount + 11 + recColorCount);
                GLES20.glBindBuffer(35345, uboIds[8]);
                GLES20.glBufferSubData(35345, 0, 36, CameraController.lutPointsBuffer);
                checkGlError("==================== LUT_POINTS_UPDATED: fPboId[8]");
                ((Buffer) CameraController.linearPointsBuffer).position(0);
                GLES20.glBindBuffer(35345, uboIds[10]);
                GLES20.glBufferSubData(35345, 0, CameraController.lutPointCount * 4, CameraController.linearPointsBuffer);
                checkGlError("==================== LINEAR_POINTS_UPDATED: fPboId[10]");
                ((Buffer) CameraController.linearPointsBuffer).position(CameraController.lutPointCount);
                GLES20.glBindBuffer(35345, uboIds[11]);
                GLES20.glBufferSubData(35345, 0, CameraController.lutPointCount * 4, CameraController.linearPointsBuffer);
                checkGlError("==================== LINEAR_POINTS_UPDATED: fPboId[11]");
                FloatBuffer linColorPoints = CameraController.linearPointsBuffer;
                int linColorCount = CameraController.lutPointCount;
                ((Buffer) linColorPoints).position(linColorCount + linColorCount);
                GLES20.glBindBuffer(35345, uboIds[12]);
                GLES20.glBufferSubData(35345, 0, 36, CameraController.linearPointsBuffer);
                checkGlError("==================== LINEAR_POINTS_UPDATED: fPboId[12]");
                FloatBuffer linModePoints = CameraController.linearPointsBuffer;
                int linModeCount = CameraController.lutPointCount;
                ((Buffer) linModePoints).position(linModeCount + linModeCount + 9);
                GLES20.glBindBuffer(35345, uboIds[13]);
                GLES20.glBufferSubData(35345, 0, 8, CameraController.linearPointsBuffer);
                checkGlError("==================== LINEAR_POINTS_UPDATED: fPboId[13]");
                FloatBuffer linRecPoints = CameraController.linearPointsBuffer;
                int linRecCount = CameraController.lutPointCount;
                ((Buffer) linRecPoints).position(linRecCount + linRecCount + 11);
                GLES20.glBindBuffer(35345, uboIds[14]);
                GLES20.glBufferSubData(35345, 0, CameraController.lutPointCount * 4, CameraController.linearPointsBuffer);
                checkGlError("==================== LINEAR_POINTS_UPDATED: fPboId[14]");
                FloatBuffer linRecColorPoints = CameraController.linearPointsBuffer;
                int linRecColorCount = CameraController.lutPointCount;
                ((Buffer) linRecColorPoints).position(linRecColorCount + linRecColorCount + 11 + linRecColorCount);
                GLES20.glBindBuffer(35345, uboIds[15]);
                GLES20.glBufferSubData(35345, 0, 36, CameraController.linearPointsBuffer);
                checkGlError("==================== LINEAR_POINTS_UPDATED: fPboId[15]");
            } else {
                ((Buffer) CameraController.lutPointsBuffer).position(0);
                GLES20.glBindBuffer(35345, uboIds[3]);
                int byteCount = CameraController.lutBufferLength * 4;
                GLES20.glBufferSubData(35345, 0, byteCount, CameraController.lutPointsBuffer);
                checkGlError("==================== LUT_POINTS_UPDATED: fPboId[3]");
                ((Buffer) CameraController.linearPointsBuffer).position(0);
                GLES20.glBindBuffer(35345, uboIds[10]);
                GLES20.glBufferSubData(35345, 0, byteCount, CameraController.linearPointsBuffer);
                checkGlError("==================== LINEAR_POINTS_UPDATED: fPboId[10]");
            }
            GLES20.glBindBuffer(35345, 0);
            CameraController.lutPointsUpdated = false;
        }
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        checkGlError("renderRecPreview: glViewport)");
        // Framebuffer 1 writes textureIds[2]; unlike the other offscreen passes, this one draws
        // without clearing first.
        GLES20.glBindFramebuffer(36160, framebufferIds[1]);
        checkGlError("renderRecPreview: glBindFramebuffer)");
        // Tracks textureIds[2] in recWidth and recHeight, separate from the textureIds[1] size
        // used by drawToPreview and drawRawFrame.
        int previousWidth = recWidth;
        int[] textureIds = this.textureIds;
        // Storage is allocated before the texture is reattached; recWidth and recHeight track only
        // this method's target.
        if (previousWidth != width || recHeight != height) {
            GLES20.glActiveTexture(33986);
            checkGlError("drawToVideo: glUseProgram(rProgramsdfsd)");
            GLES20.glBindTexture(3553, textureIds[2]);
            checkGlError("drawToVideo: glUseProgram(rProgramsdfsdf)");
            GLES20.glTexImage2D(3553, 0, 6408, width, height, 0, 6408, 5121, null);
            checkGlError("drawToVideo: glUseProgram(rProgram)sdfsdfs");
            GLES20.glFramebufferTexture2D(36160, 36064, 3553, textureIds[2], 0);
            checkGlError("drawToVideo: glUseProgram(rProgram)sdfsdf");
            recWidth = width;
            recHeight = height;
        }
        // Selected again here so a settings change since the last drawToPreview applies to this
        // image too.
        selectPreviewProgram();
        GLES20.glUseProgram(previewProgram);
        checkGlError("drawToVideo: glUseProgram(rProgram)");
        FloatBuffer vertices = VERTEX_QUAD;
        ((Buffer) vertices).position(0);
        GLES20.glVertexAttribPointer(previewPositionLoc, 2, 5126, false, 8, vertices);
        checkGlError("drawToVideo: glVertexAttribPointer");
        GLES20.glEnableVertexAttribArray(previewPositionLoc);
        checkGlError("drawToVideo: glEnableVertexAttribArray");
        FloatBuffer identityCoords = TEXCOORDS_IDENTITY;
        ((Buffer) identityCoords).position(0);
        GLES20.glVertexAttribPointer(previewTexCoordLoc, 2, 5126, false, 8, identityCoords);
        checkGlError("drawToVideo: glVertexAttribPointer");
        GLES20.glEnableVertexAttribArray(previewTexCoordLoc);
        checkGlError("drawToVideo: glEnableVertexAttribArray");
        // The source choice follows sharpenEnabled as it stands now, the same flag drawRawFrame
        // clears.
        GLES20.glActiveTexture(CameraController.sharpenEnabled ? 33988 : 33985);
        checkGlError("drawToVideo: glActiveTexture");
        GLES20.glBindTexture(3553, CameraController.sharpenEnabled ? textureIds[4] : textureIds[1]);
        checkGlError("drawToVideo: glBindTexture");
        int previewTexMatrixLoc = this.previewTexMatrixLoc;
        float[] texMatrix = this.texMatrix;
        GLES20.glUniformMatrix4fv(previewTexMatrixLoc, 1, false, texMatrix, 0);
        checkGlError("drawToVideo: glUniformMatrix4fv 1");
        int previewMvpLoc = this.previewMvpLoc;
        float[] mvpMatrix = this.mvpMatrix;
        GLES20.glUniformMatrix4fv(previewMvpLoc, 1, false, mvpMatrix, 0);
        checkGlError("drawToVideo: glUniformMatrix4fv 2");
        GLES20.glUniform2f(GLES20.glGetUniformLocation(previewProgram, "uTextureSize"), width, height);
        checkGlError("drawToPreview: glUniform2f");
        GLES20.glUniform1i(GLES20.glGetUniformLocation(previewProgram, "sTexture"), CameraController.sharpenEnabled ? 4 : 1);
        checkGlError("drawToPreview: glUniform1i 2");
        int currentMode;
        if (CameraController.lutEnabled || (currentMode = CameraController.monitorMode) == 1 || currentMode == 2 || currentMode == 3 || currentMode == 4 || currentMode == 5) {
            int program = previewProgram;
            int lutBlock0 = previewBlockIndices[0];
            Integer[] bindings = blockBindingPoints;
            GLES30.glUniformBlockBinding(program, lutBlock0, bindings[0]);
            GLES30.glUniformBlockBinding(previewProgram, previewBlockIndices[6], bindings[6]);
            if (CameraController.useVecLuts) {
                GLES30.glUniformBlockBinding(previewProgram, previewBlockIndices[1], bindings[1]);
                GLES30.glUniformBlockBinding(previewProgram, previewBlockIndices[2], bindings[2]);
                GLES30.glUniformBlockBinding(previewProgram, previewBlockIndices[3], bindings[3]);
                GLES30.glUniformBlockBinding(previewProgram, previewBlockIndices[4], bindings[4]);
                GLES30.glUniformBlockBinding(previewProgram, previewBlockIndices[5], bindings[5]);
                GLES30.glUniformBlockBinding(previewProgram, previewBlockIndices[7], bindings[7]);
                GLES30.glUniformBlockBinding(previewProgram, previewBlockIndices[8], bindings[8]);
                GLES30.glUniformBlockBinding(previewProgram, previewBlockIndices[9], bindings[9]);
                GLES30.glUniformBlockBinding(previewProgram, previewBlockIndices[10], bindings[10]);
                GLES30.glUniformBlockBinding(previewProgram, previewBlockIndices[11], bindings[11]);
            }
        }
        int monitorMode = CameraController.monitorMode;
        if (monitorMode == 1) {
            GLES20.glUniform1f(GLES20.glGetUniformLocation(previewProgram, "mBottomLimit"), CameraController.monitorBottom + 0.0f);
            checkGlError("drawToPreview: glUniform1i bottom");
            GLES20.glUniform1f(GLES20.glGetUniformLocation(previewProgram, "mTopLimit"), CameraController.monitorTop * CameraController.monitorTopScale + 0.0f);
            checkGlError("drawToPreview: glUniform1i top");
        } else if (monitorMode == 2) {
            GLES20.glUniform1f(GLES20.glGetUniformLocation(previewProgram, "mBottom"), CameraController.monitorBottom + 0.0f);
            checkGlError("drawToPreview: glUniform1i bottom");
            GLES20.glUniform1f(GLES20.glGetUniformLocation(previewProgram, "mTop"), CameraController.monitorTop * CameraController.monitorTopScale + 0.0f);
            checkGlError("drawToPreview: glUniform1i top");
        }
        if (CameraController.focusPeakingEnabled) {
            GLES20.glUniform1f(GLES20.glGetUniformLocation(previewProgram, "mStrength"), CameraController.focusPeakingStrength);
            checkGlError("drawToPreview: glUniform1i bottom");
        }
        // The viewport switches to width x height only for the draw into textureIds[2] and returns
        // to the view size before the copy to the screen.
        GLES20.glViewport(0, 0, width, height);
        checkGlError("renderRecPreview: glViewport)");
        ShortBuffer indices = DRAW_INDICES;
        GLES20.glDrawElements(5, 4, 5123, indices);
        checkGlError("drawToVideo: glDrawElements");
        GLES20.glDisableVertexAttribArray(previewPositionLoc);
        checkGlError("drawToVideo: glDisableVertexAttribArray");
        GLES20.glDisableVertexAttribArray(previewTexCoordLoc);
        checkGlError("drawToVideo: glDisableVertexAttribArray");
        GLES20.glBindTexture(3553, 0);
        checkGlError("drawToPreview: glBindTexture 0");
        GLES20.glBindFramebuffer(36160, 0);
        checkGlError("drawToPreview: glBindTexture 456");
        // The copy pass maps rotation codes the way drawRecordingTexture does, with 0 using
        // TEXCOORDS_IDENTITY.
        GLES20.glUseProgram(passthroughProgram);
        ((Buffer) vertices).position(0);
        GLES20.glVertexAttribPointer(passthroughPositionLoc, 2, 5126, false, 8, vertices);
        checkGlError("drawToPreview: glVertexAttribPointer 1");
        GLES20.glEnableVertexAttribArray(passthroughPositionLoc);
        checkGlError("drawToPreview: glEnableVertexAttribArray 1");
        coords: {
            if (rotation != 0) {
                FloatBuffer rot90Coords;
                if (rotation != 1) {
                    FloatBuffer rot180Coords;
                    if (rotation != 2) {
                        FloatBuffer flipCoords;
                        if (rotation != 3) {
                            rotation80: {
                                if (rotation != 80) {
                                    if (rotation != 90) {
                                        rotation170: {
                                            if (rotation != 170) {
                                                if (rotation != 180) {
                                                    if (rotation != 260) {
                                                        if (rotation == 270) {
                                                            flipCoords = TEXCOORDS_FLIP_H;
                                                            ((Buffer) flipCoords).position(0);
                                                            GLES20.glVertexAttribPointer(passthroughTexCoordLoc, 2, 5126, false, 8, flipCoords);
                                                            break coords;
                                                        }
                                                        switch (rotation) {
                                                            case -10:
                                                                {
                                                                    FloatBuffer rot0FlipCoords = TEXCOORDS_ROT0_FLIP;
                                                                    ((Buffer) rot0FlipCoords).position(0);
                                                                    GLES20.glVertexAttribPointer(passthroughTexCoordLoc, 2, 5126, false, 8,
                                                                            rot0FlipCoords);
                                                                    break coords;
                                                                }
                                                            case -9:
                                                                break rotation80;
                                                            case -8:
                                                                break rotation170;
                                                            case -7:
                                                                break;
                                                            default:
                                                                break coords;
                                                        }
                                                    }
                                                    FloatBuffer rot270Coords = TEXCOORDS_ROT270;
                                                    ((Buffer) rot270Coords).position(0);
                                                    GLES20.glVertexAttribPointer(passthroughTexCoordLoc, 2, 5126, false, 8, rot270Coords);
                                                    break coords;
                                                }
                                                rot180Coords = TEXCOORDS_ROT180;
                                                ((Buffer) rot180Coords).position(0);
                                                GLES20.glVertexAttribPointer(passthroughTexCoordLoc, 2, 5126, false, 8, rot180Coords);
                                                break coords;
                                            }
                                        }
                                        FloatBuffer mirror90Coords = TEXCOORDS_MIRROR_ROT90;
                                        ((Buffer) mirror90Coords).position(0);
                                        GLES20.glVertexAttribPointer(passthroughTexCoordLoc, 2, 5126, false, 8, mirror90Coords);
                                        break coords;
                                    }
                                    rot90Coords = TEXCOORDS_ROT90;
                                    ((Buffer) rot90Coords).position(0);
                                    GLES20.glVertexAttribPointer(passthroughTexCoordLoc, 2, 5126, false, 8, rot90Coords);
                                    break coords;
                                }
                            }
                            FloatBuffer mirror270Coords = TEXCOORDS_MIRROR_ROT270;
                            ((Buffer) mirror270Coords).position(0);
                            GLES20.glVertexAttribPointer(passthroughTexCoordLoc, 2, 5126, false, 8, mirror270Coords);
                        } else {
                            flipCoords = TEXCOORDS_FLIP_H;
                            ((Buffer) flipCoords).position(0);
                            GLES20.glVertexAttribPointer(passthroughTexCoordLoc, 2, 5126, false, 8, flipCoords);
                        }
                    } else {
                        rot180Coords = TEXCOORDS_ROT180;
                        ((Buffer) rot180Coords).position(0);
                        GLES20.glVertexAttribPointer(passthroughTexCoordLoc, 2, 5126, false, 8, rot180Coords);
                    }
                } else {
                    rot90Coords = TEXCOORDS_ROT90;
                    ((Buffer) rot90Coords).position(0);
                    GLES20.glVertexAttribPointer(passthroughTexCoordLoc, 2, 5126, false, 8, rot90Coords);
                }
            } else {
                ((Buffer) identityCoords).position(0);
                GLES20.glVertexAttribPointer(passthroughTexCoordLoc, 2, 5126, false, 8, identityCoords);
            }
        }
        checkGlError("drawToPreview: glVertexAttribPointer 2");
        GLES20.glEnableVertexAttribArray(passthroughTexCoordLoc);
        checkGlError("drawToPreview: glEnableVertexAttribArray 2");
        GLES20.glUniformMatrix4fv(passthroughTexMatrixLoc, 1, false, texMatrix, 0);
        checkGlError("drawToPreview: glUniformMatrix4fv 1");
        GLES20.glUniformMatrix4fv(passthroughMvpLoc, 1, false, mvpMatrix, 0);
        checkGlError("drawToPreview: glUniformMatrix4fv 2");
        GLES20.glActiveTexture(33986);
        checkGlError("drawToPreview: glActiveTexture");
        GLES20.glBindTexture(3553, textureIds[2]);
        checkGlError("drawToPreview: glBindTexture");
        GLES20.glUniform1i(GLES20.glGetUniformLocation(passthroughProgram, "sTexture"), 2);
        checkGlError("drawToPreview: glUniform1i 2");
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        checkGlError("renderRecPreview: glViewport)");
        GLES20.glDrawElements(5, 4, 5123, indices);
        checkGlError("drawToPreview: glDrawArrays");
        GLES20.glDisableVertexAttribArray(passthroughPositionLoc);
        checkGlError("drawToPreview: glDisableVertexAttribArray 1");
        GLES20.glDisableVertexAttribArray(passthroughTexCoordLoc);
        checkGlError("drawToPreview: glDisableVertexAttribArray 2");
        GLES20.glBindTexture(3553, 0);
        checkGlError("drawToPreview: glBindTexture 0");
    }

    /**
     * Renders the camera frame at width x height for output. With applyFilters false it uploads
     * nothing, uses externalPlainProgram, skips sharpening and ignores the anamorphic, scale and
     * crop settings. The first pass writes textureIds[1] with fixed TEXCOORDS_ROT0_FLIP
     * coordinates, the optional sharpen writes textureIds[4], and the last pass draws into
     * framebuffer 0 through the passthrough program, acting only on rotation codes 0, 2 and 180.
     */
    public final void drawToVideo(int width, int height, boolean applyFilters, long timestamp, int rotation) {
        GLES20.glViewport(0, 0, width, height);
        int[] uboIds = this.uboIds;
        // Uploads happen only when filtering, so with applyFilters false each pending flag stays
        // set for a later filtered call.
        if (applyFilters && CameraController.logPointsUpdated) {
            ((Buffer) CameraController.logPointsBuffer).position(0);
            GLES20.glBindBuffer(35345, uboIds[0]);
            GLES20.glBufferSubData(35345, 0, CameraController.logPointCount * 16, CameraController.logPointsBuffer);
            CameraController.logPointsUpdated = false;
        }
        if (applyFilters && CameraController.imageExtrasEnabled && CameraController.extrasUpdated) {
            FloatBuffer floatParams = CameraController.extrasFloatBuffer;
            ((Buffer) floatParams).position(0);
            GLES20.glBindBuffer(35345, uboIds[1]);
            GLES20.glBufferSubData(35345, 0, 80, floatParams);
            IntBuffer intParams = CameraController.extrasIntBuffer;
            ((Buffer) intParams).position(0);
            GLES20.glBindBuffer(35345, uboIds[2]);
            GLES20.glBufferSubData(35345, 0, 80, intParams);
            CameraController.extrasUpdated = false;
        }
        if (applyFilters && (CameraController.noiseReductionEnabled || CameraController.sharpenEnabled) && CameraController.nrParamsUpdated) {
            FloatBuffer nrParams = CameraController.nrParamsBuffer;
            ((Buffer) nrParams).position(0);
            GLES20.glBindBuffer(35345, uboIds[9]);
            GLES20.glBufferSubData(35345, 0, 16, nrParams);
            CameraController.nrParamsUpdated = false;
        }
        GLES20.glBindBuffer(35345, 0);
        int[] framebufferIds = this.framebufferIds;
        GLES20.glBindFramebuffer(36160, framebufferIds[0]);
        textureResized = false;
        // Compared with cachedWidth and cachedHeight instead of lastWidth and lastHeight, so this
        // reallocation decision does not depend on drawToPreview's size record.
        int previousWidth = cachedWidth;
        int defaultTextureUnit = 33985;
        int[] textureIds = this.textureIds;
        if (previousWidth != width || cachedHeight != height) {
            GLES20.glFramebufferTexture2D(36160, 36064, 3553, textureIds[1], 0);
            checkGlError("drawToVideo: glUseProgram(rProsdfsdfgram)");
            GLES20.glActiveTexture(33985);
            checkGlError("drawToVideo: glUsesdfsdfProgram(rProgram)123");
            GLES20.glBindTexture(3553, textureIds[1]);
            checkGlError("drawToVideo: glUsesdfsdfProgram(rProgram32123)");
            GLES20.glTexImage2D(3553, 0, 6408, width, height, 0, 6408, 5121, null);
            checkGlError("drawToVideo: glUsesdfsdfProgram(rProgram)123");
            cachedWidth = width;
            cachedHeight = height;
            sizeChanged = true;
        }
        // With applyFilters false, selectProgram picks externalPlainProgram whatever the
        // CameraController flags say.
        selectProgram(applyFilters);
        GLES20.glUseProgram(currentProgram);
        checkGlError("drawToVideo: glUseProgram(rProgram)");
        FloatBuffer vertices = VERTEX_QUAD;
        ((Buffer) vertices).position(0);
        GLES20.glVertexAttribPointer(positionLoc, 2, 5126, false, 8, vertices);
        checkGlError("drawToVideo: glVertexAttribPointer");
        GLES20.glEnableVertexAttribArray(positionLoc);
        checkGlError("drawToVideo: glEnableVertexAttribArray");
        // The first pass always uses TEXCOORDS_ROT0_FLIP and texMatrix; rotation is applied only
        // in the final pass.
        FloatBuffer rot0FlipCoords = TEXCOORDS_ROT0_FLIP;
        ((Buffer) rot0FlipCoords).position(0);
        GLES20.glVertexAttribPointer(texCoordLoc, 2, 5126, false, 8, rot0FlipCoords);
        checkGlError("drawToVideo: glVertexAttribPointer");
        GLES20.glEnableVertexAttribArray(texCoordLoc);
        checkGlError("drawToVideo: glEnableVertexAttribArray");
        GLES20.glActiveTexture(33984);
        checkGlError("drawToVideo: glActiveTexture");
        GLES20.glBindTexture(36197, textureIds[0]);
        checkGlError("drawToVideo: glBindTexture");
        int texMatrixLocation = texMatrixLoc;
        float[] texMatrix = this.texMatrix;
        GLES20.glUniformMatrix4fv(texMatrixLocation, 1, false, texMatrix, 0);
        checkGlError("drawToVideo: glUniformMatrix4fv 1");
        int mvpLocation = mvpLoc;
        float[] mvpMatrix = this.mvpMatrix;
        GLES20.glUniformMatrix4fv(mvpLocation, 1, false, mvpMatrix, 0);
        checkGlError("drawToVideo: glUniformMatrix4fv 2");
        // uTextureSize is the camera size from setSourceSize rather than width and height; it sets
        // the texel step of the noise-reduction taps.
        GLES20.glUniform2f(GLES20.glGetUniformLocation(currentProgram, "uTextureSize"), sourceSize.getWidth(), sourceSize.getHeight());
        checkGlError("uTextureSize: glUniform2f");
        GLES20.glUniform1i(GLES20.glGetUniformLocation(currentProgram, "sTexture"), 0);
        checkGlError("sTexture: glUniform1i");
        if (applyFilters && CameraController.logEnabled) {
            GLES30.glUniformBlockBinding(currentProgram, logBlockIndex, 2);
        }
        if (applyFilters && CameraController.imageExtrasEnabled) {
            GLES30.glUniformBlockBinding(currentProgram, floatBlockIndex, 3);
            GLES30.glUniformBlockBinding(currentProgram, intBlockIndex, 4);
        }
        if (applyFilters && CameraController.noiseReductionEnabled) {
            GLES30.glUniformBlockBinding(currentProgram, nrBlockIndex, 5);
        }
        GLES20.glViewport(0, 0, width, height);
        ShortBuffer indices = DRAW_INDICES;
        GLES20.glDrawElements(5, 4, 5123, indices);
        checkGlError("drawToVideo: glDrawElements");
        GLES20.glDisableVertexAttribArray(positionLoc);
        checkGlError("drawToVideo: glDisableVertexAttribArray");
        GLES20.glDisableVertexAttribArray(texCoordLoc);
        checkGlError("drawToVideo: glDisableVertexAttribArray");
        GLES20.glBindTexture(36197, 0);
        checkGlError("drawToVideo: glBindTexture 0");
        FloatBuffer identityCoords = TEXCOORDS_IDENTITY;
        // Sharpen pass into textureIds[4], reallocated while sizeChanged is set; it reads
        // textureIds[1] on unit 1 at width x height.
        if (applyFilters && CameraController.sharpenEnabled) {
            GLES20.glBindFramebuffer(36160, framebufferIds[3]);
            checkGlError("drawToVideo: glUsesdfsdfProgram(rProgram)1231");
            if (sizeChanged) {
                GLES20.glFramebufferTexture2D(36160, 36064, 3553, textureIds[4], 0);
                checkGlError("drawToVideo: glUseProgram(rProsdfsdfgram)");
                GLES20.glActiveTexture(33985);
                checkGlError("drawToVideo: glUsesdfsdfProgram(rProgram)123");
                GLES20.glBindTexture(3553, textureIds[4]);
                checkGlError("drawToVideo: glUsesdfsdfProgram(rProgram32123)");
                GLES20.glTexImage2D(3553, 0, 6408, width, height, 0, 6408, 5121, null);
                checkGlError("drawToVideo: glUsesdfsdfProgram(rProgram)123");
            }
            selectDenoiseProgram();
            GLES20.glUseProgram(currentProgram);
            checkGlError("drawToVideo: glUseProgram(getUsableProgram())");
            ((Buffer) vertices).position(0);
            GLES20.glVertexAttribPointer(positionLoc, 2, 5126, false, 8, vertices);
            checkGlError("drawToVideo: glVertexAttribPointer");
            GLES20.glEnableVertexAttribArray(positionLoc);
            checkGlError("drawToVideo: glEnableVertexAttribArray");
            ((Buffer) identityCoords).position(0);
            GLES20.glVertexAttribPointer(texCoordLoc, 2, 5126, false, 8, identityCoords);
            checkGlError("drawToVideo: glVertexAttribPointer");
            GLES20.glEnableVertexAttribArray(texCoordLoc);
            checkGlError("drawToVideo: glEnableVertexAttribArray");
            GLES20.glActiveTexture(33985);
            checkGlError("drawToVideo: glActiveTexture");
            GLES20.glBindTexture(3553, textureIds[1]);
            checkGlError("drawToVideo: glBindTexture");
            GLES20.glUniformMatrix4fv(texMatrixLoc, 1, false, texMatrix, 0);
            checkGlError("drawToVideo: glUniformMatrix4fv 1");
            GLES20.glUniformMatrix4fv(mvpLoc, 1, false, mvpMatrix, 0);
            checkGlError("drawToVideo: glUniformMatrix4fv 2");
            GLES20.glUniform2f(GLES20.glGetUniformLocation(currentProgram, "uTextureSize"), width, height);
            checkGlError("uTextureSize: glUniform2f: " + width + "; " + height);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(currentProgram, "sTexture"), 1);
            checkGlError("sTexture: glUniform1i 2");
            GLES30.glUniformBlockBinding(currentProgram, nrBlockIndex, 5);
            checkGlError("glUniformBlockBinding(mProgram,floatNRBufLoc,floatNRBufIndex)");
            GLES20.glViewport(0, 0, width, height);
            GLES20.glDrawElements(5, 4, 5123, indices);
            checkGlError("drawToPreview: glDrawArrays");
            GLES20.glDisableVertexAttribArray(positionLoc);
            checkGlError("drawToVideo: glDisableVertexAttribArray");
            GLES20.glDisableVertexAttribArray(texCoordLoc);
            checkGlError("drawToVideo: glDisableVertexAttribArray");
        }
        GLES20.glBindTexture(3553, 0);
        checkGlError("drawToPreview: glBindTexture 0");
        // With framebuffer 0 bound, the final pass goes to the default target.
        GLES20.glBindFramebuffer(36160, 0);
        // Output size and offset account for anamorphic desqueeze, preview scale and the aspect crop.
        Size size = new Size(width, height);
        int offsetX;
        int offsetY;
        if (applyFilters) {
            // Anamorphic desqueeze widens along axis 1 and otherwise shortens the height, rounding
            // to a multiple of 4. Example with ratio 1.33 and 1920x1080: axis 1 gives 1.33 * 1920
            // / 4 = 638.4, rounded to 638, so width 2552; the other axis gives 1080 / 1.33 / 4 =
            // 203.0, so height 812.
            if (CameraController.anamorphicRatio > 1.0f) {
                size = CameraController.anamorphicAxis.equals(Integer.valueOf(1))
                        ? new Size(Math.round(CameraController.anamorphicRatio.floatValue() * width / 4.0f) * 4, height)
                        : new Size(width, Math.round(1.0f / CameraController.anamorphicRatio.floatValue() * height / 4.0f) * 4);
            }
            // A previewScale other than exactly 1.0 rescales through scaleSizeAligned, rounding
            // each side up to a multiple of 4.
            if (!CameraController.previewScale.equals(1.0f)) {
                size = scaleSizeAligned(size, CameraController.previewScale);
            }
            // Crop offsets come from setSourceSize and apply only under a fixed aspect preset;
            // otherwise the draw starts at the origin.
            if (fixedAspect) {
                offsetX = cropOffsetX;
                offsetY = cropOffsetY;
            } else {
                offsetX = 0;
                offsetY = 0;
            }
        } else {
            offsetX = 0;
            offsetY = 0;
        }
        GLES20.glUseProgram(passthroughProgram);
        checkGlError("drawToPreview: glUseProgram");
        ((Buffer) vertices).position(0);
        GLES20.glVertexAttribPointer(passthroughPositionLoc, 2, 5126, false, 8, vertices);
        checkGlError("drawToVideo: glVertexAttribPointer");
        GLES20.glEnableVertexAttribArray(passthroughPositionLoc);
        checkGlError("drawToVideo: glEnableVertexAttribArray");
        // Only codes 0, 2 and 180 set coordinates here (identity, or ROT180 for 2 and 180); any
        // other code keeps the pointer last set for passthroughTexCoordLoc.
        if (rotation != 0) {
            if (rotation == 2 || rotation == 180) {
                FloatBuffer rot180Coords = TEXCOORDS_ROT180;
                ((Buffer) rot180Coords).position(0);
                GLES20.glVertexAttribPointer(passthroughTexCoordLoc, 2, 5126, false, 8, rot180Coords);
            }
        } else {
            ((Buffer) identityCoords).position(0);
            GLES20.glVertexAttribPointer(passthroughTexCoordLoc, 2, 5126, false, 8, identityCoords);
        }
        checkGlError("drawToVideo: glVertexAttribPointer");
        GLES20.glEnableVertexAttribArray(passthroughTexCoordLoc);
        checkGlError("drawToVideo: glEnableVertexAttribArray");
        GLES20.glUniformMatrix4fv(passthroughTexMatrixLoc, 1, false, texMatrix, 0);
        checkGlError("drawToPreview: glUniformMatrix4fv 1");
        GLES20.glUniformMatrix4fv(passthroughMvpLoc, 1, false, mvpMatrix, 0);
        checkGlError("drawToPreview: glUniformMatrix4fv 2");
        GLES20.glActiveTexture(applyFilters && CameraController.sharpenEnabled ? 33988 : defaultTextureUnit);
        checkGlError("drawToPreview: glActiveTexture");
        GLES20.glBindTexture(3553, applyFilters && CameraController.sharpenEnabled ? textureIds[4] : textureIds[1]);
        checkGlError("drawToPreview: glBindTexture 454545");
        GLES20.glUniform1i(GLES20.glGetUniformLocation(passthroughProgram, "sTexture"), applyFilters && CameraController.sharpenEnabled ? 4 : 1);
        checkGlError("drawToPreview: glUniform1i 2");
        // The full desqueezed and scaled size is drawn at the crop offset, so the kept region
        // starts at the origin. Example: 1920x1080 cropped to 2.39 gives an offset y of -138, and
        // image rows 138 through 941 land on target rows 0 through 803.
        GLES20.glViewport(offsetX, offsetY, size.getWidth(), size.getHeight());
        GLES20.glDrawElements(5, 4, 5123, indices);
        checkGlError("drawToVideo: glDrawElements");
        GLES20.glDisableVertexAttribArray(passthroughPositionLoc);
        checkGlError("drawToPreview: glDisableVertexAttribArray 1");
        GLES20.glDisableVertexAttribArray(passthroughTexCoordLoc);
        checkGlError("drawToPreview: glDisableVertexAttribArray 2");
        GLES20.glBindTexture(3553, 0);
        checkGlError("drawToPreview: glBindTexture 0");
    }

    /**
     * Chooses the preview program from lutEnabled, focusPeakingEnabled and monitorMode and copies
     * its locations and LUT block indices into the preview fields. Example: LUT on, focus off and
     * monitorMode 2 pick lutFalseColorProgram, whose main skips the LUT blend. Focus peaking
     * combined with an overlay mode picks the variant that has both.
     */
    public final void selectPreviewProgram() {
        int program;
        if (CameraController.lutEnabled) {
            if (CameraController.focusPeakingEnabled && CameraController.monitorMode == 1) {
                program = lutFocusZebraProgram;
            } else if (CameraController.focusPeakingEnabled && CameraController.monitorMode == 2) {
                program = lutFocusFalseColorProgram;
            } else if (CameraController.focusPeakingEnabled && CameraController.monitorMode == 3) {
                program = lutFocusSaturationProgram;
            } else if (CameraController.focusPeakingEnabled && CameraController.monitorMode == 4) {
                program = lutFocusSkinToneProgram;
            } else if (CameraController.focusPeakingEnabled && CameraController.monitorMode == 5) {
                program = lutFocusSkinToneAltProgram;
            } else if (CameraController.focusPeakingEnabled) {
                program = lutFocusProgram;
            } else {
                // A monitorMode outside 1..5 picks the variant without an overlay.
                int monitorMode = CameraController.monitorMode;
                if (monitorMode == 1) {
                    program = lutZebraProgram;
                } else if (monitorMode == 2) {
                    program = lutFalseColorProgram;
                } else if (monitorMode == 3) {
                    program = lutSaturationProgram;
                } else if (monitorMode == 4) {
                    program = lutSkinToneProgram;
                } else if (monitorMode == 5) {
                    program = lutSkinToneAltProgram;
                } else {
                    program = lutProgram;
                }
            }
        } else if (CameraController.focusPeakingEnabled) {
            int monitorMode = CameraController.monitorMode;
            if (monitorMode == 1) {
                program = focusZebraProgram;
            } else if (monitorMode == 2) {
                program = focusFalseColorProgram;
            } else if (monitorMode == 3) {
                program = focusSaturationProgram;
            } else if (monitorMode == 4) {
                program = focusSkinToneProgram;
            } else if (monitorMode == 5) {
                program = focusSkinToneAltProgram;
            } else {
                program = focusProgram;
            }
        } else {
            int monitorMode = CameraController.monitorMode;
            if (monitorMode == 1) {
                program = zebraProgram;
            } else if (monitorMode == 2) {
                program = falseColorProgram;
            } else if (monitorMode == 3) {
                program = saturationProgram;
            } else if (monitorMode == 4) {
                program = skinToneProgram;
            } else if (monitorMode == 5) {
                program = skinToneAltProgram;
            } else {
                program = baseProgram;
            }
        }
        previewProgram = program;
        ProgramRegistry registry = this.programRegistry;
        // Each list is read at the row indexOf reports for the program; all 24 variants chosen
        // here were appended by buildLutProgram, so each has a row.
        previewMvpLoc = (Integer) registry.mvpLocations.get(registry.indexOf(program));
        previewTexMatrixLoc = (Integer) registry.texMatrixLocations.get(registry.indexOf(previewProgram));
        previewPositionLoc = (Integer) registry.positionLocations.get(registry.indexOf(previewProgram));
        previewTexCoordLoc = (Integer) registry.texCoordLocations.get(registry.indexOf(previewProgram));
        previewBlockIndices = (Integer[]) registry.lutBlockIndices.get(registry.indexOf(previewProgram));
    }

    /**
     * Chooses the external program for the first pass. filtersEnabled false gives
     * externalPlainProgram whatever the flags say; otherwise the noise reduction, log and extras
     * flags pick the matching one of eight variants. Example: noise reduction and log on with
     * extras off gives externalNrLogProgram.
     */
    public final void selectProgram(boolean filtersEnabled) {
        int program;
        if (!filtersEnabled) {
            program = this.externalPlainProgram;
        } else if (CameraController.noiseReductionEnabled) {
            if (CameraController.imageExtrasEnabled && CameraController.logEnabled) {
                program = externalNrLogExtrasProgram;
            } else if (CameraController.logEnabled) {
                program = externalNrLogProgram;
            } else if (CameraController.imageExtrasEnabled) {
                program = externalNrExtrasProgram;
            } else {
                program = externalNrProgram;
            }
        } else if (CameraController.logEnabled) {
            if (CameraController.imageExtrasEnabled) {
                program = this.externalLogExtrasProgram;
            } else {
                program = externalLogProgram;
            }
        } else if (CameraController.imageExtrasEnabled) {
            program = externalExtrasProgram;
        } else {
            program = this.externalPlainProgram;
        }
        currentProgram = program;
        ProgramRegistry registry = this.programRegistry;
        // Block indices are copied for all four kinds; variants without a block hold 0, which the
        // draw methods bind only when the matching feature flag is on.
        mvpLoc = (Integer) registry.mvpLocations.get(registry.indexOf(program));
        texMatrixLoc = (Integer) registry.texMatrixLocations.get(registry.indexOf(currentProgram));
        positionLoc = (Integer) registry.positionLocations.get(registry.indexOf(currentProgram));
        texCoordLoc = (Integer) registry.texCoordLocations.get(registry.indexOf(currentProgram));
        logBlockIndex = (Integer) registry.logBlockIndices.get(registry.indexOf(currentProgram));
        floatBlockIndex = (Integer) registry.floatBlockIndices.get(registry.indexOf(currentProgram));
        intBlockIndex = (Integer) registry.intBlockIndices.get(registry.indexOf(currentProgram));
        nrBlockIndex = (Integer) registry.nrBlockIndices.get(registry.indexOf(currentProgram));
    }

    /**
     * Makes the denoise program current for the sharpen pass, updating its locations and
     * nrBlockIndex; logBlockIndex, floatBlockIndex and intBlockIndex keep the external program's
     * values until selectProgram runs again.
     */
    public final void selectDenoiseProgram() {
        int program = currentProgram = denoiseProgram;
        ProgramRegistry registry = this.programRegistry;
        mvpLoc = (Integer) registry.mvpLocations.get(registry.indexOf(program));
        texMatrixLoc = (Integer) registry.texMatrixLocations.get(registry.indexOf(currentProgram));
        positionLoc = (Integer) registry.positionLocations.get(registry.indexOf(currentProgram));
        texCoordLoc = (Integer) registry.texCoordLocations.get(registry.indexOf(currentProgram));
        nrBlockIndex = (Integer) registry.nrBlockIndices.get(registry.indexOf(currentProgram));
    }

    /**
     * Stores the camera size and derives the aspect crop drawToVideo uses. fixedAspect is reset on
     * each call and set only by a known preset; cropOffsetX and cropOffsetY change only when it is
     * set, and drawToVideo ignores them otherwise.
     */
    public final void setSourceSize(Size sourceSize) {
        this.sourceSize = sourceSize;
        fixedAspect = false;
        aspectWidth = this.sourceSize.getWidth();
        aspectHeight = this.sourceSize.getHeight();
        // Each preset code is the ratio times 100: 178 is 160:90, about 1.78, and 156 is 140:90,
        // about 1.56. Any other code leaves the aspect at the source size with no crop.
        switch (CameraController.aspectPreset) {
            case 100:
                fixedAspect = true;
                aspectWidth = 100;
                aspectHeight = 100;
                break;
            case 125:
                fixedAspect = true;
                aspectWidth = 500;
                aspectHeight = 400;
                break;
            case 133:
                fixedAspect = true;
                aspectWidth = 400;
                aspectHeight = 300;
                break;
            case 150:
                fixedAspect = true;
                aspectWidth = 300;
                aspectHeight = 200;
                break;
            case 156:
                fixedAspect = true;
                aspectWidth = 140;
                aspectHeight = 90;
                break;
            case 160:
                fixedAspect = true;
                aspectWidth = 160;
                aspectHeight = 100;
                break;
            case 178:
                fixedAspect = true;
                aspectWidth = 160;
                aspectHeight = 90;
                break;
            case 200:
                fixedAspect = true;
                aspectWidth = 180;
                aspectHeight = 90;
                break;
            case 211:
                fixedAspect = true;
                aspectWidth = 190;
                aspectHeight = 90;
                break;
            case 220:
                fixedAspect = true;
                aspectWidth = 220;
                aspectHeight = 100;
                break;
            case 233:
                fixedAspect = true;
                aspectWidth = 210;
                aspectHeight = 90;
                break;
            case 235:
                fixedAspect = true;
                aspectWidth = 235;
                aspectHeight = 100;
                break;
            case 239:
                fixedAspect = true;
                aspectWidth = 239;
                aspectHeight = 100;
                break;
            case 260:
                fixedAspect = true;
                aspectWidth = 260;
                aspectHeight = 100;
                break;
            case 276:
                fixedAspect = true;
                aspectWidth = 276;
                aspectHeight = 100;
                break;
            default:
                break;
        }
        // The output size is derived the same way drawToVideo derives its draw size, anamorphic
        // first and then previewScale, so the offsets line up with what it draws; changing one
        // calculation means changing the other.
        if (fixedAspect) {
            Size outputSize = this.sourceSize;
            if (CameraController.anamorphicRatio > 1.0f) {
                if (CameraController.anamorphicAxis.equals(1)) {
                    float sourceWidth = this.sourceSize.getWidth();
                    int scaledWidth = Math.round(CameraController.anamorphicRatio.floatValue() * sourceWidth / 4.0f) * 4;
                    int sourceHeight = this.sourceSize.getHeight();
                    outputSize = new Size(scaledWidth, sourceHeight);
                } else {
                    int sourceWidth = this.sourceSize.getWidth();
                    float sourceHeight = this.sourceSize.getHeight();
                    int scaledHeight = Math.round(1.0f / CameraController.anamorphicRatio.floatValue() * sourceHeight / 4.0f) * 4;
                    outputSize = new Size(sourceWidth, scaledHeight);
                }
            }
            if (!CameraController.previewScale.equals(1.0f)) {
                outputSize = scaleSizeAligned(outputSize, CameraController.previewScale);
            }
            int width = outputSize.getWidth();
            int height = outputSize.getHeight();
            double ceil;
            double ceil1;
            // Landscape: a frame wider than the target ratio loses width, otherwise it loses
            // height, each rounded to the nearest pixel and then up to a multiple of 4. Example:
            // 1920x1080 with 4:3 keeps the height and gets width 1440; with 2.39 it keeps the
            // width and gets height 1920 * 100 / 239 = 803.3, rounded to 803 and up to 804.
            if (width >= height) {
                float widthF = width;
                float heightF = height;
                if (widthF / heightF > (float) aspectWidth.intValue() / aspectHeight.intValue()) {
                    ceil = Math.ceil(Math.round(heightF * aspectWidth.intValue() / aspectHeight.intValue()) / 4.0f);
                    width = (int) ceil * 4;
                } else {
                    ceil1 = Math.ceil(Math.round(widthF * aspectHeight.intValue() / aspectWidth.intValue()) / 4.0f);
                    height = (int) ceil1 * 4;
                }
            } else {
                float heightF = height;
                float widthF = width;
                if (!(heightF / widthF > (float) aspectWidth.intValue() / aspectHeight.intValue())) {
                    ceil = Math.ceil(Math.round(heightF * aspectHeight.intValue() / aspectWidth.intValue()) / 4.0f);
                    width = (int) ceil * 4;
                } else {
                    ceil1 = Math.ceil(Math.round(widthF * aspectWidth.intValue() / aspectHeight.intValue()) / 4.0f);
                    height = (int) ceil1 * 4;
                }
            }
            // The offsets centre the crop: half the removed amount, negated, with Java integer
            // division truncating toward zero. Example: 1080 - 804 = 276 gives cropOffsetY = -138,
            // and 1920 - 1440 = 480 gives cropOffsetX = -240.
            cropOffsetX = -(outputSize.getWidth() - width) / 2;
            cropOffsetY = -(outputSize.getHeight() - height) / 2;
        }
    }
}
