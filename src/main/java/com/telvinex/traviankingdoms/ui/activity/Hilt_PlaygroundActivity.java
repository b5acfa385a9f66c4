/*
 * Base for PlaygroundActivity that wires in dependency injection. A listener added in the
 * constructor injects the activity once its context is available, using the component from a
 * lazily created ActivityComponentManager. onCreate attaches the saved-state holder when the
 * application provides components, and onDestroy clears it. The default view model factory is
 * wrapped by Hilt's DefaultViewModelFactories.
 */
package com.telvinex.traviankingdoms.ui.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_PlaygroundActivity extends AbstractPlaygroundActivity implements GeneratedComponentManagerHolder {
  private final Object componentLock = new Object();

  private volatile ActivityComponentManager componentManager;

  /**
   * Guards injectActivity so a second context event does not inject twice.
   */
  private boolean injected = false;

  Hilt_PlaygroundActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  private void initSavedStateHandle() {
    // The holder is set only when the application is a GeneratedComponentManager; otherwise it
    // stays unset and onDestroy's clear finds nothing to clear. The component manager fetches the
    // holder and gives an invalid one the default view model creation extras before use.
    if (getApplication() instanceof GeneratedComponentManager) {
      componentManager().initSavedStateHandleHolders();
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the volatile field is read without the lock and checked again inside
    // it, so concurrent callers create only one manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createActivityComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the ActivityComponentManager.
   *
   * <p>Override this method to customize the ActivityComponentManager.
   */
  protected ActivityComponentManager createActivityComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected void injectActivity() {
    if (!injected) {
      // The cast relies on the component implementing PlaygroundActivity_GeneratedInjector and on
      // this object being a PlaygroundActivity.
      injected = true;
      ((PlaygroundActivity_GeneratedInjector) generatedComponent()).injectPlaygroundActivity((PlaygroundActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    componentManager().clearSavedStateHandleHolders();
  }
}
