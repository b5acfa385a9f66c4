// Stand-in for ActiveAndroid (com.activeandroid, not served by any registry): the base class of a
// stored model, which the app only names as a list's element type.
package com.activeandroid;

public abstract class Model {
}
