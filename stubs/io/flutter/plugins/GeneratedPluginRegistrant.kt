// Stand-in for the class the Flutter tool writes from the app's pubspec.yaml, which is not in
// this repository: with no plugin named there, it registers none.
package io.flutter.plugins

import io.flutter.embedding.engine.FlutterEngine

object GeneratedPluginRegistrant {
    fun registerWith(flutterEngine: FlutterEngine) {}
}
