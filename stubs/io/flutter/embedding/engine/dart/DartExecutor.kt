// Stand-in for Flutter's Dart executor: it only hands on its messenger.
package io.flutter.embedding.engine.dart

import io.flutter.plugin.common.BinaryMessenger

/**
 * Flutter's executor needs FlutterJNI and assets; this takes none.
 */
class DartExecutor {
    val binaryMessenger = BinaryMessenger()
}
