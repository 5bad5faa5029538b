package com.ixmelin.killzombiesgames;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
