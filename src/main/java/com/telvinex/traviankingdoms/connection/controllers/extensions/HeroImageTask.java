/*
 * Wraps a call to HeroControllerKt.getHeroImage for one hero id as a Runnable, so the load can be
 * started later on a thread or executor.
 */
package com.telvinex.traviankingdoms.connection.controllers.extensions;

import com.telvinex.traviankingdoms.connection.HeroImageListener;

public final class HeroImageTask implements Runnable
{
    public final int heroId;
    private final HeroImageListener heroImageListener;

    public HeroImageTask(int heroId, HeroImageListener heroImageListener)
    {
        this.heroId = heroId;
        this.heroImageListener = heroImageListener;
    }

    // The listener is passed on and receives the loaded image.
    @Override public final void run()
    {
        HeroControllerKt.getHeroImage(heroId, heroImageListener);
    }
}
