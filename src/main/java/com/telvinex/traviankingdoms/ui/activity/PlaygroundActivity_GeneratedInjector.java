/*
 * Injection entry point that Hilt_PlaygroundActivity casts its component to before injecting.
 */
package com.telvinex.traviankingdoms.ui.activity;

public interface PlaygroundActivity_GeneratedInjector {
  void injectPlaygroundActivity(PlaygroundActivity playgroundActivity);
}
