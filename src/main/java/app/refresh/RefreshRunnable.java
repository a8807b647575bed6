/*
 * Wraps a RefreshLayout's doRefresh as a Runnable, so the refresh can be handed to anything that
 * runs Runnables.
 */
package app.refresh;

public class RefreshRunnable implements Runnable {
    public final RefreshLayout owner;

    public RefreshRunnable(RefreshLayout owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.owner.doRefresh();
    }
}
