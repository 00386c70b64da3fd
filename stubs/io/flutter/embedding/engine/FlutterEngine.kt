// Stands in for the Flutter engine (not here): it holds the executor through which the Dart side's
// channels pass.
package io.flutter.embedding.engine

import android.content.Context
import io.flutter.embedding.engine.dart.DartExecutor

class FlutterEngine(context: Context) {
    val dartExecutor = DartExecutor()
}
