/*
 * Injection hook that the generated component is cast to for this fragment.
 */
package ui.disabled.status;

public interface FragmentInjector {
  public void injectDisabledStatusFragment();
}
