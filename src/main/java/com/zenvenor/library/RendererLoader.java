/*
 * Creates a GL surface only to get a GL context. When the surface is created, it saves the GPU's
 * extension string under "EXTENSIONS" in the "GPUinfo" preferences, then finishes the activity.
 */
package com.zenvenor.library;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Reads the GPU's extensions once into the "GPUinfo" preferences, then finishes.
 */
public class RendererLoader extends Activity implements GLSurfaceView.Renderer {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GLSurfaceView view = new GLSurfaceView(this);
		view.setRenderer(this);
		setContentView(view);
	}

	/**
	 * This runs on the GL thread. commit writes synchronously, so the value is stored before
	 * finish is queued.
	 */
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		getSharedPreferences("GPUinfo", Context.MODE_PRIVATE).edit()
				.putString("EXTENSIONS", gl.glGetString(GL10.GL_EXTENSIONS)).commit();
		// finish is posted to the UI thread because this callback runs on the GL thread.
		runOnUiThread(new Runnable() {
			public void run() {
				finish();
			}
		});
	}

	/**
	 * Size changes and frames are not needed for the probe.
	 */
	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	public void onDrawFrame(GL10 gl) {
	}
}
