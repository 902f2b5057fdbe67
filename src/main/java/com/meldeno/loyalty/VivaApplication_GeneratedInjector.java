package com.meldeno.loyalty;

/**
 * Entry point through which the VivaApplication receives its injected members.
 */
public interface VivaApplication_GeneratedInjector {
  /**
   * SingletonC implements this, and Hilt_VivaApplication casts its component to this type to
   * inject.
   */
  void injectVivaApplication(VivaApplication vivaApplication);
}
