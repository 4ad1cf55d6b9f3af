/*
 * Builds a native population evaluator from a CDvpPopulationEvaluatorConfig.
 * evaluate(population_id, rating) returns a CDvpPopulationEvaluatorOutput that owns the new native
 * result.
 */
package com.gallevo.sdk.cdetectorlib;

public final class CDvpPopulationEvaluator {
  protected transient boolean memOwn = true;
  private transient long cPtr;

  protected CDvpPopulationEvaluator(long cPtr) {
    this.cPtr = cPtr;
  }

  public final CDvpPopulationEvaluatorOutput evaluate(final String population_id, final double rating) {
    return new CDvpPopulationEvaluatorOutput(cdetectorlibJNI.scac56b7_s4724644(cPtr, this, population_id, rating));
  }

  @Override
  protected final void finalize() {
    // Frees the native evaluator once, and only while owned.
    synchronized(this) {
      if (cPtr != 0) {
        if (memOwn) {
          memOwn = false;
          cdetectorlibJNI.delete_scac56b7(cPtr);
        }
        cPtr = 0;
      }
    }
  }

  public CDvpPopulationEvaluator(CDvpPopulationEvaluatorConfig population_evaluator_config) {
    // The config must not be null, because its getCPtr reads the field without a null check.
    this(cdetectorlibJNI.new_scac56b7(CDvpPopulationEvaluatorConfig.getCPtr(population_evaluator_config), population_evaluator_config));
  }

}
