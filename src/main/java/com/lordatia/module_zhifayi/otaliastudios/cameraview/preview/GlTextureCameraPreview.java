/*
 * Shows the camera preview in a TextureView and redraws camera frames with OpenGL ES on a
 * dedicated HandlerThread. When the view's surface appears, a separate SurfaceTexture is created
 * as the camera output. The renderer thread then builds an EGL context on the view's own surface,
 * attaches that output to an OES texture it creates, and draws through the IPreviewerRenderer
 * whenever the output reports a new frame. All GL work runs in order on that thread's looper: EGL
 * creation, renderer setup, size, texture, then callback notification. When the surface is
 * destroyed, the thread releases the output and EGL before it quits.
 */
package com.lordatia.module_zhifayi.otaliastudios.cameraview.preview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.lordatia.module_zhifayi.R;
import com.lordatia.module_zhifayi.otaliastudios.cameraview.filter.Filter;
import com.lordatia.module_zhifayi.otaliastudios.cameraview.preview.test.EglCore;
import com.lordatia.module_zhifayi.otaliastudios.cameraview.preview.test.IPreviewerRenderer;
import com.lordatia.module_zhifayi.otaliastudios.cameraview.preview.test.PreviewRenderer;
import com.lordatia.module_zhifayi.otaliastudios.cameraview.preview.test.Size;
import com.lordatia.module_zhifayi.otaliastudios.cameraview.size.AspectRatio;

import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

/**
 * The view type is TextureView and the output type is SurfaceTexture, the object the camera writes
 * frames into.
 */
public class GlTextureCameraPreview extends FilterCameraPreview2<TextureView, SurfaceTexture> {

    private static final String TAG = "GlTextureCameraPreview";
    private View mRootView;
    /**
     * The camera output returned by getOutput(). It is created on the UI thread when the view's
     * surface appears, attached to the renderer thread's OES texture, and set to null once the
     * surface is destroyed.
     */
    private SurfaceTexture mBufferTexture;
    private RendererThread mRendererThread;
    /**
     * The OES texture id, written on the renderer thread. A value of 0 means no texture exists
     * yet, and the callback notifications skip that case. It is reset to 0 when the surface goes
     * away.
     */
    private int mOutputTextureId = 0;
    private Filter mCurrentFilter;
    protected IPreviewerRenderer mRenderer;
    /**
     * A copy-on-write set, so the renderer thread can iterate it while the UI thread adds or
     * removes callbacks. Adding the same callback twice has no effect.
     */
    private final Set<RendererFrameCallback> mRendererFrameCallbacks;

    @SuppressWarnings("WeakerAccess")
    public GlTextureCameraPreview(Context context, ViewGroup parent) {
        super(context, parent);
        mRendererFrameCallbacks = new CopyOnWriteArraySet<>();
    }

    /**
     * Called at onSurfaceAvailable() time.
     */
    private void performSurfaceTextureAvailable() {
        //opengl的线程，主要是绘制和EGL的一些工作，这些工作切换到子线程来做
        if (mRendererThread != null) {
            Log.e(TAG, "Renderer thread already launched.");
            return;
        }
        // The thread holds only a weak reference, so it never keeps the preview alive. Each of its
        // steps returns early if the preview has been collected.
        mRendererThread = new RendererThread("Renderer Thread", new WeakReference<>(this));
        // start() creates the handler and queues EGL creation first, so every message sent below
        // runs after the context exists.
        mRendererThread.start();

        // mRenderer is created in onCreateView. This step gives it the thread's EGL context.
        if (mRenderer != null) {
            mRendererThread.handleRenderChanged();
        }

        mRendererThread.handleSizeChanged();

        //创建OES Texture（用于续承SurfaceTexture捕获帧数据）
        if (mBufferTexture != null) {
            // mBufferTexture is assigned in onSurfaceTextureAvailable before this method runs, so
            // on that path the texture step is always queued.
            mRendererThread.handleTextureChanged();
        }
        // Queued after the EGL and texture messages, so the callbacks added before this surface
        // existed are told the texture just created.
        mRendererThread.mRendererHandler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "post---mOutputTextureId:" + (mOutputTextureId) + " mCurrentFilter: " + mCurrentFilter);
                        if (mOutputTextureId != 0) {
                            for (RendererFrameCallback callback : mRendererFrameCallbacks) {
                                callback.onRendererTextureCreated(mOutputTextureId);
                                callback.onRendererFilterChanged(mCurrentFilter);
                            }
                        }
                    }
                });
    }

    /**
     * Called at onSurfaceDestroyed() time.
     */
    private void performSurfaceTextureDestroyed() {
        mOutputTextureId = 0;
        if (mRendererThread != null) {
            // quitSafely() first runs release() on the renderer thread, after the frame being drawn,
            // and waits for it. That release frees mBufferTexture and EGL, and drops pending
            // messages before the looper stops.
            mRendererThread.quitSafely();
            // Clearing the field lets the next available surface start a fresh thread; the check
            // above refuses to start one while it is set.
            mRendererThread = null;
        }
    }

    /**
     * Called at onSurfaceChanged() time.
     */
    private void performSurfaceTextureSizeChanged() {
        if (mRendererThread != null) {
            mRendererThread.handleSizeChanged();
        }
    }

    @Override
    public void addRendererFrameCallback(final RendererFrameCallback callback) {
        // The callback is stored even without a surface, so a surface created later still reaches
        // it.
        mRendererFrameCallbacks.add(callback);
        // Without a surface there is no renderer thread; the callback waits in the set until
        // performSurfaceTextureAvailable() tells it the texture.
        if (mRendererThread == null) {
            return;
        }

        // 在渲染线程上，若纹理已创建则立即通知新回调
        mRendererThread.mRendererHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "addRendererFrameCallback-- mOutputTextureId: " + (mOutputTextureId)
                        +" mCurrentFilter: " + mCurrentFilter);
                if (mOutputTextureId != 0) {
                    callback.onRendererTextureCreated(mOutputTextureId);
                    callback.onRendererFilterChanged(mCurrentFilter);
                }
            }
        });
    }

    @Override
    public void removeRendererFrameCallback(RendererFrameCallback callback) {
        mRendererFrameCallbacks.remove(callback);
    }

    @Override
    protected void crop(final CameraPreview.CropCallback callback) {
        // Scale the view so that the input stream aspect ratio fills the output surface.
        // The "crop" flag informs the library that the view is not the same size as the
        // hosting ViewGroup.
        getView().post(new Runnable() {

            @Override
            public void run() {
                // Scaling waits until both sizes are known, but the callback still fires so a
                // caller waiting on it is not left hanging.
                if (mInputStreamHeight != 0 && mInputStreamWidth != 0
                        && mOutputSurfaceHeight != 0 && mOutputSurfaceWidth != 0) {
                    float scaleX = 1F, scaleY = 1F;
                    AspectRatio outputRatio = AspectRatio.of(mOutputSurfaceWidth, mOutputSurfaceHeight);
                    AspectRatio inputRatio = AspectRatio.of(mInputStreamWidth, mInputStreamHeight);
                    // Only one axis is stretched. For example, an output ratio of 0.5 against an
                    // input ratio of 0.75 gives scaleX = 0.75 / 0.5 = 1.5 with scaleY left at 1,
                    // so the view overflows its parent horizontally.
                    if (outputRatio.toFloat() >= inputRatio.toFloat()) {
                        scaleY = outputRatio.toFloat() / inputRatio.toFloat();
                    } else {
                        scaleX = inputRatio.toFloat() / outputRatio.toFloat();
                    }
                    getView().setScaleX(scaleX);
                    getView().setScaleY(scaleY);
                    // The 2% margin keeps near-equal ratios caused by rounding from counting as
                    // cropping.
                    mCropping = scaleX > 1.02F || scaleY > 1.02F;
                    LOG.i(TAG, "Crop applied scaleX=" + scaleX + " scaleY=" + scaleY);
                    if (callback != null) callback.onCrop();
                } else {
                    if (callback != null) callback.onCrop();
                }
            }
        });
    }

    public SurfaceTexture getBufferSurfaceTexture() {
        return mBufferTexture;
    }

    @Override
    public Filter getCurrentFilter() {
        return mCurrentFilter;
    }

    @Override
    public SurfaceTexture getOutput() {
        return getBufferSurfaceTexture();
    }

    @Override
    public Class<SurfaceTexture> getOutputClass() {
        return SurfaceTexture.class;
    }

    @Override
    public View getRootView() {
        return mRootView;
    }

    @Override
    protected TextureView onCreateView(Context context, ViewGroup parent) {
        Log.i(TAG, "onCreateView----");
        View rootView = LayoutInflater.from(context).inflate(R.layout.cameraview_texture_view, parent, false);
        rootView.setScaleX(1.00001F);
        // Index 0 places the preview behind the parent's other children.
        parent.addView(rootView, 0);

        final TextureView textureView = rootView.findViewById(R.id.texture_view);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                Log.d(TAG, "onSurfaceTextureAvailable");
                // This is separate from the listener's surfaceTexture, which becomes the EGL
                // window. It must be assigned before performSurfaceTextureAvailable, which checks
                // it, and before getOutput() is read.
                mBufferTexture = new SurfaceTexture(0);
                dispatchOnSurfaceAvailable(width, height);

                //初始化OpenGL ES
                performSurfaceTextureAvailable();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                Log.d(TAG, "onSurfaceTextureSizeChanged");
                dispatchOnSurfaceSizeChanged(width, height);
                performSurfaceTextureSizeChanged();
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                Log.d(TAG, "onSurfaceTextureDestroyed");
                dispatchOnSurfaceDestroyed();
                // This must run before mBufferTexture is nulled. The release step on the renderer
                // thread reads it through getBufferSurfaceTexture() to drop its listener and
                // release it.
                performSurfaceTextureDestroyed();
                if (mBufferTexture != null) {
                    mBufferTexture = null;
                }
                // Returning true tells TextureView it may release its own SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
        mRootView = rootView;
        //初始化矩阵变换相关
        mRenderer = new PreviewRenderer(context);
        mRenderer.resetMatrix();
        return textureView;
    }

    @Override
    public void setDrawRotation(final int drawRotation) {
        super.setDrawRotation(drawRotation);
        // Apply the rotation as a transformation matrix on the TextureView, on the UI thread,
        // and block until it has been set.

        final TaskCompletionSource<Void> task = new TaskCompletionSource<>();
        //noinspection ConstantConditions
        getView().post(new Runnable() {

            @Override
            public void run() {
                Matrix matrix = new Matrix();
                // The pivot is the centre of the output surface.
                float px = mOutputSurfaceWidth / 2f;
                float py = mOutputSurfaceHeight / 2f;
                // At 90 or 270 degrees the axes are rescaled so the rotated content fills the same
                // rectangle. For a 1080x1920 surface the ratio is about 1.778: x is stretched by
                // 1.778 and y shrunk by 0.5625, then rotated, which brings it back to 1080 wide
                // and 1920 tall.
                if (drawRotation % 180 != 0) {
                    float ratio = (float) mOutputSurfaceHeight / mOutputSurfaceWidth;
                    matrix.postScale(ratio, 1f / ratio, px, py);
                }
                matrix.postRotate(drawRotation, px, py);
                //noinspection ConstantConditions
                getView().setTransform(matrix);
                // Completing the task releases the await below.
                task.setResult(null);
            }
        });

        try {
            // Interruption and failure are both swallowed, so the method returns either way.
            Tasks.await(task.getTask());
        } catch (InterruptedException e) {
            // Do nothing
        } catch (ExecutionException e) {
            // Do nothing
        }
    }

    @Override
    public void setFilter(Filter filter) {
        // The filter is stored before callbacks are told, so callbacks added later and the
        // surface-available notification replay it.
        mCurrentFilter = filter;
        Log.i(TAG, "setFilter: " + mCurrentFilter +" callbackSize: " + mRendererFrameCallbacks.size());
        // These calls run on the caller's thread, not the renderer thread.
        for (RendererFrameCallback callback : mRendererFrameCallbacks) {
            callback.onRendererFilterChanged(mCurrentFilter);
        }

        if (mRenderer != null) {
            mRenderer.setFilter(filter);
        }
    }

    @Override
    public boolean supportsCropping() {
        return true;
    }

    /**
     * Owns the EGL context and the OES texture. Every GL call happens in handleMessage on this
     * thread's looper, and frame arrivals from the output turn into draw messages.
     */
    private class RendererThread extends HandlerThread implements SurfaceTexture.OnFrameAvailableListener, Handler.Callback {

        private static final int MSG_CREATE_EGL_CONTEXT = 0;
        private static final int MSG_RENDERER_CHANGED = 1;
        private static final int MSG_SURFACE_SIZE_CHANGED = 2;
        private static final int MSG_TEXTURE_CHANGED = 3;
        private static final int MSG_DRAW_FRAME = 4;

        private Handler mRendererHandler;
        private final WeakReference<GlTextureCameraPreview> mWkRef;
        /**
         * The output's transform, reused between frames. If there is no output, the previous
         * matrix is kept; it starts as all zeros.
         */
        private final float[] mTextureMatrix = new float[16];
        private final EglCore mEglCore = new EglCore();
        private int mOESTextureId;

        private RendererThread(String name, WeakReference<GlTextureCameraPreview> weakReference) {
            super(name);
            mWkRef = weakReference;

            Log.i(TAG, "GL thread create");
        }

        // 36197 = GL_TEXTURE_EXTERNAL_OES
        private int createOESTextureId() {
            // This needs the EGL context to be current on this thread. It generates one texture
            // name, binds it as external, sets four parameters, unbinds it and returns the name.
            int[] texture = new int[1];
            GLES20.glGenTextures(1, texture, 0);
            GLES20.glBindTexture(36197, texture[0]);
            GLES20.glTexParameterf(36197, 10241, 9728.0F);
            GLES20.glTexParameterf(36197, 10240, 9729.0F);
            GLES20.glTexParameterf(36197, 10242, 33071.0F);
            GLES20.glTexParameterf(36197, 10243, 33071.0F);
            GLES20.glBindTexture(36197, 0);
            return texture[0];
        }

        private void performDrawTexture() {
            GlTextureCameraPreview preview = mWkRef.get();
            if (preview == null) {
                Log.i(TAG, "performDrawTexture glTextureCameraPreview is null.");
                return;
            }

            // The thread's EGL context is made current before any GL call this frame.
            mEglCore.makeCurrent();

            final SurfaceTexture bufferTexture = preview.mBufferTexture;
            final IPreviewerRenderer renderer = preview.mRenderer;

            if (bufferTexture != null) {
                try {
                    // Latches the newest camera frame into the OES texture. On an exception it is
                    // logged and retried once; a second failure propagates out of the handler.
                    bufferTexture.updateTexImage();
                } catch (Exception e) {
                    Log.e(TAG, "First time updateTexImage error: \n" + Log.getStackTraceString(e));
                    bufferTexture.updateTexImage();
                }
                bufferTexture.getTransformMatrix(mTextureMatrix);
            }

            // The texture matrix is rotated about the texture centre: translate to (0.5, 0.5),
            // rotate around z, then translate back.
            if (preview.mDrawRotation != 0) {
                android.opengl.Matrix.translateM(mTextureMatrix, 0, .5f, .5f, .0f);
                android.opengl.Matrix.rotateM(mTextureMatrix, 0, preview.mDrawRotation, 0, 0, 1);
                android.opengl.Matrix.translateM(mTextureMatrix, 0, -.5f, -.5f, .0f);
            }

            if (renderer != null) {
                renderer.drawTexture(mOESTextureId, mTextureMatrix);
            }

            // Presents the drawn frame on the TextureView's surface.
            mEglCore.swapBuffers();

            // Callbacks run after the swap, on this thread, with fixed scales of 1. The surface
            // texture passed to them may be null.
            for (RendererFrameCallback callback : preview.mRendererFrameCallbacks) {
                callback.onRendererFrame(bufferTexture, 1.0f, 1.0f);
            }
        }

        private void performRenderChanged() {
            Log.i(TAG, "performRenderChanged--");
            GlTextureCameraPreview preview = mWkRef.get();

            if (preview == null) {
                Log.i(TAG, "performRenderChanged glTextureCameraPreview is null.");
                return;
            }
            // Gives the renderer this thread's EGL context.
            preview.mRenderer.onEglContextCreated(mEglCore.getContext());
        }

        private void performSurfaceSizeChanged() {
            Log.i(TAG, "performSurfaceSizeChanged--");
            GlTextureCameraPreview preview = mWkRef.get();
            if (preview == null) {
                return;
            }
            Log.d(TAG, "performSurfaceSizeChanged [" + preview.mOutputSurfaceWidth + "," + preview.mOutputSurfaceHeight + "]");
            final IPreviewerRenderer renderer = preview.mRenderer;
            final Size surfaceSize = new Size(preview.mOutputSurfaceWidth, preview.mOutputSurfaceHeight);
            renderer.centerCrop(false, surfaceSize, surfaceSize);
            renderer.onSurfaceSizeChanged(preview.mOutputSurfaceWidth, preview.mOutputSurfaceHeight);
        }

        private void performTextureChanged() {
            Log.i(TAG, "performTextureChanged--");
            GlTextureCameraPreview preview = mWkRef.get();

            if (preview != null) {
                // This is called only after mBufferTexture was set, since the surface-available
                // path queues this step just when it is non-null.
                final SurfaceTexture bufferTexture = preview.getBufferSurfaceTexture();

                //将SurfaceTexture从原GL上下文分离
                bufferTexture.detachFromGLContext();

                //创建OES纹理，用于捕获相机帧数据
                mOESTextureId = createOESTextureId();
                // Because this is set on this thread, any notification posted to this handler
                // after the texture step sees the new id.
                mOutputTextureId = mOESTextureId;
                Log.i(TAG, "performTextureChanged create texture id." + mOESTextureId);
                // Binding the output to the new texture in this thread's context lets
                // updateTexImage in performDrawTexture latch frames into mOESTextureId.
                bufferTexture.attachToGLContext(mOESTextureId);
                // From here on, every frame the camera writes posts a draw message to this thread.
                bufferTexture.setOnFrameAvailableListener(this);

            } else {
                Log.i(TAG, "performTextureChanged cameraPreview is null.");
            }
        }

        private void preformCreateEGL() {
            Log.i(TAG, "preformCreateEGL--");
            GlTextureCameraPreview preview = mWkRef.get();
            if (preview == null) {
                return;
            }

            //不共享EGL上下文
            android.opengl.EGLContext eglContext = null;
            Log.i("EGLLogTest", "preformCreateEGL eglContext: " + eglContext +
                    " threadName: " + Thread.currentThread().getName());

            // The EGL window is built on the TextureView's own SurfaceTexture, not on the camera
            // output.
            mEglCore.initialize(preview.getView().getSurfaceTexture(), eglContext);
        }

        /**
         * Runs on this thread through the runnable posted by quitSafely(). The output is released
         * first, then pending messages are dropped, then EGL is freed.
         */
        private void release() {
            Log.i(TAG, "release--");
            GlTextureCameraPreview preview = mWkRef.get();
            if (preview != null) {
                if (preview.getBufferSurfaceTexture() != null) {
                    preview.getBufferSurfaceTexture().setOnFrameAvailableListener(null);
                    preview.getBufferSurfaceTexture().release();
                }
            }

            // Dropping pending draw and setup messages keeps them from running against the EGL
            // core after it has been released.
            if (mRendererHandler != null) {
                mRendererHandler.removeMessages(MSG_CREATE_EGL_CONTEXT);
                mRendererHandler.removeMessages(MSG_SURFACE_SIZE_CHANGED);
                mRendererHandler.removeMessages(MSG_TEXTURE_CHANGED);
                mRendererHandler.removeMessages(MSG_DRAW_FRAME);
            }
            mEglCore.release();
        }

        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case MSG_CREATE_EGL_CONTEXT:
                    preformCreateEGL();
                    break;
                case MSG_RENDERER_CHANGED:
                    performRenderChanged();
                    break;
                case MSG_SURFACE_SIZE_CHANGED:
                    performSurfaceSizeChanged();
                    break;
                case MSG_TEXTURE_CHANGED:
                    performTextureChanged();
                    break;
                case MSG_DRAW_FRAME:
                    performDrawTexture();
                    break;
            }
            // Returning false passes the message on to the Handler's own handleMessage.
            return false;
        }

        void handleRenderChanged() {
            Log.i(TAG, "handleRenderChanged--");
            if (mRendererHandler != null) {
                mRendererHandler.sendEmptyMessage(MSG_RENDERER_CHANGED);
            }
        }

        void handleSizeChanged() {
            Log.i(TAG, "handleSizeChanged--");
            if (mRendererHandler != null) {
                mRendererHandler.sendEmptyMessage(MSG_SURFACE_SIZE_CHANGED);
            }
        }

        void handleTextureChanged() {
            Log.i(TAG, "handleTextureChanged--");
            if (mRendererHandler != null) {
                mRendererHandler.sendEmptyMessage(MSG_TEXTURE_CHANGED);
            }
        }

        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            // onFrameAvailable can arrive from another thread. The liveness check skips messages
            // once the looper's thread has ended.
            if (mRendererHandler != null && mRendererHandler.getLooper().getThread().isAlive()) {
                mRendererHandler.sendEmptyMessage(MSG_DRAW_FRAME);
            }
        }

        @Override
        public boolean quitSafely() {
            Log.i(TAG, "quitSafely and release gl");
            // The latch makes the caller wait until release() has finished on this thread.
            final CountDownLatch released = new CountDownLatch(1);
            mRendererHandler.post(new Runnable() {
                @Override
                public void run() {
                    release();
                    released.countDown();
                }
            });
            try {
                released.await();
            } catch (InterruptedException e) {
                // Do nothing
            }
            // The looper stops once messages already due have run; release() has already removed
            // the queued setup and draw messages.
            return super.quitSafely();
        }

        @Override
        public void start() {
            // getLooper() blocks until the started thread has prepared its looper, so the handler
            // is bound to this thread. EGL creation is the first message queued.
            synchronized (this) {
                super.start();
                mRendererHandler = new Handler(getLooper(), this);
                mRendererHandler.sendEmptyMessage(MSG_CREATE_EGL_CONTEXT);
            }
        }
    }
}
