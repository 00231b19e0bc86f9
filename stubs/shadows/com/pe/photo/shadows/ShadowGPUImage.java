/*
 * Stand-in for GPUImage's OpenGL rendering (a renderer: there is no OpenGL here). A Robolectric
 * shadow of the real GPUImage: it keeps the image and the filter handed to it, and a filtered
 * bitmap is a copy of the image, unrendered.
 */
package com.pe.photo.shadows;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GPUImage.class)
public class ShadowGPUImage {
    private Bitmap image;
    private GPUImageFilter filter;

    public Bitmap getImage() {
        return image;
    }

    public GPUImageFilter getFilter() {
        return filter;
    }

    @Implementation
    protected boolean supportsOpenGLES2(Context context) {
        return true;
    }

    @Implementation
    protected void setGLSurfaceView(GLSurfaceView view) {
        view.setEGLContextClientVersion(2);
        view.setRenderer(new GLSurfaceView.Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
            }

            @Override
            public void onDrawFrame(GL10 gl) {
            }
        });
    }

    @Implementation
    protected void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    @Implementation
    protected void setFilter(GPUImageFilter gpuImageFilter) {
        filter = gpuImageFilter;
    }

    @Implementation
    protected void requestRender() {
    }

    @Implementation
    protected Bitmap getBitmapWithFilterApplied() {
        return getBitmapWithFilterApplied(image);
    }

    @Implementation
    protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
