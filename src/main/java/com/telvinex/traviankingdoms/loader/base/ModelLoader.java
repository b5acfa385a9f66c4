/*
 * Base of the model loaders: a DataLoader whose result is the list of models of one kind. The
 * subclasses decide where the list comes from and which notification uri they observe.
 */
package com.telvinex.traviankingdoms.loader.base;

import android.content.Context;

import java.util.List;

/**
 * Loader for a list of models
 *
 * @param <D> The model type of the list
 */
public abstract class ModelLoader<D> extends DataLoader<List<D>> {

    public ModelLoader(Context context) {
        super(context);
    }
}
