/*
 * Wraps the protobuf builder for ByteStringStore in a Kotlin DSL: _create wraps a builder in Dsl,
 * value sets its one bytes field, and _build produces the message.
 */
package unnamed

@Suppress("NAME_SHADOWING")
public object ByteStringStoreKt {
    @kotlin.OptIn(
        com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class,
    )
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
        private val builder: unnamed.ByteStringStoreOuterClass.ByteStringStore.Builder
    ) {
        public companion object {
            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun _create(builder: unnamed.ByteStringStoreOuterClass.ByteStringStore.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): unnamed.ByteStringStoreOuterClass.ByteStringStore = builder.build()

        /**
         * Reads and writes go straight through to the wrapped builder, so _build returns whatever
         * was assigned last.
         */
        public var value: com.google.protobuf.ByteString
            @JvmName("getValue")
            get() = builder.getValue()
            @JvmName("setValue")
            set(value) {
                builder.setValue(value)
            }
    }
}
