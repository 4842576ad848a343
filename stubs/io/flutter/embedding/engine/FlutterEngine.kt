// Stand-in for Flutter's engine: no Dart code runs here.
package io.flutter.embedding.engine

import io.flutter.embedding.engine.dart.DartExecutor

/**
 * Flutter's engine needs a Context; this takes none.
 */
class FlutterEngine {
    val dartExecutor = DartExecutor()
}
