package app.services;

public interface SessionRefresher {

  /**
   * Completion is reported through the continuation argument.
   */
  Object refreshSession(zg.d_2<? super vg.q_2> continuation);
}
