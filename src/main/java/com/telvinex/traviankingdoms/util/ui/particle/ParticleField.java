package com.telvinex.traviankingdoms.util.ui.particle;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import java.util.ArrayList;

/**
 * The view a ParticleSystem draws its active particles on; it is laid over the parent view.
 */
public class ParticleField extends View {
    private ArrayList<Particle> mParticles;

    public ParticleField(Context context) {
        super(context);
    }

    public void setParticles(ArrayList<Particle> particles) {
        mParticles = particles;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mParticles == null) {
            return;
        }
        // The list is changed on the UI thread only, like this drawing.
        synchronized (mParticles) {
            for (int i = 0; i < mParticles.size(); i++) {
                mParticles.get(i).draw(canvas);
            }
        }
    }
}
