// Stand-in for Flutter's channels: no Dart runs, so the messenger keeps each call in order.
package io.flutter.plugin.common

class BinaryMessenger {
    val calls = mutableListOf<List<Any?>>()
}

class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {

    fun invokeMethod(method: String, arguments: Any?) {
        // Flutter encodes the call and sends it; this only records it.
        messenger.calls.add(listOf(name, method, arguments))
    }
}
