/* Stand-in for the game's native library libcocos2dcpp.so: it holds no engine and no game, so
   that System.loadLibrary("cocos2dcpp") finds a library to load. */
