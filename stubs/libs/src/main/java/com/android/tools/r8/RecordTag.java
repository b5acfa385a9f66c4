// Stand-in for R8's RecordTag (com.android.tools.r8, not served by any registry reached here): the
// base class R8 gives a record class when it turns records into plain classes.
package com.android.tools.r8;

public abstract class RecordTag {
}
