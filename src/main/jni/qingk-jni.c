/* The app's native library, loaded by AppContext's static block. Nothing calls
 * AppContext.stringFromJNI(), so it holds no logic. */
