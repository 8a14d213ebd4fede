package com.brasanix.mfg.diagnostic.presentation;

/**
 * Data binding variable ids; 0 (_all) means every property changed.
 */
public class BR {
  public static final int _all = 0;

  public static final int data = 1;

  public static final int replacementConstant = 2;

  public static final int viewModel = 3;

  public static final int viewModelI = 4;

  public static final int viewmodel = 5;

  public static final int viewmodelotatrigger = 6;
}
