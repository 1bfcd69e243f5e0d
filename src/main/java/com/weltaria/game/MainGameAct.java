/*
 * Gives the game screen a full-window GLSurfaceView with a renderer attached in onCreate, and
 * hands that same view out through getGameGLSurfaceView.
 */
package com.weltaria.game;

import android.opengl.GLSurfaceView;
import android.os.Bundle;

import com.weltaria.common.act.BaseAct;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's screen: it holds the GL view on whose thread the engine runs.
 */
public class MainGameAct extends BaseAct {
    private GLSurfaceView glSurfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        glSurfaceView = new GLSurfaceView(this);
        // setRenderer may be called only once per view and starts its rendering thread, so it
        // stays in onCreate, where the view has just been built.
        glSurfaceView.setRenderer(new GLSurfaceView.Renderer() {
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
        setContentView(glSurfaceView);
    }

    /**
     * Returns null until onCreate has run.
     */
    public GLSurfaceView getGameGLSurfaceView() {
        return glSurfaceView;
    }
}
