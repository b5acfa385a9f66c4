/*
 * Injection entry point that Hilt_PlaygroundActivity casts its component to before injecting.
 * The annotations are the ones Hilt puts on the injectors it generates: they make the Hilt
 * activity component implement this interface, since PlaygroundActivity carries no
 * @AndroidEntryPoint (that would have kapt generate a second Hilt_PlaygroundActivity).
 */
package com.telvinex.traviankingdoms.ui.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = PlaygroundActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface PlaygroundActivity_GeneratedInjector {
  void injectPlaygroundActivity(PlaygroundActivity playgroundActivity);
}
