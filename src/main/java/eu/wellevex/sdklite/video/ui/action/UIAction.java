package eu.wellevex.sdklite.video.ui.action;

/**
 * Acción ejecutada en el Thread de la interfaz de usuario.
 * <p>
 * Sólo se ejecuta una vez, al ejecuta {@link #run()} la primera vez se llama a {@link #uiRun()}.
 * Al invocar {@link #cancel()} la acción se considera consumida.
 */
public abstract class UIAction implements Runnable {

    protected volatile boolean consumed = false;

    public abstract void uiRun();

    @Override
    public void run() {
        if (!consumed) {
            uiRun();
            // Set only after uiRun returns, so if uiRun throws the action stays unconsumed and can
            // run again.
            consumed = true;
        }
    }

    public void cancel() {
        consumed = true;
    }
}
