package com.brasanix.mfg.diagnostic.domain;

/**
 * The domain module's build constants. It is built as a release library, so the rooted and
 * virtual-device check runs.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
}
